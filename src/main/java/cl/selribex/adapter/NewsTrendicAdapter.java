/*
 * Builds a most-read pager. Positions 0 to 2 each create a NewsTrendicFragment for the same static
 * masleido.json URL and differ only in the key passed with it. Any other position falls back to a
 * plain NewsFragment for the chile category feed.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;
import cl.selribex.fragment.NewsTrendicFragment;

public class NewsTrendicAdapter extends FragmentStatePagerAdapter{

    /**
     * Keys passed to NewsTrendicFragment together with the shared URL; positions 0, 1 and 2 send
     * MAS_LEIDOS, MAS_NACIONAL and MAS_DEPORTES.
     */
    static public final String MAS_LEIDOS = "masleido";
    static public final String MAS_NACIONAL = "masNacional";
    static public final String MAS_DEPORTES = "masDeporte";

    private int mNumOfTabs;

    public NewsTrendicAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsTrendicFragment.newInstance( "http://www.noticias-radio.example/static/masleido.json" , MAS_LEIDOS);
                break;

            case 1:
                fragment = NewsTrendicFragment.newInstance( "http://www.noticias-radio.example/static/masleido.json" , MAS_NACIONAL);
                break;

            case 2:
                fragment = NewsTrendicFragment.newInstance( "http://www.noticias-radio.example/static/masleido.json" , MAS_DEPORTES);
                break;

            // With a count of 4, position 3 lands here and gets a different fragment type from the
            // first three pages.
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
