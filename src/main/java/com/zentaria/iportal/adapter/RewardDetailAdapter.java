/*
 * Shows a read-only list of RewardDetail entries, one row per entry, filling five text views with
 * the reward's type, name, date, status and reason. getView inflates a row only when no recycled
 * view is given. It keeps the looked-up text views in a DataWrapper stored as the row's tag, so
 * reused rows skip the lookups.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.RewardDetail;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class RewardDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<RewardDetail> list;
	private int item;

	/**
	 * item is the layout resource inflated for each row.
	 */
	public RewardDetailAdapter(Context context, List<RewardDetail> list,
			int item) {
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every text view is set on every call, so values left in a recycled row are always
	 * overwritten by the entry at position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_reward_type;
		TextView tv_reward_name;
		TextView tv_reward_date;
		TextView tv_reward_status;
		TextView tv_reward_reason;
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			tv_reward_type = (TextView) convertView
					.findViewById(R.id.tv_reward_type);
			tv_reward_name = (TextView) convertView
					.findViewById(R.id.tv_reward_name);
			tv_reward_date = (TextView) convertView
					.findViewById(R.id.tv_reward_date);
			tv_reward_status = (TextView) convertView
					.findViewById(R.id.tv_reward_status);
			tv_reward_reason = (TextView) convertView
					.findViewById(R.id.tv_reward_reason);

			convertView.setTag(new DataWrapper(tv_reward_type, tv_reward_name,
					tv_reward_date, tv_reward_status, tv_reward_reason));

		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			tv_reward_type = dataWrapper.tv_reward_type;
			tv_reward_name = dataWrapper.tv_reward_name;
			tv_reward_date = dataWrapper.tv_reward_date;
			tv_reward_status = dataWrapper.tv_reward_status;
			tv_reward_reason = dataWrapper.tv_reward_reason;

		}
		RewardDetail rDetail = list.get(position);
		tv_reward_type.setText(rDetail.getReward_type());
		tv_reward_name.setText(rDetail.getReward_name());
		tv_reward_date.setText(rDetail.getReward_date());
		// Only the status is trimmed, so leading or trailing whitespace in that value does not
		// show in the field.
		tv_reward_status.setText(rDetail.getReward_status().trim());

		tv_reward_reason.setText(rDetail.getReward_reason());

		return convertView;
	}

	/**
	 * View holder for one row, created with the inflated view and read back from its tag when the
	 * view is reused.
	 */
	private class DataWrapper {
		TextView tv_reward_type = null;
		TextView tv_reward_name = null;
		TextView tv_reward_date = null;
		TextView tv_reward_status = null;
		TextView tv_reward_reason = null;

		public DataWrapper(TextView tv_reward_type, TextView tv_reward_name,
				TextView tv_reward_date, TextView tv_reward_status,
				TextView tv_reward_reason) {
			this.tv_reward_type = tv_reward_type;
			this.tv_reward_name = tv_reward_name;
			this.tv_reward_date = tv_reward_date;
			this.tv_reward_status = tv_reward_status;
			this.tv_reward_reason = tv_reward_reason;
		}

	}
}
