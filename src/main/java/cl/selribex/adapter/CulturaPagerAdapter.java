/*
 * Maps view pager positions to NewsFragment instances. Each one points at the category list
 * endpoint with a different v[] value, so each tab loads its own JSON feed. Positions 0 to 6 have
 * their own categories, and any other position reuses the position 0 feed. The tab count comes
 * from the caller and getCount only returns it.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class CulturaPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Seven distinct cases exist. A count of 5 leaves positions 5 and 6 (artes-visuales,
     * blogs-arte-cultura) unreachable.
     */
    int mNumOfTabs;

    public CulturaPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * FragmentStatePagerAdapter calls this whenever a page needs a fragment, including after it
     * has discarded one, so each call builds a new fragment.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=actualidad-cultural");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=musica");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=teatro");
                break;

            case 3:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=libros");
                break;

            case 4:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=patrimonio");
                break;

            case 5:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=artes-visuales");
                break;

            case 6:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=blogs-arte-cultura");
                break;

            // Fallback for positions above 6; for example, position 8 with a count of 9 repeats
            // the actualidad-cultural feed.
            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=actualidad-cultural");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
