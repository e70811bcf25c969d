/*
 * Lists groups of form-track entries, one row per FormTrackMessage, each with a month header and a
 * nested ListView filled by AtyAllFormFinishAdapter. Each group's flag holds its state: "0"
 * collapsed, "1" expanded. getView reads the flag to set the arrow drawable and the nested list's
 * visibility. The header's click listener rewrites the flags in the shared list and calls
 * notifyDataSetChanged, which makes the list call getView again. After a click that opens a group,
 * only that group is expanded.
 */
package com.zentaria.iportal.pz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessage;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyAllFormTrackFinishAdapter extends BaseAdapter {
	private Context context;
	private List<FormTrackMessage> list;
	private LayoutInflater inflater;
	/**
	 * Layout resource id inflated for each new row; it must contain the four view ids looked up in
	 * getView.
	 */
	private int item;

	public AtyAllFormTrackFinishAdapter(Context context,
			List<FormTrackMessage> list, int item) {
		super();
		this.context = context;
		this.list = list;
		// The first group, if any, starts expanded. The flag is written into the caller's own
		// objects.
		if (!this.list.isEmpty()) {
			this.list.get(0).setFlag("1");
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout form_title_finish_relout;
		TextView form_title_finish_tx;
		ImageView form_title_finish_img;
		ListView form_finish_listview;
		// Views are looked up once per inflated row and kept in a DataWrapper tag; a recycled
		// convertView gets them back from the tag, so any convertView passed here must have been
		// built by this adapter.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			form_title_finish_relout = (RelativeLayout) convertView
					.findViewById(R.id.form_title_finish_relout);
			form_title_finish_tx = (TextView) convertView
					.findViewById(R.id.form_title_finish_tx);
			form_title_finish_img = (ImageView) convertView
					.findViewById(R.id.form_title_finish_img);
			form_finish_listview = (ListView) convertView
					.findViewById(R.id.form_finish_listview);
			convertView.setTag(new DataWrapper(form_title_finish_relout,
					form_title_finish_tx, form_title_finish_img,
					form_finish_listview));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			form_title_finish_relout = dataWrapper
					.getForm_title_finish_relout();
			form_title_finish_tx = dataWrapper.getForm_title_finish_tx();
			form_title_finish_img = dataWrapper.getForm_title_finish_img();
			form_finish_listview = dataWrapper.getForm_finish_listview();
		}
		FormTrackMessage ftm = list.get(position);
		// The flag picks the arrow drawable and whether the nested list shows; a value other than
		// "0" or "1" leaves both as the reused row had them.
		if (list.get(position).getFlag().equals("0")) {
			form_title_finish_img.setBackgroundResource(R.drawable.downwhite);
			form_finish_listview.setVisibility(View.GONE);
		} else if (list.get(position).getFlag().equals("1")) {
			form_title_finish_img.setBackgroundResource(R.drawable.upwhite);
			form_finish_listview.setVisibility(View.VISIBLE);
		}
		// A fresh listener is set on every bind, so a recycled header toggles the position it now
		// shows rather than the one it was first inflated for.
		form_title_finish_relout
				.setOnClickListener(new FormFinishClickListener(position));
		if (ftm.getMonth() != null) {
			form_title_finish_tx.setText(ftm.getMonth());
		}
		// A nested adapter is set only when the group has entries; otherwise a recycled one is
		// cleared.
		if (ftm.getList() != null && ftm.getList().size() != 0) {
			// A new nested adapter is built on every bind, including each redraw triggered by a
			// header click.
			form_finish_listview.setAdapter(new AtyAllFormFinishAdapter(
					context, ftm.getList(), R.layout.aty_all_form_list_finish));
		} else {
			form_finish_listview.setAdapter(null);
		}
		return convertView;
	}

	private class FormFinishClickListener implements View.OnClickListener {
		private int position;

		public FormFinishClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Opening a group collapses every other one, while closing touches only the clicked
			// group. With flags 1,0,0, clicking position 2 gives 0,0,1, and clicking it again
			// gives 0,0,0.
			if (list.get(position).getFlag().equals("0")) {
				list.get(position).setFlag("1");
				for (int i = 0; i < list.size(); i++) {
					if (i != position) {
						list.get(i).setFlag("0");
					}
				}
			} else if (list.get(position).getFlag().equals("1")) {
				list.get(position).setFlag("0");
			}
			// Needed because getView is where flags turn into arrow and visibility changes;
			// without it a click would change only the data and the screen would stay as it was.
			notifyDataSetChanged();
		}
	}

	/**
	 * Holder stored as a row view's tag, keeping the header layout, month text, arrow image and
	 * nested list of one inflated row.
	 */
	private class DataWrapper {
		private RelativeLayout form_title_finish_relout;
		private TextView form_title_finish_tx;
		private ImageView form_title_finish_img;
		private ListView form_finish_listview;

		public DataWrapper(RelativeLayout form_title_finish_relout,
				TextView form_title_finish_tx,
				ImageView form_title_finish_img, ListView form_finish_listview) {
			super();
			this.setForm_title_finish_relout(form_title_finish_relout);
			this.setForm_title_finish_tx(form_title_finish_tx);
			this.setForm_title_finish_img(form_title_finish_img);
			this.setForm_finish_listview(form_finish_listview);
		}

		public RelativeLayout getForm_title_finish_relout() {
			return form_title_finish_relout;
		}

		public void setForm_title_finish_relout(
				RelativeLayout form_title_finish_relout) {
			this.form_title_finish_relout = form_title_finish_relout;
		}

		public TextView getForm_title_finish_tx() {
			return form_title_finish_tx;
		}

		public void setForm_title_finish_tx(TextView form_title_finish_tx) {
			this.form_title_finish_tx = form_title_finish_tx;
		}

		public ImageView getForm_title_finish_img() {
			return form_title_finish_img;
		}

		public void setForm_title_finish_img(ImageView form_title_finish_img) {
			this.form_title_finish_img = form_title_finish_img;
		}

		public ListView getForm_finish_listview() {
			return form_finish_listview;
		}

		public void setForm_finish_listview(ListView form_finish_listview) {
			this.form_finish_listview = form_finish_listview;
		}
	}

}
