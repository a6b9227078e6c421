/*
 * Timeline screen, plus the tab helper that the other tabbed screens call. onCreate reads the
 * timeline titles and passes them to crearPestanas, together with a TimelinePagerAdapter sized to
 * them. The helper only works after a layout holding the tab_layout and pager ids has been set as
 * the content view.
 */
package cl.selribex.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import cl.selribex.adapter.TimelinePagerAdapter;
import cl.selribex.biobio.R;
import cl.selribex.elementos.BarraSuperior;
import cl.selribex.elementos.MenuLateral;

/**
 * Linea de tiempo: pestañas de Inicio y de cada zona sobre TimelinePagerAdapter.
 */
public class ActivityLineaDeTiempo extends ActionBarActivity {

    private BarraSuperior barraSuperior = new BarraSuperior();
    private MenuLateral menuLateral = new MenuLateral();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linea_de_tiempo);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        menuLateral.crear(this);

        String[] titulos = getResources().getStringArray(R.array.tabs_linea_de_tiempo);
        crearPestanas(this, titulos, new TimelinePagerAdapter(getSupportFragmentManager(), titulos.length));
    }

    /**
     * Carga una pestaña por titulo y mantiene pestañas y paginas al mismo paso.
     * La usan tambien ActivityCategoria y ActivityMasLeidos, que comparten este layout.
     */
    static void crearPestanas(ActionBarActivity acti, String[] titulos, PagerAdapter adapter) {
        TabLayout tabLayout = (TabLayout) acti.findViewById(R.id.tab_layout);
        final ViewPager viewPager = (ViewPager) acti.findViewById(R.id.pager);

        for (String titulo : titulos) {
            // Tabs are added in array order, so tab i is labelled titulos[i] and stands for page
            // i.
            tabLayout.addTab(tabLayout.newTab().setText(titulo));
        }
        // Scrollable mode lets any number of titles fit in one row by scrolling.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager.setAdapter(adapter);
        // The two listeners link both ways: a swipe selects the matching tab, and a tab tap moves
        // the pager. The two only line up when the adapter has one page per title.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        barraSuperior.crearOpciones(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // El boton de inicio abre o cierra el menu lateral.
        if (menuLateral.botonMenuLateral.onOptionsItemSelected(item)) {
            return true;
        }
        return barraSuperior.acciones(item, this);
    }
}
