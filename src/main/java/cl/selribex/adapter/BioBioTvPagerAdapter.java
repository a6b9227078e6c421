/*
 * Supplies pages to a view pager. Every position, whatever its value, becomes a NewsFragment for
 * the same category feed. The number of pages is the count the caller passes in.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class BioBioTvPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count returned unchanged by getCount; with 0 the pager has no pages.
     */
    int mNumOfTabs;

    public BioBioTvPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            // Case 0 and default build identical fragments, so a count of 3 gives three pages
            // showing the same list.
            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=group-biobiochiletv");
                break;

            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=group-biobiochiletv");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
