/*
 * Shows a list of key/value beans in an Android list or spinner view, one row per entry, with only
 * the entry's value as the row's text. Each row comes from one fixed layout, and recycled rows are
 * reused rather than inflated again.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CommonChoiceAdapter extends BaseAdapter {
	
	private List<SimpleKeyValue> datas;
	
	private LayoutInflater inflater; 
	
	public CommonChoiceAdapter(Context mContext,List<SimpleKeyValue> datas) {
		this.datas = datas;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view draws no rows instead of failing.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public SimpleKeyValue getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the layout's params while leaving
			// the attaching to the list view.
			convertView = inflater.inflate(R.layout.activity_simaple_item, parent, false);
		}
		SimpleKeyValue obj = datas.get(position);
		TextView textView = ViewFinder.findViewCached(convertView, R.id.simaple_item_tv);
		// Only the value is displayed; callers read the key through getItem.
		textView.setText(obj.getValue());
		return convertView;
	}

}
