/*
 * Shows each MessageTypeResult as one text row with its type name in black, and reuses rows
 * through a one-field view holder. The passed layout must contain a TextView with id tv_title from
 * the com.zentaria.dallas_mo resources.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.MessageTypeResult;

import java.util.List;

public class MessageTypeAdapter extends BaseAdapter {
	
	private Context context = null;
	private List<MessageTypeResult> items = null;
	private int layoutId;
	private LayoutInflater inflater;
	
	public MessageTypeAdapter(Context context, List<MessageTypeResult> items,
			int layoutId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	 
	@Override
	public int getCount() {
		// The list must be non-null. An empty list gives no rows.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView titleId = null;
		if (convertView == null) {
			
			// The title view is looked up only on first inflation and kept in the tag for reuse.
			convertView = inflater.inflate(this.layoutId, null);
			titleId = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(new MessageTypeViewHolder(titleId));
		} else {
			MessageTypeViewHolder holder = (MessageTypeViewHolder)convertView.getTag();
			titleId = holder.titleText;
		}
		
		MessageTypeResult mr = items.get(position);
		titleId.setText(mr.getmType());
		titleId.setTextColor(context.getResources().getColor(R.color.black));
		
		return convertView;
	}
	
	/**
	 * Holds the title view of one inflated row. It is created once per row and read back from the
	 * tag.
	 */
	private class MessageTypeViewHolder{
		TextView titleText = null;
		
		public MessageTypeViewHolder(TextView titleText){
			this.titleText = titleText;
		}
	}

}
