/*
 * Binds one shop's voucher sub-items to rows of a caller-supplied layout. Each row shows the
 * item's price as its title text and loads the item's image by code under the "/food/" path. Row
 * widgets are cached in a SubItemViewHolder kept in the view's tag.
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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GroupBuyingSubItemAdapter extends BaseAdapter {

	private Context context;
	private List<FoodBaseItem> subItems;
	private LayoutInflater inflater;
	private int itemLayoutId;

	public GroupBuyingSubItemAdapter(Context context, int itemLayoutId, 
			List<FoodBaseItem> subItems) {
		this.context = context;
		this.subItems = subItems;
		this.itemLayoutId = itemLayoutId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The sub-item list must be non-null; a null list throws here.
		return subItems.size();
	}

	@Override
	public Object getItem(int position) {
		return subItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView icon;
		TextView title;
		// Only a freshly inflated row searches for img_icon and tv_title; recycled rows take both
		// from the holder.
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);
			icon = (ImageView) convertView.findViewById(R.id.img_icon);
			title = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			convertView.setTag(new SubItemViewHolder(icon, title));
		} else {
			icon = ((SubItemViewHolder)convertView.getTag()).getIcon();
			title = ((SubItemViewHolder)convertView.getTag()).getTitle();
		}
		//内容
		title.setText(subItems.get(position).getPrice());
		//图片
		CommonUtils.loadImageIntoView(subItems.get(position).getCode(), icon, context, "/food/");
		return convertView;
	}
	
	/**
	 * Keeps a row's icon and title views so that rebinding skips findViewById.
	 */
	public class SubItemViewHolder {
		ImageView icon;
		TextView title;
		
		public SubItemViewHolder(ImageView icon, TextView title) {
			setIcon(icon);
			setTitle(title);
		}

		public ImageView getIcon() {
			return icon;
		}

		public TextView getTitle() {
			return title;
		}

		public void setIcon(ImageView icon) {
			this.icon = icon;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}
		
		

		
	}
}
