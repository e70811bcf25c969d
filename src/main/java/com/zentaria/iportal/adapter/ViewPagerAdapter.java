/*
 * Pages through a fixed list of prebuilt Views. instantiateItem adds the view at a position to the
 * container and returns that view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again. A null list gives zero pages.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public ViewPagerAdapter(List<View> views){
		this.views = views;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(container != null){
			container.removeView(views.get(position));
		}
	}

	@Override
	public int getCount() {
	    return this.views == null ? 0 : this.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    container.addView(views.get(position));
	    return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
