/*
 * Lets the user narrow a dormitory plan from area to building to floor to type, then shows the
 * chosen type's safety map image in a WebView. onCreate reads factory and dorm ids from the
 * intent, builds one request URL and starts DormPlanLoadTask. That task parses the response off
 * the main thread and, on success, fills areaList and seeds the lower lists from the first entry
 * of each level. Each selector row stores a task id in currentTaskId before opening a
 * LeaveListDialog, and dispatcherChoiceItem reads that id to decide which level the picked item
 * updates. A CountDownTimer cancels the load after ten minutes, and onDestroy stops the task,
 * timer and dialog.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.DormAreaBean;
import com.zentaria.iportal.life.bean.DormBulidBean;
import com.zentaria.iportal.life.bean.DormFloorBean;
import com.zentaria.iportal.life.bean.DormTypeBean;
import com.zentaria.iportal.life.bean.LifeDormitoryPlanBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
public class AtyAreaLifeDormitoryPlan extends AtyBase implements
		View.OnClickListener {

	// Both ids come from intent extras and are AES-encrypted and URL-encoded into the request
	// built in initData.
	private String factoryId = "",dormId = "";
	private WebView webview_room;
	private LinearLayout ll_ben_type,ll_ban_number,ll_floor_number,ll_factory_or_room,ly_search;
	private Button btn_back;
	private TextView title,tv_ben_type,tv_ban_number,tv_floor_number,tv_factory_or_room;
	private WebSettings setting;
	// Set by onClick just before a list dialog opens and read by dispatcherChoiceItem when an item
	// is picked; the initial 0 matches no case, so a pick then changes nothing.
	private int currentTaskId = 0;
	// Ids for the area, building, floor and type levels in that order; they must stay distinct
	// because dispatcherChoiceItem switches on them.
	public final int req_maintype11 = 11;
	public final int req_maintype12 = 12;
	public final int req_maintype13 = 13;
	public final int req_maintype14 = 14;
	// areaList comes from the response; the other three are replaced by the child list of each
	// chosen item, so they follow the current selection path.
	private List<DormAreaBean>areaList = new ArrayList<DormAreaBean>();
	private List<DormBulidBean>buildList = new ArrayList<DormBulidBean>();
	private List<DormFloorBean>floorList = new ArrayList<DormFloorBean>();
	private List<DormTypeBean>typeList = new ArrayList<DormTypeBean>();
	// An empty string means no type has been chosen yet; only a type pick sets it, and any
	// higher-level pick resets it to "", which blocks the search row.
	private String webUrl = "";
	private DormPlanLoadTask loadTask;
	UrlConstants UrlUtil = new UrlConstants();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_dormitory_plan2);
		app.registerActivity(this);
		factoryId = getIntent().getStringExtra("FACTORY_ID");
		dormId = getIntent().getStringExtra("DORM_ID");
		initView();
		initData();
	}
	private void initData() {
		try {
			// Arguments must match the placeholders of dormitoryPlanUrl in order: device id,
			// platform name, encrypted token, user type, encrypted factory id, the encrypted token
			// again and the encrypted dorm id. If encryption or encoding throws, the catch below
			// only logs it, so no request starts and no message is shown.
			String url = String.format(UrlUtil.dormitoryPlanUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),AppPrefs.getUserType(this),URLEncoder.encode(AesUtils.encrypt(factoryId)),URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),URLEncoder.encode(AesUtils.encrypt(dormId)));
			// When offline only the error dialog is shown and loadTask stays null, which onDestroy
			// checks for.
			if (getNetworkstate()) {
				loadTask = new DormPlanLoadTask();
				loadTask.execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	@SuppressLint("NewApi") private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		tv_factory_or_room = (TextView) findViewById(R.id.tv_factory_or_room);
		tv_ban_number = (TextView) findViewById(R.id.tv_ban_number);
		tv_floor_number = (TextView) findViewById(R.id.tv_floor_number);
		tv_ben_type = (TextView) findViewById(R.id.tv_ben_type);
		ll_factory_or_room = (LinearLayout) findViewById(R.id.ll_factory_or_room);
		ll_ban_number = (LinearLayout) findViewById(R.id.ll_ban_number);
		ll_floor_number = (LinearLayout) findViewById(R.id.ll_floor_number);
		ll_ben_type = (LinearLayout) findViewById(R.id.ll_ben_type);
		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		webview_room = (WebView) findViewById(R.id.webview_room);
		title.setText(mContext.getResources().getString(R.string.dormitory_function_diagram));
		
		btn_back.setOnClickListener(this);
		ll_factory_or_room.setOnClickListener(this);
		ll_ban_number.setOnClickListener(this);
		ll_floor_number.setOnClickListener(this);
		ll_ben_type.setOnClickListener(this);
		ly_search.setOnClickListener(this);
		// A plain WebViewClient keeps any navigation inside this view instead of handing it to an
		// external browser.
		webview_room.setWebViewClient(new WebViewClient());
		setting = webview_room.getSettings();
		webview_room.setWebChromeClient(new ProgressChromeClient());
		setting.setJavaScriptEnabled(true); 
		setting.setBuiltInZoomControls(true);// 设置放大缩小图标
		setting.setDisplayZoomControls(false);// 隐藏缩小放大button
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Together with clearCache before each search, this makes every map image load fresh.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Drops these named JavaScript interfaces so page scripts cannot call into them.
		webview_room.removeJavascriptInterface("searchBoxJavaBridge_");
		webview_room.removeJavascriptInterface("accessibility");
		webview_room.removeJavascriptInterface("accessibilityTraversal");
	}
	/** 显示一个列表选择对话框 */
	private void showDialog(Object arrayList) {
		// The unchecked cast accepts any of the four bean lists; the dialog hands the picked
		// element back as an Object.
		@SuppressWarnings("unchecked")
		List<Object> data = (List<Object>) arrayList;
		LeaveListDialog dailog = new LeaveListDialog(this,data);
		dailog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object bean) {
				dispatcherChoiceItem(bean);
			}
		});
		if (!dailog.isShowing())
			dailog.show();
	}
	/** 根据当前任务id分发选择项之后的动作 */
	protected void dispatcherChoiceItem(Object generic) {
		// Each case checks the item's type, so a mismatched object is ignored. A pick stores the
		// chosen item's child list and blanks the lower rows' text, which re-locks those rows in
		// onClick. Example: choosing a building sets floorList to its floors and clears floor and
		// type, so search shows a toast until a new type is picked.
		switch (currentTaskId) {
		case req_maintype11:
			if (generic instanceof DormAreaBean) {
				DormAreaBean bean = (DormAreaBean) generic;
				tv_factory_or_room.setText(bean.getDormAreaName());
				buildList = bean.getDormBulid_list();
				tv_ban_number.setText("");
				tv_floor_number.setText("");
				tv_ben_type.setText("");
				webUrl = "";
			}
			break;
		case req_maintype12:
			if (generic instanceof DormBulidBean) {
				DormBulidBean bean = (DormBulidBean) generic;
				tv_ban_number.setText(bean.getDormBulidName());
				floorList = bean.getDormFloor_list();
				tv_floor_number.setText("");
				tv_ben_type.setText("");
				webUrl = "";
			}
			break;
		case req_maintype13:
			if (generic instanceof DormFloorBean) {
				DormFloorBean bean = (DormFloorBean) generic;
				typeList = bean.getDromType_list();
				tv_floor_number.setText(bean.getDormFloorName());
				tv_ben_type.setText("");
				webUrl = "";
			}
			break;
		case req_maintype14:
			if (generic instanceof DormTypeBean) {
				DormTypeBean bean = (DormTypeBean) generic;
				tv_ben_type.setText(bean.getDormType());
				webUrl = bean.getSafetyMapUrl();
			}
			break;
		}
	}

	// Only forwards progress changes to the default client.
	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/** 加载数据 */
	class DormPlanLoadTask extends
			AsyncTask<String, Void, LifeDormitoryPlanBean> {

		/**
		 * Package-visible so onDestroy can stop the timer and close the dialog from outside the
		 * task.
		 */
		ProgressDialog progressDialog;
		TimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			/* 启动超时控制计时器 */
			timer = new TimeoutTimer(600000L, 1000);
			timer.start();

			/* 显示一个等待对话框 */
			progressDialog = new ProgressDialog(AtyAreaLifeDormitoryPlan.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Not cancelable, so the dialog closes only on completion, cancellation, timeout or
			// onDestroy.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected LifeDormitoryPlanBean doInBackground(String... urls) {
			String url = urls[0];

			// An empty URL yields null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseDormitoryPlan(url);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(LifeDormitoryPlanBean result) {
			// After a cancel, AsyncTask calls this instead of onPostExecute, so a late response is
			// dropped and only the timer and dialog are cleaned up.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(LifeDormitoryPlanBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			/* 请求成功，解析内容,请求失败，直接反馈结果 */
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					// Seeds the chain from first entries. Example: areas [A,B], A has buildings
					// [A1], A1 has floors [F1,F2], so buildList=[A1], floorList=[F1,F2] and
					// typeList holds F1's types. A null or empty area list leaves all four lists
					// unchanged.
					if(null != result.getDormAreaBean_list() && result.getDormAreaBean_list().size() > 0) {
						areaList = result.getDormAreaBean_list();
						if(null != areaList && areaList.size() > 0) {
							buildList = areaList.get(0).getDormBulid_list();
							if(null != buildList && buildList.size() > 0) {
								floorList = buildList.get(0).getDormFloor_list();
								if(null != floorList && floorList.size() > 0) {
									typeList = floorList.get(0).getDromType_list();
								}
							}
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyAreaLifeDormitoryPlan.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									// Confirming finishes all activities through App; onCancel
									// does nothing.
									App.getInstance().finishAllActivities();

								}

								@Override
								public void onCancel() {

								}
							});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(
							AtyAreaLifeDormitoryPlan.this, result.getMsg(),
							0);
				}
			} else {
				// 网络请求失败,提示
				ToastUtils2.showTextToast(AtyAreaLifeDormitoryPlan.this,
						getString(R.string.network_connection_abnormal),
						0);
			}
		}

		/** 加载任务的超时控制 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {

				// cancel(false) does not interrupt doInBackground, but its result then goes to
				// onCancelled(Result) and is discarded.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				/* 超时取消当前任务 */
				DormPlanLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, so 599500 ms logs 599.
				long leftSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "
						+ leftSeconds);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// loadTask is null when the device was offline or building the URL failed.
		if (loadTask != null) {
			loadTask.cancel(false);
			if (loadTask.timer != null) {
				// Stopping the timer keeps onFinish from firing after the activity is gone.
				loadTask.timer.cancel();
			}
			if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
				loadTask.progressDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling; the header back button routes here too, so both
		// paths unregister the activity.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The area row always opens, even when the list is empty because loading failed.
		case R.id.ll_factory_or_room:
				currentTaskId = req_maintype11;
				showDialog(areaList);
			break;
		case R.id.ll_ban_number:
				// Each lower row needs the row above it filled; tapping floor with no building
				// shows a toast and leaves currentTaskId unchanged.
				if(tv_factory_or_room.getText().toString().equals("")){
					ToastUtils2.showTextToast(AtyAreaLifeDormitoryPlan.this,
							getResources().getString(R.string.please_select_a_region), 0);
				}else{
					currentTaskId = req_maintype12;
					showDialog(buildList);
				}
			break;
		case R.id.ll_floor_number:
				if(tv_ban_number.getText().toString().equals("")){
					ToastUtils2.showTextToast(AtyAreaLifeDormitoryPlan.this,
							getResources().getString(R.string.please_select_a_building), 0);
				}else{
					currentTaskId = req_maintype13;
					showDialog(floorList);
				}
			break;
		case R.id.ll_ben_type:
				if(tv_floor_number.getText().toString().equals("")){
					ToastUtils2.showTextToast(AtyAreaLifeDormitoryPlan.this,
							getResources().getString(R.string.please_select_a_floor), 0);
				}else{
					currentTaskId = req_maintype14;
					showDialog(typeList);
				}
			break;
		case R.id.ly_search://查询
			// htmlEncode escapes quotes, ampersands and angle brackets so the URL stays inside the
			// src attribute.
			if(!webUrl.equals("")){
				if (webview_room != null) {
					webview_room.clearHistory();
					webview_room.clearCache(true);
				}
			    String html = "<html>"
			            + "<body>"
			            + "<div>"
			            + "<img style=\"width:100%;height:50%;margin-Top:25%;\" src=\"" + TextUtils.htmlEncode(webUrl) + "\"/>"
			            + "</div>"
			            + "</body>"
			            + "</html>";
			    // Loads the wrapper markup directly instead of fetching a page, so the image URL
			    // is the only network request.
			    webview_room.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			}else{
				ToastUtils2.showTextToast(AtyAreaLifeDormitoryPlan.this,
						mContext.getResources().getString(R.string.please_select_complete), 0);
			}
			break;
		case R.id.btn_back:
			// Goes through onBackPressed so the activity is also unregistered from App.
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
