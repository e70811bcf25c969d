/*
 * Shows first-level sections: each EntranceTotalUp entry becomes a row with a title and a nested
 * ListView whose rows come from an EntranceItemAdapter over that entry's own list. getView reuses
 * the title and list views through an EntranceUpHolder tag and builds a new inner adapter each
 * time a row is bound.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportalandroid.R;

import java.util.List;

//适配一级列表
public class EntranceUpAdapter extends BaseAdapter {

	private Context context;
	private List<EntranceTotalUp> entries;
	private LayoutInflater inflater;
	private int layoutResId;

	public EntranceUpAdapter(Context context, List<EntranceTotalUp> entries,int layoutResId) {
		this.context = context;
		this.entries = entries;
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntranceUpHolder holder = null;
		TextView tv = null;
		ListView list = null;
		if(convertView == null){
			convertView = inflater.inflate(layoutResId, null);
			tv = (TextView)convertView.findViewById(R.id.entrance_up_tx);
			list = (ListView)convertView.findViewById(R.id.entrance_up_listView);
			holder = new EntranceUpHolder(tv, list);
			convertView.setTag(holder);
		}else{
			holder = (EntranceUpHolder)convertView.getTag();
			tv = holder.titleView;
			list = holder.listView;
		}
		EntranceTotalUp entry = entries.get(position);
		// A section is drawn only when it has a caseArea and a non-empty list; otherwise a
		// recycled row keeps the title and inner adapter of the section it showed before. getList
		// has to return a list here, since size is called on it directly.
		if(entry.getCaseArea() != null && entry.getList().size() != 0){
			tv.setText(entry.getCaseArea());
			// The inner rows use aty_entrance_up_item, which has to hold the three ids
			// EntranceItemAdapter looks up.
			list.setAdapter(new EntranceItemAdapter(context, entry.getList(), R.layout.aty_entrance_up_item));
		}
		return convertView;
	}

	private class EntranceUpHolder{
		private TextView titleView;
		private ListView listView;
		
		public EntranceUpHolder(TextView titleView,ListView listView){
			this.titleView = titleView;
			this.listView = listView;
		}
		
	}
}
