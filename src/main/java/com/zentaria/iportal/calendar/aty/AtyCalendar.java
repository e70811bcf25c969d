/*
 * Shows a month calendar for the signed-in user, together with per-day detail, per-type monthly
 * totals and shortcuts to request forms. onCreate fixes today and the selected date, builds the
 * function-switch maps and then calls initData, which posts HR-GetCalendar for the month in
 * tv_time. The month response fills the grid, icon legend, summary tiles and bottom buttons, and
 * then loads HR-GetCalendarDetail for the selected date. Tapping a day reloads that detail, and
 * tapping a summary tile loads HR-GetTotalByType into the same area. Much of this runs on shared
 * fields: str_date, pressedPos, newCalendar and dayTypeList link the adapters, listeners and
 * popups, while AsyncTasks load the banner and the floating entry.
 */
package com.zentaria.iportal.calendar.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyMemorandumList;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.calendar.bean.CalendarBase;
import com.zentaria.iportal.calendar.bean.CalendarBaseBtnList;
import com.zentaria.iportal.calendar.bean.CalendarBaseDay;
import com.zentaria.iportal.calendar.bean.CalendarBaseDayFlag;
import com.zentaria.iportal.calendar.bean.CalendarBaseDayType;
import com.zentaria.iportal.calendar.bean.DayDetail;
import com.zentaria.iportal.calendar.bean.DayDetailTotal;
import com.zentaria.iportal.calendar.bean.DayDetailTotalItem;
import com.zentaria.iportal.calendar.bean.Job;
import com.zentaria.iportal.calendar.bean.JobItem;
import com.zentaria.iportal.calendar.bean.Total;
import com.zentaria.iportal.calendar.bean.TotalColor;
import com.zentaria.iportal.calendar.bean.TotalHead;
import com.zentaria.iportal.calendar.bean.TotalHeadItem;
import com.zentaria.iportal.calendar.bean.TotalItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyAutoGridView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.WaterMarkRotate;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;
import com.zentaria.iportal.abnormal.AbnormalPopup;
import com.zentaria.iportal.abnormal.AbnormalPopupWindow;
import com.lib.core.widget.popup.ActionPopup;
import com.lib.core.widget.popup.InfoPopup;
import com.zentaria.iportal.abnormal.JobListPopup;
import com.zentaria.iportal.abnormal.OutForWorkPopup;
import com.zentaria.iportal.abnormal.OutFormPopup;
import com.zentaria.iportal.abnormal.OvertimeApplyPopup;
import com.zentaria.iportal.secondhandmarket.view.SignLogPopupWindow;
import com.zentaria.iportal.abnormal.VacateApplyPopup;
import com.zentaria.iportal.abnormal.VacateApplyPopup2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function:日历
 */
public class AtyCalendar extends AtyBase {
    /**
     * Set to this activity in onCreate; adapters, dialogs and popups inflate and load images
     * through it, so nothing that uses it may run before onCreate.
     */
    private Context context;
    private Button btn_back;
    private TextView tv_title;
    private ImageView btn_last;
    private ImageView btn_next;
    private TextView tv_time;
    private LinearLayout ll_info;
    private MyGridView gv_week;
    private MyGridView gv_calender;
    private MyAutoGridView gv_sum;
    private NestFullListView lv_detail_list;
    /**
     * Today's date as yyyy/MM/dd, fixed when onCreate runs. Day cells compare their WorkDate with
     * it to draw the today label, so server WorkDate values must use the same slash format for
     * today to be marked.
     */
    private String timeForDay;
    /**
     * Grid position of the day the user tapped, or -1 when no tap has happened since the last
     * month load. CalendarAdapter highlights this position when it is 0 or more, and falls back to
     * str_date when it is -1.
     */
    private int pressedPos = -1;
    /**
     * Last month response whose IsOk was 1. The memo button and every form popup read it (list4
     * and MemoUrl), so it stays null until the first month load succeeds.
     */
    private CalendarBase calendarBase;
    /**
     * Grid cells in display order: blank cells before the first day, the month's days, then blanks
     * that complete the last week. loadCalendar creates it once and clears and refills it
     * afterwards.
     */
    private List<CalendarBaseDay> calenderList;
    /**
     * This same list instance is handed to TotalTypeAdapter, so it is cleared and refilled, never
     * replaced. Each entry's flag marks the summary tile whose totals are open.
     */
    private List<CalendarBaseDayType> dayTypeList = new ArrayList<CalendarBaseDayType>();
    private CalendarAdapter calenderAdapter;
    private TotalTypeAdapter monthTotalAdapter;
    private List<DayDetailTotal> detailList;
    private DayDetailAdapter detailAdapter;
    /**
     * Last per-type totals response with IsOk 1; its HoriNum value sets the column count of the
     * totals head grid.
     */
    private Total totalType;
    /**
     * The head and item lists are shared with their adapters and are cleared at the start of each
     * initTotalType call, before the new request is posted.
     */
    private List<TotalHead> totalHeadList = new ArrayList<TotalHead>();
    private List<TotalItem> totalItemList = new ArrayList<TotalItem>();
    private TotalHeadAdapter totalHeadAdapter;
    private TotalItemAdapter totalItemAdapter;
    private MyGridView gridview_total_head;
    /**
     * First banner entry from BannerLoadTask. It is set in the same step that attaches the
     * banner's click listener, so clickImgAD runs only after it has a value.
     */
    private BannerDetail bannerDetail;
    private ClickableListAdapter<CalendarBaseDayFlag> placardAdapter;
    private NestFullListView lv_total_item;
    private NestFullListView ll_placard;
    /**
     * Icon legend entries shown in the placard strip; loadPlacard reuses this one list, and the
     * placard adapter holds it.
     */
    private List<CalendarBaseDayFlag> dayFlagList;
    //公告
    private GifImageView gifImageView;
    private TextView tv_detail_tip;
    private App app;
    private TextView tv_total_tips;
    private WaterMarkRotate waterMarkRotate;
    private WaterMarkRotate waterMarkRotate2;
    private FrameLayout ly_total;
    private View view_total;
    private View view_total_line;
    /**
     * Selected date in yyyy/MM/dd form: the VALUE intent extra or today at start, then the last
     * tapped day. Detail loads, the memo screens and every form popup take their date from it; the
     * popups receive it with slashes turned into dashes.
     */
    private String str_date;
    private ImageView img_menu_add;
    /**
     * Date whose month is on screen. initData formats it as yyyy-MM into tv_time, and the previous
     * and next buttons replace it before reloading.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Time in millis captured when the activity is created; today (timeForDay) and the real
     * current month in initData are both derived from it.
     */
    private long curMonth;
    private LinearLayout ll_tip;
    private TextView tv_tip;
    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * isShow and showType are written only by SuspendLoadTask when the response enables the
     * floating entry; until then toClass does nothing.
     */
    private boolean isShow = false;
    private String showType = "";
    /**
     * Starts as an empty SuspendBean so the ad tap handler can query it before the suspend request
     * returns; a response with IsOk 1 replaces it.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Menu entries for the TabList floating menu; set only when the suspend response carries a
     * non-empty list.
     */
    private List<SuspendMenuBean> list;
    private ImageView img_close;
    private RelativeLayout rl_close;
    private ImageView img_pic;
    /**
     * The single progress dialog: showDialog creates it, and closeDialog dismisses it and sets it
     * back to null.
     */
    private ProgressDialog pDialog;
    private WatermarkView watermarkView4;
    private TextView tv_to_do_thing;
    /**
     * The same list is returned by every JobListPopup callback, so a popup opened later from
     * tv_to_do_thing shows the latest job list without copying it.
     */
    private List<JobItem> jobItems = new ArrayList<JobItem>();
    private LinearLayout ly_01;
    private LinearLayout ly_02;
    private LinearLayout ly_03;
    private LinearLayout ly_04;
    private LinearLayout ly_bottom_bar;
    private ImageView img_bottom_01;
    private ImageView img_bottom_02;
    private ImageView img_bottom_03;
    private ImageView img_bottom_04;
    private TextView tv_botton_01;
    private TextView tv_botton_02;
    private TextView tv_botton_03;
    private TextView tv_botton_04;
    /**
     * Used only as a helper for its clickStartAty and inig navigation methods (totals tip link and
     * banner jump); its initData is left empty.
     */
    private AtyGridView atyGridView;

    /**
     * Function-switch tables built from keyUrl: original Func name to replacement name, and
     * original name to API id. Once either map has any entry, every request here takes its Func
     * and API id from these maps instead of the built-in name.
     */
    private Map<String, String> funcMap = new HashMap<String, String>();
    private Map<String, String> apiIDMap = new HashMap<String, String>();

    /*初始化的方法*/
    private void initDataMore() {
        // The suspend URL is filled with the device id, version number, user uid and menu id, each
        // URL-encoded. The task starts only when getNetworkstate reports a connection; otherwise a
        // network error dialog is shown and the floating entry stays hidden.
        String url = String.format(new UrlConstants().suspendUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID())));
        if (getNetworkstate()) {
            new SuspendLoadTask().execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) is handled. Request code 1 is the one the memo button passes to
        // startActivityForResult, so returning from either memo screen with OK reloads the month
        // shown.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_calendar);
        // The anonymous subclass exists to supply an empty initData; this instance is never shown
        // as a screen itself.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        // The steps below run in a fixed order: today and the selected date are fixed first, the
        // switch maps are built before any request reads them, and initData writes tv_time before
        // initJobList reads it as its Month parameter.
        curMonth = newCalendar.getTimeInMillis();
        //当天日期
        timeForDay = DateUtils3.formatMillis(curMonth, "yyyy/MM/dd");
        // A missing VALUE extra selects today. A supplied value must be yyyy/MM/dd, since it is
        // compared with timeForDay and parsed as a slash date to choose which month is shown
        // first.
        str_date = getIntent().getStringExtra("VALUE") == null ? timeForDay : getIntent().getStringExtra("VALUE");
        if (!str_date.equals(timeForDay)) {
            newCalendar = DateUtils3.parseSlashDate(str_date);
        }
        context = this;
        app = App.getInstance();
        // Paired with unregisterActivity in onBackPressed; the logout dialogs' finishAllActivities
        // acts on the activities registered this way.
        app.registerActivity(this);

        // Each FuncSwitch entry adds one pair to both maps; if two entries share an original name,
        // the later one wins.
        if (keyUrl != null) {
            if (keyUrl.getFuncSwitch() != null && keyUrl.getFuncSwitch().size() > 0) {
                for (KeyUrl.FuncSwitch bean : keyUrl.getFuncSwitch()) {
                    funcMap.put(bean.getoFunc(), bean.getnFunc());
                    apiIDMap.put(bean.getoFunc(), bean.getApiId());
                }
            }
        }

        // initView must run first because initData and initJobList write to the views it looks up.
        initView();
        initData();
        initJobList();

        // The banner URL takes the encoded user token, the encoded device id and the menu id; the
        // banner loads off the UI thread through BannerLoadTask.
        String url = String.format(new UrlConstants().bannerUrl, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                itemInfo.getMenuID());
        if (getNetworkstate()) {
            new BannerLoadTask().execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }

        // Starts the floating-entry request last, after the calendar and banner requests have been
        // started.
        initDataMore();
    }

    /**
     * function：初始化一些UI控件
     */
    private void initView() {
        watermarkView4 = findViewById(R.id.water_view4);
        tv_name_suspend = findViewById(R.id.tv_name_suspend);
        img_suspend = findViewById(R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        gifImageView = findViewById(R.id.gifImageView);

        btn_back = findViewById(R.id.btn_back);
        tv_title = findViewById(R.id.title);
        ll_tip = findViewById(R.id.ll_tip);
        tv_tip = findViewById(R.id.tv_tip);
        btn_last = findViewById(R.id.btn_last);
        btn_next = findViewById(R.id.btn_next);
        tv_time = findViewById(R.id.tv_time);
        ll_info = findViewById(R.id.ll_info);
        gv_week = findViewById(R.id.gv_week);
        gv_calender = findViewById(R.id.gv_calender);
        gv_sum = findViewById(R.id.gv_sum);
        tv_detail_tip = findViewById(R.id.tv_detail_tip);
        lv_detail_list = findViewById(R.id.lv_detail_list);
        gridview_total_head = findViewById(R.id.gridview_total_head);
        ll_placard = findViewById(R.id.lv_placard);
        waterMarkRotate = findViewById(R.id.water_mark);
        waterMarkRotate2 = findViewById(R.id.water_mark2);
        lv_total_item = findViewById(R.id.lv_total_item);
        tv_total_tips = findViewById(R.id.tv_total_tips);
        ly_total = findViewById(R.id.ly_total);
        view_total = findViewById(R.id.view_total);
        view_total_line = findViewById(R.id.view_total_line);
        img_menu_add = findViewById(R.id.img_menu_add);
        tv_to_do_thing = findViewById(R.id.tv_to_do_thing);
        /*四个常用按钮*/
        ly_01 = findViewById(R.id.ly_01);
        ly_02 = findViewById(R.id.ly_02);
        ly_03 = findViewById(R.id.ly_03);
        ly_04 = findViewById(R.id.ly_04);
        ly_bottom_bar = findViewById(R.id.ly_bottom_bar);
        img_bottom_01 = findViewById(R.id.img_bottom_01);
        img_bottom_02 = findViewById(R.id.img_bottom_02);
        img_bottom_03 = findViewById(R.id.img_bottom_03);
        img_bottom_04 = findViewById(R.id.img_bottom_04);
        tv_botton_01 = findViewById(R.id.tv_botton_01);
        tv_botton_02 = findViewById(R.id.tv_botton_02);
        tv_botton_03 = findViewById(R.id.tv_botton_03);
        tv_botton_04 = findViewById(R.id.tv_botton_04);

        // The title comes from the menu item name, falling back to the my_class_schedule string
        // when the name is empty.
        if (!StringUtils2.isEmpty(itemInfo.getMenuName())) {
            tv_title.setText(itemInfo.getMenuName());
        } else {
            tv_title.setText(getResources().getString(R.string.my_class_schedule));
        }

        btn_back.setOnClickListener(this);
        btn_last.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        img_menu_add.setOnClickListener(this);
        tv_to_do_thing.setOnClickListener(this);
        ly_01.setOnClickListener(this);
        ly_02.setOnClickListener(this);
        ly_03.setOnClickListener(this);
        ly_04.setOnClickListener(this);

        // The error tip stays hidden until a month request fails or returns a message; initData
        // hides it again at the start of each load.
        ll_tip.setVisibility(View.GONE);

        img_close = findViewById(R.id.img_close);
        img_pic = findViewById(R.id.img_pic);
        rl_close = findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        img_close.setOnClickListener(this);
        List<Integer> list = CommonUtils.getScreenSizeList(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (list.get(1) / 4));
        layoutParams.gravity = Gravity.BOTTOM;
        // The week header is set once; its labels do not change with the month, unlike the day
        // grid whose adapter is rebuilt per load.
        gv_week.setAdapter(new WeekHeaderAdapter());
    }

    /**
     * Posts HR-GetJobList for the user and for the month in tv_time (yyyy-MM with the dash
     * removed, so yyyyMM). A non-empty job list opens a JobListPopup at the bottom of the screen;
     * an empty one hides the to-do entry.
     */
    private void initJobList() {
        RestCall.builder().addParam("Func", (funcMap.size() > 0 ? funcMap.get("HR-GetJobList") : "HR-GetJobList")).
                addParam("AccountId", AppPrefs.getUid(this)).
                addParam("EmpNo", app.getUserToken()).addParam("Month", tv_time.getText().toString().replace("-", "")).setKey(keyUrl).setApiId(apiIDMap.size() > 0 ? apiIDMap.get("HR-GetJobList") : null)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        // closeDialog dismisses whichever progress dialog is showing at this
                        // moment, including one opened by initData for the month load.
                        closeDialog();
                        // The body is decoded with the keyUrl key, or mode 0 when keyUrl is null,
                        // before JSON parsing; every request callback in this screen decodes the
                        // same way.
                        String respJson = CommonUtils.parseResultTextByMode(responseBody, (keyUrl == null ? 0 : keyUrl.getKey()));

                        Job job = JSON.parseObject(respJson, Job.class);
                        if (job != null) {
                            // IsOk 1 replaces the job list; IsOk 5 opens the logout dialog; any
                            // other value leaves the screen unchanged.
                            if (TextUtils.equals("1", job.getIsOk())) {
                                jobItems.clear();
                                jobItems.addAll(job.getList());
                                if (jobItems.size() > 0) {
                                    // The popup reads jobItems through its callback, so the list
                                    // must be filled before the popup is created and shown.
                                    final JobListPopup jobListPopup = new JobListPopup(AtyCalendar.this);
                                    jobListPopup.initWith(new JobListPopup.JobListCallback() {
                                        @Override
                                        public List<JobItem> getJobs() {
                                            return jobItems;
                                        }

                                        @Override
                                        public void onPicked(boolean closed) {
                                            // Closing the popup hides the to-do entry; picking
                                            // without closing keeps it visible, so the user can
                                            // open the list again from tv_to_do_thing.
                                            if (closed) {
                                                tv_to_do_thing.setVisibility(View.GONE);
                                            } else {
                                                tv_to_do_thing.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });

                                    // Showing a popup on a finishing activity would fail, so a
                                    // response that arrives late is dropped.
                                    if (!isFinishing()) {
                                        jobListPopup.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
                                    }
                                } else {
                                    tv_to_do_thing.setVisibility(View.GONE);
                                }
                            } else if (TextUtils.equals(job.getIsOk(), "5")) {
                                // IsOk 5 opens a logout dialog carrying the server message;
                                // confirming finishes every registered activity, and cancel leaves
                                // the screen as it is.
                                LogoutDialog logoutDialog = new LogoutDialog(AtyCalendar.this, job.getMsg());
                                logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }
                                });
                                logoutDialog.show();
                            }
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A request error only closes the progress dialog; the to-do entry keeps its
                // current visibility.
                closeDialog();
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).createBytesCallback().post();
    }

    /**
     * function：初始化日历控件、设置事件等
     */
    private void initData() {
        // tv_time is the month source for every month-scoped request: it holds yyyy-MM here, and
        // requests send it as yyyyMM once the dash is removed.
        tv_time.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy-MM"));
        showDialog();
        ll_info.setVisibility(View.GONE);
        ll_tip.setVisibility(View.GONE);
        tv_detail_tip.setVisibility(View.GONE);
        lv_detail_list.setVisibility(View.GONE);
        ly_total.setVisibility(View.GONE);
        // Clearing the tap position makes the rebuilt grid highlight str_date instead of a cell
        // index from the previous month.
        pressedPos = -1;
        RestCall.builder().addParam("Func", (funcMap.size() > 0 ? funcMap.get("HR-GetCalendar") : "HR-GetCalendar")).
                addParam("EmpNo", app.getUserToken()).addParam("Month", tv_time.getText().toString().replace("-", "")).setKey(keyUrl).setApiId(apiIDMap.size() > 0 ? apiIDMap.get("HR-GetCalendar") : null)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        closeDialog();
                        String respJson = CommonUtils.parseResultTextByMode(responseBody, (keyUrl == null ? 0 : keyUrl.getKey()));

                        CalendarBase base = JSON.parseObject(respJson, CalendarBase.class);
                        // IsOk 1 updates the screen; IsOk 5 opens the logout dialog; any other
                        // value shows the server message in the tip bar.
                        if (TextUtils.equals("1", base.getIsOk())) {
                            calendarBase = base;
                            // An empty or missing day list leaves the previous grid in place; only
                            // a non-empty list rebuilds it.
                            if (calendarBase.getList() != null && calendarBase.getList().size() > 0) {
                                loadCalendar(calendarBase.getList());
                            }

                            // The legend strip is refreshed only when list3 has entries; otherwise
                            // the previous legend stays.
                            List<CalendarBaseDayFlag> dayFlags = calendarBase.getList3();
                            if (dayFlags != null && dayFlags.size() > 0) {
                                loadPlacard(calendarBase.getList3());
                            }


                            List<CalendarBaseDayType> dayTypes = calendarBase.getList2();
                            if (dayTypes != null && dayTypes.size() > 0) {
                                dayTypeList.clear();
                                dayTypeList.addAll(calendarBase.getList2());
                                // One column per summary type puts all tiles in a single row. The
                                // adapter is created once and later only notified, because it
                                // holds dayTypeList itself.
                                gv_sum.setNumColumns(dayTypeList.size());
                                if (monthTotalAdapter == null) {
                                    monthTotalAdapter = new TotalTypeAdapter(context, dayTypeList);
                                    gv_sum.setAdapter(monthTotalAdapter);
                                } else {
                                    monthTotalAdapter.notifyDataSetChanged();
                                }
                            }

                            // The bottom bar shows only when BottomShow is Y and list4 has at
                            // least four entries. Each entry fills the slot named by its BtnType 1
                            // to 4; an entry with any other BtnType is skipped, and a slot with no
                            // matching entry keeps its earlier icon and text.
                            if (TextUtils.equals("Y", calendarBase.getBottomShow())) {
                                if (calendarBase.getList4() != null && calendarBase.getList4().size() > 3) {
                                    for (int i = 0; i < calendarBase.getList4().size(); i++) {
                                        if (TextUtils.equals("1", calendarBase.getList4().get(i).getBtnType())) {
                                            ImageLoader2.getInstance().load(AtyCalendar.this, calendarBase.getList4().get(i).getIconImg(), img_bottom_01);
                                            tv_botton_01.setText(calendarBase.getList4().get(i).getBtnName());
                                        } else if (TextUtils.equals("2", calendarBase.getList4().get(i).getBtnType())) {
                                            ImageLoader2.getInstance().load(AtyCalendar.this, calendarBase.getList4().get(i).getIconImg(), img_bottom_02);
                                            tv_botton_02.setText(calendarBase.getList4().get(i).getBtnName());
                                        } else if (TextUtils.equals("3", calendarBase.getList4().get(i).getBtnType())) {
                                            ImageLoader2.getInstance().load(AtyCalendar.this, calendarBase.getList4().get(i).getIconImg(), img_bottom_03);
                                            tv_botton_03.setText(calendarBase.getList4().get(i).getBtnName());
                                        } else if (TextUtils.equals("4", calendarBase.getList4().get(i).getBtnType())) {
                                            ImageLoader2.getInstance().load(AtyCalendar.this, calendarBase.getList4().get(i).getIconImg(), img_bottom_04);
                                            tv_botton_04.setText(calendarBase.getList4().get(i).getBtnName());
                                        }
                                    }
                                    ly_01.setVisibility(View.VISIBLE);
                                    ly_02.setVisibility(View.VISIBLE);
                                    ly_03.setVisibility(View.VISIBLE);
                                    ly_04.setVisibility(View.VISIBLE);
                                } else {
                                    // INVISIBLE rather than GONE keeps the bar's space in the
                                    // layout, so the page does not shift when the buttons are off.
                                    ly_01.setVisibility(View.INVISIBLE);
                                    ly_02.setVisibility(View.INVISIBLE);
                                    ly_03.setVisibility(View.INVISIBLE);
                                    ly_04.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                ly_01.setVisibility(View.INVISIBLE);
                                ly_02.setVisibility(View.INVISIBLE);
                                ly_03.setVisibility(View.INVISIBLE);
                                ly_04.setVisibility(View.INVISIBLE);
                            }

                            // Detail is skipped when the month shown is not the real current month
                            // but the selected date lies in the current month, as happens after
                            // paging away from it. Otherwise, including on the current month,
                            // detail is loaded for str_date whatever month that date is in.
                            if (!tv_time.getText().toString().equals(DateUtils3.formatMillis(curMonth, "yyyy-MM"))
                                    && str_date.contains(DateUtils3.formatMillis(curMonth, "yyyy/MM"))) {
                                closeDialog();
                            } else {
                                // Dashes are removed here and slashes in loadDetail, so the server
                                // receives the date as yyyyMMdd.
                                loadDetail(str_date.replace("-", ""));
                            }
                            // The info section is shown only after a successful response has
                            // filled it; error responses leave it hidden.
                            ll_info.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(base.getIsOk(), "5")) {
                            LogoutDialog logoutDialog = new LogoutDialog(AtyCalendar.this, base.getMsg());
                            logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }
                            });
                            logoutDialog.show();
                        } else {
                            // Any IsOk other than 1 or 5 shows the server's message in the tip bar
                            // in place of the calendar.
                            tv_tip.setText(base.getMsg());
                            ll_tip.setVisibility(View.VISIBLE);
                        }

                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A request error closes the progress dialog and shows the network-abnormal text
                // in the tip bar, with the info section still hidden.
                closeDialog();
                tv_tip.setText(getResources().
                        getString(R.string.network_connection_abnormal));
                ll_tip.setVisibility(View.VISIBLE);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                // A failure is reported with a long toast only; the tip bar keeps its current
                // state.
                ToastUtils2.showResToast(AtyCalendar.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }


    /**
     * function：加载小日历
     *
     * @param list
     */
    private void loadCalendar(List<CalendarBaseDay> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Only the first entry's date is parsed; the list is taken to start on the month's first
        // day and to be in date order.
        String time = list.get(0).getWorkDate();
        Calendar calendar = Calendar.getInstance();
        try {
            time = time.replace("/", "");
            calendar.setTime(sdf.parse(time));
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7 and becomes the number of leading
            // blanks for a Monday-first row: Sunday gives 6, Monday 0, and Wednesday (4) gives 4 -
            // 2 = 2.
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            if (weekday == 1) {
                weekday = 6;
            } else {
                weekday = weekday - 2;
            }
            // The list is created once and cleared on later loads, since the adapter made below
            // keeps a reference to it.
            if (calenderList == null) {
                calenderList = new ArrayList<CalendarBaseDay>();
            } else {
                calenderList.clear();
            }
            for (int i = 0; i < weekday; i++) {
                CalendarBaseDay day = new CalendarBaseDay();
                day.isDay = false;
                calenderList.add(day);
            }
            calenderList.addAll(list);

            // Pads to a multiple of seven. For example, 2 leading blanks plus 30 days gives 32
            // cells; 32 % 7 = 4, so 3 blanks are added for 35 cells. When the size is already a
            // multiple of seven the result is 7, and it is reset to 0 so no blank week is added.
            int count = (7 - calenderList.size() % 7);
            if (count == 7) {
                count = 0;
            }
            for (int i = 0; i < count; i++) {
                CalendarBaseDay day = new CalendarBaseDay();
                day.isDay = false;
                calenderList.add(day);
            }
            // A new adapter is made on each load and given the list3 icons, or an empty list when
            // there are none, so its per-cell icon loop always has a list to walk.
            calenderAdapter = new CalendarAdapter(context, calenderList, calendarBase.getList3() != null ? calendarBase.getList3() : new ArrayList<CalendarBaseDayFlag>());
            gv_calender.setAdapter(calenderAdapter);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * function:加载个人详情
     *
     * @param workDate
     */
    private void loadDetail(String workDate) {
        // The detail list and the type-totals panel share this area, and each loader hides the
        // other, so at most one of them shows after a load.
        tv_detail_tip.setVisibility(View.GONE);
        lv_detail_list.setVisibility(View.GONE);
        ly_total.setVisibility(View.GONE);
        RestCall.builder().addParam("Func", (funcMap.size() > 0 ? funcMap.get("HR-GetCalendarDetail") : "HR-GetCalendarDetail")).
                addParam("EmpNo", app.getUserToken()).addParam("WorkDate", workDate.replace("/", "")).setKey(keyUrl).setApiId(apiIDMap.size() > 0 ? apiIDMap.get("HR-GetCalendarDetail") : null)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        String respJson = CommonUtils.parseResultTextByMode(responseBody, (keyUrl == null ? 0 : keyUrl.getKey()));
                        respJson = CommonUtils.parseResultTextByMode(responseBody, (keyUrl == null ? 0 : keyUrl.getKey()));

                        DayDetail detail = JSON.parseObject(respJson, DayDetail.class);
                        // IsOk 1 fills the groups, IsOk 5 goes through isOK5, and any other value
                        // shows the server message as the detail tip.
                        if (TextUtils.equals("1", detail.getIsOk())) {
                            // detailList is created once and then cleared and refilled; the
                            // adapter is created on the first success and afterwards given the
                            // items and redrawn through refreshViews.
                            if (detailList == null) {
                                detailList = new ArrayList<DayDetailTotal>();
                            } else {
                                detailList.clear();
                            }
                            detailList.addAll(detail.getList());
                            if (detailAdapter == null) {
                                detailAdapter = new DayDetailAdapter(R.layout.aty_calender_detail, detailList);
                                lv_detail_list.setAdapter(detailAdapter);
                            } else {
                                detailAdapter.setItems(detailList);
                                lv_detail_list.refreshViews();
                            }
                            lv_detail_list.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(detail.getIsOk(), "5")) {
                            isOK5(detail.getMsg());
                        } else {
                            tv_detail_tip.setText(detail.getMsg());
                            tv_detail_tip.setVisibility(View.VISIBLE);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error path also closes the progress dialog, since no success callback will
                // close it for this load.
                closeDialog();
                tv_detail_tip.setText(getResources().
                        getString(R.string.network_connection_abnormal));
                tv_detail_tip.setVisibility(View.VISIBLE);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyCalendar.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    /**
     * Fills the legend strip from list3, reusing dayFlagList and creating the strip adapter only
     * once; later loads pass the refilled list and redraw the rows.
     */
    private void loadPlacard(List<CalendarBaseDayFlag> list) {
        if (dayFlagList == null) {
            dayFlagList = new ArrayList<>();
        } else {
            dayFlagList.clear();
        }
        dayFlagList.addAll(list);

        if (placardAdapter == null) {
            // The image options are built once with the adapter: banner_default appears while
            // loading, for an empty URL and on failure, and loaded images are disk-cached, scaled
            // exactly, decoded as ARGB_4444 and faded in over 300 ms.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default).resetViewBeforeLoading(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();

            placardAdapter = new ClickableListAdapter<CalendarBaseDayFlag>(R.layout.aty_calendar_placard, dayFlagList) {
                @Override
                public void bind(int position, final CalendarBaseDayFlag b, ViewHolderHelper row) {
                    row.setText(R.id.tv_type, b.getIconName());
                    LinearLayout ll_placard_container = row.findView(R.id.ll_placard_container);
                    ImageView img_type = row.findView(R.id.img_type);
                    ImageLoader.getInstance().displayImage(b.getIconImg(), img_type, options);
                    // Every row after the first gets a 20px left margin, giving a gap between
                    // legend entries while the first starts flush.
                    if (position != 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.leftMargin = 20;
                        ll_placard_container.setLayoutParams(layoutParams);
                    }


                }
            };

            ll_placard.setAdapter(placardAdapter);
        } else {
            placardAdapter.setItems(dayFlagList);
            ll_placard.refreshViews();
        }


    }

    /**
     * function：获取当月某分类的统计
     *
     * @param typeId
     * @param bgColor
     */
    private void initTotalType(final String typeId, final String bgColor) {
        showDialog();
        tv_detail_tip.setVisibility(View.GONE);
        lv_detail_list.setVisibility(View.GONE);
        ly_total.setVisibility(View.GONE);
        // Clearing before the request means a response without a head or item list leaves those
        // parts empty instead of showing the previous type's rows.
        totalHeadList.clear();
        totalItemList.clear();
        RestCall.builder().addParam("Func", (funcMap.size() > 0 ? funcMap.get("HR-GetTotalByType") : "HR-GetTotalByType")).
                addParam("EmpNo", app.getUserToken()).addParam("Month", tv_time.getText().toString().replace("-", ""))
                .addParam("TypeId", typeId).setKey(keyUrl).setApiId(apiIDMap.size() > 0 ? apiIDMap.get("HR-GetTotalByType") : null)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        closeDialog();
                        String respJson = CommonUtils.parseResultTextByMode(responseBody, (keyUrl == null ? 0 : keyUrl.getKey()));

                        final Total total = JSON.parseObject(respJson, Total.class);
                        if (TextUtils.equals("1", total.getIsOk())) {
                            totalType = total;
                            // The panel is shown before its parts are filled; each part below sets
                            // its own visibility.
                            ly_total.setVisibility(View.VISIBLE);
                            if (total.getList() != null && total.getList().size() > 0) {
                                totalHeadList.addAll(total.getList());

                                // HoriNum must be a decimal integer string, because
                                // Integer.parseInt turns it into the head grid's column count.
                                gridview_total_head.setNumColumns(Integer.parseInt(totalType.getHoriNum()));
                                if (totalHeadAdapter == null) {
                                    totalHeadAdapter = new TotalHeadAdapter(AtyCalendar.this, totalHeadList);
                                    gridview_total_head.setAdapter(totalHeadAdapter);
                                } else {
                                    totalHeadAdapter.notifyDataSetChanged();
                                }
                            } else if (totalHeadAdapter != null) {
                                totalHeadAdapter.notifyDataSetChanged();
                            }

                            // With items, the rotated watermark over the list is shown and the
                            // second watermark is hidden; with none, the list and its divider are
                            // hidden and the second watermark is shown in their place.
                            if (total.getList2() != null && total.getList2().size() > 0) {
                                lv_total_item.setVisibility(View.VISIBLE);
                                view_total_line.setVisibility(View.VISIBLE);
                                waterMarkRotate.setVisibility(View.VISIBLE);
                                waterMarkRotate2.setVisibility(View.GONE);
                                totalItemList.addAll(total.getList2());
                                if (totalItemAdapter == null) {
                                    totalItemAdapter = new TotalItemAdapter(R.layout.aty_calender_total_item, totalItemList);
                                    lv_total_item.setAdapter(totalItemAdapter);
                                } else {
                                    totalItemAdapter.setItems(totalItemList);
                                    lv_total_item.refreshViews();
                                }
                            } else {
                                lv_total_item.setVisibility(View.GONE);
                                view_total_line.setVisibility(View.GONE);
                                waterMarkRotate.setVisibility(View.GONE);
                                waterMarkRotate2.setVisibility(View.VISIBLE);
                            }

                            // An empty Tips hides the tip line. Otherwise TipsColor must be a
                            // string Color.parseColor accepts, such as #RRGGBB, or the parse
                            // throws.
                            if (!TextUtils.isEmpty(total.getTips())) {
                                tv_total_tips.setVisibility(View.VISIBLE);
                                tv_total_tips.setTextColor(Color.parseColor(total.getTipsColor()));

                                if (total.getList3() != null && total.getList3().size() > 0) {
                                    // StrIndex holds start and length separated by a comma; for
                                    // example 3,4 makes characters 3 to 6 clickable (end 3 + 4 =
                                    // 7, exclusive). Both numbers must parse, and the span must
                                    // lie inside Tips, or setSpan throws.
                                    String[] strIndex = total.getList3().get(0).getStrIndex().split(",");
                                    SpannableStringBuilder builder = new SpannableStringBuilder(total.getTips());
                                    builder.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            // A tap looks up the menu whose id is the first list3
                                            // entry's MenuId in the offline database and opens it
                                            // through atyGridView.clickStartAty.
                                            OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                                            GridViewItemInfo menuGuide = dbHelper.queryMenuGuideByMenuId(total.getList3().get(0).getMenuId());
                                            atyGridView.clickStartAty(menuGuide, context, 0);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            // The link is drawn in the entry's Color with the
                                            // underline turned off, so only color marks it.
                                            ds.setColor(CommonUtils.parseColor(total.getList3().get(0).getColor()));
                                            ds.setUnderlineText(false);
                                        }

                                    }, Integer.parseInt(strIndex[0]), Integer.parseInt(strIndex[0]) + Integer.parseInt(strIndex[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv_total_tips.setText(builder);
                                    // A ClickableSpan receives taps only when the TextView uses
                                    // LinkMovementMethod.
                                    tv_total_tips.setMovementMethod(LinkMovementMethod.getInstance());

                                } else {
                                    tv_total_tips.setText(total.getTips());
                                }

                            } else {
                                tv_total_tips.setVisibility(View.GONE);
                            }

                            // The header bar's GradientDrawable is recolored with the tapped
                            // type's color, so the totals panel matches its tile.
                            final GradientDrawable drawable = (GradientDrawable) view_total.getBackground();
                            drawable.setColor(CommonUtils.parseColor(bgColor));
                            view_total.setBackgroundDrawable(drawable);

                        } else if (TextUtils.equals(total.getIsOk(), "5")) {
                            LogoutDialog logoutDialog = new LogoutDialog(AtyCalendar.this, total.getMsg());
                            logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }
                            });
                            logoutDialog.show();
                        } else {
                            // Any IsOk other than 1 or 5 shows the server message in tv_detail_tip
                            // while the totals panel stays hidden.
                            tv_detail_tip.setText(total.getMsg());
                            tv_detail_tip.setVisibility(View.VISIBLE);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                closeDialog();
                tv_detail_tip.setText(getResources().
                        getString(R.string.network_connection_abnormal));
                tv_detail_tip.setVisibility(View.VISIBLE);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyCalendar.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 适配器
    ///////////////////////////////////////////////////////////////////////////
    class WeekHeaderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            String[] week = {mContext.getResources().getString(R.string.one),
                    mContext.getResources().getString(R.string.two),
                    mContext.getResources().getString(R.string.three),
                    mContext.getResources().getString(R.string.four),
                    mContext.getResources().getString(R.string.five),
                    mContext.getResources().getString(R.string.six),
                    mContext.getResources().getString(R.string.day)};


            // The header has exactly seven columns; getItem and getView index the same seven
            // labels by position.
            return 7;
        }

        @Override
        public Object getItem(int position) {
            String[] week = {mContext.getResources().getString(R.string.one),
                    mContext.getResources().getString(R.string.two),
                    mContext.getResources().getString(R.string.three),
                    mContext.getResources().getString(R.string.four),
                    mContext.getResources().getString(R.string.five),
                    mContext.getResources().getString(R.string.six),
                    mContext.getResources().getString(R.string.day)};


            return week[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeekViewHolder wvh = null;
            if (convertView == null) {
                // Rows are inflated once and then reused through the view holder stored in the
                // tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.aty_my_calender_week_item, null);

                wvh = new WeekViewHolder();
                wvh.label = convertView.findViewById(R.id.tv_week_item);
                convertView.setTag(wvh);
            } else {
                wvh = (WeekViewHolder) convertView.getTag();


            }
            // Positions 0 to 4 take the normal day color and 5 to 6 the theme color. With
            // loadCalendar's Monday-first padding, Sunday lands in column 6 and Saturday in column
            // 5, so those are the two theme-colored columns.
            if (position < 5) {
                wvh.label.setTextColor(AtyCalendar.this.getResources().getColor(R.color.calendar_day_color));
            } else {
                wvh.label.setTextColor(AtyCalendar.this.getResources().getColor(R.color.theme));
            }

            String[] week = {mContext.getResources().getString(R.string.one),
                    mContext.getResources().getString(R.string.two),
                    mContext.getResources().getString(R.string.three),
                    mContext.getResources().getString(R.string.four),
                    mContext.getResources().getString(R.string.five),
                    mContext.getResources().getString(R.string.six),
                    mContext.getResources().getString(R.string.day)};

            wvh.label.setText(week[position]);


            return convertView;
        }

        class WeekViewHolder {
            TextView label;
        }
    }

    /**
     * Draws one grid cell per calenderList entry. Blank cells are empty and not clickable. Day
     * cells show their number or the today label, the day's icons, the selection highlight and a
     * tinted row for DateType 2.
     */
    class CalendarAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CalendarBaseDay> calendarList;
        private List<CalendarBaseDayFlag> flagList;

        public CalendarAdapter(Context context, List<CalendarBaseDay> calendarList, List<CalendarBaseDayFlag> flagList) {
            this.inflater = LayoutInflater.from(context);
            this.calendarList = calendarList;
            this.flagList = flagList;
        }

        @Override
        public int getCount() {
            return calendarList.size();
        }

        @Override
        public Object getItem(int position) {
            return calendarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder dvh = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_calender_day, null);

                dvh = new DayViewHolder();
                // The holder keeps the row, the day text and the five icon views so recycled cells
                // skip repeated findViewById calls.
                dvh.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_day);
                dvh.dayText = (TextView) convertView.findViewById(R.id.tv_day);
                dvh.overIcon = (ImageView) convertView.findViewById(R.id.iv_over_time);
                dvh.absentIcon = (ImageView) convertView.findViewById(R.id.iv_absent_time);
                dvh.birthIcon = (ImageView) convertView.findViewById(R.id.iv_birth_time);
                dvh.salaryIcon = (ImageView) convertView.findViewById(R.id.iv_salary_time);
                dvh.memoIcon = (ImageView) convertView.findViewById(R.id.iv_note_time);
                convertView.setTag(dvh);
            } else {
                dvh = (DayViewHolder) convertView.getTag();
            }
            CalendarBaseDay day = calendarList.get(position);
            String salaryUrl = null;
            String overtimeUrl = null;
            String exceptionUrl = null;
            String memoUrl = null;
            String birthdayUrl = null;
            // Each branch sets every icon and click state it uses, because recycled views may
            // still carry values from another cell.
            if (day.isDay) {
                // Today's cell shows the this1 label on the round today background instead of its
                // number.
                if (TextUtils.equals(day.getWorkDate(), timeForDay)) {
                    dvh.dayText.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                    dvh.dayText.setText(mContext.getResources().getString(R.string.this1));
                    dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.white));
                } else {
                    // The day number is the last slash-separated part of WorkDate, so a date
                    // ending in /07 shows 07.
                    String[] ss = day.getWorkDate().split("/");
                    dvh.dayText.setText(ss[ss.length - 1]);
                    dvh.dayText.setBackgroundResource(R.color.transparent);
                    dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.calendar_day_color));

                }
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Each cell walks the full legend list to find the icon URL for each type:
                // IconType 1 salary, 2 overtime, 3 exception, 4 memo, 5 birthday. When a type
                // appears more than once, the later entry's URL wins; a type with no entry leaves
                // its URL null.
                for (CalendarBaseDayFlag bean : flagList) {
                    if ("1".equals(bean.getIconType())) {
                        salaryUrl = bean.getIconImg();
                    } else if ("2".equals(bean.getIconType())) {
                        overtimeUrl = bean.getIconImg();
                    } else if ("3".equals(bean.getIconType())) {
                        exceptionUrl = bean.getIconImg();
                    } else if ("4".equals(bean.getIconType())) {
                        memoUrl = bean.getIconImg();
                    } else if ("5".equals(bean.getIconType())) {
                        birthdayUrl = bean.getIconImg();
                    }
                }
                // Each day flag equal to 1 loads its icon and makes it visible; any other value
                // hides the icon with INVISIBLE, so the cell layout keeps its size.
                if ("1".equals(day.getIsOvertime())) {
                    loadIcon(dvh.overIcon, overtimeUrl);
                } else {
                    dvh.overIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(day.getIsException())) {
                    loadIcon(dvh.absentIcon, exceptionUrl);
                } else {
                    dvh.absentIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(day.getIsBirthday())) {
                    loadIcon(dvh.birthIcon, birthdayUrl);
                } else {
                    dvh.birthIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(day.getIsSalaryDate())) {
                    loadIcon(dvh.salaryIcon, salaryUrl);
                } else {
                    dvh.salaryIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(day.getIsMemo())) {
                    loadIcon(dvh.memoIcon, memoUrl);
                } else {
                    dvh.memoIcon.setVisibility(View.INVISIBLE);
                }
                // A fresh listener captures this position and day, so each day cell reports its
                // own index on tap.
                dvh.rowLayout.setOnClickListener(new DayClickListener(position, day));
                dvh.rowLayout.setClickable(true);

            } else {
                dvh.overIcon.setVisibility(View.INVISIBLE);
                dvh.absentIcon.setVisibility(View.INVISIBLE);
                dvh.birthIcon.setVisibility(View.INVISIBLE);
                dvh.salaryIcon.setVisibility(View.INVISIBLE);
                dvh.memoIcon.setVisibility(View.INVISIBLE);

                dvh.dayText.setText("");
                dvh.dayText.setBackgroundResource(R.color.transparent);

                // Blank cells lose both their listener and clickability, so tapping padding does
                // nothing.
                dvh.rowLayout.setClickable(false);
                dvh.rowLayout.setOnClickListener(null);
            }

            // With a tapped position, only that cell gets the round highlight: theme color if it
            // is today, gray otherwise, each with white text. Other cells go back to a transparent
            // background, with theme text for today and for DateType 2 days.
            if (pressedPos >= 0) {
                if (pressedPos == position) {
                    if (timeForDay.equals(day.getWorkDate())) {
                        dvh.dayText.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                        // setBackgroundResource installs the round drawable, and recoloring it
                        // through getBackground turns the same shape into the selection color.
                        GradientDrawable drawable = (GradientDrawable) dvh.dayText.getBackground();
                        drawable.setColor(AtyCalendar.this.getResources().getColor(R.color.theme));
                        dvh.dayText.setBackgroundDrawable(drawable);
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.white));
                    } else {
                        dvh.dayText.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                        GradientDrawable drawable = (GradientDrawable) dvh.dayText.getBackground();
                        drawable.setColor(AtyCalendar.this.getResources().getColor(R.color.gray_splitter_bg));
                        dvh.dayText.setBackgroundDrawable(drawable);
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.white));
                    }
                } else {
                    if (timeForDay.equals(day.getWorkDate())) {
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.theme));
                    }else {
                        if ("2".equals(day.getDateType())) {
                            dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.theme));
                        } else {
                            dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.calendar_day_color));
                        }
                    }
                    dvh.dayText.setBackgroundResource(R.color.transparent);
                }

            } else {
                // In both branches pressedDay ends up equal to str_date, so before any tap the
                // highlighted cell is the day whose WorkDate matches the selected date.
                String pressedDay = null;
                if (timeForDay.equals(str_date)) {
                    pressedDay = timeForDay;
                } else {
                    pressedDay = str_date;
                }
                if (pressedDay.equals(day.getWorkDate())) {
                    if (timeForDay.equals(day.getWorkDate())) {
                        dvh.dayText.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                        GradientDrawable drawable = (GradientDrawable) dvh.dayText.getBackground();
                        drawable.setColor(AtyCalendar.this.getResources().getColor(R.color.theme));
                        dvh.dayText.setBackgroundDrawable(drawable);
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.white));
                    } else {
                        dvh.dayText.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                        GradientDrawable drawable = (GradientDrawable) dvh.dayText.getBackground();
                        drawable.setColor(AtyCalendar.this.getResources().getColor(R.color.gray_splitter_bg));
                        dvh.dayText.setBackgroundDrawable(drawable);
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.white));
                    }
                } else {
                    if (timeForDay.equals(day.getWorkDate())) {
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.theme));
                    } else if ("2".equals(day.getDateType())) {
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.theme));
                    } else {
                        dvh.dayText.setTextColor(AtyCalendar.this.getResources().getColor(R.color.calendar_day_color));
                    }
                    dvh.dayText.setBackgroundResource(R.color.transparent);
                }

            }

            // DateType 2 days get the calender_01 row color, and all other cells white. This runs
            // after the highlight code, so it sets the row, not the day text.
            if ("2".equals(day.getDateType())) {
                dvh.rowLayout.setBackgroundColor(AtyCalendar.this.getResources().getColor(R.color.calender_01));
            } else {
                dvh.rowLayout.setBackgroundColor(AtyCalendar.this.getResources().getColor(R.color.white));
            }
            return convertView;
        }

        class DayViewHolder {
            RelativeLayout rowLayout;
            TextView dayText;
            ImageView overIcon;
            ImageView absentIcon;
            ImageView birthIcon;
            ImageView salaryIcon;
            ImageView memoIcon;
        }

        /**
         * Handles taps on day cells; only real days receive this listener.
         */
        class DayClickListener implements View.OnClickListener {
            private int position;
            private CalendarBaseDay day;

            public DayClickListener(int position, CalendarBaseDay day) {
                this.position = position;
                this.day = day;
            }

            @Override
            public void onClick(View v) {
                // A second tap on the already selected cell is ignored, so the same detail is not
                // requested twice.
                if (day.isDay && position != pressedPos) {
                    pressedPos = position;
                    // pressedPos is updated before the redraw so getView moves the highlight to
                    // the new cell.
                    calenderAdapter.notifyDataSetChanged();
                    // The date comes from calenderList at this position, the same list the adapter
                    // draws.
                    str_date = calenderList.get(position).getWorkDate();
                    loadDetail(str_date);
                    // Clearing every tile flag removes the selected-tile look, since loadDetail
                    // hides the totals panel that a tile opened.
                    for (int i = 0; i < dayTypeList.size(); i++) {
                        dayTypeList.get(i).setFlag(false);
                    }
                    if (monthTotalAdapter != null) {
                        monthTotalAdapter.notifyDataSetChanged();
                    }
                }

            }
        }

        /**
         * The icon is made visible right after its load starts, undoing the INVISIBLE a recycled
         * cell may carry.
         */
        private void loadIcon(ImageView icon, String url) {
            ImageLoader2.getInstance().loadContext(context, url, icon);
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the summary tiles, one per day type, with the name and value on the type's color; the
     * selected tile is drawn inverted. It holds the activity's dayTypeList.
     */
    class TotalTypeAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CalendarBaseDayType> dayTypeList;

        public TotalTypeAdapter(Context context, List<CalendarBaseDayType> dayTypeList) {
            this.inflater = LayoutInflater.from(context);
            this.dayTypeList = dayTypeList;
        }

        @Override
        public int getCount() {
            return dayTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return dayTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TotalTypeHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_calender_week_item, null);
                holder = new TotalTypeHolder(convertView.findViewById(R.id.tv_week_item),
                        convertView.findViewById(R.id.tv_week_item_time),
                        convertView.findViewById(R.id.ly_week_item));
                convertView.setTag(holder);
            } else {
                holder = (TotalTypeHolder) convertView.getTag();
            }

            CalendarBaseDayType dayType = dayTypeList.get(position);
            // Long names shrink only when there are more than four tiles: 4 to 5 characters use
            // 11sp, 6 or more use 9sp, and everything else uses 13sp. For example, five tiles with
            // a 6-character name give 9sp.
            if (getCount() > 4 && dayType.getTypeName().length() > 3 && dayType.getTypeName().length() < 6) {
                holder.nameView.setTextSize(11);
            } else if (getCount() > 4 && dayType.getTypeName().length() > 5) {
                holder.nameView.setTextSize(9);
            } else {
                holder.nameView.setTextSize(13);
            }
            holder.nameView.setText(dayType.getTypeName());
            holder.valueView.setText(dayType.getTypeValue());
            // The selected tile gets a white fill with text in the type color; every other tile
            // gets a type-colored fill with white text.
            if (dayType.isFlag()) {
                GradientDrawable drawable = (GradientDrawable) holder.layout.getBackground();
                drawable.setColor(AtyCalendar.this.getResources().getColor(R.color.white));
                holder.layout.setBackgroundDrawable(drawable);
                holder.nameView.setTextColor(CommonUtils.parseColor(dayType.getBgColor()));
                holder.valueView.setTextColor(CommonUtils.parseColor(dayType.getBgColor()));
            } else {
                GradientDrawable drawable = (GradientDrawable) holder.layout.getBackground();
                drawable.setColor(CommonUtils.parseColor(dayType.getBgColor()));
                holder.layout.setBackgroundDrawable(drawable);
                holder.nameView.setTextColor(AtyCalendar.this.getResources().getColor(R.color.white));
                holder.valueView.setTextColor(AtyCalendar.this.getResources().getColor(R.color.white));
            }
            // The listener stores only the index and reads dayTypeList when tapped, so it follows
            // the list's current contents.
            holder.layout.setOnClickListener(new TotalTypeClickListener(position));
            return convertView;
        }

        class TotalTypeHolder {
            TextView nameView = null;
            TextView valueView = null;
            LinearLayout layout = null;

            public TotalTypeHolder(TextView nameView, TextView valueView, LinearLayout layout) {
                super();
                this.nameView = nameView;
                this.valueView = valueView;
                this.layout = layout;
            }

        }


    }

    /**
     * Marks the tapped tile as the only selected one and loads that type's totals.
     */
    private class TotalTypeClickListener implements View.OnClickListener {
        private int index;

        public TotalTypeClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < dayTypeList.size(); i++) {
                if (i == index) {
                    dayTypeList.get(i).setFlag(true);
                } else {
                    dayTypeList.get(i).setFlag(false);
                }

            }
            // The tiles are redrawn before the request is posted, so the selection shows even
            // while the totals load.
            monthTotalAdapter.notifyDataSetChanged();
            // The type's color is passed along so the totals header bar matches the tile.
            initTotalType(dayTypeList.get(index).getTypeId(), dayTypeList.get(index).getBgColor());
        }

    }

    /**
     * Handles taps on a detail row's icon. Rows in the group with type id 0 open a menu of request
     * forms next to the icon; rows in other groups open the sign log for the row's form code.
     */
    class DetailItemClickListener implements View.OnClickListener {
        private ImageView imageView;
        private DayDetailTotalItem detail;
        private String typeId;

        public DetailItemClickListener(ImageView imageView, DayDetailTotalItem detail, String typeId) {
            this.imageView = imageView;
            this.detail = detail;
            this.typeId = typeId;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.equals(typeId, "0")) {
                final ActionPopup actionPopup = new ActionPopup(AtyCalendar.this);
                actionPopup.setCallback(new ActionPopup.ActionCallback() {
                    @Override
                    public String getDefaultChoice() {
                        return null;
                    }

                    @Override
                    public void onChoice(String choice) {
                        // Choice 1 opens the showFour form, 2 the showThree form and 3 the showTwo
                        // form; any other choice does nothing.
                        if (TextUtils.equals(choice, "1")) {
                            showFour();
                        } else if (TextUtils.equals(choice, "2")) {
                            showThree();
                        } else if (TextUtils.equals(choice, "3")) {
                            showTwo();
                        }

                    }
                });

                // measure(0, 0) uses UNSPECIFIED specs, giving the popup's natural size before it
                // is shown, which the offsets below need.
                actionPopup.getContentView().measure(0, 0);

                int measuredWidth = actionPopup.getContentView().getMeasuredWidth();
                int measuredHeight = actionPopup.getContentView().getMeasuredHeight();

                // Anchored to the tapped row icon. The negative offsets put the popup left
                // of the anchor by its full width and lift it by its height less 15px.
                actionPopup.showAsDropDown(imageView, -measuredWidth, -(measuredHeight - 15));
            } else {
                // The provider passes this row's FormCode, so the popup loads the sign log for
                // that form.
                SignLogPopupWindow popup = new SignLogPopupWindow(AtyCalendar.this, keyUrl);
                popup.show(new SignLogPopupWindow.FormCodeProvider() {
                    @Override
                    public String getFormCode() {
                        return detail.getFormCode();
                    }
                });

                // Popups are shown only while the activity is not finishing.
                if (!isFinishing()) {
                    popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        }

    }

    /**
     * Opens the sign log popup for a totals row's FormCode, centered on the window.
     */
    class FormClickListener implements View.OnClickListener {
        private ImageView imageView;
        private String formCode;

        public FormClickListener(ImageView imageView, String formCode) {
            super();
            this.imageView = imageView;
            this.formCode = formCode;
        }

        @Override
        public void onClick(View v) {
            SignLogPopupWindow popup = new SignLogPopupWindow(AtyCalendar.this, keyUrl);
            popup.show(new SignLogPopupWindow.FormCodeProvider() {
                @Override
                public String getFormCode() {
                    return formCode;
                }
            });
            if (!isFinishing()) {
                popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

        }

    }

    /**
     * Opens an InfoPopup centered on the window, showing the URL given when the listener was
     * created.
     */
    class InfoClickListener implements View.OnClickListener {
        private String url;

        public InfoClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            InfoPopup popup = new InfoPopup(AtyCalendar.this, keyUrl);
            popup.setUrlProvider(new InfoPopup.UrlProvider() {
                @Override
                public String getUrl() {
                    return url;
                }
            });
            if (!isFinishing()) {
                popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

        }

    }

    /**
     * Draws each totals head: title, value, info text and icon, and a nested grid of key-value
     * pairs when the head carries any.
     */
    class TotalHeadAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<TotalHead> headList;

        public TotalHeadAdapter(Context context, List<TotalHead> headList) {
            this.inflater = LayoutInflater.from(context);
            this.headList = headList;
        }

        @Override
        public int getCount() {
            return headList.size();
        }

        @Override
        public Object getItem(int position) {
            return headList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TotalHeadHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_calender_total_head, null);
                holder = new TotalHeadHolder(convertView.findViewById(R.id.tv_title),
                        convertView.findViewById(R.id.tv_content), convertView.findViewById(R.id.gridview_head_item),
                        convertView.findViewById(R.id.tv_info), convertView.findViewById(R.id.img_info));
                convertView.setTag(holder);
            } else {
                holder = (TotalHeadHolder) convertView.getTag();
            }
            TotalHead head = headList.get(position);
            holder.titleView.setText(head.getTitle());
            holder.valueView.setText(head.getTitleValue());
            holder.infoView.setText(head.getInfo());
            // All three texts are set to 14sp on every bind, so recycled rows keep a uniform size.
            holder.titleView.setTextSize(14);
            holder.valueView.setTextSize(14);
            holder.infoView.setTextSize(14);
            holder.titleView.setTextColor(getResources().getColor(R.color.calendar_day_color));

            // With no TitleValueColor, the value and info texts keep whatever color the recycled
            // view already has.
            if (!TextUtils.isEmpty(head.getTitleValueColor())) {
                holder.valueView.setTextColor(CommonUtils.parseColor(head.getTitleValueColor()));
                holder.infoView.setTextColor(CommonUtils.parseColor(head.getTitleValueColor()));
            }
            Glide.with(AtyCalendar.this).load(head.getInfoIcon()).into(holder.iconView);

            // The nested grid gets a new adapter and one column per item, so all of a head's pairs
            // share one row.
            if (head.getList() != null && head.getList().size() > 0) {
                holder.gridView.setVisibility(View.VISIBLE);
                TotalHeadItemAdapter adapter = new TotalHeadItemAdapter(context, head.getList());
                holder.gridView.setNumColumns(head.getList().size());
                holder.gridView.setAdapter(adapter);
            } else {
                holder.gridView.setVisibility(View.GONE);
            }

            // The info text and the icon both open the same InfoUrl.
            holder.infoView.setOnClickListener(new InfoClickListener(head.getInfoUrl()));
            holder.iconView.setOnClickListener(new InfoClickListener(head.getInfoUrl()));
            return convertView;
        }

        class TotalHeadHolder {
            TextView titleView = null;
            TextView valueView = null;
            MyGridView gridView = null;
            TextView infoView = null;
            ImageView iconView = null;

            public TotalHeadHolder(TextView titleView, TextView valueView,
                                   MyGridView gridView, TextView infoView, ImageView iconView) {
                super();
                this.titleView = titleView;
                this.valueView = valueView;
                this.gridView = gridView;
                this.infoView = infoView;
                this.iconView = iconView;
            }

        }
    }

    /**
     * Draws the key-value pairs inside one totals head; key and value share the item's
     * ItemValueColor.
     */
    class TotalHeadItemAdapter extends BaseAdapter {
        private List<TotalHeadItem> headItemList;
        private LayoutInflater inflater;

        public TotalHeadItemAdapter(Context context, List<TotalHeadItem> headItemList) {
            this.inflater = LayoutInflater.from(context);
            this.headItemList = headItemList;
        }

        @Override
        public int getCount() {
            return headItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return headItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView titleView, valueView;
            // A new row stores a holder in its tag; a recycled row reads its views back from that
            // holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_calender_total_head_item, null);
                titleView = convertView.findViewById(R.id.tv_title);
                valueView = convertView.findViewById(R.id.tv_content);
                convertView.setTag(new TotalHeadItemHolder(titleView, valueView));
            } else {
                TotalHeadItemHolder holder = (TotalHeadItemHolder) convertView.getTag();
                titleView = holder.titleView;
                valueView = holder.valueView;
            }

            TotalHeadItem headItem = headItemList.get(position);
            titleView.setText(headItem.getItemKey());
            valueView.setText(headItem.getItemValue());
            titleView.setTextColor(CommonUtils.parseColor(headItem.getItemValueColor()));
            valueView.setTextColor(CommonUtils.parseColor(headItem.getItemValueColor()));

            return convertView;
        }

        class TotalHeadItemHolder {
            TextView titleView = null;
            TextView valueView = null;

            public TotalHeadItemHolder(TextView titleView, TextView valueView) {
                super();
                this.titleView = titleView;
                this.valueView = valueView;
            }

        }
    }

    /**
     * Draws each detail group: a title, a color bar and a collapsible list of rows. Every bind
     * starts the group expanded, and the arrow or title toggles it.
     */
    private class DayDetailAdapter extends ClickableListAdapter<DayDetailTotal> {
        public DayDetailAdapter(int layoutId, List<DayDetailTotal> dataList) {
            super(layoutId, dataList);
        }

        @Override
        public void bind(int position, final DayDetailTotal b, ViewHolderHelper row) {
            WatermarkView water_view = row.findView(R.id.water_view);
            TextView tv_title = row.findView(R.id.tv_title);
            WaterMarkRotate water_mark = row.findView(R.id.water_mark);

            View colorView = row.findView(R.id.colorView);

            ImageView imageView = row.findView(R.id.iv_arrow);
            NestFullListView lv_per = row.findView(R.id.lv_per);
            View view_01 = row.findView(R.id.view_01);

            tv_title.setText(b.getTypeName());

            // The divider and watermark show only when the group has rows.
            if (b.getList() != null && b.getList().size() > 0) {
                view_01.setVisibility(View.VISIBLE);
                water_view.setVisibility(View.VISIBLE);
            } else {
                view_01.setVisibility(View.GONE);
                water_view.setVisibility(View.GONE);
            }

            // A new child adapter is built on every bind from the group's list, so the rows always
            // match the current group.
            lv_per.setAdapter(new ClickableListAdapter<DayDetailTotalItem>(R.layout.aty_calender_detail_item, b.getList()) {
                @Override
                public void bind(int position, DayDetailTotalItem b2, ViewHolderHelper row) {
                    FrameLayout fl_water_mark1 = row.findView(R.id.fl_water_mark1);
                    TextView tv_water_mark1 = row.findView(R.id.tv_water_mark1);
                    TextView tv_water_mark2 = row.findView(R.id.tv_water_mark2);
                    TextView tv_key = row.findView(R.id.tv_key);
                    TextView tv_value = row.findView(R.id.tv_value);
                    TextView tv_status = row.findView(R.id.tv_status);
                    ImageView img_pic = row.findView(R.id.img_pic);
                    tv_key.setText(b2.getTitle());
                    tv_value.setText(b2.getValue());
                    tv_status.setText(b2.getStatus());
                    // IsBold 1 rows use the default day color for the key at 14sp; other rows take
                    // FontColor for the key at 13sp.
                    if (TextUtils.equals(b2.getIsBold(), "1")) {
                        tv_key.setTextColor(getResources().getColor(R.color.calendar_day_color));
                        tv_key.setTextSize(14);
                        tv_value.setTextSize(14);
                        tv_status.setTextSize(14);
                    } else {
                        tv_key.setTextColor(CommonUtils.parseColor(b2.getFontColor()));

                        tv_key.setTextSize(13);
                        tv_value.setTextSize(13);
                        tv_status.setTextSize(13);
                    }

                    // Even positions (0, 2, 4) show the watermark with the user token and account;
                    // odd positions hide it.
                    if (position % 2 == 0) {
                        fl_water_mark1.setVisibility(View.VISIBLE);
                        tv_water_mark1.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                        tv_water_mark2.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());

                    } else {
                        fl_water_mark1.setVisibility(View.GONE);
                    }

                    tv_value.setTextColor(CommonUtils.parseColor(b2.getFontColor()));
                    ImageLoader2.getInstance().load(AtyCalendar.this, b2.getIconUrl(), img_pic);
                    // A row with an IconUrl shows its status in red; a row without one uses the
                    // row's FontColor.
                    if (!TextUtils.isEmpty(b2.getIconUrl())) {
                        tv_status.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tv_status.setTextColor(CommonUtils.parseColor(b2.getFontColor()));
                    }

                    // The icon listener gets the group's TypeId, which decides between the form
                    // menu and the sign log.
                    img_pic.setOnClickListener(new DetailItemClickListener(img_pic, b2, b.getTypeId()));
                }
            });

            // Each bind shows the list and the rotated watermark, so a rebound group appears
            // expanded whatever state it had before.
            lv_per.setVisibility(View.VISIBLE);
            water_mark.setVisibility(View.VISIBLE);
            final GradientDrawable gradientDrawable = (GradientDrawable) colorView.getBackground();
            // ColorValue is trimmed before parsing, so surrounding spaces in the value do not
            // affect the color.
            gradientDrawable.setColor(CommonUtils.parseColor((b.getColorValue().trim())));
            colorView.setBackgroundDrawable(gradientDrawable);

            // One listener serves both the arrow and the title, so either one collapses or expands
            // the group.
            DetailToggleListener l = new DetailToggleListener(lv_per, imageView, water_view, b, water_mark);
            imageView.setOnClickListener(l);
            tv_title.setOnClickListener(l);
        }
    }

    /**
     * Draws the rows of the totals list with the same bold, watermark and status-color rules as
     * the detail rows; the icon opens the sign log for the row's FormCode.
     */
    private class TotalItemAdapter extends ClickableListAdapter<TotalItem> {
        public TotalItemAdapter(int layoutId, List<TotalItem> dataList) {
            super(layoutId, dataList);
        }

        @Override
        public void bind(int position, TotalItem b, ViewHolderHelper row) {
            FrameLayout fl_water_mark1 = row.findView(R.id.fl_water_mark1);
            TextView tv_water_mark1 = row.findView(R.id.tv_water_mark1);
            TextView tv_water_mark2 = row.findView(R.id.tv_water_mark2);

            TextView tv_key = row.findView(R.id.tv_key);
            TextView tv_value = row.findView(R.id.tv_value);
            TextView tv_status = row.findView(R.id.tv_status);
            ImageView img_pic = row.findView(R.id.img_pic);
            tv_key.setText(b.getTitle());
            tv_value.setText(b.getValue());
            tv_status.setText(b.getStatus());

            if (TextUtils.equals(b.getIsBold(), "1")) {
                tv_key.setTextColor(getResources().getColor(R.color.calendar_day_color));
                tv_key.setTextSize(14);
                tv_value.setTextSize(14);
                tv_status.setTextSize(14);
            } else {
                tv_key.setTextColor(CommonUtils.parseColor(b.getFontColor()));
                tv_key.setTextSize(13);
                tv_value.setTextSize(13);
                tv_status.setTextSize(13);
            }

            if (position % 2 == 0) {

                fl_water_mark1.setVisibility(View.VISIBLE);
                tv_water_mark1.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                tv_water_mark2.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());

            } else {
                fl_water_mark1.setVisibility(View.GONE);
            }

            tv_value.setTextColor(CommonUtils.parseColor(b.getFontColor()));
            ImageLoader2.getInstance().load(AtyCalendar.this, b.getIconUrl(), img_pic);
            if (!TextUtils.isEmpty(b.getIconUrl())) {
                tv_status.setTextColor(getResources().getColor(R.color.red));
            } else {
                tv_status.setTextColor(CommonUtils.parseColor(b.getFontColor()));
            }

            img_pic.setOnClickListener(new FormClickListener(img_pic, b.getFormCode()));
        }
    }

    class DetailToggleListener implements View.OnClickListener {
        private ImageView arrowView;
        private NestFullListView detailList;
        private MyListView legacyList;
        private WatermarkView watermark;
        private WaterMarkRotate rotateMark;
        private DayDetailTotal total;

        public DetailToggleListener(MyListView legacyList, ImageView arrowView) {
            this.legacyList = legacyList;
            this.arrowView = arrowView;
        }

        /**
         * Holds the views of one detail group and the group itself, which onClick checks for rows
         * when expanding.
         */
        public DetailToggleListener(NestFullListView detailList, ImageView arrowView, WatermarkView watermark, DayDetailTotal total, WaterMarkRotate rotateMark) {
            this.detailList = detailList;
            this.arrowView = arrowView;
            this.watermark = watermark;
            this.rotateMark = rotateMark;
            this.total = total;
        }

        /**
         * A visible list collapses with its watermarks and gets the right arrow. A hidden one
         * expands with the down arrow, and the watermark shows only if the group has rows.
         */
        @Override
        public void onClick(View v) {
            if (detailList.getVisibility() == View.VISIBLE) {
                detailList.setVisibility(View.GONE);
                watermark.setVisibility(View.GONE);
                rotateMark.setVisibility(View.GONE);
                arrowView.setImageResource(R.drawable.calendar_to_right_gray);
            } else {
                if (total.getList() != null && total.getList().size() > 0) {
                    watermark.setVisibility(View.VISIBLE);
                } else {
                    watermark.setVisibility(View.GONE);
                }
                detailList.setVisibility(View.VISIBLE);
                rotateMark.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.calendar_to_down_gray);
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件管理
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // Central click handler; the views in initView, the banner and the popups' anchors
        // register this activity as their listener.
        switch (v.getId()) {
            case R.id.gifImageView:
                clickImgAD();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_last:
                // The date DateUtils3 returns replaces newCalendar, and initData then reloads
                // everything for that date's month.
                newCalendar = DateUtils3.getCycleStartDate(newCalendar);
                initData();
                break;
            case R.id.btn_next:
                newCalendar = DateUtils3.getCycleEndDate(newCalendar);
                initData();
                break;
            case R.id.img_menu_add:
                // When the month response supplies a MemoUrl, the memo page opens in
                // AtyWebViewTBS; otherwise AtyMemorandumList opens. Both use request code 1, so a
                // RESULT_OK return reloads the month.
                if (calendarBase != null && !TextUtils.isEmpty(calendarBase.getMemoUrl())) {
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    TMenuGuide menuGuide = new GridViewItemInfo();
                    // The selected date is appended to MemoUrl exactly as stored, yyyy/MM/dd with
                    // slashes.
                    menuGuide.setWebURL(calendarBase.getMemoUrl() + str_date);
                    intent.putExtra("itemInfo", menuGuide);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, AtyMemorandumList.class);
                    intent.putExtra("str_date", str_date);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_to_do_thing:
                // The entry is hidden first and the popup is posted to run after this click
                // finishes; onPicked shows the entry again if the popup is not closed.
                tv_to_do_thing.setVisibility(View.GONE);
                tv_to_do_thing.post(new Runnable() {
                    @Override
                    public void run() {
                        final JobListPopup jobListPopup = new JobListPopup(AtyCalendar.this);
                        jobListPopup.initWith(new JobListPopup.JobListCallback() {
                            @Override
                            public List<JobItem> getJobs() {
                                return jobItems;
                            }

                            @Override
                            public void onPicked(boolean closed) {
                                if (closed) {
                                    tv_to_do_thing.setVisibility(View.GONE);
                                } else {
                                    tv_to_do_thing.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        if (!isFinishing()) {
                            jobListPopup.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
                        }
                    }
                });


                break;
            // The four bottom slots open the forms of showOne to showFour; each reads the list4
            // entry at the same position for its verification mode.
            case R.id.ly_01:
                showOne();
                break;
            case R.id.ly_02:
                showTwo();
                break;
            case R.id.ly_03:
                showThree();
                break;
            case R.id.ly_04:
                showFour();
                break;
            case R.id.img_suspend:
            case R.id.tv_name_suspend:
                toClass();
                break;
            case R.id.img_close:
                // The close icon hides the whole ad block, so the ad cannot be tapped again until
                // the screen is recreated.
                rl_close.setVisibility(View.GONE);
                break;
            case R.id.rl_close:
                // Tapping the ad opens its aDUrl in AtyWebView02 titled with the entry's name; an
                // empty aDUrl does nothing.
                if (!TextUtils.isEmpty(bean.getaDUrl())) {
                    Intent intent = new Intent(this, AtyWebView02.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName(bean.getName());
                    info.setWebURL(bean.getaDUrl());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    private void toClass() {
        // Nothing happens until SuspendLoadTask has enabled the entry. TabList opens the menu list
        // as a dropdown below the icon, and ToInfo opens the entry's target directly.
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                    final SuspendMenuPopup popup = new SuspendMenuPopup(AtyCalendar.this);
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int position) {

                        }
                    });

                    popup.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                }
            } else if (showType.equals("ToInfo")) {
                // LinkType W opens LinkUrl in AtyWebView02; LinkType N starts the activity class
                // the entry supplies, passing its MenuId; any other type, or N without a class,
                // does nothing.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView02.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName(bean.getName());
                    info.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N") && bean.getAndroidClassName() != null) {
                    Intent intent = new Intent(this, bean.getAndroidClassName());
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuID(bean.getMenuId());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The static calendar listener on SalaryPwdLoginActivity is cleared and the activity
        // unregistered before super finishes it, so neither keeps a reference to this screen.
        SalaryPwdLoginActivity.calendarListener = null;
        app.unregisterActivity(this);
        super.onBackPressed();
    }

    /**
     * function：请假
     */
    private void showThree() {
        // Opens the form of the third bottom slot with the verification mode of list4 position 2,
        // chosen by list position rather than BtnType. One user type (30568) gets
        // VacateApplyPopup; any other gets VacateApplyPopup2. calendarBase must already hold at
        // least three list4 entries.
        String emp_typ = AppPrefs.getUserType(this);
        if (TextUtils.equals(emp_typ, "30568")) {
            VacateApplyPopup vacatePopup = new VacateApplyPopup(AtyCalendar.this, keyUrl, calendarBase.getList4().get(2).getVerficationMode());
            vacatePopup.setDataSource(new VacateApplyPopup.LeaveDataSource() {
                @Override
                public int getLeaveStatus() {
                    return 0;
                }

                @Override
                public void setLeaveStatus(int status) {

                }

                @Override
                public String getEmployeeId() {
                    // getEmployeeId hands the popup str_date with slashes turned into dashes, so
                    // yyyy/MM/dd becomes yyyy-MM-dd. The status getter returns 0 and the setter
                    // does nothing.
                    return str_date.replaceAll("/", "-");
                }
            });
            // INPUT_METHOD_NEEDED plus ADJUST_RESIZE lets the keyboard open for the form's fields
            // and resizes the window around it.
            vacatePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            vacatePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!isFinishing()) {
                vacatePopup.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
            }
        } else {
            VacateApplyPopup2 vacateApplyPopup2 = new VacateApplyPopup2(AtyCalendar.this, keyUrl, calendarBase.getList4().get(2).getVerficationMode());
            vacateApplyPopup2.setDataSource(new VacateApplyPopup2.LeaveDataSource() {
                @Override
                public int getPosition() {
                    return 0;
                }

                @Override
                public void setSelectedPosition(int pos) {

                }

                @Override
                public String getDefaultDate() {
                    return str_date.replaceAll("/", "-");
                }
            });
            vacateApplyPopup2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            vacateApplyPopup2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!isFinishing()) {
                vacateApplyPopup2.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * function：外出
     */
    private void showFour() {
        // Opens the form of the fourth bottom slot with the verification mode at list4 position 3.
        // User type 30568 gets OutForWorkPopup and any other gets OutFormPopup; both start with
        // the selected date in dashed form and index or status 0.
        String emp_typ = AppPrefs.getUserType(this);
        if (TextUtils.equals(emp_typ, "30568")) {
            OutForWorkPopup outForWorkPopup = new OutForWorkPopup(AtyCalendar.this, keyUrl, calendarBase.getList4().get(3).getVerficationMode());
            outForWorkPopup.setDataSource(new OutForWorkPopup.DateProvider() {
                @Override
                public int getIndex() {
                    return 0;
                }

                @Override
                public void setIndex(int index) {

                }

                @Override
                public String getWorkDate() {
                    return str_date.replaceAll("/", "-");
                }
            });
            outForWorkPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            outForWorkPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!isFinishing()) {
                outForWorkPopup.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
            }
        } else {
            OutFormPopup outFormPopup = new OutFormPopup(AtyCalendar.this, keyUrl, calendarBase.getList4().get(3).getVerficationMode());
            outFormPopup.setup(new OutFormPopup.DataProvider() {
                @Override
                public String getDate() {
                    return str_date.replaceAll("/", "-");
                }

                @Override
                public int getStatus() {
                    return 0;
                }

                @Override
                public void setStatus(int status) {

                }
            });

            outFormPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            outFormPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!isFinishing()) {
                outFormPopup.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * function：个人异常申述
     */
    private void showTwo() {
        // Opens the form of the second bottom slot with the verification mode at list4 position 1.
        // User type 30568 gets AbnormalPopupWindow and any other gets AbnormalPopup; both take the
        // selected date with dashes and status or day type 0.
        String emp_typ = AppPrefs.getUserType(this);
        if (TextUtils.equals(emp_typ, "30568")) {
            final AbnormalPopupWindow abnormalPopupWindow = new AbnormalPopupWindow(AtyCalendar.this, keyUrl, calendarBase.getList4().get(1).getVerficationMode());
            abnormalPopupWindow.setDataSource(new AbnormalPopupWindow.AbnormalDataSource() {
                @Override
                public int getStatus() {
                    return 0;
                }

                @Override
                public void setStatus(int status) {

                }

                @Override
                public String getDate() {
                    return str_date.replaceAll("/", "-");
                }
            });
            abnormalPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            abnormalPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!isFinishing()) {
                abnormalPopupWindow.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
            }

        } else {
            final AbnormalPopup abnormalPopup = new AbnormalPopup(AtyCalendar.this, keyUrl, calendarBase.getList4().get(1).getVerficationMode());
            abnormalPopup.setPopupData(new AbnormalPopup.PopupData() {
                @Override
                public int getDayType() {
                    return 0;
                }

                @Override
                public void setDayType(int dayType) {

                }

                @Override
                public String getDate() {
                    return str_date.replaceAll("/", "-");
                }
            });

            abnormalPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            abnormalPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!isFinishing()) {
                abnormalPopup.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
            }
        }

    }

    /**
     * function：加班
     */
    private void showOne() {
        // Opens the overtime form for the first bottom slot with the verification mode at list4
        // position 0, for every user type. The apply date is str_date with dashes, and the
        // selected type starts at 0.
        OvertimeApplyPopup overtimeApplyPopup = new OvertimeApplyPopup(AtyCalendar.this, keyUrl, calendarBase.getList4().get(0).getVerficationMode());
        overtimeApplyPopup.initWithCallback(new OvertimeApplyPopup.OvertimeFormCallback() {
            @Override
            public String getApplyDate() {
                return str_date.replaceAll("/", "-");
            }

            @Override
            public int getSelectedType() {
                return 0;
            }

            @Override
            public void setSelectedType(int type) {
            }
        });
        overtimeApplyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        overtimeApplyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (!isFinishing()) {
            overtimeApplyPopup.showAtLocation((View) findViewById(R.id.frame_parent), Gravity.BOTTOM, 0, 0);
        }


    }

    /**
     * Reports a banner tap to the counting URL in the background and logs the raw reply. A
     * 10-minute timer started before the request asks for cancellation if it is still running when
     * the timer ends.
     */
    class SendRequestTask extends AsyncTask<String, Integer, CommonResult> {
        private LeftTimeTimer leftTimeTimer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, ticking every 1000 ms, so the timer logs up to 600
            // seconds of countdown.
            leftTimeTimer = new LeftTimeTimer(10 * 60 * 1000, 1000);
            leftTimeTimer.start();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            leftTimeTimer.cancel();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult commonResult = null;

            try {
                // The count URL takes the encoded user id, the banner id passed to execute, the
                // encoded device id and the menu id.
                String url = String.format(new UrlConstants().bannerCountUrl, URLEncoder.encode(CommonUtils.encodeText(
                        AppPrefs.getUserId(AtyCalendar.this))), params[0], URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyCalendar.this))
                        , itemInfo.getMenuID());
                System.out.println("---" + url);
                ResponseParser parser = new ResponseParser();
                String resultStr = parser.requestRaw(url);
                AppLog.debugTagged(this.getClass(), resultStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The reply is only logged; the returned result stays null, and onPostExecute uses it
            // only to stop the timer.
            return commonResult;
        }

        class LeftTimeTimer extends CountDownTimer {
            public LeftTimeTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) marks the task cancelled without interrupting a request already in
                // progress.
                SendRequestTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs whole seconds left, e.g. 599999 ms gives 599.
                long leftSecond = millisUntilFinished / 1000;
                AppLog.debugTagged(LeftTimeTimer.class, "left time : " + leftSecond);
            }
        }
    }

    /**
     * Shows the logout dialog for an IsOk 5 response; confirm finishes every registered activity
     * and cancel leaves the screen as it is.
     */
    private void isOK5(String msg) {
        final LogoutDialog logoutDialog = new LogoutDialog(context, msg);

        logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                App.getInstance().finishAllActivities();
            }
        });
        logoutDialog.show();
    }

    private void clickImgAD() {
        // IsCount 1 sends a count request for this banner's id before the tap is handled.
        if (bannerDetail.getIsCount().equals("1")) {
            new SendRequestTask().execute(bannerDetail.getId());
        }

        // Type 1 makes the banner non-clickable. Type 2 opens LinkUrl in AtyWebView with a fixed
        // title. Type 3 with IsJumpin 1 treats LinkUrl as a menu id, looks that menu up offline
        // and opens it through atyGridView.inig with the banner's Key.
        if (bannerDetail.getType().equals("1")) {
            gifImageView.setClickable(false);
        } else if (bannerDetail.getType().equals("2")) {
            gifImageView.setClickable(true);
            Intent intent = new Intent(AtyCalendar.this, AtyWebView.class);
            final GridViewItemInfo info = new GridViewItemInfo();
            info.setFlag(1);
            info.setMenuName("公告详情");
            info.setWebURL(bannerDetail.getLinkUrl());
            intent = new Intent(AtyCalendar.this, AtyWebView.class);
            intent.putExtra("itemInfo", info);
            startActivity(intent);
        } else if (bannerDetail.getType().equals("3") && bannerDetail.getIsJumpin().equals("1")) {
            gifImageView.setClickable(true);
            String menuId = bannerDetail.getLinkUrl();
            String jumpinName = bannerDetail.getKey();
            OfflineDBHelper offlineDBHelper = new OfflineDBHelper(AtyCalendar.this);
            GridViewItemInfo entity = offlineDBHelper.queryMenuGuideByMenuId(menuId);
            atyGridView.inig(entity, AtyCalendar.this, 0, jumpinName);
        }
    }

    /**
     * function：公告栏异步操作
     */
    protected class BannerLoadTask extends AsyncTask<String, Integer, BannerListResult> {
        @Override
        protected BannerListResult doInBackground(String... params) {
            // The banner list is fetched and parsed off the UI thread, read from the
            // GetAdvertistInfoResult field of the reply.
            BannerListResult bannerListResult = null;
            ResponseParser parser = new ResponseParser();
            bannerListResult = parser.parseBannerList(params[0], "GetAdvertistInfoResult");
            return bannerListResult;
        }

        @Override
        protected void onPostExecute(BannerListResult result) {
            super.onPostExecute(result);
            // The banner stays hidden unless a response with IsOk 1 shows it.
            gifImageView.setVisibility(View.GONE);
            if (result != null) {
                // IsOk 0 shows the server message as a toast, IsOk 1 shows the first banner, and
                // IsOk 2 leaves it hidden. IsOk must be non-null, since 0 is checked with equals
                // on it.
                if (result.getIsOk().equals("0")) {
                    String msg = result.getMsg();
                    ToastUtils2.showShortTextToast(AtyCalendar.this, msg);
                } else if ("1".equals(result.getIsOk())) {
                    // Only the first banner is used; with IsOk 1 the list must have at least one
                    // entry. Its click listener is attached only here, together with bannerDetail.
                    ImageLoader2.getInstance().load(AtyCalendar.this, result.getList().get(0).getPicUrl(), gifImageView);
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setOnClickListener(AtyCalendar.this);
                    bannerDetail = result.getList().get(0);
                } else if (result.getIsOk().equals("2")) {
                }
            } else {
                // A null result, meaning nothing was parsed, is reported as a network problem.
                ToastUtils2.showShortTextToast(AtyCalendar.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }
    /*获取固定内容的界面、如是否需要显示悬浮窗、图标等相关的操作因子*/
    class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SuspendBean doInBackground(String... urls) {
            // The local bean shadows the activity field, so this background step never writes
            // shared state; only onPostExecute stores the result on the UI thread.
            String url = urls[0];
            SuspendBean bean = null;
            // An empty URL returns null without any request, and onPostExecute then changes
            // nothing.
            if (TextUtils.isEmpty(url)) {
                return bean;
            }

            ResponseParser parser = new ResponseParser();
            bean = parser.parseSuspendBean(url);

            return bean;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean m) {
        }

        @Override
        protected void onPostExecute(SuspendBean m) {
            super.onPostExecute(m);
            /*请求到数据并加载完成后进行控制*/
            if (m != null && TextUtils.equals("1", m.getIsOk())) {
                // Only a response with IsOk 1 replaces the field; any other leaves the empty
                // default bean, and the floating entry stays off.
                bean = m;
                // A non-empty aDImg shows the ad block and loads the image; otherwise the block is
                // hidden.
                if (!TextUtils.isEmpty(bean.getaDImg())) {
                    rl_close.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().load(AtyCalendar.this, bean.getaDImg(), img_pic);
                } else {
                    rl_close.setVisibility(View.GONE);
                }
                // IsShow Y turns the floating entry on with the given ShowType. The icon takes
                // priority over the text label, and whichever is shown gets a 25px right margin.
                if (m.getIsShow().equals("Y")) {
                    showType = m.getShowType();
                    isShow = true;
                    if (!TextUtils.isEmpty(m.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().load(AtyCalendar.this, m.getIconName(), img_suspend);
                        ((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
                    } else {
                        if (!TextUtils.isEmpty(m.getName())) {
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            ((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
                        }
                    }
                    // The menu list is replaced only by a non-empty list, so an earlier list is
                    // kept otherwise.
                    if (m.getList() != null && m.getList().size() > 0) {
                        list = m.getList();
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        // A dialog is created only when none is showing, so overlapping loads do not stack dialogs.
        // closeDialog clears it so the next load creates a fresh one.
        if (pDialog == null || !pDialog.isShowing()) {
            // API 11 and later use the holo light dialog theme; older versions get the default
            // dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(context);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }


    private void closeDialog() {
        // Returns early once the activity is finishing, so callbacks that arrive during finish
        // leave the dialog alone.
        if (isFinishing()) {
            return;
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private void showToast(String msg) {
        // Shows msg as a short toast on the activity context.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
