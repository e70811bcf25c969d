/*
 * Renders each LifeWalkBaseBean as a list row in one of two layouts, picked by its fun type, and
 * opens another screen when a clickable row is tapped. getView inflates or reuses a row, caches
 * its six child views in a DataWrapper tag, then shows either the plain layout (type "0") or the
 * clickable one (any other type). The icon is loaded through the shared ImageLoader with one set
 * of options. Taps go to InfoClick, which reads the bean from the same list: type "1" opens a web
 * view and type "2" opens the bean's own activity class with the current factory id.
 */
package com.zentaria.iportal.life.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class AtyAreaLifeInfoAdapter extends BaseAdapter {

	private Context context;
	private List<LifeWalkBaseBean> list;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	/**
	 * Read only when a tap happens, so a value set through setFactoryId also reaches rows that
	 * were built earlier.
	 */
	private String factoryId="";
	
	public AtyAreaLifeInfoAdapter(Context context,
			List<LifeWalkBaseBean> list ,String factoryId) {
		this.context = context;
		this.list = list;
		this.factoryId = factoryId;
		this.inflater = LayoutInflater.from(context);
		// An empty URL and a failed load both show banner_default. resetViewBeforeLoading clears a
		// recycled ImageView so the previous row's icon is not shown while the new one loads.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ly_base_walk = null;
		RelativeLayout rl_base_walk = null;
		ImageView img_no_walk = null;
		ImageView img_yes_walk = null;
		TextView tv_no_walk = null;
		TextView tv_yes_walk = null;
		
		// The DataWrapper tag lets reused rows skip findViewById. This assumes every convertView
		// was built here and carries that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.frg_area_life_walk_base, null);
			ly_base_walk = (LinearLayout)convertView.findViewById(R.id.ly_base_walk);
			rl_base_walk = (RelativeLayout)convertView.findViewById(R.id.rl_base_walk);
			img_no_walk = (ImageView)convertView.findViewById(R.id.img_no_walk);
			img_yes_walk = (ImageView)convertView.findViewById(R.id.img_yes_walk);
			tv_no_walk = (TextView)convertView.findViewById(R.id.tv_no_walk);
			tv_yes_walk = (TextView)convertView.findViewById(R.id.tv_yes_walk);
			
			convertView.setTag(new DataWrapper(ly_base_walk,rl_base_walk,img_no_walk,img_yes_walk,tv_no_walk,tv_yes_walk));
		}else{
			DataWrapper wrapper = (DataWrapper) convertView.getTag();
			ly_base_walk = wrapper.ly_base_walk;
			rl_base_walk = wrapper.rl_base_walk;
			img_no_walk = wrapper.img_no_walk;
			img_yes_walk = wrapper.img_yes_walk;
			tv_no_walk = wrapper.tv_no_walk;
			tv_yes_walk = wrapper.tv_yes_walk;
		}
		LifeWalkBaseBean bean = list.get(position);
		// Only "0" gets the plain layout; null, "1", "2" or any other value gets the clickable
		// one.
		if (TextUtils.equals(bean.getFunType(),"0")) {
			// Both visibilities are set on every call because a recycled row may still show the
			// other layout.
			ly_base_walk.setVisibility(View.VISIBLE);
			rl_base_walk.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(bean.getFunIconUrl(), img_no_walk,options);
			tv_no_walk.setText(bean.getFunText());
		}else{
			rl_base_walk.setVisibility(View.VISIBLE);
			ly_base_walk.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(bean.getFunIconUrl(), img_yes_walk,options);
			tv_yes_walk.setText(bean.getFunText());
			// A fresh InfoClick replaces the one left by the row's previous position. The plain
			// layout gets no listener.
			rl_base_walk.setOnClickListener(new InfoClick(position));
		}
		return convertView;
	}

	class DataWrapper{
		LinearLayout ly_base_walk = null;
		RelativeLayout rl_base_walk = null;
		ImageView img_no_walk = null;
		ImageView img_yes_walk = null;
		TextView tv_no_walk = null;
		TextView tv_yes_walk = null;
		public DataWrapper(LinearLayout ly_base_walk,
				RelativeLayout rl_base_walk, ImageView img_no_walk,
				ImageView img_yes_walk, TextView tv_no_walk,
				TextView tv_yes_walk) {
			super();
			this.ly_base_walk = ly_base_walk;
			this.rl_base_walk = rl_base_walk;
			this.img_no_walk = img_no_walk;
			this.img_yes_walk = img_yes_walk;
			this.tv_no_walk = tv_no_walk;
			this.tv_yes_walk = tv_yes_walk;
		}
	}
	
	/**
	 * Keeps only the position and looks the bean up again on each tap, so it sees the list as it
	 * is at click time.
	 */
	private class InfoClick implements View.OnClickListener {

		private int position;

		public InfoClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			LifeWalkBaseBean bean = list.get(position);
			if ("1".equals(bean.getFunType())) {
				// An empty detail URL makes the tap do nothing.
				if (!bean.getFunDetailUrl().equals("")) {
					Intent intent = new Intent(context, AtyAreaLifeWebView.class);

					// The bean's text and detail URL are packed into one GridViewItemInfo sent
					// under the "itemInfo" extra.
					GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setFlag(1);
					gridViewItemInfo.setMenuName(bean.getFunText());
					gridViewItemInfo.setWebURL(bean.getFunDetailUrl());

					intent.putExtra("itemInfo", gridViewItemInfo);
					context.startActivity(intent);
				}
			} else if ("2".equals(bean.getFunType())) {
				// With no intent class the tap is ignored. Any type other than "1" or "2" also
				// does nothing.
				if (bean.getIntentClass() != null) {
					Intent intent = new Intent(context, bean.getIntentClass());
					intent.putExtra("factoryId", factoryId);
					context.startActivity(intent);
				}
			}
		}

	}
	
	/**
	 * Rows already on screen need no rebuild, since InfoClick reads this field only when tapped.
	 */
	public void setFactoryId(String factoryId){
		this.factoryId = factoryId;
	}
}
