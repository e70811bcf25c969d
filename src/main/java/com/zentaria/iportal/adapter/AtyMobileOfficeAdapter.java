/*
 * Binds GridViewItemInfo entries to rows of the aty_mobile_officeing_item layout, showing each
 * entry's menu name and its message count as text in a bubble view. Each inflated row stores its
 * two TextViews in a DataWrapper tag, so recycled rows skip the findViewById calls.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyMobileOfficeAdapter extends BaseAdapter{

	/**
	 * Read on every getCount and getView call, so edits to this list appear once the adapter is
	 * notified.
	 */
	public List<GridViewItemInfo> list;
	public Context context;
	private LayoutInflater inflater;
	public AtyMobileOfficeAdapter(Context context,List<GridViewItemInfo> list){
	 this.context = context;
	 this.list  = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_mobile_office_name = null;
		TextView tv_mobile_office_bubble = null;
		// A new row looks up both TextViews and caches them; a recycled row gets them from its
		// tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.aty_mobile_officeing_item, null);
			tv_mobile_office_name   = (TextView) convertView.findViewById(R.id.tv_mobile_office_name);
			tv_mobile_office_bubble = (TextView) convertView.findViewById(R.id.tv_mobile_office_bubble);
			convertView.setTag(new DataWrapper(tv_mobile_office_name, tv_mobile_office_bubble));
		}else{
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			tv_mobile_office_name   = dataWrapper.getTv_mobile_office_name();
			tv_mobile_office_bubble = dataWrapper.getTv_mobile_office_bubble();
		}
		
		
		
		tv_mobile_office_name.setText(list.get(position).getMenuName());
		// The count is turned into a String because setText(int) would treat the number as a
		// string resource id; a count of 0 shows "0".
		tv_mobile_office_bubble.setText(Integer.toString(list.get(position).getMsgCount()));
		return convertView;
	}
	
	/**
	 * View holder stored with setTag on each row.
	 */
	private class DataWrapper{
		private TextView  tv_mobile_office_name;
		private TextView  tv_mobile_office_bubble;
		public DataWrapper(TextView tv_mobile_office_name,TextView  tv_mobile_office_bubble){
			this.tv_mobile_office_name = tv_mobile_office_name;
			this.tv_mobile_office_bubble = tv_mobile_office_bubble;
		}
		
		
		public TextView getTv_mobile_office_name() {
			return tv_mobile_office_name;
		}


		public void setTv_mobile_office_name(TextView tv_mobile_office_name) {
			this.tv_mobile_office_name = tv_mobile_office_name;
		}


		public TextView getTv_mobile_office_bubble() {
			return tv_mobile_office_bubble;
		}


		public void setTv_mobile_office_bubble(TextView tv_mobile_office_bubble) {
			this.tv_mobile_office_bubble = tv_mobile_office_bubble;
		}
	
	}

}
