/*
 * Supplies the pages of a tabbed pager: getItem turns a tab position into a NewsFragment for one
 * category feed, and getCount returns the tab count fixed in the constructor. The URLs share one
 * base and differ only in the v[] category value, with six distinct categories on positions 0 to
 * 5.
 */
package cl.selribex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cl.selribex.fragment.NewsFragment;

public class TecnologiaPagerAdapter extends FragmentStatePagerAdapter{

	int mNumOfTabs;

	public TecnologiaPagerAdapter(FragmentManager fm, int NumOfTabs) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment;
		switch (position) {
		case 0:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=ciencia");
			break;
		case 1:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=inventos-y-descubrimientos");
			break;
		case 2:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=astronomia");
			break;
		case 3:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=internet");
			break;
		case 4:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=moviles-y-computacion");
			break;
		case 5:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=videojuegos");
			break;
		// Positions beyond 5 fall back to the feed of position 0, so the pager still gets a
		// fragment if the tab count exceeds six.
		default:
			fragment = NewsFragment.newInstance("http://www.news-portal.example/lista/notas/categorias/?format=json&content=true&v[]=ciencia");
			break;

		}

		return fragment;

	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}

}
