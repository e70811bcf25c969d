/*
 * Opens a web page in a WebView, showing the "type" extra as the title and loading the address
 * from the "url" extra. onCreate configures the WebView settings: wide viewport, pinch zoom
 * without buttons, JavaScript, and file access. It then registers the activity itself as a
 * JavaScript object under two names and loads the page. The back icon just finishes the activity.
 */
package com.zentaria.iportal.iddfacelibrary.dnasign;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

import org.json.JSONObject;

public class WebViewPolicyActivity extends AtyBase{

	private static final int FILE_CHOOSER_RESULT_CODE = 10000;
	
	private ProgressBar pb;
	private  String title;
	private String url;
	private WebView mWebView;
	private Uri imageUri;
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;

	private String id = "";
	private String questionUrl = "";
	JSONObject data = null;
	private String empNo;
	private String urlString;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		title = getIntent().getStringExtra("type");
		urlString = getIntent().getStringExtra("url");
		empNo =getIntent().getStringExtra("emp_no");

			// The address comes straight from the "url" extra with no change.
			url = urlString;

		((TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_title)).setText(title + "");
		findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
			               @Override
			               public void onClick(View view) {
							   finish();
			               }
		               });

		TextView mTv_edit = findViewById(R.id.mTv_edit);
		
		 mWebView = (WebView) findViewById(R.id.webjs);
		pb = (ProgressBar) findViewById(R.id.web_view_pb);

		WebSettings webSetting = mWebView.getSettings();
		// Wide viewport with overview mode lays the page out at its declared width, then zooms out
		// to fit the screen.
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		webSetting.setDisplayZoomControls(false);

		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setAllowFileAccess(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

		// This later call replaces LOAD_DEFAULT, so the page is fetched from the network instead
		// of the cache.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.requestFocusFromTouch();
		// 允许加载图片
		webSetting.setBlockNetworkImage(false);

		// Exposes the activity to page scripts as window.wenjuan; from API 17 on, only its methods
		// annotated @JavascriptInterface can be called.
		mWebView.addJavascriptInterface(WebViewPolicyActivity.this, "wenjuan");

		// Mixed content mode exists only from API 21; compatibility mode lets a secure page load
		// some insecure subresources such as images.
		if (Build.VERSION.SDK_INT >= 21) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// The same activity object is also registered as window.sharp, so scripts reach it under
		// both names.
		mWebView.addJavascriptInterface(this, "sharp");

		// 加载需要显示的网页
		mWebView.loadUrl(url);
	}

}
