/*
 * Shows the web page of one ServiceItem, received as the intent extra "itemInfo", in a WebView
 * under the item's title. onCreate registers the screen with App, reads the item, lets initView
 * wire the views, WebView clients and settings, and then calls loadData, which needs the WebView
 * set up first. The back key walks back through page history before leaving, and the reload icon
 * in the error view calls loadData again.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ServiceItem;

public class AtyActivityDetailShow extends AtyBaseLock implements
		View.OnClickListener {

	WebView webView1;
	/** 返回 */
	Button btn_back;
	/** 标题 */
	TextView title_tv;

	ServiceItem itemInfo;

	Handler handler = new DetailHandler(this);

	boolean canshow = true;

	static final int ONLOADING = 1;
	static final int ONLOADINGSTART = 0;
	static final int ONLOADINGFINISH = 2;
	static final int ONRECEIVEDERROR = -1;

	View aty_loading_error;
	RelativeLayout loadingrl;

	private WebSettings setting;

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		btn_back = (Button) findViewById(R.id.btn_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		webView1 = (WebView) findViewById(R.id.webView1);

		btn_back.setOnClickListener(this);

		webView1.setWebViewClient(new DetailWebViewClient(this));
		webView1.setWebChromeClient(new DetailChromeClient(this));

		setting = webView1.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		// 后面这个属性我不知道是干吗的，不加这个屏幕总会有个地方出现一个放大缩小的按钮，加了就没了。
		setting.setDisplayZoomControls(false);
		setting.setUseWideViewPort(false);

		loadingrl = (RelativeLayout) findViewById(R.id.aty_loading);

		aty_loading_error = (View) findViewById(R.id.aty_loading_error);
		aty_loading_error.findViewById(R.id.iv_reloading).setOnClickListener(
				this);

		title_tv.setText(itemInfo.getTitle());
	}

	private void loadData() {
		// Only type "0" gets getSysUserID() appended straight onto the URL; any other type, null
		// included, loads the URL unchanged.
		if (!"0".equals(itemInfo.getType()))
			webView1.loadUrl(itemInfo.getUrl());
		else
			webView1.loadUrl(itemInfo.getUrl() + getSysUserID());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAty(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.iv_reloading:
			loadData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_activity_details);
		app = App.getInstance();
		app.addActivity(this);
		// Must be read before initView, which sets the title from it; a missing extra leaves it
		// null and initView throws at getTitle.
		itemInfo = (ServiceItem) getIntent().getSerializableExtra("itemInfo");
		initView();

		loadData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the page has history, the back key steps back and the event is consumed; with no
		// history it leaves the screen, unregistering from App through onBackPressed.
		if (webView1.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
			webView1.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			finish();
		}

		return false;
	}

	@Override
	public void onmygc() {
		if (webView1 != null)
			webView1 = null;

		if (itemInfo != null)
			itemInfo = null;
	}

}
