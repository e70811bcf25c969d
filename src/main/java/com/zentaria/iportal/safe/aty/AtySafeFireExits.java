/*
 * Shows fire-exit safety maps for one factory. On creation it builds a request URL from the device
 * ID, the encrypted user token, the user type and the factory ID, then loads an area, building and
 * floor hierarchy on a background task. The user picks an area, then a building, then a floor from
 * list dialogs, and each pick replaces the next list and clears the later choices. A floor pick
 * sets the map image URL, which the search row renders in a WebView. currentTaskId records which
 * dialog is open, so the shared selection callback knows how to read the chosen item.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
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
 * 机能：消防逃生界面
 */
@SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
public class AtySafeFireExits extends AtyBase implements OnClickListener {
    private Button btn_back;

    private TextView title, tv_area, tv_bulid, tv_floor;

    private LinearLayout ly_search;

    private WebView webview_exits;

    private WebSettings setting;

    // Filled from the "FACTORYID" intent extra in onCreate and passed as the last value of the
    // request URL; getStringExtra gives null when the extra is absent.
    private String factoryId = "";

    // Stays 0 until one of the three selection dialogs is opened, then holds the code of that
    // dialog.
    private int currentTaskId = 0;
    // Kept so onDestroy can cancel the load and stop its timer and progress dialog.
    private LoadFireExitsTask loadFireExitsTask;

    // Selection codes for the area, building and floor dialogs, matched in dispatcherChoiceItem.
    public final int req_maintype11 = 11;
    public final int req_maintype12 = 12;
    public final int req_maintype13 = 13;

    // Start empty and are replaced by the nested server lists; buildList and floorList then follow
    // the chosen area and building.
    private List<FireExitsAreaBean> areaList = new ArrayList<>();
    private List<FireExitsbulidBean> buildList = new ArrayList<>();
    private List<FireExitsFloorBean> floorList = new ArrayList<>();

    // Non-empty only after a floor is picked; an area or building pick resets it to "", so the
    // search needs a full selection again.
    private String webUrl = "";

    UrlConstants UrlUtil = new UrlConstants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_safe_fire_exits);
        app.registerActivity(this);
        // Read before initData, which puts it into the request URL.
        factoryId = getIntent().getStringExtra("FACTORYID");
        initView();
        initData();
    }

    /*
     * 初始化数据
     */
    private void initData() {
        try {
            // Format placeholders are filled in order: the URL-encoded device ID, the platform
            // "Android", the URL-encoded AES-encrypted user token, the user type and the factory
            // ID. Any exception here is only printed, so no task or dialog starts.
            String url = String.format(UrlUtil.fireExitsUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android",
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    AppPrefs.getUserType(this), factoryId);

            // With no network an error dialog is shown instead, and the lists stay empty.
            if (getNetworkstate()) {
                loadFireExitsTask = new LoadFireExitsTask();
                loadFireExitsTask.execute(new String[]{url});
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_bulid = (TextView) findViewById(R.id.tv_bulid);
        tv_floor = (TextView) findViewById(R.id.tv_floor);
        ly_search = (LinearLayout) findViewById(R.id.ly_search);
        webview_exits = (WebView) findViewById(R.id.webview_exits);

        title.setText(mContext.getResources().getString(R.string.safe_exit));

        btn_back.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_bulid.setOnClickListener(this);
        tv_floor.setOnClickListener(this);
        ly_search.setOnClickListener(this);

        // A plain WebViewClient keeps page loads inside this WebView.
        webview_exits.setWebViewClient(new WebViewClient());
        setting = webview_exits.getSettings();
        webview_exits.setWebChromeClient(new ProgressWebChromeClient());

        setting.setJavaScriptEnabled(true); // 启用js
        setting.setBuiltInZoomControls(true); // 显示放大缩小
        setting.setDisplayZoomControls(false); //隐藏 缩放按钮
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); // 普通布局
        setting.setSupportZoom(true); // 支持缩放
        setting.setUseWideViewPort(true); // 扩大屏幕显示比例
        setting.setLoadWithOverviewMode(true); //全屏显示，缩放页面大小以适应屏幕大小。
        setting.setSupportMultipleWindows(false);
        // 设置优先级
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Maps are always fetched fresh rather than taken from the cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 解决远程代码执行漏洞
        webview_exits.removeJavascriptInterface("searchBoxJavaBridge_");
        webview_exits.removeJavascriptInterface("accessibility");
        webview_exits.removeJavascriptInterface("accessibilityTraversal");
    }

    // Fetches and parses the hierarchy off the main thread. onPreExecute starts the timeout timer
    // and a progress dialog, and onPostExecute or onCancelled stops both.
    class LoadFireExitsTask extends AsyncTask<String, Void, FireExitsBean> {
        ProgressDialog progressDialog;

        ExitsCountDownTimer countDownTimer;

        @Override
        protected FireExitsBean doInBackground(String... params) {
            String url = params[0];
            // A null result is reported by onPostExecute as a connection error.
            if (TextUtils.isEmpty(url))
                return null;

            return new ResponseParser().parseSafetyExits(url);
        }

        @Override
        protected void onCancelled(FireExitsBean result) {
            countDownTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(FireExitsBean result) {
            super.onPostExecute(result);
            countDownTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // "1" loads the lists and "5" shows a logout dialog whose confirm finishes all
            // activities. Any other value toasts the server message.
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    if (result.getAreaList() != null && result.getAreaList().size() > 0) {
                        // Preselects the first area's buildings and the first building's floors,
                        // but the labels stay empty, so the user must still pick an area first. A
                        // success with an empty area list leaves the previous lists in place.
                        areaList = result.getAreaList();

                        if (areaList != null && areaList.size() > 0) {
                            buildList = areaList.get(0).getBuildList();
                            if (buildList != null && buildList.size() > 0) {
                                floorList = buildList.get(0).getFloorList();
                            }
                        }
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(AtySafeFireExits.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtySafeFireExits.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtySafeFireExits.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created before the dialog is shown, so it exists when the result or cancel callbacks
            // cancel it.
            countDownTimer = new ExitsCountDownTimer(600 * 1000, 1000); //10分钟超时，每隔一秒动态监听剩余时间
            countDownTimer.start();

            progressDialog = new ProgressDialog(AtySafeFireExits.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Not cancelable, so it closes only on a result, a cancel, the timeout or destroy.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class ExitsCountDownTimer extends CountDownTimer {

            public ExitsCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // cancel(false) does not interrupt the running request. Once doInBackground
                // returns, onCancelled runs and the result is dropped.
                LoadFireExitsTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to whole seconds for the log, e.g. 599500
                // gives 599.
                long countDownInterval = millisUntilFinished / 1000;
                AppLog.debugTagged(ExitsCountDownTimer.class, "left time : " + countDownInterval);
            }
        }

    }

    /**
     * 展示dialog列表
     *
     * @param dataList 要展示的列表
     */
    private void showDialog(Object dataList) {
        // Callers pass one of the three bean lists, so the cast holds.
        @SuppressWarnings("unchecked")
        List<Object> selecDatas = (List<Object>) dataList;
        LeaveListDialog dialog = new LeaveListDialog(this, selecDatas);
        dialog.setOnItemSelectedListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object itemText) {
                // Handled through currentTaskId, which onClick sets just before opening the
                // dialog.
                dispatcherChoiceItem(itemText);
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 分发dialog里面的选择item
     *
     * @param itemText 被选择的item
     */
    protected void dispatcherChoiceItem(Object itemText) {
        // An item of an unexpected type is ignored and leaves all state unchanged.
        switch (currentTaskId) {
            case req_maintype11:
                if (itemText instanceof FireExitsAreaBean) {
                    FireExitsAreaBean bean = (FireExitsAreaBean) itemText;
                    tv_area.setText(bean.getAreaName());
                    // Swaps in the chosen area's buildings and clears the building, floor and map
                    // URL. floorList keeps the old building's floors, but the floor dialog stays
                    // blocked while the building label is empty.
                    buildList = bean.getBuildList();
                    tv_bulid.setText("");
                    tv_floor.setText("");
                    webUrl="";
                }
                break;
            case req_maintype12:
                if (itemText instanceof FireExitsbulidBean) {
                    FireExitsbulidBean bean = (FireExitsbulidBean) itemText;
                    tv_bulid.setText(bean.getBulidName());
                    // Swaps in this building's floors and clears the floor and map URL, so a new
                    // floor must be picked before searching.
                    floorList = bean.getFloorList();
                    tv_floor.setText("");
                    webUrl="";
                }
                break;
            case req_maintype13:
                if (itemText instanceof FireExitsFloorBean) {
                    FireExitsFloorBean bean = (FireExitsFloorBean) itemText;
                    tv_floor.setText(bean.getFloorName());
                   // Only a floor pick sets the URL that the search row loads.
                   webUrl = bean.getSafetyMapUrl();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the request. The timer and dialog are stopped here directly
        // so neither outlives the activity.
        if (loadFireExitsTask != null) {
            loadFireExitsTask.cancel(true);
            if (loadFireExitsTask.countDownTimer != null) {
                loadFireExitsTask.countDownTimer.cancel();
            }
            if (loadFireExitsTask.progressDialog != null && loadFireExitsTask.progressDialog.isShowing()) {
                loadFireExitsTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default handling has finished the activity.
        app.unregisterActivity(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ly_search: //点击搜索按钮，加载网页地址
                // An empty URL means no floor has been picked since the last area or building
                // change.
                if (!webUrl.equals("")) {
                    if (null != webview_exits) {
                        webview_exits.clearHistory();
                        webview_exits.clearCache(true);
                    }
                    // Wraps the map URL in an img tag scaled to the full width. htmlEncode escapes
                    // quotes, ampersands and angle brackets, so "a&b" becomes "a&amp;b" and the
                    // URL stays inside the src attribute.
                    String html = "<html><body><div><img style=\"width:100%;height:50%;margin-Top:25%;\" src=\"" + TextUtils.htmlEncode(webUrl) + "\"/></div></body></html>";
                    webview_exits.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } else {
                    ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_complete), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_area://弹出dialog展示数据，选择则展示内容
                // Opening the area dialog is always allowed; the building and floor dialogs check
                // their parent label first.
                currentTaskId = req_maintype11;
                showDialog(areaList);
                break;
            case R.id.tv_bulid:
                // The building dialog needs an area label, just as the floor dialog below needs a
                // building label.
                if (tv_area.getText().toString().equals("")) {
                    ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_the_area_first), Toast.LENGTH_SHORT);
                } else {
                    currentTaskId = req_maintype12;
                    showDialog(buildList);
                }
                break;
            case R.id.tv_floor:
                if (tv_bulid.getText().toString().equals("")) {
                    ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_the_building_first), Toast.LENGTH_SHORT);
                } else {
                    currentTaskId = req_maintype13;
                    showDialog(floorList);
                }
                break;
        }
    }

    // Only passes progress updates to the default handler.
    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
