/*
 * Shows a course detail page in a WebView and lets the user collect the course or apply for it.
 * WebView callbacks post messages to a main-thread Handler, which switches between the loading,
 * error and content views and writes the load progress into the title. The canshow flag is shared
 * by those callbacks and the Handler, so a page that reported an error stays hidden. The collect
 * and apply buttons build request URLs from the user token, the device id, schId and courseId.
 * They run these on AsyncTasks and turn the returned IsOk code into a toast or a logout dialog.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyMicroClassDetail extends AtyBase {

    private RelativeLayout loadingrl;
    private WebView web_class_detail;
    private Button btn_back, btn_class_apply;
    private Context context;
    private WebSettings setting;
    private String courseId, schId;
    private View aty_loading_error;
    private TextView tv_collect, title;
    private String strTitle;
    private ImageView img_close;

    /**
     * Source of the collectCourseUrl and applyCourseUrl format strings used in onClick.
     */
    UrlConstants UrlUtil = new UrlConstants();

    /**
     * Message codes handled by the Handler: -1 is a load error, 0 is page start, 1 is a progress
     * update and 2 is page finish.
     */
    private static final int ONRECEIVEDERROR = -1;
    private static final int ONLOADINGSTART = 0;
    private static final int ONLOADING = 1;
    private static final int ONLOADINGFINISH = 2;
    /**
     * Set to true at every page start and to false on a load error. The Handler and onPageFinished
     * read it so a failed page is never made visible.
     */
    private boolean canshow = true;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ONLOADINGSTART:
                    loadingrl.setVisibility(View.VISIBLE);
                    aty_loading_error.setVisibility(View.GONE);
                    web_class_detail.setVisibility(View.GONE);
                    break;
                case ONRECEIVEDERROR:
                    loadingrl.setVisibility(View.GONE);
                    web_class_detail.setVisibility(View.GONE);
                    aty_loading_error.setVisibility(View.VISIBLE);
                    break;
                case ONLOADING:
                    // Progress comes boxed in msg.obj from ProgressChromeClient, in the range 0 to
                    // 100. For example, 42 shows "加载中…42%", and 100 puts strTitle back.
                    Integer i = (Integer) msg.obj;
                    if(i < 100){
                        title.setText(String.format("加载中…%d%%", i));
                    }else{
                        try {
                            if(title != null){
                                title.setText(strTitle);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ONLOADINGFINISH:
                    loadingrl.setVisibility(View.GONE);
                    aty_loading_error.setVisibility(View.GONE);
                    // If an error was flagged, the content stays hidden and the loading layout is
                    // shown again instead.
                    if(canshow){
                        web_class_detail.setVisibility(View.VISIBLE);
                    }else{
                        web_class_detail.setVisibility(View.GONE);
                        loadingrl.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_detail);
        context = this;
        app.registerActivity(this);
        // initView must run before loadData because it creates web_class_detail and attaches the
        // clients that drive the Handler.
        initView();
        loadData(getIntent().getStringExtra("COURSE_DETAIL_URL"));
        // A missing SCH_ID or COURSE_ID becomes an empty string, so the request URLs built in
        // onClick never contain "null".
        schId = (getIntent().getStringExtra("SCH_ID") == null) ? "" : getIntent().getStringExtra("SCH_ID");
        courseId = (getIntent().getStringExtra("COURSE_ID") != null) ? getIntent().getStringExtra("COURSE_ID") : "";
        // A missing or empty TITLE falls back to "课程详情". The result is shown once progress reaches
        // 100.
        strTitle = TextUtils.isEmpty(getIntent().getStringExtra("TITLE")) ? "课程详情"
                : getIntent().getStringExtra("TITLE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears child views and destroys the WebView so its resources are released with the
        // activity.
        if (web_class_detail != null) {
            web_class_detail.removeAllViews();
            web_class_detail.destroy();
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void initView(){
        loadingrl = (RelativeLayout) findViewById(R.id.aty_loading);
        aty_loading_error = findViewById(R.id.aty_loading_error);
        img_close = (ImageView) findViewById(R.id.img_close);
        // The retry text inside the error view is routed to onClick, which reloads the page.
        aty_loading_error.findViewById(R.id.not_network_retry_tv).setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(strTitle);

        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_class_apply = (Button) findViewById(R.id.btn_class_apply);
        btn_class_apply.setOnClickListener(this);
        img_close.setOnClickListener(this);

        web_class_detail = (WebView) findViewById(R.id.web_class_detail);
        // PageWebViewClient reports start, finish and errors, and ProgressChromeClient reports
        // progress. Together they feed the Handler.
        web_class_detail.setWebViewClient(new PageWebViewClient());
        web_class_detail.setWebChromeClient(new ProgressChromeClient());
        setting = web_class_detail.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);


        setting.setDisplayZoomControls(false);//不显示webview缩放按钮

        setting.setUseWideViewPort(false);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);//高优先级
        // Removes these named JavaScript interfaces from the WebView, if present, so page scripts
        // cannot call them while JavaScript is enabled.
        web_class_detail.removeJavascriptInterface("searchBoxJavaBridge_");
        web_class_detail.removeJavascriptInterface("accessibility");
        web_class_detail.removeJavascriptInterface("accessibilityTraversal");
    }
    private void loadData(String url){
        web_class_detail.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(AtyMicroClassDetail.this);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_collect:
                if (getNetworkstate()) {
                    try {
                        // The token is first encoded with CommonUtils.encodeText and then
                        // URL-encoded, and the device id is URL-encoded too. They fill the format
                        // placeholders in the order token, device id, schId, courseId.
                        String collect_url = String.format(UrlUtil.collectCourseUrl, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), schId, courseId);
                        // The request runs off the main thread. Any exception while building the
                        // URL is only printed, and no request is sent.
                        new CollectAsyncTask().execute(collect_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NetworkErrorDialog ne = new NetworkErrorDialog(context);
                    ne.show();
                }
                break;
            case R.id.btn_back:
                // Result code 11 tells the caller this screen was left. The hardware back key sets
                // the same code in onKeyDown.
                setResult(11);
                onBackPressed();
                break;
            case R.id.btn_class_apply:
                if (getNetworkstate()) {
                    try {
                        // Unlike the collect request, the apply URL carries only the token, the
                        // device id and schId.
                        String url = String.format(UrlUtil.applyCourseUrl, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), schId);
                        new ApplyAsyncTask().execute(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NetworkErrorDialog ne = new NetworkErrorDialog(context);
                    ne.show();
                }
                break;
            case R.id.img_close:
                // Closes the registered activities matched by the microclass package name, not
                // just this screen.
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            case R.id.not_network_retry_tv:
                web_class_detail.reload();
                break;
        }
    }

    /**
     * Every link is loaded in this same WebView. Returning true stops the system from handling the
     * URL itself.
     */
    public class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting the flag here lets a reload after an error show the page again.
            canshow = true;
            handler.sendEmptyMessage(ONLOADINGSTART);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(canshow){
                handler.sendEmptyMessage(ONLOADINGFINISH);
            }
        }

        public boolean confirmJsDialog(WebView view, String url, String message,
                                       JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Clearing the flag keeps onPageFinished, which still follows an error, from revealing
            // the failed page.
            canshow = false;
            handler.sendEmptyMessage(ONRECEIVEDERROR);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // obtainMessage stores the progress in msg.obj, where the ONLOADING case reads it back
            // as an Integer.
            handler.sendMessage(handler.obtainMessage(ONLOADING, newProgress));
        }
    }


    /**
     * Sends the collect request and reads its result under the key "InsertMyCourseCollectResult".
     * An empty URL returns null without any network call.
     */
    private class CollectAsyncTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... rul) {
            if (TextUtils.isEmpty(rul[0])) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            CommonResult result = parser.parseSignCountResult(rul[0], "InsertMyCourseCollectResult");

            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            // Null shows the network-error toast, "0" shows the server message, "1" shows "收藏成功",
            // and "5" opens a logout dialog. Any other code shows nothing.
            if (result == null) {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            } else if (result.getIsOk().equals("0")) {
                ToastUtils2.showShortTextToast(AtyMicroClassDetail.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                ToastUtils2.showShortTextToast(context, "收藏成功");
            } else if (result.getIsOk().equals("5")) {
                LogoutDialog logoutDialog = new LogoutDialog(
                        AtyMicroClassDetail.this.context, result.getMsg());
                logoutDialog
                        .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming the logout closes every registered activity.
                                // Cancelling leaves the user on this screen.
                                app.finishAllActivities();
                            }
                            @Override
                            public void onCancel() {

                            }
                        });
                logoutDialog.show();
            }
        }
    }

    /**
     * Works like CollectAsyncTask, but parses under "InsertMyCourseResult" and also shows the
     * server message for IsOk "2".
     */
    private class ApplyAsyncTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... rul) {
            if (TextUtils.isEmpty(rul[0])) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            CommonResult result = parser.parseSignCountResult(rul[0], "InsertMyCourseResult");

            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            if (result == null) {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            } else if (result.getIsOk().equals("0")) {
                ToastUtils2.showShortTextToast(context, result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                // IsOk "1" shows the registration_successful string resource rather than the
                // server message.
                ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.registration_successful));
            } else if (result.getIsOk().equals("2")) {
                ToastUtils2.showShortTextToast(context, result.getMsg());
            } else if (result.getIsOk().equals("5")) {
                LogoutDialog logoutDialog = new LogoutDialog(
                        AtyMicroClassDetail.this.context, result.getMsg());
                logoutDialog
                        .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                app.finishAllActivities();
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                logoutDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets result 11, and every key then goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(11);
        }
        return super.onKeyDown(keyCode, event);
    }
}
