/*
 * Turns each pager tab position into a NewsFragment and reports the tab count passed to the
 * constructor. Position 0 uses a different search host and the two-argument newInstance with true.
 * Positions 1 to 11 use region feeds, some from a categories listing and some from a tags listing.
 * Positions 12 to 17 pass an empty string, and other positions yield null.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class TimelinePagerAdapter extends FragmentStatePagerAdapter{

	/**
	 * Set once in the constructor and never changed afterwards.
	 */
	int mNumOfTabs;

	public TimelinePagerAdapter(FragmentManager fm, int NumOfTabs) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment;
		switch (position) {
		case 0:
			// Only this position calls the overload that takes a second argument, here true.
			fragment = NewsFragment.newInstance("http://search.news-portal.example/?format=json&content=true", true);
			break;
		case 1:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=zona-norte");
			break;
		case 2:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=region-de-valparaiso");
			break;
		case 3:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=region-metropolitana");
			break;
		case 4:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=ohiggins-maule");
			break;
		case 5:
			// This URL carries two v[] values, so this tab's feed names two tags in one request.
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/tags/?format=json&content=true&v[]=concepcion&v[]=talcahuano");
			break;
		case 6:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/tags/?format=json&content=true&v[]=los-angeles");
			break;
		case 7:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/tags/?format=json&content=true&v[]=temuco");
			break;
		case 8:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/tags/?format=json&content=true&v[]=valdivia");
			break;
		case 9:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/tags/?format=json&content=true&v[]=osorno");
			break;
		case 10:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/tags/?format=json&content=true&v[]=puerto-montt");
			break;
		case 11:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=aysen-magallanes");
			break;
		case 12:
			fragment = NewsFragment.newInstance("");
			break;
		case 13:
			fragment = NewsFragment.newInstance("");
			break;
		case 14:
			fragment = NewsFragment.newInstance("");
			break;
		case 15:
			fragment = NewsFragment.newInstance("");
			break;
		case 16:
			fragment = NewsFragment.newInstance("");
			break;
		case 17:
			fragment = NewsFragment.newInstance("");
			break;
		default:
			fragment = null;
			break;

		}

		return fragment;

	}

	@Override
	public int getCount() {
		// The pager requests positions 0 to mNumOfTabs - 1, so this value decides which switch
		// cases are ever reached; for example, 12 tabs stops at position 11.
		return mNumOfTabs;
	}

}
