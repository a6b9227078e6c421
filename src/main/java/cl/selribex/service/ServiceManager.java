/*
 * Fetches news lists over HTTP and hands them to a caller-supplied ServiceManagerHandler. Each
 * public method first checks connectivity through SystemUtils and reports "no-internet" at once if
 * it fails. Otherwise it issues an asynchronous AQuery request. The list methods parse the body
 * with org.json, turn each array element into NewsModels with the shared Gson instance, and
 * deliver the result through loaded(List). Failures arrive through error: "null" for a missing
 * body, and "error" for a non-200 status or any exception during parsing. The activity, AQuery and
 * Gson fields are set once in the constructor and shared by every call.
 */
package cl.selribex.service;

import android.app.Activity;
import android.util.Log;

import cl.selribex.models.NewsModels;
import cl.selribex.utils.SystemUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceManager {

    public static final String base_url = "http://api.example/sistema_api/api/";

    /**
     * The same activity serves the connectivity checks and is the context the AQuery instance is
     * created from.
     */
    public ServiceManager(Activity activity){
        this.activity = activity;
        this.aq = new AQuery(activity);
        this.gson = new Gson();
    }

    /**
     * Read by every connectivity check before a request is sent.
     */
    private Activity activity;

    private AQuery aq;

    private Gson gson;

    /**
     * The filter argument is used unchanged as the request URL. Items come from the top-level
     * "data" array, and all three headline flags are forced to false after Gson binding. Entries
     * from this list therefore never carry those marks, even when the JSON sets them.
     */
    public void getListNewsString(final ServiceManagerHandler<NewsModels> handler, String filter){
        // The error is delivered synchronously, before this method returns, and no request is
        // sent.
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            aq.ajax(filter, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String object, AjaxStatus status) {
                    super.callback(url, object, status);

                    // A null body is reported as "null" without looking at the status code.
                    if(object != null){

                        try {
                            // The status is only checked once a body exists, so a non-200 response
                            // that has a body ends in "error".
                            if(status.getCode() == 200){
                                JSONObject json = new JSONObject(object);

                                // A missing "data" key throws JSONException, which the catch below
                                // turns into "error". An empty array yields an empty list passed
                                // to loaded.
                                int longitud = json.getJSONArray("data").length();
                                List<NewsModels> listaNoticia = new ArrayList<NewsModels>();

                                for(int i=0;i<longitud;i++){
                                    // Each element is written back to JSON text so Gson can bind
                                    // it to NewsModels.
                                    NewsModels n = gson.fromJson(json.getJSONArray("data").get(i).toString(), NewsModels.class);
                                    n.setCategoria(n.getCategoria());
                                    n.setSuper_titular(false);
                                    n.setNoticias_detacadas(false);
                                    n.setGran_titular(false);
                                    listaNoticia.add(n);
                                }

                                handler.loaded(listaNoticia);
                            }else{
                                handler.error("error");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }
    /**
     * Reads the "data" array inside the "supertitular" object of the headlines response and marks
     * every item as a super headline. The other two flags keep whatever Gson bound from the JSON.
     */
    public void getListNewsSuperTitular(final ServiceManagerHandler<NewsModels> handler){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            String url = "http://www.news.example/lista/app/titulares?content=true";
            aq.ajax(url, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if(object != null){

                        try {
                            if(status.getCode() == 200){
                                JSONObject json = new JSONObject(object);
                                // If either "supertitular" or its "data" array is absent, this
                                // line throws and the call ends in "error".
                                JSONArray array = json.getJSONObject("supertitular").getJSONArray("data");
                                int longitud = array.length();
                                List<NewsModels> listaNoticia = new ArrayList<NewsModels>();

                                for(int i=0;i<longitud;i++){
                                    NewsModels n = gson.fromJson(array.get(i).toString(), NewsModels.class);
                                    n.setCategoria(n.getCategoria());
                                    n.setSuper_titular(true);
                                    listaNoticia.add(n);
                                }

                                handler.loaded(listaNoticia);
                            }else{
                                handler.error("error");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }

    /**
     * Same endpoint and flow as getListNewsSuperTitular, but it reads the "grantitular" section
     * and sets only the gran titular flag.
     */
    public void getListNewsGranTitular(final ServiceManagerHandler<NewsModels> handler){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            String url = "http://www.news.example/lista/app/titulares?content=true";
            aq.ajax(url, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if(object != null){

                        try {
                            if(status.getCode() == 200){
                                JSONObject json = new JSONObject(object);
                                JSONArray array = json.getJSONObject("grantitular").getJSONArray("data");
                                int longitud = array.length();
                                List<NewsModels> listaNoticia = new ArrayList<NewsModels>();

                                for(int i=0;i<longitud;i++){
                                    NewsModels n = gson.fromJson(array.get(i).toString(), NewsModels.class);
                                    n.setCategoria(n.getCategoria());
                                    n.setGran_titular(true);
                                    listaNoticia.add(n);
                                }

                                handler.loaded(listaNoticia);
                            }else{
                                handler.error("error");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }

    /**
     * Reads the "noticias_destacadas" section and sets only the destacadas flag. Each of the three
     * headline methods makes its own request to the same URL, so loading all three sections
     * fetches it three times.
     */
    public void getListNewsNoticiasDestacadas(final ServiceManagerHandler<NewsModels> handler){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            String url = "http://www.news.example/lista/app/titulares?content=true";
            aq.ajax(url, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if(object != null){

                        try {
                            if(status.getCode() == 200){
                                JSONObject json = new JSONObject(object);
                                JSONArray array = json.getJSONObject("noticias_destacadas").getJSONArray("data");
                                int longitud = array.length();
                                List<NewsModels> listaNoticia = new ArrayList<NewsModels>();

                                for(int i=0;i<longitud;i++){
                                    NewsModels n = gson.fromJson(array.get(i).toString(), NewsModels.class);
                                    n.setCategoria(n.getCategoria());
                                    n.setNoticias_detacadas(true);
                                    listaNoticia.add(n);
                                }

                                handler.loaded(listaNoticia);
                            }else{
                                handler.error("error");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }

    /**
     * Unlike the other list methods, the caller supplies both the URL and, through filter, the
     * name of the top-level array to read. For filter "x" it reads json["x"]. No headline flags
     * are touched. filter is final because the anonymous callback reads it.
     */
    public void getListNewsTrendic(final ServiceManagerHandler<NewsModels> handler, String url, final String filter){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            // Logs the requested URL at error level under the tag "URL Trendic" before sending.
            Log.e("URL Trendic",url);
            aq.ajax(url, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if(object != null){

                        try {
                            if(status.getCode() == 200){
                                JSONObject json = new JSONObject(object);

                                // If filter names no key, or names a value that is not an array,
                                // this throws and is reported as "error".
                                int longitud = json.getJSONArray(filter).length();
                                List<NewsModels> listaNoticia = new ArrayList<NewsModels>();

                                for(int i=0;i<longitud;i++){
                                    NewsModels n = gson.fromJson(json.getJSONArray(filter).get(i).toString(), NewsModels.class);
                                    n.setCategoria(n.getCategoria());
                                    listaNoticia.add(n);
                                }

                                handler.loaded(listaNoticia);
                            }else{
                                handler.error("error");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }

    /**
     * Appends the page as an "n" parameter joined with "&", so filter must already contain a query
     * string. A filter ending in "?c=1" with page 3 requests "...?c=1&n=3". The page value is sent
     * as given, including zero or negatives.
     */
    public void getListNewsPage(final ServiceManagerHandler<NewsModels> handler, String filter, int page){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            String url = filter + "&n="+page;
            aq.ajax(url, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if(object != null){

                        try {
                            if(status.getCode() == 200){
                                JSONObject json = new JSONObject(object);

                                int longitud = json.getJSONArray("data").length();
                                List<NewsModels> listaNoticia = new ArrayList<NewsModels>();

                                for(int i=0;i<longitud;i++){
                                    NewsModels n = gson.fromJson(json.getJSONArray("data").get(i).toString(), NewsModels.class);
                                    n.setCategoria(n.getCategoria());
                                    listaNoticia.add(n);
                                }

                                handler.loaded(listaNoticia);
                            }else{
                                handler.error("error");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }

    /**
     * Builds the search URL from the encoded term and asks AQuery to cancel pending requests. It
     * then parses the top-level "data" array like the other list methods, leaving the flags as
     * bound.
     */
    public void search(final ServiceManagerHandler<NewsModels> handler, String filter){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            // encode the search term so characters like '&' or spaces stay inside the query value
            String query = filter;
            try {
                // URLEncoder applies form encoding, so "a&b c" becomes "a%26b+c". If encoding
                // throws, the raw term is kept and the request is still sent.
                query = URLEncoder.encode(filter, "UTF-8");
            }catch(Exception e){
                query = filter;
            }
            String url = "http://search.news.example/?format=json&s="+query+"&content=true";
            // Asks AQuery to abort requests still pending, such as an earlier search, before this
            // one starts.
            aq.ajaxCancel();
            aq.ajax(url, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if(object != null){

                        try {
                            if(status.getCode() == 200){
                                JSONObject json = new JSONObject(object);

                                int longitud = json.getJSONArray("data").length();
                                List<NewsModels> listaNoticia = new ArrayList<NewsModels>();

                                for(int i=0;i<longitud;i++){
                                    NewsModels n = gson.fromJson(json.getJSONArray("data").get(i).toString(), NewsModels.class);
                                    n.setCategoria(n.getCategoria());
                                    listaNoticia.add(n);
                                }

                                handler.loaded(listaNoticia);
                            }else{
                                handler.error("error");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }





    /**
     * Requests a JSONObject and only checks that one arrived. Any non-null object yields
     * loaded("ok") through the single-value overload, and its content is not read. Pending AQuery
     * requests are cancelled first, as in search.
     */
    public void getCurrentVersion(final ServiceManagerHandler<String> handler){
        if(!SystemUtils.isNetworkAvailable(activity)){
            handler.error("no-internet");
        }else{
            String url = "";
            aq.ajaxCancel();
            aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if(object != null){

                        try {
                            handler.loaded("ok");
                        }catch(Exception e){
                            handler.error("error");
                        }

                    }else{
                        handler.error("null");
                    }
                }
            });
        }
    }



    /**
     * Callback base whose methods all default to doing nothing, so a caller overrides only the
     * ones it needs. In this class, list fetches call loaded(List) or error, getCurrentVersion
     * calls loaded(T), and progress is not called.
     */
    public static abstract class ServiceManagerHandler<T> {

        public void loaded(List<T> collection){

        }

        public void loaded(T object){

        }

        public void progress(int progress){

        }

        /**
         * Receives one of the codes "no-internet", "null" or "error" from this class.
         */
        public void error(String error){

        }
    }

}
