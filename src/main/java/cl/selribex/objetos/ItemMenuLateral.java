package cl.selribex.objetos;

/**
 * Elemento del menu lateral: su titulo y su tipo ("seccion" o "categoria").
 */
public class ItemMenuLateral {

    private String titulo;
    private String tipo;

    public ItemMenuLateral(String titulo, String tipo) {
        this.titulo = titulo;
        this.tipo = tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTipo() {
        return tipo;
    }
}
