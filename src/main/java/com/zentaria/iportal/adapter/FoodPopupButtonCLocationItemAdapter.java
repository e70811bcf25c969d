/*
 * Binds FoodBaseItem entries to rows showing a title and a description, serving as the nested
 * child list inside each FoodPopupButtonCLocationAdapter row. Rows are inflated once and reused
 * through a ViewHolder, and each bind rewrites both texts and stores the item's value as the title
 * view's tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodPopupButtonCLocationItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<FoodBaseItem> list;
	private int resource;
	private int normalBg;
	private int pressBg;
	private int selection;

	public FoodPopupButtonCLocationItemAdapter(Context context, int resource, List<FoodBaseItem> list) {
		this.context = context;
		this.list = list;
		this.resource = resource;
		initParams();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	private void initParams() {
		normalBg = R.drawable.food_popu_normal;
		pressBg = R.drawable.food_popu_press;
		selection = 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		TextView tv_name = null;
		TextView tv_desc1 = null;
		if(convertView == null){
			// Inflated without a parent, so the root's layout params from the XML are ignored.
			convertView = inflater.inflate(resource, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_desc1 = (TextView) convertView.findViewById(R.id.tv_desc1);
			vh = new ViewHolder(tv_name, tv_desc1);
			convertView.setTag(vh);
		}else{
			// A recycled row still holds the ViewHolder set when it was inflated, so no
			// findViewById runs on reuse.
			vh = (ViewHolder) convertView.getTag();
			tv_name = vh.getTv_name();
			tv_desc1 = vh.getTv_desc1();
		}
		
		// Both texts are set on every bind; skipping either would leave a recycled row showing the
		// text of the item it displayed before.
		tv_name.setText(list.get(position).getTitle());
		tv_desc1.setText(list.get(position).getDesc1());
		// The item's value rides on the title view as its tag, so code holding only the row view
		// can recover it.
		tv_name.setTag(list.get(position).getValue());
		
		return convertView;
	}
	
	/**
	 * Caches the two text views of one inflated row.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_desc1;

		public ViewHolder(TextView tv_name, TextView tv_desc1) {
			super();
			setTv_desc1(tv_desc1);
			setTv_name(tv_name);
		}

		public TextView getTv_name() {
			return tv_name;
		}

		public void setTv_name(TextView tv_name) {
			this.tv_name = tv_name;
		}

		public TextView getTv_desc1() {
			return tv_desc1;
		}

		public void setTv_desc1(TextView tv_desc1) {
			this.tv_desc1 = tv_desc1;
		}
	}

	public void setPressPostion(int position) {
		selection = position;
	}
}
