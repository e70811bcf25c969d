/*
 * Shows finished forms grouped into collapsible sections, each with a header holding a title and
 * an arrow, and an embedded list of that group's entries. Each FormTrackMessage stores its state
 * in a flag string, "0" collapsed and "1" expanded, and getView turns that flag into the arrow
 * drawable and the list's visibility. A GroupClickListener on each header rewrites the flags in
 * the shared list and calls notifyDataSetChanged, so the next getView pass shows the new state.
 * The embedded lists are filled by FinishTrackAdapter.
 */
package com.norratec.adapter;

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

public class FinishedFormAdapter extends BaseAdapter {

	private Context context;
	private List<FormTrackMessage> items;

	private int layoutRes;

	private LayoutInflater inflater;

	/**
	 * items may be empty; otherwise element 0 is written here.
	 */
	public FinishedFormAdapter(Context context,
			List<FormTrackMessage> items, int layoutRes) {
		super();
		this.context = context;
		this.items = items;

		// the first group, if any, starts expanded
		if (!items.isEmpty()) {
			// This changes the caller's own element, so the expanded state stays in the shared
			// list after construction.
			items.get(0).setFlag("1");
		}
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
		RelativeLayout renlayout = null;
		TextView tvTitleName = null;

		ImageView ivTitleImg = null;

		ListView lvFinish = null;

		// New rows look up the header layout, title, arrow and list once and cache them in a
		// FinishedGroupHolder tag; recycled rows read them back.
		if (convertView == null) {
			convertView = inflater.inflate(
					layoutRes, null);
			renlayout = (RelativeLayout) convertView
					.findViewById(R.id.form_title_finish_relout);
			tvTitleName = (TextView) convertView
					.findViewById(R.id.form_title_finish_tx);
			ivTitleImg = (ImageView) convertView
					.findViewById(R.id.form_title_finish_img);
			lvFinish = (ListView) convertView
					.findViewById(R.id.form_finish_listview);
			convertView.setTag((new FinishedGroupHolder(renlayout,
					tvTitleName, ivTitleImg, lvFinish)));
		} else {
			FinishedGroupHolder holder = (FinishedGroupHolder) convertView
					.getTag();
			renlayout = holder.getTitleLayout();
			tvTitleName = holder.getTitleView();
			ivTitleImg = holder.getArrowView();
			lvFinish = holder.getListView();
		}
		FormTrackMessage item = items.get(position);
		// getFlag() must not be null. "0" hides the embedded list under a down arrow, and "1"
		// shows it under an up arrow.
		if (items.get(position).getFlag().equals("0")) {
			
			ivTitleImg.setBackgroundResource(R.drawable.downwhite);
			lvFinish.setVisibility(View.GONE);
		} else if (items.get(position).getFlag().equals("1")) {

			ivTitleImg.setBackgroundResource(R.drawable.upwhite);
			lvFinish.setVisibility(View.VISIBLE);

		}

		// A new listener is attached on each call, so a recycled header toggles the group at its
		// current position rather than the one it was first built for.
		renlayout.setOnClickListener(new GroupClickListener(position));
		if (item.getMonth() != null) {
			tvTitleName.setText(item.getMonth());
		}

		// getList() may return null, because it is tested before size(). A null or empty list clears
		// the recycled row's old nested adapter.
		if (item.getList() != null && item.getList().size() != 0) {
			// The nested adapter uses a fixed row layout and the group's own list, rebuilt on each
			// call.
			lvFinish.setAdapter(new FinishTrackAdapter(context,  item.getList(), R.layout.aty_all_form_list_finish));
		} else {
			lvFinish.setAdapter(null);
		}

		return convertView;
	}

	/**
	 * Caches one group row's header layout, title, arrow and list views; the constructor only
	 * forwards each argument to its setter.
	 */
	private class FinishedGroupHolder {
		private RelativeLayout titleLayout;
		private TextView titleView;
		private ImageView arrowView;
		private ListView listView;

		public FinishedGroupHolder(RelativeLayout titleLayout,
				TextView titleView, ImageView arrowView, ListView listView) {
			super();
			setTitleLayout(titleLayout);
			setTitleView(titleView);
			setArrowView(arrowView);
			setListView(listView);
		}

		public ListView getListView() {
			return listView;
		}

		public ImageView getArrowView() {
			return arrowView;
		}

		public RelativeLayout getTitleLayout() {
			return titleLayout;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public void setListView(ListView listView) {
			this.listView = listView;
		}

		public void setArrowView(ImageView arrowView) {
			this.arrowView = arrowView;
		}

		public void setTitleLayout(RelativeLayout titleLayout) {
			this.titleLayout = titleLayout;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

	}

	/**
	 * Toggles one group and redraws. Opening position p sets p to "1" and every other group to
	 * "0", so at most one group stays open; closing changes p alone. With flags 1,0,0, a click on
	 * position 2 gives 0,0,1, and a second click gives 0,0,0.
	 */
	private class GroupClickListener implements View.OnClickListener {

		private int position;

		public GroupClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// A flag that is neither "0" nor "1" leaves every flag unchanged; only the redraw
			// below still happens.
			if (items.get(position).getFlag()
					.equals("0")) {
				items.get(position)
						.setFlag("1");
				for (int i = 0; i < items.size(); i++) {
					if (i != position) {
						items.get(i).setFlag("0");
					}
				}
			} else if (items.get(position).getFlag()
					.equals("1")) {

				items.get(position).setFlag("0");

			}

			// Makes the list call getView again, which applies the new flags to arrows and nested
			// lists.
			notifyDataSetChanged();

		}

	}

}
