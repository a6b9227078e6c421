/*
 * Maps each tab position of a pager to a NewsFragment built for one category feed URL, and reports
 * the tab count given at construction. The paging base class calls getItem whenever a page needs a
 * fresh fragment, so each call builds a new instance.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class OpinionPagerAdapter extends FragmentStatePagerAdapter{

	/**
	 * Returned unchanged by getCount; nothing checks it against the four mapped positions.
	 */
	int mNumOfTabs;

	public OpinionPagerAdapter(FragmentManager fm, int NumOfTabs) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment;
		switch (position) {
		case 0:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=los-columnistas-tv");
			break;
		case 1:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=entrevistas");
			break;
		case 2:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=tu-voz");
			break;
		case 3:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=fotos-ciudadanas");
			break;
		// Any position above 3 falls back to the same feed as position 0.
		default:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=los-columnistas-tv");
			break;

		}

		return fragment;

	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}

}
