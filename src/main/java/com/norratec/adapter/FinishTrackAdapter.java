/*
 * Renders each FormTrackMessageFinish entry as a row with a bracketed title, a publisher name, a
 * publish time and an embedded list. A new row is inflated from layoutRes and its four views are
 * kept in a FinishTrackHolder tag for reuse. Every getView call gives the embedded list a fresh
 * FormTrackAdapter2 built from the entry's getMsg() data and a fixed row layout.
 */
package com.norratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessageFinish;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FinishTrackAdapter extends BaseAdapter {

	private Context context;
	private List<FormTrackMessageFinish> items;
	private int layoutRes;
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list, not a copy; layoutRes must contain the three text views and the
	 * list view looked up in getView.
	 */
	public FinishTrackAdapter(Context context, List<FormTrackMessageFinish> items, int layoutRes) {
		super();
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;

		inflater = (LayoutInflater) this.context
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

		TextView tvTitleName = null;

		TextView tvPublishName = null;

		TextView tvPublishTime = null;

		ListView lvFinish = null;
		// New rows look up their views once and cache them in a FinishTrackHolder tag; recycled
		// rows read them back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					layoutRes, null);
			tvTitleName = (TextView) convertView.findViewById(R.id.form_title_name);
			tvPublishName = (TextView) convertView.findViewById(R.id.form_publish_name);
			tvPublishTime = (TextView) convertView.findViewById(R.id.form_publish_time);
			lvFinish = (ListView) convertView.findViewById(R.id.form_finish_end_listview);

			convertView.setTag((new FinishTrackHolder(tvTitleName, tvPublishName, tvPublishTime, lvFinish)));
		} else {
			FinishTrackHolder holder = (FinishTrackHolder) convertView.getTag();
			tvTitleName = holder.getTitleView();
			tvPublishName = holder.getPublisherView();
			tvPublishTime = holder.getTimeView();
			lvFinish = holder.getListView();
		}
		FormTrackMessageFinish item = items.get(position);
		if (item.getTitleName() != null) {
			// The title is wrapped in square brackets, so a title of Travel shows as [Travel]. A
			// null title, name or time leaves the view's current text unchanged.
			tvTitleName.setText("["+item.getTitleName()+ "]" );
		}
		if (item.getPublishName() != null) {
			tvPublishName.setText(item.getPublishName());
		}

		if (item.getPublishTime() != null) {
			tvPublishTime.setText(item.getPublishTime());
		}

		// A new nested adapter is built on every call, recycled rows included, so the embedded
		// list always shows this entry's messages. Its row layout is fixed here rather than taken
		// from layoutRes.
		lvFinish.setAdapter(new FormTrackAdapter2(context,  items.get(position).getMsg(), R.layout.aty_all_form_track_item_up_finish));


		return convertView;
	}

	/**
	 * Caches one row's title, publisher, time and list views; the constructor only forwards each
	 * argument to its setter.
	 */
	private class FinishTrackHolder {
		
		private TextView titleView;
		private TextView publisherView;
		private TextView timeView;
		private ListView listView;
		
		public FinishTrackHolder(TextView titleView,
				TextView publisherView, TextView timeView, ListView listView) {
			super();
			setTitleView(titleView);
			setPublisherView(publisherView);
			setTimeView(timeView);
			setListView(listView);
		}

		public ListView getListView() {
			return listView;
		}

		public TextView getPublisherView() {
			return publisherView;
		}

		public TextView getTimeView() {
			return timeView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public void setListView(ListView listView) {
			this.listView = listView;
		}

		public void setPublisherView(TextView publisherView) {
			this.publisherView = publisherView;
		}

		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
		
	}
}
