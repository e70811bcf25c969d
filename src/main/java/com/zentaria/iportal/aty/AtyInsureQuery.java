/*
 * Shows the signed-in user's social insurance details on one screen, filled from a server
 * response. onCreate finds the views first. It then posts one RestCall request, and its success
 * callback copies the first item of several response lists into the text views. The isChange flag
 * picks between a notice section with clickable links and a card section. A second, optional path
 * runs SuspendLoadTask to set up a floating button. Its result is stored in the isShow, showType,
 * bean and list fields, which toClass reads when the button or its label is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyInsureQueryBean;
import com.zentaria.iportal.bean.AtyInsureQueryBeanNew;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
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

public class AtyInsureQuery extends AtyBase implements View.OnClickListener {

	private TextView tv_01_insure, tv_02_insure, tv_03_insure, tv_04_insure, tv_05_insure, tv_06_insure, tv_07_insure,
			tv_08_insure, tv_09_insure, tv_10_insure, tv_11_insure, tv_12_insure, tv_13_insure, tv_15_insure,
			tv_16_insure, tv_17_insure, tv_18_insure,
			tv_19_insure, tv_20_insure, tv_21_insure, tv_22_insure;
	private Button btn_back;
	private TextView title;
	private ScrollView scrollView_insure;
	private TextView tv_show_msg;
	private TextView info, info1, info2, info3, info4, info5, info6, info7, info8, info9, info10, info11, info12, info13;
	private LinearLayout ly_info, ly_sb;
	private TextView tx_sb;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * Image options for the floating button icon. They are built in onCreate before initDataMore
	 * runs, because SuspendLoadTask.onPostExecute passes them to ImageLoader.
	 */
	private DisplayImageOptions options;
	/**
	 * Loading dialog, or null when none is showing. showDialog and closeDialog use the null state
	 * to avoid stacking a second dialog.
	 */
	private ProgressDialog pDialog;
	private boolean isShow = false;// 是否显示悬浮按钮
	private String showType = "";// 定义跳转方式
	/**
	 * Starts as an empty SuspendBean so toClass never sees null. It is replaced only by a response
	 * whose isOk is "1".
	 */
	private SuspendBean bean = new SuspendBean();
	/**
	 * Menu entries for the "TabList" popup. The field stays null unless the suspend response holds
	 * a non-empty list.
	 */
	private List<SuspendMenuBean> list;
	private GridViewItemInfo itemInfo;

	/**
	 * Turns a response string into an AtyInsureQueryBean off the UI thread. It fills the same text
	 * views that initData fills, and a countdown timer bounds how long it may run.
	 */
	class InsureQueryTask extends AsyncTask<String, Void, AtyInsureQueryBean> {
		private LoadingTimer timer;

		@Override
		protected AtyInsureQueryBean doInBackground(String... params) {
			// An empty or null string skips parsing, and onPostExecute then shows the network
			// error toast.
			String responseText = params[0];
			if (TextUtils.isEmpty(responseText)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseInsuranceQuery(responseText);
		}

		@Override
		protected void onCancelled(AtyInsureQueryBean result) {
			// Stops the timer once the task has been cancelled, so no further ticks are logged.
			timer.cancel();
		}

		@Override
		protected void onPostExecute(AtyInsureQueryBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				// isOk "1" fills the views, "5" asks the user to log out, and any other value
				// shows the server's own message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					tv_01_insure.setText(result.getEueStatus());
					tv_02_insure.setText(result.getEndowment());
					tv_03_insure.setText(result.getEueStatus());
					tv_04_insure.setText(result.getInjury());
					tv_05_insure.setText(result.getEueStatus());
					tv_06_insure.setText(result.getUnemploy());
					tv_07_insure.setText(result.getMedicaStatus());
					tv_08_insure.setText(result.getMedica());
					tv_09_insure.setText(result.getMaternityStatus());
					tv_10_insure.setText(result.getMaternity());
					tv_11_insure.setText(result.getPolicyDesc());
					tv_12_insure.setText(result.getEndowmentNo());
					tv_13_insure.setText(result.getEndowmentStart());
					tv_15_insure.setText(result.getMedicaNo());
					tv_16_insure.setText(result.getMedicaStart());
					tv_17_insure.setText(result.getLoseDesc());
					tv_18_insure.setText(result.getRemark());
					tv_19_insure.setText(result.getIsCard());
					tv_20_insure.setText(result.getCardDesc());
					tv_21_insure.setText(result.getCardArea());
					tv_22_insure.setText(result.getiCardRemark());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyInsureQuery.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with the app, including
							// this one.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtyInsureQuery.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyInsureQuery.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes, with a tick every 1000 ms. If the timer runs out, onFinish
			// cancels the task.
			timer = new LoadingTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Watchdog for InsureQueryTask. The outer task starts it and stops it, and it cancels the
		 * outer task when it expires.
		 */
		class LoadingTimer extends CountDownTimer {

			public LoadingTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false lets a running doInBackground finish. The cancelled flag then
				// routes the result to onCancelled(result) instead of onPostExecute.
				InsureQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 599500 ms left is logged as 599.
				long secondsLeft = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadingTimer.class, "left time : " + secondsLeft);
			}

		}
	}


	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_insure_query);
		app = App.getInstance();
		app.registerActivity(this);

		// initView must run first, because initData's callbacks write into the views it looks up.
		initView();
		initData();

		// Must be read before initDataMore, which takes the menu ID from this item for the request
		// URL.
		itemInfo=(GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();

	}

	/**
	 * Builds the suspend-menu URL and hands it to SuspendLoadTask, or shows a network error dialog
	 * when getNetworkstate reports no connection. Any exception, such as itemInfo being null, is
	 * caught and printed, and the floating button then stays hidden.
	 */
	private void initDataMore() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Fills the four format slots with the device ID, the version number, the encoded user
			// ID and the AES-encrypted menu ID, each URL-encoded with the platform default
			// charset.
			String url = String.format(urlConstants.suspendMenuUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new SuspendLoadTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses its string argument into a SuspendBean. On a response with isOk "1", it sets up the
	 * floating button and stores the data that toClass needs.
	 */
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			// The string passed to execute arrives here, and an empty one yields null, which
			// onPostExecute ignores.
			String responseText = params[0];
			if (TextUtils.isEmpty(responseText)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(responseText);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				// Only "Y" turns the button on. Any other value leaves isShow false, so toClass
				// does nothing.
				if (bean.getIsShow().equals("Y")) {
					showType = bean.getShowType();
					isShow = true;
					// A non-empty icon takes priority, and the text label is shown only when there
					// is no icon but the name is set.
					if (!TextUtils.isEmpty(bean.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(bean.getIconName(), img_suspend, options);
						// The margin is in pixels and is changed on the existing params object
						// rather than a new one.
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						params.rightMargin = 25;
					} else if (!TextUtils.isEmpty(bean.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(bean.getName());
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						params.rightMargin = 25;
					}
					// The list is kept only when it is non-empty, so toClass's TabList branch can
					// test it against null.
					if (bean.getList() != null && bean.getList().size() > 0) {
						list = bean.getList();
					}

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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, which finishes the activity, so the app's registry no longer holds
		// this screen.
		app.unregisterActivity(this);
	}

	/**
	 * Acts on the floating button tap using the fields set by SuspendLoadTask. "TabList" opens a
	 * popup menu, and "ToInfo" opens either a web page or a native screen.
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		// While the suspend response has not arrived or was rejected, a tap does nothing.
		if (isShow) {
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(AtyInsureQuery.this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public void onMenuClicked(int pos) {

						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					// Anchors the popup to whichever of the two controls SuspendLoadTask made
					// visible. If neither is visible, no popup appears.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens the web view with the bean's URL and name, and "N" starts
				// the activity class named by the bean.
				if (bean.getLinkType().equals("W")) {
					Intent infoIntent = new Intent(this, AtyWebView.class);
					GridViewItemInfo webItem = new GridViewItemInfo();
					webItem.setFlag(1);
					webItem.setMenuName(bean.getName());
					webItem.setWebURL(bean.getLinkUrl());
					infoIntent.putExtra("itemInfo", webItem);
					startActivity(infoIntent);
				} else if (bean.getLinkType().equals("N")) {
					// A null class leaves the tap with no effect. Otherwise the target screen gets
					// only the menu ID and flag 1 in its itemInfo.
					if (bean.getAndroidClassName() != null) {
						Intent infoIntent = new Intent(this, bean.getAndroidClassName());
						GridViewItemInfo menuItemInfo = new GridViewItemInfo();
						menuItemInfo.setFlag(1);

						menuItemInfo.setMenuID(bean.getMenuId());
						infoIntent.putExtra("itemInfo", menuItemInfo);
						startActivity(infoIntent);
					}

				}
			}
		}
	}

	/**
	 * Looks up every view from aty_insure_query and attaches this activity as click listener for
	 * the back button and both floating controls. All later text updates depend on these
	 * references.
	 */
	private void initView() {
		tv_name_suspend = (TextView)findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		tx_sb = (TextView) findViewById(R.id.tx_sb);
		ly_sb = (LinearLayout) findViewById(R.id.ly_sb);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		tv_01_insure = (TextView) findViewById(R.id.tv_01_insure);
		tv_02_insure = (TextView) findViewById(R.id.tv_02_insure);
		tv_03_insure = (TextView) findViewById(R.id.tv_03_insure);
		tv_04_insure = (TextView) findViewById(R.id.tv_04_insure);
		tv_05_insure = (TextView) findViewById(R.id.tv_05_insure);
		tv_06_insure = (TextView) findViewById(R.id.tv_06_insure);
		tv_07_insure = (TextView) findViewById(R.id.tv_07_insure);
		tv_08_insure = (TextView) findViewById(R.id.tv_08_insure);
		tv_09_insure = (TextView) findViewById(R.id.tv_09_insure);
		tv_10_insure = (TextView) findViewById(R.id.tv_10_insure);
		tv_11_insure = (TextView) findViewById(R.id.tv_11_insure);
		tv_12_insure = (TextView) findViewById(R.id.tv_12_insure);
		tv_13_insure = (TextView) findViewById(R.id.tv_13_insure);

		tv_15_insure = (TextView) findViewById(R.id.tv_15_insure);
		tv_16_insure = (TextView) findViewById(R.id.tv_16_insure);
		tv_17_insure = (TextView) findViewById(R.id.tv_17_insure);
		tv_18_insure = (TextView) findViewById(R.id.tv_18_insure);
		tv_19_insure = (TextView) findViewById(R.id.tv_19_insure);
		tv_20_insure = (TextView) findViewById(R.id.tv_20_insure);
		tv_21_insure = (TextView) findViewById(R.id.tv_21_insure);
		tv_22_insure = (TextView) findViewById(R.id.tv_22_insure);
		scrollView_insure = (ScrollView) findViewById(R.id.scrollView_insure);

		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
		info = (TextView) findViewById(R.id.info);
		info1 = (TextView) findViewById(R.id.info1);
		info2 = (TextView) findViewById(R.id.info2);
		info3 = (TextView) findViewById(R.id.info3);
		info4 = (TextView) findViewById(R.id.info4);
		info5 = (TextView) findViewById(R.id.info5);
		info6 = (TextView) findViewById(R.id.info6);
		info7 = (TextView) findViewById(R.id.info7);
		info8 = (TextView) findViewById(R.id.info8);
		info9 = (TextView) findViewById(R.id.info9);
		info10 = (TextView) findViewById(R.id.info10);
		info11 = (TextView) findViewById(R.id.info11);
		info12 = (TextView) findViewById(R.id.info12);
		info13 = (TextView) findViewById(R.id.info13);

		ly_info = (LinearLayout) findViewById(R.id.ly_info);

		title.setText(getResources().getString(R.string.social_security_information_inquiry));
		btn_back.setOnClickListener(this);

	}

	/**
	 * The icon and the text label both lead to toClass, since only one of them is made visible.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		default:
			break;
		}

	}

	/**
	 * Posts the insurance query with the user token as EmpNo and shows the loading dialog until a
	 * callback closes it. Success, error and failure each close the dialog; error and failure both
	 * show the same network toast.
	 */
	private void initData() {
		showDialog();
		RestCall.builder().param("Func", "AppSocialSecurityCard-GetSocietyInsurance").param("EmpNo", app.getUserToken())
				.param("AppId", "1")
				.success(new SuccessCallback() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void onSuccess(String responseText) {
						closeDialog();
						// The raw text goes through CommonUtils.parseResultText before fastjson
						// maps it onto AtyInsureQueryBeanNew.
						responseText = CommonUtils.parseResultText(responseText);
						AtyInsureQueryBeanNew bean = JSON.parseObject(responseText, AtyInsureQueryBeanNew.class);
						// isOk "1" shows the scroll view and hides the message. Any other value
						// hides the details and shows the server's msg instead.
						if (TextUtils.equals(bean.getIsOk(), "1")) {
							scrollView_insure.setVisibility(View.VISIBLE);
							tv_show_msg.setVisibility(View.GONE);
							// Each list is read only at index 0, and an empty or missing list
							// leaves the matching views with their layout text.
							if (bean.getList() != null && bean.getList().size() > 0) {
								tv_01_insure.setText(bean.getList().get(0).getEueStatus());
								tv_02_insure.setText(bean.getList().get(0).getEndowment());
								tv_03_insure.setText(bean.getList().get(0).getEueStatus());
								tv_04_insure.setText(bean.getList().get(0).getInjury());
								tv_05_insure.setText(bean.getList().get(0).getEueStatus());
								tv_06_insure.setText(bean.getList().get(0).getUnemploy());
								tv_07_insure.setText(bean.getList().get(0).getMedicaStatus());
								tv_08_insure.setText(bean.getList().get(0).getMedica());
								tv_09_insure.setText(bean.getList().get(0).getMaternityStatus());
								tv_10_insure.setText(bean.getList().get(0).getMaternity());
								tv_11_insure.setText(bean.getList().get(0).getPolicyDesc());
							}
							if (bean.getList3() != null && bean.getList3().size() > 0) {
								tv_12_insure.setText(bean.getList3().get(0).getEndowmentNo());
								tv_13_insure.setText(bean.getList3().get(0).getEndowmentStart());
								tv_15_insure.setText(bean.getList3().get(0).getMedicaNo());
								tv_16_insure.setText(bean.getList3().get(0).getMedicaStart());
								tv_17_insure.setText(bean.getList3().get(0).getLoseDesc());
								tv_18_insure.setText(bean.getList3().get(0).getRemark());
							}
							// isChange "1" shows the info section with links and hides the card
							// section. Any other value does the reverse and fills the card views
							// from list2.
							if (TextUtils.equals(bean.getIsChange(), "1")) {
								ly_info.setVisibility(View.VISIBLE);
								tx_sb.setVisibility(View.GONE);
								ly_sb.setVisibility(View.GONE);
								// With no list4 data, the info section is hidden again even though
								// isChange was "1".
								if (bean.getList4() != null && bean.getList4().size() > 0) {
									info.setText(bean.getList4().get(0).getInfo());
									info1.setText(bean.getList4().get(0).getInfo1());
									info2.setText(bean.getList4().get(0).getInfo2());
									info3.setText(bean.getList4().get(0).getInfo3());
									info4.setText(bean.getList4().get(0).getInfo4());
									info5.setText(bean.getList4().get(0).getInfo5());
									// This plain text is replaced further down by the styled copy
									// built from the same info8 value.
									info8.setText(bean.getList4().get(0).getInfo8());
									info9.setText(bean.getList4().get(0).getInfo9());
									info10.setText(bean.getList4().get(0).getInfo10());
									info11.setText(bean.getList4().get(0).getInfo11());
									info12.setText(bean.getList4().get(0).getInfo12());
									info13.setText(bean.getList4().get(0).getInfo13());
									
									// strIndex holds four "start,length" pairs separated by ";".
									// The first two style info6, and the third and fourth style
									// info7 and info8. For example, "3,4;..." makes the first span
									// cover characters 3 to 6, with end = 3 + 4 = 7 exclusive.
									// Every pair must parse as integers and lie within its text.
									String str_index[] = bean.getList4().get(0).getStrIndex().split(";");
									SpannableStringBuilder style = new SpannableStringBuilder(
											bean.getList4().get(0).getInfo6());
									// Each span opens AtyWebView02 with one of url1 to url4, and
									// with flag 1 and a menu name as the page title.
									style.setSpan(new ClickableSpan() {

										@Override
										public void onClick(View widget) {
											// 查询微信公众号
											GridViewItemInfo item = new GridViewItemInfo();
											item.setWebURL(bean.getList4().get(0).getUrl1());
											item.setMenuName(mContext.getResources().getString(R.string.wechat));
											item.setFlag(1);
											startActivity(new Intent(AtyInsureQuery.this, AtyWebView02.class)
													.putExtra("itemInfo", item));
										}

										@Override
										public void updateDrawState(TextPaint ds) {
											// Each span draws in the insure color with no
											// underline, overriding the default link look.
											super.updateDrawState(ds);
											ds.setColor(getResources().getColor(R.color.insure));
											ds.setUnderlineText(false);
										}
									}, Integer.parseInt(str_index[0].split(",")[0]),
											Integer.parseInt(str_index[0].split(",")[0])
													+ Integer.parseInt(str_index[0].split(",")[1]),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									style.setSpan(new ClickableSpan() {

										@Override
										public void onClick(View widget) {
											// 查询支付宝
											GridViewItemInfo item = new GridViewItemInfo();
											item.setWebURL(bean.getList4().get(0).getUrl2());
											item.setMenuName("支付宝");
											item.setFlag(1);
											startActivity(new Intent(AtyInsureQuery.this, AtyWebView02.class)
													.putExtra("itemInfo", item));
										}

										@Override
										public void updateDrawState(TextPaint ds) {
											super.updateDrawState(ds);
											ds.setColor(getResources().getColor(R.color.insure));
											ds.setUnderlineText(false);
										}
									}, Integer.parseInt(str_index[1].split(",")[0]),
											Integer.parseInt(str_index[1].split(",")[0])
													+ Integer.parseInt(str_index[1].split(",")[1]),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

									info6.setText(style);
									// Without LinkMovementMethod, the TextView would draw the
									// spans but not deliver taps to their onClick.
									info6.setMovementMethod(LinkMovementMethod.getInstance());

									SpannableStringBuilder stylem = new SpannableStringBuilder(
											bean.getList4().get(0).getInfo7());
									stylem.setSpan(new ClickableSpan() {

										@Override
										public void onClick(View widget) {
											// 查询模板
											GridViewItemInfo item = new GridViewItemInfo();
											item.setWebURL(bean.getList4().get(0).getUrl3());
											item.setMenuName("模板");
											item.setFlag(1);
											startActivity(new Intent(AtyInsureQuery.this, AtyWebView02.class)
													.putExtra("itemInfo", item));
										}

										@Override
										public void updateDrawState(TextPaint ds) {
											super.updateDrawState(ds);
											ds.setColor(getResources().getColor(R.color.insure));
											ds.setUnderlineText(false);
										}
									}, Integer.parseInt(str_index[2].split(",")[0]),
											Integer.parseInt(str_index[2].split(",")[0])
													+ Integer.parseInt(str_index[2].split(",")[1]),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									info7.setText(stylem);
									info7.setMovementMethod(LinkMovementMethod.getInstance());

									// Built from the same info8 text set above, so the span
									// indices from the fourth strIndex pair apply to that text.
									SpannableStringBuilder style8 = new SpannableStringBuilder(
											bean.getList4().get(0).getInfo8());
									style8.setSpan(new ClickableSpan() {

										@Override
										public void onClick(View widget) {
											// 查询模板
											GridViewItemInfo item = new GridViewItemInfo();
											item.setWebURL(bean.getList4().get(0).getUrl4());
											item.setMenuName(getResources().getString(R.string.template));
											item.setFlag(1);
											startActivity(new Intent(AtyInsureQuery.this, AtyWebView02.class)
													.putExtra("itemInfo", item));
										}

										@Override
										public void updateDrawState(TextPaint ds) {
											super.updateDrawState(ds);
											ds.setColor(getResources().getColor(R.color.insure));
											ds.setUnderlineText(false);
										}
									}, Integer.parseInt(str_index[3].split(",")[0]),
											Integer.parseInt(str_index[3].split(",")[0])
													+ Integer.parseInt(str_index[3].split(",")[1]),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									info8.setText(style8);
									info8.setMovementMethod(LinkMovementMethod.getInstance());
								} else {
									ly_info.setVisibility(View.GONE);
								}
							} else {
								ly_info.setVisibility(View.GONE);
								tx_sb.setVisibility(View.VISIBLE);
								ly_sb.setVisibility(View.VISIBLE);
								// Card status fields tv_19 to tv_22 come from the first list2
								// item.
								if (bean.getList2() != null && bean.getList2().size() > 0) {
									tv_19_insure.setText(bean.getList2().get(0).getIsCard());
									tv_20_insure.setText(bean.getList2().get(0).getCardDesc());
									tv_21_insure.setText(bean.getList2().get(0).getCardArea());
									tv_22_insure.setText(bean.getList2().get(0).getiCardRemark());
								}
							}
						} else {
							scrollView_insure.setVisibility(View.GONE);
							tv_show_msg.setVisibility(View.VISIBLE);
							tv_show_msg.setText(bean.getMsg());
						}
					}

				}).error(new ErrorCallback() {

					// HTTP error status and the failure path both show the same toast and close
					// the dialog.
					@Override
					public void onError(int status, String errorMsg) {
						ToastUtils2.showResToast(AtyInsureQuery.this, R.string.network_connection_abnormal,
								Toast.LENGTH_SHORT);
						closeDialog();
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(AtyInsureQuery.this, R.string.network_connection_abnormal,
								Toast.LENGTH_SHORT);
						closeDialog();
					}
				}).createBytesCallback().post();

	}

	/**
	 * Shows the loading dialog only if none is showing. From Honeycomb on, it uses the holo light
	 * theme.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDialog() {
		if (pDialog == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				pDialog = new ProgressDialog(this);
			}
			pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			pDialog.show();
		}
	}

	private void closeDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			// Resetting to null lets a later showDialog create and show a fresh dialog.
			pDialog = null;
		}
	}

}
