/*
 * Builds one NewsFragment per tab position, each loading a category feed URL that differs only in
 * its v[] value, and reports the tab count supplied by the caller. Positions 0 to 5 each have
 * their own category, and getItem creates a new fragment on each call made by the paging base
 * class.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class SociedadPagerAdapter extends FragmentStatePagerAdapter{

	int mNumOfTabs;

	/**
	 * NumOfTabs sets how many pages getCount reports, so the pager asks only for positions 0
	 * through NumOfTabs - 1.
	 */
	public SociedadPagerAdapter(FragmentManager fm, int NumOfTabs) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment;
		switch (position) {
		case 0:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=curiosidades");
			break;
		case 1:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=salud");
			break;
		case 2:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=consejos-de-vida");
			break;
		case 3:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=viral");
			break;
		case 4:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=animales-y-mascotas");
			break;
		case 5:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=test");
			break;
		// Positions past 5 reuse the feed of position 5.
		default:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=test");
			break;

		}

		return fragment;

	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}
}
