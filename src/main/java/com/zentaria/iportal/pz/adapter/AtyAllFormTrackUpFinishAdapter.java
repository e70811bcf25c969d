/*
 * Shows a list of FormTrackMessageUp items as rows with a title and a content TextView, using the
 * same inflate-once, tag-cached holder pattern as the other adapters here. Each bind reads the
 * item at that position and writes both fields, with null values shown as empty text.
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

public class AtyAllFormTrackUpFinishAdapter extends BaseAdapter {

	private Context context;
	private List<FormTrackMessageUp> list;
	private LayoutInflater inflater;
	/**
	 * Layout resource id inflated for new rows; it must contain form_finish_tx_title and
	 * form_finish_tx_content.
	 */
	private int item;

	public AtyAllFormTrackUpFinishAdapter(Context context,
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
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView form_finish_tx_title;
		TextView form_finish_tx_content;
		// A new row is inflated only when nothing is recycled; a reused view must carry the
		// DataWrapper tag set in this branch, or the cast below fails.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			form_finish_tx_title = (TextView) convertView
					.findViewById(R.id.form_finish_tx_title);
			form_finish_tx_content = (TextView) convertView
					.findViewById(R.id.form_finish_tx_content);
			convertView.setTag(new DataWrapper(form_finish_tx_title,
					form_finish_tx_content));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			form_finish_tx_title = dataWrapper.getForm_finish_tx_title();
			form_finish_tx_content = dataWrapper.getForm_finish_tx_content();
		}
		FormTrackMessageUp ftmu = list.get(position);
		// Null fields are cleared, so a recycled row does not keep its previous text
		// for any null value.
		if (ftmu.getTitle() != null) {
			form_finish_tx_title.setText(ftmu.getTitle());
		} else {
			form_finish_tx_title.setText("");
		}
		if (ftmu.getContent() != null) {
			form_finish_tx_content.setText(ftmu.getContent());
		} else {
			form_finish_tx_content.setText("");
		}
		return convertView;
	}

	/**
	 * Holder kept as a row's tag, so the two TextViews are looked up once per inflated row rather
	 * than on every bind.
	 */
	private class DataWrapper {
		private TextView form_finish_tx_title;
		private TextView form_finish_tx_content;

		public DataWrapper(TextView form_finish_tx_title,
				TextView form_finish_tx_content) {
			super();
			this.setForm_finish_tx_title(form_finish_tx_title);
			this.setForm_finish_tx_content(form_finish_tx_content);
		}

		public TextView getForm_finish_tx_title() {
			return form_finish_tx_title;
		}

		public void setForm_finish_tx_title(
				TextView form_finish_tx_title) {
			this.form_finish_tx_title = form_finish_tx_title;
		}

		public TextView getForm_finish_tx_content() {
			return form_finish_tx_content;
		}

		public void setForm_finish_tx_content(
				TextView form_finish_tx_content) {
			this.form_finish_tx_content = form_finish_tx_content;
		}
	}
}
