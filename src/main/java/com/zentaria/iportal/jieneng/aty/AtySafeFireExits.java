/*
 * Shows a fire-escape map picked through a three-level area, building and floor chooser. onCreate
 * reads the factory id from the intent and sets up the views and WebView. initData then builds a
 * request URL and runs LoadExitsTask, or shows a network error dialog when offline. A successful
 * task result fills areaList and preloads buildList and floorList. Each pick then narrows the next
 * list and clears every level below it, and only a floor pick sets webUrl, which the search row
 * shows as an image in a generated HTML page.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.jieneng.FireExitsAreaBean;
import com.zentaria.iportal.bean.jieneng.FireExitsBean;
import com.zentaria.iportal.bean.jieneng.FireExitsFloorBean;
import com.zentaria.iportal.bean.jieneng.FireExitsbulidBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe : 消防逃生地图
 */
@SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
public class AtySafeFireExits extends AtyBase implements View.OnClickListener {
    // Comes from the "FACTORYID" intent extra and is the last value formatted into the request
    // URL.
    private String factoryId = "";
    // Set just before a picker dialog opens and read by dispatcherChoiceItem. It stays 0 until the
    // first picker tap, so the default branch ignores any earlier callback.
    private int currentTaskId = 0;
    // One code per picker level: 11 is area, 12 is building, 13 is floor.
    public final int req_maintype11 = 11;
    public final int req_maintype12 = 12;
    public final int req_maintype13 = 13;

    private WebView webview_exits;
    private WebSettings setting;
    private Button btn_back;
    private TextView title;
    private TextView tv_area, tv_bulid, tv_floor;
    private LinearLayout ly_search;

    // Stays empty until a successful result carries a non-empty area list, so an early tap on the
    // area picker shows an empty dialog.
    private List<FireExitsAreaBean> areaList = new ArrayList<FireExitsAreaBean>();
    private List<FireExitsbulidBean> buildList = new ArrayList<FireExitsbulidBean>();
    private List<FireExitsFloorBean> floorList = new ArrayList<FireExitsFloorBean>();
    // Non-empty only after a floor pick. Any area or building pick clears it again, and the search
    // action checks it.
    private String webUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_safe_fire_exits);
        // Paired with the unregisterActivity call in onBackPressed.
        app.registerActivity(this);
        factoryId = getIntent().getStringExtra("FACTORYID");
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    UrlConstants UrlUtil = new UrlConstants();

    private void initData() {
        try {
            // The format arguments, in order, are the URL-encoded device id, the literal
            // "Android", the URL-encoded AES-encrypted user token, the user type and factoryId.
            // Any exception while encrypting or formatting is caught below, so neither the task
            // nor the error dialog runs.
            String url = String.format(
                    UrlUtil.fireExitsUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android",
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())
                    ),
                    AppPrefs.getUserType(this),
                    factoryId);
            if (getNetworkstate()) {
                new LoadExitsTask().execute(url);
            } else {
                NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        btn_back = (Button) this.findViewById(R.id.btn_back);
        title = (TextView) this.findViewById(butterknife.R.id.title);
        tv_area = (TextView) this.findViewById(R.id.tv_area);
        tv_bulid = (TextView) this.findViewById(R.id.tv_bulid);
        tv_floor = (TextView) this.findViewById(R.id.tv_floor);
        ly_search = (LinearLayout) this.findViewById(R.id.ly_search);
        webview_exits = (WebView) this.findViewById(R.id.webview_exits);
        title.setText(mContext.getResources().getString(R.string.safe_exit));
        btn_back.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_bulid.setOnClickListener(this);
        tv_floor.setOnClickListener(this);
        ly_search.setOnClickListener(this);

        // H5相关设置
        webview_exits.setWebViewClient(new WebViewClient());
        setting = webview_exits.getSettings();
        webview_exits.setWebChromeClient(new ProgressChromeClient());
        // 启用JavaScript
        setting.setJavaScriptEnabled(true);
        // 启用内置缩放，是下面那个的前提。
        setting.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        setting.setDisplayZoomControls(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setting.setSupportZoom(true);
        // 使用广义的视图窗口
        setting.setUseWideViewPort(true);
        // 加载进Webview的页面适应手机屏幕
        setting.setLoadWithOverviewMode(true);
        setting.setSupportMultipleWindows(false);
        // 提高渲染优先级
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Together with the cache clearing done before each search, this fetches every map image
        // fresh.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes any JavaScript interfaces registered under these three names before content is
        // loaded.
        webview_exits.removeJavascriptInterface("searchBoxJavaBridge_");
        webview_exits.removeJavascriptInterface("accessibility");
        webview_exits.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_area:
                currentTaskId = req_maintype11;
                showDialog(areaList);
                break;
            case R.id.tv_bulid:
                // The area label is cleared only by the code that also clears the lower levels, so
                // an empty label means no area has been picked yet.
                if (tv_area.getText().toString().equals("")) {
                    ToastUtils2.showTextToast(this, mContext.getResources()
                            .getString(R.string.please_select_the_area_first), 0);
                } else {
                    currentTaskId = req_maintype12;
                    showDialog(buildList);
                }
                break;
            case R.id.tv_floor:
                // Works like the building gate: an area pick clears the building label, so floors
                // stay locked until a building is picked under the new area.
                if (tv_bulid.getText().toString().equals("")) {
                    ToastUtils2.showTextToast(this, mContext.getResources()
                            .getString(R.string.please_select_the_building_first), 0);
                } else {
                    currentTaskId = req_maintype13;
                    showDialog(floorList);
                }
                break;
            case R.id.ly_search:
                // An empty webUrl means no floor has been picked since the last area or building
                // change.
                if (webUrl.equals("")) {
                    ToastUtils2.showTextToast(this, mContext.getResources()
                            .getString(R.string.please_select_complete), 0);
                } else {
                    // 清理缓存
                    if (webview_exits != null) {
                        // Drops the previous map's history and cached files so the old image is
                        // not shown from cache.
                        webview_exits.clearHistory();
                        webview_exits.clearCache(true);
                    }
                    // 使图片根据手机的分辨率显示。
                    String html = "<html><body><div><img style=\"width:100%;height:50%;margin-Top:25%;\" src="
                            + "\"" + webUrl + "\"" + "/>" +
                            "</div></body></html>";
                    // With a null base URL and null history URL, the generated page is loaded
                    // directly as UTF-8 HTML.
                    webview_exits.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
                break;
        }
    }

    /**
     * 功能：弹出列表框，给dialog设置List内容
     */
    private void showDialog(Object dataList) {

        // A raw cast, so any of the three bean lists is accepted. dispatcherChoiceItem later
        // filters the selected object by type.
        List dataList1 = (List) dataList;

        final LeaveListDialog listDialog = new LeaveListDialog(this, dataList1);
        listDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

            @Override
            public void onItemSelected(Object o) {
                // The selection is routed through currentTaskId, which was set by the picker that
                // opened this dialog.
                dispatcherChoiceItem(o);
            }
        });
        if (!listDialog.isShowing()) {
            listDialog.show();
        }
    }

    /**
     * 功能：dialog 按taskId 判别给哪个 textview 设置内容
     */
    protected void dispatcherChoiceItem(Object result) {
        // Example: a tap on tv_bulid sets currentTaskId to 12, so a picked FireExitsbulidBean sets
        // the building label and floorList and clears the floor label and webUrl. A result of the
        // wrong bean type for the current level is ignored.
        switch (currentTaskId) {
            case req_maintype11:
                if (result instanceof FireExitsAreaBean) {
                    FireExitsAreaBean item = (FireExitsAreaBean) result;
                    tv_area.setText(item.getAreaName());
                    // floorList is not reset here. The old floors cannot be reached, because the
                    // floor picker needs the building label that is cleared on the next line.
                    buildList = item.getBuildList();
                    tv_bulid.setText("");
                    tv_floor.setText("");
                    webUrl = "";
                }
                break;
            case req_maintype12:
                if (result instanceof FireExitsbulidBean) {
                    FireExitsbulidBean item = (FireExitsbulidBean) result;
                    tv_bulid.setText(item.getBulidName());
                    floorList = item.getFloorList();
                    tv_floor.setText("");
                    webUrl = "";
                }
                break;
            case req_maintype13:
                if (result instanceof FireExitsFloorBean) {
                    FireExitsFloorBean item = (FireExitsFloorBean) result;
                    tv_floor.setText(item.getFloorName());
                    // The only place where webUrl takes a value that the search row can display.
                    webUrl = item.getSafetyMapUrl();
                }
                break;

            default:
                break;
        }
    }

    // onPreExecute starts the timeout timer and a modal progress dialog. Either onPostExecute or
    // onCancelled(result) then stops the timer and closes the dialog.
    class LoadExitsTask extends AsyncTask<String, Void, FireExitsBean> {
        ProgressDialog progressDialog;
        TimeoutTimer timeoutTimer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, so the timer runs for ten minutes and ticks every 1000
            // ms.
            timeoutTimer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();
            progressDialog = new ProgressDialog(AtySafeFireExits.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Because the dialog cannot be cancelled by the user, only the result callbacks or the
            // timer's onFinish close it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected FireExitsBean doInBackground(String... params) {
            String url = params[0];
            // An empty URL returns null, which onPostExecute reports with the network-abnormal
            // toast.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();

            return null;
        }

        @Override
        protected void onCancelled(FireExitsBean result) {
            // This runs after the timer's cancel(false) call when the background work finishes. It
            // stops the timer and closes the dialog if it is still open.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(FireExitsBean result) {
            super.onPostExecute(result);
            // The timer is cancelled first so it cannot cancel a task that has already finished.
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                // "1" means success. areaList is replaced only when the new list is non-empty, and
                // the first area's buildings and first building's floors are preloaded. The
                // pickers still stay gated because the labels remain empty.
                if ("1".equals(result.getIsOk())) {
                    if (result.getAreaList() != null) {
                        if (result.getAreaList().size() > 0) {
                            areaList = result.getAreaList();
                            if (areaList != null) {
                                if (areaList.size() > 0) {
                                    buildList = areaList.get(0).getBuildList();
                                    if (buildList != null) {
                                        if (buildList.size() > 0) {
                                            floorList = buildList.get(0)
                                                    .getFloorList();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtySafeFireExits.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    // Any other code shows the message carried by the result.
                    ToastUtils2.showTextToast(AtySafeFireExits.this, result.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtySafeFireExits.this,
                        AtySafeFireExits.this.getString(R.string.network_connection_abnormal), 0);
            }

        }

        /**
         * As an inner class of the task, the timer can reach the task's progressDialog and cancel
         * the task.
         */
        class TimeoutTimer extends CountDownTimer {
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // cancel(false) does not interrupt the background thread. It marks the task
                // cancelled, so AsyncTask calls onCancelled(result) instead of onPostExecute when
                // doInBackground returns.
                LoadExitsTask.this.cancel(false);

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: for example, 599500 ms gives 599.
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + left);
            }

        }

    }

    // Installed in initView. It only passes page-load progress on to the default WebChromeClient
    // handling.
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }
    }
}
