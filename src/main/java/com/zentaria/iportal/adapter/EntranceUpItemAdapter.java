/*
 * Binds a list of EntranceTotalItem rows to a caller-chosen row layout, filling three text fields
 * per row. getView inflates the layout only when no recycled view is passed in. It then stores the
 * three TextViews in a DataWrapper tag, so later calls for recycled rows skip the findViewById
 * lookups.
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

public class EntranceUpItemAdapter extends BaseAdapter {
	private Context context;
	private List<EntranceTotalItem> list;
	private LayoutInflater inflater;
	/**
	 * Layout resource id for each row; it must contain entrance_item_bu, entrance_item_effective
	 * and entrance_item_forbid. Inside getView, the local named item at the binding step hides
	 * this field.
	 */
	private int item;

	public EntranceUpItemAdapter(Context context, List<EntranceTotalItem> list,
			int item) {
		super();
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		TextView entrance_item_bu;
		TextView entrance_item_effective;
		TextView entrance_item_forbid;

		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			entrance_item_bu = (TextView) convertView
					.findViewById(R.id.entrance_item_bu);
			entrance_item_effective = (TextView) convertView
					.findViewById(R.id.entrance_item_effective);
			entrance_item_forbid = (TextView) convertView
					.findViewById(R.id.entrance_item_forbid);
			convertView.setTag(new DataWrapper(entrance_item_bu,
					entrance_item_effective, entrance_item_forbid));
		} else {
			// A recycled view is assumed to carry the DataWrapper set when it was first inflated
			// here.
			DataWrapper datawrapper = (DataWrapper) convertView.getTag();
			entrance_item_bu = datawrapper.entrance_item_bu;
			entrance_item_effective = datawrapper.entrance_item_effective;
			entrance_item_forbid = datawrapper.entrance_item_forbid;
		}
		
		EntranceTotalItem item = list.get(position);
		// A null field skips setText, so a recycled row keeps whatever text that field showed for
		// the previous item.
		if(item.getBu()!=null){
			entrance_item_bu.setText(item.getBu());
		}
		if(item.getEffective()!=null){
			entrance_item_effective.setText(item.getEffective());
		}
		if(item.getForbid()!=null){
			entrance_item_forbid.setText(item.getForbid());
		}
		return convertView;
	}

	/**
	 * View holder stored as the row's tag, holding the three text views found when the row was
	 * first inflated.
	 */
	private class DataWrapper {
		private TextView entrance_item_bu;
		private TextView entrance_item_effective;
		private TextView entrance_item_forbid;

		public DataWrapper(TextView entrance_item_bu,
				TextView entrance_item_effective, TextView entrance_item_forbid) {
			super();
			this.entrance_item_bu = entrance_item_bu;
			this.entrance_item_effective = entrance_item_effective;
			this.entrance_item_forbid = entrance_item_forbid;
		}
	}

}
