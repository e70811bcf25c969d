/*
 * Shows a yearly overtime-agreement status list for the signed-in user, plus an optional shortcut
 * icon or name whose settings come from the server. Each onResume resets the shown year to the
 * current one, binds the views and starts two background tasks: one for that year's statuses and
 * one for the shortcut settings. The two year buttons share an Integer tag that works as a lock.
 * Tag 1 lets a click change the year and start a request, and tag 2 blocks further clicks until
 * the task ends, its ten-minute timer fires, or the request cannot start. Shortcut results are
 * kept in fields that later decide what a tap on the icon or name opens.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.OvertimeConfirmAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportal.bean.OverTimeAgreeBean;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

/**
 * @Title: 加班同意表
 */
public class AtyOverTimeAgree extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private ImageView img_suspend;
    private TextView tv_name_suspend, title, overtime_show_tx, overtime_now_time;
    private ProgressBar overtime_listview_progressbar;
    private ListView overtime_listView;
    private Button overtime_btn_left, overtime_btn_right;
    /**
     * currentYear is read on each resume and is the upper bound for showYear; showYear is the year
     * being displayed and sent, encrypted, with the request.
     */
    private int currentYear, showYear;
    private GridViewItemInfo itemInfo;// 接收传过来的参数
    /**
     * Image settings for the shortcut icon, built once in onCreate; a missing or failed image
     * falls back to the default background.
     */
    private DisplayImageOptions options;
    /**
     * Set to true by SuspendInfoTask when the server asks to show the shortcut; toClass does
     * nothing while it is false.
     */
    private boolean isShow = false;
    /**
     * toClass compares this with "TabList" and "ToInfo"; any other value makes a tap do nothing.
     */
    private String showType = "";
    /**
     * Menu rows for the TabList popup, replaced only when the server sends a non-empty list.
     */
    private List<SuspendMenuBean> list;
    /**
     * Starts as an empty bean and is replaced by each successful shortcut result, so toClass reads
     * its link fields from the latest one.
     */
    private SuspendBean bean = new SuspendBean();


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_overtime_agree);
        app = App.getInstance();
        app.registerActivity(this);

        // The menu ID in this item is later encrypted into the shortcut request in initDataMore.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because load runs here rather than in onCreate, every return to the screen resets to the
        // current year and fetches both lists again.
        load();
    }

    /**
     * 获取当前年份,上一页，下一页按钮
     */
    private void load() {
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Display starts at the current year: in 2024 both values are 2024, so the right button
        // refuses until the left one has been pressed.
        showYear = currentYear;
        // Views are looked up and listeners rebound on each resume, which also resets both button
        // tags to 1 and hides the spinner.
        initView();
        initData();
        initDataMore();
    }

    /**
     * UI控件初始化
     */
    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        overtime_btn_left = (Button) findViewById(R.id.overtime_btn_left);
        overtime_btn_right = (Button) findViewById(R.id.overtime_btn_right);
        title = (TextView) findViewById(butterknife.R.id.title);
        overtime_show_tx = (TextView) findViewById(R.id.overtime_show_tx);
        overtime_now_time = (TextView) findViewById(R.id.overtime_now_time);
        overtime_listView = (ListView) findViewById(R.id.overtime_listView);
        overtime_listview_progressbar = (ProgressBar) findViewById(R.id.overtime_listview_progressbar);
        title.setText("加班同意书");
        btn_back.setOnClickListener(this);
        overtime_btn_left.setOnClickListener(this);
        overtime_btn_right.setOnClickListener(this);
        // Tag 1 marks the year buttons as free; onClick only acts on a button whose tag is 1.
        overtime_btn_left.setTag(1);
        overtime_btn_right.setTag(1);
        overtime_listview_progressbar.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The list and the empty-message text are both hidden until a result arrives, so the
        // previous year's rows do not stay on screen.
        overtime_listView.setVisibility(View.GONE);
        overtime_show_tx.setVisibility(View.GONE);

        // The year label changes before the request, so it shows the requested year even if the
        // request fails.
        overtime_now_time.setText(Integer.toString(showYear));
        try
        {
            String uid = app.getUserToken();
            // The token and the year are AES-encrypted and URL-encoded, then placed into the
            // template together with two fixed values and the encoded device ID.
            String strUrl = String.format(new UrlConstants().overTimeAgreeUrl,
                    URLEncoder.encode(AesUtils.encrypt(uid)),
                    URLEncoder.encode(AesUtils.encrypt(Integer.toString(showYear))), "A", "1",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
            // Without a network the year buttons are freed, the error dialog appears and no task
            // starts.
            if (getNetworkstate()) {
                new OverTimeAgreeTask().execute(strUrl);
            } else {
                overtime_btn_left.setTag(1);
                overtime_btn_right.setTag(1);
                new NetworkErrorDialog(this).show();
            }
        }
        catch (Exception e) {
            // Failures while encrypting or encoding are printed, the year buttons are freed and no
            // request is sent.
            overtime_btn_left.setTag(1);
            overtime_btn_right.setTag(1);
            e.printStackTrace();
        }
    }

    private void initDataMore() {
        try
        {
            // The template is filled with the device ID, app version, encoded user UID and the
            // encrypted menu ID from itemInfo, each URL-encoded.
            String strplugin = String.format(new UrlConstants().suspendInfoUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
            // Without a network only the error dialog appears, and the shortcut stays hidden.
            if (getNetworkstate()) {
                new SuspendInfoTask().execute(strplugin);
            } else {
                new NetworkErrorDialog(this).show();
            }
        }
        catch (Exception e) {
            // Failures are only printed, which leaves the shortcut hidden.
            e.printStackTrace();
        }
    }

    /**
     * Reads the shortcut settings and, on success, stores them in the activity fields that toClass
     * and the shortcut views use.
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            // The string passed to execute is handed to ResponseParser off the UI thread; an empty
            // string yields null and nothing changes.
            String responseJson = params[0];
            if (TextUtils.isEmpty(responseJson))
                return null;

            ResponseParser parser = new ResponseParser();
            return parser.parseSuspendBean(responseJson);
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only isOk "1" is accepted; any other outcome leaves the earlier bean, flags and view
            // visibility untouched.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")) {//是否显示图标，Y：是，N：否
                    showType = result.getShowType();
                    isShow = true;
                    // An icon URL takes precedence, and the text name is shown only when the icon
                    // name is empty, so at most one of the two views is made visible here.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) img_suspend
                                .getLayoutParams();
                        // Both branches give the visible view a 25-pixel right margin.
                        lP.rightMargin = 25;
                    } else if (!TextUtils.isEmpty(result.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        lP.rightMargin = 25;
                    }
                    if (result.getList() != null && result.getList().size() > 0)
                    {
                        list = result.getList();
                    }
                }
            }
        }

        @Override
        protected void onCancelled(SuspendBean s) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Handles a tap on the shortcut: TabList opens a popup of the stored rows, ToInfo opens a page
     * chosen by the bean's link type, and with isShow false nothing happens.
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup popup = new SuspendMenuPopup(this);
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

                        @Override
                        public void onMenuClicked(int position) {
                        }

                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }
                    });
                    // The popup is anchored under the icon when the icon is visible, otherwise
                    // under the text name; if neither is visible it is not shown.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                // Link type W opens AtyWebView with the shortcut's name and URL, N opens the
                // activity class given by the bean with its menu ID, and other types do nothing.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    if (bean.getAndroidClassName() != null)
                    {
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name_suspend:
                toClass();
                break;

            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.btn_back:
                // onBackPressed also removes this activity from App's registered list before
                // finish runs.
                onBackPressed();
                finish();
                break;
            case R.id.overtime_btn_left:
                // The tag becomes 2 before initData runs, so repeated taps are ignored until the
                // request settles; for example, showYear 2024 becomes 2023 and 2023 is requested.
                if (overtime_btn_left.getTag().equals(1)) {
                    showYear--;
                    overtime_btn_left.setTag(2);
                    overtime_btn_right.setTag(2);
                    initData();
                }
                break;
            case R.id.overtime_btn_right:
                if (overtime_btn_right.getTag().equals(1)) {
                    // Moving forward stops at currentYear: with showYear 2023 and currentYear 2024
                    // it moves to 2024, and at 2024 it only shows a toast.
                    if (showYear < currentYear) {
                        showYear++;
                        overtime_btn_left.setTag(2);
                        overtime_btn_right.setTag(2);
                        initData();
                    } else
                        Toast.makeText(this, mContext.getResources().getString(R.string.it_not_time_yet), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs one year's status request, shows the spinner and guards the request with a ten-minute
     * countdown; results arrive in onPostExecute, or in onCancelled if the countdown cancelled the
     * task first.
     */
    class OverTimeAgreeTask extends AsyncTask<String, Void, OverTimeAgreeBean> {
        ProgressCountDownTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 × 60 × 1000 = 600000 ms in total, with a tick every 1000 ms.
            timer = new ProgressCountDownTimer(10 * 60 * 1000, 1000);//10min
            timer.start();
            overtime_listview_progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected OverTimeAgreeBean doInBackground(String... params) {
            String responseJson = params[0];
            // An empty string returns null, which leads to the network-error toast.
            if (TextUtils.isEmpty(responseJson))
                return null;

            ResponseParser parser = new ResponseParser();
            return parser.parseOverTimeStatus(responseJson);
        }

        /**
         * AsyncTask calls this instead of onPostExecute once cancel has been requested, passing
         * what doInBackground returned; it sets the adapter even for an empty non-null list and
         * has no branch for isOk "5".
         */
        @Override
        protected void onCancelled(OverTimeAgreeBean s) {
            overtime_listview_progressbar.setVisibility(View.GONE);
            overtime_listView.setVisibility(View.VISIBLE);
            if (s != null) {
                if (TextUtils.equals(s.getIsOk(), "1")) {
                    List<OTConfirmStatus> otconfirmStatus = s.getOtconfirmStatus();
                    if (otconfirmStatus != null) {
                        OvertimeConfirmAdapter2 adapter = new OvertimeConfirmAdapter2(
                                getApplicationContext(), otconfirmStatus,
                                R.layout.aty_overtime_agree_item);
                        overtime_listView.setAdapter(adapter);
                    } else {
                        overtime_show_tx.setVisibility(View.VISIBLE);
                        overtime_listView.setVisibility(View.GONE);
                        overtime_show_tx.setText(s.getMsg());
                    }
                } else {
                    ToastUtils2.showTextToast(AtyOverTimeAgree.this, s.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyOverTimeAgree.this,
                        getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
            // Both year buttons are freed here as well, whatever the result.
            overtime_btn_right.setTag(1);
            overtime_btn_left.setTag(1);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Logs the seconds left on each tick; after the full 600000 ms it frees the year buttons
         * and asks the task to cancel.
         */
        class ProgressCountDownTimer extends CountDownTimer {

            public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long l) {
                // For example, l = 599000 gives 599.
                long k = l / 1000;
                AppLog.debugTagged(ProgressCountDownTimer.class, "left time : " + k);
            }

            @Override
            public void onFinish() {
                overtime_btn_right.setTag(1);
                overtime_btn_left.setTag(1);
                // cancel(false) does not interrupt doInBackground; its result then goes to
                // onCancelled instead of onPostExecute.
                OverTimeAgreeTask.this.cancel(false);
            }
        }

        @Override
        protected void onPostExecute(OverTimeAgreeBean result) {
            super.onPostExecute(result);
            overtime_listview_progressbar.setVisibility(View.GONE);
            // Stopping the countdown here keeps onFinish from freeing the buttons or cancelling
            // the task later.
            timer.cancel();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    overtime_listView.setVisibility(View.VISIBLE);
                    List<OTConfirmStatus> otconfirmStatus = result.getOtconfirmStatus();
                    // A null or empty list shows the server's message in place of the rows.
                    if (otconfirmStatus != null && otconfirmStatus.size() > 0) {
                        OvertimeConfirmAdapter2 adapter = new OvertimeConfirmAdapter2(
                                getApplicationContext(), otconfirmStatus,
                                R.layout.aty_overtime_agree_item);
                        overtime_listView.setAdapter(adapter);
                    } else {
                        overtime_show_tx.setVisibility(View.VISIBLE);
                        overtime_listView.setVisibility(View.GONE);
                        overtime_show_tx.setText(result.getMsg());
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5"))
                {
                    LogoutDialog logoutDialog = new LogoutDialog(AtyOverTimeAgree.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyOverTimeAgree.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
                // Every non-null result frees both year buttons, whatever its isOk value.
                overtime_btn_right.setTag(1);
                overtime_btn_left.setTag(1);
            } else {
                overtime_btn_right.setTag(1);
                overtime_btn_left.setTag(1);
                ToastUtils2.showTextToast(AtyOverTimeAgree.this,
                        getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Runs for the system back key and for the back button; after the normal handling it removes
     * this activity from App's registered list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }
}
