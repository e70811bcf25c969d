/*
 * Builds the points redemption screen. onCreate prepares image options and views, then starts two
 * background requests: one loads the redeemable items into the grid, the other loads the user's
 * points balance into tv_count. Each request URL comes from a UrlConstants template filled with
 * URL-encoded device id, platform, version and the AES-encrypted user token. A request is sent
 * only when getNetworkstate reports a connection; otherwise a NetworkErrorDialog is shown. Each
 * task shows a cancelable progress dialog and runs its own 600-second CountDownTimer that cancels
 * the task if no result has arrived by then.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.RechargeChangeBean;
import com.zentaria.iportal.bean.RechargeChangeListBean;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * 积分兑换专区
 * 
 * 
 */
public class AtyRechargeConvert extends AtyBase implements View.OnClickListener {
	/** 积分兑换专区的返回键 */
	private Button btn_back;
	/** 兑换记录 */
	private Button btn_recharge_list;
	/** 标题的TextView */
	private TextView title;
	/** GridView 配置信息的内容 */
	private GridView gridview_convert;
	/** 显示当前的积分的textView */
	private TextView tv_count;
	/** Image loader的显示配置信息 */
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recharge_convert);
		// Every grid cell uses these options. An empty or failed URI falls back to
		// life_default_bg. Each view is reset before loading, so a recycled cell never shows its
		// previous item's image. Images are cached on disk, decoded as RGB_565 and faded in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// initView must run before the two data calls because their tasks' callbacks write into
		// the views it looks up.
		initView();
		initData();
		initDataTop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default handling finishes the activity first, then it is unregistered from the app.
		// btn_back routes here as well, so both ways out unregister.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_recharge_list:
			startActivity(new Intent(this, AtyRechargeNote02.class));
			break;
		default:
			break;
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		 btn_recharge_list = (Button) findViewById(R.id.btn_recharge_list);
		title = (TextView) findViewById(butterknife.R.id.title);
		gridview_convert = (GridView) findViewById(R.id.gridview_convert);
		tv_count = (TextView) findViewById(R.id.tv_count);
		title.setText(getResources().getString(R.string.points_redemption_zone));
		btn_back.setOnClickListener(this);
		btn_recharge_list.setOnClickListener(this);
	}

	/**
	 * Fetches the points balance shown in tv_count. The template gets four arguments: the encoded
	 * device id, the plain string "Android", the encoded version and the encrypted token. If
	 * encoding or encryption throws, the stack trace is printed, no task starts and the header
	 * keeps its layout text.
	 */
	private void initDataTop() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			String rechargeNote = String.format(
					urlConstants.rechargeNoteUrl,
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyRechargeConvert.this)),
					"Android",
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(AtyRechargeConvert.this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())));
			if (!getNetworkstate()) {
				new NetworkErrorDialog(AtyRechargeConvert.this).show();
			} else {
				new RechargeNoteInfoTask().execute(rechargeNote);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initData() {
		try {
			UrlConstants structure = new UrlConstants();
			// Five arguments fill the template: the device id, AES-encrypted "Android", the
			// version, the encrypted token and a fixed "1". Unlike initDataTop, the platform is
			// encrypted here.
			String urlAddress = String.format(
					structure.rechargeConvertUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), "1");

			// With no connection no task runs, so the grid stays empty until the activity is
			// recreated.
			if (!getNetworkstate()) {
				new NetworkErrorDialog(this).show();
			} else {
				new RechargeChangeTask().execute(urlAddress);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows one image per redeemable item. The count is the list size and the item id is just its
	 * position. It is only built from a non-null, non-empty list in
	 * RechargeChangeTask.onPostExecute.
	 */
	protected class RechargeConvertAdapter extends BaseAdapter {
		private List<RechargeChangeListBean> beans;
		private LayoutInflater inflater;
		private Context context;

		public RechargeConvertAdapter(Context context,
				List<RechargeChangeListBean> beans) {
			this.context = context;
			this.beans = beans;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imgIcon = null;
			ViewHolder2 holder = null;
			// A fresh row is inflated without a parent, and its ImageView is cached in a
			// ViewHolder2 tag so that recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_recharge_convert_item_new, null);
				imgIcon = (ImageView) convertView
						.findViewById(R.id.img_icon);
				holder = new ViewHolder2(imgIcon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
				imgIcon = holder.imgIcon;
			}
			RechargeChangeListBean bean = beans.get(position);
			// A new ItemClickListener is bound on every call, so a recycled cell always opens the
			// item now at this position, not the one it showed before.
			ImageLoader.getInstance().displayImage(bean.getImg(), imgIcon,
					options);
			imgIcon.setOnClickListener(new ItemClickListener(bean));
			return convertView;
		}

		class ViewHolder2 {
			ImageView imgIcon = null;

			public ViewHolder2(ImageView imgIcon) {
				this.imgIcon = imgIcon;
			}
		}

		private class ItemClickListener implements View.OnClickListener {
			private RechargeChangeListBean bean;

			public ItemClickListener(RechargeChangeListBean bean) {
				this.bean = bean;
			}

			@Override
			public void onClick(View v) {
				// Items with a null or empty connect URL ignore taps.
				if (!TextUtils.isEmpty(bean.getConnectUrl())) {
					Intent intent = new Intent(AtyRechargeConvert.this,
							AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getTitle());
					try {
						// CID and UserNo are appended directly to the connect URL with no
						// separator of their own. The connect URL must therefore already end in
						// "?" or "&". For example, a URL ending in "?" becomes that URL +
						// "CID=<encrypted id>&UserNo=<encrypted token>".
						itemInfo.setWebURL(bean.getConnectUrl() + "CID="
								+ URLEncoder.encode(AesUtils.encrypt(bean.getDdmId()))
								+ "&UserNo="
								+ URLEncoder.encode(AesUtils.encrypt(App
										.getInstance().getUserToken())));
					} catch (Exception e) {
						// If encryption throws, setWebURL is skipped, yet AtyWebView still starts
						// with only the flag and title set.
						e.printStackTrace();
					}
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Loads the redeemable item list and fills the grid on the main thread.
	 */
	class RechargeChangeTask extends
			AsyncTask<String, Void, RechargeChangeBean> {
		CancelTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected RechargeChangeBean doInBackground(String... params) {
			// Only the first parameter is read. An empty URL yields null, which onPostExecute
			// reports as a network error toast.
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			ResponseParser response = new ResponseParser();
			return response.parseDdmExchangeList(url);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timer runs 600000 ms with 1000 ms ticks. After 600 s, onFinish calls
			// cancel(false). The running request is not interrupted, but when it returns,
			// onCancelled(result) runs instead of onPostExecute and the result is dropped.
			timer = new CancelTimer(600000L, 1000L);
			timer.start();
			progressDialog = new ProgressDialog(AtyRechargeConvert.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(mContext.getResources().getString(
							R.string.loading_please_wait));
			// Backing out dismisses only the dialog; the task and its timer keep running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(RechargeChangeBean result) {
			// Reached only after a cancel, such as the timer's. This cleans up the timer and
			// dialog but shows nothing to the user.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(RechargeChangeBean result) {
			super.onPostExecute(result);
			// Stopping the timer here ends its per-second logging and keeps it from cancelling a
			// task that has already delivered.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Status "1" sets a new adapter, but only for a non-empty list; an empty or null list
			// leaves the grid unchanged. Status "5" shows a LogoutDialog with the server message,
			// whose confirm finishes all activities. Every other status shows the server message
			// as a toast. A null result shows the network-abnormal toast.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (result.getList() != null && result.getList().size() > 0) {
						gridview_convert.setAdapter(new RechargeConvertAdapter(AtyRechargeConvert.this, result.getList()));
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyRechargeConvert.this,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override public void onConfirm() { 
							App.getInstance().finishAllActivities(); }
						@Override public void onCancel() {
						} });
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyRechargeConvert.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyRechargeConvert.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyRechargeConvert.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Logs the whole seconds left each tick. Integer division truncates, so 59999 ms left is
		 * logged as 59.
		 */
		class CancelTimer extends CountDownTimer {
			public CancelTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				RechargeChangeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(CancelTimer.class, "left time : "
						+ leftSeconds);
			}
		}
	}

	/**
	 * Uses the same timeout, dialog and cancel handling as RechargeChangeTask, but parses points
	 * info with parseDdmInfo.
	 */
	class RechargeNoteInfoTask extends
			AsyncTask<String, Void, RechargeNoteInfoBean> {
		CancelTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected RechargeNoteInfoBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser response = new ResponseParser();
			return response.parseDdmInfo(url);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new CancelTimer(600000L, 1000L);
			timer.start();
			progressDialog = new ProgressDialog(AtyRechargeConvert.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(mContext.getResources().getString(
							R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(RechargeNoteInfoBean result) {
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(RechargeNoteInfoBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The label is followed by three spaces and the raw points value from the
					// response.
					tv_count.setText("我的积分   "+ result.getDdm());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyRechargeConvert.this,
							result.getMsg());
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
					ToastUtils2.showTextToast(AtyRechargeConvert.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyRechargeConvert.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}

			} else {
				// A null result means an empty URL or a parse returning null; both get the same
				// toast.
				ToastUtils2.showTextToast(AtyRechargeConvert.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		class CancelTimer extends CountDownTimer {

			public CancelTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				RechargeNoteInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(CancelTimer.class, "left time : "
						+ leftSeconds);
			}

		}
	}
}
