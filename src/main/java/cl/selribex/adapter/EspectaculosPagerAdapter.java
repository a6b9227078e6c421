/*
 * Turns entertainment pager positions into NewsFragment pages. Positions 0 to 3 load
 * notas-espectaculos-tv, tv, cine-y-series and celebridades from the category endpoint, and the
 * count given to the constructor decides how many positions the pager asks for.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class EspectaculosPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned unchanged by getCount.
     */
    int mNumOfTabs;

    public EspectaculosPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=notas-espectaculos-tv");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=tv");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=cine-y-series");
                break;

            case 3:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=celebridades");
                break;

            // Positions past 3 reuse the tv feed of position 1 rather than the position 0 feed, so
            // with a count of 5 pages 1 and 4 show the same list.
            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=tv");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
