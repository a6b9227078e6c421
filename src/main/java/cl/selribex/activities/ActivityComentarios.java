/*
 * Comments screen: loads the address from the url extra into a WebView, with the same side menu
 * and top bar as the other screens. NotaTest opens it from a note's comentarios item.
 */
package cl.selribex.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import cl.selribex.biobio.R;
import cl.selribex.elementos.BarraSuperior;
import cl.selribex.elementos.MenuLateral;

/**
 * Comentarios de la nota cuya direccion llega en el extra "url".
 */
public class ActivityComentarios extends ActionBarActivity {

    private BarraSuperior barraSuperior = new BarraSuperior();
    private MenuLateral menuLateral = new MenuLateral();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comentarios);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Comentarios");
        menuLateral.crear(this);

        WebView webView = (WebView) findViewById(R.id.webview);
        // The page is loaded once per onCreate; a recreated activity loads it again from the same
        // intent extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        barraSuperior.crearOpciones(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the drawer toggle handles the item, this returns true at once and the top bar is
        // skipped.
        if (menuLateral.botonMenuLateral.onOptionsItemSelected(item)) {
            return true;
        }
        return barraSuperior.acciones(item, this);
    }
}
