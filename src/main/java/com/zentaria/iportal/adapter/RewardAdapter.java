/*
 * Lists reward records, one row per RewardDetail, showing type, name, date, status and reason in
 * the layout passed to the constructor.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.RewardDetail;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 
 * @ClassName: RewardAdapter
 * @Description: TODO(我的嘉奖适配器)
 */
public class RewardAdapter extends android.widget.BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Layout inflated for each new row. It must contain the five tv_reward views looked up in
	 * getView.
	 */
	private int layoutRes;

	private List<RewardDetail> items;

	public RewardAdapter(Context context, List<RewardDetail> items, int layoutRes) {
		super();
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Requires a non-null list.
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
		View view;

		TextView typeView = null;
		TextView nameView = null;
		TextView dateView = null;
		TextView statusView = null;
		TextView reasonView = null;

		// Field lookups happen only for a newly inflated row. Recycled rows take the five views
		// from the RewardHolder in their tag, and every field is rewritten below, so no text from
		// an earlier record stays.
		if (convertView == null) {
			view = inflater.inflate(layoutRes, null);
			typeView = (TextView) view.findViewById(R.id.tv_reward_type);
			nameView = (TextView) view.findViewById(R.id.tv_reward_name);
			dateView = (TextView) view.findViewById(R.id.tv_reward_date);
			statusView = (TextView) view.findViewById(R.id.tv_reward_status);
			reasonView = (TextView) view.findViewById(R.id.tv_reward_reason);

			RewardHolder holder = new RewardHolder(typeView, nameView, dateView, statusView, reasonView);
			view.setTag(holder);
		} else {
			view = convertView;
			RewardHolder holder = (RewardHolder) view.getTag();
			typeView = holder.typeView;
			nameView = holder.nameView;
			dateView = holder.dateView;
			statusView = holder.statusView;
			reasonView = holder.reasonView;
		}

		RewardDetail detail = items.get(position);
		typeView.setText(detail.getReward_type());
		nameView.setText(detail.getReward_name());
		dateView.setText(detail.getReward_date());
		// Status alone is trimmed, so surrounding spaces in a value such as "  done " do not shift
		// the text.
		statusView.setText(detail.getReward_status().trim());
		reasonView.setText(detail.getReward_reason());

		return view;
	}

	/**
	 * Private holder for the five text views. It is attached with setTag so the lookups run once
	 * per inflated row.
	 */
	private class RewardHolder {
		TextView typeView = null;
		TextView nameView = null;
		TextView dateView = null;
		TextView statusView = null;
		TextView reasonView = null;

		public RewardHolder(TextView typeView, TextView nameView, TextView dateView, TextView statusView,
				TextView reasonView) {
			this.typeView = typeView;
			this.nameView = nameView;
			this.dateView = dateView;
			this.statusView = statusView;
			this.reasonView = reasonView;
		}

	}
}
