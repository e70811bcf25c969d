/*
 * Binds FoodBaseItem entries to rows with a title and an icon; FoodGroupBuyingAdapter uses it for
 * the voucher list inside each shop row. Rows are reused through a DataWrapper tag holding the two
 * views, and both are refreshed on every call.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodGroupBuyingItemAdapter extends BaseAdapter {

	private Context context;
	private List<FoodBaseItem> list;
	private LayoutInflater inflater;
	/**
	 * Row layout id; it must contain img_icon and tv_title.
	 */
	private int item;

	public FoodGroupBuyingItemAdapter(Context context,int item, List<FoodBaseItem> list) {
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img_icon;
		TextView tv_title;
		// Inflate and look up views only for a new row; the else branch expects the tag set here.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(new DataWrapper(img_icon, tv_title));
		} else {
			DataWrapper datawrapper = (DataWrapper) convertView.getTag();
			img_icon = datawrapper.getImg_icon();
			tv_title = datawrapper.getTv_title();
		}

		// Title and icon are both set on every bind, so a recycled row never keeps the previous
		// item's content.
		tv_title.setText(list.get(position).getTitle());
		//给图片加个背景 图标
		AppUtil.loadMenuIcon(list.get(position).getImgUrl(), img_icon,
				context, "/food/");
		return convertView;
	}

	/**
	 * View holder stored as the row tag, holding the icon and title views.
	 */
	public class DataWrapper {
		ImageView img_icon;
		TextView tv_title;

		public DataWrapper(ImageView img_icon, TextView tv_title) {
			setImg_icon(img_icon);
			setTv_title(tv_title);
		}

		public ImageView getImg_icon() {
			return img_icon;
		}

		public void setImg_icon(ImageView img_icon) {
			this.img_icon = img_icon;
		}

		public TextView getTv_title() {
			return tv_title;
		}

		public void setTv_title(TextView tv_title) {
			this.tv_title = tv_title;
		}
	}
}
