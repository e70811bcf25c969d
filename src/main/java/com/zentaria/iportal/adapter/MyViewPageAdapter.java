/*
 * Pages through FoodBaseItem images with one ImageView per item, and the count equals the list
 * size, so paging stops at the last item. Each page loads the item's code under "/food/" through
 * CommonUtils. Each page also gets a click listener bound to its position, and a click opens a web
 * view only for items whose title is "W".
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class MyViewPageAdapter extends PagerAdapter {

	private List<FoodBaseItem> beans;
	private Context context;

	public MyViewPageAdapter(Context context, List<FoodBaseItem> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((ImageView)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// Positions here stay below beans.size(), so the modulo leaves them unchanged.
		CommonUtils.loadImageIntoView(beans.get(position%beans.size()).getCode(), imageView, context, "/food/");
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new PageClickListener(position));
		container.addView(imageView);
		return imageView;
	}

	private class PageClickListener implements View.OnClickListener{

		int position;

		public PageClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// For any other title the click does nothing. The item's price and icon values go to
			// openWebView as arguments, along with 1 and the personal_tailor color.
			if ("W".equals(beans.get(position).getTitle())) {
				CommonUtils.openWebView(context, 1, beans.get(position).getPrice(),
						beans.get(position).getIcon(), R.color.personal_tailor);
			}
		}
	}
}
