/*
 * Shows one year's overtime confirmation records in a list, with buttons to step back or forward a
 * year and an optional floating shortcut. Each onResume runs load, which resets both year fields
 * to the calendar year, rebinds the views and starts two AsyncTasks: OverTimeAgreeTask for the
 * year's list and SuspendInfoTask for the shortcut settings. The two year buttons share an Integer
 * tag used as a lock. onClick sets it, and the task callbacks or a ten-minute CountDownTimer
 * release it. SuspendInfoTask stores its result in bean, isShow, showType and list, which toClass
 * reads when the shortcut is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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

import com.zentaria.iportal.adapter.OvertimeConfirmAdapter;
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

public class AtyAffirmAgree extends AtyBase implements View.OnClickListener {

    private Button affirm_btn_left;
    private Button affirm_btn_right;
    private Button btn_back;
    private TextView title;
    private TextView affirm_show_tx;
    private ListView affirm_listView;
    private TextView affirm_now_time;
    /**
     * Year whose records are requested and shown. The buttons move it, and it is reset to the
     * calendar year on every resume.
     */
    private int showYear;
    /**
     * Calendar year captured in load. The right button never moves showYear past it.
     */
    private int currentYear;
    private ProgressBar affirm_listview_progressbar;
    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * Image options for the floating icon, built once in onCreate.
     */
    private DisplayImageOptions options;
    /**
     * Set true only by SuspendInfoTask when the shortcut is to be shown. toClass does nothing
     * while it is false.
     */
    private boolean isShow = false;
    /**
     * Shortcut mode from the response. toClass handles "TabList" and "ToInfo" and ignores any
     * other value.
     */
    private String showType = "";
    /**
     * Popup menu entries. They are replaced only when a response carries a non-empty list.
     */
    private List<SuspendMenuBean> list;
    /**
     * Replaced by each shortcut response whose isOk is "1". toClass reads its link fields in the
     * "ToInfo" case.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Menu entry passed in the starting intent under "itemInfo". Its menu ID is sent in the
     * shortcut request.
     */
    private GridViewItemInfo itemInfo;

    /**
     * 初始化数据
     */
    private void initData() {
        // Both result views are hidden until a callback decides which one to show, so the previous
        // year's list does not stay on screen while loading.
        affirm_listView.setVisibility(View.GONE);
        affirm_show_tx.setVisibility(View.GONE);
        affirm_now_time.setText(Integer.toString(showYear));
        try {
            String token = app.getUserToken();
            // The token and year are AES-encrypted and URL-encoded before formatting, along with
            // the fixed values "C" and "1" and the encoded device ID.
            String overTimeAgreeUrl = String.format(new UrlConstants().overTimeAgreeUrlFormat, URLEncoder.encode(AesUtils.encrypt(token)), URLEncoder.encode(AesUtils.encrypt(Integer.toString(showYear))),
                    "C", "1", URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
            if (getNetworkstate()) {
                new OverTimeAgreeTask().execute(overTimeAgreeUrl);
            } else {
                // With no network no task runs, so the lock set by onClick is released here.
                // Without this, both buttons would keep tag 2 and ignore every click.
                affirm_btn_left.setTag(1);
                affirm_btn_right.setTag(1);
                new NetworkErrorDialog(AtyAffirmAgree.this).show();
            }
        } catch (Exception e) {
            // A failure here is only printed; no request is sent, so the year buttons are unlocked.
            affirm_btn_left.setTag(1);
            affirm_btn_right.setTag(1);
            e.printStackTrace();
        }
    }

    private void initDataMore() {
        try {
            // All four values are encoded before formatting. If itemInfo is null, getMenuID throws
            // and the catch below drops the request, which leaves the shortcut hidden.
            String deviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(this));
            String version = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this));
            String userId = URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid()));
            String menuID = URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID()));
            String messageUrl = String.format(new UrlConstants().overTimeConfirmUrlFormat, deviceId, version, userId, menuID);
            if (getNetworkstate()) {
                new SuspendInfoTask().execute(messageUrl);
            } else {
                // Unlike initData, this path changes no button tags, so a missing network here
                // only shows the dialog.
                new NetworkErrorDialog(AtyAffirmAgree.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);               //悬浮框
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        affirm_btn_left = (Button) findViewById(R.id.affirm_btn_left);
        affirm_btn_right = (Button) findViewById(R.id.affirm_btn_right);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        affirm_show_tx = (TextView) findViewById(R.id.affirm_show_tx);
        affirm_now_time = (TextView) findViewById(R.id.affirm_now_time);
        affirm_listView = (ListView) findViewById(R.id.affirm_listView);
        affirm_listview_progressbar = (ProgressBar) findViewById(R.id.affirm_listview_progressbar);
        title.setText("计薪加班确认书");
        affirm_btn_left.setOnClickListener(this);
        affirm_btn_right.setOnClickListener(this);
        // Tag 1 means unlocked. initView runs on every resume, so any lock left over from an
        // earlier request is cleared.
        affirm_btn_left.setTag(1);
        affirm_btn_right.setTag(1);
        btn_back.setOnClickListener(this);
        affirm_listview_progressbar.setVisibility(View.GONE);

    }

    /**
     * 加载控件和数据
     */
    private void load() {
        // Both years start equal, so the right button is refused until the left one has been
        // pressed. For example, in 2024 the screen opens on 2024, and the first left press
        // requests 2023.
        final Calendar c = Calendar.getInstance();
        showYear = c.get(Calendar.YEAR);
        currentYear = c.get(Calendar.YEAR);
        initView();
        initData();
        // The list request and the shortcut request run as separate tasks, and their results can
        // arrive in either order.
        initDataMore();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the Activity. It is then unregistered from App, matching the
        // registerActivity call in onCreate.
        AtyAffirmAgree.this.app.unregisterActivity(AtyAffirmAgree.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.affirm_btn_left:// 加班确认书左边按钮
                if (affirm_btn_left.getTag().equals(1)) {
                    // The tags act as a busy lock. Both buttons read 2 while a year request is
                    // pending, so further clicks are ignored until onPostExecute, onCancelled or
                    // the timeout timer sets them back to 1. They are set before initData so that
                    // initData can set them back to 1 when no request is started.
                    affirm_btn_left.setTag(2);
                    affirm_btn_right.setTag(2);
                    showYear--;
                    initData();
                }
                break;
            case R.id.affirm_btn_right:// 加班确认书右边按钮
                if (affirm_btn_right.getTag().equals(1)) {
                    // 显示年份已是当前年份时不处理
                    if (showYear >= currentYear) {
                        // Returning before the tags change leaves both buttons unlocked. With
                        // currentYear 2024, a press from 2023 moves to 2024, and a press from 2024
                        // only shows this toast.
                        Toast.makeText(AtyAffirmAgree.this, mContext.getResources().getString(R.string.it_not_time_yet), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    affirm_btn_left.setTag(2);
                    affirm_btn_right.setTag(2);
                    showYear++;
                    initData();
                }
                break;
            case R.id.btn_back:
                // 点返回
                onBackPressed();
                finish();
                break;
            case R.id.tv_name_suspend:
            case com.zentaria.dallas_mo.R.id.img_suspend://悬浮框
                // Both shortcut views lead to the same handler.
                toClass();
                break;
            default:
                break;
        }

    }

    /**
     * 此方法描述的是：创建后执行操作
     *
     * @see Activity#onCreate(Bundle)
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_affirm);
        app = App.getInstance();
        app.registerActivity(this);
        // Read here, before load runs in onResume, because initDataMore needs its menu ID.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // Empty or failing icon URIs fall back to the default drawable. Images are cached on disk,
        // decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }

    /**
     * 此方法描述的是：执行操作
     *
     * @see Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Calling load here rather than in onCreate means every return to the screen resets to the
        // current year and repeats both requests.
        load();
    }

    class OverTimeAgreeTask extends AsyncTask<String, Void, OverTimeAgreeBean> {

        /**
         * Started in onPreExecute and stopped in onPostExecute. If it runs out first, it cancels
         * the task.
         */
        ConfirmTimeoutTimer timeoutTimer;

        // 返回一个结果 解析的结果 //并且直接调用 onPostExecute 作为参数 非UI线程
        @Override
        protected OverTimeAgreeBean doInBackground(String... params) {
            // 返回网络结果解析的结果
            String response = params[0];
            // doInBackground hands its first argument straight to ResponseParser. An empty
            // argument yields null, which the callbacks report as a connection error.
            if (TextUtils.isEmpty(response)) {
                return null;
            }
            OverTimeAgreeBean otCstatus = new ResponseParser().parseOverTimeStatus(response);
            return otCstatus;
        }

        @Override
        // 任务取消
        protected void onCancelled(OverTimeAgreeBean result) {
            // Reached instead of onPostExecute once the timer has cancelled the task. Unlike
            // onPostExecute, it shows the list for an empty but non-null status list and has no
            // branch for isOk "5". It does not stop the timer, which has already finished.
            affirm_listview_progressbar.setVisibility(View.GONE);
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    affirm_listView.setVisibility(View.VISIBLE);

                    List<OTConfirmStatus> otconfirmStatus = result.getOtconfirmStatus();
                    if (otconfirmStatus != null) {
                        affirm_listView.setAdapter(new OvertimeConfirmAdapter(getApplicationContext(), otconfirmStatus, R.layout.aty_affirm_item));
                    } else {
                        affirm_show_tx.setVisibility(View.VISIBLE);
                        affirm_listView.setVisibility(View.GONE);
                        affirm_show_tx.setText(result.getMsg());
                    }
                } else {
                    ToastUtils2.showTextToast(AtyAffirmAgree.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAffirmAgree.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
            affirm_btn_right.setTag(1);
            affirm_btn_left.setTag(1);
        }

        @Override
        // 在UI线程处理请求结果
        protected void onPostExecute(OverTimeAgreeBean result) {
            super.onPostExecute(result);
            affirm_listview_progressbar.setVisibility(View.GONE);
            // Stopping the timer here keeps its onFinish from cancelling a task that has already
            // delivered.
            timeoutTimer.cancel();
            if (result != null) {
                // isOk "1" shows the list, or the server message when there are no entries. "5"
                // offers a logout dialog. Any other value is shown as a toast.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    affirm_listView.setVisibility(View.VISIBLE);
                    List<OTConfirmStatus> otconfirmStatus = result.getOtconfirmStatus();
                    if (otconfirmStatus != null && otconfirmStatus.size() > 0) {
                        affirm_listView.setAdapter(new OvertimeConfirmAdapter(getApplicationContext(), otconfirmStatus, R.layout.aty_affirm_item));
                    } else {
                        affirm_show_tx.setVisibility(View.VISIBLE);
                        affirm_listView.setVisibility(View.GONE);
                        affirm_show_tx.setText(result.getMsg());
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyAffirmAgree.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // 执行退出操作
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyAffirmAgree.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
                // The lock is released on every branch, including the logout dialog, so the
                // buttons respond again once the dialog is dismissed.
                affirm_btn_right.setTag(1);
                affirm_btn_left.setTag(1);
            } else {
                affirm_btn_right.setTag(1);
                affirm_btn_left.setTag(1);
                ToastUtils2.showTextToast(AtyAffirmAgree.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        // onPostExecute方法之前执行 UI线程
        protected void onPreExecute() {
            super.onPreExecute();
            // 600000 ms gives a ten-minute limit. onTick fires every 1000 ms and only logs the
            // seconds left.
            timeoutTimer = new AtyAffirmAgree.OverTimeAgreeTask.ConfirmTimeoutTimer(600000, 1000);
            timeoutTimer.start();
            affirm_listview_progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class ConfirmTimeoutTimer extends CountDownTimer {

            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public ConfirmTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Tags are reset first so the buttons work before the cancelled task ends.
                // cancel(false) does not interrupt doInBackground. It makes AsyncTask call
                // onCancelled instead of onPostExecute when the work returns.
                affirm_btn_right.setTag(1);
                affirm_btn_left.setTag(1);
                OverTimeAgreeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder. For example, 90500 ms left logs 90.
                long timeLeft = millisUntilFinished / 1000;
                AppLog.debugTagged(ConfirmTimeoutTimer.class, "left time : " + timeLeft);
            }

        }


    }


    //悬浮加载的网络请求
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected SuspendBean doInBackground(String... params) {
            // The first argument goes straight to ResponseParser, and an empty one yields null.
            String s = params[0];
            if (TextUtils.isEmpty(s)) {
                return null;
            }
            SuspendBean bean = new ResponseParser().parseSuspendBean(s);
            return bean;
        }

        @Override
        protected void onPostExecute(SuspendBean bean) {
            super.onPostExecute(bean);
            // A null response, or one whose isOk is not "1", is ignored, so any earlier shortcut
            // state is kept.
            if (bean != null && TextUtils.equals(bean.getIsOk(), "1")) {
                AtyAffirmAgree.this.bean = bean;
                if (bean.getIsShow().equals("Y")) {
                    //显示悬浮框
                    showType = bean.getShowType();
                    isShow = true;
                    // An icon URL takes priority over the name. The text view is shown only when
                    // there is no icon and the name is non-empty.
                    if (!TextUtils.isEmpty(bean.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(bean.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        // LayoutParams margins are in pixels, so 25 is a pixel value on every
                        // screen density.
                        params.rightMargin = 25;
                    } else {
                        if (!TextUtils.isEmpty(bean.getName())) {
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(bean.getName());
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                            params.rightMargin = 25;
                        }
                    }
                    // An empty or null menu list keeps whatever list an earlier response stored.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        list = bean.getList();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled(SuspendBean suspendBean) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }
    }

    @SuppressLint("NewApi")
    private void toClass() {
        // Nothing happens until a response has set isShow. After that, showType picks the action.
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup menu = new SuspendMenuPopup(this);
                    menu.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int menuIndex) {
                        }
                    });
                    // The popup hangs from whichever shortcut view is visible, checking the image
                    // first, the same priority SuspendInfoTask uses when showing them.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        menu.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else {
                        menu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                // Link type "W" opens AtyWebView with the shortcut's name and URL. "N" starts the
                // Activity class from the response with its menu ID. Any other type, or "N"
                // without a class, does nothing. Both paths set flag 1 on a new GridViewItemInfo.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(AtyAffirmAgree.this, AtyWebView.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(bean.getName());
                    item.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", item);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N") && bean.getAndroidClassName() != null) {
                    Intent intent = new Intent(AtyAffirmAgree.this, bean.getAndroidClassName());
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuID(bean.getMenuId());
                    intent.putExtra("itemInfo", item);
                    startActivity(intent);
                }

            }
        }
    }


}
