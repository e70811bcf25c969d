/*
 * Shows fire-exit maps for one factory: the user picks an area, then a building, then a floor from
 * list dialogs, and Search loads that floor's map image into a WebView. onCreate reads the factory
 * id from the intent, sets up the views, and then starts LoadExitsTask. If the task's result says
 * success, it fills the three shared lists. Each list dialog reports its choice to
 * dispatcherChoiceItem. That method uses currentTaskId to tell which level was picked, clears the
 * levels below it and sets webUrl, which the search click reads.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.jieneng.FireExitsAreaBean;
import com.zentaria.iportal.bean.jieneng.FireExitsBean;
import com.zentaria.iportal.bean.jieneng.FireExitsFloorBean;
import com.zentaria.iportal.bean.jieneng.FireExitsbulidBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LeaveListDialog.LeaveItemSelectListener;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtySafeProduceExits extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title, tv_area, tv_bulid, tv_floor;
	private WebView webview_exits;
	private LinearLayout ly_search;
	private WebSettings setting;
	/**
	 * Filled from the "FACTORYID" intent extra and passed as the last value into the request URL;
	 * getStringExtra gives null when the extra is absent, and String.format then inserts "null".
	 */
	private String factoryId = "";

	@Override  
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters only after super has handled the back press; the back button in the title
		// bar also goes through here.
		app.unregisterActivity(this);
	}

	@SuppressLint("NewApi") private void initView()
	{
		btn_back = (Button) this.findViewById(R.id.btn_back);
		title = (TextView) this.findViewById(butterknife.R.id.title);
		tv_area = (TextView) this.findViewById(R.id.tv_area);
		tv_bulid = (TextView) this.findViewById(R.id.tv_bulid);
		tv_floor = (TextView) this.findViewById(R.id.tv_floor);
		ly_search = (LinearLayout) this.findViewById(R.id.ly_search);
		webview_exits = (WebView) this.findViewById(R.id.webview_exits);

		title.setText(getResources().getString(R.string.safe_floor_fire));
		btn_back.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_bulid.setOnClickListener(this);
		tv_floor.setOnClickListener(this);
		ly_search.setOnClickListener(this);

		// A plain WebViewClient keeps page navigation inside this view instead of handing it to an
		// outside browser.
		webview_exits.setWebViewClient(new WebViewClient());
		setting = webview_exits.getSettings();
		webview_exits.setWebChromeClient(new ProgressWebChromeClient());
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes every map load go to the network rather than to a stored copy.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 移除系统 WebView 默认暴露的 JS 接口
		webview_exits.removeJavascriptInterface("searchBoxJavaBridge_");  
		webview_exits.removeJavascriptInterface("accessibility");  
		webview_exits.removeJavascriptInterface("accessibilityTraversal");
	}

	UrlConstants UrlUtil = new UrlConstants();

	/**
	 * Builds the request URL from five values: the URL-encoded device id, the fixed platform
	 * string, the URL-encoded AES-encrypted user token, the user type and the factory id. Any
	 * exception while building or starting the request is only printed, so the lists stay empty.
	 */
	private void initData()
	{
		try {
			String url =  String.format(UrlUtil.safeExitsUrl
					, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this))
					, "Android"
					, URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()))
					, AppPrefs.getUserType(this)
					, factoryId);
			// With no network the request is never sent; the error dialog is shown instead.
			if (getNetworkstate()) 
			{
				new LoadExitsTask().execute(url);
			}
			else 
			{
				new NetworkErrorDialog(this).show();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These codes are stored in currentTaskId before a dialog opens, so the shared selection
	 * callback knows whether an area, building or floor came back.
	 */
	public final int req_maintype11 = 11;
	public final int req_maintype12 = 12;
	public final int req_maintype13 = 13;
	private int currentTaskId = 0;
	private List<FireExitsAreaBean> areaList = new ArrayList<FireExitsAreaBean>(); // 厂区
	private List<FireExitsbulidBean> buildList = new ArrayList<FireExitsbulidBean>(); // 楼栋 
	private List<FireExitsFloorBean> floorList = new ArrayList<FireExitsFloorBean>(); // 楼层
	/**
	 * Holds the selected floor's map URL. It stays empty until a floor is picked and is reset
	 * whenever the area or building changes, so Search needs a complete selection.
	 */
	private String webUrl = "";

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId())
		{
		case R.id.btn_back:// 返回
			this.onBackPressed();
			break;
		case R.id.tv_area:// 厂区
			currentTaskId = req_maintype11;
			showDialog(areaList);
			break;
		case R.id.tv_bulid:// 楼栋
			// The order is enforced only through the label text. Building needs a non-empty area
			// label, and floor needs a non-empty building label.
			if(tv_area.getText().toString().equals(""))
			{
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_the_area_first), Toast.LENGTH_SHORT);
				return ;
			}
			currentTaskId = req_maintype12;
			showDialog(buildList);
			break;
		case R.id.tv_floor:// 楼层
			if(tv_bulid.getText().toString().equals(""))
			{
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_the_building_first), Toast.LENGTH_SHORT);
				return ;
			}
			currentTaskId = req_maintype13;
			showDialog(floorList);
			break;
		case R.id.ly_search:// 搜索
			// An empty webUrl means no floor has been picked since the last area or building
			// change.
			if (webUrl.equals("")) {
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_complete), Toast.LENGTH_SHORT);
			}else{
				if (webview_exits!=null) {
					webview_exits.clearHistory();
					webview_exits.clearCache(true);
				}
				// The URL is HTML-escaped before it goes into the src attribute. The page holds a
				// single image that is full-width and sits a quarter of the way down.
				String html = "<html><body><div><img style=\"width:100%;height:50%;margin-Top:25%;\" src=\""+TextUtils.htmlEncode(webUrl)+"\"/></div></body></html>";
				webview_exits.loadDataWithBaseURL(null,html, "text/html", "UTF-8", null);
			}
			break;
		}
	}

	/**
	 * The same dialog serves all three levels. The raw list is passed untyped, and every selection
	 * goes to dispatcherChoiceItem, which reads currentTaskId to interpret it.
	 */
	private void showDialog(Object obj) {
		List list=(List)obj;
		LeaveListDialog showListDilog=new LeaveListDialog(this, list);
		showListDilog.setListener(new LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object objecta) {
				dispatcherChoiceItem(objecta);
			}
		});
		if(showListDilog!=null&&!showListDilog.isShowing()){
			showListDilog.show();
		}
	}

	/**
	 * Each branch checks the object's type first, so an item of the wrong type leaves all state
	 * unchanged.
	 */
	protected void dispatcherChoiceItem(Object obj) {
		switch (currentTaskId) {
		case req_maintype11:{
			FireExitsAreaBean areaBean=null;
			if(obj instanceof FireExitsAreaBean){
				areaBean=(FireExitsAreaBean)obj;
				tv_area.setText(areaBean.getAreaName());
				// Picking an area swaps in its buildings and clears the building label, the floor
				// label and the map URL. The floor list still holds the previous building's floors
				// until a new building is chosen.
				buildList=areaBean.getBuildList();
				tv_bulid.setText("");
				tv_floor.setText("");
				webUrl="";
			}
		}
		break;
		case req_maintype12:{
			FireExitsbulidBean buildBean=null;
			if(obj instanceof FireExitsbulidBean){
				buildBean=(FireExitsbulidBean)obj;
				tv_bulid.setText(buildBean.getBulidName());
				floorList=buildBean.getFloorList();
				tv_floor.setText("");
				webUrl="";
			}
		}
		break;
		case req_maintype13:{
			FireExitsFloorBean floorBean=null;
			if(obj instanceof FireExitsFloorBean){
				floorBean=(FireExitsFloorBean)obj;
				tv_floor.setText(floorBean.getFloorName());
				webUrl=floorBean.getSafetyMapUrl();
			}
		}
		break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_safe_fire_exits);
		app.registerActivity(this);

		//获取数据
		Intent intent = getIntent();
		factoryId = intent.getStringExtra("FACTORYID");		
		initView();// 查找控件id
		initData();// 设置数据
	}

	class LoadExitsTask extends AsyncTask<String, Void, FireExitsBean> {
		ProgressDialog progressDialog;


		@Override
		protected FireExitsBean doInBackground(String... params) {
			// An empty URL returns null, which onPostExecute reports as a network error toast.
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}
			new ResponseParser();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timeout is 1000 × 60 × 10 = 600000 ms (ten minutes), with a tick every second.
			timeoutTimer = new LoadTimeoutTimer(1000 * 60 * 10, 1000);
			timeoutTimer.start();
			progressDialog = new ProgressDialog(AtySafeProduceExits.this, AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// The progress dialog cannot be dismissed by the user, so only the result arriving or
			// the timeout closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(FireExitsBean result) {
			super.onPostExecute(result);
			timeoutTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				// An isOk of "1" means success, "5" offers a logout dialog, and any other value
				// shows the server's message.
				if ("1".equals(result.getIsOk())) {
					if(result.getAreaList() !=null && result.getAreaList().size()>0)
					{
						areaList = result.getAreaList();
						if(areaList !=null && areaList.size()>0)
						{
							// The lists are preloaded from the first area and its first building;
							// the labels stay empty until the user picks.
							buildList = areaList.get(0).getBuildList();
							if(buildList !=null && buildList.size()>0)
							{
								floorList = buildList.get(0).getFloorList();
							}
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtySafeProduceExits.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Confirming closes every registered activity; cancelling leaves the
							// screen open.
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}
				else
				{
					ToastUtils2.showTextToast(AtySafeProduceExits.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtySafeProduceExits.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(FireExitsBean result) {
			// After cancel, AsyncTask calls this instead of onPostExecute, so a timed-out result
			// is dropped and only the timer and the dialog are cleaned up.
			timeoutTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// cancel(false) does not interrupt a background call already running; it only
				// routes the finish to onCancelled.
				LoadExitsTask.this.cancel(false);
			}

			@Override
			public void onTick(long spanTime) {
				// Converts the milliseconds left into seconds for the log, for example 599000
				// becomes 599.
				spanTime = spanTime / 1000;
				LogUtils2.debugTagged(LoadTimeoutTimer.class, "left time : " + spanTime);
			}

		}

		LoadTimeoutTimer timeoutTimer;
	}

	/**
	 * Only forwards progress changes to the default handler.
	 */
	public class ProgressWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
