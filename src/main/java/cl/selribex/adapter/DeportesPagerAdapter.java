/*
 * Supplies the sports pager. Positions 0 to 4 each become a NewsFragment that loads the category
 * endpoint with v[] set to futbol, basquetbol, tenis, motor or adlp, and any higher position falls
 * back to the futbol feed. getCount returns the count given to the constructor, which decides how
 * many of these pages exist.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class DeportesPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public DeportesPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * FragmentStatePagerAdapter calls this only when a page has no live fragment, so going back to
     * a tab whose fragment was discarded builds a new one.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=futbol");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=basquetbol");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=tenis");
                break;

            case 3:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=motor");
                break;

            case 4:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=adlp");
                break;

            // With a count of 6, position 5 lands here and shows a second futbol page.
            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=futbol");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
