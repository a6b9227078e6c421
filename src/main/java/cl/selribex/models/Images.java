package cl.selribex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Objeto "images" de una noticia: rutas relativas a la carpeta de uploads.
 */
public class Images {

    @SerializedName("large")
    @Expose
    private String large;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public String getLarge() {
        return large;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
