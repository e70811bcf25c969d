/*
 * Extends the X5 WebView with a thin progress indicator pinned to its top edge, applies a fixed
 * set of web settings each time a page is loaded, and forwards page and chrome events from its own
 * client helpers to an optional observer. The constructors only create the indicator. The
 * settings, the two clients and the download listener are built in configureSettings, which
 * loadUrlWithToken calls on every load. So setJsBridge must come before loadUrlWithToken, and
 * setWebViewTitle and handleActivityResult only work after it. Each forwarded callback returns the
 * observer's answer, or false when no observer is set.
 */
package com.zentaria.iportal.webTBS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.webTBS.assit.ExtendedWebChromeClient;
import com.zentaria.iportal.webTBS.assit.ExtendedWebViewClient;
import com.zentaria.iportal.webTBS.assit.FileDownloadListener;
import com.zentaria.iportal.webTBS.assit.JsBridge;
import com.zentaria.iportal.webTBS.assit.WebChromeListener;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class ExtendedWebView extends WebView implements ExtendedWebViewClient.PageEventListener, ExtendedWebChromeClient.ChromeEventListener {

    /**
     * Kept from the constructor for the later settings, resource and system-service lookups.
     */
    private Context context;
    /**
     * Pixels per dp, used to size the indicator: 2 dp at density 3.0 gives a 6 px bar.
     */
    private float density;
    private IndicatorView progressIndicator;
    private int indicatorHeightDp = 2;
    /**
     * Both clients stay null until configureSettings runs, and each later load replaces them with
     * new instances.
     */
    private ExtendedWebChromeClient chromeClient;
    private ExtendedWebViewClient webViewClient;
    private FileDownloadListener downloadListener;

    /**
     * Read only while configureSettings runs, so a bridge set after a load is not registered until
     * the next load.
     */
    private JsBridge jsBridge;
    /**
     * Receives every forwarded page and chrome event; when it is null each callback returns false.
     */
    private WebChromeListener observer;

    public ExtendedWebView(Context context) {
        super(context);
        init(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;

        // 进度条
        progressIndicator = new IndicatorView(context);
        // Full width, height converted from dp to pixels, and gravity TOP keeps the bar above the
        // page content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (indicatorHeightDp * density));
        layoutParams.gravity = Gravity.TOP;

        addView(progressIndicator, layoutParams);

    }

    /**
     * Runs on every loadUrlWithToken call, so settings, user agent, cache mode and clients are
     * rebuilt for each load.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void configureSettings() {
        // web settings
        WebSettings webSettings = this.getSettings();

        //1.允许js执行
        webSettings.setJavaScriptEnabled(true);

        //2.允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File access stays on, but on API 16+ file-URL pages may not read other file URLs or
            // other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start playing without a tap on API 17+.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        Configuration config = context.getResources().getConfiguration();

        // Chinese locales keep their country, so zh_TW gives "zhTW", while other locales give only
        // the language, such as "en".
        String language = config.locale.getLanguage();
        if("zh".equals(language)) {
            language = language + config.locale.getCountry();
        }

        // When a stored language list exists, its isOK is "1" and its list is non-empty, the first
        // entry whose Android language equals the value above replaces it with that entry's mapped
        // value; otherwise the value is kept.
        if(!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()){
            GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if(getConfigPara!=null&&"1".equals(getConfigPara.getIsOK())&&getConfigPara.getList2()!=null&&getConfigPara.getList2().size()!=0){
                for(GetConfigPara.List2Bean bean: getConfigPara.getList2()){
                    if(bean.getAndroidLanguage().equals(language)){
                        language = bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }


        String userAgent = webSettings.getUserAgentString();
        // The extra fields are appended straight after the existing agent string, so the page can
        // read the device model, language and app version from it.
        webSettings.setUserAgentString(userAgent + "iportal;deviceModel=" + CommonUtils.getDeviceModel() + ";language=" + language + ";theme=DefaltCyan;iportal=" + CommonUtils.getVersionName(context)+"fdd_authentication");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Uses the normal cache policy when a network is available, and serves only cached pages
        // when offline; either branch replaces the no-cache mode set just above.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true); // 使用WebView内置的缩放组件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        }
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ this uses the platform WebSettings constant to allow some HTTP content
            // inside HTTPS pages.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 允许加载混合内容
        }

        webSettings.setDatabaseEnabled(true);
        // Geolocation permissions are stored in an app-private directory.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true); // 开启定位
        webSettings.setGeolocationDatabasePath(dir);


        // 开启 DOM storage 功能
        webSettings.setDomStorageEnabled(true);

        // The helpers report back through the listener methods below, so their events reach this
        // view and then the observer.
        chromeClient = new ExtendedWebChromeClient(context);
        chromeClient.setListener(this);

        this.setWebChromeClient(chromeClient);

        webViewClient = new ExtendedWebViewClient();
        webViewClient.setListener(this);


        this.setWebViewClient(webViewClient);

        downloadListener = new FileDownloadListener(context);
        this.setDownloadListener(downloadListener);

        if (jsBridge != null) {
            // JavaScript reaches the bridge under the global name "android".
            this.addJavascriptInterface(jsBridge, "android");
        }

        this.setVerticalScrollBarEnabled(false); // 纵向滚动条
        this.setHorizontalScrollBarEnabled(false); // 横向滚动条

        // Removes any objects registered under these names.
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }


    public WebChromeListener getObserver() {
        return observer;
    }

    /**
     * Clears the cache, including disk files, and then destroys the view, which must not be used
     * again.
     */
    public void destroyWebView() {
        this.clearCache(true);
        this.destroy();

    }

    /**
     * 加载网页
     *
     * @param url 网页地址
     */
    public void loadUrlWithToken(String url) {
        // Settings are applied first so that the clients, bridge and user agent are in place
        // before the request starts.
        configureSettings();
        // A null or empty token loads the URL with no extra headers; otherwise the token goes out
        // as a "Token" request header.
        if(TextUtils.isEmpty(AppPrefs.getTokenValue(getContext()))){
            this.clearCache(true);
            this.clearHistory();
            this.loadUrl(url);
        }else{
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Token", AppPrefs.getTokenValue(getContext()));
            // Both branches clear the cache and history, so back navigation cannot return to pages
            // from an earlier load.
            this.clearCache(true);
            this.clearHistory();
            this.loadUrl(url,extraHeaders);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs configureSettings to have run, because chromeClient is null before the first load.
        chromeClient.handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns true only when the argument is true and both the GPS and the network location
     * providers are enabled; with false it returns at once without asking the system.
     */
    public boolean isLocationEnabled(boolean enabled) {
        if (!enabled) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsProvider && networkProvider) {
            return true;
        } else {
            return false;
        }
    }

    public void setIndicatorVisibility(int visibility) {
        // Hiding the indicator also stops its updates, because onProgressChanged only feeds it
        // while it is visible.
        progressIndicator.setVisibility(visibility);
    }


    /**
     * Like the other callbacks below, this returns the observer's result or false, so with no
     * observer the client's default handling applies.
     */
    @Override
    public boolean onCloseWindow(WebView window) {
        if (observer != null) {
            return observer.onCloseWindow(window);
        }
        return false;
    }

    @Override
    public boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        if (observer != null) {
            return observer.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        return false;
    }

    @Override
    public boolean onHideCustomView() {
        if (observer != null) {
            return observer.onHideCustomView();
        }
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (observer != null) {
            return observer.onJsAlert(view, url, message, result);
        }
        return false;
    }

    @Override
    public boolean onPageFinished(String url) {
        if (observer != null) {
            return observer.onPageFinished(url);
        }
        return false;
    }

    @Override
    public boolean onPageStarted(String url, Bitmap favicon) {
        if (observer != null) {
            return observer.onPageStarted(url, favicon);
        }
        return false;
    }

    @Override
    public boolean onProgressChanged(int newProgress) {
        isLocationEnabled(true);

        // Progress, 0 to 100, goes to the bar only while it is visible, then to the observer.
        if(progressIndicator.getVisibility() == View.VISIBLE) {
            progressIndicator.setProgress(newProgress);
        }


        if (observer != null) {
            return observer.onProgressChanged(newProgress);
        }
        return false;
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (observer != null) {
            return observer.onReceivedError(view, errorCode, description, failingUrl);
        }
        return false;
    }

    @Override
    public boolean onReceivedTitle(String title) {
        if (observer != null) {
            return observer.onReceivedTitle(title);
        }
        return false;
    }

    @Override
    public boolean onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (observer != null) {
            return observer.onShowCustomView(view, callback);
        }
        return false;
    }

    /**
     * Must be called before loadUrlWithToken, because only configureSettings registers the bridge.
     */
    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void setObserver(WebChromeListener observer) {
        this.observer = observer;
    }

    public void setWebViewTitle(ExtendedWebViewClient.PageInfoListener listener) {
        // Needs configureSettings to have run first, because webViewClient is null before the
        // first load.
        webViewClient.setPageInfoListener(listener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (observer != null) {
            return observer.shouldOverrideUrlLoading(view, url);
        }
        return false;
    }

    /**
     * Overload for API 21+ that receives the full request instead of a URL string; returning false
     * lets the view load the request itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (observer != null) {
            return observer.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        return false;
    }

}
