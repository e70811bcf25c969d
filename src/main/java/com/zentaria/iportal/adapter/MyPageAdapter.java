/*
 * Shows FoodModuleItem images in a ViewPager that never reaches a last page, because the count is
 * Integer.MAX_VALUE and each position is wrapped back into the list. instantiateItem creates a
 * plain ImageView for each page and has CommonUtils load the item's code under "/food/" into it.
 * It adds the view to the container and returns the view itself as the page key, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zentaria.iportal.food.bean.FoodModuleItem;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MyPageAdapter extends PagerAdapter {

	private List<FoodModuleItem> items;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private Context context;

	public MyPageAdapter(Context context, List<FoodModuleItem> items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(context.getResources().getDrawable(R.drawable.zwtb))
		.showImageForEmptyUri(R.drawable.zwtb)
		.showImageOnFail(R.drawable.zwtb)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}

	/**
	 * With Integer.MAX_VALUE pages, the user can keep swiping forward almost without limit.
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// The modulo maps the large pager position onto the list, so position 7 with 3 items shows
		// item 1. The list must not be empty, because a size of 0 makes the modulo throw
		// ArithmeticException.
		CommonUtils.loadImageIntoView(items.get(position%items.size()).getCode(), imageView, context, "/food/");
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(imageView);

		return imageView;
	}
}
