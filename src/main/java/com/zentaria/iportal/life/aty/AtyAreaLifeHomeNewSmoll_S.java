/*
 * Shows the factory appearance screen: a map image in a WebView, its name underlined by a bar
 * matched to the text width, and a grid of site icons. onCreate takes the ID, FACTORYID and SITEID
 * extras, initView prepares the views, and initData formats the request URL and starts
 * LifeHomeSDetailTask if a connection exists. The task blocks the screen with a progress dialog
 * and arms a ten-minute countdown, parses the response on a worker thread, and on the main thread
 * closes both before filling the views or reporting the returned status.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyWebView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class AtyAreaLifeHomeNewSmoll_S extends AtyBase implements View.OnClickListener{
	
	private LinearLayout ly_01;
	private View view_01;
	private MyWebView webview_life;
	private Button btn_back;
	private TextView title,tv_smoll;
	private MyGridView gridview_smoll;
	
	private WebSettings setting;
	private String id="",factoryId="",siteId="";
	UrlConstants UrlUtil = new UrlConstants();
	private LifeHomeSDetailTask lifeHomeSDetailTask;
	
	/**
	 * Without a connection only a network error dialog appears and no task is created, so
	 * lifeHomeSDetailTask stays null for onDestroy.
	 */
	private void initData(){
		gridview_smoll.setClickable(false);
		String url ="";
		try {
			// Fills the format in order with the URL-encoded device id, "Android", the
			// AES-encrypted then URL-encoded user token, the user type, then factoryId, id and
			// siteId; a missing extra is written as "null".
			url = String.format(UrlUtil.lifeHomeDetailUrl,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),"Android",URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),AppPrefs.getUserType(this),factoryId,id,siteId);
			if (getNetworkstate()) {
				lifeHomeSDetailTask = new LifeHomeSDetailTask();
				lifeHomeSDetailTask.execute(url);
			}else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			// Errors from encoding, encryption or starting the task are printed and shown as a
			// generic connection toast.
			e.printStackTrace();
			ToastUtils2.showTextToast(this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
		}
	}
	@SuppressLint("NewApi")
	private void initView() {
		ly_01=(LinearLayout)findViewById(R.id.ly_01);
		view_01=findViewById(R.id.view_01);
		webview_life=(MyWebView)findViewById(R.id.webview_life);
		btn_back=(Button) findViewById(R.id.btn_back);
		title=(TextView) findViewById(butterknife.R.id.title);
		tv_smoll=(TextView) findViewById(R.id.tv_smoll);
		gridview_smoll=(MyGridView) findViewById(R.id.gridview_smoll);
		
		// The title is the fixed life_factory_appearance string, not an intent extra.
		title.setText(getResources().getString(R.string.life_factory_appearance));
		btn_back.setOnClickListener(this);
		webview_life.setTag(1);
		webview_life.setWebViewClient(new WebViewClient());
		setting=webview_life.getSettings();
		webview_life.setWebChromeClient(new ProgressSWebChromeClient());
		setting.setJavaScriptEnabled(true);//支持js
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
        // Removes Java objects bound under these names, since page script runs with JavaScript
        // enabled above.
        webview_life.removeJavascriptInterface("searchBoxJavaBridge_");
        webview_life.removeJavascriptInterface("accessibility");
        webview_life.removeJavascriptInterface("accessibilityTraversal");
        webview_life.setOnTouchScreenListener(new MyWebView.OnTouchScreenListener() {
			
			@Override
			public void onTouchScreen() {
				// View tag 1 means the ly_01 bar is shown: a touch then hides it and stores 2, and
				// the next touch shows it again and stores 1.
				if(webview_life.getTag().equals(1)){
					webview_life.setTag(2);
					ly_01.setVisibility(View.GONE);
				}else{
					webview_life.setTag(1);
					ly_01.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onReleaseScreen() {
				
			}
		});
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
		// Goes through onBackPressed so the button also unregisters the activity.
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_home_new_smoll_s);
		// The extras are read before initData formats them, and initView runs first because
		// initData touches gridview_smoll.
		app.registerActivity(this);
		id=getIntent().getStringExtra("ID");
		factoryId=getIntent().getStringExtra("FACTORYID");
		siteId=getIntent().getStringExtra("SITEID");
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// cancel(false) lets a running request finish without interruption, after which its result
		// goes to onCancelled rather than onPostExecute; the timer and dialog are closed here
		// directly, with null checks, so nothing keeps running or showing after destruction.
		if (lifeHomeSDetailTask != null) {
			lifeHomeSDetailTask.cancel(false);
			if (lifeHomeSDetailTask.adapter != null)
				lifeHomeSDetailTask.adapter.cancel();
			if (lifeHomeSDetailTask.progressDialog != null && lifeHomeSDetailTask.progressDialog.isShowing())
				lifeHomeSDetailTask.progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Owns the countdown and progress dialog created in onPreExecute and closes them when it
	 * completes or is cancelled.
	 */
	class LifeHomeSDetailTask extends AsyncTask<String,Void,LifeHomeDetail> {
		
		private TaskSTimeoutTimer adapter;
		private ProgressDialog progressDialog; 

		/**
		 * Reached after a cancel from onDestroy or from the countdown's onFinish; it stops the
		 * timer and closes the dialog that onPostExecute would otherwise close.
		 */
		@Override
		protected void onCancelled(LifeHomeDetail result) {
			adapter.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		};

		@Override
		protected LifeHomeDetail doInBackground(String... arg0) {

			String url = arg0[0];
			LifeHomeDetail detail=null;
			// An empty URL returns null without a request, which ends in the connection toast.
			if(!TextUtils.isEmpty(url)){
				ResponseParser parser = new ResponseParser();
				detail = parser.parseSiteDetail(url);
			}
			return detail;
		}

		@Override
		protected void onPostExecute(LifeHomeDetail result) {
			super.onPostExecute(result);
			adapter.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				// isOk "1": the map, name, underline and icon grid are updated; clearing history
				// and cache first drops the previous page.
				if(TextUtils.equals(result.getIsOk(), "1")){
					
					if (webview_life != null) {
						webview_life.clearHistory();
						webview_life.clearCache(true);
					}
					// escape the map URL before placing it in the HTML attribute
					String mapUrl=result.getAreaMapUrl();
					// A null mapUrl is concatenated as the text "null" in the src attribute.
					String html="<html><body><div><img style=\"width:100%;height:50%;margin-Top:25%;\" src=\""+(mapUrl==null?null:TextUtils.htmlEncode(mapUrl))+"\"/></div></body></html>";
					webview_life.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
					
					tv_smoll.setText(result.getAreaMapName());
					tv_smoll.setTextSize(14);
					int w = View.MeasureSpec.makeMeasureSpec(0,  
	                        View.MeasureSpec.UNSPECIFIED); 
					int h = View.MeasureSpec.makeMeasureSpec(0,  
	                        View.MeasureSpec.UNSPECIFIED); 
					tv_smoll.measure(w, h); 
					int width=tv_smoll.getMeasuredWidth();
					LinearLayout.LayoutParams para;
					// The bar is 2 px high and 10 px wider than the name measured with UNSPECIFIED
					// specs: a 120 px name gives a 130 px bar.
					para = new LinearLayout.LayoutParams(width+10,2);
					view_01.setLayoutParams(para);
					
					if(result.getList() != null && result.getList().size() > 0){
						// Columns default to 3 when areaShowNum is "" or "null"; otherwise its
						// integer value is used, so "2" gives two columns.
						gridview_smoll.setNumColumns(result.getAreaShowNum().equals("") || result.getAreaShowNum().equals("null")?3:Integer.parseInt(result.getAreaShowNum()));
						gridview_smoll.setAdapter(new LifeHomeSIconAdapter(AtyAreaLifeHomeNewSmoll_S.this, result.getList()));
					}
					
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					// isOk "5": confirming the logout dialog finishes all registered activities;
					// cancelling does nothing.
					LogoutDialog logoutDialog=new LogoutDialog(AtyAreaLifeHomeNewSmoll_S.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();
					
				}else if (TextUtils.equals(result.getIsOk(), "2")) {
					// status 2: no message is shown
				}else {
					ToastUtils2.showTextToast(AtyAreaLifeHomeNewSmoll_S.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result means an empty URL or a failed parse.
				ToastUtils2.showTextToast(AtyAreaLifeHomeNewSmoll_S.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms, ticking every 1000 ms; onPostExecute stops it first, so onFinish only
			// fires if the request is still running after ten minutes.
			adapter = new TaskSTimeoutTimer(10 * 60 * 1000, 1000);
			adapter.start();
			progressDialog = new ProgressDialog(AtyAreaLifeHomeNewSmoll_S.this,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// The user cannot dismiss the dialog; only onPostExecute, onCancelled(result) or
			// onDestroy close it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TaskSTimeoutTimer extends CountDownTimer {

			public TaskSTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancels without interrupting the thread, so doInBackground runs to its end
				// before onCancelled(result).
				LifeHomeSDetailTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the remaining whole seconds: 598700 ms becomes 598.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(TaskSTimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}
	

	/**
	 * Grid adapter over the detail's site items, one icon and name per cell.
	 */
	protected class LifeHomeSIconAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<LifeHomeDetailItem> items;
		private DisplayImageOptions displayOptions;

		public LifeHomeSIconAdapter(Context context, List<LifeHomeDetailItem> items) {
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			// Empty or failed icon URLs fall back to life_default_bg; reused cells are reset
			// before loading so an old icon is not shown; images are disk-cached, decoded as
			// RGB_565, scaled exactly and faded in over 300 ms.
			this.displayOptions = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.life_default_bg)
	        .showImageOnFail(R.drawable.life_default_bg)
	        .resetViewBeforeLoading(true)
	        .cacheOnDisk(true)
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .considerExifParams(true)
	        .displayer(new FadeInBitmapDisplayer(300))
	        .build(); 
		} 

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView icon=null;
			TextView text=null;
			// First use inflates the cell and keeps its ImageView and TextView in an
			// IconSViewHolder tag; recycled cells read them back from that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_area_life_home_new_smoll_item, null);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				text = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				convertView.setTag(new IconSViewHolder(icon, text));
			} else {
				IconSViewHolder iconHolder = (IconSViewHolder) convertView.getTag();
				icon = iconHolder.imageView;
				text = iconHolder.textView;
			}

			LifeHomeDetailItem item = items.get(position);
			ImageLoader.getInstance().displayImage(item.getSiteIcon(), icon, displayOptions);
			text.setText(item.getSiteName());
			return convertView;
		}

		class IconSViewHolder {
			ImageView imageView = null;
			TextView textView = null;

			public IconSViewHolder(ImageView imageView, TextView textView) {
				this.imageView = imageView;
				this.textView = textView;
			}
		}
	}
	
	/**
	 * Passes progress straight to the default WebChromeClient handling.
	 */
	public class ProgressSWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
