/*
 * Shows a web page in a dialog that sits against the right edge, three quarters of the screen wide
 * and full height. newInstance stores the url and event tag both in static fields and in the
 * fragment arguments. onCreateView sets up the WebView (JavaScript on, no cache, a user agent
 * carrying the device, language and app version), loads the url with a timestamp, and configures
 * the dialog window. Page script calls getData on the android bridge. When the JSON has urlDept,
 * the dialog closes and posts an EventBus TextTriple built from the tag, "refreshitem" and that
 * value. onStart and onResume reapply the window size and position, and onDestroy stops and
 * destroys the WebView.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.NestedScrollWebView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.TextTriple;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class WebviewDrawlayoutDialogFragment extends DialogFragment {

    /**
     * These static copies are read only when getArguments returns null. Being static, they are
     * overwritten for every instance by the latest newInstance call.
     */
    static String webUrl;
    private static String eventTag;
    private boolean loaded = false;
    private View dialogView;

    WebSettings webSettings;

    private NestedScrollWebView webView;

    CoordinatorLayout webContainer;

    /**
     * newInstance must run before the fragment is shown. onCreateView reads the url, and the JS
     * bridge reads the event tag, from the arguments it sets.
     */
    public static WebviewDrawlayoutDialogFragment newInstance(String url, String mEventTag) {
        webUrl = url;
        eventTag = mEventTag;
        WebviewDrawlayoutDialogFragment fragment = new WebviewDrawlayoutDialogFragment();
        Bundle args = new Bundle();
        args.putString("webUrl", url);
        args.putString("eventTag", mEventTag);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.DrawDialogAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so its size comes from the dialog window, which
        // is sized further down and again in onStart.
        dialogView = View.inflate(getActivity(), R.layout.drawdialog_web, null);
        // The builder's dialog is used only when getDialog returns null.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        webView = (NestedScrollWebView) dialogView.findViewById(R.id.webview);
        webContainer = (CoordinatorLayout) dialogView.findViewById(R.id.webcontain);
        final ImageView imageView = (ImageView) dialogView.findViewById(R.id.img_web_empty);

        WebSettings webSettings = webView.getSettings();
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // Network images stay blocked until onPageFinished unblocks them, so the page's text
        // renders first.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        //表单数据保存
        webSettings.setSaveFormData(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 阻止加载网络图片
        webSettings.setBlockNetworkImage(true);

        // Only Chinese gets a country suffix: a zh_CN locale gives "zhCN", while an en_US locale
        // gives just "en".
        String language = getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(language)) {
            language = language + getResources().getConfiguration().locale.getCountry();
        }
        // The saved UpdateLanguage value, when non-empty, is JSON for a GetConfigPara. With isOK
        // "1" and a non-empty list2, the first entry whose androidLanguage equals the computed
        // code swaps in its akdLanguage. In every other case the Android code is kept.
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara config = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (config != null && "1".equals(config.getIsOK()) &&
                    config.getList2() != null && config.getList2().size() != 0) {

                for (GetConfigPara.List2Bean bean : config.getList2()) {
                    if (bean.getAndroidLanguage().equals(language)) {
                        language = bean.getAkdLanguage();
                        break;
                    }
                }
            }

        }
        // Device model, mapped language, theme and app version are appended as ";key=value" pairs
        // after the WebView's default user agent, so the page can read them from the request.
        String androidUa = webSettings.getUserAgentString() + "iportal" + ";deviceModel=" + CommonUtils.getDeviceModel()
                + ";language=" + language + ";theme=DefaltCyan" + ";iportal=" + CommonUtils.getVersionName(getContext()) + "fdd_authentication";
        webSettings.setUserAgentString(androidUa);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebClient(imageView));
        // Page script reaches the bridge as android.getData(json).
        webView.addJavascriptInterface(new JsBridge(getActivity()), "android");
        // These named interfaces are ones that older system WebViews register on their own.
        // Removing them leaves the android bridge as the only added object.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The placeholder image shows while progress is below 100 and hides at 100.
                // onPageFinished hides it as well.
                if (newProgress == 100) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    // getContext returns null after the fragment detaches. Progress updates that
                    // arrive then only change the image's visibility and do not reload it.
                    if (getContext() != null) {
                        Glide.with(WebviewDrawlayoutDialogFragment.this.getContext()).load(R.drawable.bg_pocket_web_empty).into(imageView);
                    }
                }
            }
        });
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setEnabled(true);
        // The timestamp is in seconds, and appending it gives each open a distinct url, alongside
        // LOAD_NO_CACHE.
        long time = System.currentTimeMillis() / 1000;
        webView.clearCache(true);//清除缓存
        webView.clearHistory();

        //强制加载的URL要带上当前时间戳
        String url = getArguments() != null ? getArguments().getString("webUrl") : webUrl;
        // The url must already contain a query string, because T is joined with "&". For example,
        // "page?id=1" at second 1000 loads "page?id=1&T=1000".
        webView.loadUrl(url + "&T=" + time);

        // Inside a DialogFragment the dialog normally exists by the time onCreateView runs, so the
        // builder's dialog is only a fallback.
        Dialog dialog = getDialog() != null ? getDialog() : builder.create();
        dialog.setCanceledOnTouchOutside(true);// Sets whether this dialog is
        // canceled when touched outside the
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog instead of moving back through the WebView's history. The
                // menu key is consumed, and every other key passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                // 拦截menu键
                return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params2 = dialog.getWindow()
                .getAttributes();
        params2.windowAnimations = R.style.DrawDialogAnimation;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 75% of the screen, so a 1080-pixel-wide display gives 810 pixels. The
        // height fills the screen.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing this flag lets the soft keyboard appear for input fields in the page.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dialog.getWindow().setGravity(Gravity.RIGHT);

        return dialogView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if the view was never created. When it exists, it is stopped and
        // destroyed so it stops loading and releases its resources.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.setDialogWidth(getActivity(), 600.0F);
        Window window = getDialog().getWindow();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This reapplies the 75%-width, right-aligned layout on each resume, using the current
        // display metrics.
        window.setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.RIGHT);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog. In that case no
        // window is sized.
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);   //背景透明
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setGravity(Gravity.RIGHT);
        }

    }

    private class JsBridge {

        private Context context;


        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getData(String data) {
            // Malformed JSON is logged and ignored, and JSON without urlDept does nothing. For
            // example, {"urlDept":"x"} closes the dialog and posts TextTriple(tag, "refreshitem",
            // "x").
            try {
                JSONObject jsonObject = new JSONObject(data);

                if (jsonObject.has("urlDept")) {
                    String urlDept = jsonObject.getString("urlDept");
                    dismiss();
                    // The tag stored in the arguments is preferred over the static one, so this
                    // fragment posts its own tag even after a later newInstance call.
                    String tag = getArguments() != null ? getArguments().getString("eventTag") : eventTag;
                    TextTriple textTriple = new TextTriple(tag, "refreshitem", urlDept);
                    EventBus.getDefault().post(textTriple);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 控制网页加载行为，网页跳转时，仍然在当前WebView中显示
    private class WebClient extends WebViewClient {

        private ImageView imageView;

        public WebClient(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Unblocking here lets the images blocked during loading appear once the page has
            // finished.
            view.getSettings().setBlockNetworkImage(false);
            imageView.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
