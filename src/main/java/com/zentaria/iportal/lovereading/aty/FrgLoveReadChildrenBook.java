/*
 * Shows a web page for a children's book section inside a tabbed host activity. On view creation
 * it builds a request URL from an encoded device ID and AES-encrypted values, fetches a result on
 * a background task, and on success creates a WebView and loads the URL the result carries into a
 * container. While the task runs, a progress dialog is shown and a countdown cancels the task if
 * it runs too long. The back button and the host's back press step through WebView history before
 * the back button switches the host to tab 0. The close image switches to tab 0 directly. The
 * WebView exists only after a successful load and is destroyed in onDestroy.
 */
package com.zentaria.iportal.lovereading.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class FrgLoveReadChildrenBook extends FrgBackHandled {

    private View rootView;
    private Context context;
    private Button backButton;
    private ImageView closeImage;
    private FrameLayout container;
    private TextView titleView;
    /**
     * Stays null until a successful load runs initWebView, which is why handleBackPressed, onClick
     * and onDestroy check it for null.
     */
    private WebView webView;
    private WebSettings webSettings;


    UrlConstants urlConfig = new UrlConstants();
    /**
     * Set in onAttach by casting the host activity, so attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    private AtyILoveReadingHome activity;
    private static final String PAGE_TITLE = "原版童书";

    /**
     * Fills urlConfig.childBookUrl with four URL-encoded values in order: the encoded device ID,
     * then the encrypted fixed code, device serial and user token. The task starts only when the
     * host reports a network connection; otherwise an error dialog is shown. Any exception from
     * encryption or formatting is printed and swallowed, and no task starts.
     */
    private void loadData() {
        ChildBookLoadTask bookTask = new ChildBookLoadTask();
        String usertoken = App.getInstance().getUserToken();
        try {
            String requestUrl = String.format(urlConfig.childBookUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(AesUtils.encrypt("0504")),
                    URLEncoder.encode(AesUtils.encrypt(CommonUtils.getDeviceSerial())),
                    URLEncoder.encode(AesUtils.encrypt(usertoken))
            );
            if (activity.getNetworkstate()) {
                bookTask.execute(requestUrl);
            } else {
                NetworkErrorDialog d = new NetworkErrorDialog(context);
                d.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // These listeners are set after the try block, so both buttons respond even when the
        // request could not be built or sent.
        backButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * An AsyncTask instance can execute only once, so loadData creates a new task for each load.
     */
    protected class ChildBookLoadTask extends AsyncTask<String, Integer, CommonResult> {
        /**
         * Both fields are created in onPreExecute on the UI thread and used later by onPostExecute
         * and by the timer's onFinish.
         */
        ProgressDialog progressDialog;
        TimeoutTimer timer;

        @Override
        protected CommonResult doInBackground(String... params) {
            String url = params[0];
            // Runs off the UI thread; onPostExecute treats a null result as a network failure.
            CommonResult result = new ResponseParser().parsePageUrl(url);
            return result;

        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Cancels the timeout first so its onFinish cannot later cancel this finished task or
            // dismiss the dialog again.
            timer.cancel();
            progressDialog.dismiss();
            if (result != null) {
                String isOk = result.getIsOk();
                // An empty status ends handling silently, and any code other than 1, 0 or 5 also
                // falls through the chain with no feedback.
                if (TextUtils.isEmpty(isOk))
                    return;

                if (TextUtils.equals(isOk, "1")) {
                    // on success the message carries the page url
                    String url = result.getMsg();
                    // Builds a fresh WebView, starts loading the URL, and then adds the view to
                    // the container.
                    initWebView();
                    webView.loadUrl(url);
                    container.addView(webView);
                } else if (TextUtils.equals(isOk, "0"))
                    ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_LONG);
                else if (TextUtils.equals(isOk, "5")) {
                    // For status 5, confirming finishes every activity through App, while
                    // cancelling leaves the screen as it is.
                    LogoutDialog conFirmDialog = new LogoutDialog(context, result.getMsg());
                    conFirmDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                    conFirmDialog.show();
                }
            } else {
                CommonUtils.showToast(context,
                        context.getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The int 3 is passed as the dialog's theme argument.
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage("正在获取...");
            progressDialog.show();

            // 1000 * 10 * 60 = 600000 ms, a ten-minute limit with one-second ticks; onTick is
            // empty, so only onFinish has any effect.
            timer = new TimeoutTimer(1000 * 10 * 60, 1000);
            timer.start();
        }

        // cancels the load task once the timeout has elapsed
        class TimeoutTimer extends CountDownTimer {
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);

            }

            @Override
            public void onFinish() {
                // cancel(false) lets doInBackground run to completion, but AsyncTask then calls
                // onCancelled instead of onPostExecute, so the dialog has to be dismissed here.
                ChildBookLoadTask.this.cancel(false);
                progressDialog.dismiss();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }
    }

    /**
     * Must run before loadData, which attaches click listeners to backButton and closeImage.
     */
    private void initViews() {
        container = (FrameLayout) rootView.findViewById(R.id.fl_contain_webview);
        backButton = (Button) rootView.findViewById(R.id.btn_back);
        titleView = (TextView) rootView.findViewById(butterknife.R.id.title);
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);

    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Turns on JavaScript, DOM storage, the database and the app cache, and turns off file access.
     * The cache mode still bypasses the cache for loads. The app cache is capped at 1024 * 1024 *
     * 10 = 10485760 bytes, and it and the database live in private app directories (mode 0).
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        webView = new WebView(context);
        webView.setBackgroundResource(com.zentaria.dallas_mo.R.color.detail_bgColor);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// js支持
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        webSettings.setAppCachePath(context.getDir("cache", 0).getPath());// 设置缓存
        webSettings.setDatabasePath(context.getDir("database", 0).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持多开

        // Removes these named JavaScript interfaces from the new WebView before any page loads.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // While loading, the title shows the percentage, so a progress of 42 puts 42%
                // after the loading text; at 100 it is replaced by PAGE_TITLE.
                setTitle("加载中,请稍后" + newProgress + "%");
                if (newProgress == 100) {
                    setTitle(PAGE_TITLE);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                AppLog.infoWithTag("onloading resource", "" + webView.getProgress());
                super.onLoadResource(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated link in this same WebView; returning true tells WebView
                // that the callback handled the navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLog.infoWithTag("webview start", "start");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppLog.infoWithTag("loaded","" + view.getProgress());
                // Uses the fragment's webView field, which is the WebView this client is attached
                // to. The close icon is shown only once there is history to go back through.
                if (webView.canGoBack()) {
                    closeImage.setVisibility(View.VISIBLE);
                } else {
                    closeImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true only when it consumed the press by going back in WebView history. When the host
     * is returning home or there is no history, it returns false so the host handles the press.
     */
    @Override
    public boolean handleBackPressed() {
        if (activity.isBackToHome()) {
            return false;
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = (AtyILoveReadingHome) act;
    }

    /**
     * The back button goes back in web history when it can and otherwise switches the host to tab
     * 0; the close image always switches to tab 0.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                ((AtyILoveReadingHome) getActivity()).changeTab(0);
            }
        }else if (id == R.id.img_close) {
            ((AtyILoveReadingHome) getActivity()).changeTab(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.webview_love_reading, container, false);
        context = getActivity();

        initViews();
        loadData();
        return rootView;
    }

    /**
     * Stops loading and destroys the WebView only if one was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
