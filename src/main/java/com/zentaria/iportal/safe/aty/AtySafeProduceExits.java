/*
 * Shows a factory's floor fire-emergency grouping: the area, building and floor lists are loaded
 * from a server, and the safety map of the chosen floor is displayed. onCreate reads the factory
 * id, builds the layout, then has initData start LoadExitsTask, which fills areaList and defaults
 * buildList and floorList to the first area and its first building. The user picks area, then
 * building, then floor through list dialogs. currentTaskId records which picker opened, so the
 * shared callback dispatcherChoiceItem knows the level. Picking a floor stores its map URL, and
 * the search button renders that URL as an image in the WebView.
 */
package com.zentaria.iportal.safe.aty;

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
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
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

/**
 * 生产安全事件 楼层消防应急编组
 * 
 **/
public class AtySafeProduceExits extends AtyBase implements
		View.OnClickListener {
	private Button btn_back;
	private LinearLayout ly_search;
	private TextView title, tv_area, tv_bulid, tv_floor;
	private WebView webview_exits;
	private WebSettings setting;
	private String factoryId = "";
	/**
	 * Last picker opened, one of the req_maintype codes below, or 0 before any pick;
	 * dispatcherChoiceItem reads it to tell which level an item belongs to.
	 */
	private int currentTaskId = 0;
	private LoadExitsTask loadExitsTask;
	public final int req_maintype11 = 11;// 区域
	public final int req_maintype12 = 12;// 楼栋
	public final int req_maintype13 = 13;// 楼层

	/**
	 * These lists feed the pickers; they are replaced by the load result and by each area or
	 * building choice.
	 */
	private List<FireExitsAreaBean> areaList = new ArrayList<FireExitsAreaBean>();
	private List<FireExitsbulidBean> buildList = new ArrayList<FireExitsbulidBean>();
	private List<FireExitsFloorBean> floorList = new ArrayList<FireExitsFloorBean>();
	/**
	 * Empty until a floor is picked and cleared again when the area or building changes, so search
	 * only shows a map for a complete selection.
	 */
	private String webUrl="";
	
	UrlConstants UrlUtil = new UrlConstants();

	/**
	 * Formats the request URL from five values, in this order: encoded device id, platform name,
	 * encrypted and encoded user token, user type, factory id. Any exception is printed and
	 * swallowed, leaving the lists empty and no request sent.
	 */
	private void initData() {
		try {
			String url = String.format(
					UrlUtil.fireExitsUrlFormat,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),AppPrefs.getUserType(this),factoryId);
			// Without network only the error dialog is shown and no task starts.
			if (getNetworkstate()) {
				loadExitsTask = new LoadExitsTask();
				loadExitsTask.execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_bulid = (TextView) findViewById(R.id.tv_bulid);
		tv_floor = (TextView) findViewById(R.id.tv_floor);
		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		webview_exits = (WebView) findViewById(R.id.webview_exits);

		title.setText("楼层消防应急编组");
		btn_back.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_bulid.setOnClickListener(this);
		tv_floor.setOnClickListener(this);
		ly_search.setOnClickListener(this);

		// A plain WebViewClient keeps page loads inside this WebView instead of handing them to a
		// browser.
		webview_exits.setWebViewClient(new WebViewClient());
		setting = webview_exits.getSettings();
		webview_exits.setWebChromeClient(new ProgressChromeClient());
		setting.setJavaScriptEnabled(true);
		// 设置是否支持缩放
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		// Wide viewport plus overview mode scales the page to fit the screen width.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// No cache, so each search fetches the map image again.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Removes JavaScript interfaces by these names in case the platform added them, since
		// JavaScript is enabled above.
		webview_exits.removeJavascriptInterface("searchBoxJavaBridge_");
		webview_exits.removeJavascriptInterface("accessibility");
		webview_exits.removeJavascriptInterface("accessibilityTraversal");
	}

	/**
	 * Opens a picker over the given list; whatever the user selects is routed to
	 * dispatcherChoiceItem.
	 */
	private void showDialog(Object o) {
		List list = (List) o;
		LeaveListDialog j = new LeaveListDialog(this, list);
		j.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object item) {
				dispatcherChoiceItem(item);
			}
		});
		if (!j.isShowing()) {
			j.show();
		}
	}

	/**
	 * Applies a picked item to the level in currentTaskId; the instanceof checks ignore items of
	 * any other type. Example: picking an area swaps in its building list, clears the building and
	 * floor texts and webUrl, so the floor picker stays blocked until a building is chosen again.
	 */
	protected void dispatcherChoiceItem(Object item) {
		switch (currentTaskId) {
		case req_maintype11:
			if (item instanceof FireExitsAreaBean) {
				FireExitsAreaBean ata = (FireExitsAreaBean) item;
				tv_area.setText(ata.getAreaName());
				buildList = ata.getBuildList();
				tv_bulid.setText("");
				tv_floor.setText("");
				webUrl="";
			}
			break;
		case req_maintype12:
			if (item instanceof FireExitsbulidBean) {
				FireExitsbulidBean ata = (FireExitsbulidBean) item;
				tv_bulid.setText(ata.getBulidName());
				floorList = ata.getFloorList();
				tv_floor.setText("");
				webUrl="";
			}
			break;
		case req_maintype13:
			if (item instanceof FireExitsFloorBean) {
				FireExitsFloorBean ata = (FireExitsFloorBean) item;
				tv_floor.setText(ata.getFloorName());
				webUrl=ata.getSafetyMapUrl();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Cancels the load with interruption, stops its timeout and dismisses its dialog so none of
	 * them outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		if (loadExitsTask != null) {
			loadExitsTask.cancel(true);
			if (loadExitsTask.timer != null) {
				loadExitsTask.timer.cancel();
			}
			if (loadExitsTask.loadingDialog != null && loadExitsTask.loadingDialog.isShowing()) {
				loadExitsTask.loadingDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_area:
			currentTaskId = req_maintype11;
			showDialog(areaList);
			break;
		case R.id.tv_bulid:
			// The building picker needs an area shown first, and the floor picker needs a
			// building; otherwise a toast asks for the earlier choice.
			if (tv_area.getText().toString().equals("")) {
				ToastUtils2.showTextToast(
						this,
						mContext.getResources().getString(
								R.string.please_select_the_area_first), 0);
			} else {
				currentTaskId = req_maintype12;
				showDialog(buildList);
			}
			break;
		case R.id.tv_floor:
			if (tv_bulid.getText().toString().equals("")) {
				ToastUtils2.showTextToast(
						this,
						mContext.getResources().getString(
								R.string.please_select_the_building_first), 0);
			} else {
				currentTaskId = req_maintype13;
				showDialog(floorList);
			}
			break;
		case R.id.ly_search:
			if(!webUrl.equals("")){
				if (webview_exits != null) {
					webview_exits.clearHistory();
					webview_exits.clearCache(true);
				}
				// htmlEncode escapes quotes and angle brackets, so the URL stays inside the src
				// attribute; the image takes full width, half height and a quarter-height top
				// margin.
				String data = "<html><body><div><img style=\"width:100%;height:50%;margin-Top:25%;\" src=\""
						+ TextUtils.htmlEncode(webUrl)+"\"/></div></body></html>";
				// With a null base URL the HTML is loaded as data and only the img src points to
				// the server.
				webview_exits.loadDataWithBaseURL(null, data, "text/html",
						"UTF-8", null);
			} else {
				ToastUtils2.showTextToast(
						this,
						mContext.getResources().getString(
								R.string.please_select_complete), 0);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_safe_fire_exits);

		app.registerActivity(this);
		factoryId = getIntent().getStringExtra("FACTORYID");
		// 初始化界面
		initView();
		// 初始化数据
		initData();
	}

	/**
	 * onPreExecute starts the timeout and a non-cancelable dialog, doInBackground fetches and
	 * parses the response, and onPostExecute or onCancelled stops both again.
	 */
	class LoadExitsTask extends AsyncTask<String, Void, FireExitsBean> {
		LoadTimeoutTimer timer;
		ProgressDialog loadingDialog;

		@Override
		protected FireExitsBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().getProductSafetyExits(url);
		}

		@Override
		protected void onCancelled(FireExitsBean result) {
			timer.cancel();
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(FireExitsBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (result != null) {
				// isOk "1" is success, "5" shows a logout dialog, and any other value toasts the
				// server message. On success the lists change only when the area list is
				// non-empty, otherwise the previous lists stay.
				if ("1".equals(result.getIsOk())) {
					if(result.getAreaList()!=null&&result.getAreaList().size()>0){
						areaList = result.getAreaList();
						if(areaList!=null&&areaList.size()>0){
							// Pre-selects the lists of the first area and its first building,
							// though the text views stay empty until the user picks.
							buildList = areaList.get(0).getBuildList();
							if(buildList!=null&&buildList.size()>0){
								floorList=buildList.get(0).getFloorList();
							}
						}
					}
				}else if(TextUtils.equals(result.getIsOk(),"5")){
					LogoutDialog dialog = new LogoutDialog(AtySafeProduceExits.this,result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener(){

						@Override
						public void onConfirm() {
							// Confirming closes every registered activity; cancelling only closes
							// the dialog.
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}

					});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(AtySafeProduceExits.this, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtySafeProduceExits.this, getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60000 ms = 600000 ms, ten minutes, ticking once a second.
			timer = new LoadTimeoutTimer(10 * 60000, 1000);
			timer.start();
			loadingDialog = new ProgressDialog(AtySafeProduceExits.this, 3);
			loadingDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Timeout for the load: when it runs out it hides the dialog and cancels without
		 * interruption, so a running request finishes but its result goes to onCancelled.
		 */
		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				LoadExitsTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, e.g. 599500 ms / 1000 = 599.
				long l = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + l);
			}
		}
	}

	/**
	 * Only passes page-load progress on to the default WebChromeClient.
	 */
	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView arg0, int arg1) {
			super.onProgressChanged(arg0, arg1);
		}

	}
}
