/*
 * Shows a list of FormTrackMessageUp items, one row per item with a title and a content TextView.
 * getView inflates the row layout only when no view is recycled, caches the two TextViews in a
 * DataWrapper tag, and then fills them from the item at that position.
 */
package com.zentaria.iportal.pz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessageUp;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyAllFormTrackUpAdapter extends BaseAdapter {

	private Context context;
	private List<FormTrackMessageUp> list;
	private LayoutInflater inflater;
	/**
	 * Layout resource id inflated for new rows; it must contain form_track_up_tx_title and
	 * form_track_up_tx_content.
	 */
	private int item;

	public AtyAllFormTrackUpAdapter(Context context,
			List<FormTrackMessageUp> list, int item) {
		super();
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView form_track_up_tx_title;
		TextView form_track_up_tx_content;
		// Only a null convertView is inflated; otherwise the views come from the tag set in this
		// branch, which assumes the recycled view was built by this adapter.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			form_track_up_tx_title = (TextView) convertView
					.findViewById(R.id.form_track_up_tx_title);
			form_track_up_tx_content = (TextView) convertView
					.findViewById(R.id.form_track_up_tx_content);
			convertView.setTag(new DataWrapper(form_track_up_tx_title,
					form_track_up_tx_content));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			form_track_up_tx_title = dataWrapper
					.getForm_track_up_tx_title();
			form_track_up_tx_content = dataWrapper
					.getForm_track_up_tx_content();
		}
		FormTrackMessageUp ftmu = list.get(position);
		// A null title or content clears the TextView, so a recycled row does not keep the text
		// it showed for its earlier position.
		if (ftmu.getTitle() != null) {
			form_track_up_tx_title.setText(ftmu.getTitle());
		} else {
			form_track_up_tx_title.setText("");
		}
		if (ftmu.getContent() != null) {
			form_track_up_tx_content.setText(ftmu.getContent());
		} else {
			form_track_up_tx_content.setText("");
		}
		return convertView;
	}

	/**
	 * Holder kept as a row's tag so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private class DataWrapper {
		private TextView form_track_up_tx_title;
		private TextView form_track_up_tx_content;

		public DataWrapper(TextView form_track_up_tx_title,
				TextView form_track_up_tx_content) {
			super();
			this.setForm_track_up_tx_content(form_track_up_tx_content);
			this.setForm_track_up_tx_title(form_track_up_tx_title);
		}

		public TextView getForm_track_up_tx_title() {
			return form_track_up_tx_title;
		}

		public void setForm_track_up_tx_title(TextView form_track_up_tx_title) {
			this.form_track_up_tx_title = form_track_up_tx_title;
		}

		public TextView getForm_track_up_tx_content() {
			return form_track_up_tx_content;
		}

		public void setForm_track_up_tx_content(
				TextView form_track_up_tx_content) {
			this.form_track_up_tx_content = form_track_up_tx_content;
		}

	}

}
