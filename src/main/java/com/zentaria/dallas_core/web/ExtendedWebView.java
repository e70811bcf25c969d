/*
 * Extends WebView with a thin progress bar overlaid at its top and forwards page and chrome events
 * to an optional WebEventListener observer. Each forwarding callback returns false when no
 * observer is set. Settings, the two clients, the download listener and the JavaScript bridge are
 * only installed when loadUrlWithConfig runs configureSettings. So setChatWebView and setJsBridge
 * must be called before it. navigateBack, onActivityResult and setWebViewTitle dereference the
 * clients, so they throw a NullPointerException if called before the first loadUrlWithConfig.
 */
package com.zentaria.dallas_core.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.zentaria.dallas_core.fragments.ChatWebView;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.web.assit.ChatWebChromeClient;
import com.zentaria.dallas_core.web.assit.ChatWebViewClient;
import com.zentaria.dallas_core.web.assit.FileDownloadListener;
import com.zentaria.dallas_core.web.assit.JsBridge;
import com.zentaria.dallas_core.web.assit.WebEventListener;

public class ExtendedWebView extends WebView implements ChatWebViewClient.PageEventListener, ChatWebChromeClient.ChromeEventListener {

    /**
     * Used for resources and system services, and cast to Activity in navigateBack, so the view
     * must be created with an Activity context for that path.
     */
    private Context context;

    /**
     * Handed to ChatWebChromeClient when configureSettings runs; setting it later does not reach
     * the current client.
     */
    private ChatWebView chatWebView;

    private JsBridge jsBridge;

    private WebEventListener observer;

    private ChatWebChromeClient chromeClient;

    private ChatWebViewClient webViewClient;

    private FileDownloadListener downloadListener;

    private IndicatorView indicatorView;

    /**
     * Pixels per dp, cached in init to size the progress bar.
     */
    private float density;

    /**
     * Bar height in dp, converted to pixels in init: at density 2.75, (int) (2 * 2.75) gives 5 px.
     */
    private int indicatorHeight = 2;

    public ExtendedWebView(Context context) {
        super(context);
        init(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors so the bar exists however the view is inflated or created.
     */
    private void init(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;

        this.indicatorView = new IndicatorView(context);

        // Full width, fixed pixel height, pinned to the top edge so the bar sits over the page
        // content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (indicatorHeight * density));
        lp.gravity = Gravity.TOP;
        addView(indicatorView, lp);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // android 4.1
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Language tag sent in the user agent: only Chinese adds the country, giving "zh-CN",
        // while other locales stay as the bare language such as "en".
        String defineLocl = context.getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(defineLocl)) {
            defineLocl += "-" + context.getResources().getConfiguration().locale.getCountry();
        }

        // Appends device model, language, theme and app version to the stock user agent string so
        // the server can identify this client.
        String ua = settings.getUserAgentString() + "iportal;deviceModel=" + AppUtil.getDeviceName() + ";language=" + defineLocl + ";theme=DefaltCyan;iportal=" + AppUtil.getVersionName();
        settings.setUserAgentString(ua);

        // Load from the network when it is available, otherwise only from the cache
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Do not load insecure scripts into secure pages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setDatabaseEnabled(true);

        // A private app directory named "database" that serves as the geolocation permission
        // database path.
        String appCachePath = context.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(appCachePath);
        settings.setDomStorageEnabled(true);


        // The chrome client takes whatever chatWebView holds at this moment, possibly null, and
        // reports its events back through this view.
        chromeClient = new ChatWebChromeClient(context, chatWebView);
        chromeClient.setListener(this);
        setWebChromeClient(chromeClient);

        webViewClient = new ChatWebViewClient();
        webViewClient.setPageListener(this);
        setWebViewClient(webViewClient);

        downloadListener = new FileDownloadListener(context);
        setDownloadListener(downloadListener);

        // The bridge is visible to page scripts as window.android only if setJsBridge was called
        // before this point.
        if (jsBridge != null) {
            addJavascriptInterface(jsBridge, "android");
        }

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // Remove the interfaces the system injects into the WebView
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public void destroyWebView() {
        // The argument true also deletes the disk cache files. After destroy() the view must not
        // be used again.
        clearCache(true);
        destroy();
    }

    /**
     * Reloads the URL the client last recorded rather than stepping back through WebView history.
     * With no recorded URL, it hands the back press to the hosting Activity.
     */
    public void navigateBack() {
        String url = webViewClient.getCurrentUrl();
        if (url != null) {
            loadUrl(url);
        } else {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * Configures first so the clients and bridge are in place before the load. Clearing cache and
     * history makes this URL the start of a fresh history.
     */
    public void loadUrlWithConfig(String url) {
        configureSettings();
        clearCache(true);
        clearHistory();
        loadUrl(url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        chromeClient.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns true only when both the GPS and the network providers are enabled. If show is false
     * it returns false without querying the LocationManager.
     */
    public boolean isLocationEnabled(boolean show) {
        if (!show) return false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps && network) {
            return true;
        }
        return false;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public WebEventListener getObserver() {
        return observer;
    }

    public void setIndicatorVisibility(int visibility) {
        indicatorView.setVisibility(visibility);
    }

    @Override
    public boolean onCloseWindow(WebView window) {
        if (observer == null) return false;
        return observer.onCloseWindow(window);
    }

    @Override
    public boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (observer == null) return false;
        return observer.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (observer == null) return false;
        return observer.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onPageFinished(String url) {
        if (observer == null) return false;
        return observer.onPageFinished(url);
    }

    @Override
    public boolean onPageStarted(String url, Bitmap favicon) {
        if (observer == null) return false;
        return observer.onPageStarted(url, favicon);
    }

    /**
     * The bar is updated only while visible, so hiding it with setIndicatorVisibility stops
     * progress drawing. The observer still receives every value.
     */
    @Override
    public boolean onProgressChanged(int newProgress) {
        isLocationEnabled(true);
        if (indicatorView.getVisibility() == VISIBLE) {
            indicatorView.setProgress(newProgress);
        }
        if (observer == null) return false;
        return observer.onProgressChanged(newProgress);
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (observer == null) return false;
        return observer.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean onReceivedTitle(String title) {
        if (observer == null) return false;
        return observer.onReceivedTitle(title);
    }

    public void setChatWebView(ChatWebView fragment) {
        this.chatWebView = fragment;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void setObserver(WebEventListener observer) {
        this.observer = observer;
    }

    /**
     * Delegates to the WebViewClient created by configureSettings, so it must follow a
     * loadUrlWithConfig call.
     */
    public void setWebViewTitle(ChatWebViewClient.PageInfoListener listener) {
        webViewClient.setInfoListener(listener);
    }


    /**
     * Request-based variant, available from API 21; older platforms call the String overload
     * below.
     */
    @Override
    @RequiresApi(api = 21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (observer == null) return false;
        return observer.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (observer == null) return false;
        return observer.shouldOverrideUrlLoading(view, url);
    }
}
