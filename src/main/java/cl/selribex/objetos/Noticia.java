/*
 * Holds one news post parsed from the JSON feed, with a getter and setter for each field. Only
 * setCategoria has logic: it maps a raw group category key to a display name and picks the
 * drawable used as the category stripe, storing that drawable's resource id in color. Lista calls
 * setCategoria before getCategoria, so preferences are looked up by the display name, not the raw
 * key.
 */
package cl.selribex.objetos;

import cl.selribex.biobio.R;

public class Noticia {
    String id;
    String titulo;
    String urlCorta;
    String imagen;
    String fecha;
    String contenido;
    /**
     * urlJson = Link de la notica en modo JSON
     */
    String urlJson;
    /**
     * urlShtml = Link de la notica en modo HTML
     */
    String urlShtml;
    /**
     * Kept as the raw string from the feed's destacado key.
     */
    String destacado;
    /**
     * Lista's parsing fills urlShtml and urlCorta but not this field, so it stays null for parsed
     * posts unless setUrl is called.
     */
    String url;
    String categoria;
    /** Color de la caja que muestra la Categoria */
    int color;
    /** Titular Seccion */
    private boolean super_titular = false;
    /** Gran Titular Seccion */
    private boolean gran_titular = false;
    /** Noticias Destacadas */
    private boolean noticias_detacadas = false;

    /**
     * Returns a drawable resource id, not a color value; setCategoria sets it, for example to
     * R.drawable.franja_nacional.
     */
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }

    //Estima el color para mostrar la franja de la Categoria
    public void setCategoria(String categoria) {
        // Matching ignores case, so GROUP-FUTBOL gives Fútbol with the sports stripe. Some keys
        // share a stripe: futbol with deporte, economia-finanza with economia, and blogs with
        // opinion. The four titular and relacionados keys keep their raw name and use the bbtv
        // stripe. A null argument throws NullPointerException on the first comparison.
        if(categoria.equalsIgnoreCase("group-nacional")){
            this.categoria = "Nacional";
            setColor(R.drawable.franja_nacional);
        }
        else if(categoria.equalsIgnoreCase("group-deporte")){
            this.categoria = "Deporte";
            setColor(R.drawable.franja_deporte);
        }
        else if(categoria.equalsIgnoreCase("group-futbol")){
            this.categoria = "Fútbol";
            setColor(R.drawable.franja_deporte);
        }
        else if(categoria.equalsIgnoreCase("group-cultura")){
            this.categoria = "Cultura";
            setColor(R.drawable.franja_cultura);
        }
        else if(categoria.equalsIgnoreCase("group-sociedad")){
            this.categoria = "Sociedad";
            setColor(R.drawable.franja_sociedad);
        }
        else if(categoria.equalsIgnoreCase("group-internacional")){
            this.categoria = "Internacional";
            setColor(R.drawable.franja_internacional);
        }
        else if(categoria.equalsIgnoreCase("group-economia")){
            this.categoria = "Economía";
            setColor(R.drawable.franja_economia);
        }
        else if(categoria.equalsIgnoreCase("group-economia-finanza")){
            this.categoria = "Empresa";
            setColor(R.drawable.franja_economia);
        }
        else if(categoria.equalsIgnoreCase("group-tecnologia")){
            this.categoria = "Tecnología";
            setColor(R.drawable.franja_tecnologia);
        }
        else if(categoria.equalsIgnoreCase("group-espectaculos")){
            this.categoria = "Espectáculos";
            setColor(R.drawable.franja_espectaculos);
        }
        else if(categoria.equalsIgnoreCase("group-hombre")){
            this.categoria = "Hombre";
            setColor(R.drawable.franja_hombre);
        }
        else if(categoria.equalsIgnoreCase("group-mujer")){
            this.categoria = "Mujer";
            setColor(R.drawable.franja_mujer);
        }
        else if(categoria.equalsIgnoreCase("group-opinion")){
            this.categoria = "Opinión";
            setColor(R.drawable.franja_opinion);
        }
        else if(categoria.equalsIgnoreCase("group-biobiochiletv")){
            this.categoria = "SelriBex TV";
            setColor(R.drawable.franja_bbtv);
        }
        else if(categoria.equalsIgnoreCase("group-blogs")){
            this.categoria = "Blogs";
            setColor(R.drawable.franja_opinion);
        }
        else if(categoria.equalsIgnoreCase("gran_titular")){
            this.categoria = "gran_titular";
            setColor(R.drawable.franja_bbtv);
        }
        else if(categoria.equalsIgnoreCase("super_titular")){
            this.categoria = "super_titular";
            setColor(R.drawable.franja_bbtv);
        }
        else if(categoria.equalsIgnoreCase("super_titular_ahora")){
            this.categoria = "super_titular_ahora";
            setColor(R.drawable.franja_bbtv);
        }
        else if(categoria.equalsIgnoreCase("super_relacionados")){
            this.categoria = "super_relacionados";
            setColor(R.drawable.franja_bbtv);
        }
        else {
            // Unknown keys are stored unchanged with the bbtv stripe, so the raw key also becomes
            // the preference key checked in Lista.
            this.categoria = categoria;
            setColor(R.drawable.franja_bbtv);
        }
    }
    public String getCategoria() {
        return categoria;
    }
    public void setDestacado(String destacado) {
        this.destacado = destacado;
    }
    public String getDestacado() {
        return destacado;
    }
    public String getUrlShtml() {
        return urlShtml;
    }
    public void setUrlShtml(String urlShtml) {
        this.urlShtml = urlShtml;
    }
    public String getContenido() {
        return contenido;
    }
    public void setContenido(String contenido) {
        this.contenido = contenido;
    }
    public String getId() {
        return id;
    }
    public String getFecha() {
        return fecha;
    }
    public String getTitulo() {
        return titulo;
    }
    public String getUrl() {
        return url;
    }
    /**
     * Lista's parsing never fills urlJson, so this returns null unless setUrlJson was called.
     */
    public String getUrlJson() {
        return urlJson;
    }
    public String getImagen() {
        return imagen;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setUrlCorta(String urlCorta) {
        this.urlCorta = urlCorta;
    }
    public String getUrlCorta() {
        return urlCorta;
    }
    public void setUrlJson(String urlJson) {
        this.urlJson = urlJson;
    }
    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
    /**
     * These three layout flags start false; setCategoria never touches them, so they change only
     * through their own setters.
     */
    public boolean isSuper_titular() {
        return super_titular;
    }
    public void setSuper_titular(boolean super_titular) {
        this.super_titular = super_titular;
    }
    public boolean isGran_titular() {
        return gran_titular;
    }
    public void setGran_titular(boolean gran_titular) {
        this.gran_titular = gran_titular;
    }
    public boolean isNoticias_detacadas() {
        return noticias_detacadas;
    }
    public void setNoticias_detacadas(boolean noticias_detacadas) {
        this.noticias_detacadas = noticias_detacadas;
    }
}
