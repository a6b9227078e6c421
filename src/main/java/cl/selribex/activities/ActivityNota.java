/*
 * Article screen: shows title and body rendered from HTML extras, date and author as plain text,
 * and an image that Picasso loads from the uploads folder joined with the image extra. Each
 * onCreate also stores the url extra in the static url field. The top bar reads that field to open
 * comments, so it holds the address of the last note created.
 */
package cl.selribex.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import cl.selribex.biobio.R;
import cl.selribex.elementos.BarraSuperior;
import cl.selribex.elementos.MenuLateral;

import com.squareup.picasso.Picasso;

/**
 * Nota: titulo, fecha, autor, imagen y cuerpo HTML de la noticia que llega en los extras.
 */
public class ActivityNota extends ActionBarActivity {

    /** Direccion de la nota abierta; BarraSuperior la pasa a ActivityComentarios. */
    public static String url;

    private BarraSuperior barraSuperior = new BarraSuperior();
    private MenuLateral menuLateral = new MenuLateral();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nota);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty title leaves the bar without a label above the headline shown below it.
        getSupportActionBar().setTitle("");
        menuLateral.crear(this);

        // Every view is filled from this one bundle, so the starter must supply url, titulo, date,
        // autor, html and image.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");

        ((TextView) findViewById(R.id.notaTitulo)).setText(Html.fromHtml(extras.getString("titulo")));
        ((TextView) findViewById(R.id.notaFecha)).setText(extras.getString("date"));
        ((TextView) findViewById(R.id.notaAutor)).setText(extras.getString("autor"));
        ((TextView) findViewById(R.id.notaContenido)).setText(Html.fromHtml(extras.getString("html")));

        // Misma carpeta de uploads que usan las filas de la lista.
        Picasso.with(this)
                .load("http://media.newsportal.example/wp-content/uploads/" + extras.getString("image"))
                .into((ImageView) findViewById(R.id.notaImagen));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        barraSuperior.crearOpciones(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is not offered to the drawer toggle here. NotaTest shows the top bar's inicio item
        // starting the timeline and finishing this note.
        return barraSuperior.acciones(item, this);

    }
}
