/*
 * Shows one year's key-post allowance entries in a list, with back and forward buttons to change
 * the year and an optional floating entry whose look and action come from a second request. On
 * each resume, load resets the year to the current one, then initData starts
 * KeyPostAllowanceLoadTask and initDataMore starts SuspendBeanLoadTask. Both year buttons carry a
 * tag used as a gate: 1 means a click is accepted, 2 means a load is running. Every end of a list
 * load resets the tags to 1. SuspendBeanLoadTask fills isShow, showType, bean and list, which
 * toClass reads when the floating entry is clicked.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.KeyPostAllowanceAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyPostAllowance;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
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
import java.util.Calendar;
import java.util.List;

public class AtyKeyPostAllowanceComfirm extends AtyBase implements View.OnClickListener{

	private Button btn_back;
	private TextView title;
	private Button btn_key_allowance_left;
	private Button btn_key_allowance_right;
	private TextView tv_key_allowance_time;
	private ListView ll_key_allowance;
	private ProgressBar btn_key_allowance_progressbar;
	/**
	 * Read in onCreate from the launching intent's "itemInfo" extra; its menu id is encrypted into
	 * the floating-entry request.
	 */
	private GridViewItemInfo itemInfo;
	private String userId;
	/**
	 * Set from the calendar on every load; showYear starts equal to it, and the forward button
	 * never lets showYear go past it.
	 */
	private int currentYear;
	private int showYear;
	private TextView tv_show_no_message;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * These four stay at their defaults until a response with isOk "1" arrives, so toClass does
	 * nothing before then.
	 */
	private boolean isShow = false;
	private String showType = "";
	private SuspendBean bean = new SuspendBean();
	private List<SuspendMenuBean> list;
	private DisplayImageOptions options;
	
	/**
	 * Loads the list for showYear. If building the request throws, the error is printed, the year
	 * buttons accept clicks again and no load starts.
	 */
	private void initData() {
		ll_key_allowance.setVisibility(View.GONE);
		tv_show_no_message.setVisibility(View.GONE);
		tv_key_allowance_time.setText(Integer.toString(showYear));
		userId = app.getUserToken();
		try {
			UrlConstants urlConstants = new UrlConstants();
			String allowanceUrl = urlConstants.keyPostAllowanceUrl;
			// Arguments fill the URL pattern in this order: token, year, device id, each encoded
			// before URL-encoding.
			String reqUrl = String.format(allowanceUrl, 
					URLEncoder.encode(CommonUtils.encodeText(userId)),
					URLEncoder.encode(CommonUtils.encodeText(String.valueOf(showYear))),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			if (getNetworkstate()) {
				new KeyPostAllowanceLoadTask().execute(reqUrl);
			} else {
				new NetworkErrorDialog(this).show();
				// No task was started, so the gate is reopened here or the year buttons would stay
				// locked.
				btn_key_allowance_left.setTag(1);
				btn_key_allowance_right.setTag(1);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			btn_key_allowance_left.setTag(1);
			btn_key_allowance_right.setTag(1);
		}
	}

	/**
	 * Requests the floating-entry settings for this menu. Any exception, including a null itemInfo
	 * when the extra was absent, is only printed, and isShow stays as it was.
	 */
	private void initDataMore() {
		try {
			String newUrl = new UrlConstants().allowanceDetailUrl;
			// Arguments go in this order: device id, version number, user uid, then the
			// AES-encrypted menu id.
			String  url = String.format(newUrl,URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyKeyPostAllowanceComfirm.this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyKeyPostAllowanceComfirm.this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				new SuspendBeanLoadTask().execute(url);
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the floating-entry settings on a background thread and applies them to the views on
	 * the UI thread.
	 */
	class SuspendBeanLoadTask
	extends
	AsyncTask<String, Void, SuspendBean> {



		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);

			// A null result or any isOk other than "1" leaves the earlier state untouched;
			// otherwise bean is replaced even if isShow is not "Y".
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// An icon URL wins over a text name, so at most one of the two views is made
					// visible.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						
						RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						layoutParams.rightMargin = 25;
						
					}else if(!TextUtils.isEmpty(result.getName())){
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						
						RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						layoutParams.rightMargin = 25;
						
					}
					// An empty or missing menu list keeps whatever list an earlier response
					// stored.
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}
			}


		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];

			// An empty URL gives null, which onPostExecute ignores.
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(url);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

	}
	/**
	 * Loads one year's entries. A ten-minute timer started in onPreExecute asks for cancellation
	 * if the load runs too long.
	 */
	class KeyPostAllowanceLoadTask extends AsyncTask<String, Void, KeyPostAllowance>{
		/**
		 * Created in onPreExecute, which AsyncTask runs before onPostExecute, so the cancel call
		 * there finds it set.
		 */
		TimeoutCountDownTimer countDownTimer;
		@Override
		protected KeyPostAllowance doInBackground(String... params) {
			final String allowanceUrl = params[0];
			if(TextUtils.isEmpty(allowanceUrl)){
				return null;
			}
			ResponseParser parser = new ResponseParser();
			KeyPostAllowance allowance = parser.parseKeyPostAllowance(allowanceUrl);
			return allowance;
		}
		@Override
		protected void onCancelled(KeyPostAllowance result) {
			// The timer's cancel(false) lets doInBackground finish, and AsyncTask then delivers
			// the result here instead of onPostExecute. The result, null or not, is forwarded so
			// it is shown and the progress bar is hidden.
			onPostExecute(result);
			btn_key_allowance_left.setTag(1);
			btn_key_allowance_right.setTag(1);
		}
		@Override
		protected void onPostExecute(KeyPostAllowance result) {
			super.onPostExecute(result);
			// The progress bar is hidden whatever the result.
			btn_key_allowance_progressbar.setVisibility(View.GONE);
			// Stops the timer so it cannot cancel a task that has already finished.
			countDownTimer.cancel();
			if(result != null){

				String flag = result.getIsOk();
				if(TextUtils.equals(flag, "1")){
					List<KeyPostAllowanceInfo> keyPostInfos = result.getKeyPostAllowanceInfos();

					// With isOk "1" but an empty list, neither the list nor the message is shown,
					// since initData hid both.
					if(keyPostInfos != null && keyPostInfos.size() != 0){
						KeyPostAllowanceAdapter keyPostAdapter = new KeyPostAllowanceAdapter(getApplicationContext(), keyPostInfos, R.layout.aty_key_post_allowance_item);
						ll_key_allowance.setAdapter(keyPostAdapter);
						ll_key_allowance.setVisibility(View.VISIBLE);
						tv_show_no_message.setVisibility(View.GONE);
					}
				}else  if(TextUtils.equals(flag, "0")){
					ll_key_allowance.setVisibility(View.GONE);
					tv_show_no_message.setVisibility(View.GONE);
					ToastUtils2.showShortTextToast(AtyKeyPostAllowanceComfirm.this, result.getMsg());
				} else if (TextUtils.equals(flag, "2")) {
					ll_key_allowance.setVisibility(View.GONE);
					tv_show_no_message.setVisibility(View.VISIBLE);
					tv_show_no_message.setText(result.getMsg());
				} else if (TextUtils.equals(flag, "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyKeyPostAllowanceComfirm.this,result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onCancel() {

						}

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
					});

					dialog.show();
				}
			}else{
				// A null result, for example from an empty URL or a failed parse, is reported as a
				// connection problem.
				ToastUtils2.showShortTextToast(AtyKeyPostAllowanceComfirm.this, getString(R.string.network_connection_abnormal));
			}
			btn_key_allowance_left.setTag(1);
			btn_key_allowance_right.setTag(1);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600 * 1000 ms is 600000 ms, ten minutes, with a tick each second.
			countDownTimer = new TimeoutCountDownTimer(600 * 1000, 1000);
			countDownTimer.start();
			btn_key_allowance_progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			btn_key_allowance_left.setTag(1);
			btn_key_allowance_right.setTag(1);
		}
		/**
		 * When time runs out it reopens the gate and calls cancel(false), which does not interrupt
		 * the background work. The result is then delivered to onCancelled(result).
		 */
		class TimeoutCountDownTimer extends CountDownTimer{

			public TimeoutCountDownTimer(long millisInFuture,long countDownInterval) {

				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				btn_key_allowance_left.setTag(1);
				btn_key_allowance_right.setTag(1);
				KeyPostAllowanceLoadTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, e.g. 599400 ms logs 599.
				long left = millisUntilFinished /1000;
				AppLog.debugTagged(TimeoutCountDownTimer.class,"left time : " + left);
			}
		};
	}
	/**
	 * Looks up the views and wires this activity as their click listener. Both year tags start at
	 * 1 so the first click is accepted.
	 */
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);

		tv_show_no_message = (TextView) findViewById(R.id.tv_show_no_message);
		btn_key_allowance_left = (Button) findViewById(R.id.btn_key_allowance_left);
		btn_key_allowance_right = (Button) findViewById(R.id.btn_key_allowance_right);
		title = (TextView) findViewById(R.id.title);
		tv_key_allowance_time = (TextView) findViewById(R.id.tv_key_allowance_time);
		ll_key_allowance = (ListView) findViewById(R.id.ll_key_allowance);
		btn_key_allowance_progressbar = (ProgressBar) findViewById(R.id.btn_key_allowance_progressbar);
		title.setText("关键岗位津贴确认书");
		btn_back.setOnClickListener(this);
		btn_key_allowance_left.setOnClickListener(this);
		btn_key_allowance_right.setOnClickListener(this);
		btn_key_allowance_left.setTag(1);
		btn_key_allowance_right.setTag(1);
		btn_key_allowance_progressbar.setVisibility(View.GONE);
	}

	/**
	 * Runs on every resume, so returning to the screen jumps back to the current year and repeats
	 * both requests.
	 */
	private void load() {
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		showYear = currentYear;
		// app is assigned here, and onBackPressed relies on it having been set.
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
		initDataMore();
	}


	/**
	 * All clicks arrive here and are told apart by view id. Tags are boxed Integers, so equals(1)
	 * compares against an autoboxed 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_suspend:
		case R.id.tv_name_suspend:
			toClass();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_key_allowance_left:
			if(btn_key_allowance_left.getTag().equals(1)){
				// There is no lower bound; each accepted click goes back one year.
				showYear --;
				// Set before the load starts, so clicking again before it ends is ignored.
				btn_key_allowance_left.setTag(2);
				btn_key_allowance_right.setTag(2);
				initData();
			}
			break;
		case R.id.btn_key_allowance_right:
			if(btn_key_allowance_right.getTag().equals(1)){
				// When showYear already equals currentYear, the toast is shown, the year does not
				// change and the tags stay 1.
				if(showYear >= currentYear){
					Toast.makeText(this, R.string.can_not_use_future_date, Toast.LENGTH_SHORT).show();
				}else{
					showYear ++;
					btn_key_allowance_left.setTag(2);
					btn_key_allowance_right.setTag(2);
					initData();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_key_post_confirm);
		// getSerializableExtra returns null when the extra is absent.
		itemInfo = (GridViewItemInfo)getIntent().getSerializableExtra("itemInfo");
		// Empty URIs and failed loads show the default drawable. Images are cached on disk,
		// decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	@Override
	public void onBackPressed() {
		// The superclass call runs first, then this screen is removed from the app's registered
		// activities.
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	/**
	 * For "TabList", a drop-down menu of the stored list opens under whichever entry view is
	 * visible. For "ToInfo", link type "W" opens the web view with the entry name and URL, and "N"
	 * opens the class named in bean, passing its menu id. Both use flag 1.
	 */
	@SuppressLint("NewApi")
	private void toClass() {

		if (isShow) {

			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
					menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						
						@Override
						public void onMenuClicked(int position) {
							
						}
						
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					// The icon is checked first, matching the order in which onPostExecute makes
					// one of the two visible.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						menuPopup.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					}else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}

				}
			}else if (showType.equals("ToInfo")) {

				// bean is the last response applied with isOk "1", so the link settings come from
				// it.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this,AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this,bean.getAndroidClassName());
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
}
