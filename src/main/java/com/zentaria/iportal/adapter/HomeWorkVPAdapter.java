/*
 * Serves a list of RecyclerViews as ViewPager pages, adding a view to the container when its page
 * is created and removing it when destroyed, so each page object is the view itself. Titles come
 * from the titles array when one is given, otherwise from each view's tag.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class HomeWorkVPAdapter extends PagerAdapter{
	private List<RecyclerView> views;
	private String[] titles;

	public HomeWorkVPAdapter(final List<RecyclerView> views){
		this.views = views;
	}

	public HomeWorkVPAdapter(List<RecyclerView> views, String[] titles) {
		this.views = views;
		this.titles = titles;
	}

	private static int positiveHash(View view) {
		final int hash = view.hashCode();
		return Math.abs(hash);
	}

	/**
	 * After removal, getItemPosition returns POSITION_NONE for the dropped view, so ViewPager
	 * destroys that page on the update that notifyDataSetChanged starts.
	 */
	public void removePage(ViewPager vp, RecyclerView view) {
		views.remove(view);
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		if (views == null) {
			return 0;
		}
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int index = this.views.indexOf((RecyclerView) object);
		if (index == -1) {
			return POSITION_NONE;
		} else {
			return index;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (titles != null) {
			// The titles array must have an entry for every page index.
			return titles[position];
		}
		RecyclerView view= views.get(position);
		// Without titles, the title is the view's tag, which must be a CharSequence or null.
		return (CharSequence) view.getTag() ;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
