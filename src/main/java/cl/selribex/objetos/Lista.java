/*
 * Loads a news feed for one category into a ListView and keeps it filled as the user scrolls. The
 * constructor logs a screen view, finds the swipe layout and list by ids built from idLista, and
 * calls cargarListaNoticias. That method picks a JSON address from the category, starts
 * NoticiasAsynTask to fill noticiasList, and registers the click, scroll and refresh listeners.
 * The first task builds the adapter over noticiasList. Later NoticiasAsynTaskMas tasks, started
 * when the list is scrolled to its end, append to that same list and notify the adapter. The
 * fields cargando, pagina, seccion and relevantes are shared between the listeners and the tasks.
 */
package cl.selribex.objetos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cl.selribex.activities.ActivityNota;
import cl.selribex.activities.AnalyticsSelriBex;
import cl.selribex.biobio.R;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase representa una lista de objetos Noticias
 */
public class Lista{
    /**
     * Activity whose views, preferences, resources and application object this class uses; it also
     * launches the detail screen on a click.
     */
    Activity acti;
    /**
     * Posts shown by the list. It is replaced by a new empty list on each cargarListaNoticias call
     * and handed to the adapter, so posts appended later appear once notifyDataSetChanged runs.
     */
    ArrayList<Noticia> noticiasList;
    /**
     * Set only when a first load succeeds; page loads call notifyDataSetChanged on it.
     */
    AdapterLineaDeTiempo adapter;
    /**
     * Guards against overlapping page loads. It is set when a scroll-triggered request starts and
     * cleared when that request ends, whether it loaded or failed.
     */
    Boolean cargando = false;
    /**
     * Count of page loads started since the last cargarListaNoticias, incremented before each
     * scroll-triggered request. For the home feed it sets a minimum offset: pagina 2 gives at
     * least 60.
     */
    Integer pagina = 0;
    /**
     * When true, every parsed post is kept without checking its category preference. Only the home
     * feed sets it, and only when the recibirRelevantes preference is on.
     */
    public boolean relevantes = false;
    /**
     * cargarListaNoticias sets this false for inicio and true for named sections; a mas_ category
     * keeps the previous value. When both this and relevantes are false, posts are filtered by
     * category preference.
     */
    public boolean seccion = true;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView list;
    /**
     * Preferences file holding recibirRelevantes and one boolean per display category name; a
     * missing category key reads as true.
     */
    SharedPreferences settings;
    /**
     * Analytics tracker from the application object; a screen view named after the category is
     * sent once, here in the constructor.
     */
    Tracker t;
    /**
     * Construye la Lista
     * @param listaNoticias
     * @param acti
     */
    public Lista(ArrayList<Noticia> listaNoticias, Activity acti, String catPrincipal , String idLista) {
        // Order matters: the views and settings must be assigned before cargarListaNoticias, which
        // reads settings and registers listeners on list and swipeRefreshLayout. The application
        // object must be an AnalyticsSelriBex, or the cast throws ClassCastException.
        Log.d("funcion", "Lista");
        AnalyticsSelriBex application = (AnalyticsSelriBex) acti.getApplication();
        t = application.getTracker(AnalyticsSelriBex.TrackerName.APP_TRACKER);
        t.setScreenName(catPrincipal);
        t.send(new HitBuilders.AppViewBuilder().build());

        this.noticiasList = listaNoticias;
        this.acti = acti;
        // Views are looked up by name so one layout can hold several lists, each told apart by the
        // idLista suffix.
        this.swipeRefreshLayout = (SwipeRefreshLayout) acti.findViewById(getIdElemento("swipe_layout_"+idLista));
        this.list = (ListView) acti.findViewById(getIdElemento("listaNoticias_"+idLista));
        settings = acti.getSharedPreferences("ActivityPreferencias", Context.MODE_PRIVATE);
        Log.e("mensaje",catPrincipal);
        cargarListaNoticias(catPrincipal);
    }

    /**
     * Recibe nombre de un id y lo transforma en entero de id
     * @param nombreId (ej: list)
     * @return int (ej: R.id.list)
     */
    public int getIdElemento(String nombreId){
        // Resolves the name with Resources.getIdentifier, type id, in the app's own package. For
        // example, listaNoticias_1 gives R.id.listaNoticias_1 if that id exists, and 0 otherwise.
        return acti.getResources().getIdentifier(nombreId, "id", acti.getPackageName());
    }

    /**
     * Recibe la categoria principal y carga la lista de noticias correspondiente
     * @param catPrincipal - (ej:inicio,nacional, etc)
     */
    public void cargarListaNoticias(String catPrincipal){
        // Each call starts a fresh list and page count, so a swipe refresh replaces the content.
        // Later page loads append to this same list.
        noticiasList = new ArrayList<>();
        pagina = 0;
        Log.e("funcion","cargarListaNoticias");
        // The address is chosen like this: inicio uses a home file, the relevant-posts one when
        // recibirRelevantes is on; a listed section uses its own file, so Deportes becomes
        // deportes_app.json; a name containing mas_ goes to the most-read folder; anything else
        // becomes the query string of d.php.
        if(catPrincipal.equalsIgnoreCase("inicio")){
            this.seccion = false;
                if(settings.getBoolean("recibirRelevantes", false)){
                    this.relevantes = true;
                    NoticiasAsynTask task = new NoticiasAsynTask();
                    task.execute("http://api.noticias.example/" + "home_app_relevantes_new.json");
                }
                else{
                    NoticiasAsynTask task = new NoticiasAsynTask();
                    task.execute("http://api.noticias.example/" + "home_app.json");
                }
        }
        else if(catPrincipal.equalsIgnoreCase("nacional") ||
                catPrincipal.equalsIgnoreCase("internacional") ||
                catPrincipal.equalsIgnoreCase("economia") ||
                catPrincipal.equalsIgnoreCase("deportes") ||
                catPrincipal.equalsIgnoreCase("sociedad") ||
                catPrincipal.equalsIgnoreCase("tecnologia") ||
                catPrincipal.equalsIgnoreCase("cultura") ||
                catPrincipal.equalsIgnoreCase("espectaculos") ||
                catPrincipal.equalsIgnoreCase("hombre") ||
                catPrincipal.equalsIgnoreCase("mujer") ||
                catPrincipal.equalsIgnoreCase("opinion") ||
                catPrincipal.equalsIgnoreCase("bbtv") ||
                catPrincipal.equalsIgnoreCase("norte") ||
                catPrincipal.equalsIgnoreCase("valparaiso") ||
                catPrincipal.equalsIgnoreCase("santiago") ||
                catPrincipal.equalsIgnoreCase("maule") ||
                catPrincipal.equalsIgnoreCase("concepcion") ||
                catPrincipal.equalsIgnoreCase("losangeles") ||
                catPrincipal.equalsIgnoreCase("temuco") ||
                catPrincipal.equalsIgnoreCase("valdivia") ||
                catPrincipal.equalsIgnoreCase("osorno") ||
                catPrincipal.equalsIgnoreCase("puertomontt") ||
                catPrincipal.equalsIgnoreCase("magallanes")){
            // This logs the size of the list that was just replaced, so it prints 0 here.
            Log.e("Cantidad de Noticias", String.valueOf(noticiasList.size()));
            NoticiasAsynTask task = new NoticiasAsynTask();
            task.execute("http://api.noticias.example/" + "" + catPrincipal.toLowerCase() + "_app.json");
            this.seccion = true;
        }else{
            //MAS LEIDOS
            if(catPrincipal.contains("mas_")){
                NoticiasAsynTask task = new NoticiasAsynTask();
                task.execute("http://api.noticias.example/" + "mas_leido/" + catPrincipal.toLowerCase() + ".json");
            }
            else{
                Log.e("cat: ", catPrincipal.toLowerCase());
                NoticiasAsynTask task = new NoticiasAsynTask();
                task.execute("http://api.noticias.example/" + "d.php?" + catPrincipal.toLowerCase());
            }
        }
        // One Intent is shared by every click. Each click overwrites the same five extras before
        // ActivityNota is started.
        final Intent intent = new Intent(acti, ActivityNota.class);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ListAdapter listAdapter = list.getAdapter();
                // The item is read from the adapter, so it matches whatever list the adapter
                // currently wraps.
                Noticia itemNoticia = (Noticia) listAdapter.getItem(position);

                intent.putExtra("url", itemNoticia.getUrlShtml());
                intent.putExtra("titulo", itemNoticia.getTitulo());
                intent.putExtra("urlCorta", itemNoticia.getUrlCorta());
                intent.putExtra("imagen", itemNoticia.getImagen());
                intent.putExtra("contenido", itemNoticia.getContenido());
                acti.startActivity(intent);
            }
        });
        /* SCROLL OnScrollListener */
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            // onScroll saves these values and onScrollStateChanged reads them. totalItems also
            // serves as the page offset sent to the server.
            int totalItems;
            int currentFirstVisibleItem;
            int currentVisibleItemCount;
            int currentScrollState;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                this.currentScrollState = scrollState;
                // A page loads only when scrolling stops, the last visible row is at or past the
                // item count, and no load is running. For example, first 20 plus visible 10 equals
                // total 30, so a page is requested.
                if (this.currentScrollState == SCROLL_STATE_IDLE && this.currentFirstVisibleItem + this.currentVisibleItemCount >= this.totalItems && (!cargando)) { //si el SCROLL ha llegado al final...
                    cargando = true;
                    pagina = pagina+1;
                    if(catPrincipal.equalsIgnoreCase("inicio")){
                        // The home offset is raised to pagina*30 when the average number of items
                        // per page is under 30. For example, totalItems 45 at pagina 2 gives 45/2
                        // = 22 in integer division; that is under 30, so the offset becomes 60.
                        if((this.totalItems/pagina) < 30){ this.totalItems = ((pagina*30));} //ajusta el desplazamiento a 30 posts por página
                        new NoticiasAsynTaskMas().execute("http://api.noticias.example/v2d.php?home&page=" + this.totalItems); // Carga las noticias "HOME"
                    }
                    else{
                        // Marks the feed as a section so NoticiasAsynTaskMas keeps every post.
                        // Here the offset is the current item count, with no adjustment.
                        seccion = true;
                        new NoticiasAsynTaskMas().execute("http://api.noticias.example/d.php?" + catPrincipal.toLowerCase() + "&page=" + this.totalItems); // Carga las noticias "CATEGORIA"
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This runs often while scrolling. It only records the values; the decision to
                // load waits for the idle state.
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                this.totalItems = totalItemCount;
            }
        });
        /* SWIPE REFRESH */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from scratch. cargarListaNoticias replaces noticiasList, resets pagina
                // and registers the listeners again, replacing the previous ones, so scroll
                // tracking starts over at zero.
                cargarListaNoticias(catPrincipal.toLowerCase());
            }
        });
        // Colors cycled by the refresh spinner, taken from library color resources.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.wallet_holo_blue_light,
                R.color.common_signin_btn_light_text_default,
                R.color.wallet_primary_text_holo_light,
                R.color.common_signin_btn_light_text_default);
    }

    //MAS LEIDOS | SECCIONES | HOME
    public class NoticiasAsynTask extends AsyncTask<String, Void, Boolean>{
        /**
         * Runs off the UI thread. It sends a GET to params[0] and, on status 200, parses the posts
         * array and adds each kept post straight to noticiasList. It returns true only when the
         * whole array is parsed. Any other status or any exception returns false, and posts added
         * before a parsing error stay in the list.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                HttpClient client = new DefaultHttpClient();
                Log.e("url", params[0]);
                HttpGet post = new HttpGet(params[0]);
                post.setHeader("Content-Type", "application/json");

                HttpResponse response = client.execute(post);

                int httpStatus = response.getStatusLine().getStatusCode();
                if (httpStatus == 200) {
                    HttpEntity entity = response.getEntity();

                    String data = EntityUtils.toString(entity);

                    JSONObject jObj = new JSONObject(data);
                    // Each post must contain every key read below; a missing key throws
                    // JSONException and ends the loop.
                    JSONArray jArray = jObj.getJSONArray("posts");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jRealObject = jArray.getJSONObject(i);
                        String id = jRealObject.getString("ID");
                        String titulo = jRealObject.getString("post_title");
                        String fecha = jRealObject.getString("post_date");
                        String destacado = jRealObject.getString("destacado");
                        String urlShtml = jRealObject.getString("url");
                        String categoria = jRealObject.getString("cat_principal");
                        String imagen = jRealObject.getString("medium");
                        // The first load leaves contenido empty; only NoticiasAsynTaskMas reads
                        // post_content.
                        String contenido = "";
                        String urlCorta = jRealObject.getString("url_corta");
                        Noticia noticia  = new Noticia();
                        // setCategoria must run first, because the check below uses the display
                        // name it produces. For example, group-deporte becomes Deporte, and
                        // Deporte is the preference key that gets read.
                        noticia.setCategoria(categoria);
                        if(seccion || relevantes){
                            noticia.setId(id);
                            noticia.setTitulo(titulo);
                            noticia.setUrlCorta(urlCorta);
                            noticia.setFecha(fecha);
                            noticia.setImagen(imagen);
                            noticia.setUrlShtml(urlShtml);
                            noticia.setDestacado(destacado);
                            noticia.setContenido(contenido);
                            noticiasList.add(noticia);
                        }
                        else{
                            // A post is dropped only when its category preference is stored as
                            // false; categories with no stored preference are shown.
                            if(settings.getBoolean(noticia.getCategoria(), true)){
                                noticia.setId(id);
                                noticia.setTitulo(titulo);
                                noticia.setUrlCorta(urlCorta);
                                noticia.setFecha(fecha);
                                noticia.setImagen(imagen);
                                noticia.setUrlShtml(urlShtml);
                                noticia.setDestacado(destacado);
                                noticia.setContenido(contenido);
                                noticiasList.add(noticia);
                            }
                        }
                    }
                    return true;
                }
                else{
                    Log.e("Status", String.valueOf(httpStatus));
                }
            } catch (ClientProtocolException e){
                Log.e("Error 1", e.getMessage());
                e.printStackTrace();

            } catch (IOException e){
                Log.e("Error 2", e.getMessage());
                e.printStackTrace();

            } catch(JSONException e) {
                Log.e("Error 3", e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("Error 4", e.getMessage());
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Runs on the UI thread, so it may touch the views.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The refresh indicator is stopped whether the load worked or not.
            swipeRefreshLayout.setRefreshing(false);
            if(!result){
                Log.e("Error Result", "onPostExecute() - MainActivity");
            }
            else{
                // A new adapter is built on every successful first load.
                adapter = new AdapterLineaDeTiempo(acti.getApplicationContext(), R.layout.row_noticia, noticiasList);
                list.setAdapter(adapter);
            }
        }
    }

    //MAS | SECCION | HOME
    public class NoticiasAsynTaskMas extends AsyncTask<String, Void, Boolean> {
        /**
         * The page's posts, gathered off the UI thread and appended to the adapter's list on it.
         */
        ArrayList<Noticia> nuevas = new ArrayList<>();

        /**
         * Same request and parsing as NoticiasAsynTask, except that posts also keep post_content
         * and are collected in nuevas. noticiasList is changed later on the UI thread.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                HttpClient client = new DefaultHttpClient();

                HttpGet post = new HttpGet(params[0]);
                post.setHeader("Content-Type", "application/json");

                HttpResponse response = client.execute(post);

                int httpStatus = response.getStatusLine().getStatusCode();
                if (httpStatus == 200) {
                    HttpEntity entity = response.getEntity();

                    String data = EntityUtils.toString(entity);
                    JSONObject jObj = new JSONObject(data);
                    JSONArray jArray = jObj.getJSONArray("posts");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jRealObject = jArray.getJSONObject(i);
                        String id = jRealObject.getString("ID");
                        String titulo = jRealObject.getString("post_title");
                        String fecha = jRealObject.getString("post_date");
                        String destacado = jRealObject.getString("destacado");
                        String urlShtml = jRealObject.getString("url");
                        String categoria = jRealObject.getString("cat_principal");
                        String imagen = jRealObject.getString("medium");
                        String contenido = jRealObject.getString("post_content");
                        String urlCorta = jRealObject.getString("url_corta");
                        Noticia noticia  = new Noticia();
                        noticia.setCategoria(categoria);
                        if(seccion || relevantes){
                            noticia.setId(id);
                            noticia.setTitulo(titulo);
                            noticia.setFecha(fecha);
                            noticia.setUrlCorta(urlCorta);
                            noticia.setImagen(imagen);
                            noticia.setUrlShtml(urlShtml);
                            noticia.setDestacado(destacado);
                            noticia.setContenido(contenido);
                            nuevas.add(noticia);
                        }
                        else{
                            if(settings.getBoolean(noticia.getCategoria(), true)){
                                noticia.setId(id);
                                noticia.setTitulo(titulo);
                                noticia.setFecha(fecha);
                                noticia.setUrlCorta(urlCorta);
                                noticia.setImagen(imagen);
                                noticia.setUrlShtml(urlShtml);
                                noticia.setDestacado(destacado);
                                noticia.setContenido(contenido);
                                nuevas.add(noticia);
                            }
                        }
                    }
                    return true;
                }
                else{
                    Log.e("Status", String.valueOf(httpStatus));
                }

            } catch (ClientProtocolException e){
                Log.e("Error 1", e.getMessage());
                e.printStackTrace();

            } catch (IOException e){
                Log.e("Error 2", e.getMessage());
                e.printStackTrace();

            } catch(JSONException e){
                Log.e("Error 3", e.getMessage());
                e.printStackTrace();
            }catch(Exception e){
                Log.e("Error 4", e.getMessage());
                e.printStackTrace();
            }
            return false;
        }

        /**
         * cargando is cleared first, so a failed page can be retried by the next scroll to the
         * end. On success the new posts are appended and the adapter is notified.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            cargando = false;
            if(!result){
                Log.e("Error Result", "onPostExecute() - MainActivity");
            }
            else{
                noticiasList.addAll(nuevas);
                // Relies on adapter having been set by a successful first load, because page loads
                // never create one.
                adapter.notifyDataSetChanged();
                Log.e("PASO", "PASO");
            }
        }
    }
}
