/*
 * One news item, built by Gson from JSON, where each @SerializedName key names its JSON field.
 * Gson sets fields directly by reflection and not through setters. So after parsing, categoria
 * holds the raw cat_name value, and color stays 0 until setCategoria is called. setCategoria maps
 * a group key to a display name and picks a stripe drawable for the row. Besides the JSON data,
 * the item carries client-side state: the drawable id in color, headline flags and a separator
 * flag, none of which has a JSON key. The item is read field by field by the list fragments when a
 * row opens ActivityNota.
 */
package cl.selribex.models;

import cl.selribex.biobio.R;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsModels {
    /**
     * Holds a drawable resource id, not a color value. It is set only by setCategoria or setColor,
     * and is 0 before that.
     */
    private int color;
    /**
     * Returns the display name if setCategoria has run, or the raw cat_name value if only Gson has
     * filled the field.
     */
    public String getCategoria() {
        return categoria;
    }
    private boolean super_titular = false;
    private boolean gran_titular  = false;
    private boolean noticias_detacadas = false;
    /**
     * Can be read either directly, since it is public, or through is_separador().
     */
    public boolean is_separador = false;
    public int getColor() {
        return color;
    }
    public boolean is_separador() {
        return is_separador;
    }
    public void setIs_separador(boolean is_separador) {
        this.is_separador = is_separador;
    }

    public void setColor(int color) {
        this.color = color;
    }
    /**
     * Reached through two getter and setter pairs, getID/setID and getiD/setiD, which read and
     * write this same field.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("post_title")
    @Expose
    private String postTitle;
    @SerializedName("raw_post_date")
    @Expose
    private String rawPostDate;
    @SerializedName("post_date")
    @Expose
    private String postDate;
    @SerializedName("post_date_dia")
    @Expose
    private String postDateDia;
    @SerializedName("post_date_txt")
    @Expose
    private String postDateTxt;
    @SerializedName("post_hour")
    @Expose
    private String postHour;
    @SerializedName("post_url")
    @Expose
    private String postUrl;
    @SerializedName("cat_name")
    @Expose
    private String categoria;
    @SerializedName("cat_slug")
    @Expose
    private String catSlug;
    @SerializedName("extracto")
    @Expose
    private String extracto;
    @SerializedName("autor_name")
    @Expose
    private String autorName;
    @SerializedName("autor_id")
    @Expose
    private Integer autorId;
    /**
     * Typed as Object, so Gson can store whatever JSON value arrives here: a string, null, a
     * number or a nested object.
     */
    @SerializedName("short_url")
    @Expose
    private Object shortUrl;
    @SerializedName("images")
    @Expose
    private Images images;
    /**
     * Gson calls the implicit no-argument constructor, so the initializer runs and -1 stays when
     * the JSON has no "visitas" key. A real count is therefore always 0 or more, and -1 means it
     * was missing.
     */
    @SerializedName("visitas")
    @Expose
    private int visitas = -1;
    /**
     * An Integer and not an int, so it stays null when the key is absent.
     */
    @SerializedName("destacados")
    @Expose
    private Integer destacados;
    @SerializedName("autor_description")
    @Expose
    private String autorDescription;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("video_rudo_destacado")
    @Expose
    private String video_rudo_destacado;
    @SerializedName("primary")
    @Expose
    private String primary;
    public Integer getID() {
        return iD;
    }
    public void setID(Integer iD) {
        this.iD = iD;
    }
    public String getPostTitle() {
        return postTitle;
    }
    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }
    public String getRawPostDate() {
        return rawPostDate;
    }
    public void setRawPostDate(String rawPostDate) {
        this.rawPostDate = rawPostDate;
    }
    public String getPostDate() {
        return postDate;
    }
    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }
    public String getPostDateDia() {
        return postDateDia;
    }
    public void setPostDateDia(String postDateDia) {
        this.postDateDia = postDateDia;
    }
    public String getPostDateTxt() {
        return postDateTxt;
    }
    public void setPostDateTxt(String postDateTxt) {
        this.postDateTxt = postDateTxt;
    }
    public String getPostHour() {
        return postHour;
    }
    public void setPostHour(String postHour) {
        this.postHour = postHour;
    }
    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
    /**
     * A null input is ignored, leaving both categoria and color unchanged. Otherwise the input is
     * compared without regard to case, and the first match sets both fields. For example,
     * "GROUP-FUTBOL" becomes "Fútbol" with the deporte stripe. Several keys share one stripe:
     * futbol and deporte share a stripe, economia and economia-finanza share one, and opinion and
     * blogs share one.
     */
    public void setCategoria(String categoria) {
        try {
            if(categoria != null) {
                // equalsIgnoreCase compares whole strings, so "group-economia" does not match
                // "group-economia-finanza". The order of the branches therefore does not change
                // the result.
                if (categoria.equalsIgnoreCase("group-nacional")) {
                    this.categoria = "Nacional";
                    setColor(R.drawable.franja_nacional);
                } else if (categoria.equalsIgnoreCase("group-deporte")) {
                    this.categoria = "Deporte";
                    setColor(R.drawable.franja_deporte);
                } else if (categoria.equalsIgnoreCase("group-futbol")) {
                    this.categoria = "Fútbol";
                    setColor(R.drawable.franja_deporte);
                } else if (categoria.equalsIgnoreCase("group-cultura")) {
                    this.categoria = "Cultura";
                    setColor(R.drawable.franja_cultura);
                }
                else if (categoria.equalsIgnoreCase("group-sociedad")) {
                    this.categoria = "Sociedad";
                    setColor(R.drawable.franja_sociedad);
                } else if (categoria.equalsIgnoreCase("group-internacional")) {
                    this.categoria = "Internacional";
                    setColor(R.drawable.franja_internacional);
                } else if (categoria.equalsIgnoreCase("group-economia")) {
                    this.categoria = "Economía";
                    setColor(R.drawable.franja_economia);
                }
                else if (categoria.equalsIgnoreCase("group-economia-finanza")) {
                    this.categoria = "Empresa";
                    setColor(R.drawable.franja_economia);
                } else if (categoria.equalsIgnoreCase("group-tecnologia")) {
                    this.categoria = "Tecnología";
                    setColor(R.drawable.franja_tecnologia);
                }
                else if (categoria.equalsIgnoreCase("group-espectaculos")) {
                    this.categoria = "Espectáculos";
                    setColor(R.drawable.franja_espectaculos);
                } else if (categoria.equalsIgnoreCase("group-hombre")) {
                    this.categoria = "Hombre";
                    setColor(R.drawable.franja_hombre);
                } else if (categoria.equalsIgnoreCase("group-mujer")) {
                    this.categoria = "Mujer";
                    setColor(R.drawable.franja_mujer);
                } else if (categoria.equalsIgnoreCase("group-opinion")) {
                    this.categoria = "Opinión";
                    setColor(R.drawable.franja_opinion);
                } else if (categoria.equalsIgnoreCase("group-biobiochiletv")) {
                    this.categoria = "SelriBex TV";
                    setColor(R.drawable.franja_bbtv);
                } else if (categoria.equalsIgnoreCase("group-blogs")) {
                    this.categoria = "Blogs";
                    setColor(R.drawable.franja_opinion);
                }else if (categoria.equalsIgnoreCase("gran_titular")) {
                    this.categoria = "gran_titular";
                    setColor(R.drawable.franja_bbtv);
                }else if (categoria.equalsIgnoreCase("super_titular")) {
                    this.categoria = "super_titular";
                    setColor(R.drawable.franja_bbtv);
                }else if (categoria.equalsIgnoreCase("super_titular_ahora")) {
                    this.categoria = "super_titular_ahora";
                    setColor(R.drawable.franja_bbtv);
                }else if (categoria.equalsIgnoreCase("super_relacionados")) {
                    this.categoria = "super_relacionados";
                    setColor(R.drawable.franja_bbtv);
                }
                else{
                    // Any unknown non-null value is kept exactly as given and gets the bbtv
                    // stripe, so every non-null input ends with a non-zero color.
                    this.categoria = categoria;
                    setColor(R.drawable.franja_bbtv);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    public String getCatSlug() {
        return catSlug;
    }
    public void setCatSlug(String catSlug) {
        this.catSlug = catSlug;
    }
    public String getExtracto() {
        return extracto;
    }
    public void setExtracto(String extracto) {
        this.extracto = extracto;
    }
    public String getAutorName() {
        return autorName;
    }
    public void setAutorName(String autorName) {
        this.autorName = autorName;
    }
    public Integer getAutorId() {
        return autorId;
    }
    public void setAutorId(Integer autorId) {
        this.autorId = autorId;
    }
    public Object getShortUrl() {
        return shortUrl;
    }
    public void setShortUrl(Object shortUrl) {
        this.shortUrl = shortUrl;
    }
    public Images getImages() {
        return images;
    }
    public void setImages(Images images) {
        this.images = images;
    }
    public Integer getDestacados() {
        return destacados;
    }
    public void setDestacados(Integer destacados) {
        this.destacados = destacados;
    }
    public String getAutorDescription() {
        return autorDescription;
    }
    public void setAutorDescription(String autorDescription) {
        this.autorDescription = autorDescription;
    }

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    /**
     * Returns -1 when the JSON had no "visitas" value.
     */
    public int getVisitas() {
        return visitas;
    }

    public void setVisitas(int visitas) {
        this.visitas = visitas;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Same field as getID().
     */
    public Integer getiD() {
        return iD;
    }

    public void setiD(Integer iD) {
        this.iD = iD;
    }

    /**
     * Set only through the setter and never derived from categoria, so a "super_titular" category
     * alone leaves this false.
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

    public String getVideo_rudo_destacado() {
        return video_rudo_destacado;
    }

    public void setVideo_rudo_destacado(String video_rudo_destacado) {
        this.video_rudo_destacado = video_rudo_destacado;
    }
}
