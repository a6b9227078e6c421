/*
 * Maps the pager's tab positions to NewsFragment pages, each loading the category endpoint with a
 * different v[] value. Positions 0 to 6 get tips, salud-mujer, vida-sana, pareja, maternidad,
 * moda-y-belleza and poder-femenino. Any other position, negative values included, gets the tips
 * feed. The caller fixes the page count at construction.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class MujerPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount; with 7, each of the seven categories appears exactly once.
     */
    int mNumOfTabs;

    public MujerPagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * Each call creates a new fragment; the switch only chooses which URL is handed to
     * NewsFragment.newInstance.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=tips");
                break;

            case 1:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=salud-mujer");
                break;

            case 2:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=vida-sana");
                break;

            case 3:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=pareja");
                break;

            case 4:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=maternidad");
                break;

            case 5:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=moda-y-belleza");
                break;

            case 6:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=poder-femenino");
                break;

            // For example, position 7 with a count of 8 ends here and repeats the tips page.
            default:
                fragment = NewsFragment.newInstance("http://www.noticias-radio.example/lista/notas/categorias/?format=json&content=true&v[]=tips");
                break;

        }

        return fragment;

    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
