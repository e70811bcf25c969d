/*
 * Shows the user's exchange history by month. Each month row lists the exchanged items and a
 * summed coin total. Items still in the "待领取" state get a tappable row that reveals a generated QR
 * code. loadRights builds the request and starts LoadRightTask, which fetches and parses in the
 * background behind a progress dialog and a ten-minute CountDownTimer, then copies the month list
 * into rights, the list that RightMonthAdapter wraps. RightMonthAdapter creates a RightItemAdapter
 * for each month row and asks sumDdm for the row total. A tap flips show flags stored on the item
 * beans and refreshes the month adapter, so the new flags survive the rebind.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.bean.RechargeNoteRight;
import com.zentaria.iportal.bean.RechargeNoteRightBean;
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
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgRechargeNoteRight extends FrgBase {

	private View rootView;

	private Context context;

	private RightMonthAdapter adapter = null;

	private RightItemAdapter itemAdapter;

	private ListView listView;

	/**
	 * Shared with RightMonthAdapter, which holds the same list object. It is refilled in place,
	 * and sumDdm reads it at the adapter's positions.
	 */
	private List<RechargeNoteRight> rights = new ArrayList<RechargeNoteRight>();

	private UrlConstants urlConfig = new UrlConstants();

	/**
	 * Static and set in initViews. Every QR code image is written to and decoded from this single
	 * file path, so the file holds the image of the most recently bound pending item.
	 */
	private static String qrCodePath;

	private boolean firstLoad = true;

	private void initViews() {

		listView = (ListView) rootView.findViewById(R.id.listview_right);

		qrCodePath = AppContants.PathConstants.getQrCodeRechargePath();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frg_recharge_right, container, false);

		context = getActivity();

		initViews();

		return rootView;
	}

	/**
	 * Fills rechargeNoteUrl with the URL-encoded device id, the literal "Android", the encoded app
	 * version and the encrypted, encoded user token, in that order. It requires onCreateView to
	 * have set context. Without a network it shows NetworkErrorDialog; any exception is printed
	 * and no request is made.
	 */
	public void loadRights() {
		try {
			String URL = String.format(urlConfig.rechargeNoteUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), // deviceId
					"Android", // deviceType
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)), // appVersion
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())) // userToken
			);

			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				LoadRightTask task = new LoadRightTask();
				task.execute(URL);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the exchange history off the UI thread, then branches on the isOk code on the UI
	 * thread. One instance is needed per call, since an AsyncTask executes only once.
	 */
	class LoadRightTask extends AsyncTask<String, Void, RechargeNoteInfoBean> {

		ProgressDialog progressDialog;
		RightTaskTimer timer;

		@Override
		protected RechargeNoteInfoBean doInBackground(String... params) {

			String URL = params[0];

			if (TextUtils.isEmpty(URL)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			RechargeNoteInfoBean result = parser.parseExchangeHistory(URL);

			return result;
		}

		@Override
		protected void onPostExecute(RechargeNoteInfoBean result) {
			super.onPostExecute(result);

			// Stops the timer before anything else so it cannot cancel a task whose result is
			// already being applied.
			timer.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// A missing or empty list on success keeps the previously shown rights and
					// adapter.
					if (result.getList() == null || result.getList().size() <= 0) {
					} else {
						rights.clear();
						rights.addAll(result.getList());

						// Created on the first non-empty result. Later results only notify,
						// because the adapter already wraps rights.
						if (adapter == null) {
							adapter = new RightMonthAdapter(context, rights);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Code "5" shows a logout dialog with the server message; confirming finishes
					// all activities through App.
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
					// Code "2" and every other code besides "1" and "5" toast the server message.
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

			// Ten minutes, ticking each second only to log the seconds left. onFinish cancels the
			// task.
			timer = new RightTaskTimer(10 * 60 * 1000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			// The dialog is cancelable, but dismissing it does not cancel the task; the result is
			// still applied.
			progressDialog.show();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(RechargeNoteInfoBean result) {
			// Called instead of onPostExecute once the timer has cancelled the task. The result is
			// dropped, and only the timer and dialog are cleaned up.
			timer.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		class RightTaskTimer extends CountDownTimer {

			public RightTaskTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) lets the request finish. AsyncTask then delivers the result to
				// onCancelled rather than onPostExecute.
				LoadRightTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(RightTaskTimer.class, "left time : " + leftTime);
			}
		}
	}

	/**
	 * Month rows over rights. Each row shows the month label, the coin total from sumDdm and a
	 * nested MyListView of the month's items.
	 */
	protected class RightMonthAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private List<RechargeNoteRight> list;

		private Context context;

		public RightMonthAdapter(Context context, List<RechargeNoteRight> list) {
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

			// New rows are inflated and cached in a RightMonthViewHolder tag. Recycled rows reuse
			// the tagged views.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_recharge_note_right, null);

				tv_month = (TextView) convertView.findViewById(R.id.tv_month);
				tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				lv_item = (MyListView) convertView.findViewById(R.id.listview_item);
				convertView.setTag(new RightMonthViewHolder(tv_month, tv_num, lv_item));
			} else {
				RightMonthViewHolder holder = (RightMonthViewHolder) convertView.getTag();

				tv_month = holder.tv_month;
				tv_num = holder.tv_num;
				lv_item = holder.lv_item;
			}

			RechargeNoteRight right = list.get(position);

			tv_month.setText(right.getAddMonth());
			tv_num.setText("兑换叮当币: " + sumDdm(position));

			// Each bind builds a fresh RightItemAdapter over the same bean list, so show flags set
			// by a click persist across the refresh. A month without items gets a null adapter,
			// which clears a recycled row.
			if (right.getListRight() != null && right.getListRight().size() > 0) {
				itemAdapter = new RightItemAdapter(context, right.getListRight());
				lv_item.setAdapter(itemAdapter);
			} else {
				lv_item.setAdapter(null);
			}

			return convertView;
		}

		class RightMonthViewHolder {

			TextView tv_month = null;
			TextView tv_num = null;
			MyListView lv_item = null;

			public RightMonthViewHolder(TextView tv_month, TextView tv_num, MyListView lv_item) {
				this.tv_month = tv_month;
				this.tv_num = tv_num;
				this.lv_item = lv_item;
			}
		}
	}

	/**
	 * Binds one exchange entry: title, coin amount, time and state, plus the QR code image and its
	 * visibility from the bean's show flag.
	 */
	protected class RightItemAdapter extends BaseAdapter {

		private Context context;

		private List<RechargeNoteRightBean> list;

		private LayoutInflater inflater;

		public RightItemAdapter(Context context, List<RechargeNoteRightBean> list) {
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
				convertView = inflater.inflate(R.layout.frg_recharge_note_right_item, null);

				tv_name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				tv_status = (TextView) convertView.findViewById(R.id.tv_status);
				img_qrcode = (ImageView) convertView.findViewById(R.id.img_qrcode);
				rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);

				RightItemViewHolder holder = new RightItemViewHolder(tv_name, tv_num, tv_date, tv_status, img_qrcode, rl_01);
				convertView.setTag(holder);
			} else {
				RightItemViewHolder holder = (RightItemViewHolder) convertView.getTag();

				tv_name = holder.tv_name;
				tv_num = holder.tv_num;
				tv_date = holder.tv_date;
				tv_status = holder.tv_status;
				img_qrcode = holder.img_qrcode;
				rl_01 = holder.rl_01;
			}

			RechargeNoteRightBean item = list.get(position);

			tv_name.setText(item.getTitle());
			tv_num.setText(item.getDdm());
			tv_date.setText(item.getTime());
			tv_status.setText(item.getState());

			// Visibility follows the bean's show flag, which only ItemClickListener changes after
			// loading.
			if (item.isShow()) {
				img_qrcode.setVisibility(View.VISIBLE);
			} else {
				img_qrcode.setVisibility(View.GONE);
			}

			// Only the "待领取" state gets a click listener and red status text. Every other state
			// clears the listener, so a recycled row cannot keep one, and uses grey text. getState
			// must not be null here.
			if (!item.getState().equals("待领取")) {
				rl_01.setOnClickListener(null);
				tv_status.setTextColor(Color.parseColor("#666666"));
			} else {
				rl_01.setOnClickListener(new ItemClickListener(position, rl_01, img_qrcode));
				tv_status.setTextColor(Color.parseColor("#F90000"));

				// Encrypts the item code, prefixes "iportal:" and renders it as a 400 by 400 image
				// at qrCodePath. Only when generate returns true is that file decoded into the
				// ImageView. Any exception is printed and the image is left as it was. This runs
				// on the UI thread on every bind of a pending item.
				try {
					if (QrCodeGenerator.generate("iportal:" + AesUtils.encrypt(item.getCode()), 400, 400,
							null, qrCodePath)) {
						Bitmap bm = BitmapFactory.decodeFile(qrCodePath);
						img_qrcode.setImageBitmap(bm);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}

		class RightItemViewHolder {

			TextView tv_name = null;
			TextView tv_num = null;
			TextView tv_date = null;
			TextView tv_status = null;
			ImageView img_qrcode = null;
			RelativeLayout rl_01 = null;

			public RightItemViewHolder(TextView tv_name, TextView tv_num, TextView tv_date, TextView tv_status, ImageView img_qrcode, RelativeLayout rl_01) {
				this.tv_name = tv_name;
				this.tv_num = tv_num;
				this.tv_date = tv_date;
				this.tv_status = tv_status;
				this.img_qrcode = img_qrcode;
				this.rl_01 = rl_01;
			}
		}

		/**
		 * Holds the row's position within this month's list as captured at bind time. rl_01 and
		 * img_qrcode are stored, but onClick only uses the position.
		 */
		private class ItemClickListener implements View.OnClickListener {

			private int position;
			private RelativeLayout rl_01;
			private ImageView img_qrcode;

			public ItemClickListener(int position, RelativeLayout rl_01, ImageView img_qrcode) {
				this.position = position;
				this.rl_01 = rl_01;
				this.img_qrcode = img_qrcode;
			}

			/**
			 * Only flags in this month's list change; items in other months keep theirs. For
			 * example, with flags [true, false], tapping index 1 gives [false, true], while
			 * tapping index 0 gives [false, false]. The outer month adapter is then notified, so
			 * every month row rebinds and rebuilds its item adapter from the updated beans.
			 */
			@Override
			public void onClick(View v) {

				// Toggle the clicked item's QR code and hide all others
				for (int i = 0; i < RightItemAdapter.this.list.size(); i++) {
					if (this.position == i) {
						if (RightItemAdapter.this.list.get(i).isShow()) {
							RightItemAdapter.this.list.get(i).setShow(false);
						} else {
							RightItemAdapter.this.list.get(i).setShow(true);
						}
					} else {
						RightItemAdapter.this.list.get(i).setShow(false);
					}
				}

				firstLoad = false;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Adds the integer coin amounts of all of the month's items, whatever their state. For
	 * example, "30" and "20" give "50". It returns "0" when the list is missing or empty. Each
	 * getDdm must parse as an int, or Integer.parseInt throws NumberFormatException out of
	 * getView.
	 */
	private String sumDdm(int position) {

		int total = 0;

		if (rights.get(position).getListRight() == null || rights.get(position).getListRight().size() <= 0) {
			return Integer.toString(total);
		} else {
			for (int i = 0; i < rights.get(position).getListRight().size(); i++) {
				total += Integer.parseInt(rights.get(position).getListRight().get(i).getDdm());
			}
		}

		return Integer.toString(total);
	}

}
