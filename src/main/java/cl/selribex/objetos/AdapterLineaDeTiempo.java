/*
 * Builds each row of a news timeline list from a Noticia, choosing a row layout first from the
 * item's category and then from its destacado value, loading the item's image with Picasso and
 * filling the title, date and category views. Each branch of the layout choice sets one of six
 * local flags, and later steps read these flags to decide which fields to fill and whether to load
 * an image. A ViewHolder keeps the four views found by id and is stored as the row's tag. Items
 * are read from the list reference given to the constructor, the same one handed to the
 * superclass.
 */
package cl.selribex.objetos;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cl.selribex.biobio.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLineaDeTiempo extends ArrayAdapter<Noticia> {

    /**
     * Same list instance passed to the superclass; getView indexes it directly by position.
     */
    public ArrayList<Noticia> noticias;
    LayoutInflater vi;
    int resource;
    int countNormal = 0;
    Context context;

    /**
     * _resource is both the superclass row resource and the layout used for normal rows outside
     * the "selribex tv" category.
     */
    public AdapterLineaDeTiempo(Context _context, int _resource, ArrayList<Noticia> _items) {
        super(_context, _resource, _items);
        noticias = _items;
        resource = _resource;
        context = _context;


        // Fetched once and reused to inflate every row.
        vi = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }




    /**
     * Each call inflates a new row view for the item at position, fills it and returns it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v ;

        Boolean normal = false;
        Boolean destacado = false;
        Boolean medio = false;
        Boolean super_titular = false;
        Boolean titulo = false;
        Boolean relacionados = false;

        // Category is tested before destacado, so any item whose category is one of the four
        // headline names gets a headline layout whatever its destacado value: category
        // "gran_titular" with destacado "medio" uses row_gran_titular. All comparisons ignore
        // case.
        if (noticias.get(position).getCategoria().equalsIgnoreCase("super_titular")) {

            super_titular = true;
            holder = new ViewHolder();
            v = vi.inflate(R.layout.row_super_titular, null);
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);

        }else if (noticias.get(position).getCategoria().equalsIgnoreCase("super_relacionados")) {

            // Also sets super_titular, so this row takes the same later path as the other headline
            // kinds: its image is loaded and only the title text is set.
            super_titular = true;
            holder = new ViewHolder();
            v = vi.inflate(R.layout.row_relacionados, null);
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);

        }else if (noticias.get(position).getCategoria().equalsIgnoreCase("gran_titular")){

            super_titular = true;
            holder = new ViewHolder();
            v = vi.inflate(R.layout.row_gran_titular, null);
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);

        }else if (noticias.get(position).getCategoria().equalsIgnoreCase("super_titular_ahora")){

            super_titular = true;
            holder = new ViewHolder();
            v = vi.inflate(R.layout.row_ahora, null);
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);

        }else if(noticias.get(position).getDestacado().equalsIgnoreCase("titulo")){

            titulo = true;
            holder = new ViewHolder();
            v = vi.inflate(R.layout.row_titulo, null);
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);

        }else if (noticias.get(position).getDestacado().equalsIgnoreCase("destacado")) {

            destacado = true;
            holder = new ViewHolder();
            // "selribex tv" items get their own layout and later keep that layout's category
            // background instead of getColor().
            if(noticias.get(position).getCategoria().equalsIgnoreCase("selribex tv")){
                v = vi.inflate(R.layout.row_noticia_destacada_bbtv, null);
            }else{
                v = vi.inflate(R.layout.row_noticia_destacada, null);
            }
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);

        }else if (noticias.get(position).getDestacado().equalsIgnoreCase("medio")) {
            medio = true;
            holder = new ViewHolder();
            if(noticias.get(position).getCategoria().equalsIgnoreCase("selribex tv")){
                v = vi.inflate(R.layout.row_noticia_media_bbtv, null);
            }else{
                v = vi.inflate(R.layout.row_noticia_media, null);
            }
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);

        } else {
            normal = true;
            holder = new ViewHolder();

            if(noticias.get(position).getCategoria().equalsIgnoreCase("selribex tv")){
                v = vi.inflate(R.layout.row_noticia_bbtv, null);
            }else{
                v = vi.inflate(resource, null);
            }
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);
        }



        if (v == null) {
            normal = true;
            holder = new ViewHolder();
            v = vi.inflate(resource, null);
            holder.imageViewImagen          = (ImageView) v.findViewById(R.id.noticiaImagen);
            holder.textViewPost_title       = (TextView) v.findViewById(R.id.noticiaTitulo);
            holder.textViewPost_date        = (TextView) v.findViewById(R.id.noticiaFecha);
            holder.textViewPost_categoria   = (TextView) v.findViewById(R.id.noticiaCategoria);
            v.setTag(holder);
        } else {
            // Reads back the holder that was just stored on the inflated row.
            try {
                holder = (ViewHolder) v.getTag();
            } catch (Exception e) {
                Log.e("Error Result", e.getMessage());
            }
        }




        // Image loading runs for headline, titulo, destacado and medio rows. The four checks
        // compare the screen-size bits of screenLayout with the Android size constants xlarge,
        // large (3), small (1) and normal (2); each matching block loads the image the same way,
        // and a screen whose size bits are undefined (0) matches none, so no image is requested.
        if (!normal) {
            if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {

                // Placeholder shown through error() when the image fails to load; destacado rows
                // use default_dest, the rest default_test.
                int imgDef = R.drawable.default_test;
                if (destacado) {
                    imgDef = R.drawable.default_dest;
                }
                try {
                    // fit() waits for the ImageView's measured size and centerCrop() scales the
                    // image to fill it, cropping whatever overflows.
                    Picasso.with(context).load(noticias.get(position).getImagen())
                            .error(imgDef)
                            .fit().centerCrop()
                            .into(holder.imageViewImagen);
                } catch (Exception e) {
                }

            }


            if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3)) {

                int imgDef = R.drawable.default_test;
                if (destacado) {
                    imgDef = R.drawable.default_dest;
                }
                try {
                    Picasso.with(context).load(noticias.get(position).getImagen())
                            .error(imgDef)
                            .fit().centerCrop()
                            .into(holder.imageViewImagen);
                } catch (Exception e) {
                }

            }


            if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 1)) {

                int imgDef = R.drawable.default_test;
                if (destacado) {
                    imgDef = R.drawable.default_dest;
                }
                try {
                    Picasso.with(context).load(noticias.get(position).getImagen())
                            .error(imgDef)
                            .fit().centerCrop()
                            .into(holder.imageViewImagen);
                } catch (Exception e) {
                }

            }

            if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 2)) {

                int imgDef = R.drawable.default_test;
                if (destacado) {
                    imgDef = R.drawable.default_dest;
                }
                try {
                    Picasso.with(context).load(noticias.get(position).getImagen())
                            .error(imgDef)
                            .fit().centerCrop()
                            .into(holder.imageViewImagen);
                } catch (Exception e) {
                }

            }
        }


        // Set for every row type; titulo rows overwrite this text further down.
        holder.textViewPost_title.setText(noticias.get(position).getTitulo());

        // Destacado, normal and medio rows get the date and, except for "selribex tv" items, a
        // category background whose resource id comes from getColor().
        if (destacado){
            holder.textViewPost_date.setText(noticias.get(position).getFecha());
            if(!noticias.get(position).getCategoria().equalsIgnoreCase("selribex tv")) {
                holder.textViewPost_categoria.setBackgroundResource(noticias.get(position).getColor());
            }
        }

        if (normal) {
            holder.textViewPost_date.setText(noticias.get(position).getFecha());
            if(!noticias.get(position).getCategoria().equalsIgnoreCase("selribex tv")) {
                holder.textViewPost_categoria.setBackgroundResource(noticias.get(position).getColor());
            }
        }

        if (medio){
            holder.textViewPost_date.setText(noticias.get(position).getFecha());
            if(!noticias.get(position).getCategoria().equalsIgnoreCase("selribex tv")) {
                holder.textViewPost_categoria.setBackgroundResource(noticias.get(position).getColor());
            }
        }

        if (super_titular){

        }

        // The title is shown upper-cased, then its lower-cased text picks a colour: a title
        // "Deportes" shows as "DEPORTES" in R.color.deporte. "empresa" shares the economia colour
        // and "destacados" the bbtv colour, while "bbtv" and "cultura" also replace the text. A
        // title matching no case keeps the layout's default colour.
        if (titulo){
            holder.textViewPost_title.setText(noticias.get(position).getTitulo().toUpperCase());
            switch (noticias.get(position).getTitulo().toLowerCase()) {

                case "nacional":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.nacional));
                    break;

                case "deportes":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.deporte));
                    break;

                case "economía":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.economia));
                    break;

                case "empresa":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.economia));
                    break;

                case "internacional":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.internacional));
                    break;

                case "bbtv":
                    // Replaces the upper-cased title with a fixed label.
                    holder.textViewPost_title.setText("SELRIBEX TV");
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.bbtv));
                    break;

                case "tecnología":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.tecnologia));
                    break;

                case "cultura":
                    // Replaces the title with a fixed label in the cultura colour.
                    holder.textViewPost_title.setText("TV Y ESPECTÁCULOS");
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.cultura));
                    break;

                case "espectáculos":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.espectaculos));
                    break;

                case "destacados":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.bbtv));
                    break;

                case "sociedad":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.sociedad));
                    break;

                case "mujer":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.mujer));
                    break;

                case "hombre":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.hombre));
                    break;
                case "entrevistas":
                    holder.textViewPost_title.setTextColor(getContext().getResources().getColor(R.color.entrevistas));
                    break;

            }
        }

        return v;

    }

    /**
     * Every layout inflated in getView needs views with the ids noticiaImagen, noticiaTitulo,
     * noticiaFecha and noticiaCategoria, because findViewById returns null for a missing id and
     * getView writes to these fields.
     */
    static class ViewHolder {
        public TextView textViewPost_title,textViewPost_date, textViewPost_categoria;
        public ImageView imageViewImagen;
    }



}
