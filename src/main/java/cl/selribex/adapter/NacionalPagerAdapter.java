/*
 * Supplies the national pager. Position 0 loads the chile feed, and positions 1 to 9 load, in
 * order, zona-norte, region-de-valparaiso, region-metropolitana, ohiggins-maule,
 * region-del-bio-bio, region-de-la-araucania, region-de-los-rios, region-de-los-lagos and
 * aysen-magallanes. Each feed is the category endpoint filtered by v[] and wrapped in a
 * NewsFragment. Any other position falls back to the chile feed, and the number of pages is the
 * count passed to the constructor.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class NacionalPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Ten distinct cases exist, so a count of 10 shows each feed once. A count of 6 ends at
     * region-del-bio-bio (position 5) and never reaches positions 6 to 9.
     */
    int mNumOfTabs;

    public NacionalPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * Called by FragmentStatePagerAdapter whenever a page has no live fragment. The result is
     * never null because every branch assigns a fragment.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=chile");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=zona-norte");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=region-de-valparaiso");
                break;

            case 3:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=region-metropolitana");
                break;

            case 4:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=ohiggins-maule");
                break;

            case 5:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=region-del-bio-bio");
                break;

            case 6:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=region-de-la-araucania");
                break;

            case 7:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=region-de-los-rios");
                break;

            case 8:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=region-de-los-lagos");
                break;

            case 9:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=aysen-magallanes");
                break;

            // Position 10 or higher repeats the position 0 feed.
            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=chile");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
