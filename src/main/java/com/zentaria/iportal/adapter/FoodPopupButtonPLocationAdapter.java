/*
 * Shows FoodFilterLocation entries as single text rows and highlights the row whose index equals
 * selection with the pressed drawable and food_main text colour. Every other row gets the normal
 * drawable and black text. setPressPostion changes which row is highlighted; the list must be
 * refreshed before the change shows.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodFilterLocation;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodPopupButtonPLocationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<FoodFilterLocation> list;
	private int resource;
	private int normalBg;
	private int pressBg;
	/**
	 * Starts at 0, so the first row is highlighted until a caller picks another.
	 */
	private int selection;

	public FoodPopupButtonPLocationAdapter(Context context, int resource, List<FoodFilterLocation> list) {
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
		if(convertView == null){
			convertView = inflater.inflate(resource, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh = new ViewHolder(tv_name);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
			tv_name = vh.getTv_name();
		}
		
		tv_name.setText(list.get(position).getText());
		// The location's value is kept as the row's tag alongside the shown text.
		tv_name.setTag(list.get(position).getValue());
		
		// Both branches set background and colour because rows are recycled: if the highlighted
		// view for row 0 is reused for row 5, the else branch resets it to normal and black.
		if (position == selection) {
			tv_name.setBackgroundResource(pressBg);
			tv_name.setTextColor(context.getResources().getColor(R.color.food_main));
		} else {
			tv_name.setBackgroundResource(normalBg);
			tv_name.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_name;

		public ViewHolder(TextView tv_name) {
			super();
			setTv_name(tv_name);
		}

		public TextView getTv_name() {
			return tv_name;
		}

		public void setTv_name(TextView tv_name) {
			this.tv_name = tv_name;
		}
	}

	/**
	 * Any int is accepted; a value outside 0..getCount()-1, such as -1, matches no row, so nothing
	 * is highlighted.
	 */
	public void setPressPostion(int position) {
		selection = position;
	}
}
