/*
 * Shows a web page for the GridViewItemInfo passed in the launching intent, with a loading
 * overlay, an error panel and a progress percentage in the title. onCreate reads the item,
 * initView finds the views and configures the WebView and its two clients, and loadData loads the
 * item's URL. The clients report page start, progress, finish and errors only by posting messages
 * to handler, which changes the visibility of the overlay, error panel and WebView and sets the
 * title text. The back key first steps back through the WebView history and leaves the screen only
 * when there is none.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AppLog;

public class AtyAnnualInOutDetail extends AtyBase implements
		View.OnClickListener{
	

	/**
	 * Set in onCreate from the intent extra "itemInfo"; read by initView, loadData and handler,
	 * and cleared in onmygc.
	 */
	GridViewItemInfo itemInfo;
	
	RelativeLayout loadingrl;
	View aty_loading_error;
	TextView title_tv;
	Button  btn_back;
	WebView webView1;
	
	private WebSettings setting;
	/**
	 * Message codes carried in Message.what; only ONLOADING also carries a value, the progress
	 * percentage in obj.
	 */
	private final static int ONLOADINGSTART = 0;
	private final static int ONLOADING = 1;
	private final static int ONLOADINGFINISH = 2;
	private final static int ONRECEIVEDERROR = -1;
	
	/**
	 * Created during activity construction without an explicit Looper, so it is tied to the main
	 * thread and all view changes below run on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case ONLOADINGFINISH:
				if(null != loadingrl){
					loadingrl.setVisibility(View.GONE);
				}
				if(null != aty_loading_error)
				{
					aty_loading_error.setVisibility(View.GONE);
				} 
				if (null != webView1) {
					webView1.setVisibility(View.VISIBLE);
				}
			
				break;
			// The WebView stays hidden from page start until a finish message with progress 100
			// shows it again.
			case ONLOADINGSTART:
				if(null != loadingrl){
					loadingrl.setVisibility(View.VISIBLE);
				}
				if(null != aty_loading_error)
				{
					aty_loading_error.setVisibility(View.GONE);
				} 
				if (null != webView1) {
					webView1.setVisibility(View.GONE);
				}
				break;
			case ONLOADING:
				// For example, progress 42 shows the loading string followed by "42%"; at 100 the
				// title returns to the item's menu name.
				Integer i=(Integer)message.obj;				
				if(i < 100){
                	title_tv.setText(mContext.getResources().getString(R.string.loading)+i+"%");                     
                }
				else {
					try {
						if (null != title_tv) {
								title_tv.setText(itemInfo.getMenuName());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
				 break;
			// Leaves only the error panel visible; its retry view is wired in initView to call
			// loadData again.
			case ONRECEIVEDERROR:
				if(null != loadingrl){
					loadingrl.setVisibility(View.GONE);
				}
				if(null != webView1){
					webView1.setVisibility(View.GONE);
				}
				if (null != aty_loading_error) {
					aty_loading_error.setVisibility(View.VISIBLE);
					
				}
				break;

			default:				
				break;
			}
		}
	};
	
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) @JavascriptInterface
	private void initView() {
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		title_tv = (TextView) findViewById(butterknife.R.id.title);
		webView1 = (WebView) findViewById(com.zentaria.iportalandroid.R.id.webView1);	
		btn_back.setOnClickListener(this);
		
		// Both clients are set before any load so that their callbacks reach handler from the
		// first page.
		webView1.setWebViewClient(new AnnualWebViewClient());
		webView1.setWebChromeClient(new AnnualWebChromeClient());
		setting = webView1.getSettings();
		setting.setSupportZoom(true);
		setting.setJavaScriptEnabled(true);
		setting.setDisplayZoomControls(false);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Removes any JavaScript objects registered under these three names from the WebView.
		webView1.removeJavascriptInterface("searchBoxJavaBridge_");
		webView1.removeJavascriptInterface("accessibility");
		webView1.removeJavascriptInterface("accessibilityTraversal");
		webView1.loadData("", "text/html", null);
		webView1.loadUrl("javascript:alert(injectedObject.toString())");
		loadingrl = (RelativeLayout)findViewById(com.zentaria.iportalandroid.R.id.aty_loading);
		aty_loading_error = (View)findViewById(com.zentaria.iportalandroid.R.id.aty_loading_error);			
		((View)aty_loading_error.findViewById(com.zentaria.iportalandroid.R.id.not_network_retry_tv)).setOnClickListener(this);
		// Starts with the menu name; progress messages overwrite it until loading reaches 100.
		title_tv.setText(itemInfo.getMenuName());
		 
	}
	
	private void loadData(){		
		// A non-zero flag loads the URL unchanged, after first loading empty content with that URL
		// as the base. A zero flag appends getSysUserID() directly: a URL ending in "uid=" with
		// user id "42" loads "...uid=42".
		if(itemInfo.getFlag() != 0)
		{
			webView1.loadDataWithBaseURL(itemInfo.getWebURL(), "", "text/html", "utf-8", "");
			webView1.loadUrl(itemInfo.getWebURL());
		}else{			
			webView1.loadUrl(itemInfo.getWebURL()+ getSysUserID());
			}
	}
	
	
	/**
	 * 自定义 WebChromeClient
	 */
	public class AnnualWebChromeClient extends WebChromeClient{

		@Override
		public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
			// Confirms every alert at once without showing a dialog; returning true tells the
			// WebView the alert was handled.
			result.confirm();
            return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Posts each progress value, boxed as an Integer in obj, which handler unboxes to
			// build the title.
			handler.sendMessage(handler.obtainMessage(ONLOADING,newProgress));
			
		}

		/* 面向 HTML5的特性 */
		// 设置应用程序的缓存 API 可用的最大值
		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
			// Grants twice the requested size: a 5 MB request gets a 10 MB quota.
			quotaUpdater.updateQuota(requiredStorage * 2);
		}
		
		
		
	}
	
	
	/**
	 * 自定义 WebViewClient
	 */
	public class  AnnualWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView; returning true stops the default handling of
			// the URL.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		@Override
		public void onPageFinished(WebView view, String url) {			
			super.onPageFinished(view, url);
			// Checks progress because a finish with progress below 100 posts nothing and leaves
			// the overlay showing.
			if (webView1.getProgress() == 100) {
                handler.sendEmptyMessage(ONLOADINGFINISH);
            } 
			 
			AppLog.debugTagged(AnnualWebViewClient.class, "onPageFinished --->> " + url);

		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			handler.sendEmptyMessage(ONLOADINGSTART);
			AppLog.debugTagged(AnnualWebViewClient.class, "onPageStarted --->> " + url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Any error reported through this callback replaces the page area with the error
			// panel.
			handler.sendEmptyMessage(ONRECEIVEDERROR);
            
        }

		public boolean confirmAlert(WebView view, String url, String message,JsResult result) {
			result.confirm();
			return true;
		}
		
		
	};
   
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.not_network_retry_tv:           loadData();                   break;
		case com.zentaria.iportalandroid.R.id.btn_back:
				// The back button both runs the normal back handling and finishes the activity.
				AtyAnnualInOutDetail.this.onBackPressed();
				finish();
				break;
		default:
			break;

		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_yearly_bill);
		// initView and loadData both dereference itemInfo, so the launching intent must carry this
		// extra.
		itemInfo = (GridViewItemInfo)getIntent().getSerializableExtra("itemInfo");		
		initView();
		loadData();
		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the WebView goes back and the key is consumed; without it, the activity
		// closes.
		if (webView1.canGoBack()&&keyCode==KeyEvent.KEYCODE_BACK) {
			 webView1.goBack();
			 return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			 AtyAnnualInOutDetail.this.onBackPressed();
			 finish();
			 return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onmygc() {
		// Drops the item reference so the bean can be released once this screen is no longer
		// needed.
		if (itemInfo != null) {
			itemInfo = null;}
	}
	
}
