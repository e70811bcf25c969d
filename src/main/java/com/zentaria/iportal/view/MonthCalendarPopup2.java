/*
 * Popup month view for a FrgHomeWork screen. It lays out rows of seven day cells, lets the user
 * pick a day and pushes that choice back into the FrgHomeWork passed in, and fetches another month
 * when an arrow is tapped. The constructor builds the window and calls initViews, which inflates
 * one seven-column grid per row of weeks. An arrow click moves currentCalendar and calls
 * loadCalendar. On success bindCalendarBean regroups the returned days and rebuilds the grids
 * through initViews; on any failure the calendar is moved back. The weeks lists and their
 * selection flags are handed to homeWork on each day click.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarAdapter2;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.frg.FrgHomeWork;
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

public class MonthCalendarPopup2 extends NougatFixPopwindow implements View.OnClickListener {

    private CalendarAdapter2[] weekAdapters = null;
    private MyGridView gridView = null;
    private CalendarMessageAdapter gridAdapter = null;

    /**
     * True means homeWork.calendar has not yet received currentCalendar's time since the last
     * month switch. The first day click afterwards copies the time and clears it.
     */
    private boolean needSyncDate = true;

    private ImageView pre;
    private ImageView next;
    private TextView title_view;
    private String _title;
    private ImageView btn;
    private LinearLayout ll_calendar;

    private Context context;
    private List<List<GetMyCalendarBean.ListBeanX>> weeks;
    private View contentView;
    private ViewPager viewPager;

    private CalendarDayAdapter[] monthAdapters;
    private FrgHomeWork homeWork;
    private String dateTypeColor;
    private String mFuncName;

    private Calendar currentCalendar;
    private MMToast toast;
    private Calendar frgCalendar;

    public MonthCalendarPopup2(Context context, List<List<GetMyCalendarBean.ListBeanX>> weeks,
                               MyGridView gridView, CalendarMessageAdapter gridApdater, ViewPager viewPager, FrgHomeWork homeWork,
                               CalendarDayAdapter[] monthAdapters, String mFuncName,
                               String _title) {

        super(context);
        this.context = context;
        this.weeks = weeks;
        this.gridView = gridView;
        this.homeWork = homeWork;
        this.monthAdapters = monthAdapters;
        this.gridAdapter = gridApdater;
        this.viewPager = viewPager;
        this.mFuncName = mFuncName;
        this._title = _title;

        frgCalendar = homeWork.calendar;

        // Until currentCalendar is reassigned, it is the same object as homeWork.calendar, not a
        // copy.
        currentCalendar = frgCalendar;

        needSyncDate = true;

        // 设置弹出窗体的宽高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_calendar_by_month, null,
                false);

        setContentView(contentView);
        // initViews needs contentView, so it runs after the inflate and setContentView.
        initViews(_title);
    }

    /**
     * 读取日历
     */
    private void loadCalendar(boolean forward) {
        KeyUrl systemUrl;
        // The link type holds a JSON array and only its first KeyUrl is used. When the text is
        // empty, systemUrl stays null, which also makes the decrypt key 0 below.
        if (!TextUtils.isEmpty(homeWork.homeFirstItem.getLinkType())) {
            List<KeyUrl> systemUrlArray = JSON.parseArray(homeWork.homeFirstItem.getLinkType(), KeyUrl.class);
            systemUrl = systemUrlArray.get(0);
        } else {
            systemUrl = null;
        }

        WeakHashMap<String, Object> urlParamsMap1 = new WeakHashMap<>();
        urlParamsMap1.put("EmpNo", App.getInstance().getUserToken());
        // Month is sent as six digits, year then month, taken from currentCalendar, which onClick
        // has already moved before this call.
        urlParamsMap1.put("Month", DateUtils3.formatMillis(currentCalendar.getTimeInMillis(), "yyyyMM"));
        urlParamsMap1.put("Type", "2");

        // Falls back to the fixed function name when the item's name is null, empty or the literal
        // text NULL.
        if (!(homeWork.homeFirstItem.getFuncName() == null||"".equals(homeWork.homeFirstItem.getFuncName())||"NULL".equals(homeWork.homeFirstItem.getFuncName()))) {
            urlParamsMap1.put("Func", homeWork.homeFirstItem.getFuncName());
        } else {
            urlParamsMap1.put("Func", "AppHomePage-GetMyCalendar4");
        }

        RestCall.builder().keyUrl(systemUrl).params(urlParamsMap1).success(new SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                response = CommonUtils.decrypt(response,
                        systemUrl == null ? 0 : systemUrl.getKey());
                GetMyCalendarBean bean1 = JSON.parseObject(response,
                        GetMyCalendarBean.class);
                if (bean1 != null) {
                    if ("1".equals(bean1.getIsOK())) {// 取数据成功
                        // On success the decrypted response is cached under the WorkCalander key,
                        // and a boolean preference under the same key is set to false.
                        AppPrefs.putString(AppContants.MenuKey.WorkCalander.toString(), response);
                        AppPrefs.putBooleanPref(AppContants.MenuKey.WorkCalander.toString(), false);
                        // dateTypeColor is kept for later day clicks, which pass it to
                        // showCalendarPagesAt.
                        dateTypeColor = bean1.getDatetypeColor();
                        bindCalendarBean(bean1);
                    } else {// 取数据失败
                        try {
                            showToast(bean1.getMsg());
                        } catch (Exception e) {
                        }
                    }
                    // A result of 2 first shows the message through the else branch above, then
                    // moves currentCalendar back.
                    if ("2".equals(bean1.getIsOK())) {// 返回2时还原当前日期
                        if(forward) {
                            currentCalendar = DateUtils3.getCycleStartDate(currentCalendar);
                        } else {
                            currentCalendar = DateUtils3.getCycleEndDate(currentCalendar);
                        }
                    }

                } else {// 取数据内容为空
                    showToast(context.getResources().getString(
                            R.string.network_connection_abnormal));
                    // Each failure path applies the cycle helper of the opposite arrow. A next tap
                    // used getCycleEndDate, so forward true calls getCycleStartDate here; a
                    // previous tap is handled the other way round.
                    if(forward) {
                        currentCalendar = DateUtils3.getCycleStartDate(currentCalendar);
                    } else {
                        currentCalendar = DateUtils3.getCycleEndDate(currentCalendar);
                    }
                }
            }
        }).failure(new FailureCallback() {

            @Override
            public void onFailure() {
                showToast(context.getResources().getString(
                        R.string.network_connection_abnormal));
                if(forward) {
                    currentCalendar = DateUtils3.getCycleStartDate(currentCalendar);
                } else {
                    currentCalendar = DateUtils3.getCycleEndDate(currentCalendar);
                }
            }
        }).error(new ErrorCallback() {

            @Override
            public void onError(int code, String msg) {
                showToast(context.getResources().getString(
                        R.string.network_connection_abnormal));
                if(forward) {
                    currentCalendar = DateUtils3.getCycleStartDate(currentCalendar);
                } else {
                    currentCalendar = DateUtils3.getCycleEndDate(currentCalendar);
                }
            }
        }).build().execute();
    }

    /**
     * Runs again on every rebind, so it re-finds the views and re-registers listeners. Callers
     * clear ll_calendar first; otherwise new rows would be added beside the old ones.
     */
    private void initViews(String _title) {
        pre = (ImageView) contentView.findViewById(R.id.iv_switch_month_before);
        next = (ImageView) contentView.findViewById(R.id.iv_switch_month_next);

        pre.setOnClickListener(this);
        next.setOnClickListener(this);

        title_view = (TextView) contentView.findViewById(R.id.tv_titile_year_month);
        title_view.setText(_title);

        btn = (ImageView) contentView.findViewById(R.id.iv_dismiss);
        btn.setOnClickListener(this);
        ll_calendar = (LinearLayout) contentView.findViewById(R.id.ll_calendar);

        // weekAdapters is rebuilt to match the current weeks, one seven-column grid per row.
        weekAdapters = new CalendarAdapter2[weeks.size()];
        for (int i = 0; i < weeks.size(); i++) {
            MyGridView weekGridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, ll_calendar, false);
            weekGridView.setNumColumns(7);

            // Only the first row's adapter is built with isBasic true.
            boolean isBasic = false;
            if (i == 0) {
                isBasic = true;
            }

            weekAdapters[i] = new CalendarAdapter2(isBasic, context, i, weeks.get(i), new CalendarAdapter2.OnDateClickListener() {
                @Override
                public void onDateClick(int groupPosition, int childPosition) {
                    // Columns follow the tapped day's entry count, capped at 4: 2 entries give 2
                    // columns and 9 give 4. With 0 entries, setNumColumns receives 0.
                    if (weeks.get(groupPosition).get(childPosition).getList().size() <= 4) {
                        gridView.setNumColumns(weeks.get(groupPosition).get(childPosition).getList().size());
                    } else {
                        gridView.setNumColumns(4);
                    }
                    gridAdapter.setItems(weeks.get(groupPosition).get(childPosition).getList());
                    gridAdapter.notifyDataSetChanged();
                    // Every day's flag is cleared before the tapped one is set, so exactly one
                    // cell across all rows is selected. Every adapter is then refreshed to redraw
                    // it.
                    for (int i = 0; i < weeks.size(); i++) {
                        for (int j = 0; j < weeks.get(i).size(); j++) {
                            weeks.get(i).get(j).setFlag(false);
                        }
                    }
                    weeks.get(groupPosition).get(childPosition).setFlag(true);
                    for (int i = 0; i < weekAdapters.length; i++) {
                        weekAdapters[i].setItems(weeks.get(i));
                        weekAdapters[i].notifyDataSetChanged();
                    }
                    homeWork.setScheduleKeyword(weeks.get(groupPosition).get(childPosition).getWorkDate());
                    // currentMonth is formatted from homeWork.calendar before the sync below, so
                    // it reflects that calendar as it stood before this click copies
                    // currentCalendar into it.
                    homeWork.currentMonth = DateUtils3.formatMillis(homeWork.calendar.getTimeInMillis(), "yyyy-MM");

                    homeWork.showCalendarPagesAt(weeks, dateTypeColor, groupPosition, childPosition);

                    if (needSyncDate) {
                        homeWork.calendar.setTimeInMillis(currentCalendar.getTimeInMillis());
                        needSyncDate = false;
                    }
                    // The FrgHomeWork date grid gets the same column rule and the same items as
                    // the popup's grid.
                    if (weeks.get(groupPosition).get(childPosition).getList().size() <= 4) {
                        homeWork.dateGridView.setNumColumns(weeks.get(groupPosition).get(childPosition).getList().size());
                    } else {
                        homeWork.dateGridView.setNumColumns(4);
                    }
                    homeWork.dateAdapter.setItems(weeks.get(groupPosition).get(childPosition).getList());
                    homeWork.dateAdapter.notifyDataSetChanged();
                }
            }, mFuncName, homeWork.calendar, homeWork
            );
            weekGridView.setAdapter(weekAdapters[i]);
            ll_calendar.addView(weekGridView);
        }
    }

    protected void showToast(String message) {
        // Any earlier toast is cancelled before a new one is built, so only the latest message is
        // shown.
        if (toast == null) {
            toast = new MMToast.Builder(context).setMessage(message).setSuccess(true).build();
        } else {
            toast.cancel();
            toast = new MMToast.Builder(context).setMessage(message).setSuccess(true).build();
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;

            // Both arrows set needSyncDate and move currentCalendar before the request, so the
            // Month parameter in loadCalendar is already the target month.
            case R.id.iv_switch_month_before:
                needSyncDate = true;
                currentCalendar = DateUtils3.getCycleStartDate(currentCalendar);
                loadCalendar(false);
                break;

            case R.id.iv_switch_month_next:
                needSyncDate = true;
                currentCalendar = DateUtils3.getCycleEndDate(currentCalendar);
                loadCalendar(true);
                break;

            default:
                break;
        }
    }

    // 填充数据
    public void bindCalendarBean(GetMyCalendarBean bean) {
        // Days are grouped seven at a time in list order: 42 entries give six rows. A remainder of
        // fewer than seven days is not added to any row.
        int size = bean.getList().size();
        List<List<GetMyCalendarBean.ListBeanX>> weeks = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> days = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            days.add(bean.getList().get(i));
            if (days.size() == 7) {
                weeks.add(days);
                days = new ArrayList<>();
            }
        }

        int[] point = new int[]{0, 0};
        for (int i = 0; i < weeks.size(); i++) {
            for (int j = 0; j < weeks.get(i).size(); j++) {
                // Cells whose work date equals the bean's default date are flagged as selected.
                if (bean.getDefaultDate().equals(weeks.get(i).get(j).getWorkDate())) {
                    point[0] = i;
                    point[1] = j;
                    weeks.get(i).get(j).setFlag(true);
                }
            }
        }

        this.weeks = weeks;

        // Old grids are removed before initViews adds new ones, and the title becomes
        // currentCalendar formatted as yyyy-MM.
        ll_calendar.removeAllViews();
        initViews(DateUtils3.formatMillis(currentCalendar.getTimeInMillis(), "yyyy-MM"));

    }

    /** Same as refreshWeeks (the work tab's name for it). */
    public void updateCalendar(List<List<GetMyCalendarBean.ListBeanX>> weeks) {
        refreshWeeks(weeks);
    }

    public void refreshWeeks(List<List<GetMyCalendarBean.ListBeanX>> weeks) {
        // Takes rows that are already grouped and rebuilds the grids the same way bindCalendarBean
        // does, leaving the day flags as they are.
        this.weeks = weeks;

        ll_calendar.removeAllViews();
        initViews(DateUtils3.formatMillis(currentCalendar.getTimeInMillis(), "yyyy-MM"));
    }
}
