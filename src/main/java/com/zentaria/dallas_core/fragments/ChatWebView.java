/*
 * Hosts a web page inside a fragment and bridges it to native code. Fragment arguments supply the
 * URL, the title and the home flag. onBindView runs initViews, which makes this fragment the
 * view's observer and JS bridge and then loads the URL. WebEventListener callbacks keep the title
 * bar and back arrow in step with the page, and link taps are routed to the dialer, to other apps
 * or back into the view. Script calls into getCall and getData each pass a JSON string. getData
 * can open a native fragment, return the employee number, or return the location once a permission
 * result arrives.
 */
package com.zentaria.dallas_core.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.util.PermissionUtils;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_core.web.ExtendedWebView;
import com.zentaria.dallas_core.web.assit.JsBridge;
import com.zentaria.dallas_core.web.assit.WebEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatWebView extends DallasFragment implements View.OnClickListener, JsBridge, WebEventListener {

    /**
     * Argument keys read through getArguments(), which is dereferenced without a null check, so
     * the fragment must be created with an arguments bundle.
     */
    public static final String KEY_WEB_URL = "WEB_URL";
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_NEED_BACK = "NEED_BACK";
    public static final String KEY_HOME = "HOME";
    public static final String KEY_ITEM_INFO = "itemInfo";

    private int mMode = 1;
    private ExtendedWebView webView;
    private TextView titleView;
    private ImageView backImage;
    private RelativeLayout actionBar;

    private String webUrl;
    private Context context;

    @SuppressLint("NewApi")
    private void initViews() {
        // getCall and getData use this context for toasts and permission checks; it stays null
        // until initViews runs.
        context = getContext();
        webView = (ExtendedWebView) findView(R.id.fl_nwv);
        backImage = (ImageView) findView(R.id.img_back);
        // The arrow starts hidden; onPageFinished shows it after a load, except on the home page
        // when there is no history.
        backImage.setVisibility(View.GONE);
        actionBar = (RelativeLayout) findView(R.id.action_bar);
        webView.setObserver(this);
        webView.setJsBridge(this);
        titleView = (TextView) findView(R.id.title);
        // With no title argument the text falls back to "WebView"; KEY_HOME overrides that with
        // "Home", and onReceivedTitle later replaces either one with the page's own title.
        titleView.setText(getArguments().getString(KEY_TITLE) == null ? "WebView" : getArguments().getString(KEY_TITLE));
        if (getArguments().getBoolean(KEY_HOME)) {
            titleView.setText("Home");
        }
        findView(R.id.img_back).setOnClickListener(this);
        loadWebUrl();
    }

    private void evaluateJs(String script) {
        // On API 19 and above the script runs through evaluateJavascript with no result callback;
        // older versions hand it to loadUrl, where it must carry a "javascript:" prefix to run.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl(script);
        }
    }

    public void loadWebUrl() {
        // Registers this fragment with the view before loading; a missing or empty KEY_WEB_URL
        // leaves the view with nothing loaded.
        webView.setChatWebView(this);
        webView.setVisibility(View.VISIBLE);
        webUrl = getArguments().getString(KEY_WEB_URL);

        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrlWithConfig(webUrl);
        }
    }

    /**
     * 处理网页的验证请求；人脸验证缺少 dataSource 或 menuId 时提示联系管理员
     */
    @Override
    @JavascriptInterface
    public void getCall(String code) {
        try {
            // Input looks like {"verify":"face","dataSource":"d","menuId":"m"}; malformed JSON is
            // only printed, and nothing is sent back to the page.
            JSONObject codeObject = new JSONObject(code);
            if (codeObject.has("value")) {
                String value = codeObject.getString("value");
            }
            if (codeObject.has("verify")) {
                String verify = codeObject.getString("verify");
                if (!verify.isEmpty()) {
                    if (verify.equals("face")) {
                        String dataSource = "";
                        if (codeObject.has("dataSource")) {
                            dataSource = codeObject.getString("dataSource");
                        }
                        String menuId = "";
                        if (codeObject.has("menuId")) {
                            menuId = codeObject.getString("menuId");
                        }
                        // Absent keys keep their "" default, so a missing key and an explicit
                        // empty string both reach the toast; {"verify":"face","menuId":"m"}
                        // therefore shows it.
                        if (dataSource == null || dataSource.equals("") || menuId == null || menuId.equals("")) {
                            ToastUtil.show(context, "Please contact the administrator");
                        }

                    } else if (verify.equals("password")) {
                    } else if (verify.equals("onlyface")) {
                        // "onlyface" repeats the same check as "face".
                        String dataSource = "";
                        if (codeObject.has("dataSource")) {
                            dataSource = codeObject.getString("dataSource");
                        }
                        String menuId = "";
                        if (codeObject.has("menuId")) {
                            menuId = codeObject.getString("menuId");
                        }
                        if (dataSource == null || dataSource.equals("") || menuId == null || menuId.equals("")) {
                            ToastUtil.show(context, "Please contact the administrator");
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void request() {

    }

    @Override
    @JavascriptInterface
    public void request(Object... param) {

    }

    @Override
    @JavascriptInterface
    public void response() {

    }

    @Override
    @JavascriptInterface
    public void response(Object... param) {

    }

    @Override
    @JavascriptInterface
    public void feedback() {

    }

    /**
     * 跳转原生页面/获取工号/获取定位
     */
    @JavascriptInterface
    public void getData(String str) {
        LogUtils2.debug("getData", str);
        try {
            JSONObject data;
            // "share" is required: without it getString throws, the catch prints the error and the
            // call does nothing.
            JSONObject jsonStr = new JSONObject(str);
            String share = jsonStr.getString("share");
            if (TextUtils.equals(share, "local")) {
                String classPath = jsonStr.getString("androidClassName");
                Class<?> clazz;
                try {
                    // Passing false for initialize resolves the name without running static
                    // initializers; the assignability check then limits navigation to
                    // DallasFragment subclasses, and each failure returns silently.
                    clazz = Class.forName(classPath, false, getContext().getClassLoader());
                } catch (ClassNotFoundException e) {
                    return;
                }
                if (!DallasFragment.class.isAssignableFrom(clazz)) {
                    return;
                }
                DallasFragment fragment;
                try {
                    fragment = (DallasFragment) Fragment.instantiate(getContext(), classPath);
                } catch (Fragment.InstantiationException e) {
                    return;
                }
                // A nested fragment starts the new page through its parent's delegate, so the page
                // is pushed onto the parent's stack.
                if (getParentDallasFragment() == null) {
                    getSupportDelegate().start(fragment);
                } else {
                    getParentDallasFragment().getSupportDelegate().start(fragment);
                }
            } else if (TextUtils.equals(share, "key")) {
                data = new JSONObject();
                data.put("empNo", AppPrefs.getEmpNo());
                // Bridge methods are called off the main thread while WebView calls belong on it,
                // hence runOnUiThread; the page gets callH5 with the JSON {"empNo":...} as a
                // single-quoted string argument.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:callH5('" + data.toString() + "')");
                    }
                });
            } else if (TextUtils.equals(share, "position")) {
                String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                // hasPermission is captured before the request. If permission was already held, an
                // allow result sends the location at once; if it was just granted, the reply waits
                // 500 ms before reading AppPrefs.getLocationJson().
                final boolean hasPermission = PermissionUtils.checkPermissions(context, perms);
                // The listener is registered before requestLocationPermission so the result that
                // call reports finds a callback.
                CallbackRegistry.getInstance().register(CallbackType.ACCESS_FINE_LOCATION, new Callback2<CallbackType>() {
                    @Override
                    public void onResult(@NonNull CallbackType type) {
                        if (type == CallbackType.STATE_ALLOW) {
                            if (hasPermission) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:callH5('" + AppPrefs.getLocationJson() + "')");
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Created inside runOnUiThread, this Handler is bound to
                                        // the main looper, so the delayed script also runs there.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadUrl("javascript:callH5('" + AppPrefs.getLocationJson() + "')");
                                            }
                                        }, 500);

                                    }
                                });
                            }
                        } else if (type == CallbackType.STATE_REFUSE) {
                            // On refusal a toast asks the user to turn on location permission, and
                            // the page gets no reply.
                            ToastUtil.show(getActivity(), "请开启定位权限");
                        }
                    }
                });
                requestLocationPermission();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openLocalWeb(String path) {

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initViews();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.chat_web_view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the web view before the base fragment handles it.
        webView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // The back arrow steps back through web history while there is any; only on the first page
        // does it pop the fragment.
        if (webView.canGoBack()) {
            webView.navigateBack();
        } else {
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never bound; loading is stopped before the view is
        // destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the view load the request itself; scheme routing is done in the
        // String overload below.
        return false;
    }

    @Override
    public boolean onPageStarted(String url, Bitmap favicon) {
        webView.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onPageFinished(String url) {
        // The home page with no history resets the title to "Home" and hides the arrow; any other
        // finished page shows the arrow.
        if (!webView.canGoBack() && getArguments().getBoolean(KEY_HOME)) {
            titleView.setText("Home");
            backImage.setVisibility(View.GONE);
        } else {
            backImage.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Payment-scheme and "tel:" URLs go to other apps, and "tel:" only opens the dialer
        // pre-filled. http and https reload in this view, and any other scheme such as
        // "mailto:a@b" tries ACTION_VIEW. If no app handles it the exception is swallowed and
        // false is returned, so the view takes over.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL,uri);
            startActivity(intent);
            return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
            return true;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * 网页接收到标题后，调用此方法
     */
    @Override
    public boolean onReceivedTitle(String title) {
        titleView.setText(title);
        return false;
    }

    @Override
    public boolean onCloseWindow(WebView window) {
        return false;
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils2.error("Sam", "failingUrl = " + failingUrl);
        // Hiding the view keeps the failed page off screen; onPageStarted makes it visible again
        // on the next load.
        webView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onProgressChanged(int newProgress) {
        return false;
    }

    @Override
    public boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        return false;
    }

}
