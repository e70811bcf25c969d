/*
 * Hosts a WebView screen whose start URL and title are picked from intent extras. onCreate binds
 * the layout views, stores this activity as the context and then calls initData. initData reads
 * the "FLAG" extra, chooses the title text and the extra that holds the URL, builds the WebView
 * through setWebview, loads the URL and then adds the view to the frame. While a page loads, the
 * title bar shows the load percentage and switches to the chosen title at 100. The back button
 * unregisters the activity from the app and closes it, and onDestroy tears the WebView down.
 */
package com.zentaria.iportal.lovereading.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportalandroid.R;

public class AtyLoveReadingWeb extends AtyBase implements DialogInterface.OnClickListener {
    private FrameLayout fl_contain_webview;
    private Button btn_back;
    private Context context;
    // webview加载内容的控件
    private WebView mWebview;
    private WebSettings mWebsetting;
    private String ACTIVITY_TAG = "";
    private TextView title;

    /**
     * Maps FLAG to a title and a URL extra: "0" reads BUYURL, "1" reads LISTENURL, "2" reads
     * BANNERINFO with a string resource as title, and "3" reads BANNERHOMEURL. Any other value
     * leaves both url and ACTIVITY_TAG empty, so an empty URL is loaded and the title goes blank
     * once progress reaches 100.
     */
    private void initData() {
        String flag = getIntent().getStringExtra("FLAG");
        String url = "";
        if (flag.equals("0")) {
            ACTIVITY_TAG = "购买图书";
            url = getIntent().getStringExtra("BUYURL");
        } else if (flag.equals("1")) {
            ACTIVITY_TAG = "聆听图书";
            url = getIntent().getStringExtra("LISTENURL");
        } else if (flag.equals("2")) {
            ACTIVITY_TAG = mContext.getResources().getString(R.string.event_details);
            url = getIntent().getStringExtra("BANNERINFO");
        } else if (flag.equals("3")) {
            ACTIVITY_TAG = "广告详情";
            url = getIntent().getStringExtra("BANNERHOMEURL");
        }
        // setWebview must run first because it creates mWebview; the loadUrl and addView calls
        // below use that field.
        setWebview();
        mWebview.loadUrl(url);
        fl_contain_webview.addView(mWebview);
    }

    private void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Builds a new WebView on the stored context, so context must be assigned before this runs, as
     * onCreate does. It enables JavaScript and zoom controls, then attaches the progress and
     * navigation clients.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @SuppressWarnings("deprecation")
    private void setWebview() {
        mWebview = new WebView(context);
        mWebsetting = mWebview.getSettings();
        mWebsetting.setDisplayZoomControls(true);
        // 优先渲染
        mWebsetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebsetting.setJavaScriptEnabled(true);

        // Drops these three named objects from the WebView's JavaScript bridge before any page is
        // loaded.
        mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebview.removeJavascriptInterface("accessibility");
        mWebview.removeJavascriptInterface("accessibilityTraversal");
        mWebview.setWebChromeClient(new WebChromeClient() {
            /*
             * 处理javascript中的alert
			 */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // 在标题中显示网页加载的进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The title follows progress: at 37 it reads "加载中,请稍后37%", and at 100 that text is
                // set and then replaced at once by ACTIVITY_TAG.
                setTitle("加载中,请稍后" + newProgress + "%");
                if (newProgress == 100) {
                    setTitle(ACTIVITY_TAG);
                }
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                AppLog.infoWithTag("onloading resource", "" + view.getProgress());
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载成功
                AppLog.infoWithTag("loaded", "" + view.getProgress());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 页面开始加载
                AppLog.infoWithTag("webview start", "start");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link the page navigates to inside this same WebView, and returns
                // true so the system does not handle the navigation itself.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // Unregisters first so the app's activity registry drops this screen, then leaves
            // through the back handling and finish.
            app.unregisterActivity(this);
            onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_love_reading_activity);
        app = App.getInstance();
        app.registerActivity(this);
        fl_contain_webview = (FrameLayout) findViewById(R.id.fl_contain_webview);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        // context must be set before initData, because setWebview builds the WebView from it.
        context = this;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any load and clears child views before destroy releases the WebView.
        mWebview.stopLoading();
        mWebview.removeAllViews();
        mWebview.destroy();
    }
}
