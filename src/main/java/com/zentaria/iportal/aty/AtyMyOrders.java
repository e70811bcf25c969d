/*
 * Shows the user's order list and an optional floating shortcut. onCreate sets up the views and
 * starts MyOrderListTask, which fetches and parses the orders off the main thread. It then reads
 * the launching menu item, builds the image options and starts SuspendInfoTask for the shortcut
 * settings. That task's result fills the shared fields bean, showType, isShow and list, and
 * reveals either an icon or a text label. Tapping either view calls toClass, which uses those
 * fields to open a popup menu, a web page or another screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.OrderListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyOrderInfoList;
import com.zentaria.iportal.bean.OrderInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * 我的订单
 */
public class AtyMyOrders extends AtyBase implements View.OnClickListener {

	private ListView lv_my_orders;
	private TextView tv_my_orders_show_message;
	private ProgressBar refresh_my_order_progressbar;
	private Button btn_back;
	private TextView title;
	private TextView tv_name_suspend;

	private ImageView img_suspend;
	/**
	 * isShow, showType, bean and list keep their defaults until SuspendInfoTask gets a status of
	 * "1"; toClass reads them, so a tap before then does nothing.
	 */
	private boolean isShow = false;
	private String showType = "";
	private DisplayImageOptions options;
	private GridViewItemInfo itemInfo;
	private List<SuspendMenuBean> list;
	private SuspendBean bean = new SuspendBean();

	private void initData() {

		title.setText("我的订单");

		MyOrderListTask myOrder = new MyOrderListTask();
		try {
			// The order URL is the myOrdersUrl template filled with the AES-encrypted user ID and
			// the encoded device ID, each URL-encoded so it can sit in a query string.
			String path = String.format(new UrlConstants().myOrdersUrl,
					URLEncoder.encode(AesUtils.encrypt(getSysUserID())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

			// When offline, only the error dialog shows and no request is made; any exception from
			// encryption or encoding is printed and the list stays empty.
			if (getNetworkstate()) {

				myOrder.execute(path);

			} else {
				new NetworkErrorDialog(AtyMyOrders.this).show();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void initDataMore() {
		try {

			// itemInfo must already be read from the intent, because its menu ID is the last
			// parameter; onCreate calls this method only after that.
			String suspendInfo = new UrlConstants().suspendInfoUrl;

			/* 传参：设备ID、版本号、用户ID、菜单ID */
			String format = String.format(suspendInfo,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));



			if (getNetworkstate()) {
				new SuspendInfoTask().execute(format);
			} else {
				new NetworkErrorDialog(AtyMyOrders.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		tv_name_suspend = findViewById(R.id.tv_name_suspend);
		img_suspend = findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_my_orders_show_message = (TextView) findViewById(R.id.tv_my_orders_show_message);
		refresh_my_order_progressbar = (ProgressBar) findViewById(R.id.refresh_my_order_progressbar);
		// The bar starts hidden; MyOrderListTask shows it in onPreExecute and hides it again for
		// each handled status.
		refresh_my_order_progressbar.setVisibility(View.GONE);
		lv_my_orders = (ListView) findViewById(R.id.lv_my_orders);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void toClass() {
		// Does nothing until SuspendInfoTask has set isShow; showType then chooses between a
		// dropdown of list and opening bean's link.
		if (isShow) {
			if (showType.equals("TabList")) {
				// The popup needs a non-empty list, which SuspendInfoTask sets only when the reply
				// carries items.
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popupMenu = new SuspendMenuPopup(AtyMyOrders.this);
					popupMenu.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int position) {

						}
					});
					// The popup is anchored to whichever shortcut view is shown, checking the icon
					// first, just as SuspendInfoTask prefers the icon over the text label.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popupMenu.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, 80);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popupMenu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, 80);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens bean's URL in AtyWebView, titled with bean's name; "N"
				// starts the activity class bean names and passes its menu ID, and is skipped when
				// that class is null.
				if (bean.getLinkType().equals("W")) {
					Intent intent_startwebview = new Intent(this, AtyWebView.class);
					GridViewItemInfo webinfo = new GridViewItemInfo();
					webinfo.setFlag(1);
					webinfo.setMenuName(bean.getName());
					webinfo.setWebURL(bean.getLinkUrl());
					intent_startwebview.putExtra("itemInfo", webinfo);
					startActivity(intent_startwebview);
					//打开webView
				}else if(bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent_startwebview = new Intent(this, bean.getAndroidClassName());
						GridViewItemInfo infoItem = new GridViewItemInfo();
						infoItem.setFlag(1);
						infoItem.setMenuID(bean.getMenuId());
						intent_startwebview.putExtra("itemInfo", infoItem);
						startActivity(intent_startwebview);
					}
				}
			}
		}
	}

	private class MyOrderListTask extends AsyncTask<String, Integer, MyOrderInfoList> {

		/**
		 * Started in onPreExecute and cancelled in onPostExecute, so it only runs while a request
		 * is pending.
		 */
		LoadingCountdown timer;

		@Override
		protected MyOrderInfoList doInBackground(String... params) {

			String path = params[0];

			ResponseParser parser = new ResponseParser();

			MyOrderInfoList myOrderInfoList = new MyOrderInfoList();
			// parseMyOrders is handed the URL itself, and its return value replaces the empty
			// MyOrderInfoList made just above.
			myOrderInfoList = parser.parseMyOrders(path);

			return myOrderInfoList;
		}

		@Override
		protected void onPostExecute(MyOrderInfoList result) {

			super.onPostExecute(result);
			// Stopping the timer first keeps it from cancelling a task that has already delivered
			// its result.
			timer.cancel();

			// A null result is reported as a network error; otherwise isOk picks the outcome: "1"
			// fills the list, "0" toasts the message, "2" shows it in the text view and "5" offers
			// a logout, while any other value changes nothing.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					List<OrderInfo> listOrders = result.getOrderInfos();
					lv_my_orders.setAdapter(new OrderListAdapter(getApplicationContext(), listOrders, R.layout.aty_my_orders_item));
					refresh_my_order_progressbar.setVisibility(View.GONE);
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					refresh_my_order_progressbar.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyMyOrders.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					refresh_my_order_progressbar.setVisibility(View.GONE);
					tv_my_orders_show_message.setVisibility(View.VISIBLE);
					tv_my_orders_show_message.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					refresh_my_order_progressbar.setVisibility(View.GONE);
					LogoutDialog logoutDialog = new LogoutDialog(AtyMyOrders.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with the app; cancelling
							// keeps this page open.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				}

			} else {
				refresh_my_order_progressbar.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyMyOrders.this, AtyMyOrders.this.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// 10 * 60 * 1000 ms is 600000 ms, a ten-minute limit that ticks once per second.
			timer = new LoadingCountdown(10 * 60 * 1000, 1000);
			timer.start();
			refresh_my_order_progressbar.setVisibility(View.VISIBLE);
		}

		private class LoadingCountdown extends CountDownTimer {

			public LoadingCountdown(long millisInFuture, long countDownInterval) {

				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {

				// cancel(false) does not interrupt doInBackground, but once cancelled the task
				// skips onPostExecute.
				MyOrderListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {

				// Whole seconds left, for example 599400 ms is logged as 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadingCountdown.class, "left time : " + leftTime);
			}
		}
	}

	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {
		@Override
		protected SuspendBean doInBackground(String... strings) {
			String str = strings[0];
			// An empty URL skips the request and yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(str))
				return null;
			return new ResponseParser().parseSuspendBean(str);
		}

		@Override
		protected void onPostExecute(SuspendBean suspendBean) {
			super.onPostExecute(suspendBean);
			// Only a status of "1" replaces bean; null or any other status leaves the shortcut
			// fields untouched.
			if (suspendBean != null && TextUtils.equals(suspendBean.getIsOk(), "1")) {
				bean = suspendBean;
				// With isShow "Y", a non-empty icon URL wins over the name, so at most one of the
				// two views is made visible here, and that view gets a right margin of 25 pixels.
				if (suspendBean.getIsShow().equals("Y")) {
					showType = suspendBean.getShowType();
					isShow = true;
					if (!TextUtils.isEmpty(suspendBean.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance()
								.displayImage(suspendBean.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						params.rightMargin = 25;
					} else if (!TextUtils.isEmpty(suspendBean.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(suspendBean.getName());
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						params.rightMargin = 25;
					}

					// list stays null unless the reply has at least one item, which toClass checks
					// before building the popup.
					if(suspendBean.getList()!=null&&suspendBean.getList().size()>0) {
						list = suspendBean.getList();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled(SuspendBean suspendBean) {

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistering takes this screen out of the app's activity registry once the default back
		// handling has run.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {

		// Both shortcut views lead to toClass, since only one of them is made visible.
		switch (v.getId()) {

			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
			case com.zentaria.dallas_mo.R.id.img_suspend:
				toClass();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_orders);
		app = App.getInstance();
		// Registering lets a status-"5" logout close this screen through finishAllActivities.
		app.registerActivity(this);
		initView();
		initData();
		// itemInfo and options must be set before initDataMore, because its URL uses itemInfo's
		// menu ID and its result loads the icon with options; initData needs neither, so it runs
		// first.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// Images fall back to life_default_bg when the URL is empty or loading fails, are cached
		// on disk, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		initDataMore();
	}

	@Override
	public void onmygc() {

	}
}
