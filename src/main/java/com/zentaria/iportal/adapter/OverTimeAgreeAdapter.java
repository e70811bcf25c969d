/*
 * Binds overtime-confirmation records to list rows built from a layout id the caller supplies,
 * caching each row's views in DataWrapper so recycled rows skip lookups. Each row shows salary
 * month, confirmation status, confirmation date and send date. When a status exists, tapping the
 * status area opens AtyOverTimeAgreebook with that record through AffirmItemClickListener.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyOverTimeAgreebook;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("ResourceAsColor") public class OverTimeAgreeAdapter extends BaseAdapter {

	private List<OTConfirmStatus> list;
	private LayoutInflater inflater;
	/**
	 * Layout resource id inflated for every row; it must contain all five view ids read in
	 * getView.
	 */
	private int item;
	private Context context;
	public OverTimeAgreeAdapter(Context context,List<OTConfirmStatus> list,int item) {
		this.context = context;
		this.list = list;
		this.item = item;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		TextView overtime_agree_month, overtime_agree_state, overtime_agree_time, overtime_agree_close;
		LinearLayout overtime_state_ll;
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			overtime_agree_month = (TextView) convertView.findViewById(R.id.overtime_agree_month);
			overtime_agree_state = (TextView) convertView.findViewById(R.id.overtime_agree_state);
			overtime_agree_time = (TextView) convertView.findViewById(R.id.overtime_agree_time);
			overtime_agree_close = (TextView) convertView.findViewById(R.id.overtime_agree_close);
			overtime_state_ll = (LinearLayout) convertView.findViewById(R.id.overtime_state_ll);
			convertView.setTag(new DataWrapper(overtime_agree_month, overtime_agree_state, overtime_agree_time, overtime_agree_close,overtime_state_ll));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			overtime_agree_month = dataWrapper.getOvertime_agree_month();
			overtime_agree_state = dataWrapper.getOvertime_agree_state();
			overtime_agree_time = dataWrapper.getOvertime_agree_time();
			overtime_agree_close = dataWrapper.getOvertime_agree_close();
			overtime_state_ll = dataWrapper.getOvertime_state_ll();
		}
		
		// Each text is set from its field, or cleared when the field is null.
		OTConfirmStatus otConfirmStatus = list.get(position);
		if (otConfirmStatus.getSalaryMonth() != null) {
			overtime_agree_month.setText(otConfirmStatus.getSalaryMonth());// 月份
		} else {
			overtime_agree_month.setText("");
		}
		if (otConfirmStatus.getConfirmStatus() != null) {
			overtime_agree_state.setText(otConfirmStatus.getConfirmStatus());//状态
			// The listener is set again on every bind, so a recycled row opens the record now at
			// this position and not the one it showed before.
			overtime_state_ll.setOnClickListener(new AffirmItemClickListener(position));
			// Only the literal status 待確認 gets the highlight colour; any other status text is
			// drawn black.
			if (otConfirmStatus.getConfirmStatus().equals("待確認")) {
				overtime_agree_state.setTextColor(context.getResources().getColor(R.color.overtime_agree_item));
				overtime_state_ll.setEnabled(true);
			} else {
				overtime_agree_state.setTextColor(context.getResources().getColor(R.color.black));
				overtime_state_ll.setEnabled(true);
				
			}

		} else {
			overtime_agree_state.setText("");
			overtime_agree_state.setTextColor(context.getResources().getColor(R.color.black));
			// Removing the listener keeps a recycled row that has no status from opening an
			// earlier record.
			overtime_state_ll.setOnClickListener(null);
		}
		if (otConfirmStatus.getConfirmDate() != null) {
			overtime_agree_time.setText(otConfirmStatus.getConfirmDate());// 確認時間
		} else {
			overtime_agree_time.setText("");
		}
		if (otConfirmStatus.getSendDate() != null) {
			overtime_agree_close.setText(otConfirmStatus.getSendDate());// 截止日期
		} else {
			overtime_agree_close.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the five views looked up once per inflated row; getView reads them back through the
	 * getters.
	 */
	private class DataWrapper {
		private TextView overtime_agree_month, overtime_agree_state, overtime_agree_time, overtime_agree_close;
		private LinearLayout overtime_state_ll;
		
		public DataWrapper(TextView overtime_agree_month, TextView overtime_agree_state, TextView overtime_agree_time, TextView overtime_agree_close, LinearLayout overtime_state_ll) {
			super();
			this.setOvertime_agree_month(overtime_agree_month);
			this.setOvertime_agree_state(overtime_agree_state);
			this.setOvertime_agree_time(overtime_agree_time);
			this.setOvertime_agree_close(overtime_agree_close);
			this.setOvertime_state_ll(overtime_state_ll);
		}

		public LinearLayout getOvertime_state_ll() {
			return overtime_state_ll;
		}

		public void setOvertime_state_ll(LinearLayout overtime_state_ll) {
			this.overtime_state_ll = overtime_state_ll;
		}

		public TextView getOvertime_agree_month() {
			return overtime_agree_month;
		}

		public void setOvertime_agree_month(TextView overtime_agree_month) {
			this.overtime_agree_month = overtime_agree_month;
		}

		public TextView getOvertime_agree_state() {
			return overtime_agree_state;
		}

		public void setOvertime_agree_state(TextView overtime_agree_state) {
			this.overtime_agree_state = overtime_agree_state;
		}

		public TextView getOvertime_agree_time() {
			return overtime_agree_time;
		}

		public void setOvertime_agree_time(TextView overtime_agree_time) {
			this.overtime_agree_time = overtime_agree_time;
		}

		public TextView getOvertime_agree_close() {
			return overtime_agree_close;
		}

		public void setOvertime_agree_close(TextView overtime_agree_close) {
			this.overtime_agree_close = overtime_agree_close;
		}

	}
	/**
	 * Looks up the record by position when tapped, so it reflects what the list holds at that
	 * moment.
	 */
	private class AffirmItemClickListener implements View.OnClickListener {
		private int postion;

		public AffirmItemClickListener(int postion) {
			this.postion = postion;
		}

		public void onClick(View v) {
		 
			OTConfirmStatus otConfirmStatus = list.get(postion);
			if(otConfirmStatus!=null){
				Intent intent = new Intent(context,AtyOverTimeAgreebook.class);
				// FLAG_ACTIVITY_NEW_TASK lets the screen start even when context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The whole record is passed under the "OTConfirmStatus" key for the opened screen
				// to read.
				intent.putExtra("OTConfirmStatus", otConfirmStatus);
				context.startActivity(intent);
			}
		}
	}
}
