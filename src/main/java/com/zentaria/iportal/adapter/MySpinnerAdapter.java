/*
 * Shows each element of a generic list as its toString() text in the single TextView of the
 * leavesimapleitem layout, using the list size as the count, the element as the item and the
 * position as the id.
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

/**
 * 请假申请数据适配器
 */
public class MySpinnerAdapter<T> extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<T> choiceData;
	
	public MySpinnerAdapter(Context context,List<T> choiceData){
		this.context = context;
		this.choiceData = choiceData;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return choiceData.size();
	}

	@Override
	public Object getItem(int position) {
		return choiceData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a new row on every call whatever convertView holds; with a null parent, the
		// layout root's XML layout parameters are not applied.
		convertView = inflater.inflate(R.layout.leavesimapleitem,null);
		TextView tv_item = (TextView)convertView.findViewById(R.id.leave_application_simaple_item_tv);
		// A null element throws here, because toString() is called on it.
		tv_item.setText(choiceData.get(position).toString());
		
		return convertView;
	}
	
}
