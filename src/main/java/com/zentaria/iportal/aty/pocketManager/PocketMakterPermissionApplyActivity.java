/*
 * Runs a permission-apply screen built from two web views, using the "proId" passed in the intent.
 * When it is created, it sets up both web views and then posts a detail request. On success it
 * fills in the title and icon. It loads webview1 from a locally stored menu guide URL plus
 * formatted args, and loads webview2 from the returned apply URL. Each web view exposes a JsBridge
 * named "android" so pages can open native screens or a floating audio player. Each also uses a
 * client that sends links to other hosts out of the app, while webview1's load progress shows or
 * hides a loading placeholder.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.pocketManager.MakterDetailBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.FloatingView.FloatingViewManager;
import com.zentaria.iportal.view.IWebView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import com.google.gson.Gson;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限申请
 */

public class PocketMakterPermissionApplyActivity extends AtyBase {

    /**
     * These view fields are set by ButterKnife.bind in onCreate and cannot be used before that
     * call.
     */
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.parent_image)
    ImageView parentImage;
    @BindView(R.id.rel_name)
    RelativeLayout relName;
    @BindView(R.id.webview1)
    IWebView webview1;
    @BindView(R.id.webview2)
    IWebView webview2;
    @BindView(R.id.img_web_empty)
    ImageView imgWebEmpty;
    @BindView(R.id.rel_web_empty)
    RelativeLayout relWebEmpty;
    @BindView(R.id.webcontain)
    RelativeLayout webcontain;
    /**
     * Read from the "proId" extra; if the extra is absent it stays null and is sent as the ProId
     * parameter as is.
     */
    private String proId;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_makter_permission_apply);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        proId = getIntent().getStringExtra("proId");

        WebSettings settings = webview1.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true);// 启用内置缩放装置
        settings.setUseWideViewPort(true); //扩大比例的缩放
        settings.setLoadWithOverviewMode(true);// 自适应屏幕
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Removes any interfaces registered under these names on webview1; webview2 gets no such
        // removals.
        webview1.removeJavascriptInterface("searchBoxJavaBridge_");
        webview1.removeJavascriptInterface("accessibility");
        webview1.removeJavascriptInterface("accessibilityTraversal");
        // Each web view gets its own JsBridge instance, so page script calls the getCall and
        // getData methods through the "android" object.
        webview1.addJavascriptInterface(new JsBridge(this), "android");
        webview1.setWebViewClient(new PermissionWebViewClient());
        // Only webview1 gets a chrome client, so the placeholder follows webview1's progress
        // alone.
        webview1.setWebChromeClient(new WebChromeClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onProgressChanged(WebView view, int newProgress) {//载入进度改变而触发
                // Any value below 100 shows the placeholder and starts the gif again. For example,
                // progress 10, 40 and 80 each call Glide once, and only 100 hides it.
                if (newProgress == 100) {
                    //页面加载完成
                    imgWebEmpty.setVisibility(View.GONE);
                    relWebEmpty.setVisibility(View.GONE);
                } else {
                    imgWebEmpty.setVisibility(View.VISIBLE);
                    relWebEmpty.setVisibility(View.VISIBLE);
                    // Glide refuses to start a load for a destroyed activity, so progress that
                    // arrives after destruction only toggles visibility.
                    if (!isDestroyed()) {
                        Glide.with(PocketMakterPermissionApplyActivity.this).asGif().load(R.drawable.bg_pocket_web_empty).into(imgWebEmpty);
                    }
                }
            }
        });
        WebSettings settings2 = webview2.getSettings();
        settings2.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许通过js打开新窗口
        settings2.setJavaScriptEnabled(true);//设置JavaScript是否允许运行
        settings2.setAllowFileAccess(true);//是否允许访问文件
        settings2.setSupportZoom(true); // 支持缩放
        settings2.setBuiltInZoomControls(true);// 启用内置缩放装置
        settings2.setUseWideViewPort(true); //扩大比例的缩放
        settings2.setLoadWithOverviewMode(true);// 自适应屏幕
        settings2.setLoadsImagesAutomatically(true);//是否允许自动加载图片
        settings2.setAppCacheEnabled(true);//是否启用应用缓存
        settings2.setDomStorageEnabled(true);//开启本地DOM存储
        settings2.setDatabaseEnabled(true);   //开启数据库
        settings2.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        webview2.addJavascriptInterface(new JsBridge(this), "android");
        webview2.setWebViewClient(new PermissionWebViewClient());
        // The request starts after both web views are configured, so the loads in its success
        // callback use these settings.
        getMakterDetail();
    }


    public void getMakterDetail () {
        // The keys are string literals, which stay strongly reachable, so the weak-keyed map does
        // not drop entries before the request reads them.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants url = new UrlConstants();
        String accountFunc = url.accountFunc;
        params.put("AccountId", App.getUserUid());
        params.put("ProId", proId);
        params.put("Func", accountFunc);
        RestCall.builder()
                .params(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess (String response) {
                        // This parsed text is used only for logging; the same response is parsed
                        // again for Gson on the next lines.
                        String jsonObject = CommonUtils.parseResultText(response);
                        AppLog.infoWithTag(accountFunc, jsonObject);
                        MakterDetailBean detailBean = new Gson().fromJson(CommonUtils.parseResultText(response), MakterDetailBean.class);
                        // Gson returns null for empty input, so an empty result text lands in the
                        // network-error toast.
                        if (detailBean != null) {
                            // Only the exact string "1" counts as success; any other value,
                            // including null, shows the server's Msg.
                            if ("1".equals(detailBean.getIsOK())) {
                                String title = detailBean.getTitle();
                                String icon = detailBean.getIcon();
                                String args = detailBean.getArgs();
                                String menuId = detailBean.getMenuId();
                                ImageLoader2.getInstance().load(PocketMakterPermissionApplyActivity.this, icon, imgTitle);
                                tvGroup.setText(title);
                                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(PocketMakterPermissionApplyActivity.this);
                                // Looks up the menu guide locally by the returned MenuId. If no
                                // record exists, webview1 is never loaded and only webview2 gets
                                // content.
                                TMenuGuide tMenuGuide = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                                // Forces LandscapeMode to "N" in the Args JSON. If Args is not a
                                // JSON object, the exception is printed and the original Args text
                                // is formatted unchanged.
                                try {
                                    JSONObject jsonObject1 = new JSONObject(detailBean.getArgs());
                                    jsonObject1.put("LandscapeMode", "N");
                                    detailBean.setArgs(jsonObject1.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Replaces the args read earlier. The formatted args are appended
                                // directly to the guide's web URL, with no separator added here.
                                args = StringUtils2.formatArgs(detailBean.getArgs());
                                if (tMenuGuide != null) {
                                    String webUrl = tMenuGuide.getWebURL();
                                    webview1.loadUrl(webUrl + args);
                                }
                                // The apply URL is loaded whether or not a menu guide was found.
                                webview2.loadUrl(detailBean.getApplyUrl());
                            } else {
                                ToastUtils2.showShortTextToast(PocketMakterPermissionApplyActivity.this, detailBean.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(PocketMakterPermissionApplyActivity.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure () {
                ToastUtils2.showShortTextToast(PocketMakterPermissionApplyActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError (int errorCode, String msg) {
                ToastUtils2.showShortTextToast(PocketMakterPermissionApplyActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();
    }



    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }

    private class JsBridge {

        private Context context;


        public JsBridge(Context context) {
            this.context = context;
        }

        //H5跳转原生界面
        @JavascriptInterface
        public void getCall (String arg) {
            // arg must be a JSON object. A "url" key opens PocketManagerTwoWebActivity with that
            // URL and the three button flags from PocketManagerHelper, then posts a MessageEvent2.
            // An "andclassName" key starts the named class. If both keys are present, two
            // activities start; bad JSON or an unknown class is printed and ignored.
            try {
                JSONObject jsonObject = new JSONObject(arg);
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    Intent intent = new Intent(PocketMakterPermissionApplyActivity.this, PocketManagerTwoWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("FullsrcBtn", PocketManagerHelper.fullsrcBtn);
                    intent.putExtra("ScreenShotBtn", PocketManagerHelper.screenshotBtn);
                    intent.putExtra("MailBtn", PocketManagerHelper.mailBtn);
                    startActivity(intent);
                    MessageEvent2 messageEvent = new MessageEvent2("shouyedianji");
                    EventBus.getDefault().post(messageEvent);
                }
                if (jsonObject.has("andclassName")) {
                    String clazz = jsonObject.getString("andclassName");
                    // The name must be a fully qualified class that is an Activity declared in the
                    // manifest for startActivity to succeed.
                    Class<?> mClass = Class.forName(clazz);
                    Intent intent = new Intent(context, mClass);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getData (String arg) {
            // If either key is present, the floating player is shown and a missing key defaults to
            // empty; for example {"voiceurl":"u"} shows url "u" with an empty title. If neither
            // key is present, nothing happens.
            try {
                JSONObject jsonObject = new JSONObject(arg);
                String voiceTitle = "";
                String voiceUrl = "";
                if (jsonObject.has("voicetitle") || jsonObject.has("voiceurl")) {
                    voiceTitle = jsonObject.optString("voicetitle", "");
                    voiceUrl = jsonObject.optString("voiceurl", "");
                    FloatingViewManager.getInstance().show(voiceUrl, voiceTitle).bindMagnetListener();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decides per link whether navigation stays inside the web view or goes to another app.
     */
    private class PermissionWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished (WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            // Hosts are compared without regard to case. Any different host, including a subdomain
            // of the current one, opens externally. A null current URL or a link without a host,
            // such as about:blank, stays in this web view.
            Uri target = Uri.parse(url);
            String currentUrl = view.getUrl();
            String currentHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
            if (currentHost != null && target.getHost() != null && !target.getHost().equalsIgnoreCase(currentHost)) {
                // 其他站点的链接交给系统浏览器打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the link, the error is printed. true is still
                    // returned, so the web view does not navigate either.
                    e.printStackTrace();
                }
                return true;
            }
            // The web view loads the URL itself and returns true, so the default loading is
            // skipped.
            view.loadUrl(url);// 同站点的连接在自己的App内部打开
            return true;
        }
    }


    /**
     * Both views are wired to this handler, but the switch only acts on img_close, which closes
     * the screen.
     */
    @OnClick({R.id.img_close, R.id.parent_image})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.img_close:
                PocketMakterPermissionApplyActivity.this.finish();
                break;
        }
    }
}
