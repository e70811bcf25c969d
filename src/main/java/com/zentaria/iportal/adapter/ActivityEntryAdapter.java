/*
 * Feeds a list view with one text row per enrollment item, showing each item's name in a
 * single-text layout that is reused when rows are recycled.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ActivityEntryAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ActivityEnrollItemDetail> datas;
	
	public ActivityEntryAdapter(Context mContext, List<ActivityEnrollItemDetail> datas){
		this.datas=datas;
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return datas==null ? 0 : datas.size();
	}

	@Override
	public ActivityEnrollItemDetail getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a null convertView inflates the layout, with no
		// parent, so the root element's layout attributes are not applied.
		if (convertView==null) convertView = inflater.inflate(R.layout.activity_simaple_item, null);
		ActivityEnrollItemDetail obj = datas.get(position);
		TextView textView = ViewFinder.findViewCached(convertView, R.id.simaple_item_tv);
		textView.setText(obj.getItem_name());
		return convertView;
	}

}
