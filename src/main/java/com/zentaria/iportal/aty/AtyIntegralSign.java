/*
 * Runs the daily check-in screen. onCreate binds the views, then initData starts
 * IntegralSignInfoTask to fetch the user's balance, rank, level images and ranking list, and
 * initDataMore starts SuspendInfoTask to fetch a floating shortcut. The info result sets is_sign
 * and makes the sign button tappable only when the server reports "0". A tap then runs SignInTask,
 * whose success shows a coin dialog and calls initData again to refresh. Fields such as is_sign,
 * url, bean, list, showType and isShow are shared between the tasks' UI-thread callbacks and the
 * click handlers, and a server isOk of "5" offers a dialog that closes every registered activity.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.bean.IntegralSignItem;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.GoldCoinDialog2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 每日签到 */
public class AtyIntegralSign extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title;
	private ListView lv_integral_sign;
	IntegralSignInfoTask getIntegralSignInfoTask;
	private ResponseParser jsonAccount;
	private IntegralSignInfo integralSignInfo;
	ArrayList<HashMap<String, Object>> mData;
	private ProgressBar refresh_integral_sign_progressbar;
	private TextView tv_integral_sign_show_nomessage;
	private LinearLayout ll_integral_sign;
	private TextView tv_my_money;
	private TextView tv_ranking;
	private Button btn_get_integral_sign;
	private String url;
	/**
	 * Starts as "1", so a tap before the info request returns only disables the button;
	 * onPostExecute overwrites it with the server's value.
	 */
	private String is_sign = "1";
	private GridViewItemInfo itemInfo;
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	/**
	 * Set true only when the shortcut response has isOk "1" and isShow "Y"; toClass does nothing
	 * while it is false.
	 */
	private boolean isShow = false;
	private String showType = "";
	/**
	 * Holds the last accepted shortcut response; toClass reads its link fields only after isShow
	 * is true, which happens only once this has been replaced.
	 */
	private SuspendBean bean = new SuspendBean();
	private List<SuspendMenuBean> list;
	private ImageView img_icon_integral; // 签到等级图标
	private ImageView img_integral_lvave; // 签到等级称号
	private DisplayImageOptions options; // 签到等级图标
	private DisplayImageOptions option; // 签到等级称号
	/**
	 * Image options for the shortcut icon, built in onCreate before initDataMore so
	 * SuspendInfoTask can use them when it finishes.
	 */
	private DisplayImageOptions options_s;
	private LinearLayout ll_my_equities;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_integral_sign);
		app = App.getInstance();
		// Registration lets a logout confirmation call finishAllActivities and close this screen
		// too; onBackPressed removes it again.
		app.registerActivity(this);
		
		initView();
		initData();
		// itemInfo must be read before initDataMore, which puts its encrypted menu ID into the
		// shortcut URL.
		itemInfo = (GridViewItemInfo) getIntent()
				.getSerializableExtra("itemInfo");
		options_s = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}

	private void initData() {

		tv_integral_sign_show_nomessage.setVisibility(View.GONE);
		// A new task is created on every call because an AsyncTask instance can execute only once,
		// and initData runs again after each successful sign-in.
		getIntegralSignInfoTask = new IntegralSignInfoTask();
		try {
			String userid;
			userid = AesUtils.encrypt(getSysUserID());
			// The encrypted user ID, the fixed value 1 and the encoded device ID, each
			// URL-encoded, fill integralSignInfoUrl's placeholders in this order.
			url = String.format(
					new UrlConstants().integralSignInfoUrl,
					URLEncoder.encode(userid),
					1,
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a network only the error dialog appears; the task never starts, so the progress
		// bar is never shown.
		if (getNetworkstate()) {
			getIntegralSignInfoTask.execute(url);
		} else {
			NetworkErrorDialog nede = new NetworkErrorDialog(
					AtyIntegralSign.this);
			nede.show();
		}
	}

	/** 获取悬浮按钮内容 */
	private void initDataMore() {
		try {
			// Any exception from encryption, encoding or a null itemInfo is caught below, so the
			// shortcut simply stays hidden.
			String url = String.format(new UrlConstants().suspendInfoUrl,
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AppUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(AppUtils.encodeText(App.getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

			if (getNetworkstate()) {
				new SuspendInfoTask().execute(url);
			} else {
				NetworkErrorDialog nede = new NetworkErrorDialog(
						AtyIntegralSign.this);
				nede.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.daily_check_in));
		
		lv_integral_sign = (ListView) findViewById(R.id.lv_integral_sign);
		lv_integral_sign.setDividerHeight(0);
		refresh_integral_sign_progressbar = (ProgressBar) findViewById(R.id.refresh_integral_sign_progressbar);
		tv_integral_sign_show_nomessage = (TextView) findViewById(R.id.tv_integral_sign_show_nomessage);

		img_icon_integral = (ImageView) findViewById(R.id.img_icon_integral);
		img_icon_integral.setOnClickListener(this);
		img_integral_lvave = (ImageView) findViewById(R.id.img_integral_lvave);
		ll_integral_sign = (LinearLayout) findViewById(R.id.ll_integral_sign);
		ll_integral_sign.setOnClickListener(this);
		ll_my_equities = (LinearLayout) findViewById(R.id.ll_my_equities);
		ll_my_equities.setOnClickListener(this);
		tv_my_money = (TextView) findViewById(R.id.tv_my_money);
		tv_ranking = (TextView) findViewById(R.id.tv_ranking);
		btn_get_integral_sign = (Button) findViewById(R.id.btn_get_integral_sign);
		btn_get_integral_sign.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so clickability is switched off afterwards;
		// it stays off until the info response reports isSign "0".
		btn_get_integral_sign.setClickable(false);
	}

	/********************************** 获取签到请求返回值 ***********************************/
	private class IntegralSignInfoTask extends
	AsyncTask<String, Integer, IntegralSignInfo> {
		private TimeoutTimer timeoutTimer;

		@Override
		protected IntegralSignInfo doInBackground(String... params) {
			// Runs off the UI thread and also stores the parser and the result in the activity
			// fields.
			jsonAccount = new ResponseParser();
			integralSignInfo = jsonAccount.getIntegralSignInfo(params[0]);
			return integralSignInfo;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(IntegralSignInfo result) {
			super.onCancelled(result);

			// Cancellation comes only from TimeoutTimer with cancel(false), so doInBackground
			// still completes; forwarding here lets that late result update the screen exactly as
			// a normal finish would.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(IntegralSignInfo integralSignInfo) {
			super.onPostExecute(integralSignInfo);
			// Stops the timeout so it cannot cancel a task that has already finished.
			timeoutTimer.cancel();

			if (integralSignInfo != null) {
				// is_sign is taken from every non-null result, whatever its isOk value.
				is_sign = integralSignInfo.getIsSign();
				if (integralSignInfo.getIsOk().equals("1")) {
					tv_my_money.setText(integralSignInfo.getValidMoney());
					tv_ranking.setText(integralSignInfo.getCurRank());
					options = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							getResources().getDrawable(
									R.drawable.pinmin))
					.showImageForEmptyUri(R.drawable.pinmin)
					.showImageOnFail(R.drawable.pinmin).resetViewBeforeLoading(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
					ImageLoader.getInstance().displayImage(
							integralSignInfo.getLevelPicUrl(),
							img_icon_integral, options);
					option = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							getResources().getDrawable(
									R.drawable.baron1))
					.showImageForEmptyUri(R.drawable.baron1)
					.showImageOnFail(R.drawable.baron1).resetViewBeforeLoading(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
					ImageLoader.getInstance().displayImage(
							integralSignInfo.getNamePicUrl(), img_integral_lvave,
							option);

					// Saves both image URLs as a small JSON text; for example, level URL a and
					// name URL b give {"levelPicUrl":"a","namePicUrl":"b"}.
					String imageurljson = "{\"levelPicUrl\":" + "\""
							+ integralSignInfo.getLevelPicUrl()
							+ "\"" + "," + "\"namePicUrl\":"
							+ "\"" + integralSignInfo.getNamePicUrl() + "\""
							+ "}";
					AppPrefs.setSignUrl(AtyIntegralSign.this, imageurljson);

					// Only "0" (not yet signed) makes the button tappable; any other value shows
					// the already-signed text and leaves clickability unchanged.
					if (integralSignInfo.getIsSign().equals("0")) {
						btn_get_integral_sign.setText(getResources().getString(R.string.sign_click));
						btn_get_integral_sign.setClickable(true);
					} else {
						btn_get_integral_sign.setText(getResources().getString(R.string.sign_click_yes));
					}

					// Each ranking item becomes a map whose keys name, rank and sum_money the
					// SimpleAdapter binds, in the same order, to the three TextViews of the row
					// layout.
					mData = new ArrayList<HashMap<String, Object>>();
					List<IntegralSignItem> integralSignItemList = integralSignInfo
					.getIntegralSignItemList();
					if (integralSignItemList != null
							&& integralSignItemList.size() > 0) {
						int size = integralSignItemList.size();
						for (int i = 0; i < size; i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("name", integralSignInfo
									.getIntegralSignItemList().get(i).getName());
							map.put("rank", integralSignInfo
									.getIntegralSignItemList().get(i).getRank());
							map.put("sum_money", integralSignInfo
									.getIntegralSignItemList().get(i)
									.getSumMoney());
							mData.add(map);
						}

						SimpleAdapter adapter = new SimpleAdapter(
								AtyIntegralSign.this,
								mData,
								R.layout.aty_integral_sign_ranking_item,
								new String[] { "name", "rank",
								"sum_money" },
								new int[] { R.id.tv_integral_name,
								R.id.tv_integral_rank,
						R.id.tv_integral_money_rank });
						lv_integral_sign.setAdapter(adapter);
						refresh_integral_sign_progressbar
						.setVisibility(View.GONE);
						lv_integral_sign.setVisibility(View.VISIBLE);
					} else {
						refresh_integral_sign_progressbar
						.setVisibility(View.GONE);
						tv_integral_sign_show_nomessage
						.setVisibility(View.VISIBLE);
						tv_integral_sign_show_nomessage
						.setText(getString(R.string.no_integral_sign_message));
						lv_integral_sign.setVisibility(View.GONE);
					}
				} else if(integralSignInfo.getIsOk().equals("5")){
					// isOk "5" shows the server message in a logout dialog; confirming closes
					// every registered activity, and cancelling does nothing.
					final LogoutDialog ld = new LogoutDialog(AtyIntegralSign.this, integralSignInfo.getMsg());
					ld.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}

					});
					ld.show();
				}else {
					// Any other isOk shows the server's own message in place of the list.
					refresh_integral_sign_progressbar.setVisibility(View.GONE);
					lv_integral_sign.setVisibility(View.GONE);
					tv_integral_sign_show_nomessage.setText(integralSignInfo
							.getMsg());
					tv_integral_sign_show_nomessage.setVisibility(View.VISIBLE);
				}
			} else {
				// A null result is reported to the user as an abnormal network connection.
				refresh_integral_sign_progressbar.setVisibility(View.GONE);
				tv_integral_sign_show_nomessage.setVisibility(View.VISIBLE);
				tv_integral_sign_show_nomessage
				.setText(getString(R.string.network_connection_abnormal));
				lv_integral_sign.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lv_integral_sign.setVisibility(View.GONE);
			refresh_integral_sign_progressbar.setVisibility(View.VISIBLE);
			// 600000 ms with 1000 ms ticks gives a ten-minute limit that logs the remaining
			// seconds once a second.
			timeoutTimer = new TimeoutTimer(600000, 1000);
			timeoutTimer.start();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the background work; it only routes the
				// eventual result through onCancelled instead of onPostExecute.
				IntegralSignInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// For example, 599500 ms left logs 599, since integer division drops the fraction.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}

		}

	}

	/********************************** 获取签到操作返回值 ***********************************/
	protected class SignInTask extends
	AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser ar = new ResponseParser();
			UrlConstants us = new UrlConstants();
			// The URL is built on the background thread and written to the shared url field; the
			// token, version name, device ID, version name again, OS version and device model,
			// each encoded and then URL-encoded, fill signInActionUrl's placeholders in this
			// order.
			url = String
					.format(us.signInActionUrl,
							URLEncoder.encode(AppUtils.encodeText(app
									.getUserToken())),
									URLEncoder.encode(AppUtils.getEncodedVersionName(AtyIntegralSign.this)), URLEncoder
									.encode(AppUtils
											.getEncodedDeviceId(AtyIntegralSign.this)),
											URLEncoder.encode(AppUtils
													.getEncodedVersionName(AtyIntegralSign.this)), URLEncoder
													.encode(AppUtils.getEncodedOsVersion()), URLEncoder
													.encode(AppUtils.getEncodedDeviceModel()));
			CommonResult signResult = ar.parseSignCountResult(url,
					"ActionSignResult");

			return signResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Success shows the coin message, restarts initData to reload balance and ranking,
				// records the sign time using the yyyy/MM/dd HH:mm:ss pattern, and switches the
				// button to its signed text.
				if (result.getIsOk().equals("1")) {
					GoldCoinDialog2 goldCoinDialog2 = new GoldCoinDialog2(
							AtyIntegralSign.this, result
							.getMsg(), 0);
					goldCoinDialog2.showAndDismissLater();
					initData();
					AppPrefs.setSignTime(AtyIntegralSign.this, DateUtils3.formatDateWithPattern(
							System.currentTimeMillis(),
							"yyyy/MM/dd HH:mm:ss"));
					btn_get_integral_sign.setText(getResources().getString(R.string.sign_click_yes));
				}else if(result.getIsOk().equals("5")){
					// As with the info request, isOk "5" offers a logout dialog whose confirmation
					// closes every registered activity.
					final LogoutDialog ld = new LogoutDialog(AtyIntegralSign.this, result.getMsg());
					ld.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}

					});
					ld.show();	
				}else {
					// Any other code shows the server message and keeps the button disabled.
					AppUtils.showToast(AtyIntegralSign.this, result.getMsg());
					btn_get_integral_sign.setClickable(false);
				}
			} else {
				// A null result is handled as a network failure with the error dialog.
				NetworkErrorDialog nede = new NetworkErrorDialog(
						AtyIntegralSign.this);
				nede.show();
			}
		}

	}

	private void clicksign() {
		new SignInTask().execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after the base back handling so finishAllActivities no longer tracks this
		// screen.
		app.unregisterActivity(this);
	}

	@Override
	public void onmygc() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_get_integral_sign:
			// When already signed, a tap only disables the button; otherwise it starts one
			// SignInTask and disables the button at once, so a second tap cannot start another
			// task before the result arrives.
			if (is_sign.equals("1")) {
				btn_get_integral_sign.setClickable(false);
			}else {
				clicksign();
				btn_get_integral_sign.setClickable(false);
			}

			break;
		case R.id.img_icon_integral:
			startActivity(new Intent(AtyIntegralSign.this,
					AtyIntegralSignIcons.class));
			break;

		case R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		case R.id.ll_my_equities:
			startActivity(new Intent(AtyIntegralSign.this,
					AtyMyEquities.class));
			break;
		case R.id.ll_integral_sign:
			startActivity(new Intent(AtyIntegralSign.this,
					AtyIntegralSignMyMoney.class));
			break;
		default:
			break;
		}
	}

	// 悬浮模块
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL skips the request and yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk "1" replaces bean; any other result leaves the shortcut hidden and isShow
			// false.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				// Only "Y" reveals the shortcut; showType then decides what a tap does in toClass.
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// An icon URL takes priority, and the name text is shown only when there is no
					// icon.
					if (!TextUtils.isEmpty(result.getIconName())) {
						// 有图标显示图标
						img_suspend.setVisibility(View.VISIBLE);
						// Layout-param margins are in pixels, so either shortcut view ends up 25
						// px from the right edge.
						ImageLoader.getInstance().displayImage(
								result.getIconName(), img_suspend, options_s);
						((RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams()).rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						// 无图标，显示名称
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						((RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams()).rightMargin = 25;
					}
					// list is replaced only by a non-empty menu; an empty one leaves the field as
					// it was.
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}

				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled(SuspendBean result) {

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	// 点击悬浮模块
	@SuppressLint("NewApi")
	private void toClass() {
		// Does nothing until a shortcut response has set isShow.
		if (isShow) {
			if (showType.equals("TabList")) {
				// 显示list列表
				if (list != null && (list.size() > 0)) {
					SuspendMenuPopup smp = new SuspendMenuPopup(AtyIntegralSign.this);
					smp.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public void onMenuClicked(int index) {

						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					// The popup anchors under whichever of the icon or name view was made visible;
					// if neither is visible, nothing is shown.
					if (img_suspend.getVisibility() == View.VISIBLE) {
							smp.showAsDropDown(findViewById(R.id.img_suspend),
									0, 0, Gravity.BOTTOM);
					} else {
						if (tv_name_suspend.getVisibility() == View.VISIBLE) {
								smp.showAsDropDown(
										findViewById(R.id.tv_name_suspend), 0,
										0, Gravity.BOTTOM);
						}
					}
				}
			} else if (showType.equals("ToInfo")) {
				// 跳转内部详情
				if (bean.getLinkType().equals("W")) {
					// Link type "W" opens the web view with flag 1, the shortcut name as menu name
					// and the link URL.
					Intent intent = new Intent(AtyIntegralSign.this,
							AtyWebView.class);
					GridViewItemInfo item = new GridViewItemInfo();
					item.setFlag(1);
					item.setMenuName(bean.getName());
					item.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", item);
					startActivity(intent);
				} else {
					// Link type "N" opens the activity class the bean names, passing its menu ID
					// with flag 1; any other type does nothing.
					if (bean.getLinkType().equals("N")
							&& bean.getAndroidClassName() != null) {
						// 跳转原生页面
						Intent intent = new Intent(AtyIntegralSign.this,
								bean.getAndroidClassName());
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", item);
						startActivity(intent);
					}
				}
			}
		}
	}

}
