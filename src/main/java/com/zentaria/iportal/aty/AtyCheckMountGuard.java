/*
 * Shows the user's on-duty record for one chosen day and, in a second tab, the user's certificate
 * list. Each is fetched by its own AsyncTask from a URL built with encrypted or encoded user and
 * device values. onCreate builds the views, starts the on-duty query for the current day, and
 * starts SuspendTask. SuspendTask's reply decides whether a floating image or text entry appears
 * and what toClass opens from it. The day changes through the arrow buttons or a date picker; the
 * arrows' tags act as a lock that is 2 while CheckMountGuardTask runs and 1 again when it ends.
 * Both query tasks run a 10-minute CountDownTimer that cancels the task, and a cancelled task
 * still renders whatever result its background work returns.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.Toast;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CertificateInfoResult;
import com.zentaria.iportal.bean.CheckMountGuard;
import com.zentaria.iportal.bean.CheckMountGuardDeptInfo;
import com.zentaria.iportal.bean.CheckMountGuardLineInfo;
import com.zentaria.iportal.bean.CheckMountGuardStationInfo;
import com.zentaria.iportal.bean.CertificateInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**在岗查询
 * 
 */	
public class AtyCheckMountGuard extends AtyBase implements View.OnClickListener{

	private Button btn_back,check_guard_btn_left,
	        check_guard_btn_right;
	private TextView title,line_name,check_guard_line_award,
	        check_guard_line_floor,check_guard_line_rule,check_guard_line_part,
	        check_guard_line_class_type,work_site_name,check_guard_post_identification,
	        work_site_matching,check_guard_post_skill,check_guard_post_train,
	        check_guard_post_day,exception_type,exception_reason,affirm_station,whether_have_pay,
	        check_guard_now_time,check_textview;
	 
	private LinearLayout check_guard_layout;
	private ProgressBar check_guard_progressbar;
	/**
	 * Day being queried. It starts at creation time and is shifted by the arrows or replaced by
	 * the date picker; initData formats it as yyyy/MM/dd for both the header and the request.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Captured once when the activity is created and never refreshed. The right arrow stops when
	 * newCalendar is no longer on a day earlier than this one.
	 */
	private Calendar nowCalendar = Calendar.getInstance();
	
	/**辅助view**/
	private TextView tv_mount_guard,tv_certification;
	/**两个辅助框*/
	private LinearLayout ll_mount_guard,ll_certification;
	
	/**辅助功能**/
	private TextView tv_name_suspend, check_textview2;
 

	/**
	 * Last parsed certificate reply, written by CertificateTask on its background thread and also
	 * returned from there.
	 */
	private CertificateInfoResult certificateInfoResult;
	private ListView li_certificate_list;
	private ProgressBar certificate_progressbar;

	/**
	 * Rows for the certificate SimpleAdapter, rebuilt from scratch on each successful reply so old
	 * rows never mix with new ones.
	 */
	private ArrayList<HashMap<String, Object>> mData;


	private ResponseParser jsonAccount;


	private ImageView img_suspend;

	/**
	 * Set to true only when SuspendTask accepts a reply with isShow "Y"; until then toClass does
	 * nothing.
	 */
	private boolean isShow = false;
	private CertificateTask getCergificateInfo;
	private String url;
	private GridViewItemInfo itemInfo;
	/**
	 * Options for the floating icon: a fallback drawable for empty or failed URIs, disk caching,
	 * RGB_565 decoding and a 300 ms fade-in.
	 */
	private DisplayImageOptions options;

	/**
	 * Popup entries for the TabList show type. Replaced only when a reply carries a non-empty
	 * list, so it stays null until then.
	 */
	private List<SuspendMenuBean> list;
	/**
	 * TabList或ToInfo
	 * */
	private String showType = "";
	/**悬浮详情Bean**/
	private SuspendBean bean = new SuspendBean();




	/**
	 * 查询证书信息
	 */
	private void getData() {
		// Clears the previous empty-list message before a new request; onPreExecute handles the
		// spinner and the list visibility.
		check_textview2.setVisibility(View.GONE);
		// A fresh task on every call, because an AsyncTask instance can be executed only once.
		getCergificateInfo = new CertificateTask();
		UrlConstants urlConstants = new UrlConstants();
		// Placeholders in order: encoded system user ID, the fixed "1", and the encoded device ID.
		// Each value is URL-encoded so characters produced by the encoding are escaped inside the
		// URL.
		url = String.format(urlConstants.certificateQueryUrl,
				URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),
				"1",
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyCheckMountGuard.this)));
		
		// Offline, only the dialog is shown and no task starts, so the certificate tab keeps
		// whatever it displayed before.
		if (getNetworkstate()) {
			getCergificateInfo.execute(url);
		} else {
			new NetworkErrorDialog(AtyCheckMountGuard.this).show();
		}	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaves the App activity register that onCreate joined.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			// 结束当前Activity
			this.onBackPressed();
			// Goes through onBackPressed first, so the on-screen back button also unregisters from
			// App, just as the system back key does.
			finish();
			break;
		case com.zentaria.iportalandroid.R.id.check_guard_btn_left:
			// Tag 1 means no on-duty request is running; while it is 2, taps on either arrow are
			// ignored. getTag() must never be null here, which initView ensures.
			if (check_guard_btn_left.getTag().equals(1)) {
				newCalendar = DateUtils3.subtractDays(newCalendar, 1);
				// Lock both arrows until CheckMountGuardTask resets the tags to 1 in
				// onPostExecute, onCancelled or its timeout, or the offline branch of initData does.
				check_guard_btn_left.setTag(2);
				check_guard_btn_right.setTag(2);
				initData();
			}
			break;
		case com.zentaria.iportalandroid.R.id.check_guard_btn_right:
			if (check_guard_btn_right.getTag().equals(1)) {
				// Only step forward while the queried day is strictly earlier than the day
				// captured at creation, so the newest day reachable is the current one.
				if (newCalendar.get(Calendar.YEAR) < nowCalendar.get(Calendar.YEAR)
						|| (newCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
						&& newCalendar.get(Calendar.DAY_OF_YEAR) < nowCalendar.get(Calendar.DAY_OF_YEAR))) {
					newCalendar = DateUtils3.addDays(newCalendar, 1);
					check_guard_btn_left.setTag(2);
					check_guard_btn_right.setTag(2);
					initData();
				} else {
					ToastUtils2.showShortTextToast(this, "您还不能查看以后的资讯");
				}
			}
			break;
		case com.zentaria.iportalandroid.R.id.check_guard_now_time:
			// The chosen day replaces newCalendar as is and initData runs right away; this path
			// leaves the arrow tags unchanged.
			DatePickerDialog datePicker = new DatePickerDialog(AtyCheckMountGuard.this);
			datePicker.setOnDialogListener(new DatePickerDialog.OnDateSetListener(){
				@Override
				public void onDateSet(int year, int month, int day) {
					// Builds a year/month/day string that DateUtils3.parseSlashDate turns back
					// into a Calendar.
					String date = Integer.toString(year)+"/"+Integer.toString(month)
					+"/"+Integer.toString(day);
					newCalendar = DateUtils3.parseSlashDate(date);
					initData();
				}							
			});
			datePicker.show();
			
			break;
		// Both floating entries share one handler; SuspendTask makes one of them visible,
		// preferring the icon.
		case R.id.img_suspend:
		case com.zentaria.iportalandroid.R.id.tv_name_suspend:
			toClass();
			break;
		case com.zentaria.iportalandroid.R.id.tv_certification:
			// Switching tabs swaps the two panels, inverts the tab colours and reloads that tab's
			// data, so a tab is refreshed on every visit.
			ll_mount_guard.setVisibility(View.GONE);
			ll_certification.setVisibility(View.VISIBLE);
			tv_mount_guard.setTextColor(getResources().getColor(R.color.black));
			tv_certification.setTextColor(getResources().getColor(R.color.white));
			tv_mount_guard.setBackgroundColor(getResources().getColor(R.color.white));
			tv_certification.setBackgroundColor(getResources().getColor(R.color.theme));
			getData();
			break;
		case com.zentaria.iportalandroid.R.id.tv_mount_guard:
			ll_mount_guard.setVisibility(View.VISIBLE);
			ll_certification.setVisibility(View.GONE);
			tv_mount_guard.setTextColor(getResources().getColor(R.color.white));
			tv_certification.setTextColor(getResources().getColor(R.color.black));
			tv_mount_guard.setBackgroundColor(getResources().getColor(R.color.theme));
			tv_certification.setBackgroundColor(getResources().getColor(R.color.white));
			initData();
			break;
		}
	}
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_check_mount_guard);
		
		// 注册本Activity
		app = App.getInstance();
		// Joins App's activity register; onBackPressed removes this screen again.
		app.registerActivity(this);
		
		// initView must run first, because initData writes to the views it looks up and relies on
		// the arrow tags it sets to 1.
		initView();
		initData();
		
		// Read before initDataMore, which needs its menu ID. If the extra is absent, initDataMore
		// throws inside its try and only logs the error.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		
		// Built before SuspendTask starts. Its onPostExecute runs on the main thread after
		// onCreate returns, so options is ready by the time the icon loads.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.life_default_bg)
		.showImageOnFail(com.zentaria.iportalandroid.R.drawable.life_default_bg).resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
		.build();
		initDataMore();
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		
		// Only the spinner shows while loading; the task's callbacks decide afterwards whether the
		// record or a message appears.
		check_guard_progressbar.setVisibility(View.VISIBLE);
		check_guard_layout.setVisibility(View.GONE);
		check_textview.setVisibility(View.GONE);
		String userUid;
		// The same yyyy/MM/dd text goes into the header and, AES-encrypted, into the request, so
		// the shown day is the day asked for.
		String date = DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
				"yyyy/MM/dd");
		check_guard_now_time.setText(date);
		try {
			userUid = app.getUserToken();
			UrlConstants urlConstants = new UrlConstants();
			// Placeholders in order: encrypted user token, encrypted date, the fixed "1", and the
			// encoded device ID.
			String url = String.format(urlConstants.checkMountGuardUrl,
					URLEncoder.encode(AesUtils.encrypt(userUid)),
					URLEncoder.encode(AesUtils.encrypt(date)),
					"1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyCheckMountGuard.this)));

			// Online, CheckMountGuardTask resets the arrow tags when it ends.
			if (getNetworkstate()) {
				new CheckMountGuardTask().execute(url);
			} else {
				// Offline, no request is sent, so this branch unlocks the arrows itself and shows
				// the network-error text in place of the record.
				new NetworkErrorDialog(AtyCheckMountGuard.this).show();
				check_guard_progressbar.setVisibility(View.GONE);
				check_guard_layout.setVisibility(View.GONE);
				check_textview.setVisibility(View.VISIBLE);
				check_textview.setText(getString(R.string.network_error));
				check_guard_btn_left.setTag(1);
				check_guard_btn_right.setTag(1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 初始化辅助view数据信息
	 */
	private void initDataMore() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Placeholders in order: encoded device ID, encoded version number, encoded user UID,
			// and the AES-encrypted menu ID of the launch item.
			String url = String.format(urlConstants.mountGuardDetailUrl, 
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			// Offline, no SuspendTask runs, so isShow stays false and clicks on the floating entry
			// do nothing.
			if (getNetworkstate()) {
				new SuspendTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyCheckMountGuard.this).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化布局
	 */
	private void initView()
	{
		tv_mount_guard = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_mount_guard);
		tv_certification = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_certification);
		ll_mount_guard = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_mount_guard);
		ll_certification = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_certification);
		
		tv_mount_guard.setOnClickListener(this);
		tv_certification.setOnClickListener(this);
		
		/**辅助功能**/
		tv_name_suspend = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		check_guard_btn_left = (Button) findViewById(com.zentaria.iportalandroid.R.id.check_guard_btn_left);
		check_guard_btn_right = (Button) findViewById(com.zentaria.iportalandroid.R.id.check_guard_btn_right);
		check_textview = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_textview);
		title = (TextView) findViewById(butterknife.R.id.title);
		line_name = (TextView) findViewById(com.zentaria.iportalandroid.R.id.line_name);
		check_guard_line_award = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_line_award);
		check_guard_line_floor = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_line_floor);
		check_guard_line_rule = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_line_rule);
		check_guard_line_part = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_line_part);
		check_guard_line_class_type = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_line_class_type);
		work_site_name = (TextView) findViewById(com.zentaria.iportalandroid.R.id.work_site_name);
		check_guard_post_identification = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_post_identification);
		work_site_matching = (TextView) findViewById(com.zentaria.iportalandroid.R.id.work_site_matching);
		check_guard_post_skill = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_post_skill);
		check_guard_post_train = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_post_train);
		check_guard_post_day = (TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_post_day);
		exception_type = (TextView) findViewById(com.zentaria.iportalandroid.R.id.exception_type);
		exception_reason = (TextView) findViewById(com.zentaria.iportalandroid.R.id.exception_reason);
		check_guard_progressbar = (ProgressBar) findViewById(com.zentaria.iportalandroid.R.id.check_guard_progressbar);
		check_guard_layout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.check_guard_layout);
		affirm_station=(TextView) findViewById(com.zentaria.iportalandroid.R.id.affirm_station);
		whether_have_pay=(TextView) findViewById(com.zentaria.iportalandroid.R.id.whether_have_pay);
		check_guard_now_time=(TextView) findViewById(com.zentaria.iportalandroid.R.id.check_guard_now_time);

		title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.on_duty_inquiry));// 页面标题

		// 设置按钮监听器
		btn_back.setOnClickListener(this);
		check_guard_btn_left.setOnClickListener(this);
		check_guard_btn_right.setOnClickListener(this);
		check_guard_now_time.setOnClickListener(this);
		
		// 左右按钮可点击
		check_guard_btn_left.setTag(1);
		check_guard_btn_right.setTag(1);

		// The certificate views are looked up here too, so getData and CertificateTask can use
		// them before that tab is ever shown.
		check_textview2=(TextView) findViewById(com.zentaria.iportalandroid.R.id.check_textview2);
		li_certificate_list = (ListView) findViewById(com.zentaria.iportalandroid.R.id.li_certificate_list);
		certificate_progressbar = (ProgressBar) findViewById(com.zentaria.iportalandroid.R.id.certificate_progressbar);

	}
	
	/**
	 * 悬浮框点击跳转的类
	 */
	@SuppressLint("NewApi")
	private void toClass(){
		// Does nothing until SuspendTask has accepted a reply with isShow "Y".
		if (isShow) {
			// TabList opens a dropdown of the entries in list; ToInfo opens the single target
			// described by bean; any other show type does nothing.
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popupMenu = new SuspendMenuPopup(
							this);
					popupMenu
							.setupMenu(new com.zentaria.iportal.view.SuspendMenuPopup.MenuCallback() {

								@Override
								public void onMenuClicked(int croppedXPos) {

								}

								@Override
								public List<SuspendMenuBean> getMenuItems() {
									return list;
								}
							});
					
					// Anchors the popup to the icon when it is shown, otherwise to the text entry;
					// if neither is visible, the popup is not shown.
					if (img_suspend.getVisibility()==View.VISIBLE) {
						popupMenu.showAsDropDown(
								findViewById(R.id.img_suspend), 0, 0,
								Gravity.BOTTOM);
					} else if(tv_name_suspend.getVisibility() == View.VISIBLE){
						popupMenu.showAsDropDown(
								findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend), 0, 0,
								Gravity.BOTTOM);
						
					}
				}
			} else if (showType.equals("ToInfo")) {
				// W opens bean's link in AtyWebView under bean's name; N starts the activity class
				// named by bean and passes its menu ID; other link types do nothing.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {// 原生
					// Skipped when bean names no class, since the Intent needs a target.
					if (null != bean.getAndroidClassName()) {
						Intent intent = new Intent(this, bean.getAndroidClassName());
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", itemInfo);
						startActivity(intent);

					}

				} 
			}
		}
		
	
	
	}
	/**
	 * Loads the floating-entry settings once, from onCreate, and stores them in bean, showType,
	 * isShow and list for toClass.
	 */
	class SuspendTask extends AsyncTask<String, Void, SuspendBean> {

		/**
		 * 异步加载请求列表数据
		 */
		@Override
		protected SuspendBean doInBackground(String... params) {
			String data = params[0];
			// An empty URL yields null, which onPostExecute ignores.
			if (TextUtils.isEmpty(data)) {
				return null;
			}
			// Hands the URL to ResponseParser, which produces the bean off the main thread.
			return new ResponseParser().parseSuspendBean(data);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk "1" is acted on; a null or any other reply leaves isShow false.
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {// 请求数据操作成功
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// An icon URL takes precedence over a text name. With neither, isShow is still
					// true, but no entry is made visible here.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams();
						// Sets a 25-pixel right margin on the icon's existing layout params.
						lParams.rightMargin = 25;
					} else if(!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						
						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						lParams.rightMargin = 25;
					}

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

		/**
		 * Left empty on purpose: the default onCancelled(Result) would call onCancelled(), so
		 * nothing at all runs if this task is cancelled.
		 */
		@Override
		protected void onCancelled(SuspendBean result) {
		}
		
	}
	/**
	 * Fetches the on-duty record for one day. Every run ends by setting both arrow tags back to 1,
	 * which onPostExecute, onCancelled(result) and the timeout all do.
	 */
	class CheckMountGuardTask extends AsyncTask<String, Void, CheckMountGuard> {

		/**
		 * Created in onPreExecute and cancelled in onPostExecute, so it must exist before any
		 * result arrives.
		 */
		private CheckMountGuardTimeoutTimer timer;

		/**
		 * Watchdog for one request: 600000 ms with 1000 ms ticks gives a 10-minute limit and about
		 * 600 debug log lines.
		 */
		class CheckMountGuardTimeoutTimer extends CountDownTimer {

			public CheckMountGuardTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground; when that finishes, AsyncTask
				// routes its result to onCancelled(result) instead of onPostExecute.
				CheckMountGuardTask.this.cancel(false);
				// The arrows unlock at the timeout even though the request may still be running,
				// so another day can be queried meanwhile.
				check_guard_btn_left.setTag(1);
				check_guard_btn_right.setTag(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Example: 59500 ms left logs 59, because integer division drops the remainder.
				long secondsLeft = millisUntilFinished / 1000;
				LogUtils2.debugTagged(CheckMountGuardTimeoutTimer.class,
						"left time : " + secondsLeft);
			}
		}

		/**
		 * 异步查询在岗信息
		 */
		@Override
		protected CheckMountGuard doInBackground(String... params) {
			String data = params[0];
			// An empty URL yields null, which both callbacks treat as a connection error.
			if (TextUtils.isEmpty(data)) {
				return null;
			}
			return new ResponseParser().parseMountGuard(data);
		}

		/**
		 * 超时取消后仍显示已返回的结果
		 */
		@Override
		protected void onCancelled(CheckMountGuard result) {
			// Runs only after the timeout cancelled the task and the background call returned, so
			// the late result is still shown. It renders isOk "1", "0" and "2" like onPostExecute,
			// and leaves the timer alone because it has already fired.
			check_guard_progressbar.setVisibility(View.GONE);
			check_guard_layout.setVisibility(View.VISIBLE);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {//请求数据操作成功
					check_guard_layout.setVisibility(View.VISIBLE);
					check_textview.setVisibility(View.GONE);
					CheckMountGuardDeptInfo dept = result
							.getCheckMountGuardDeptInfo();
					CheckMountGuardLineInfo line = result
							.getCheckMountGuardLineInfo();
					CheckMountGuardStationInfo station = result
							.getCheckMountGuardStationInfo();
					if (line!=null) {
						line_name.setText(line.getLineName());
						check_guard_line_award.setText(line.getHaveMoney());
						check_guard_line_floor.setText(line.getFloorName());
						check_guard_line_rule.setText(line.getMfgProcess());
						check_guard_line_part.setText(line.getPreLine());
						check_guard_line_class_type.setText(line.getLineType());
					}
					if (station!=null) {
						work_site_name.setText(station.getStationName());
						check_guard_post_identification.setText(station
								.getKeyStation());
						work_site_matching.setText(station
								.getWorkSiteMatching());
						check_guard_post_skill.setText(station
								.getSkillLevel());
						check_guard_post_train.setText(station
								.getRainingFlag());
						check_guard_post_day.setText(station
								.getTrainingCycleTime());
					}
					if (dept!=null) {
						exception_type.setText(dept.getExceptionType());
						exception_reason.setText(dept.getExceptionReason());
						affirm_station.setText(dept.getAffirmStation());
						whether_have_pay.setText(dept.getWhetherHavePay());
					}
					
				} else if (result.getIsOk().equals("0")) {//请求数据操作失败
					check_guard_layout.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyCheckMountGuard.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else if (result.getIsOk().equals("2")) {//请求数据操作成功,但无查询的数据
					check_guard_layout.setVisibility(View.GONE);
					check_textview.setVisibility(View.VISIBLE);
					check_textview.setText(result.getMsg());
				}
			} else {// 网络异常，返回错误
				check_guard_layout.setVisibility(View.GONE);
				check_textview.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyCheckMountGuard.this,getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
			check_guard_btn_left.setTag(1);
			check_guard_btn_right.setTag(1);
		}

		@Override
		protected void onPostExecute(CheckMountGuard result) {
			super.onPostExecute(result);
			check_guard_progressbar.setVisibility(View.GONE);
			check_guard_layout.setVisibility(View.VISIBLE);
			// Stops the watchdog so it cannot cancel a finished task or log further ticks.
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {//请求数据操作成功
					check_guard_layout.setVisibility(View.VISIBLE);
					check_textview.setVisibility(View.GONE);
					CheckMountGuardDeptInfo dept = result
							.getCheckMountGuardDeptInfo();
					CheckMountGuardLineInfo line = result
							.getCheckMountGuardLineInfo();
					CheckMountGuardStationInfo station = result
							.getCheckMountGuardStationInfo();
					// Each section is filled only when the reply carries it; a missing section
					// keeps the text from the previously shown day.
					if (line!=null) {
						line_name.setText(line.getLineName());
						check_guard_line_award.setText(line.getHaveMoney());
						check_guard_line_floor.setText(line.getFloorName());
						check_guard_line_rule.setText(line.getMfgProcess());
						check_guard_line_part.setText(line.getPreLine());
						check_guard_line_class_type.setText(line.getLineType());
					}
					if (station!=null) {
						work_site_name.setText(station.getStationName());
						check_guard_post_identification.setText(station
								.getKeyStation());
						work_site_matching.setText(station
								.getWorkSiteMatching());
						check_guard_post_skill.setText(station
								.getSkillLevel());
						check_guard_post_train.setText(station
								.getRainingFlag());
						check_guard_post_day.setText(station
								.getTrainingCycleTime());
					}
					if (dept!=null) {
						exception_type.setText(dept.getExceptionType());
						exception_reason.setText(dept.getExceptionReason());
						affirm_station.setText(dept.getAffirmStation());
						whether_have_pay.setText(dept.getWhetherHavePay());
					}
					
				} else if (result.getIsOk().equals("0")) {//请求数据操作失败
					check_guard_layout.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyCheckMountGuard.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else if (result.getIsOk().equals("2")) {//请求数据操作成功,但无查询的数据
					check_guard_layout.setVisibility(View.GONE);
					check_textview.setVisibility(View.VISIBLE);
					check_textview.setText(result.getMsg());
				} else if (result.getIsOk().equals("5")) {//挤登
					LogoutDialog dialog = new LogoutDialog(AtyCheckMountGuard.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}
			} else {// 网络异常，返回错误
				check_guard_layout.setVisibility(View.GONE);
				check_textview.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyCheckMountGuard.this,getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
			check_guard_btn_left.setTag(1);
			check_guard_btn_right.setTag(1);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Started on the main thread before doInBackground, so the countdown covers the whole
			// request.
			timer = new CheckMountGuardTimeoutTimer(600000L,
					1000L);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}
	
	/**
	 * Fetches the certificate list for the certification tab. Unlike CheckMountGuardTask, it never
	 * touches the arrow tags.
	 */
	private class CertificateTask extends AsyncTask<String, Integer, CertificateInfoResult> {
		/**
		 * 为警戒线添加倒计时，达到此计时后，返回数据超时。
		 */
		CertificateTimeoutTimer timer;
		@Override
		protected CertificateInfoResult doInBackground(String... params) {
			String data = params[0];
			// Stores the parser and the result in activity fields as well as returning the result.
			jsonAccount = new ResponseParser();
			certificateInfoResult = jsonAccount.parseCertificateInfo(data);
			return certificateInfoResult;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(CertificateInfoResult result) {
			// A timed-out task renders exactly like a finished one by passing its late result to
			// onPostExecute. The timer.cancel call there has no effect, because the timer has
			// already fired.
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(CertificateInfoResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					// A new list replaces mData on every successful reply.
					mData = new ArrayList<HashMap<String, Object>>();
					List<CertificateInfo> certificateInfoList = result.getCertificateInfoList();
					if (certificateInfoList!=null &&certificateInfoList.size()>0) {
						int size = certificateInfoList.size();
						
						for ( int i = 0; i < size; i++ ) { 
							HashMap<String, Object> map = new HashMap<String, Object>();
							// Keys match the from-array below position by position, so each value
							// lands in the TextView at the same index of the to-array; for
							// example, Certificate_Name goes to tv_certificate_name.
							map.put("Certificate_Name", result.getCertificateInfoList().get(i).getCertificateName() ); 
							map.put("TakeEffect_Time", result.getCertificateInfoList().get(i).getTakeEffectTime() ); 
							map.put("LoseEffect_Time", result.getCertificateInfoList().get(i).getLoseEffectTime() ); 
							map.put("Certificate_State", result.getCertificateInfoList().get(i).getCertificateState() );
							map.put("workSiteName", result.getCertificateInfoList().get(i).getWorkSiteName());
							map.put("workSiteFlag", result.getCertificateInfoList().get(i).getWorkSiteFlag());
							mData.add(map);
						} 
						SimpleAdapter madpter = new SimpleAdapter(AtyCheckMountGuard.this,mData,
								com.zentaria.iportalandroid.R.layout.aty_certificate_query_item,new String[]{"Certificate_Name","TakeEffect_Time","LoseEffect_Time","Certificate_State","workSiteName","workSiteFlag"},
								new int[]{com.zentaria.iportalandroid.R.id.tv_certificate_name,com.zentaria.iportalandroid.R.id.tv_take_effect_time,com.zentaria.iportalandroid.R.id.tv_lose_efficacy_time,com.zentaria.iportalandroid.R.id.tv_certificate_state,com.zentaria.iportalandroid.R.id.tv_work_site_name,
								com.zentaria.iportalandroid.R.id.tv_work_site_flag});
						li_certificate_list.setAdapter(madpter);
						certificate_progressbar.setVisibility(View.GONE);
						li_certificate_list.setVisibility(View.VISIBLE);
					}else {
						certificate_progressbar.setVisibility(View.GONE);
						check_textview2.setVisibility(View.VISIBLE);
						check_textview2.setText(result.getMsg());
						li_certificate_list.setVisibility(View.GONE);
					}
					
					
				} else if (result.getIsOk().equals("0")) {//请求数据操作失败
					// Failure: hides the spinner and the list and shows the server's message as a
					// toast.
					certificate_progressbar.setVisibility(View.GONE);
					li_certificate_list.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyCheckMountGuard.this, result.getMsg(),Toast.LENGTH_SHORT);
				} else if (result.getIsOk().equals("2")) {//请求数据操作成功,但无查询的数据
					certificate_progressbar.setVisibility(View.GONE);
					check_textview2.setVisibility(View.VISIBLE);
					check_textview2.setText(result.getMsg());
					li_certificate_list.setVisibility(View.GONE);
				} else if (result.getIsOk().equals("5")) {//挤登
					LogoutDialog dialog = new LogoutDialog(AtyCheckMountGuard.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}
			} else {// 网络异常，返回错误
				// A null result hides the spinner and the list and shows the connection-error
				// toast.
				certificate_progressbar.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyCheckMountGuard.this,getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
				li_certificate_list.setVisibility(View.GONE);
			}
	
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides the old list and shows the spinner before the request; onPostExecute reveals
			// the list only when rows exist.
			li_certificate_list.setVisibility(View.GONE);
			certificate_progressbar.setVisibility(View.VISIBLE);
			// Same 10-minute watchdog as the on-duty task, but when it finishes it only cancels
			// this task.
			timer = new CertificateTimeoutTimer(600000L, 1000L);
			timer.start();
		}

		class CertificateTimeoutTimer extends CountDownTimer {
			public CertificateTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Only cancels the task; onCancelled(result) then hands the late result to
				// onPostExecute.
				CertificateTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long secondsLeft = millisUntilFinished / 1000;
				LogUtils2.debugTagged(CertificateTimeoutTimer.class, "left time : " + secondsLeft);
			}
		}
	}

	
}
