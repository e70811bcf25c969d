/*
 * Shows a user's credit record for one year, lets the user step between years, and can show a
 * floating shortcut button configured by the server. onCreate wires the views, starts the credit
 * query for the current year, then looks up the floating button. initData builds the query URL and
 * launches CreditQueryTask. The task's result fills the summary block, the per-target rows built
 * by addList and the detail list; loadCreditProgress separately fills the learning-goal line.
 * Button tags, set back to 1 on every finishing path of the query, stop a second year change while
 * one is in flight; toClass acts on the floating-button state that SuspendLoadTask stores.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.CreditQueryAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.CreditQueryListItem;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class AtyCreditQuery extends AtyBase implements View.OnClickListener {

	private TextView credit_result_count, credit_tv_time, title,
			credit_show_result, credit_now_time;
	private Button btn_back, credit_btn_left, credit_btn_right;

	private MyListView credit_listView;
	private ProgressBar credit_listview_progressbar;

	/**
	 * currentYear is read once in onCreate; showYear starts equal to it and moves by one per
	 * year-button click, with no lower or upper bound.
	 */
	private int currentYear;
	private int showYear;// 要显示的学分年份

	private LinearLayout credit_linearlayout, credit_show_ll;
	private RelativeLayout credit_relative_lay;
	private ImageView credit_image;
	/**
	 * Holds "1" while a query is pending or has failed, and "2" after a successful query has
	 * filled the summary; only "2" lets a tap on the header fold or unfold the summary.
	 */
	private String flag = "1";
	private TextView tv_credit_progress;

	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * Becomes true only when the floating-button response says "Y"; until then toClass does
	 * nothing.
	 */
	private boolean isShow = false;
	private String showType = "";// 显示类型 ToInfo:直接进入页面 TabList
	/**
	 * Menu entries for the "TabList" type; stays null unless a response carries a non-empty list.
	 */
	private List<SuspendMenuBean> list;
	/**
	 * Starts as an empty bean so toClass never sees null; a successful floating-button response
	 * replaces it.
	 */
	private SuspendBean bean = new SuspendBean();

	private GridViewItemInfo itemInfo;
	/**
	 * Latest query task, set in its onPreExecute and cleared when there is no network;
	 * onCancelled(result) compares itself with it so a stale task's late result is dropped.
	 */
	private CreditQueryTask creditQueryTask;
	/**
	 * 动态显示的学分选项列表
	 */
	private void addList(List<CreditTargetList> creditTargetLists) {
		// Old rows are cleared first so that switching years does not stack the previous year's
		// targets under the new ones; one row view is added per entry, in list order.
		credit_linearlayout.removeAllViews();
		for (CreditTargetList item : creditTargetLists) {
			View creditQueryListItem = new CreditQueryListItem(this, item);
			credit_linearlayout.addView(creditQueryListItem);
		}
	}

	/**
	 * 查询学分信息
	 */
	private void initData() {
		// Resetting flag and hiding the summary keeps a header tap from revealing the previous
		// year's figures while the new year loads.
		flag = "1";
		credit_show_ll.setVisibility(View.GONE);
		credit_result_count.setText("");
		credit_tv_time.setText("");
		credit_listView.setVisibility(View.GONE);
		credit_show_result.setVisibility(View.GONE);
		credit_listview_progressbar.setVisibility(View.VISIBLE);

		// The year label shows the requested year at once, before any response arrives.
		credit_now_time.setText(Integer.toString(showYear));

		String cas = app.getUserToken();
		String url;

		// 1、编码
		if (keyUrl == null) {
			// Without a keyUrl, inherited from the base activity, the full URL template gets the
			// encoded token, year and device id.
			UrlConstants urlConstants = new UrlConstants();
			url = String.format(urlConstants.creditQueryUrl, URLEncoder
					.encode(AppUtils.encodeText(cas)), URLEncoder
					.encode(AppUtils.encodeText(Integer.toString(showYear))),
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
		} else {
			// With a keyUrl, its base URL is followed by the parameter template, with token and
			// year encoded using the keyUrl's key and no device id.
			url = keyUrl.getGetUrl()
					+ String.format(new UrlConstants().creditQueryParams,
							URLEncoder.encode(AppUtils.encodeTextByMode(cas,
									keyUrl.getKey())), URLEncoder.encode(AppUtils
									.encodeTextByMode(Integer
											.toString(showYear), keyUrl.getKey())));
		}

		// With no network the task never starts, so the tags are reset here rather than in a task
		// callback; otherwise the year buttons would stay locked.
		if (getNetworkstate()) {
			new CreditQueryTask().execute(url);
		} else {
			credit_listview_progressbar.setVisibility(View.GONE);
			new NetworkErrorDialog(this).show();
			credit_show_result.setVisibility(View.VISIBLE);
			credit_show_result.setText(getString(R.string.network_error));
			creditQueryTask = null;
			credit_btn_left.setTag(1);
			credit_btn_right.setTag(1);
		}
		// The progress line is requested on every year change, whether or not the network check
		// above passed.
		loadCreditProgress();
	}

	/**
	 * 学分查询统计
	 */
	class CreditQueryTask extends AsyncTask<String, Void, CreditQuery> {
		TimeoutTimer timer;

		@Override
		protected CreditQuery doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			// Runs off the main thread; an empty URL yields null, which the UI callbacks report as
			// a connection problem.
			return new ResponseParser().parseCreditQuery(url);
		}

		@Override
		protected void onCancelled(CreditQuery result) {
			// Reached after a timeout cancel, once the background work returns. The screen is
			// updated only if this is still the latest task. Unlike onPostExecute, it leaves flag
			// and the year line untouched and puts the server message in the count field.
			timer.cancel();
			if (creditQueryTask != this) {
				return;
			}
			credit_listview_progressbar.setVisibility(View.GONE);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					credit_show_ll.setVisibility(View.VISIBLE);
					credit_listView.setVisibility(View.VISIBLE);
					credit_result_count.setText(result.getMsg());

					addList(result.getList1());
					// A missing or empty detail list hides the list view and shows the server
					// message in its place.
					if (result.getList() == null || result.getList().size() == 0) {
						credit_listView.setVisibility(View.GONE);
						credit_show_result.setVisibility(View.VISIBLE);
						credit_show_result.setText(result.getMsg());
					} else {
						credit_listView.setAdapter(new CreditQueryAdapter(
								AtyCreditQuery.this, result.getList(),
								com.zentaria.iportalandroid.R.layout.aty_credit_query_item));
					}
				} else {
					credit_show_result.setVisibility(View.VISIBLE);
					credit_show_result.setText(result.getMsg());
				}
			} else {
				credit_show_result.setVisibility(View.VISIBLE);
				credit_show_result.setText(getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
			credit_btn_left.setTag(1);
			credit_btn_right.setTag(1);
		}

		@Override
		protected void onPostExecute(CreditQuery result) {
			super.onPostExecute(result);
			timer.cancel();
			credit_listview_progressbar.setVisibility(View.GONE);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Marks the summary as filled, which enables the header toggle in onClick.
					flag = "2";
					credit_show_ll.setVisibility(View.VISIBLE);
					credit_listView.setVisibility(View.VISIBLE);
					// The first ctt entry supplies both the year definition and the total score
					// shown in the summary.
					credit_tv_time.setText(((CreditTtlTime) result.getCtt().get(0))
							.getYearDefine());
					credit_result_count.setText(((CreditTtlTime) result.getCtt().get(0))
							.getTtlScore());

					addList(result.getList1());

					if (result.getList() == null
							|| result.getList().size() == 0) {
						credit_listView.setVisibility(View.GONE);
						credit_show_result.setVisibility(View.VISIBLE);
						credit_show_result.setText(result.getMsg());
					} else {
						credit_listView.setAdapter(new CreditQueryAdapter(
								AtyCreditQuery.this, result.getList(),
								com.zentaria.iportalandroid.R.layout.aty_credit_query_item));
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// isOk "5" shows a logout dialog with the server message; confirming finishes
					// every registered activity, and cancelling leaves the screen as it is.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyCreditQuery.this, result.getMsg());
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
				} else {
					credit_show_result.setVisibility(View.VISIBLE);
					credit_show_result.setText(result.getMsg());
				}

			} else {
				credit_show_result.setVisibility(View.VISIBLE);
				credit_show_result.setText(getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
			// Every outcome, including a null result or the logout case, frees the year buttons.
			credit_btn_left.setTag(1);
			credit_btn_right.setTag(1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A 600000 ms limit with a 1000 ms tick cancels the task after ten minutes and logs
			// the seconds left on each tick.
			timer = new TimeoutTimer(600000L, 1000);
			timer.start();
			// Set on the main thread before doInBackground, so this is the task that
			// onCancelled(result) compares against.
			creditQueryTask = this;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; AsyncTask then passes its
				// result to onCancelled(result) instead of onPostExecute. The tags are freed right
				// away so the user can pick another year.
				CreditQueryTask.this.cancel(false);
				credit_btn_left.setTag(1);
				credit_btn_right.setTag(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, e.g. 599000 ms logs 599.
				long countDown = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + countDown);
			}
		}
	}

	/**
	 * 初始化界面 初始化组件 为组件设置点击事件
	 */
	private void initView() {
		tv_name_suspend = (TextView) this.findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend);
		img_suspend = (ImageView) this.findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		title = (TextView) findViewById(butterknife.R.id.title);
		credit_show_result = (TextView) findViewById(com.zentaria.iportalandroid.R.id.credit_show_result);
		credit_tv_time = (TextView) findViewById(com.zentaria.iportalandroid.R.id.credit_tv_time);
		credit_now_time = (TextView) findViewById(com.zentaria.iportalandroid.R.id.credit_now_time);
		credit_result_count = (TextView) findViewById(com.zentaria.iportalandroid.R.id.credit_result_count);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		credit_btn_left = (Button) findViewById(com.zentaria.iportalandroid.R.id.credit_btn_left);
		credit_btn_right = (Button) findViewById(com.zentaria.iportalandroid.R.id.credit_btn_right);
		credit_listView = (MyListView) findViewById(com.zentaria.iportalandroid.R.id.credit_listView);
		credit_listview_progressbar = (ProgressBar) findViewById(com.zentaria.iportalandroid.R.id.credit_listview_progressbar);
		credit_linearlayout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.credit_linearlayout);
		credit_relative_lay = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.credit_relative_lay);
		credit_show_ll = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.credit_show_ll);
		credit_image = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.credit_image);
		tv_credit_progress = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_credit_progress);

		title.setText("学分查询");
		btn_back.setOnClickListener(this);
		credit_btn_left.setOnClickListener(this);
		credit_btn_right.setOnClickListener(this);
		credit_relative_lay.setOnClickListener(this);
		// Tag 1 means idle: a year button acts only while its tag equals 1, and a click sets both
		// tags to 2 until the query ends.
		credit_btn_left.setTag(1);
		credit_btn_right.setTag(1);
	}

	private void loadCreditProgress() {
		// Posts YearNo and Func using the same keyUrl as the credit query; the callbacks receive
		// the raw response.
		com.zentaria.iportal.net.RestCall.builder().setKeyUrl(keyUrl)
				.addParam("YearNo", showYear).addParam("Func", "Train-getCreditProgress")
				.setSuccessCallback(response -> {
					// A null or empty response is ignored; otherwise the text goes through
					// parseResultText and then into CommonResult, and on isOk "1" the label shows
					// the learning-objectives string followed by msg. Errors and failures leave
					// the label unchanged.
					if (response != null && !response.equals("")) {
						String resultString = AppUtils
								.parseResultText(response);
						CommonResult result = JSON.parseObject(
								resultString, CommonResult.class);
						if (result != null
								&& result.getIsOk().equals("1")) {
							tv_credit_progress.setText(mContext
									.getResources().getString(
											com.zentaria.iportalandroid.R.string.learning_objectives)
									+ result.getMsg());
						}
					}
				}).setErrorCallback(new ErrorCallback() {

					@Override
					public void onError(int errorNo, String strMsg) {
					}
				}).setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {
					}
				}).createBytesCallback().post();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistering here removes the activity from the app's registry for the system back key
		// and for btn_back alike.
		app.unregisterActivity(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			// Goes through onBackPressed for the unregister, then calls finish.
			onBackPressed();
			finish();
			break;
		case com.zentaria.iportalandroid.R.id.credit_btn_left:
			// The tag is the Integer boxed by setTag(1), so equals(1) matches only while idle. For
			// example, year N becomes N-1, and both tags turn 2 before initData, so a second tap
			// is ignored until the query ends.
			if (credit_btn_left.getTag().equals(1)) {
				// 显示的年份减一年
				showYear--;
				credit_btn_left.setTag(2);
				credit_btn_right.setTag(2);
				initData();
			}
			break;
		case com.zentaria.iportalandroid.R.id.credit_btn_right:
			if (credit_btn_right.getTag().equals(1)) {
				// 显示的年份加一年
				showYear++;
				credit_btn_left.setTag(2);
				credit_btn_right.setTag(2);
				initData();
			}
			break;
		case com.zentaria.iportalandroid.R.id.credit_relative_lay:
			// Folds the summary with a down arrow, or unfolds it with an up arrow; nothing changes
			// until flag is "2".
			if (credit_show_ll.getVisibility() == View.VISIBLE) {
				if (flag.equals("2")) {
					Drawable d = getResources().getDrawable(
							com.zentaria.iportalandroid.R.drawable.downwhite);
					credit_image.setBackground(d);
					credit_show_ll.setVisibility(View.GONE);
				}
			} else {
				if (flag.equals("2")) {
					credit_show_ll.setVisibility(View.VISIBLE);
					Drawable d = getResources().getDrawable(
							com.zentaria.iportalandroid.R.drawable.upwhite);
					credit_image.setBackground(d);
				}
			}
			break;
		case com.zentaria.iportalandroid.R.id.tv_name_suspend:
			// The name view and the icon trigger the same action.
			toClass();
			break;
		case R.id.img_suspend:
			toClass();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		// Nothing happens until SuspendLoadTask has marked the button as shown.
		if (isShow) {
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popupMenu = new SuspendMenuPopup(this);
					popupMenu
							.setupMenu(new com.zentaria.iportal.view.SuspendMenuPopup.MenuCallback() {

								@Override
								public List<SuspendMenuBean> getMenuItems() {
									return list;
								}

								@Override
								public void onMenuClicked(int position) {

								}
							});
					// The popup hangs below the icon if it is visible, otherwise below the name
					// view; with both hidden, nothing is shown.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popupMenu.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, 80);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popupMenu.showAsDropDown(findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend), 0, 0 , 80);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// "W" opens the web view with the bean's name and URL; "N" with a class starts
				// that activity with the menu ID; any other type does nothing.
				if (bean.getLinkType().equals("W")) {
					Intent i = new Intent(AtyCreditQuery.this,
							AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					i.putExtra("itemInfo", itemInfo);
					startActivity(i);
				} else if (bean.getLinkType().equals("N")
						&& bean.getAndroidClassName() != null) {
					final Intent i = new Intent(AtyCreditQuery.this,
							bean.getAndroidClassName());
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuID(bean.getMenuId());
					i.putExtra("itemInfo", itemInfo);
					startActivity(i);
				}
			}
		}

	}

	private DisplayImageOptions options;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_credit_query);

		app = App.getInstance();
		app.registerActivity(this);
		// get the latest year
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		showYear = currentYear;
		// initView must come before initData, which writes to the views it looks up.
		initView();

		initData();

		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");

		// itemInfo and options are both set before initDataMore, since its URL needs the menu ID
		// and its result uses options to load the icon.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.life_default_bg)
				.showImageOnFail(com.zentaria.iportalandroid.R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}

	/**
	 * 后台加载悬浮按钮数据
	 */
	private void initDataMore() {
		// The URL carries the encoded device id, version number and user uid, plus the
		// AES-encrypted menu ID. Any exception, e.g. from a missing itemInfo extra, is caught and
		// printed, and the floating button simply stays hidden.
		try {
			UrlConstants u = new UrlConstants();
			String url = String.format(u.suspendMenuUrl, URLEncoder
					.encode(AppUtils.getEncodedDeviceId(this)), URLEncoder
					.encode(AppUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(AppUtils.encodeText(App.getInstance()
							.getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			// When offline, only the dialog is shown; the lookup is not retried.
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
	 * 获取网络悬浮按钮数据
	 */
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk "1" replaces bean; isShow "Y" then records showType and enables the
			// button.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;

					// 显示name或logo
					if (!TextUtils.isEmpty(result.getIconName())) {
						// The icon takes precedence over the name, so only one of the two views
						// becomes visible, and its right margin is set to 25.
						img_suspend.setVisibility(View.VISIBLE);
						 ImageLoader.getInstance().displayImage(
							  result.getIconName(), img_suspend,
							  options);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams();
						layoutParams.rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams();
						layoutParams.rightMargin = 25;
					}

					// The menu list is replaced only by a non-empty list.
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
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {

		}
	}
}
