/*
 * Binds EntranceTotalItem entries to rows holding three text views, bu, effective and forbid, in a
 * layout picked by resource id. getView inflates that layout only for new rows, keeps the three
 * views in an EntranceItemHolder tag, and reuses them when the list hands back a recycled view.
 * EntranceUpAdapter creates one of these per section row to fill a nested list.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.EntranceTotalItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class EntranceItemAdapter extends BaseAdapter {
	private Context context;
	private List<EntranceTotalItem> items;
	private LayoutInflater inflater;
	private int layoutResId;

	public EntranceItemAdapter(Context context,List<EntranceTotalItem> items,int layoutResId) {
		this.context = context;
		this.items = items;
		this.layoutResId = layoutResId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntranceItemHolder holder = null;
		TextView bu = null;
		TextView effective = null;
		TextView forbid = null;
		if(convertView == null){
			convertView = inflater.inflate(layoutResId, null);
			bu = (TextView)convertView.findViewById(R.id.entrance_item_bu);
			effective = (TextView)convertView.findViewById(R.id.entrance_item_effective);
			forbid = (TextView)convertView.findViewById(R.id.entrance_item_forbid);
			holder = new  EntranceItemHolder(bu, effective, forbid);
			convertView.setTag(holder);
		}else{
			holder = (EntranceItemHolder)convertView.getTag();
			bu = holder.bu;
			effective = holder.effective;
			forbid = holder.forbid;
		}
		EntranceTotalItem item = items.get(position);
		// A null value leaves the view's text untouched, so on a recycled row that field keeps the
		// text of the entry bound there before.
		if(item.getBu() != null){
			bu.setText(item.getBu());
		}
		if(item.getEffective() != null){
			effective.setText(item.getEffective());
		}
		if(item.getForbid() != null){
			forbid.setText(item.getForbid());
		}
		return convertView;
	}

	/**
	 * Holds the three lookups so recycled rows skip findViewById.
	 */
	private class EntranceItemHolder{
		private TextView bu;
		private TextView effective;
		private TextView forbid;
		
		public EntranceItemHolder(TextView bu,TextView effective,TextView forbid){
			this.bu = bu;
			this.effective = effective;
			this.forbid = forbid;
		}
	}
	
	
}
