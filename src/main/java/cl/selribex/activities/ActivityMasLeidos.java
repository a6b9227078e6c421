/*
 * Most-read screen: the most-read title array and a NewsTrendicAdapter sized to it go through the
 * shared tab helper. It uses the timeline layout, whose tab and pager ids that helper needs.
 */
package cl.selribex.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import cl.selribex.adapter.NewsTrendicAdapter;
import cl.selribex.biobio.R;
import cl.selribex.elementos.BarraSuperior;
import cl.selribex.elementos.MenuLateral;

/**
 * Noticias mas leidas: Más leídos, Nacional y Deportes sobre NewsTrendicAdapter.
 */
public class ActivityMasLeidos extends ActionBarActivity {

    private BarraSuperior barraSuperior = new BarraSuperior();
    private MenuLateral menuLateral = new MenuLateral();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linea_de_tiempo);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Más leídos");
        menuLateral.crear(this);

        String[] titulos = getResources().getStringArray(R.array.tabs_mas_leidos);
        // The array length becomes the page count, so a title added to the array adds a page
        // position that the adapter will be asked to build.
        ActivityLineaDeTiempo.crearPestanas(this, titulos, new NewsTrendicAdapter(getSupportFragmentManager(), titulos.length));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        barraSuperior.crearOpciones(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets first say over the home button before the top bar sees the item.
        if (menuLateral.botonMenuLateral.onOptionsItemSelected(item)) {
            return true;
        }
        return barraSuperior.acciones(item, this);
    }
}
