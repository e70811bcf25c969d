/*
 * Hosts a customer-service web page in a WebView. The URL carries a user token (the app's token,
 * or a generated timestamp-plus-letters code when none is stored) and a role id. The view is
 * configured with JavaScript, DOM storage and a database path. A WebViewClient swaps the progress
 * bar and page on load start and finish, and routes tel: and other non-http links to outside
 * activities. The page can call back into the app through an object named "android" to open the
 * feedback screen. Back presses step through the web history before leaving.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Random;

public class AtyIntelligentCustomService extends AtyBase {
    /**
     * Query parameters are appended directly after the trailing "?" in initData.
     */
    private static final String WEB_URL = UrlConstants.BASE_ROBOT + "robot_iportal/#/index?";
    private WebView mWebView;
    private Button btn_back;
    private TextView title;
    private String url;
    private ProgressBar id_progress_bar;
    private Context mContext;
    private WebSettings mWebsetting;
    private TextView tv_exception_show;
    private ImageView no_data_img_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_intelligent_service);
        // Read from the launching intent, but initData builds and loads its own URL instead.
        url = getIntent().getStringExtra("WEBURL");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        initData();
    }


    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            this.onBackPressed();
            this.finish();
        }
    }

    private void initData() {
        // Settings and clients must be in place before loadUrl, or the first page loads without
        // JavaScript or the bridge.
        setWebView();
        String token = "";
        if (TextUtils.isEmpty(app.getUserToken())) {
            token = generateTokeCode();
        } else {
            token = app.getUserToken();
        }
        String userType = AppPrefs.getUserType(mContext);
        if (TextUtils.isEmpty(userType)) {
            // Fixed fallback role id, used when no user type is stored in preferences.
            userType = "30565";
        }
        String content = WEB_URL + "userid=" + token + "&roleid=" + userType + "&factory=gl&company=idpbg&chat_type=iportal";

        mWebView.loadUrl(content);
    }


    private void initView() {
        mContext = this;
        mWebView = (WebView) findViewById(R.id.webView);
        // Removes these named JavaScript bridges before any page is loaded, so pages can reach
        // only the "android" object added in setWebView.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        id_progress_bar = (ProgressBar) findViewById(R.id.id_progress_bar);
        no_data_img_show = (ImageView) findViewById(R.id.no_data_img_show);
        tv_exception_show = (TextView) findViewById(R.id.tv_exception_show);
        title.setText("智能客服");
        btn_back.setOnClickListener(this);
        no_data_img_show.setOnClickListener(this);
        tv_exception_show.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setWebView() {
        mWebsetting = mWebView.getSettings();
        mWebsetting.setDisplayZoomControls(true);
        mWebsetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebsetting.setJavaScriptEnabled(true);
        mWebsetting.setUseWideViewPort(true);
        //支持本地存储
        mWebsetting.setDomStorageEnabled(true);
        mWebsetting.setDatabaseEnabled(true);
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        mWebsetting.setDatabasePath(dbPath);
        // 支持应用缓存
        mWebsetting.setAppCacheEnabled(true);
        // 设置缓存路径
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebsetting.setAppCachePath(appCachePath);
        // 支持缓存策略
        mWebsetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // JavaScript on the page reaches FeedbackJsInterface as window.android.
        mWebView.addJavascriptInterface(new FeedbackJsInterface(), "android");


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AppLog.infoWithTag("AtyWeekNewsDetail", "progress = " + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                AppLog.infoWithTag("onloading resource", view.getProgress() + "");
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                id_progress_bar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                AppLog.infoWithTag("AtyWeekNewsDetail", "url" + view.getProgress());
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The page stays hidden and the progress bar shows until onPageFinished reverses
                // both.
                mWebView.setVisibility(View.GONE);
                id_progress_bar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    //打电话的协议
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }

                // Any non-http(s) scheme is handed to an outside app as a browsable VIEW intent.
                // Clearing the component and selector leaves resolution to action, data and
                // category only. If no activity can take it, the exception is swallowed, and
                // returning true still stops the WebView from loading it.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                // http and https links stay inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public String generateTokeCode() {
        StringBuilder signatureTemplate = new StringBuilder();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        for (int i = 0; i < 6; i++) {
            // nextInt(26) gives 0 to 25, and adding 65 maps that to 'A' through 'Z'.
            int c = new Random().nextInt(26) + 65;
            signatureTemplate.append((char) c);
        }
        // A 13-digit millisecond count followed by, say, KQZABM gives a 19-character code. Digits
        // and letters pass through URL encoding unchanged.
        String result = URLEncoder.encode(timeStamp + signatureTemplate.toString());
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;


            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, emptied and destroyed before super.onDestroy so it does not keep
        // loading after the activity is gone.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware back press first walks the web history; only when none is left does the
        // activity handle it.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class FeedbackJsInterface {
        @JavascriptInterface
        public void feedback() {
            Intent intent = new Intent(mContext, AtyUserAdvice.class);
            startActivity(intent);
        }
    }

}
