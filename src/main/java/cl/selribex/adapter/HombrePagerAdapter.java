/*
 * Builds the pages of a four-category pager. Positions 0 to 3 become NewsFragments for the
 * category endpoint with v[] set to datos-hombre, mecanica, comer-y-beber and paternidad, in that
 * order. Every other position gets the datos-hombre feed again, and getCount returns the tab count
 * given at construction.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class HombrePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A count of 4 matches the four distinct cases. A larger count adds repeated datos-hombre
     * pages, and a smaller one hides the last categories; for example, 2 drops comer-y-beber and
     * paternidad.
     */
    int mNumOfTabs;

    public HombrePagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=datos-hombre");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=mecanica");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=comer-y-beber");
                break;

            case 3:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=paternidad");
                break;

            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=datos-hombre");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
