/*
 * Renders each FormTrackMessageUp entry as a row showing its title and content. A new row is
 * inflated from layoutRes and its two text views are kept in an UpTrackHolder tag, so recycled
 * rows reuse them without lookups.
 */
package com.norratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessageUp;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class UpTrackAdapter extends BaseAdapter {

	private Context context;
	private List<FormTrackMessageUp> items;
	private int layoutRes;
	private LayoutInflater inflater;

	/**
	 * Stores the caller's list, not a copy; layoutRes must contain the title and content text
	 * views looked up in getView.
	 */
	public UpTrackAdapter(Context context, List<FormTrackMessageUp> items, int layoutRes) {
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

		TextView tvTitle = null;

		TextView tvContent = null;

		// New rows look up both text views once and cache them in the tag; recycled rows read them
		// back from their UpTrackHolder.
		if (convertView == null) {
			convertView = inflater.inflate(
					layoutRes, null);
			tvTitle = (TextView) convertView
					.findViewById(R.id.form_track_up_tx_title);
			tvContent = (TextView) convertView
					.findViewById(R.id.form_track_up_tx_content);

			convertView.setTag((new UpTrackHolder(tvTitle, tvContent)));
		} else {
			UpTrackHolder holder = (UpTrackHolder) convertView.getTag();
			tvTitle = holder.getTitleView();
			tvContent = holder.getContentView();
		}
		FormTrackMessageUp item = items.get(position);

		// A null title or content leaves the view's current text unchanged, so a recycled row
		// keeps whatever it showed before.
		if (item.getTitle() != null) {
			tvTitle.setText(item.getTitle());
		}
		if (item.getContent() != null) {
			tvContent.setText(item.getContent());
		}

		return convertView;
	}

	/**
	 * Caches one row's title and content views; the constructor only forwards each argument to its
	 * setter.
	 */
	private class UpTrackHolder {

		private TextView titleView;
		private TextView contentView;

		public UpTrackHolder(TextView titleView, TextView contentView) {
			super();
			setContentView(contentView);
			setTitleView(titleView);
		}

		public TextView getContentView() {
			return contentView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public void setContentView(TextView contentView) {
			this.contentView = contentView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

	}
}
