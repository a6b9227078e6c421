/*
 * Provides the world-news pager. Positions 0 to 7 each become a NewsFragment whose feed is the
 * category endpoint filtered by v[] to america-latina, eeuu, europa, asia, mediooriente, africa,
 * oceania or mundo, and higher positions fall back to america-latina. The page count is whatever
 * was passed to the constructor, so that number and the order of the cases together decide which
 * regions appear.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class InternacionalPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * With 8, position 7 (mundo) is the last page and every page is distinct. With 10, positions 8
     * and 9 add two more america-latina pages.
     */
    int mNumOfTabs;

    public InternacionalPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby fragments plus saved state, so this can be
     * called again for a position already shown; each call returns a new instance.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=america-latina");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=eeuu");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=europa");
                break;

            case 3:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=asia");
                break;

            case 4:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=mediooriente");
                break;

            case 5:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=africa");
                break;

            case 6:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=oceania");
                break;

            case 7:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=mundo");
                break;

            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=america-latina");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
