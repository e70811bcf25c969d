/*
 * Shows recharge records grouped by month: a ListView of months, where each row holds a total and
 * a nested list of that month's records. loadRechargeNotes builds the query URL, checks
 * connectivity and runs RechargeQueryTask. The task shows a progress dialog, parses the response
 * in the background and, on status "1" with a non-empty list, replaces the shared months list that
 * MonthAdapter reads. A ten-minute LoadingCountDownTimer, started with the task, cancels the task
 * if it is still running, and both the cancel path and the result path stop the timer and dismiss
 * the dialog. Each month row builds a RechargeRecordAdapter for its records and shows the total
 * from calcRechargeTotal.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeRecordItemBean;
import com.zentaria.iportal.bean.RechargeRecordListBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgRechargeNoteLeft extends FrgBase {

	private View rootView;

	/** 账单月份维度-Adapter */
	private MonthAdapter monthAdapter = null;

	/** 账单月份维度-List */
	private List<RechargeRecordListBean> months = new ArrayList<RechargeRecordListBean>();

	private ListView listView;

	/**
	 * Set from getActivity in onCreateView; loadRechargeNotes and the task both use it, so
	 * onCreateView must run first.
	 */
	private Context context;

	/** url配置对象 */
	private UrlConstants urlConfig = new UrlConstants();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frg_recharge_left, container,
				false);

		context = getActivity();
		initViews();
		return rootView;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview_left);
	}

	/**
	 * 计算当月状态为"7"的充值记录的金额总和
	 */
	private String calcRechargeTotal(int position) {
		// Reads the fragment's months list by position, which matches MonthAdapter's position
		// because both hold the same list. BigDecimal keeps amounts exact: status-"7" records
		// paying "10.50" and "20", plus a status-"1" record paying "5", give "30.50". A null
		// status or a non-numeric pay cost throws.
		BigDecimal total = new BigDecimal("0");
		if (months.get(position).getRecordList() != null
				&& months.get(position).getRecordList().size() > 0) {
			for (int i = 0; i < months.get(position).getRecordList().size(); i++) {
				if (((RechargeRecordItemBean) months.get(position).getRecordList().get(i)).getStatus()
						.equals("7")) {
					total = total.add(new BigDecimal(((RechargeRecordItemBean) months.get(position)
							.getRecordList().get(i)).getPayCost()));
				}
			}
		}
		return total.toString();
	}

	/**
	 * 查询充值记录
	 */
	public void loadRechargeNotes() {
		// The format expects three arguments in this order: encoded device id, encrypted token,
		// and the encrypted platform name "Android". Any failure while encrypting or encoding is
		// caught below and only printed, so the user sees nothing.
		try {
			// query url
			String rechargeNotesQueryUrl = String.format(
					urlConfig.rechargeListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					URLEncoder.encode(AesUtils.encrypt("Android")));
			// With no network the error dialog is shown and no task starts.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				new RechargeQueryTask().execute(rechargeNotesQueryUrl);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(context);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查询充值记录的异步任务类
	 */
	class RechargeQueryTask extends
			AsyncTask<String, Void, RechargeBean> {
		/**
		 * Both fields are created in onPreExecute, so they are set before onCancelled or
		 * onPostExecute can run.
		 */
		LoadingCountDownTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected RechargeBean doInBackground(String... params) {
			// An empty URL yields null, which onPostExecute reports as a connection error.
			String queryUrl = params[0];
			if (TextUtils.isEmpty(queryUrl))
				return null;
			ResponseParser parser = new ResponseParser();
			return parser.parseRechargePhoneList(queryUrl);
		}

		@Override
		protected void onCancelled(RechargeBean result) {
			// Runs instead of onPostExecute when the task is cancelled, for example by the timer;
			// the months list is left unchanged.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// "1" with records replaces the months and creates or refreshes the adapter; "1" with
			// a null or empty list leaves the previous months on screen. "5" offers logout, any
			// other code (including "2") toasts the server message, and a null result toasts a
			// connection error.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if(result.getRecordList()!=null && result.getRecordList().size()!= 0){
						months.clear();
						months.addAll(result.getRecordList());
						if (monthAdapter == null) {
							monthAdapter = new MonthAdapter(context,
									months);
							listView.setAdapter(monthAdapter);
						} else {
							monthAdapter.notifyDataSetChanged();
						}
					}
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}else{
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(context, context.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 60 * 1000 * 10 = 600,000 ms, which is ten minutes, ticking every second.
			timer = new LoadingCountDownTimer(60 * 1000 * 10, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(
					R.string.loading_please_wait));
			// Cancelling only closes the dialog; no cancel listener is set, so the task keeps
			// running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class LoadingCountDownTimer extends CountDownTimer {

			public LoadingCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false means the background thread is not interrupted; the task still
				// ends through onCancelled(result) instead of onPostExecute.
				RechargeQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the remaining whole seconds on each one-second tick.
				AppLog.debugTagged(LoadingCountDownTimer.class, "left time : "
						+ millisUntilFinished / 1000);
			}
		};

	}

	/**
	 * 账单月份维度-适配器
	 */
	protected class MonthAdapter extends BaseAdapter {

		private Context context;

		private List<RechargeRecordListBean> months;

		private LayoutInflater inflater;

		public MonthAdapter(Context context, List<RechargeRecordListBean> months) {
			this.context = context;
			this.months = months;

			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView monthView = null;
			TextView totalView = null;
			MyListView recordList = null;

			if (convertView == null) {
				// Row layout for one month; it contains a MyListView for the nested records.
				convertView = inflater.inflate(R.layout.frg_recharge_note_left, null);

				monthView = (TextView) convertView.findViewById(R.id.tv_month);
				totalView = (TextView) convertView.findViewById(R.id.tv_num);
				recordList = (MyListView) convertView.findViewById(R.id.listview_item);

				MonthViewHolder holder = new MonthViewHolder(monthView, 
						totalView, recordList);

				convertView.setTag(holder);
			} else {
				MonthViewHolder holder = (MonthViewHolder) convertView.getTag();

				monthView = holder.monthView;
				totalView = holder.totalView;
				recordList = holder.recordList;
			}

			RechargeRecordListBean month = months.get(position);

			monthView.setText(month.getAddMonth());
			// The total is recomputed on every bind, from the fragment's months entry at the same
			// position.
			totalView.setText("充值总额: " + calcRechargeTotal(position));

			// Each bind creates a fresh nested adapter for this month. A month without records
			// clears the recycled row's nested list so that it does not show another month's
			// entries.
			if (month.getRecordList() != null
					&& month.getRecordList().size() > 0) {
				recordList.setAdapter(new RechargeRecordAdapter(context, month
						.getRecordList()));
			} else {
				recordList.setAdapter(null);
			}
			
			return convertView;
		}

		class MonthViewHolder {

			TextView monthView = null;
			TextView totalView = null;
			MyListView recordList = null;

			public MonthViewHolder(TextView monthView, TextView totalView,
					MyListView recordList) {
				this.monthView = monthView;
				this.totalView = totalView;
				this.recordList = recordList;
				
			}
		}
	}

	/**
	 * 账单记录表-适配器
	 */
	protected class RechargeRecordAdapter extends BaseAdapter {

		private Context context;

		private List<RechargeRecordItemBean> records;

		private LayoutInflater inflater;

		/**
		 * Holds one month's record list, passed in from MonthAdapter.getView; a new instance is
		 * created each time that month's row is bound.
		 */
		public RechargeRecordAdapter(Context context,
				List<RechargeRecordItemBean> records) {
			this.context = context;
			this.records = records;

			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView descView = null;
			TextView numView = null;
			TextView dateView = null;
			TextView statusView = null;
			ImageView qrcodeView = null;
			RelativeLayout rowLayout = null;

			// A new row looks up its child views once and caches them in the tag; a recycled row
			// reads them back from the holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_recharge_note_left_item, null);

				descView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				numView = (TextView) convertView.findViewById(R.id.tv_num);
				dateView = (TextView) convertView.findViewById(R.id.tv_date);
				statusView = (TextView) convertView.findViewById(R.id.tv_status);
				qrcodeView = (ImageView) convertView.findViewById(R.id.img_qrcode);
				rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);

				RecordViewHolder holder = new RecordViewHolder(descView,
						numView, dateView, statusView, qrcodeView, rowLayout);

				convertView.setTag(holder);
			} else {
				RecordViewHolder holder = (RecordViewHolder) convertView.getTag();

				descView = holder.descView;
				numView = holder.numView;
				dateView = holder.dateView;
				statusView = holder.statusView;
				qrcodeView = holder.qrcodeView;
				rowLayout = holder.rowLayout;
			}

			RechargeRecordItemBean record = records.get(position);

			descView.setText(record.getDesc());
			numView.setText(record.getPayCost());
			dateView.setText(record.getAddWeeks());
			
			return convertView;
		}

		class RecordViewHolder {

			TextView descView = null;
			TextView numView = null;
			TextView dateView = null;
			TextView statusView = null;
			ImageView qrcodeView = null;
			RelativeLayout rowLayout = null;

			public RecordViewHolder(TextView descView, TextView numView,
					TextView dateView, TextView statusView,
					ImageView qrcodeView, RelativeLayout rowLayout) {
				this.descView = descView;
				this.numView = numView;
				this.dateView = dateView;
				this.statusView = statusView;
				this.qrcodeView = qrcodeView;
				this.rowLayout = rowLayout;
			}
		}
	}

}
