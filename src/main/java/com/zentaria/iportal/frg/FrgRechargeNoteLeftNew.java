/*
 * Shows the user's recharge history as a list of months, each month row holding a nested list of
 * single recharge items and a summed total. A caller invokes loadRecords after the view exists. It
 * builds the request URL and starts LoadRecordsTask, which fetches and parses the response in the
 * background while a progress dialog and a ten-minute CountDownTimer run on the UI thread. On
 * success the parsed month list is copied into the records field, which MonthAdapter wraps
 * directly, so the list view updates through notifyDataSetChanged. MonthAdapter builds a
 * RecordItemAdapter for each month row and asks sumPaidCost for the row total.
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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgRechargeNoteLeftNew extends FrgBase {

	private View rootView;

	private Context context;

	private MonthAdapter adapter = null;

	private ListView listView;

	/**
	 * Backing list for MonthAdapter, which keeps this same object. It is cleared and refilled in
	 * place rather than replaced, and sumPaidCost reads it by the same positions the adapter uses.
	 */
	private List<RechargeRecordListBean> records = new ArrayList<RechargeRecordListBean>();

	private UrlConstants urlConfig = new UrlConstants();

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview_left);
	}

	/**
	 * Sets context and listView here, so loadRecords only works after this has run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frg_recharge_left, container, false);
		context = getActivity();

		initViews();

		return rootView;
	}

	/**
	 * The device id, the AES-encrypted user token and the encrypted platform string are each
	 * URL-encoded and filled into the rechargeRecordUrl template in that order. With no network it
	 * shows NetworkErrorDialog and sends nothing. Any exception while building the URL is printed
	 * and no task starts.
	 */
	public void loadRecords() {
		try {
			String URL = String.format(urlConfig.rechargeRecordUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), URLEncoder.encode(AesUtils.encrypt("Android")));

			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				LoadRecordsTask task = new LoadRecordsTask();
				task.execute(URL);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches and parses the record list off the UI thread, then handles the response code on the
	 * UI thread. A new instance is needed for every call because an AsyncTask can execute only
	 * once.
	 */
	class LoadRecordsTask extends AsyncTask<String, Void, RechargeBean> {

		ProgressDialog progressDialog;
		/**
		 * Created in onPreExecute, so it is non-null in both onPostExecute and onCancelled.
		 */
		TaskTimer timer;

		@Override
		protected RechargeBean doInBackground(String... params) {

			String URL = params[0];

			// An empty URL returns null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(URL)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			RechargeBean result = parser.parseRechargeRecord(URL);

			return result;
		}

		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);

			// Stops the countdown first so it cannot cancel a task whose result is already being
			// applied.
			timer.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// An empty or missing list on success leaves the previous records and adapter
					// untouched, so the screen keeps whatever it showed before.
					if (result.getRecordList() == null || result.getRecordList().size() == 0) {

					} else {
						records.clear();
						records.addAll(result.getRecordList());

						// The adapter is created on the first non-empty result only. Later results
						// reuse it because it already points at records.
						if (adapter == null) {
							adapter = new MonthAdapter(context, records);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Code "5" shows a logout dialog with the server message. Confirming closes
					// all activities through App; cancelling does nothing.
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
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					// Code "2" and any other code besides "1" and "5" both just toast the server
					// message.
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					//其他错误
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				//result为空，网络连接异常
				ToastUtils2.showTextToast(context, context.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Ten minutes in total with one-second ticks; each tick only logs the seconds left.
			timer = new TaskTimer(10 * 60 * 1000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			// The user can dismiss the dialog, but that does not cancel the task, and the result
			// is still applied when it arrives.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Reached instead of onPostExecute once the timer has cancelled the task, so the parsed
		 * result is discarded. Only the timer and dialog are cleaned up.
		 */
		@Override
		protected void onCancelled(RechargeBean result) {
			timer.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		class TaskTimer extends CountDownTimer {

			public TaskTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request. doInBackground runs to its
				// end, and AsyncTask then routes the result to onCancelled instead of
				// onPostExecute.
				LoadRecordsTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TaskTimer.class, "left time : " + leftTime);
			}
		}
	}

	/**
	 * Month-level adapter over the fragment's records list. Each row shows the month, the paid
	 * total and a nested MyListView of that month's items.
	 */
	protected class MonthAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private List<RechargeRecordListBean> list;

		private Context context;

		public MonthAdapter(Context context, List<RechargeRecordListBean> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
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

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv_month;
			TextView tv_num;
			MyListView lv_item;

			// Inflates a row only when no recycled view is given and stores its views in a
			// MonthViewHolder tag. Recycled rows read the views back from that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_recharge_note_left, null);

				tv_month = (TextView) convertView.findViewById(R.id.tv_month);
				tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				lv_item = (MyListView) convertView.findViewById(R.id.listview_item);
				convertView.setTag(new MonthViewHolder(tv_month, tv_num, lv_item));
			} else {
				MonthViewHolder holder = (MonthViewHolder) convertView.getTag();

				tv_month = holder.tv_month;
				tv_num = holder.tv_num;
				lv_item = holder.lv_item;
			}

			RechargeRecordListBean record = list.get(position);

			tv_month.setText(record.getAddMonth());
			// Computed on every bind rather than cached, from the fragment's records at the same
			// position.
			tv_num.setText("充值总额: " + sumPaidCost(position));

			// A month with no items gets a null adapter, so a recycled row does not keep the
			// previous month's items.
			if (record.getRecordList() != null && record.getRecordList().size() > 0) {
				RecordItemAdapter adapter = new RecordItemAdapter(context, record.getRecordList());
				lv_item.setAdapter(adapter);
			} else {
				lv_item.setAdapter(null);
			}

			return convertView;
		}

		class MonthViewHolder {

			TextView tv_month = null;
			TextView tv_num = null;
			MyListView lv_item = null;

			public MonthViewHolder(TextView tv_month, TextView tv_num, MyListView lv_item) {
				this.tv_month = tv_month;
				this.tv_num = tv_num;
				this.lv_item = lv_item;
			}
		}
	}

	/**
	 * Item-level adapter for one month's recharge entries. It binds the description, pay cost and
	 * week text.
	 */
	protected class RecordItemAdapter extends BaseAdapter {

		private Context context;

		private List<RechargeRecordItemBean> list;

		private LayoutInflater inflater;

		public RecordItemAdapter(Context context, List<RechargeRecordItemBean> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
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

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv_name;
			TextView tv_num;
			TextView tv_date;
			TextView tv_status;
			ImageView img_qrcode;
			RelativeLayout rl_01;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_recharge_note_left_item, null);

				tv_name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				tv_status = (TextView) convertView.findViewById(R.id.tv_status);
				img_qrcode = (ImageView) convertView.findViewById(R.id.img_qrcode);
				rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);

				ItemViewHolder holder = new ItemViewHolder(tv_name, tv_num, tv_date, tv_status, img_qrcode, rl_01);
				convertView.setTag(holder);
			} else {
				ItemViewHolder holder = (ItemViewHolder) convertView.getTag();

				tv_name = holder.tv_name;
				tv_num = holder.tv_num;
				tv_date = holder.tv_date;
				tv_status = holder.tv_status;
				img_qrcode = holder.img_qrcode;
				rl_01 = holder.rl_01;
			}

			RechargeRecordItemBean item = list.get(position);

			tv_name.setText(item.getDesc());
			tv_num.setText(item.getPayCost());
			tv_date.setText(item.getAddWeeks());

			return convertView;
		}

		class ItemViewHolder {

			TextView tv_name = null;
			TextView tv_num = null;
			TextView tv_date = null;
			TextView tv_status = null;
			ImageView img_qrcode = null;
			RelativeLayout rl_01 = null;

			public ItemViewHolder(TextView tv_name, TextView tv_num, TextView tv_date, TextView tv_status, ImageView img_qrcode, RelativeLayout rl_01) {
				this.tv_name = tv_name;
				this.tv_num = tv_num;
				this.tv_date = tv_date;
				this.tv_status = tv_status;
				this.img_qrcode = img_qrcode;
				this.rl_01 = rl_01;
			}
		}
	}

	/**
	 * Sums getPayCost over the month's items whose status is "4", using BigDecimal so decimal
	 * strings add without rounding. For example, items ("10.50", "4"), ("5", "4") and ("3", "2")
	 * give "15.50". It returns "0" for a missing or empty list.
	 */
	private String sumPaidCost(int position) {

		BigDecimal total = new BigDecimal("0");

		if (records.get(position).getRecordList() == null || records.get(position).getRecordList().size() <= 0) {
			return total.toString();
		} else {
			for (int i = 0; i < records.get(position).getRecordList().size(); i++) {
				// Each item needs a non-null status. A counted item's pay cost must parse as a
				// decimal, or new BigDecimal throws NumberFormatException out of getView.
				if (records.get(position).getRecordList().get(i).getStatus().equals("4")) {
					total = total.add(new BigDecimal(records.get(position).getRecordList().get(i).getPayCost()));
				}

			}
		}

		return total.toString();
	}

}
