/*
 * Lists arbitrary objects as single lines of text, using each item's toString in the
 * leavesimapleitem layout.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import java.util.List;

public class SimpleTextAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> items;
	private LayoutInflater inflater;
	public SimpleTextAdapter(Context context,List<T>items){
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Only new rows are inflated; a recycled row is reused and its text overwritten on every
		// call, with the TextView looked up each time since no holder is kept.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.leavesimapleitem, null);
		}
		((TextView)convertView.findViewById(R.id.leave_application_simaple_item_tv)).setText(items.get(position).toString());
		return convertView;
	}

}
