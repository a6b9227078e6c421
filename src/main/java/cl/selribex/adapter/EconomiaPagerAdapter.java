/*
 * Supplies the economy pager with NewsFragment pages. Position 0 loads actualidad-economica, 1
 * loads empresas and 2 loads tu-bolsillo through the v[] parameter of the category endpoint, and
 * any other position repeats the position 0 feed.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class EconomiaPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count from the caller; a value of 3 shows exactly the three distinct feeds.
     */
    int mNumOfTabs;

    public EconomiaPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * Runs when the pager needs a fragment for a position. The fragment starts as null, but every
     * branch, default included, assigns one, so a non-null fragment is returned.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=actualidad-economica");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=empresas");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=tu-bolsillo");
                break;

            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=actualidad-economica");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
