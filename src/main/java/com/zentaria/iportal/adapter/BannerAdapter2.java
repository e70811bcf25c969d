/*
 * Feeds an endlessly scrolling banner gallery. Each position maps onto the banner list by modulo,
 * loads that banner's image from its code under the "/food/" path and attaches a click listener.
 * With no banners, it cycles the built-in default images instead. Tapping a banner whose title is
 * "W" opens AtyWebView with a GridViewItemInfo built from the banner, while other titles do
 * nothing.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * banner adapter
 *
 */
public class BannerAdapter2 extends BaseAdapter {

	private Context context;
	private List<FoodBaseItem> banners;
	private UrlConstants mh = new UrlConstants();
	private LayoutInflater inflater;
	
	/**
	 * Fallback images used when the banner list is null or empty; position % 3 picks one, so any
	 * position stays in range.
	 */
	private static final int[] defaultBannerResIds 
		= {R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default};

	public BannerAdapter2(Context context, List<FoodBaseItem> banners) {
		this.context = context;
		this.banners = banners;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position rather than a banner, since positions run far past the list
		// size and would need the modulo mapping.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A near-endless count lets the gallery keep scrolling in one direction, while getView
		// folds each position back onto the real list.
		return Integer.MAX_VALUE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView bannerImg;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_item, null);
			bannerImg = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(new BannerViewHolder(bannerImg));
		} else {
			bannerImg = ((BannerViewHolder)convertView.getTag()).imageView;
		}
		// Example: with 3 banners, position 7 gives 7 % 3 = 1, so the second banner supplies both
		// the image and the click target.
		if (banners != null && !banners.isEmpty()) {
			//广告图和点击事件
			CommonUtils.loadImageIntoView(banners.get(position % banners.size()).getCode(), bannerImg, context, "/food/");
			bannerImg.setOnClickListener(new BannerClickListener(banners.get(position % banners.size()), bannerImg));
		} else {
			//加载默认banner图片
			bannerImg.setImageResource(defaultBannerResIds[position % defaultBannerResIds.length]);
		}
		
		return convertView;

	}

	/**
	 * 广告点击事件
	 */
	protected class BannerClickListener implements View.OnClickListener {

		private FoodBaseItem banner;
		private int index;
		private ImageView bannerView;

		public BannerClickListener(FoodBaseItem banner, ImageView bannerImg) {
			this.banner = banner;
			this.bannerView = bannerImg;
		}
		
		@Override
		public void onClick(View v) {
			if (banner.getTitle().equals("W")) {
				bannerView.setClickable(true);
				GridViewItemInfo tempNotice = new GridViewItemInfo();
				tempNotice.setFlag(1);
				tempNotice.setMenuName(banner.getPrice());
				tempNotice.setWebURL(banner.getIcon());
				Intent intent = new Intent(context, AtyWebView.class);
				intent.putExtra("itemInfo", tempNotice);
				context.startActivity(intent);
			} else if (banner.getTitle().equals("N")) {
			}
		}

	}

	/**
	 * banner resource
	 *
	 */
	public class BannerViewHolder {

		ImageView imageView = null;

		public BannerViewHolder(ImageView imageView) {
			this.imageView = imageView;
		}

	}
}
