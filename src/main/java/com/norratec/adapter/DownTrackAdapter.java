/*
 * Turns a list of FormTrackMessageDown entries into timeline rows, each with a circle icon, a
 * vertical connector line, a description and a time. getView inflates layoutRes for a new row and
 * stores its four child views in a DownTrackHolder set as the row's tag, so a recycled row skips
 * the lookups. The connector is hidden on the last row, and getRouteFlag() picks the circle
 * drawable and the colors. The adapter reads the caller's list directly, so count and rows follow
 * its current contents.
 */
package com.norratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessageDown;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class DownTrackAdapter extends BaseAdapter {

	private Context context;
	private List<FormTrackMessageDown> items;
	private int layoutRes;
	/**
	 * Obtained once in the constructor from the context's layout inflater service and reused for
	 * every new row.
	 */
	private LayoutInflater inflater;

	/**
	 * Stores the list reference, not a copy; layoutRes must contain the circle, line, who and time
	 * views looked up in getView.
	 */
	public DownTrackAdapter(Context context, List<FormTrackMessageDown> items, int layoutRes) {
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
		// The position doubles as the id, so an entry's id changes when entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView ivCircle = null;

		ImageView ivShuLine = null;

		TextView tvWho = null;

		TextView tvTime = null;
		// A new row is inflated and its views looked up once; a recycled row gets the same views
		// back from its holder tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					layoutRes, null);
			ivCircle = (ImageView) convertView
					.findViewById(R.id.form_track_circle);
			ivShuLine = (ImageView) convertView
					.findViewById(R.id.form_track_shu_line);
			tvWho = (TextView) convertView.findViewById(R.id.form_track_who);
			tvTime = (TextView) convertView
					.findViewById(R.id.form_track_sign_time);

			convertView.setTag((new DownTrackHolder(ivCircle, ivShuLine, tvWho, tvTime)));
		} else {
			// Expects every recycled view to come from this adapter and carry a DownTrackHolder
			// tag; any other tag fails the cast.
			DownTrackHolder holder = (DownTrackHolder) convertView.getTag();
			ivCircle = holder.getCircleView();
			ivShuLine = holder.getLineView();
			tvWho = holder.getWhoView();
			tvTime = holder.getTimeView();
		}
		FormTrackMessageDown item = items.get(position);
		// the last step has no connecting line below it
		if (position + 1 == items.size()) {
			ivShuLine.setVisibility(View.GONE);
		} else {
			// Made visible explicitly because a recycled view may have been the last row before
			// and arrive with its line hidden. With three items, positions 0 and 1 land here and
			// position 2 takes the branch above.
			ivShuLine.setVisibility(View.VISIBLE);
		}

		// A null description or time leaves the text view's current text in place.
		if (item.getRouteDesc() != null) {
			tvWho.setText(item.getRouteDesc());
		}

		if (item.getOptTime() != null) {
			tvTime.setText(item.getOptTime());
		}

		// getRouteFlag() must not be null, since equals is called on it. Flags "-1" and "0" get
		// identical styling: green circle, and the line and both texts in the theme color.
		if (item.getRouteFlag().equals("-1")) {
			ivCircle.setImageDrawable(context.getResources().getDrawable(
					R.drawable.track_green));
			ivShuLine.setBackgroundColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tvWho.setTextColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tvTime.setTextColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
		}

		if (item.getRouteFlag().equals("0")) {
			ivCircle.setImageDrawable(context.getResources().getDrawable(
					R.drawable.track_green));
			ivShuLine.setBackgroundColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tvWho.setTextColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tvTime.setTextColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
		}

		// Flag "1" switches to the red circle and the icon_base_3 text color, while the line keeps
		// the theme color.
		if (item.getRouteFlag().equals("1")) {
			ivCircle.setImageDrawable(context.getResources().getDrawable(
					R.drawable.track_red));
			ivShuLine.setBackgroundColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tvWho.setTextColor(context.getResources().getColor(
					R.color.icon_base_3));
			tvTime.setTextColor(context.getResources().getColor(
					R.color.icon_base_3));
		}

		if (item.getRouteFlag().equals("2")) {

		}

		return convertView;
	}

	/**
	 * Carries one row's four child views as its tag; the constructor only hands each argument to
	 * its setter.
	 */
	private class DownTrackHolder {
		private ImageView circleView;
		private ImageView lineView;
		private TextView whoView;
		private TextView timeView;

		public DownTrackHolder( ImageView circleView,
				ImageView lineView, TextView whoView, TextView timeView) {
			super();
			setCircleView(circleView);
			setLineView(lineView);
			setTimeView(timeView);
			setWhoView(whoView);
		}

		public ImageView getCircleView() {
			return circleView;
		}

		public ImageView getLineView() {
			return lineView;
		}

		public TextView getTimeView() {
			return timeView;
		}

		public TextView getWhoView() {
			return whoView;
		}

		public void setCircleView(ImageView circleView) {
			this.circleView = circleView;
		}

		public void setLineView(ImageView lineView) {
			this.lineView = lineView;
		}

		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}

		public void setWhoView(TextView whoView) {
			this.whoView = whoView;
		}

	}
}
