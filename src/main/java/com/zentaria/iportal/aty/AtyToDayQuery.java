/*
 * Shows one month of attendance hours as a calendar grid with month totals, plus a list of details
 * for a single day. The screen's onCreateView inflates the layout and finds every widget, so
 * reloadData can only run after that. reloadData starts a QuerySummaryTask for the month in
 * currentCalendar. On its first successful send it also starts a QueryListTask for today. The
 * arrow buttons move currentCalendar and call reloadData again. QuerySummaryTask pads the server's
 * day list to whole weeks in calendarItems for CalendarAdapter, and tapping a past or current day
 * starts a QueryListTask for that date, which refills todayItems for TodayListAdapter. Each task
 * runs a ten-minute CountDownTimer that cancels it if it is still pending.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.ToDayQuery;
import com.zentaria.iportal.bean.ToDayQueryList;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类用途：当月查询
 */
public class AtyToDayQuery extends FrgBase implements View.OnClickListener {

    /**
     * Inflated in onCreateView; every findViewById in initViews goes through it.
     */
    private View rootView = null;

    private TextView todayResultText = null;
    private TextView workYesText = null;
    private TextView workNoText = null;
    private TextView overtimeText = null;
    private TextView alreadyHoursText = null;
    private TextView saturationText = null;
    private MyGridView calendarGrid = null;
    private MyListView todayListView = null;

    /**
     * Month currently shown; the arrow buttons replace it and reloadData formats it as yyyyMM for
     * the summary request. todayCalendar stays fixed and is the upper bound for stepping forward.
     */
    private Calendar currentCalendar = Calendar.getInstance();
    private Calendar todayCalendar = Calendar.getInstance();

    private TextView nowTimeText = null;
    private Button leftButton = null;
    private Button rightButton = null;

    /**
     * "yyyy/MM/dd" form of todayCalendar, set once in onCreateView; CalendarAdapter compares it
     * with each cell's work date, so today's cell only matches when work dates use the same
     * slashed form.
     */
    private String todayDateText = "";
    private CalendarAdapter calendarAdapter = null;
    private TodayListAdapter todayListAdapter = null;

    /**
     * Both lists are cleared and refilled in place and are handed by reference to their adapters,
     * so notifyDataSetChanged is enough to show new contents.
     */
    private List<ToDayQueryList> calendarItems = new ArrayList<ToDayQueryList>();
    private List<ToDayQueryList> todayItems = new ArrayList<ToDayQueryList>();
    /**
     * Selected grid cell; 100 is larger than any cell position (the grid holds at most 42 cells),
     * so no cell is highlighted.
     */
    private int selectedPosition = 100;
    /**
     * Stays "1" until today's cell is first painted gray in CalendarAdapter.getView, then becomes
     * "2"; this class never sets it back, so that painting happens once per instance.
     */
    private String selectedMarked = "1";
    /**
     * "1" until the request for today's detail has been sent, then "2", so later reloadData calls
     * made by month navigation skip that request.
     */
    private String loadState = "1";

    /**
     * Looks up all widgets from rootView and routes both arrow buttons to onClick; it needs
     * rootView already inflated.
     */
    private void initViews() {
        todayResultText = (TextView) rootView
                .findViewById(R.id.today_query_show_result_tv);
        // 出勤时数
        workYesText = (TextView) rootView
                .findViewById(R.id.query_work_yes_tv);
        // 缺勤时数
        workNoText = (TextView) rootView.findViewById(R.id.query_work_no_tv);
        // 加班时数
        overtimeText = (TextView) rootView
                .findViewById(R.id.query_overtime_tv);
        // 累积时数
        alreadyHoursText = (TextView) rootView
                .findViewById(R.id.query_already_hours_tv);
        // 饱合度
        saturationText = (TextView) rootView
                .findViewById(R.id.query_saturation_tv);
        // 日历网格
        calendarGrid = (MyGridView) rootView
                .findViewById(R.id.query_gridview);

        todayListView = (MyListView) rootView
                .findViewById(R.id.today_query_listview);

        nowTimeText = (TextView) rootView.findViewById(R.id.query_now_time_tv);
        leftButton = (Button) rootView.findViewById(R.id.query_left_btn);
        rightButton = (Button) rootView.findViewById(R.id.query_right_btn);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the two arrow buttons are handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.query_left_btn) {
            // Stepping back has no lower limit; the calendar returned by
            // DateUtils3.getCycleStartDate replaces the shown month.
            currentCalendar = DateUtils3.getCycleStartDate(currentCalendar);
            reloadData();
        } else if (id == R.id.query_right_btn) {
            // Stepping forward is allowed only while the shown month's time is earlier than
            // todayCalendar; otherwise a toast refuses it and nothing reloads.
            if (currentCalendar.getTimeInMillis() < todayCalendar.getTimeInMillis()) {
                currentCalendar = DateUtils3.getCycleEndDate(currentCalendar);
                reloadData();
            } else {
                ToastUtils2.showTextToast(getActivity(), "您还查看不到下个月数据!", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aty_today_query, container, false);
        // Formatted once, so the "today" mark in the grid does not move while this screen is
        // alive.
        todayDateText = DateUtils3.formatMillis(todayCalendar.getTimeInMillis(), "yyyy/MM/dd");
        initViews();
        return rootView;
    }

    public void reloadData() {

        //当天详细
        if (loadState.equals("1")) {
            // The server takes the date without slashes (yyyyMMdd), unlike the slashed form used
            // for display.
            String workDate = DateUtils3.formatMillis(todayCalendar.getTimeInMillis(),
                    "yyyyMMdd");
            String mUserToken = App.getInstance().getUserToken();
            try {
                // The dayHoursUrl template gets three values in order: device id, AES-encrypted
                // user token, AES-encrypted date, each URL-encoded so it can sit in the URL. Any
                // exception while building it is only printed.
                String formatString = String.format(
                        new UrlConstants().dayHoursUrl,
                        URLEncoder
                                .encode(CommonUtils
                                        .getEncodedDeviceId(getActivity())),
                        // userToken
                        URLEncoder.encode(AesUtils.encrypt(mUserToken)),
                        // workDate
                        URLEncoder.encode(AesUtils.encrypt(workDate))
                );
                // loadState flips only when the request is actually sent, so a call made while
                // offline tries again on the next reloadData.
                if (NetworkUtils.isConnected(getActivity())) {
                    loadState = "2";
                    new QueryListTask().execute(formatString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clearing the day list and resetting selectedPosition drops the old day's detail and
        // highlight before the new month is loaded.
        todayItems.clear();
        if (null == todayListAdapter) {
            todayListAdapter = new TodayListAdapter(getActivity(), todayItems);
            todayListView.setAdapter(todayListAdapter);
        } else {
            todayListAdapter.notifyDataSetChanged();
        }
        selectedPosition = 100;

        String currentTime = DateUtils3.formatMillis(currentCalendar.getTimeInMillis(),
                "yyyyMM");
        // currentTime is yyyyMM, so the first four characters are the year and the rest the month;
        // each is followed by the localized year or month string.
        nowTimeText.setText(currentTime.substring(0, 4) + getActivity().getResources().getString(R.string.year) + currentTime.substring(4, currentTime.length()) + getActivity().getResources().getString(R.string.month));
        final String mUserToken = App.getInstance().getUserToken();
        try {
            String formatString = String.format(
                    new com.zentaria.iportal.utils.UrlConstants().monthHoursUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity())),
                    URLEncoder.encode(AesUtils.encrypt(mUserToken)),
                    URLEncoder.encode(AesUtils.encrypt(currentTime)));
            if (NetworkUtils.isConnected(getActivity())) {
                // Unlike the day request above, the month summary is requested on every call, but
                // only when a connection is reported.
                new QuerySummaryTask().execute(formatString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 当月查询任务
     * 主要是查询当月详细
     */
    class QuerySummaryTask extends AsyncTask<String, Void, ToDayQuery> {

        /**
         * 600 seconds == 10 minutes
         */
        SummaryQueryTimer timer = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600000 ms with a tick every 1000 ms; if the task is still pending after ten minutes,
            // the timer's onFinish cancels it.
            timer = new SummaryQueryTimer(600000, 1000);
            timer.start();
        }

        @Override
        protected ToDayQuery doInBackground(final String... params) {
            // An empty URL yields null, which onPostExecute shows as a network error.
            String urlNormal = params[0];
            if (TextUtils.isEmpty(urlNormal)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            // The parser performs the request and turns the response into a ToDayQuery; a null
            // return is treated as a network failure.
            return parser.queryToDayHours(urlNormal);
        }

        @Override
        protected void onPostExecute(final ToDayQuery result) {
            super.onPostExecute(result);
            // Stopping the timer here keeps it from cancelling a task that has already finished.
            timer.cancel();

            if (null != result) {
                // Only status "1" fills the screen. Each total is set only when present, so a
                // missing value leaves the previous text in place.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // set total hours

                    // 出勤时数
                    if (null != result.getmAttendHours()) {
                        workYesText.setText(result.getmAttendHours() + "H");
                    }
                    // 缺勤时数
                    if (null != result.getmLeaveHours()) {
                        workNoText.setText(result.getmLeaveHours() + "H");
                    }
                    // 加班时数
                    if (null != result.getmOTHours()) {
                        overtimeText.setText(result.getmOTHours() + "H");
                    }
                    // 累积时数
                    if (null != result.getmTDHours()) {
                        alreadyHoursText.setText(result.getmTDHours() + "H");
                    }
                    // 饱合度
                    if (null != result.getmHoursRate()) {
                        saturationText.setText(result.getmHoursRate());
                    }



                    // The first entry is taken as the month's first day; its date, with slashes
                    // removed and parsed as yyyyMMdd, decides how many blank cells come before it.
                    List<ToDayQueryList> calendarList = result.getCalendarList();
                    // 获取当月第一天是星期几
                    String firstWorkDate = calendarList.get(0).getWorkDate();
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    Date firstDate = null;
                    try {
                        firstDate = dateFormat.parse(firstWorkDate.replace("/", ""));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.setTime(firstDate);
                    // 获取当月第一天是星期几
                    int firstWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (firstWeekIndex == 0) {
                        firstWeekIndex = 7;
                    }
                    calendarItems.clear();
                    // 当月第一天不是星期天需要补位
                    if (firstWeekIndex < 7) {
                        for (int i = 0; i < firstWeekIndex; ++i) {
                            ToDayQueryList mWorkCaledar = new ToDayQueryList();
                            mWorkCaledar.setAttendHours("");
                            mWorkCaledar.setToDayHours("");
                            mWorkCaledar.setWorkDate("");
                            calendarItems.add(mWorkCaledar);
                        }
                    }
                    // set daily hours
                    for (int i = 0; i < calendarList.size(); ++i) {
                        ToDayQueryList mWorkCaledar = new ToDayQueryList();
                        mWorkCaledar.setAttendHours(calendarList.get(i).getAttendHours());
                        mWorkCaledar.setToDayHours(calendarList.get(i).getToDayHours());
                        mWorkCaledar.setWorkDate(calendarList.get(i).getWorkDate());

                        calendarItems.add(mWorkCaledar);
                    }

                    //每行为7个时
                    if (calendarItems.size() > 28 && calendarItems.size() < 35) {
                        for (int i = calendarItems.size(); i < 35; ++i) {
                            ToDayQueryList mWorkCaledar = new ToDayQueryList();
                            mWorkCaledar.setAttendHours("");
                            mWorkCaledar.setToDayHours("");
                            mWorkCaledar.setWorkDate("");
                            calendarItems.add(mWorkCaledar);
                        }
                    } else if (calendarItems.size() > 35 && calendarItems.size() < 42) {
                        for (int i = calendarItems.size(); i < 42; ++i) {
                            ToDayQueryList mWorkCaledar = new ToDayQueryList();
                            mWorkCaledar.setAttendHours("");
                            mWorkCaledar.setToDayHours("");
                            mWorkCaledar.setWorkDate("");
                            calendarItems.add(mWorkCaledar);
                        }
                    }
                    // The adapter is created on the first success with the shared list and today's
                    // date; later months only notify it.
                    if (null == calendarAdapter) {
                        calendarAdapter = new CalendarAdapter(
                                getActivity(), calendarItems, todayDateText);
                        calendarGrid.setAdapter(calendarAdapter);
                    } else {
                        calendarAdapter.notifyDataSetChanged();
                    }
                } else {

                    // Status "5" opens a LogoutDialog with the server message; confirming finishes
                    // all activities through App, and cancelling does nothing.
                    if (TextUtils.equals(result.getIsOk(), "5")) {
                        LogoutDialog dialog = new LogoutDialog(getActivity(),
                                result.getMsg());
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
                        // Status "2" and every other non-"1" code show the server message as a
                        // short toast.
                        if (TextUtils.equals(result.getIsOk(), "2")) {
                            ToastUtils2.showTextToast(getActivity(),
                                    result.getMsg(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils2.showTextToast(getActivity(),
                                    result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            } else {
                // A null result, including the empty-URL case, shows the generic network-error
                // string.
                ToastUtils2.showTextToast(getActivity(),
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * A cancelled task shows nothing, so a timeout leaves the previous month's data on screen.
         */
        @Override
        protected void onCancelled(ToDayQuery result) {

        }

        /**
         * Nested in the task so that onFinish can reach QuerySummaryTask.this and cancel it.
         */
        class SummaryQueryTimer extends CountDownTimer {

            public SummaryQueryTimer(final long millisInFuture,
                                     final long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // With cancel(false), the running background call is not interrupted, but
                // onPostExecute is replaced by onCancelled.
                QuerySummaryTask.this.cancel(false);
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                // Each tick logs the whole seconds left.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(SummaryQueryTimer.class, "left time : "
                        + leftTime);
            }

        }

    }

    /**
     * Draws calendarItems as grid cells. It handles the selection highlight, the first-column and
     * first-row images, today's marker and colored hours, and attaches a DayClickListener to each
     * day up to today.
     */
    protected class CalendarAdapter extends BaseAdapter {

        private List<ToDayQueryList> items = null;
        private Context context = null;
        private LayoutInflater inflater = null;
        private String todayDate;

        public CalendarAdapter(Context context, List<ToDayQueryList> list, String todayDateGiven) {
            this.context = context;
            items = list;
            todayDate = todayDateGiven;
            // The inflater comes from the system service of the context given at construction.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            CalendarItemHolder holder = null;
            LinearLayout layout = null;
            TextView dateText = null;
            TextView hoursText = null;
            ImageView topImage = null;
            ImageView leftImage = null;
            // New cells are inflated once and their five views are kept in a CalendarItemHolder
            // tag, so recycled cells skip the lookups.
            if (null == view) {
                view = inflater.inflate(R.layout.aty_today_query_calendar_item,
                        null);
                layout = (LinearLayout) view.findViewById(R.id.calendar_ly);
                dateText = (TextView) view.findViewById(R.id.calendar_time);
                hoursText = (TextView) view
                        .findViewById(R.id.calendar_worktime);
                topImage = (ImageView) view.findViewById(R.id.calendar_top_img);
                leftImage = (ImageView) view
                        .findViewById(R.id.calendar_left_img);
                holder = new CalendarItemHolder(layout, dateText, hoursText, topImage,
                        leftImage);
                view.setTag(holder);
            } else {
                holder = (CalendarItemHolder) view.getTag();
                layout = holder.layout;
                dateText = holder.dateText;
                hoursText = holder.hoursText;
                topImage = holder.topImage;
                leftImage = holder.leftImage;
            }
            ToDayQueryList item = items.get(position);

            // Both background branches are needed because recycled views would otherwise keep the
            // gray of an earlier selection.
            if (selectedPosition == position) {
                layout.setBackgroundColor(getResources().getColor(
                        R.color.today_calendar_gray));
                dateText.setBackgroundColor(getResources().getColor(
                        R.color.today_calendar_gray));
            } else {
                dateText.setBackgroundColor(getResources().getColor(
                        com.zentaria.dallas_mo.R.color.white));
                layout.setBackgroundColor(getResources().getColor(
                        com.zentaria.dallas_mo.R.color.white));
            }
            // These are the positions divisible by 7, that is, the first column of each row; only
            // those show the left image.
            if (position == 0 || position == 7 || position == 14 || position == 21 ||
                    position == 28 || position == 35 || position == 42) {
                leftImage.setVisibility(View.VISIBLE);
            } else {
                leftImage.setVisibility(View.GONE);
            }
            // Only the first row (positions 0 to 6) keeps the top image as inflated.
            if (position > 6) {
                topImage.setVisibility(View.GONE);
            }
            // Blank padding cells have an empty work date and get no day number.
            if (null != item.getWorkDate() && item.getWorkDate() != "") {
                // Today's cell shows no number; the today_date_bg drawable marks it instead, and
                // the first time it is drawn its layout is also painted gray.
                if (todayDate.equals(item.getWorkDate())) {
                    if (selectedMarked.equals("1")) {
                        selectedMarked = "2";
                        layout.setBackgroundColor(getResources().getColor(
                                R.color.today_calendar_gray));
                    }

                    dateText.setText("");
                    dateText.setBackgroundDrawable(getResources().getDrawable(R.drawable.today_date_bg));
                } else {
                    // substring(8) takes the day part of "yyyy/MM/dd", that is, the last two
                    // characters.
                    dateText.setText(item.getWorkDate().substring(8));
                }
            } else {
                dateText.setText("");
            }

            // Padding cells carry "" for both hours and also enter this block; empty hours count
            // as "0".
            if (null != item.getAttendHours() && null != item.getToDayHours()) {
                String m_totalhours = "0", m_thehours = "0";
                if (item.getToDayHours().equals("")) {
                    m_totalhours = "0";
                } else {
                    m_totalhours = item.getToDayHours();
                }
                if (item.getAttendHours().equals("")) {
                    m_thehours = "0";
                } else {
                    m_thehours = item.getAttendHours();
                }
                //格式化时间进行对比，获取比今天早的数据,未来的数据不显示，null也不显示
                if (!item.getWorkDate().equals("") && Integer.parseInt(item.getWorkDate().replace("/", "")) <= Integer.parseInt(todayDate.replace("/", ""))) {
                    // Shows today hours / attend hours. It is red when the first is smaller, green
                    // when larger, and black when equal; for example, 6 against 8 is drawn as
                    // "6/8" in red.
                    if (Float.parseFloat(m_totalhours) < Float.parseFloat(m_thehours)) {
                        hoursText.setText(m_totalhours + "/" + m_thehours);
                        hoursText.setTextColor(getResources().getColor(R.color.today_calendar_red));
                    } else if (Float.parseFloat(m_totalhours) > Float
                            .parseFloat(m_thehours)) {
                        hoursText.setText(m_totalhours + "/" + m_thehours);
                        hoursText.setTextColor(getResources().getColor(R.color.today_calendar_green));
                    } else {
                        hoursText.setText(m_totalhours + "/" + m_thehours);
                        hoursText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    }
                    // Each clickable cell gets a listener that remembers its own position.
                    layout.setOnClickListener(new DayClickListener(position, layout));
                } else {
                    hoursText.setText("");
                }

            }
            return view;
        }

        /**
         * Caches the five views of one grid cell so that getView can reuse them.
         */
        class CalendarItemHolder {
            LinearLayout layout = null;
            TextView dateText = null;
            TextView hoursText = null;
            ImageView topImage = null;
            ImageView leftImage = null;

            public CalendarItemHolder(LinearLayout layout, TextView dateText,
                                      TextView hoursText, ImageView topImage, ImageView leftImage) {
                this.layout = layout;
                this.dateText = dateText;
                this.hoursText = hoursText;
                this.topImage = topImage;
                this.leftImage = leftImage;
            }
        }

        /**
         * calendar item hours click listener
         */
        private class DayClickListener implements View.OnClickListener {

            private int position;
            private LinearLayout layout;

            public DayClickListener(int defaultPosition, LinearLayout layout) {
                position = defaultPosition;
                this.layout = layout;
            }

            @Override
            public void onClick(View v) {
                // The selection is stored before the request so that the repaint at the end of
                // this method grays the tapped cell.
                selectedPosition = position;
                ToDayQueryList item = (ToDayQueryList) items.get(position);
                if (item.getWorkDate() != "") {
                    String m_currentday = item.getWorkDate();
                    // Converts "yyyy/MM/dd" to yyyyMMdd by joining characters 0 to 3, 5 to 6 and 8
                    // to 9.
                    m_currentday = m_currentday.substring(0, 4) + m_currentday.substring(5, 7) + m_currentday.substring(8, 10);
                    // 当天详细接口
                    String mUserToken = App.getInstance().getUserToken();
                    try {
                        String formatString = String.format(
                                new UrlConstants().dayHoursUrl,
                                URLEncoder
                                        .encode(CommonUtils
                                                .getEncodedDeviceId(getActivity())),
                                URLEncoder.encode(AesUtils.encrypt(mUserToken)),
                                URLEncoder.encode(AesUtils.encrypt(m_currentday))
                        );
                        // This check uses AppPrefs rather than NetworkUtils, and when offline it
                        // shows a NetworkErrorDialog instead of silently skipping.
                        if (AppPrefs.isNetworkState(getActivity())) {
                            new QueryListTask().execute(formatString);
                        } else {
                            new NetworkErrorDialog(getActivity()).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Repaints the whole grid so that the highlight moves to the new selectedPosition.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists the entries for one day from the shared todayItems list.
     */
    protected class TodayListAdapter extends BaseAdapter {

        /**
         * This empty list is replaced by the list passed to the constructor.
         */
        private List<ToDayQueryList> items = new ArrayList<ToDayQueryList>();
        private LayoutInflater inflater = null;
        private Context context = null;

        public TodayListAdapter(Context context, List<ToDayQueryList> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            TextView hoursText = null;
            TextView contentText = null;
            ListItemHolder holder = null;
            // Uses the same holder pattern as the grid: inflate once, then reuse the two TextViews
            // stored in the tag.
            if (v == null) {
                v = inflater.inflate(R.layout.aty_today_query_list, null);
                hoursText = (TextView) v
                        .findViewById(R.id.query_list_hours_tv);
                contentText = (TextView) v
                        .findViewById(R.id.query_list_content_tv);
                holder = new ListItemHolder(hoursText, contentText);
                v.setTag(holder);
            } else {
                holder = (ListItemHolder) v.getTag();
                hoursText = holder.hoursText;
                contentText = holder.contentText;
            }

            ToDayQueryList item = items.get(position);
            // Hours get an "H" suffix; the row's work date value goes into the content text, and
            // null fields leave the view's previous text.
            if (item.getToDayHours() != null) {
                hoursText.setText(item.getToDayHours() + "H");
            }
            if (item.getWorkDate() != null) {
                contentText.setText(item.getWorkDate());
            }
            return v;
        }

        class ListItemHolder {
            TextView hoursText = null;
            TextView contentText = null;

            public ListItemHolder(TextView hoursText, TextView contentText) {
                this.hoursText = hoursText;
                this.contentText = contentText;
            }
        }
    }

    /**
     * 当天详细查询
     */
    class QueryListTask extends AsyncTask<String, Void, ToDayQuery> {

        ListQueryTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same ten-minute limit with one-second ticks as the month summary.
            timer = new ListQueryTimer(600000, 1000);
            timer.start();
        }

        @Override
        protected ToDayQuery doInBackground(String... params) {
            String urlCalendar = params[0];
            if (TextUtils.isEmpty(urlCalendar)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            // The parser performs the day request and returns null on failure, which is shown as a
            // network error.
            return parser.parseToDayQuery(urlCalendar);
        }

        @Override
        protected void onPostExecute(final ToDayQuery result) {
            super.onPostExecute(result);
            // Both the list and the message are hidden and cleared first, so an unsuccessful
            // response does not leave an earlier day's detail visible.
            todayListView.setVisibility(View.GONE);
            todayResultText.setVisibility(View.GONE);
            todayResultText.setText("");
            timer.cancel();
            if (null != result) {
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    todayListView.setVisibility(View.VISIBLE);

                    // set destination display data
                    todayItems.clear();

                    // Copies the returned entries into the shared list the adapter already holds,
                    // replacing the previous day's entries.
                    for (ToDayQueryList toDayQueryList : result.getCalendarList()) {
                        todayItems.add(toDayQueryList);
                    }
                    if (todayListAdapter == null) {
                        todayListAdapter = new TodayListAdapter(getActivity(), todayItems);
                        todayListView.setAdapter(todayListAdapter);
                    } else {
                        todayListAdapter.notifyDataSetChanged();
                    }


                } else if (!TextUtils.equals(result.getIsOk(), "5")
                        && TextUtils.equals(result.getIsOk(), "2")) {
                    // Reached only for status "2", where the server message replaces the list.
                    // Status "5" and any other code leave both views hidden.
                    todayResultText.setVisibility(View.VISIBLE);
                    todayResultText.setText(result.getMsg());
                }
            } else {
                ToastUtils2.showTextToast(getActivity(),
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(ToDayQuery result) {

        }

        class ListQueryTimer extends CountDownTimer {

            public ListQueryTimer(final long millisInFuture,
                                  final long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // When the limit expires the task is cancelled, and onCancelled leaves the day
                // area unchanged.
                QueryListTask.this.cancel(false);
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                // Converts the remaining milliseconds to whole seconds for the debug log.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(ListQueryTimer.class, "left time : "
                        + leftTime);
            }

        }
    }
}
