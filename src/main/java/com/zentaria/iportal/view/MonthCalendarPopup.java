/*
 * Shows a full-width month calendar popup that draws one seven-column grid per week and lets the
 * user step between months or pick a day. buildCalendar wires the header buttons and adds a grid
 * per week from the weeks list. Picking a day updates this popup's day-detail grid and the home
 * fragment's selected date, date pager and date grid. The previous and next buttons shift
 * currentMonth first and then call loadMonth, whose reply either rebuilds the weeks through
 * refreshCalendar or reverses that shift. weeks, currentMonth and firstLoad are shared between
 * click handlers and network callbacks.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarAdapter;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

public class MonthCalendarPopup extends NougatFixPopwindow implements View.OnClickListener{
    private View rootView;
    private MMToast toast;
    /**
     * Days grouped by week, each inner list one calendar row; day clicks index it as
     * weeks.get(week).get(day), and refreshCalendar or setWeeks replace it whole.
     */
    private List<List<GetMyCalendarBean.ListBeanX>> weeks;
    /**
     * One adapter per week, recreated by every buildCalendar call and all refreshed together on
     * each day click after the selection flags change.
     */
    private CalendarAdapter[] monthAdapters = null;
    /**
     * Day-detail grid passed in by the caller; the local gridView inside buildCalendar's loop
     * shadows it, which is why the day click reaches it through MonthCalendarPopup.this.
     */
    private MyGridView gridView=null;
    private CalendarMessageAdapter dayAdapter=null;
    private TextView titleText; // 顶部显示的年/月
    private ImageView prevButton; // 上一月按钮
    private ImageView nextButton; // 下一月按钮
    private ImageView dismissButton; // 关闭或取消按钮
    private LinearLayout calendarContainer; // 日历的容器
    private Context context;
    private FrgHome home;
    /**
     * Color string from the last successful month load, passed to home.setupDatePager on day
     * clicks; null until a load succeeds.
     */
    private String datetypeColor;
    private CalendarDayAdapter[] homeAdapters;
    /**
     * True after construction and after each month switch; the first day click then copies
     * currentMonth's time into home.currentCalendar and clears it, so later clicks in that month
     * leave home's calendar alone.
     */
    private boolean firstLoad = true;
    private Calendar currentMonth,homeCalendar;
    private ViewPager viewPager;
    private String extraText,initialTitle;

    public MonthCalendarPopup(Context context, List<List<GetMyCalendarBean.ListBeanX>> weeks, MyGridView gridView, CalendarMessageAdapter dayAdapter, ViewPager viewPager, FrgHome home, CalendarDayAdapter[] homeAdapters, String extra, String title) {
        super(context);
        this.context = context;
        this.weeks = weeks;
        this.gridView = gridView;
        this.home = home;
        this.homeAdapters = homeAdapters;
        this.dayAdapter = dayAdapter;
        this.viewPager = viewPager;
        this.extraText = extra;
        this.initialTitle = title;
        this.homeCalendar = home.currentCalendar;
        // currentMonth starts as the very same Calendar object as home.currentCalendar, not a
        // copy, until a month switch assigns it the result of a DateUtils3 call.
        this.currentMonth = homeCalendar;
        this.firstLoad = true;

        // 设置弹窗特性
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The content view must be set before buildCalendar, which finds the header views and the
        // week container inside rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_calendar_by_month, null, false);
        setContentView(rootView);
        buildCalendar(initialTitle);
    }

    /**
     * 加载日历月份
     * @param isNext 是否下个月
     */
    private void loadMonth(boolean isNext) {


        // With no link type, url stays null and the request goes out without a KeyUrl; otherwise
        // only the first entry of the parsed KeyUrl list is used.
        KeyUrl url = null;
        if (!TextUtils.isEmpty(home.firstItem.getLinkType())){
            List<KeyUrl> keyUrllist = JSON.parseArray(home.firstItem.getLinkType(),KeyUrl.class);
            url = keyUrllist.get(0);
        }

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", App.getInstance().getUserToken());
        // The month sent is currentMonth after onClick has already shifted it, formatted with the
        // pattern yyyyMM.
        map.put("Month", DateUtils3.formatMillis(currentMonth.getTimeInMillis(), "yyyyMM"));
        map.put("Type", "2");
        // The home item's function name is used unless it is null, empty or the literal text NULL;
        // in those cases the fixed default name is sent.
        if (home.firstItem.getFuncName()!=null&& !"".equals(home.firstItem.getFuncName())&& !"NULL".equals(home.firstItem.getFuncName())){
            map.put("Func", home.firstItem.getFuncName());
        }else{
            map.put("Func", "AppHomePage-GetMyCalendar4");
        }
        final KeyUrl callbackUrl = url;

        RestCall.builder()
                .setKeyUrl(url)
                .params(map)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is decoded by parseResultTextByMode with the KeyUrl's
                        // key, or 0 when no KeyUrl was found, before being parsed into a
                        // GetMyCalendarBean.
                        String res = CommonUtils.parseResultTextByMode(response, callbackUrl==null?0:callbackUrl.getKey());
                        GetMyCalendarBean getMyCalendarBean = JSON.parseObject(res, GetMyCalendarBean.class);
                        if (getMyCalendarBean!=null){
                            // On IsOK "1" the decoded text is cached under the WorkCalander menu
                            // key with its menu flag set to false, the color is kept for later day
                            // clicks, and the grids are rebuilt for currentMonth.
                            if("1".equals(getMyCalendarBean.getIsOK())){
                                AppPrefs.putMenuValue(AppContants.MenuKey.WorkCalander.toString(), res);
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkCalander.toString(), false);
                                datetypeColor = getMyCalendarBean.getDatetypeColor();

                                refreshCalendar(getMyCalendarBean);
                            }else{
                                try {
                                    showToast(getMyCalendarBean.getMsg());
                                }catch (Exception e){

                                }

                            }
                            // On IsOK "2" currentMonth goes through the opposite DateUtils3 method
                            // to the one onClick used (getCycleStartDate after a next step,
                            // getCycleEndDate after a previous one); any other non-"1" value shows
                            // the message and keeps currentMonth on the requested month.
                            if("2".equals(getMyCalendarBean.getIsOK())){
                                if (isNext){
                                    currentMonth = DateUtils3.getCycleStartDate(currentMonth);
                                }else {
                                    currentMonth = DateUtils3.getCycleEndDate(currentMonth);
                                }
                            }
                        }else{
                            // A reply that parses to no bean gets the network error toast and the
                            // same reversal of currentMonth as a failure.
                            showToast(context.getResources().getString(R.string.network_connection_abnormal));
                            if (isNext){
                                currentMonth = DateUtils3.getCycleStartDate(currentMonth);
                            }else {
                                currentMonth = DateUtils3.getCycleEndDate(currentMonth);
                            }
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error callbacks both show the network error toast and
                        // reverse the month step the same way, leaving the drawn grids as they
                        // were.
                        showToast(context.getResources().getString(R.string.network_connection_abnormal));
                        if (isNext){
                            currentMonth = DateUtils3.getCycleStartDate(currentMonth);
                        }else {
                            currentMonth = DateUtils3.getCycleEndDate(currentMonth);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showToast(context.getResources().getString(R.string.network_connection_abnormal));
                        if (isNext){
                            currentMonth = DateUtils3.getCycleStartDate(currentMonth);
                        }else {
                            currentMonth = DateUtils3.getCycleEndDate(currentMonth);
                        }
                    }
                }).createBytesCallback().post();
    }

    /**
     * Called from the constructor and again after each data change; this method only appends
     * grids, so the later callers clear calendarContainer first. It also replaces monthAdapters
     * with a new array sized to the current weeks.
     */
    private void buildCalendar(String initialTitle) {
        // 初始化顶部导航的视图

        prevButton = rootView.findViewById(R.id.iv_switch_month_before);
        nextButton = rootView.findViewById(R.id.iv_switch_month_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        titleText = rootView.findViewById(R.id.tv_titile_year_month);
        titleText.setText(initialTitle);

        dismissButton = rootView.findViewById(R.id.iv_dismiss);
        dismissButton.setOnClickListener(this);

        calendarContainer = rootView.findViewById(R.id.ll_calendar);


        // 初始化日历适配器
        // 初始化adapters数组的大小
        monthAdapters = new CalendarAdapter[weeks.size()];

        // 为每一周创建一个GridView并添加到calendarContainer中
        for (int week = 0; week < weeks.size(); week++) {
            // 为每周创建一个新的GridView
            GridView gridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, calendarContainer, false);
            gridView.setNumColumns(7); // 设置为7列

            // 为每一周的数据创建单独的adapter
            boolean enableCalendar = week == 0;
            // Only the first week's adapter gets true as its first constructor argument; each
            // adapter also receives its own week index, which comes back in onDateClick.
            monthAdapters[week] = new CalendarAdapter(enableCalendar, context, week, weeks.get(week), new CalendarAdapter.DateClickListener() {
                @Override
                public void onDateClick(int week, int day) {
                    // The detail grid gets one column per entry up to four: a day with 2 entries
                    // gets 2 columns, a day with 6 gets 4 columns and wraps into two rows.
                    if (weeks.get(week).get(day).getList().size()<=4){
                        MonthCalendarPopup.this.gridView.setNumColumns(weeks.get(week).get(day).getList().size());
                    }else{
                        MonthCalendarPopup.this.gridView.setNumColumns(4);
                    }
                    dayAdapter.setItems(weeks.get(week).get(day).getList());
                    dayAdapter.notifyDataSetChanged();

                    // Every day's flag is cleared before the clicked day is flagged, so exactly
                    // one day in weeks carries the flag when the week adapters are given their
                    // lists again.
                    for (int i = 0; i<weeks.size();i ++){
                        for(int j = 0; j < weeks.get(i).size();j ++){
                            weeks.get(i).get(j).setFlag(false);
                        }
                    }

                    weeks.get(week).get(day).setFlag(true);

                    for (int i = 0; i < monthAdapters.length; i++) {
                        // 为每周的adapter设置新的数据
                        monthAdapters[i].setItems(weeks.get(i));
                        monthAdapters[i].notifyDataSetChanged(); // 通知adapter数据已更改
                    }

                    home.setSelectedDate(weeks.get(week).get(day).getWorkDate());
                    home.currentMonth = DateUtils3.formatMillis(home.currentCalendar.getTimeInMillis(),"yyyy-MM");
                    home.setupDatePager(weeks, datetypeColor, week, day);

                    if (firstLoad){
                        home.currentCalendar.setTimeInMillis(currentMonth.getTimeInMillis());
                        firstLoad = false;
                    }

                    // The home date grid follows the same one-to-four column rule and shows the
                    // same entry list as the popup's detail grid.
                    if (weeks.get(week).get(day).getList().size()<=4){
                        home.dateGridView.setNumColumns(weeks.get(week).get(day).getList().size());
                    }else{
                        home.dateGridView.setNumColumns(4);
                    }
                    home.dateGridAdapter.setItems(weeks.get(week).get(day).getList());
                    home.dateGridAdapter.notifyDataSetChanged();
                }
            },extraText,home.currentCalendar,home);
            gridView.setAdapter(monthAdapters[week]);
            calendarContainer.addView(gridView);
        }
    }


    /**
     * A toast still held from an earlier call is cancelled before a new one is built for the new
     * text; every toast is built with setSuccess(true).
     */
    protected void showToast(String txt) {
        if (toast == null) {
            toast = new MMToast.Builder(context)
                    .setMessage(txt)
                    .setSuccess(true)
                    .build();
        } else {
            toast.cancel();
            toast = new MMToast.Builder(context)
                    .setMessage(txt)
                    .setSuccess(true)
                    .build();
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        // Each month button resets firstLoad and shifts currentMonth before the request, so the
        // request asks for the new month; loadMonth reverses the shift on failure, error, an
        // unparsed reply or IsOK "2".
        switch (v.getId()) {
            case R.id.iv_switch_month_before:
                firstLoad = true;
                currentMonth = DateUtils3.getCycleStartDate(currentMonth);
                loadMonth(false);
                break;

            case R.id.iv_switch_month_next:
                firstLoad = true;
                currentMonth = DateUtils3.getCycleEndDate(currentMonth);
                loadMonth(true);
                break;

            case R.id.iv_dismiss:
                dismiss();
                break;
        }
    }

    /** Same as refreshCalendar (the home tab's name for it). */
    public void setCalendar(GetMyCalendarBean getMyCalendarBean){
        refreshCalendar(getMyCalendarBean);
    }

    /**
     * Splits the flat day list into weeks of seven in order; a trailing group of fewer than seven
     * is not added, so 37 days give 5 weeks and the last 2 days are left out. The day whose work
     * date equals the default date is flagged, then the grids are rebuilt under a yyyy-MM title
     * from currentMonth.
     */
    public void refreshCalendar(GetMyCalendarBean getMyCalendarBean){
        List<List<GetMyCalendarBean.ListBeanX>> tempWeeks = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> week = new ArrayList<>();
        for (int i = 0; i<getMyCalendarBean.getList().size(); i ++){
            week.add(getMyCalendarBean.getList().get(i));
            if (week.size() == 7){
                tempWeeks.add(week);
                week = new ArrayList<>();
            }
        }
        int[] defaultPositions = new int[]{0,0};
        for ( int i = 0; i < tempWeeks.size(); i++){
            for (int j = 0; j <tempWeeks.get(i).size(); j ++){
                if (getMyCalendarBean.getDefaultDate().equals(tempWeeks.get(i).get(j).getWorkDate())){
                    defaultPositions[0] = i;
                    defaultPositions[1] = j;
                    tempWeeks.get(i).get(j).setFlag(true);
                }
            }
        }
        weeks=tempWeeks;
        calendarContainer.removeAllViews(); // 移除所有当前视图
        buildCalendar(DateUtils3.formatMillis(currentMonth.getTimeInMillis(),"yyyy-MM"));
    }

    /**
     * Takes the weeks as given, setting no flags, and rebuilds the grids the same way
     * refreshCalendar does.
     */
    public void setWeeks(List<List<GetMyCalendarBean.ListBeanX>> newWeeks){
        this.weeks = newWeeks;
        calendarContainer.removeAllViews(); // 移除所有当前视图
        buildCalendar(DateUtils3.formatMillis(currentMonth.getTimeInMillis(),"yyyy-MM"));
    }
}
