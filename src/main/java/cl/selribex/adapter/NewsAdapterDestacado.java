/*
 * Renders each NewsModels item as a list row with a title, image, date, visit count and a strip
 * whose colour follows the item's primary category. getView either inflates a new row and stores
 * its child views in a ViewHolder kept as the row's tag, or reads that holder back from a recycled
 * row. It then fills the row for the current position. The text and image are rewritten on every
 * call, so a recycled row does not keep the previous item's values.
 */
package cl.selribex.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adaptador de las noticias
 * Contiene la estructura de visualizacion de las noticias
 */
public class NewsAdapterDestacado extends ArrayAdapter<NewsModels> {
    /**
     * getView reads items from this reference by position. ArrayAdapter counts rows from the same
     * list passed to super, so position and item stay in step.
     */
    private List<NewsModels> noticias;
    private int resource;
    private LayoutInflater layoutInflater;
    int countNormal = 0;
    private Context context;


    public NewsAdapterDestacado(Context context, int resource, List<NewsModels> noticias) {
        super(context, resource, noticias);
        this.noticias = noticias;
        this.resource = resource;
        this.context = context;

        // The inflater is fetched once here and reused for every new row in getView.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups; each inflated
     * row carries one instance as its tag.
     */
    static class ViewHolder{
        public ImageView imageViewImagen; //Para mostrar la imagen del post
        public TextView textViewPost_title; //Para almacenar el titulo del post
        public TextView textViewPost_date; //Para almacenar la fecha del post
        public TextView textViewPost_categoria; //Para almacenar dato de la categoria del post
        public TextView textTag; //Para almacenar cantidad de visitas del post
        public RelativeLayout wrapperTag;
        public View margin;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final NewsModels item = noticias.get(position);


        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row is inflated from item_row_new_2 with no parent and its views are looked up
            // once. setTag then stores the holder so the else branch can find it later.
            convertView = layoutInflater.inflate(R.layout.item_row_new_2, null);
            viewHolder.imageViewImagen = (ImageView) convertView.findViewById(R.id.imagen_new);
            viewHolder.textViewPost_title = (TextView) convertView.findViewById(R.id.noticiaTitulo);
            viewHolder.textViewPost_date = (TextView) convertView.findViewById(R.id.noticiaFecha);
            viewHolder.textViewPost_categoria = (TextView)convertView.findViewById(R.id.noticiaCategoria);
            viewHolder.textTag = (TextView)convertView.findViewById(R.id.cantidad);
            viewHolder.margin = convertView.findViewById(R.id.margin);

            convertView.setTag(viewHolder);
        } else {

            // Reads back the holder stored at inflation; any exception is logged under the tag
            // "Error Result".
            try {
                viewHolder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                Log.e("Error Result", e.getMessage());
            }
        }

        // The title is parsed as HTML so entities and markup show as text. The image URL is the
        // uploads base path joined with the item's large image path, and Picasso loads it
        // asynchronously into this row's ImageView.
        viewHolder.textViewPost_title.setText(Html.fromHtml(item.getPostTitle()));
        Picasso.with(context).load("http://media.noticias-radio.example/wp-content/uploads/" + item.getImages().getLarge()).into(viewHolder.imageViewImagen);

        // The date is shown upper-cased using the default locale.
        viewHolder.textViewPost_date.setText(item.getPostDate().toUpperCase());

        // -1 means no visit count. In that case textTag is emptied, so a recycled row drops the
        // count it last showed.
        if(item.getVisitas() != -1) {

            // For example, 1520 is shown as "1520 visitas".
            viewHolder.textTag.setText(item.getVisitas() + " " + "visitas");
        } else {
            viewHolder.textTag.setText("");
        }

        // Any exception during colouring, such as a missing colour resource, is printed, and the
        // row is still returned.
        try{
            // When the primary category is null, the switch is skipped and the strip's current
            // background stays as it is.
            if(item.getPrimary() != null) {

                // Matching uses the lower-cased category, so "Nacional" and "NACIONAL" both match
                // "nacional", while accented labels such as "economía" must keep their accent to
                // match. Several categories share a colour: destacados and bbtv, deportes and
                // futbol, economía and empresa.
                switch(item.getPrimary().toLowerCase()) {

                    case "destacados":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                        break;

                    case "nacional":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.nacional));
                        break;

                    case "deportes":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                        break;

                    case "futbol":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                        break;

                    case "economía":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                        break;

                    case "empresa":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                        break;

                    case "internacional":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.internacional));
                        break;

                    case "bbtv":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                        break;

                    case "tecnología":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.tecnologia));
                        break;

                    case "cultura":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.cultura));
                        break;

                    case "espectáculos":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.espectaculos));
                        break;

                    case "sociedad":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.sociedad));
                        break;

                    case "mujer":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.mujer));
                        break;

                    case "hombre":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.hombre));
                        break;

                    case "entrevistas":
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.entrevistas));
                        break;

                    // Any category not listed, for example "salud", gets the app's primary colour.
                    default:
                        viewHolder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
                        break;
                }

            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
