/*
 * Turns a list of NewsModels into list rows of six kinds, each with its own layout.
 * getItemViewType ranks each item's flags to pick a kind, and getView uses that kind twice. First
 * it either inflates a fresh row and caches its child views in a ViewHolder stored as the row's
 * tag, or pulls that holder back from a recycled row. Then it fills the holder's views with the
 * item's upper-cased date, HTML title, video icon, Picasso-loaded image, visit count and a
 * category color. The list given to the constructor is read both through ArrayAdapter and directly
 * by position, and the type field carries the kind from the first switch to the second within one
 * getView call.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Every id getItemViewType returns must lie between 0 and getViewTypeCount() minus one. The six
 * constants below are 0 through 5 and the count is 6, so adding a row kind means adding a
 * constant, raising the count and adding a case to both switches in getView.
 */
public class NewsAdapter extends ArrayAdapter<NewsModels> {

    private LayoutInflater layoutInflater;
    /**
     * The list is also passed to the superclass constructor; getItemViewType reads it directly by
     * position while getItem reads through ArrayAdapter, and both are called with the same
     * position in getView.
     */
    private List<NewsModels> noticias;
    /**
     * Kept for Picasso.with in getView; the color lookups in getView use getContext() from
     * ArrayAdapter instead.
     */
    private Context context;
    private int resource;
    /**
     * Set at the top of each getView call and read by both switches in that same call, so its
     * value matters only within one call.
     */
    private int type;

    /**
     * View type ids for the list's recycler. DESTACADO and NOTICIAS_DESTACADAS inflate the same
     * layout but keep separate ids, so their rows are recycled in separate pools.
     */
    public final int DESTACADO = 0;
    public final int NORMAL = 1;
    public final int SUPER_TITULAR=2;
    public final int GRAN_TITULAR=3;
    public final int NOTICIAS_DESTACADAS = 4;
    /**
     * Separator rows get a layout with no text or image views, and getView binds no item data to
     * them.
     */
    public final int NOTICIAS_SEPARADOR = 5;

    /**
     * Stores the list, layout id and context, and fetches the LayoutInflater once so that getView
     * does not ask the system service for it on every row.
     */
    public NewsAdapter(Context context, int resource, List<NewsModels> objects) {
        super(context, resource, objects);
        this.noticias = objects;
        this.resource = resource;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Delegates to ArrayAdapter; getView calls it to get the item it binds at the same position it
     * used to pick the row type.
     */
    @Override
    public NewsModels getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Must equal the number of distinct ids getItemViewType can return. Because the list keeps one
     * recycle pool per type, a non-null convertView handed to getView was built for the type of
     * the current position, which is why the recycled branch casts the tag without checking which
     * layout it came from.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Flags are tested in a fixed priority: separator, super titular, gran titular, noticias
     * destacadas, then a non-null getDestacados value, and otherwise NORMAL. An item with both
     * is_separador and isSuper_titular true is a separator (5). An item with all four flags false
     * but a destacados value is DESTACADO (0). One with none of these is NORMAL (1). Each test
     * fetches the item from the list again by position.
     */
    @Override
    public int getItemViewType(int position) {
        return noticias.get(position).is_separador()?NOTICIAS_SEPARADOR:noticias.get(position).isSuper_titular()?SUPER_TITULAR:noticias.get(position).isGran_titular()?GRAN_TITULAR:(noticias.get(position).isNoticias_detacadas()?NOTICIAS_DESTACADAS:(noticias.get(position).getDestacados() != null ? DESTACADO : NORMAL));
    }

    /**
     * Returns one row for the given position, reusing convertView when the list hands one back.
     * Inflation and view lookups happen only for new rows, while binding runs on every call. The
     * image, play icon and visit tag steps each set both their shown and hidden state, so values
     * left on a recycled row by its previous item are overwritten.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One holder variable per row kind; in each call only the one matching type gets a value,
        // and the binding switch reads only that one.
        ViewHolder holder = null;
        ViewHolder holderSuperTitular = null;
        ViewHolder holderGranTitular = null;
        ViewHolder holderNoticiasDestacados = null;
        ViewHolder holderSeparado= null;
        ViewHolder holderDestcado = null;

        // Computed before either switch, since both branch on it and must agree: the holder filled
        // in the first switch is the one the second switch reads.
        type = getItemViewType(position);

        // Fetched at the same position used for type, so the item's flags and the holder's layout
        // match.
        final NewsModels item = getItem(position);

        // A null convertView means no row is available to reuse, so a layout is inflated for this
        // type and its child views are looked up once. Inflating with a null root returns the
        // layout's root view unattached; the list attaches it after getView returns.
        if (convertView == null) {
            switch (type) {
                case DESTACADO:
                    holderDestcado = new ViewHolder();
                    // DESTACADO uses item_row_new_2, the same layout NOTICIAS_DESTACADAS inflates
                    // below.
                    convertView = layoutInflater.inflate(R.layout.item_row_new_2, null);

                    holderDestcado.imageViewImagen = (ImageView) convertView.findViewById(R.id.imagen_new);
                    holderDestcado.textViewPost_title = (TextView) convertView.findViewById(R.id.noticiaTitulo);
                    holderDestcado.textViewPost_date = (TextView) convertView.findViewById(R.id.noticiaFecha);
                    holderDestcado.textViewPost_categoria = (TextView) convertView.findViewById(R.id.noticiaCategoria);
                    holderDestcado.textTag = (TextView) convertView.findViewById(R.id.text_tag);
                    // margin is a plain View; binding only ever sets its background color, which
                    // is how the category shows on the row.
                    holderDestcado.margin = convertView.findViewById(R.id.margin);
                    holderDestcado.iconPlay = (RelativeLayout)convertView.findViewById(R.id.icon_play);
                    // wrapperTag encloses textTag, so toggling the wrapper's visibility shows or
                    // hides the whole visit tag at once.
                    holderDestcado.wrapperTag = (RelativeLayout) convertView.findViewById(R.id.wrapper_tag);
                    // Stored as the tag so a later call that recycles this row reads the holder
                    // back without calling findViewById again.
                    convertView.setTag(holderDestcado);
                    break;
                case NOTICIAS_SEPARADOR:
                    holderSeparado = new ViewHolder();
                    // The separator layout is looked up for wrapper_separador only; no other
                    // holder field is set for this kind.
                    convertView = layoutInflater.inflate(R.layout.separated_news, null);
                    holderSeparado.wrapper_separador  = (LinearLayout)convertView.findViewById(R.id.wrapper_separador);
                    convertView.setTag(holderSeparado);
                    break;
                case SUPER_TITULAR:
                    holderSuperTitular = new ViewHolder();
                    // Super titular rows have their own layout but look up the same ids as the
                    // other text rows, so the binding code can treat every text holder alike.
                    convertView = layoutInflater.inflate(R.layout.item_row_new_super_titular, null);

                    holderSuperTitular.imageViewImagen = (ImageView) convertView.findViewById(R.id.imagen_new);
                    holderSuperTitular.textViewPost_title = (TextView) convertView.findViewById(R.id.noticiaTitulo);
                    holderSuperTitular.textViewPost_date = (TextView) convertView.findViewById(R.id.noticiaFecha);
                    holderSuperTitular.textViewPost_categoria = (TextView) convertView.findViewById(R.id.noticiaCategoria);
                    holderSuperTitular.textTag = (TextView) convertView.findViewById(R.id.text_tag);
                    holderSuperTitular.margin = convertView.findViewById(R.id.margin);
                    holderSuperTitular.iconPlay = (RelativeLayout)convertView.findViewById(R.id.icon_play);
                    holderSuperTitular.wrapperTag = (RelativeLayout) convertView.findViewById(R.id.wrapper_tag);
                    convertView.setTag(holderSuperTitular);
                    break;
                case GRAN_TITULAR:
                    holderGranTitular = new ViewHolder();
                    // Gran titular rows likewise get their own layout with the same set of ids.
                    convertView = layoutInflater.inflate(R.layout.item_row_new_gran_titular, null);

                    holderGranTitular.imageViewImagen = (ImageView) convertView.findViewById(R.id.imagen_new);
                    holderGranTitular.textViewPost_title = (TextView) convertView.findViewById(R.id.noticiaTitulo);
                    holderGranTitular.textViewPost_date = (TextView) convertView.findViewById(R.id.noticiaFecha);
                    holderGranTitular.textViewPost_categoria = (TextView) convertView.findViewById(R.id.noticiaCategoria);
                    holderGranTitular.textTag = (TextView) convertView.findViewById(R.id.text_tag);
                    holderGranTitular.margin = convertView.findViewById(R.id.margin);
                    holderGranTitular.iconPlay = (RelativeLayout)convertView.findViewById(R.id.icon_play);
                    holderGranTitular.wrapperTag = (RelativeLayout) convertView.findViewById(R.id.wrapper_tag);
                    convertView.setTag(holderGranTitular);
                    break;
                case NORMAL:
                    holder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.item_row_new, null);

                    holder.imageViewImagen = (ImageView) convertView.findViewById(R.id.imagen_new);
                    holder.textViewPost_title = (TextView) convertView.findViewById(R.id.noticiaTitulo);
                    holder.textViewPost_date = (TextView) convertView.findViewById(R.id.noticiaFecha);
                    holder.textViewPost_categoria = (TextView) convertView.findViewById(R.id.noticiaCategoria);
                    holder.textTag = (TextView) convertView.findViewById(R.id.text_tag);
                    holder.margin = convertView.findViewById(R.id.margin);
                    holder.iconPlay = (RelativeLayout)convertView.findViewById(R.id.icon_play);
                    holder.wrapperTag = (RelativeLayout) convertView.findViewById(R.id.wrapper_tag);
                    convertView.setTag(holder);
                    break;
                case NOTICIAS_DESTACADAS:
                    holderNoticiasDestacados = new ViewHolder();
                    // Same layout as DESTACADO, with the same ids looked up; the two kinds differ
                    // only in which flag selected them and in the recycle pool their rows return
                    // to.
                    convertView = layoutInflater.inflate(R.layout.item_row_new_2, null);

                    holderNoticiasDestacados.imageViewImagen = (ImageView) convertView.findViewById(R.id.imagen_new);
                    holderNoticiasDestacados.textViewPost_title = (TextView) convertView.findViewById(R.id.noticiaTitulo);
                    holderNoticiasDestacados.textViewPost_date = (TextView) convertView.findViewById(R.id.noticiaFecha);
                    holderNoticiasDestacados.textViewPost_categoria = (TextView) convertView.findViewById(R.id.noticiaCategoria);
                    holderNoticiasDestacados.textTag = (TextView) convertView.findViewById(R.id.text_tag);
                    holderNoticiasDestacados.margin = convertView.findViewById(R.id.margin);
                    holderNoticiasDestacados.iconPlay = (RelativeLayout)convertView.findViewById(R.id.icon_play);
                    holderNoticiasDestacados.wrapperTag = (RelativeLayout) convertView.findViewById(R.id.wrapper_tag);
                    convertView.setTag(holderNoticiasDestacados);
                    break;
            }
        } else {
            // A recycled row carries, as its tag, the holder set when it was inflated. If reading
            // it throws, the stack trace is printed, the message is logged under the tag Error
            // Result, and this type's holder variable stays null for the binding that follows.
            try {
                switch (type) {
                    case DESTACADO:
                        holderDestcado = (ViewHolder) convertView.getTag();
                        break;
                    case NORMAL:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case SUPER_TITULAR:
                        holderSuperTitular = (ViewHolder) convertView.getTag();
                        break;
                    case GRAN_TITULAR:
                        holderGranTitular = (ViewHolder)convertView.getTag();
                        break;
                    case NOTICIAS_DESTACADAS:
                        holderNoticiasDestacados = (ViewHolder)convertView.getTag();
                        break;
                    case NOTICIAS_SEPARADOR:
                        holderSeparado = (ViewHolder)convertView.getTag();
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("Error Result", ex.getMessage());
            }

        }

        // Fills the holder for this type. There is no NOTICIAS_SEPARADOR case, so separator rows
        // are returned exactly as inflated or recycled.
        switch (type) {
            case DESTACADO:
                // The date string is shown upper-cased, so hace 5 minutos appears as HACE 5
                // MINUTOS.
                holderDestcado.textViewPost_date.setText(item.getPostDate().toUpperCase());
                // Html.fromHtml renders entities and inline tags in the title, so A &amp; B shows
                // as A & B and bold markup shows as bold text.
                holderDestcado.textViewPost_title.setText(Html.fromHtml(item.getPostTitle()));

                // The play icon shows only when getVideo_rudo_destacado is non-empty. Both
                // branches set visibility because a recycled row may still show the icon of its
                // last item.
                if(!item.getVideo_rudo_destacado().isEmpty()) {
                    holderDestcado.iconPlay.setVisibility(View.VISIBLE);
                } else {
                    holderDestcado.iconPlay.setVisibility(View.GONE);
                }

                // The large image path is appended to a fixed uploads base URL, so it is expected
                // to be relative to that directory. For example, a value of 2016/03/foto.jpg is
                // loaded from the base followed by "2016/03/foto.jpg". An empty path loads nothing
                // and clears the picture that a recycled row still shows.
                if (!item.getImages().getLarge().isEmpty()) {
                    Picasso.with(context)
                            .load("http://media.newsportal.example/wp-content/uploads/" + item.getImages().getLarge())
                            .into(holderDestcado.imageViewImagen);
                } else {
                    // Cancelling the pending Picasso load first stops an image requested for the
                    // row's previous item from arriving after the view has been cleared.
                    Picasso.with(context).cancelRequest(holderDestcado.imageViewImagen);
                    holderDestcado.imageViewImagen.setImageDrawable(null);
                }

                // A visit count of -1 hides the whole tag; any other value is shown with the
                // suffix, so 1520 becomes 1520 visitas and 0 still shows as 0 visitas.
                if (item.getVisitas() != -1) {
                    holderDestcado.textTag.setText(item.getVisitas() + " visitas");
                    holderDestcado.wrapperTag.setVisibility(View.VISIBLE);
                } else {
                    holderDestcado.wrapperTag.setVisibility(View.GONE);
                }

                // The category is lower-cased before matching, so Deportes and DEPORTES both reach
                // the deportes case. Several names share a color: deportes, deporte and futbol use
                // deporte; economia-finanza and empresa use economia; destacados and bbtv use
                // bbtv. Any other name falls to color_primary. When getPrimary is null no color is
                // set, so a recycled row keeps the margin color of its previous item.
                try {
                    if (item.getPrimary() != null) {
                        switch (item.getPrimary().toLowerCase()) {
                            case "nacional":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.nacional));
                                break;
                            case "deportes":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "deporte":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "futbol":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "economia-finanza":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "empresa":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "internacional":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.internacional));
                                break;
                            case "destacados":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "bbtv":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "tecnologia":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.tecnologia));
                                break;
                            case "cultura":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.cultura));
                                break;
                            case "espectaculos":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.espectaculos));
                                break;
                            case "sociedad":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.sociedad));
                                break;
                            case "mujer":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.mujer));
                                break;
                            case "hombre":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.hombre));
                                break;
                            case "entrevistas":
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.entrevistas));
                                break;
                            default:
                                holderDestcado.margin.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
                                break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    holderDestcado.wrapperTag.setVisibility(View.GONE);
                }

                break;
            case NORMAL:
                // NORMAL binds the title before the date and the visit tag before the play icon;
                // the order does not change the result, since each step writes a different view.
                holder.textViewPost_title.setText(Html.fromHtml(item.getPostTitle()));
                holder.textViewPost_date.setText(item.getPostDate().toUpperCase());

                // NORMAL rows load the thumbnail rather than the large image the other types use.
                // The same uploads base URL is prepended, and an empty path clears the picture.
                if (!item.getImages().getThumbnail().isEmpty()) {
                    Picasso.with(context)
                            .load("http://media.newsportal.example/wp-content/uploads/" + item.getImages().getThumbnail())
                            .into(holder.imageViewImagen);
                } else {
                    // As for the large image, the pending thumbnail load is cancelled before
                    // clearing, so a late result for the previous item cannot refill the row.
                    Picasso.with(context).cancelRequest(holder.imageViewImagen);
                    holder.imageViewImagen.setImageDrawable(null);
                }

                // Same -1 rule as the other kinds: -1 hides the tag, any other count is shown with
                // the visitas suffix.
                if (item.getVisitas() != -1) {
                    holder.textTag.setText(item.getVisitas() + " visitas");
                    holder.wrapperTag.setVisibility(View.VISIBLE);
                } else {
                    holder.wrapperTag.setVisibility(View.GONE);
                }

                // Checked after the visit tag here, but it writes only iconPlay, so the result is
                // the same as in the other kinds.
                if(!item.getVideo_rudo_destacado().isEmpty()) {
                    holder.iconPlay.setVisibility(View.VISIBLE);
                } else {
                    holder.iconPlay.setVisibility(View.GONE);
                }

                // Same category-to-color mapping as DESTACADO, applied to this row's margin; a
                // null category again leaves the previous color in place.
                try {
                    if (item.getPrimary() != null) {
                        switch (item.getPrimary().toLowerCase()) {
                            case "nacional":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.nacional));
                                break;
                            case "deportes":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "deporte":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "futbol":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "economia-finanza":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "empresa":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "internacional":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.internacional));
                                break;
                            case "destacados":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "bbtv":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "tecnologia":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.tecnologia));
                                break;
                            case "cultura":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.cultura));
                                break;
                            case "espectaculos":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.espectaculos));
                                break;
                            case "sociedad":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.sociedad));
                                break;
                            case "mujer":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.mujer));
                                break;
                            case "hombre":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.hombre));
                                break;
                            case "entrevistas":
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.entrevistas));
                                break;
                            default:
                                holder.margin.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
                                break;
                        }
                    }
                }catch (Exception e) {
                    // A failed color lookup hides the visit tag for NORMAL rows too.
                    e.printStackTrace();
                    holder.wrapperTag.setVisibility(View.GONE);
                }

                break;
            // SUPER_TITULAR binds the same fields from the same item getters as DESTACADO, into
            // the views of its own layout.
            case SUPER_TITULAR:
                holderSuperTitular.textViewPost_date.setText(item.getPostDate().toUpperCase());
                holderSuperTitular.textViewPost_title.setText(Html.fromHtml(item.getPostTitle()));

                // The video check is the same non-empty test, so an empty string hides the icon.
                if(!item.getVideo_rudo_destacado().isEmpty()) {
                    holderSuperTitular.iconPlay.setVisibility(View.VISIBLE);
                } else {
                    holderSuperTitular.iconPlay.setVisibility(View.GONE);
                }

                // Loads the large image under the uploads base URL, as DESTACADO does, not the
                // thumbnail.
                if (!item.getImages().getLarge().isEmpty()) {
                    Picasso.with(context)
                            .load("http://media.newsportal.example/wp-content/uploads/" + item.getImages().getLarge())
                            .into(holderSuperTitular.imageViewImagen);
                } else {
                    // An empty large-image path cancels any pending load and clears the view, so
                    // no picture from a previous item remains.
                    Picasso.with(context).cancelRequest(holderSuperTitular.imageViewImagen);
                    holderSuperTitular.imageViewImagen.setImageDrawable(null);
                }

                // -1 hides the visit tag; 7 would show 7 visitas.
                if (item.getVisitas() != -1) {
                    holderSuperTitular.textTag.setText(item.getVisitas() + " visitas");
                    holderSuperTitular.wrapperTag.setVisibility(View.VISIBLE);
                } else {
                    holderSuperTitular.wrapperTag.setVisibility(View.GONE);
                }

                // Same name-to-color mapping as the other kinds; for example futbol gets the
                // deporte color and an unlisted name gets color_primary.
                try {
                    if (item.getPrimary() != null) {
                        switch (item.getPrimary().toLowerCase()) {
                            case "nacional":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.nacional));
                                break;
                            case "deportes":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "deporte":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "futbol":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "economia-finanza":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "empresa":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "internacional":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.internacional));
                                break;
                            case "destacados":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "bbtv":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "tecnologia":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.tecnologia));
                                break;
                            case "cultura":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.cultura));
                                break;
                            case "espectaculos":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.espectaculos));
                                break;
                            case "sociedad":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.sociedad));
                                break;
                            case "mujer":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.mujer));
                                break;
                            case "hombre":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.hombre));
                                break;
                            case "entrevistas":
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.entrevistas));
                                break;
                            default:
                                holderSuperTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
                                break;
                        }
                    }
                }catch (Exception e){
                    // A failed lookup hides the visit tag for this row.
                    e.printStackTrace();
                    holderSuperTitular.wrapperTag.setVisibility(View.GONE);
                }

                break;
            // GRAN_TITULAR runs the same binding steps as SUPER_TITULAR and DESTACADO; only the
            // inflated layout differs.
            case GRAN_TITULAR:
                holderGranTitular.textViewPost_date.setText(item.getPostDate().toUpperCase());
                holderGranTitular.textViewPost_title.setText(Html.fromHtml(item.getPostTitle()));

                if(!item.getVideo_rudo_destacado().isEmpty()) {
                    holderGranTitular.iconPlay.setVisibility(View.VISIBLE);
                } else {
                    holderGranTitular.iconPlay.setVisibility(View.GONE);
                }

                // An empty large path clears the image, and any other path loads from the shared
                // base URL.
                if (!item.getImages().getLarge().isEmpty()) {
                    Picasso.with(context)
                            .load("http://media.newsportal.example/wp-content/uploads/" + item.getImages().getLarge())
                            .into(holderGranTitular.imageViewImagen);
                } else {
                    Picasso.with(context).cancelRequest(holderGranTitular.imageViewImagen);
                    holderGranTitular.imageViewImagen.setImageDrawable(null);
                }

                // Same -1 rule for the visit tag.
                if (item.getVisitas() != -1) {
                    holderGranTitular.textTag.setText(item.getVisitas() + " visitas");
                    holderGranTitular.wrapperTag.setVisibility(View.VISIBLE);
                } else {
                    holderGranTitular.wrapperTag.setVisibility(View.GONE);
                }

                // Lower-cased category mapped to a margin color; null sets nothing.
                try {
                    if (item.getPrimary() != null) {
                        switch (item.getPrimary().toLowerCase()) {
                            case "nacional":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.nacional));
                                break;
                            case "deportes":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "deporte":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "futbol":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "economia-finanza":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "empresa":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "internacional":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.internacional));
                                break;
                            case "destacados":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "bbtv":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "tecnologia":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.tecnologia));
                                break;
                            case "cultura":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.cultura));
                                break;
                            case "espectaculos":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.espectaculos));
                                break;
                            case "sociedad":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.sociedad));
                                break;
                            case "mujer":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.mujer));
                                break;
                            case "hombre":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.hombre));
                                break;
                            case "entrevistas":
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.entrevistas));
                                break;
                            default:
                                holderGranTitular.margin.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
                                break;
                        }
                    }
                }catch (Exception e) {
                    // A failed color lookup hides the visit tag.
                    e.printStackTrace();
                    holderGranTitular.wrapperTag.setVisibility(View.GONE);
                }

                break;
            // NOTICIAS_DESTACADAS uses the same binding as DESTACADO, and since the layout is the
            // same too, the two kinds show a given item identically.
            case NOTICIAS_DESTACADAS:
                holderNoticiasDestacados.textViewPost_date.setText(item.getPostDate().toUpperCase());
                holderNoticiasDestacados.textViewPost_title.setText(Html.fromHtml(item.getPostTitle()));

                if(!item.getVideo_rudo_destacado().isEmpty()) {
                    holderNoticiasDestacados.iconPlay.setVisibility(View.VISIBLE);
                } else {
                    holderNoticiasDestacados.iconPlay.setVisibility(View.GONE);
                }

                // The large image is used here as well, with the same clear-on-empty branch.
                if (!item.getImages().getLarge().isEmpty()) {
                    Picasso.with(context)
                            .load("http://media.newsportal.example/wp-content/uploads/" + item.getImages().getLarge())
                            .into(holderNoticiasDestacados.imageViewImagen);
                } else {
                    Picasso.with(context).cancelRequest(holderNoticiasDestacados.imageViewImagen);
                    holderNoticiasDestacados.imageViewImagen.setImageDrawable(null);
                }

                // Same -1 rule: -1 hides the tag, any other count is shown.
                if (item.getVisitas() != -1) {
                    holderNoticiasDestacados.textTag.setText(item.getVisitas() + " visitas");
                    holderNoticiasDestacados.wrapperTag.setVisibility(View.VISIBLE);
                } else {
                    holderNoticiasDestacados.wrapperTag.setVisibility(View.GONE);
                }

                // Same mapping from category name to margin color as the other kinds.
                try {
                    if (item.getPrimary() != null) {
                        switch (item.getPrimary().toLowerCase()) {
                            case "nacional":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.nacional));
                                break;
                            case "deportes":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "deporte":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "futbol":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.deporte));
                                break;
                            case "economia-finanza":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "empresa":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.economia));
                                break;
                            case "internacional":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.internacional));
                                break;
                            case "destacados":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "bbtv":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.bbtv));
                                break;
                            case "tecnologia":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.tecnologia));
                                break;
                            case "cultura":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.cultura));
                                break;
                            case "espectaculos":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.espectaculos));
                                break;
                            case "sociedad":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.sociedad));
                                break;
                            case "mujer":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.mujer));
                                break;
                            case "hombre":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.hombre));
                                break;
                            case "entrevistas":
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.entrevistas));
                                break;
                            default:
                                holderNoticiasDestacados.margin.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
                                break;
                        }
                    }
                }catch (Exception e) {
                    // On a failed color lookup the visit tag is hidden, as in every other kind.
                    e.printStackTrace();
                    holderNoticiasDestacados.wrapperTag.setVisibility(View.GONE);
                }
                break;

        }

        // For every type, the returned view is the one inflated or recycled at the top; for
        // separators it is returned with no item data bound.
        return convertView;
    }

    /**
     * Caches the child views of one inflated row and is stored as that row's tag. As a static
     * nested class it keeps no reference to the adapter. The five text-row kinds fill the first
     * eight fields, while the separator kind fills only wrapper_separador and leaves the others
     * null.
     */
    static class ViewHolder {
        public ImageView imageViewImagen;
        public TextView textViewPost_title;
        public TextView textViewPost_date;
        public TextView textViewPost_categoria;
        public TextView textTag;
        public View margin;
        public RelativeLayout iconPlay;
        public RelativeLayout wrapperTag;
        /**
         * Set only for separator rows.
         */
        public LinearLayout wrapper_separador;
    }
}
