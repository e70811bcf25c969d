/*
 * Shows FoodBaseItem titles as single selectable rows, marking the row at selection with the
 * pressed filter-button drawable and white text. Every other row gets the normal drawable and
 * black text. Each row's value is stored as its tag, and setPressPostion moves the highlight; the
 * list must be refreshed before it shows.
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

public class FoodPopupButtonSingleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<FoodBaseItem> list;
	private int resource;
	private int normalBg;
	private int pressBg;
	private int selection;

	public FoodPopupButtonSingleAdapter(Context context, int resource, List<FoodBaseItem> list) {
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
		// Uses filter-button drawables rather than the popup drawables of the location adapters.
		normalBg = R.drawable.food_filter_sbtn;
		pressBg = R.drawable.food_filter_sbtn_press;
		// Starts at 0, so the first item is shown as chosen by default.
		selection = 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		TextView tv_single_item = null;
		if(convertView == null){
			convertView = inflater.inflate(resource, null);
			tv_single_item = (TextView) convertView.findViewById(R.id.tv_single_item);
			vh = new ViewHolder(tv_single_item);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
			tv_single_item = vh.getTv_single_item();
		}
		
		tv_single_item.setText(list.get(position).getTitle());
		// Keeps the item's value on the view so it can be read back from the row alone.
		tv_single_item.setTag(list.get(position).getValue());
		
		// With selection at 2, only row 2 gets the pressed drawable and white text; rows 0, 1 and
		// 3 are reset to normal and black, which also clears styling left on recycled views.
		if (position == selection) {
			tv_single_item.setBackgroundResource(pressBg);
			tv_single_item.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tv_single_item.setBackgroundResource(normalBg);
			tv_single_item.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_single_item;

		public ViewHolder(TextView tv_single_item) {
			super();
			setTv_single_item(tv_single_item);
		}

		public TextView getTv_single_item() {
			return tv_single_item;
		}

		public void setTv_single_item(TextView tv_single_item) {
			this.tv_single_item = tv_single_item;
		}
	}

	/**
	 * Out-of-range values, such as -1, highlight no row at all.
	 */
	public void setPressPostion(int position) {
		selection = position;
	}
}
