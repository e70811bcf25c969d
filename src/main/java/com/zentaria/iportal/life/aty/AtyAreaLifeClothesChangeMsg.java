/*
 * Shows one factory's clothes-change records for the signed-in user, and lets the user display a
 * QR code for a pending record while the app polls the server until that record is confirmed.
 * onCreate builds the list URL from the device id, the encrypted user token, the user type and the
 * FACTORYID extra, and LoadListTask fills the shared list that backs ChangeMsgAdapter. Tapping a
 * pending row's status sets the shared id and flags that row so getView draws its QR code. It also
 * starts a RetryTimer chain that sends a ConfirmTask request about every two seconds until the
 * record comes back confirmed or polling is cancelled. An activity result carrying a password
 * makes SubmitTask send it with the selected id, after which the list is reloaded. All three tasks
 * treat isOk "1" as success, "5" as a logout prompt and any other value as a toast of the server
 * message.
 */
package com.zentaria.iportal.life.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsg;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsgItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyAreaLifeClothesChangeMsg extends AtyBase implements
		OnClickListener {
	/**
	 * Serves as both the request code and the expected result code in onActivityResult; only a
	 * result matching both triggers a submit.
	 */
	private static final int resultCloth = 1;

	private TextView title = null;
	private Button btn_back = null;

	private TextView tv_no = null;
	private TextView tv_name = null;

	private ListView listview_change = null;

	/**
	 * Static, so every instance of this screen writes and reads the same QR image file; it is set
	 * in initView before any row is drawn.
	 */
	private static String filePath;

	/**
	 * Becomes null if the launching intent has no FACTORYID extra, because onCreate overwrites
	 * this empty default with getStringExtra.
	 */
	private String factoryId = "";

	/** 轮询确认接口的定时器 */
	private ChangeMsgAdapter.RetryTimer connectTimeOut;

	/**
	 * Created by the first load that returns rows, and only notified on later loads; it stays null
	 * if that load returns no rows.
	 */
	private ChangeMsgAdapter adapter = null;

	/**
	 * The same object the adapter reads as items, so edits made here appear once
	 * notifyDataSetChanged runs; LoadListTask replaces its contents in place and never swaps the
	 * reference.
	 */
	private List<LifeClothesChangeMsgItem> list = new ArrayList<LifeClothesChangeMsgItem>();

	/**
	 * Filled only from the PWD extra of an accepted activity result, and sent AES-encrypted and
	 * URL-encoded in the submit URL.
	 */
	private String pwd = "";
	/**
	 * Id of the record being shown as a QR code and polled. ItemClickListener sets it, and
	 * requestConfirm, the QR payload in getView and the submit URL read it; it stays empty until a
	 * row is tapped.
	 */
	private String id = "";

	UrlConstants UrlUtil = new UrlConstants();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_clothes_change_msg);
		app.registerActivity(this);
		factoryId = getIntent().getStringExtra("FACTORYID");
		// initView runs first so that filePath and the list view exist before LoadListTask can
		// attach the adapter.
		initView();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code is ignored, so a submit happens only for this exact
		// pair.
		if (requestCode == resultCloth && resultCode == resultCloth) {
			Bundle bundle = data.getExtras();
			pwd = bundle.getString("PWD");
			initDataSubmit();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the polling chain so no more confirm requests are sent once the screen is closed
		// this way.
		if (connectTimeOut != null) {
			connectTimeOut.cancel();
		}
		app.unregisterActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelled here too, so polling also stops when the activity is destroyed without going
		// through onBackPressed.
		if (connectTimeOut != null) {
			connectTimeOut.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);

		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);

		listview_change = (ListView) findViewById(R.id.listview_change);

		title.setText(getResources().getString(R.string.life_get_records));

		tv_no.setText(getSysUserID());
		tv_name.setText(app.getUserAccount());
		filePath = AppContants.StoragePaths.getQrCodeLifePath();

		btn_back.setOnClickListener(this);
	}

	private void initData() {
		try {
			// The placeholders are filled in this order: the URL-encoded device id, the platform
			// string, the URL-encoded AES-encrypted token, the user type and factoryId. An
			// exception while building, such as from encryption, is only printed, and no request
			// or dialog follows.
			String url = String.format(
					UrlUtil.clothChangeListUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyAreaLifeClothesChangeMsg.this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), AppPrefs
							.getUserType(AtyAreaLifeClothesChangeMsg.this),
					factoryId);

			// When offline, a dialog is shown instead, and the load is not retried automatically.
			if (getNetworkstate()) {
				new LoadListTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyAreaLifeClothesChangeMsg.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initDataSubmit() {
		try {
			// Uses the same leading parameters as the list URL, then the selected record id and
			// the encrypted password; id is the last tapped row, or empty if no row was tapped.
			String url = String.format(
					UrlUtil.clothChangeSubmitUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyAreaLifeClothesChangeMsg.this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())),
					AppPrefs.getUserType(AtyAreaLifeClothesChangeMsg.this),
					factoryId, id, URLEncoder.encode(AesUtils.encrypt(pwd)));

			if (getNetworkstate()) {
				new SubmitTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyAreaLifeClothesChangeMsg.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds each record to a row and holds the polling logic; its timer, task and click listener
	 * read and write the activity's id, list and connectTimeOut.
	 */
	protected class ChangeMsgAdapter extends BaseAdapter {

		private Context context = null;
		private LayoutInflater inflater = null;
		private List<LifeClothesChangeMsgItem> items = null;

		public ChangeMsgAdapter(Context context,
				List<LifeClothesChangeMsgItem> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder2 viewHolder2 = null;
			TextView applyDate = null;
			TextView changeType = null;
			TextView changeGoods = null;
			TextView applyStatus = null;
			TextView confirmDate = null;
			ImageView image = null;

			// New rows are inflated once and their views cached in a ViewHolder2 tag, and recycled
			// rows reuse them. Each property below is therefore set on both branches, or a
			// recycled row would keep the previous row's state.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_area_life_clothes_change_msg_item, null);
				applyDate = (TextView) convertView
						.findViewById(R.id.tv_apply_date);
				changeType = (TextView) convertView
						.findViewById(R.id.tv_change_type);
				changeGoods = (TextView) convertView
						.findViewById(R.id.tv_change_goods);
				applyStatus = (TextView) convertView
						.findViewById(R.id.tv_apply_status);
				confirmDate = (TextView) convertView
						.findViewById(R.id.tv_confirm);
				image = (ImageView) convertView.findViewById(R.id.img_qrcode);
				viewHolder2 = new ViewHolder2(applyDate, changeType,
						changeGoods, applyStatus, confirmDate, image);
				convertView.setTag(viewHolder2);
			} else {
				viewHolder2 = (ViewHolder2) convertView.getTag();
				applyDate = ((ViewHolder2) viewHolder2).applyDate;
				changeType = ((ViewHolder2) viewHolder2).changeType;
				changeGoods = ((ViewHolder2) viewHolder2).changeGoods;
				applyStatus = ((ViewHolder2) viewHolder2).applyStatus;
				confirmDate = ((ViewHolder2) viewHolder2).confirmDate;
				image = ((ViewHolder2) viewHolder2).qrcode;
			}

			LifeClothesChangeMsgItem item = items.get(position);

			applyDate.setText(item.getApplyDate());
			changeType.setText(item.getChangeType());
			changeGoods.setText(item.getChangeGoods());
			confirmDate.setText(item.getConfirmDate());
			applyStatus.setText(item.getStatusDesc());

			// Only status "0" rows get a click listener; the else branch removes it because a
			// recycled view may still carry an earlier pending row's listener.
			if (item.getApplyStatus().equals("0")) {
				applyStatus.setBackgroundResource(R.drawable.submit_btn_click);
				applyStatus.setOnClickListener(new ItemClickListener(position,
						image));
			} else {
				applyStatus
						.setBackgroundResource(com.zentaria.dallas_mo.R.color.micro_bg_gray);
				applyStatus.setOnClickListener(null);
			}

			// Flag "0" hides the QR code and any other value shows it; after a tap,
			// ItemClickListener leaves at most one row flagged "1".
			if (item.getFlag().equals("0")) {
				image.setVisibility(View.GONE);
			} else {
				image.setVisibility(View.VISIBLE);
				Bitmap bitmap;
				try {
					// The payload is "iportal:" followed by the AES-encrypted string of "18" plus
					// the activity's id field, so id "42" encrypts "1842". The 500 by 500 image is
					// written to filePath and decoded only when generate returns true; otherwise
					// the view keeps its previous bitmap.
					if (QrCodeGenerator.generate("iportal:"
							+ AesUtils.encrypt("18" + id), 500, 500, null,
							filePath)) {
						bitmap = BitmapFactory.decodeFile(filePath);
						image.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}

		class ViewHolder2 {
			TextView applyDate = null;
			TextView changeType = null;
			TextView changeGoods = null;
			TextView applyStatus = null;
			TextView confirmDate = null;
			ImageView qrcode = null;

			public ViewHolder2(TextView applyDate, TextView changeType,
					TextView changeGoods, TextView applyStatus,
					TextView confirmDate, ImageView qrcode) {
				super();
				this.applyDate = applyDate;
				this.changeType = changeType;
				this.changeGoods = changeGoods;
				this.applyStatus = applyStatus;
				this.confirmDate = confirmDate;
				this.qrcode = qrcode;
			}

		}

		/** 每两秒去请求一次确认接口 */
		class RetryTimer extends CountDownTimer {

			public RetryTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Each round sends one confirm request, then swaps in a fresh 2000 ms timer.
				// Polling therefore repeats about every two seconds until something cancels
				// connectTimeOut: a confirmed status, a second tap on the row, leaving the
				// screen, or the network being unavailable.
				requestConfirm();
				connectTimeOut.cancel();
				// Offline, requestConfirm has already shown the error dialog and the chain ends
				// here; only a new ItemClickListener tap that starts polling restarts it.
				if (!getNetworkstate()) {
					return;
				}
				connectTimeOut = new RetryTimer(2000, 1000);
				connectTimeOut.start();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// With RetryTimer(2000, 1000), the logged seconds count down from 2; the value is
				// used only for logging.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(RetryTimer.class, "left time : " + leftTime);
			}

		}

		class ConfirmTask extends AsyncTask<String, Void, LifeClothesChangeMsg> {

			/**
			 * Captured when requestConfirm constructs the task, so a reply that arrives after the
			 * user taps another row still updates the record it asked about.
			 */
			private final String confirmId = id;

			@Override
			protected LifeClothesChangeMsg doInBackground(String... params) {
				String url = params[0];
				if (TextUtils.isEmpty(url)) {
					return null;
				}

				LifeClothesChangeMsg result = new ResponseParser()
						.parseClothChangeStatus(url);

				return result;
			}

			@Override
			protected void onPostExecute(LifeClothesChangeMsg result) {
				super.onPostExecute(result);
				if (result != null) {
					if (TextUtils.equals(result.getIsOk(), "1")) {
						if (result.getConfirmStatus().equals("1")) {
							// Suppose the request was for A but the user has since tapped B. Then
							// current is false, so A is marked confirmed while B's polling and QR
							// code are left alone.
							boolean current = TextUtils.equals(confirmId, id);
							if (current && connectTimeOut != null) {
								connectTimeOut.cancel();
							}
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getId().equals(confirmId)) {
									// After notifyDataSetChanged, applyStatus "1" makes getView
									// draw this row gray and without a click listener.
									list.get(i).setApplyStatus("1");
								}
								if (current) {
									list.get(i).setFlag("0");
								}
							}
							adapter.notifyDataSetChanged();
						}
					} else if (TextUtils.equals(result.getIsOk(), "5")) {
						// Confirming the dialog calls finishAllActivities, and cancelling only
						// closes it.
						LogoutDialog dialog = new LogoutDialog(
								AtyAreaLifeClothesChangeMsg.this,
								result.getMsg());
						dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {
							}
						});
						dialog.show();
					} else {
						ToastUtils2.showTextToast(
								AtyAreaLifeClothesChangeMsg.this, (result
										.getMsg()), Toast.LENGTH_SHORT);
					}
				} else {
					// A null result comes from an empty URL or from the parser returning nothing,
					// and shows the generic network error toast.
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesChangeMsg.this, (getString(R.string.network_connection_abnormal)),
							Toast.LENGTH_SHORT);
				}

			}

			@Override
			protected void onCancelled(LifeClothesChangeMsg result) {
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

		}

		/**
		 * Called both on the initial tap and at the end of every RetryTimer round, and always asks
		 * about the current id.
		 */
		private void requestConfirm() {
			try {
				String url = String.format(UrlUtil.clothChangeStatusUrl,
						URLEncoder
								.encode(CommonUtils
										.getEncodedDeviceId(AtyAreaLifeClothesChangeMsg.this)),
						"Android", URLEncoder.encode(AesUtils.encrypt(App
								.getInstance().getUserToken())), AppPrefs
								.getUserType(AtyAreaLifeClothesChangeMsg.this),
						id);

				// Offline, each call opens a new NetworkErrorDialog, and RetryTimer then ends the
				// chain.
				if (getNetworkstate()) {
					new ConfirmTask().execute(url);
				} else {
					new NetworkErrorDialog(AtyAreaLifeClothesChangeMsg.this)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private class ItemClickListener implements OnClickListener {

			private int position;
			private ImageView qrcode;

			public ItemClickListener(int position, ImageView qrcode) {
				this.position = position;
				this.qrcode = qrcode;
			}

			@Override
			public void onClick(View v) {
				// items and list are the same object, so position indexes both.
				LifeClothesChangeMsgItem item = items.get(position);
				// A visible QR code means this row is already selected, so the tap clears every
				// flag and stops polling instead.
				if (qrcode.getVisibility() == View.VISIBLE) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setFlag("0");
					}
					if (connectTimeOut != null) {
						connectTimeOut.cancel();
					}
					adapter.notifyDataSetChanged();
				} else {
					// id is set first because requestConfirm and the QR payload in getView both
					// read it.
					id = item.getId();
					for (int i = 0; i < list.size(); i++) {
						if (i == position) {
							list.get(i).setFlag("1");
						} else {
							list.get(i).setFlag("0");
						}
					}
					// Any earlier chain is cancelled before the new one starts, so only one
					// RetryTimer is live. The first request goes out immediately, and the timer
					// sends the next one after 2000 ms.
					if (connectTimeOut != null) {
						connectTimeOut.cancel();
					}
					requestConfirm();
					connectTimeOut = new RetryTimer(2000, 1000);
					connectTimeOut.start();
					adapter.notifyDataSetChanged();
				}
			}

		}
	}

	class LoadListTask extends AsyncTask<String, Void, LifeClothesChangeMsg> {
		/**
		 * A watchdog created in onPreExecute and stopped on both the completion path and the
		 * cancellation path.
		 */
		ListTimer timer;

		@Override
		protected LifeClothesChangeMsg doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			LifeClothesChangeMsg result = new ResponseParser()
					.parseClothChangeList(url);

			return result;
		}

		@Override
		protected void onPostExecute(LifeClothesChangeMsg result) {
			super.onPostExecute(result);
			// Stopped first so the watchdog cannot cancel a task that has already delivered its
			// result.
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// An empty or null list leaves the current rows and adapter unchanged; on the
					// first load, no adapter is ever set.
					if (result.getList() != null && result.getList().size() > 0) {
						list.clear();
						list.addAll(result.getList());

						if (adapter == null) {
							adapter = new ChangeMsgAdapter(
									AtyAreaLifeClothesChangeMsg.this, list);
							listview_change.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyAreaLifeClothesChangeMsg.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesChangeMsg.this, (result
									.getMsg()), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeClothesChangeMsg.this, (getString(R.string.network_connection_abnormal)),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled(LifeClothesChangeMsg result) {
			// After a cancel, this method runs instead of onPostExecute, so the watchdog is
			// stopped here as well.
			timer.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 3 * 200000 ms is 600000 ms, or ten minutes. If the request is still running then,
			// ListTimer calls cancel(false), which does not interrupt it but makes onCancelled run
			// instead of onPostExecute.
			timer = new ListTimer(3 * 200000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class ListTimer extends CountDownTimer {

			public ListTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(ListTimer.class, "left time : " + leftTime);
			}

		}
	}

	class SubmitTask extends AsyncTask<String, Void, LifeClothesChangeMsg> {
		SubmitTimer timer;

		@Override
		protected LifeClothesChangeMsg doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			LifeClothesChangeMsg result = new ResponseParser()
					.parseConfirmClothChange(url);

			return result;
		}

		@Override
		protected void onPostExecute(LifeClothesChangeMsg result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// A successful submit reloads the list through initData, so the rows show the
					// server's updated status.
					initData();
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyAreaLifeClothesChangeMsg.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(
							AtyAreaLifeClothesChangeMsg.this, (result
									.getMsg()), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeClothesChangeMsg.this, (getString(R.string.network_connection_abnormal)),
						Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onCancelled(LifeClothesChangeMsg result) {
			timer.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The same ten-minute watchdog as LoadListTask, with the same cancel(false) behaviour.
			timer = new SubmitTimer(3 * 200000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class SubmitTimer extends CountDownTimer {

			public SubmitTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitTimer.class, "left time : " + leftTime);
			}

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Routes the back button through onBackPressed, so the polling timer is cancelled and
			// the activity unregistered just as on a hardware back press.
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
