/*
 * Shows a list of ActivityEnrollItemDetail entries as one text row each, holding the entry's item
 * name. A row view is inflated once and then reused whenever the list passes it back.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ActivityEnrollAdapter extends android.widget.BaseAdapter {
	private List<ActivityEnrollItemDetail> details;
	private LayoutInflater inflater;
	
	public ActivityEnrollAdapter(Context context,List<ActivityEnrollItemDetail> details){
		this.details =details;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked to read from it.
		return (details == null)?0:details.size();
	}

	@Override
	public ActivityEnrollItemDetail getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The view is inflated only when no recycled view is supplied. A reused row keeps its
			// layout, and only its text changes.
			convertView = inflater.inflate(R.layout.activity_simaple_item, null);
		}
		ActivityEnrollItemDetail detail = details.get(position);
		TextView tvDetail = (TextView) ViewFinder.findViewCached(convertView, R.id.simaple_item_tv);
		tvDetail.setText(detail.getItem_name());
		return convertView;
	}

}
