/*
 * Hosts a web page inside a fragment, taking page events from the ExtendedWebView to update the
 * title bar and back arrow, and exposing methods that page script can call. Setup runs from
 * onBindView, which reads the fragment arguments for the URL, title, home flag and an optional
 * item whose URL and parameter load after the plain URL. The back arrow steps through web history
 * before popping the fragment. EventBus registration spans onViewCreated to onDestroyView, so
 * activity results posted as TeamBackData reach the web view. Page script sends JSON to getData,
 * and the answers go back through a callH5 call.
 */
package com.zentaria.dallas_mo.main;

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
import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.fragments.DallasFragment;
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
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.message.bean.TeamBackData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgWebView extends DallasFragment implements View.OnClickListener,
    JsBridge, WebEventListener {
  private ExtendedWebView webView;

  private Context context;

  /**
   * Keys read from getArguments(); initViews and the handlers dereference the bundle without a
   * null check, so it must be set before the view is bound.
   */
  public static final String ARG_WEB_URL = "WEB_URL";
  public static final String ARG_TITLE = "TITLE";
  public static final String ARG_ITEM_INFO = "itemInfo";
  public static final String ARG_HOME = "HOME";
  public static final String ARG_NEED_BACK = "NEED_BACK";

  private int mode = 1;

  private ImageView backButton;

  private TextView titleView;

  private RelativeLayout actionBar;

  private String webUrl;

  private GridViewItemInfo itemInfo;

  @SuppressLint("NewApi")
  private void initViews() {

    context = this.getContext();

    webView = findView(R.id.fl_nwv);
    backButton = findView(R.id.img_back);
    backButton.setVisibility(View.GONE);
    actionBar = findView(R.id.action_bar);

    // Set before any URL loads so that the first page's start, title and finish events already
    // reach this fragment.
    webView.setObserver(this);
    webView.setJsBridge(this);

    titleView =
        findView(R.id.title);

    // Falls back to "WebView" when no title is given; the HOME flag then replaces either one with
    // "Home".
    titleView.setText(
        getArguments().getString(ARG_TITLE) == null ? "WebView" : getArguments().getString(
            ARG_TITLE));
    if (getArguments().getBoolean(ARG_HOME)) {
      titleView.setText("Home");
    }

    findView(R.id.img_back).setOnClickListener(this);

    // The plain URL argument loads first; when an item info is also present, its own load is
    // issued after it.
    loadWebUrl();

    itemInfo = getArguments().getSerializable(ARG_ITEM_INFO) != null
        ?
        (GridViewItemInfo) getArguments().getSerializable(ARG_ITEM_INFO)
        : null;
    if (itemInfo != null) {
      webView.setVisibility(View.VISIBLE);
      // A null or empty param appends nothing; otherwise it is joined as is, e.g. "/page" and
      // "?id=3" give "/page?id=3".
      webView.loadUrlWithConfig(itemInfo.getWebUrl() + (TextUtils.isEmpty(itemInfo.getParam())?"":itemInfo.getParam()));
      LogUtils2.error("itemInfo url ", itemInfo.getWebUrl() + (itemInfo.getParam()));
    }
  }

  private void runScript(String scriptContent) {
    // evaluateJavascript exists only from KitKat on; older versions pass the script to loadUrl,
    // which runs it only if the string starts with javascript:.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webView.evaluateJavascript(scriptContent, null);
    } else {
      webView.loadUrl(scriptContent);
    }
  }

  @Override public void onBindView(@Nullable Bundle savedInstanceState,
      @NonNull View view) {
    initViews();
  }

  public void loadWebUrl() {
    webView.setVisibility(View.VISIBLE);
    webUrl = getArguments().getString(ARG_WEB_URL);
    // The web view is shown even when the URL is empty, in which case nothing loads here.
    if (!TextUtils.isEmpty(webUrl)) webView.loadUrlWithConfig(webUrl);
  }

  @Override public Object setLayout() {
    return R.layout.frg_web_view;
  }

  /**
   * Only the back arrow is given this listener, so every click means back: web history first, then
   * popping the fragment.
   */
  @SuppressLint("NewApi") @Override public void onClick(View v) {
    if (webView.canGoBack()) webView.navigateBack();
    else {
      getSupportDelegate().pop();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override public boolean onPageStarted(String url, Bitmap favicon) {
    // Shows the web view again whenever a page starts, undoing the hiding done by onReceivedError.
    webView.setVisibility(View.VISIBLE);
    return false;
  }

  @Override public boolean onPageFinished(String url) {
    // The arrow hides only for the home fragment at the root of its history; any page with
    // history, or any non-home fragment, shows it.
    if (!webView.canGoBack()
        && getArguments().getBoolean(ARG_HOME)) {
      titleView.setText("Home");
      backButton.setVisibility(View.GONE);
    } else backButton.setVisibility(View.VISIBLE);

    return false;
  }

  @Override
  public boolean onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    LogUtils2.debug("Max", "failingUrl = " + failingUrl);
    webView.setVisibility(View.GONE);
    return false;
  }

  @Override public boolean onReceivedTitle(String title) {
    // The bar follows the page's own title, replacing the one set from the arguments.
    titleView.setText(title);
    return false;
  }

  @Override public boolean onProgressChanged(int i) {
    return false;
  }

  @Override public boolean onCloseWindow(WebView webView) {
    return false;
  }

  @Override public boolean onJsAlert(WebView webView, String url, String message,
      JsResult jsResult) {
    return false;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Paired with the unregister in onDestroyView so events stop once the view is gone.
    EventBus.getDefault().register(this);
  }

  /**
   * Runs on the main thread and hands the carried request code, result code and data to the web
   * view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveChatMessageEvent(TeamBackData event) {
    webView.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
  }

  @Override public boolean shouldOverrideUrlLoading(WebView webView, String s) {
    // Checked in order: the pay scheme and tel: links go to outside activities (tel: only opens
    // the dialer), http and https stay in this view, and any other scheme is tried as an
    // ACTION_VIEW intent.
    if (s.startsWith("weixin://wap/pay?")) {

      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(s));
      startActivity(intent);
      return true;
    }

    if (s.startsWith("tel:")) {

      Uri uri = Uri.parse(s);
      Intent intent = new Intent(Intent.ACTION_DIAL, uri);
      startActivity(intent);
      return true;
    }

    if (s.startsWith("http:") || s.startsWith("https:")) {

      // Loading here and returning true keeps web links inside this view instead of leaving the
      // app.
      webView.loadUrl(s);

      return true;
    }

    // A scheme with no app to handle it makes startActivity throw ActivityNotFoundException, and
    // the method returns false.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
      startActivity(intent);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @Override public boolean onGeolocationPermissionsShowPrompt(String s,
      GeolocationPermissions.Callback callback) {
    return false;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView webView,
      WebResourceRequest webResourceRequest) {
    return false;
  }

  @JavascriptInterface
  @Override public void feedback() {

  }

  @JavascriptInterface
  @Override public void request() {

  }

  @JavascriptInterface
  @Override public void response() {

  }

  @JavascriptInterface
  @Override public void request(Object... params) {

  }

  @JavascriptInterface
  @Override public void response(Object... params) {

  }

  // 由 H5 调用，按 share 字段打开本地页面、回传工号或回传定位信息
  @JavascriptInterface
  public void getData(String json) {
    LogUtils2.error("getData",json);
    try {
      JSONObject jb = new JSONObject(json);
      // getString throws when "share" is missing, which ends in the catch at the bottom without
      // any answer to the page.
      String share = jb.getString("share");

      if (TextUtils.equals(share,"local")){
        String androidClassName = jb.getString("androidClassName");
        Class<?> clazz;
        try {
          // Loaded without initializing; an unknown name, or a class that is not a DallasFragment,
          // returns silently before any instance is made.
          clazz = Class.forName(androidClassName, false, getContext().getClassLoader());
        } catch (ClassNotFoundException e) {
          return;
        }
        if (!DallasFragment.class.isAssignableFrom(clazz)) {
          return;
        }
        DallasFragment fragment;
        try {
          // Fragment.instantiate needs a public no-argument constructor; when it fails the method
          // returns and nothing is started.
          fragment = (DallasFragment) Fragment.instantiate(getContext(), androidClassName);
        } catch (Fragment.InstantiationException e) {
          return;
        }
        // When this fragment is nested, the new one is started through the parent's delegate so
        // the outer container pushes it.
        if (getParentDallasFragment() == null) {
          getSupportDelegate().start(fragment);
        } else {
          getParentDallasFragment().getSupportDelegate().start(fragment);
        }
      }

      else if (TextUtils.equals(share,"key")){
        // The page receives callH5 with a JSON object whose only key is empNo.
        JSONObject params = new JSONObject();
        params.put("empNo", AppPrefs.getEmpNo());
        // Bridge calls from script arrive off the UI thread, while WebView calls must run on it,
        // hence the post.
        getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            webView.loadUrl("javascript:callH5('"+params.toString()+"')");
          }
        });
      }

      else if (TextUtils.equals(share,"position")){
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Read before the request is made, so the callback can tell an earlier grant from one
        // given just now.
        boolean hasPermission =
                PermissionUtils.checkPermissions(context, permissions);
        // Registered before requestLocationPermission runs, so the grant or refusal that the
        // request reports has a listener.
        CallbackRegistry.getInstance()
                .register(CallbackType.ACCESS_FINE_LOCATION,
                        new Callback2<CallbackType>() {

                          @Override
                          public void onResult(@NonNull CallbackType value) {
                            if (value == CallbackType.STATE_ALLOW) {
                              if (hasPermission){
                                getActivity().runOnUiThread(new Runnable() {
                                  @Override public void run() {
                                    webView.loadUrl("javascript:callH5('"+ AppPrefs.getLocationJson()+"')");
                                  }
                                });
                              }
                              else {
                                getActivity().runOnUiThread(new Runnable() {
                                  @Override public void run() {
                                    // A fresh grant reads the stored location JSON 500 ms later
                                    // through a Handler on the UI thread's looper; an earlier
                                    // grant sends it at once.
                                    new Handler().postDelayed(new Runnable() {
                                      @Override public void run() {
                                        webView.loadUrl("javascript:callH5('"+ AppPrefs.getLocationJson()+"')");
                                      }
                                    },500);
                                  }
                                });
                              }
                            }
                            else if (value == CallbackType.STATE_REFUSE) {
                              // On refusal the page gets no answer; only a toast asks the user to
                              // turn on location permission.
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

  @JavascriptInterface
  @Override public void getCall(String json) {
    try {
      JSONObject jb = new JSONObject(json);
      if (jb.has("value")) {
        jb.getString("value");
      }

      // Any non-empty verify returns early whatever its text; an empty one falls through to the
      // end of the method.
      if (jb.has("verify")) {
        String verify = jb.getString("verify");
        if (!verify.isEmpty()) {
          if (verify.equals("password")) {
            Bundle bundle = new Bundle();
            bundle.putString("H5", verify);
            getParentDallasFragment();
          }
          return;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public void openLocalWeb(String url) {

  }
}
