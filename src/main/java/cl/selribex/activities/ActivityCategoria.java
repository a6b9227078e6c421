/*
 * Shows the section named in the "Categoria" extra as tabs over a pager. The extra picks both the
 * string array of tab titles and the matching pager adapter, and it also becomes the action bar
 * title. ActivityLineaDeTiempo.crearPestanas then wires the tabs and pages together. The side menu
 * is built in onCreate, and its toggle gets first say over each options item before the top bar
 * handles the rest.
 */
package cl.selribex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import cl.selribex.adapter.BioBioTvPagerAdapter;
import cl.selribex.adapter.CulturaPagerAdapter;
import cl.selribex.adapter.DeportesPagerAdapter;
import cl.selribex.adapter.EconomiaPagerAdapter;
import cl.selribex.adapter.EspectaculosPagerAdapter;
import cl.selribex.adapter.HombrePagerAdapter;
import cl.selribex.adapter.InternacionalPagerAdapter;
import cl.selribex.adapter.MujerPagerAdapter;
import cl.selribex.adapter.NacionalPagerAdapter;
import cl.selribex.adapter.OpinionPagerAdapter;
import cl.selribex.adapter.SociedadPagerAdapter;
import cl.selribex.adapter.TecnologiaPagerAdapter;
import cl.selribex.biobio.R;
import cl.selribex.elementos.BarraSuperior;
import cl.selribex.elementos.MenuLateral;

/**
 * Seccion elegida en el menu lateral (extra "Categoria"): sus pestañas sobre el adaptador de la
 * seccion.
 */
public class ActivityCategoria extends ActionBarActivity {

    private BarraSuperior barraSuperior = new BarraSuperior();
    private MenuLateral menuLateral = new MenuLateral();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linea_de_tiempo);

        // Required: a switch on a null String throws NullPointerException, so whoever starts this
        // screen must set the extra.
        String categoria = getIntent().getStringExtra("Categoria");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(categoria);
        menuLateral.crear(this);

        // One fragment manager is handed to whichever adapter is chosen, so its pages become
        // fragments of this activity.
        FragmentManager fm = getSupportFragmentManager();
        String[] titulos;
        PagerAdapter adapter;

        // Un titulo por cada caso del adaptador; la cantidad de pestañas es la de titulos.
        switch (categoria) {
            // Labels match exactly and case-sensitively through String.equals. So "internacional",
            // or "Economía" with an accent, lands in the default branch instead of its own case.
            case "Internacional":
                titulos = getResources().getStringArray(R.array.tabs_internacional);
                // The page count is the title count: a five-title array gives five tabs and five
                // pages, keeping tab i and page i in step.
                adapter = new InternacionalPagerAdapter(fm, titulos.length);
                break;
            case "Economia":
                titulos = getResources().getStringArray(R.array.tabs_economia);
                adapter = new EconomiaPagerAdapter(fm, titulos.length);
                break;
            case "Deportes":
                titulos = getResources().getStringArray(R.array.tabs_deportes);
                adapter = new DeportesPagerAdapter(fm, titulos.length);
                break;
            case "Sociedad":
                titulos = getResources().getStringArray(R.array.tabs_sociedad);
                adapter = new SociedadPagerAdapter(fm, titulos.length);
                break;
            case "Tecnologia":
                titulos = getResources().getStringArray(R.array.tabs_tecnologia);
                adapter = new TecnologiaPagerAdapter(fm, titulos.length);
                break;
            case "Cultura":
                titulos = getResources().getStringArray(R.array.tabs_cultura);
                adapter = new CulturaPagerAdapter(fm, titulos.length);
                break;
            case "Espectaculos":
                titulos = getResources().getStringArray(R.array.tabs_espectaculos);
                adapter = new EspectaculosPagerAdapter(fm, titulos.length);
                break;
            case "Hombre":
                titulos = getResources().getStringArray(R.array.tabs_hombre);
                adapter = new HombrePagerAdapter(fm, titulos.length);
                break;
            case "Mujer":
                titulos = getResources().getStringArray(R.array.tabs_mujer);
                adapter = new MujerPagerAdapter(fm, titulos.length);
                break;
            case "Opinion":
                titulos = getResources().getStringArray(R.array.tabs_opinion);
                adapter = new OpinionPagerAdapter(fm, titulos.length);
                break;
            // The one label with a space in it; the extra must match it character for character,
            // space included.
            case "SelriBex TV":
                titulos = getResources().getStringArray(R.array.tabs_selribex_tv);
                adapter = new BioBioTvPagerAdapter(fm, titulos.length);
                break;
            // Nacional shares the default branch. An unknown label therefore shows the Nacional
            // tabs, while the action bar still shows the label as received.
            case "Nacional":
            default:
                titulos = getResources().getStringArray(R.array.tabs_nacional);
                adapter = new NacionalPagerAdapter(fm, titulos.length);
                break;
        }

        // Runs after setContentView because the helper looks up the tab layout and pager by id in
        // the current layout.
        ActivityLineaDeTiempo.crearPestanas(this, titulos, adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        barraSuperior.crearOpciones(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first; any item it does not consume falls
        // through to the top bar.
        if (menuLateral.botonMenuLateral.onOptionsItemSelected(item)) {
            return true;
        }
        return barraSuperior.acciones(item, this);
    }
}
