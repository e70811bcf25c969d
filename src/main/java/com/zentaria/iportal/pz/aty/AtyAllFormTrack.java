/*
 * Shows two tabs of form tracking records: the left one is filled by a request for ongoing forms,
 * the right one by a request for closed forms, and a floating shortcut is configured by a separate
 * request. Each tab loads its list only while its cached list field is still null. Once a request
 * succeeds, the list is kept, and later tab taps only toggle which ListView is visible. Every form
 * request runs in an AsyncTask that shows a non-cancelable progress dialog and starts a ten-minute
 * countdown whose end cancels the task. The shortcut response sets isShow, showType, list and
 * bean, which toClass later reads to choose between a popup menu and starting another activity.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.pz.bean.FormTrackHome;
import com.zentaria.iportal.pz.bean.FormTrackMessage;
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
import com.norratec.adapter.FinishedFormAdapter;
import com.norratec.adapter.FormTrackAdapter;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "InlinedApi" })
public class AtyAllFormTrack extends AtyBase implements OnClickListener {

	private Button btn_back,form_track_left, form_track_right;
	private ListView form_home_left_listview;
	// Null until a left-tab request returns status "1". While it is null, each tap on the left tab
	// sends a new request; after that, the cached list is reused and only visibility changes.
	private List<FormTrackMessage> formLeft = null;
	// Same caching rule as formLeft, for the closed forms on the right tab.
	private List<FormTrackMessage> formRight = null;
	private ListView form_home_right_listview;
	private TextView form_visible_or_gone_tx,title;

	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private DisplayImageOptions options;
	private GridViewItemInfo itemInfo;
	// Set only when the shortcut response says "Y". While it is false, taps on the shortcut icon
	// or name do nothing in toClass.
	private boolean isShow = false;
	private List<SuspendMenuBean> list;
	// toClass acts only on "TabList" and "ToInfo", so the empty default and any other value leave
	// taps without effect.
	private String showType = "";
	// Starts as an empty bean and is replaced only by a shortcut response with status "1", so
	// toClass reads link data from the last accepted response.
	private SuspendBean bean = new SuspendBean();
	
	// Switches to the left list, hiding the right list and the message text, and fetches ongoing
	// forms only if none are cached yet. Without keyUrl, a fixed signing URL is filled with the
	// encoded token and device id. With keyUrl, the token is encoded with keyUrl's key and
	// appended as a query to keyUrl's base URL.
	private void initDataLeft() {
		if (formLeft == null) {
			form_home_left_listview.setVisibility(View.VISIBLE);
			form_home_right_listview.setVisibility(View.GONE);
			form_visible_or_gone_tx.setVisibility(View.GONE);
			String tokenString = app.getUserToken();
			String url;
			
			if (keyUrl == null) {
				ServiceUrls urls = new ServiceUrls();
				url = String.format(urls.signingFormTrackUrl,
						URLEncoder.encode(CommonUtils.encodeText(tokenString)),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			} else {
				ServiceUrls urls = new ServiceUrls();
				url = keyUrl.getGetUrl()
						+ String.format(urls.signingFormListQuery, URLEncoder
								.encode(CommonUtils.encodeTextByMode(
										tokenString, keyUrl.getKey())));
			}
			
			// Without a network only an error dialog is shown; formLeft stays null, so the next
			// tap tries again.
			if (getNetworkstate()) {
				new LeftFormTask().execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} else {
			form_home_left_listview.setVisibility(View.VISIBLE);
			form_home_right_listview.setVisibility(View.GONE);
			form_visible_or_gone_tx.setVisibility(View.GONE);
		}
	}

	// Builds the shortcut configuration URL from the device id, app version, user id and the
	// encrypted menu id of itemInfo, then runs LoadSuspendTask. Any exception is printed and no
	// request is made, so the shortcut stays hidden. This includes the NullPointerException thrown
	// when the intent carried no itemInfo.
	private void  initDataMore(){
		try {
			String url;
			UrlConstants uConstants = new UrlConstants();
			url = String.format(uConstants.formListMoreUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new LoadSuspendTask().execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Mirrors initDataLeft for closed forms, using AesUtils to encode the token. The whole URL
	// build sits inside a try, so a failure while encrypting prints the stack trace and sends
	// nothing, leaving the right list visible but empty.
	private void initDataRight() {
		if (formRight == null) {
			form_home_left_listview.setVisibility(View.GONE);
			form_home_right_listview.setVisibility(View.VISIBLE);
			form_visible_or_gone_tx.setVisibility(View.GONE);
			String url;
			try {
				String tokenString = app.getUserToken();
				if (keyUrl == null) {
					ServiceUrls urls = new ServiceUrls();
					url = String.format(urls.signedFormTrackUrl, URLEncoder.encode(AesUtils.encrypt(tokenString)),
							URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
				} else {
					ServiceUrls urls = new ServiceUrls();
					url = keyUrl.getGetUrl() + String.format(urls.signedFormListQuery,
							URLEncoder.encode(AesUtils.encryptWithDynamicKey(tokenString, keyUrl.getKey())));
				}
				if (getNetworkstate()) {
					new RightFormTask().execute(url);
				} else {
					NetworkErrorDialog dialog = new NetworkErrorDialog(this);
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			form_home_left_listview.setVisibility(View.GONE);
			form_home_right_listview.setVisibility(View.VISIBLE);
			form_visible_or_gone_tx.setVisibility(View.GONE);
		}
	}

	// Must run after setContentView and before either initData method, since those use the list
	// views and message text found here.
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		form_track_left = (Button) findViewById(R.id.form_track_left);
		form_track_right = (Button) findViewById(R.id.form_track_right);
		title = (TextView) findViewById(butterknife.R.id.title);
		form_visible_or_gone_tx = (TextView) findViewById(R.id.form_visible_or_gone_tx);
		form_home_left_listview = (ListView) findViewById(R.id.form_home_left_listview);
		form_home_right_listview = (ListView) findViewById(R.id.form_home_right_listview);
		title.setText(mContext.getResources().getString(R.string.form_tracking));
		btn_back.setOnClickListener(this);
		form_track_left.setOnClickListener(this);
		form_track_right.setOnClickListener(this);

	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }
	@Override
	public void onClick(View v) {
		// The base class sees every click first; the switch then handles this screen's ids.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.form_track_left:
			// The tapped tab gets white text on the theme colour and the other tab the reverse,
			// before its data is shown or loaded.
			form_track_left.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			form_track_left.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			form_track_right.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			form_track_right.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			initDataLeft();
			break;
		case R.id.form_track_right:
			form_track_left.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			form_track_left.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			form_track_right.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			form_track_right.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			initDataRight();
			break;
		// The icon and the name text both trigger the same shortcut action, since at most one of
		// them is made visible.
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		}

	}

	// Fetches the ongoing forms for the left tab. The single parameter is the URL built in
	// initDataLeft and is passed straight to the parser. An empty string yields null, which
	// onPostExecute reports with the network-error toast.
	class LeftFormTask extends AsyncTask<String, Void, FormTrackHome> {

		ProgressDialog dialog;
		LeftTimeoutTimer timer;

		@Override
		protected FormTrackHome doInBackground(String... params) {
			String response = params[0];
			FormTrackHome formTrackHome = null;
			if (TextUtils.isEmpty(response)) {
				return formTrackHome;
			} else {
				PortalResponseParser parser = new PortalResponseParser();
				formTrackHome = parser.parseOngoingFormTrack(response);
			}

			return formTrackHome;
		}

		@Override
		protected void onCancelled(FormTrackHome result) {

			// Runs in place of onPostExecute once the timer has cancelled the task, so a late
			// result is dropped and formLeft stays null for a retry.
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(FormTrackHome result) {
			super.onPostExecute(result);

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// Stopping the timer here keeps its onFinish from cancelling a task that has already
			// delivered.
			timer.cancel();
			// Status "1" caches the list and sets the adapter. "0" and "2" hide the list and show
			// the server message. "5" offers a logout whose confirm finishes all activities. Any
			// other status changes nothing apart from the closed dialog.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					formLeft = result.getFtm();
					FormTrackAdapter adapter = new FormTrackAdapter(AtyAllFormTrack.this, formLeft,
							app.getUserToken(), keyUrl);
					form_home_left_listview.setAdapter(adapter);
				} else if (TextUtils.equals(result.getIsOk(), "2")) {

					form_home_left_listview.setVisibility(View.GONE);
					form_visible_or_gone_tx.setVisibility(View.VISIBLE);
					form_visible_or_gone_tx.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					form_home_left_listview.setVisibility(View.GONE);
					form_visible_or_gone_tx.setVisibility(View.VISIBLE);
					form_visible_or_gone_tx.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyAllFormTrack.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				}
			} else {
				// A null result hides both the list and the message text and shows a short toast.
				form_home_left_listview.setVisibility(View.GONE);
				form_visible_or_gone_tx.setVisibility(View.GONE);
				ToastUtils2.showTextToast(
						AtyAllFormTrack.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AtyAllFormTrack.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(AtyAllFormTrack.this.mContext.getResources().getString(
					R.string.loading1));
			// Non-cancelable, so back does not close it; it is dismissed only in onPostExecute or
			// onCancelled(result).
			dialog.setCancelable(false);
			dialog.show();

			// 600000 ms with 1000 ms ticks gives a ten-minute limit, logging the remaining seconds
			// (600, 599, ...) once per tick.
			timer = new LeftTimeoutTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class LeftTimeoutTimer extends CountDownTimer {

			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and
			 *            {@link #onFinish()} is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public LeftTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the worker thread. It only marks the task
				// cancelled, so onCancelled(result) runs instead of onPostExecute.
				LeftFormTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				AppLog.debugTagged(LeftTimeoutTimer.class,
						"left time : "
								+ (millisUntilFinished / 1000));
			}
		}
	}

	// Same flow as LeftFormTask for the right tab, parsing closed forms and filling formRight
	// through a FinishedFormAdapter that uses the finished-item row layout.
	class RightFormTask extends AsyncTask<String, Void, FormTrackHome> {

		ProgressDialog dialog;
		RightTimeoutTimer timer;

		@Override
		protected FormTrackHome doInBackground(String... params) {
			String response = params[0];
			FormTrackHome formTrackHome = null;
			if (TextUtils.isEmpty(response)) {
				return formTrackHome;
			} else {
				PortalResponseParser parser = new PortalResponseParser();
				formTrackHome = parser.parseClosedFormTrack(response);
			}
			return formTrackHome;
		}

		@Override
		protected void onCancelled(FormTrackHome result) {
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(FormTrackHome result) {
			super.onPostExecute(result);

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			timer.cancel();
			// Status handling matches LeftFormTask, but only the right list and the shared message
			// text are affected.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					formRight = result.getFtm();
					FinishedFormAdapter adapter = new FinishedFormAdapter(AtyAllFormTrack.this,
							formRight, R.layout.aty_all_form_track_finish_item);
					form_home_right_listview.setAdapter(adapter);
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					form_home_right_listview.setVisibility(View.GONE);
					form_visible_or_gone_tx.setVisibility(View.VISIBLE);
					form_visible_or_gone_tx.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					form_home_right_listview.setVisibility(View.GONE);
					form_visible_or_gone_tx.setVisibility(View.VISIBLE);
					form_visible_or_gone_tx.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {

					LogoutDialog logoutDialog = new LogoutDialog(
							AtyAllFormTrack.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onCancel() {
								}

								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}
							});
					logoutDialog.show();
				}
			} else {
				form_home_right_listview.setVisibility(View.GONE);
				form_visible_or_gone_tx.setVisibility(View.GONE);
				ToastUtils2.showTextToast(
						AtyAllFormTrack.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AtyAllFormTrack.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(AtyAllFormTrack.this.mContext.getResources().getString(
					R.string.loading1));
			dialog.setCancelable(false);
			dialog.show();

			// Same ten-minute timeout and one-second logging as the left task.
			timer = new RightTimeoutTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class RightTimeoutTimer extends CountDownTimer {

			/**
			 * @param millisInFuture
			 *            The number of millis in the future from the call to
			 *            {@link #start()} until the countdown is done and
			 *            {@link #onFinish()} is called.
			 * @param countDownInterval
			 *            The interval along the way to receive
			 *            {@link #onTick(long)} callbacks.
			 */
			public RightTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				RightFormTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				AppLog.debugTagged(RightTimeoutTimer.class,
						"left time : "
								+ (millisUntilFinished / 1000));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. app must be set before initDataLeft reads the token, and itemInfo
		// must be read from the intent before initDataMore encrypts its menu id. options must also
		// exist before the shortcut task's onPostExecute loads the icon with it.
		setContentView(R.layout.aty_all_form_track);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initDataLeft();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// Icons scale exactly, are kept in the disk cache, decode as RGB_565 and fade in over 300
		// ms. They fall back to the default background image when the URI is empty or loading
		// fails.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}


	// Fetches the floating shortcut configuration. As with the form tasks, the URL is handed to
	// the parser, and an empty one returns null.
	class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			String response = params[0];
			if (TextUtils.isEmpty(response)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				return parser.parseSuspendBean(response);
			}
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);

			// A null result or any status other than "1" keeps isShow false and the previous bean,
			// so the shortcut stays hidden and taps on it do nothing.
			if (result == null
					|| !TextUtils.equals(result.getIsOk(), "1")) {
				return;
			}else{
				bean = result;
			}
			// Only "Y" enables the shortcut. An icon URL takes precedence over the name; when both
			// are empty nothing is made visible, even though isShow becomes true.
			if (result.getIsShow().equals("Y")) {
				showType = result.getShowType();
				isShow = true;
				if (!TextUtils.isEmpty(result.getIconName())) {
					img_suspend.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
					// Changes the existing layout params object in place, giving a right margin of
					// 25 pixels.
					param.rightMargin = 25;
				} else if (!TextUtils.isEmpty(result.getName())) {
					tv_name_suspend.setText(result.getName());
					tv_name_suspend.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
					param.rightMargin = 25;
				}

				// A missing or empty menu list keeps the earlier value of list, which toClass
				// checks before showing the popup.
				if (result.getList() != null && result.getList().size() > 0) {
					list = result.getList();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			if (showType.equals("TabList")) {
				// 悬浮菜单列表弹窗
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public void onMenuClicked(int position) {
						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
				}
			} else if (showType.equals("ToInfo")) {
				// 直接跳转
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getName());
					info.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					// When the bean names no class, the tap does nothing; link types other than
					// "W" and "N" are ignored as well.
					if (bean.getAndroidClassName()!=null){
						Class<?> c = bean.getAndroidClassName();
						Intent intent = new Intent(this, c);
						GridViewItemInfo info = new GridViewItemInfo();
						info.setFlag(1);
						info.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", info);
						startActivity(intent);
					}
				}
			}
		}
	}

}
