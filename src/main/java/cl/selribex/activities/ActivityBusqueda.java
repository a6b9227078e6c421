/*
 * Search screen: each press of the search button reads the typed term and shows its results in a
 * SearchFragment inside the results container. The searchFragment field carries that state from
 * one click to the next. The top bar builds the options menu and handles every selected item, home
 * included.
 */
package cl.selribex.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import cl.selribex.biobio.R;
import cl.selribex.elementos.BarraSuperior;
import cl.selribex.elementos.MenuLateral;
import cl.selribex.fragment.SearchFragment;

/**
 * Busqueda: un termino y sus resultados en SearchFragment.
 */
public class ActivityBusqueda extends ActionBarActivity {

    private BarraSuperior barraSuperior = new BarraSuperior();
    private MenuLateral menuLateral = new MenuLateral();
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Buscar");
        menuLateral.crear(this);

        // Final so the anonymous listener can capture it. The text is read at each click, so the
        // last thing typed is what gets searched.
        final EditText termino = (EditText) findViewById(R.id.terminoBusqueda);
        findViewById(R.id.botonBuscar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The term is passed exactly as typed, with no trimming and no empty check.
                String tag = termino.getText().toString();
                // La primera busqueda agrega el fragmento; las siguientes recargan el mismo.
                if (searchFragment == null) {
                    searchFragment = SearchFragment.newInstance(tag);
                    // commit is applied later on the main looper, but the field is already set, so
                    // a quick second click takes the loadData path.
                    getSupportFragmentManager().beginTransaction().add(R.id.resultados, searchFragment).commit();
                } else {
                    searchFragment.loadData(tag);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        barraSuperior.crearOpciones(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return barraSuperior.acciones(item, this);

    }
}
