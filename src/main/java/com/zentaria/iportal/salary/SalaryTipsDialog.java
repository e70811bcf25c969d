/*
 * Shows a web page, given by URL, in a themed dialog whose WebView has a capped height, with one
 * button that dismisses it. The constructor only stores the context and URL. onCreate sets the
 * layout and a blank window background, then calls initViews. initViews looks the views up, limits
 * the WebView to two thirds of the display height, configures JavaScript, caching and mixed
 * content, attaches a bridge object under the name "Android", and finally loads the URL. The views
 * exist only after setContentView, so initViews cannot run earlier.
 */
package com.zentaria.iportal.salary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.aty.AtyReportOnlineInputSocialSecurity;
import com.zentaria.iportal.view.MaxHeightWebview;

public class SalaryTipsDialog extends AlertDialog implements View.OnClickListener {

	
	private Context context;
	private static String TAG = "SalaryTipsDialogView";
	private LinearLayout rootLayout;
	private MaxHeightWebview webView;
	private Button agreeButton;
	private String url;
	
	/**
	 * The URL is only stored here; nothing is loaded until onCreate runs when the dialog is shown.
	 */
	public SalaryTipsDialog(Context context,String url) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.url = url;
	}
	
	/**
	 * Every findViewById here reads the layout inflated in onCreate, so this must run after
	 * setContentView or the lookups return null.
	 */
	@SuppressLint("JavascriptInterface")
	private void initViews()
	{
		webView = (MaxHeightWebview) findViewById(com.zentaria.iportalandroid.R.id.webview);
		rootLayout = findViewById(com.zentaria.iportalandroid.R.id.ll_root);
		agreeButton = findViewById(com.zentaria.iportalandroid.R.id.btn_agree);
		agreeButton.setOnClickListener(this);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
		// Integer division runs first: a display 1920 pixels tall gives 1920/3*2 = 1280, and one
		// 1000 tall gives 333*2 = 666.
		webView.setMaxHeight(height/3*2);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		// Page scripts can reach this object through the global name "Android".
		webView.addJavascriptInterface(new AtyReportOnlineInputSocialSecurity(), "Android");
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from Lollipop on, so older devices skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Removing these three names means page scripts cannot reach anything registered under
        // them; the "Android" object added above stays.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
		// Loading comes last, so the page runs with every setting above already applied.
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Only the agree button is handled; a click from any other view does nothing.
		switch(v.getId())
		{
			case com.zentaria.iportalandroid.R.id.btn_agree:
				dismiss();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.salary_tips_dialog_view);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		initViews();
	}
	
}
