/*
 * Shows one month of attendance for the signed-in employee as a Monday-first day grid, with a
 * strip of legend icons and a list of details for one chosen day. initData builds a month request
 * from cached endpoint settings and the month text in tv_time. On success it fills the grid
 * through loadCalendar and the legend through loadPlacard, and it can chain loadDetail for the
 * selected day. The grid adapter reads shared activity state (pressedPos, nowDate, timeForDay,
 * calendarBean) to decide highlights and icons, so that state is updated before each redraw. The
 * previous and next buttons move newCalendar and fetch again, and a refresh result from the log
 * screen reloads the same month.
 */
package com.zentaria.iportal.move.aty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.move.bean.CalendarBean;
import com.zentaria.iportal.move.bean.CalendarDay;
import com.zentaria.iportal.move.bean.CalendarDetail;
import com.zentaria.iportal.move.bean.CalendarDetailItem;
import com.zentaria.iportal.move.bean.CalendarDetailItemBean;
import com.zentaria.iportal.move.bean.CalendarInfo;
import com.zentaria.iportal.move.view.FacePhotoDialog;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyFaceCalendar extends AtyBase {
    private Button btn_back;
    private ImageView btn_last;
    private ImageView btn_next;
    private TextView title;
    private TextView tv_time;
    private MyGridView gv_week;
    private MyGridView gv_calender;
    private CalendarDayAdapter calenderAdapter;
    private ClickableListAdapter<CalendarInfo> placardAdapter;
    private NestFullListView lv_placard;
    private DetailAdapter detailAdapter;
    private NestFullListView lv_detail_list;
    /**
     * Grid cells for the current month, including blank padding cells. This same list object is
     * passed to CalendarDayAdapter, and DayClickListener indexes it by position, so it is cleared
     * and refilled instead of being replaced.
     */
    private List<CalendarDay> calenderList;
    private ProgressDialog pDialog;
    /**
     * Grid index of the day the user tapped in the current grid, or -1 when nothing is selected.
     * Month navigation resets it to -1, which brings back the rule that highlights today.
     */
    private int pressedPos = -1;
    /**
     * The month being viewed. initData formats it as yyyy-MM into tv_time, and the request reads
     * its month from that text.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Selected date in yyyy/MM/dd form, the same form as the server's work dates, because the two
     * are compared as strings. It starts as today and is what loadDetail and the log screen
     * receive.
     */
    private String nowDate;
    /**
     * Today's date in yyyy/MM/dd form. It is set only in onCreate and is compared against cell
     * dates and nowDate.
     */
    private String timeForDay;
    private ImageView img_menu_add;
    private LinearLayout ly_info;
    private TextView tv_show_result;
    /**
     * Creation time in millis. It is used only to tell whether the displayed month is the month
     * the screen was opened in.
     */
    private long curMonth;
    /**
     * Last successful month response. CalendarDayAdapter reads its legend list (list2) to pick
     * icon images, so it must be assigned before the grid redraws.
     */
    private CalendarBean calendarBean;
    private List<CalendarInfo> dayFlagList;
    private List<CalendarDay> calendarDayList;
    /**
     * Backing list for DetailAdapter. Each detail response refills it in place.
     */
    private List<CalendarDetailItem> detailItems = new ArrayList<>();

    /**
     * Caches the label view of a weekday header cell so a recycled cell skips the lookup.
     */
    class WeekdayHolder {
        TextView label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_face_calendar);
        curMonth = newCalendar.getTimeInMillis();
        // Both today and the selection start as today's date. The slashes are kept so the value
        // matches server work dates, and they are removed only when a date is sent.
        nowDate = timeForDay = DateUtils3.formatDateWithPattern(curMonth, "yyyy/MM/dd");
        // initView must run first, because initData writes to tv_time and changes the visibility
        // of views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // This text is both the visible label and the source of the Month parameter. For example,
        // yyyy-MM is sent as yyyyMM once the dash is removed.
        tv_time.setText(DateUtils3.formatDateWithPattern(newCalendar.getTimeInMillis(), "yyyy-MM"));
        // Each callback below closes this dialog.
        showDialog();
        // All result areas are hidden until the response decides which one to show, so the
        // previous month's content does not stay visible while loading.
        ly_info.setVisibility(View.GONE);
        tv_show_result.setVisibility(View.GONE);
        lv_detail_list.setVisibility(View.GONE);
        // These defaults apply unless a cached entry overrides them: url null, func empty, the
        // default apiId and a null userKey. A cached config whose isOK is not "1" leaves every
        // default in place.
        String url = null;
        String json = AppPrefs.getRequestUrl(mContext);
        String func = "";
        String encrpt = null;
        String apiId = "YOUR_CALENDAR_API_ID";
        String userKey = null;
        if (!StringUtils2.isEmpty(json)) {//如果缓存信息不为空
            APPRequestUrl appRequestUrl = JSON.parseObject(json, APPRequestUrl.class);
            if (appRequestUrl != null && appRequestUrl.getIsOK().equals("1")) {
                List<APPRequestUrl.ListBean> list = appRequestUrl.getList();
                // The loop does not stop at the first match, so when several cached entries have
                // id 4, the last one's values are used. apiId and userKey are replaced only when
                // that entry's IsIwx is "Y". Otherwise the default apiId is kept and userKey stays
                // null.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == 4) {
                        func = list.get(i).getFunc();
                        url = list.get(i).getRequestUrl();
                        encrpt = list.get(i).getEncrpt();
                        if (!StringUtils2.isEmpty(list.get(i).getIsIwx()) && list.get(i).getIsIwx().equals("Y")) {
                            userKey = list.get(i).getUserKey();
                            apiId = list.get(i).getApiId();
                        }
                    }
                }
            }
        } else {//如果缓存信息为空
            // With no cached config, the function name depends on whether the UseAwxInterface menu
            // code contains "0". In that branch url stays null. The other branch sets the gateway
            // url and uses the prefixed function name.
            if (AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
                func = "MobileCard-GetCalendar";
            } else {
                func = "移动打卡-MobileCard-GetCalendar";
                url = "https://gateway.example/api/gateway/v2/request";
            }
        }
        // keyUrl is passed to the request and is also used below to decode the response text.
        RestCall.builder()
                .url(url)
                .apiId(apiId)
                .param("Func", func)
                .param("AccountId", AppPrefs.getUid(this))
                .param("EmpNo", app.getEmpNo())
                .param("Month", tv_time.getText().toString().replace("-", ""))
                .keyUrl(keyUrl)
                .userKey(userKey)
                .encrypt(encrpt)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        closeDialog();
                        // The raw text is decoded with keyUrl's key, or with mode 0 when keyUrl is
                        // null, and then parsed as a CalendarBean.
                        CalendarBean calendarBean = JSON.parseObject(CommonUtils.parseResultTextByMode(t, keyUrl == null ? 0 : keyUrl.getKey()), CalendarBean.class);
                        if (TextUtils.equals(calendarBean.getIsOk(), "1")) {
                            ly_info.setVisibility(View.VISIBLE);
                            // The field is assigned before loadCalendar runs, because the grid's
                            // getView reads calendarBean.getList2() to choose icons.
                            AtyFaceCalendar.this.calendarBean = calendarBean;
                            // A missing or empty day list hides the grid instead of building a
                            // grid that holds only padding.
                            if (calendarBean.getList() != null && calendarBean.getList().size() > 0) {
                                gv_calender.setVisibility(View.VISIBLE);
                                loadCalendar(calendarBean.getList());
                            } else {
                                gv_calender.setVisibility(View.GONE);
                            }

                            // The legend strip is shown only when the response carries at least
                            // one legend entry.
                            if (calendarBean.getList2() != null && calendarBean.getList2().size() > 0) {
                                lv_placard.setVisibility(View.VISIBLE);
                                loadPlacard(calendarBean.getList2());
                            } else {
                                lv_placard.setVisibility(View.GONE);
                            }

                            // Details load automatically in the creation month, for nowDate (today
                            // unless a day was tapped). In any other month they load only when a
                            // day is still selected, which happens when the log screen returns a
                            // refresh. For example, after tapping next, pressedPos is -1 and the
                            // month differs, so no detail request is made and the list stays
                            // hidden.
                            if (tv_time.getText().toString().equals(DateUtils3.formatDateWithPattern(curMonth, "yyyy-MM"))) {
                                loadDetail(nowDate.replace("/", ""));
                            } else if (pressedPos != -1) {
                                loadDetail(nowDate.replace("/", ""));
                            }

                        } else {
                            // When isOk is not "1", the server's message is shown in place of the
                            // calendar and ly_info stays hidden.
                            tv_show_result.setVisibility(View.VISIBLE);
                            tv_show_result.setText(calendarBean.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        closeDialog();
                        // The error code and message are ignored, and a generic network text is
                        // shown in the result area.
                        tv_show_result.setText(getResources().getString(R.string.network_connection_abnormal));
                        tv_show_result.setVisibility(View.VISIBLE);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        closeDialog();
                        // A transport failure shows only a toast, so the result areas stay hidden.
                        ToastUtils2.showResToast(AtyFaceCalendar.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build().execute();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_last = (ImageView) findViewById(R.id.btn_last);
        btn_next = (ImageView) findViewById(R.id.btn_next);
        gv_week = (MyGridView) findViewById(R.id.gv_week);
        gv_calender = (MyGridView) findViewById(R.id.gv_calender);
        lv_placard = (NestFullListView) findViewById(R.id.lv_placard);
        lv_detail_list = (NestFullListView) findViewById(R.id.lv_detail_list);
        img_menu_add = (ImageView) findViewById(R.id.img_menu_add);
        ly_info = (LinearLayout) findViewById(R.id.ly_info);
        tv_show_result = (TextView) findViewById(R.id.tv_show_result);

        title.setText(getResources().getString(R.string.my_class_schedule));
        // All four clickable views share the activity's onClick, which dispatches on the view id.
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_last.setOnClickListener(this);
        img_menu_add.setOnClickListener(this);
        // The weekday header has seven fixed cells that do not depend on the month, so its adapter
        // is set only once.
        gv_week.setAdapter(new WeekdayAdapter());
    }

    /**
     * Only the first entry's date is parsed, and the rest are placed one after another. This
     * assumes a non-empty list of consecutive days in date order, starting from the first entry.
     */
    private void loadCalendar(List<CalendarDay> calendarDays) {
        String firstDay = calendarDays.get(0).getWorkDate();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        try {
            // A work date such as yyyy/MM/dd is parsed as yyyyMMdd once the slashes are removed. A
            // ParseException is thrown before calenderList is touched, so a bad date leaves the
            // previous grid unchanged.
            cal.setTime(sdf.parse(firstDay.replace("/", "")));
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
            // The column mapping puts Monday at column 0. DAY_OF_WEEK 1 (Sunday) gives 6 blanks, 2
            // (Monday) gives 0 and 7 (Saturday) gives 5.
            if (day_of_week == 1) {
                // 星期日,放在最后一列(一周从星期一开始)
                day_of_week = 6;
            } else {
                // 其余的前面空出day_of_week - 2位
                day_of_week = day_of_week - 2;
            }

            if (calenderList == null) {
                calenderList = new ArrayList<>();
            } else {
                calenderList.clear();
            }

            // 把这个月之前月的部分置空
            for (int i = 0; i < day_of_week; i++) {
                // Padding cells have isDay false, and getView draws them empty and not clickable.
                CalendarDay calendarDay = new CalendarDay();
                calendarDay.setDay(false);
                calenderList.add(calendarDay);
            }

            calenderList.addAll(calendarDays);

            // 把这个月之后的部分置空
            // 如果总数刚好是7的倍数，则补0个空位，不然会增加一行empty视图。
            int count = 7 - calenderList.size() % 7 == 7 ? 0 : 7 - calenderList.size() % 7;
            for (int i = 0; i < count; i++) {
                CalendarDay calendarDay = new CalendarDay();
                calendarDay.setDay(false);
                calenderList.add(calendarDay);
            }

            // The adapter is created once over calenderList. Later loads change that same list and
            // only notify the adapter.
            if (calenderAdapter == null) {
                calenderAdapter = new CalendarDayAdapter(this, calenderList);
                gv_calender.setAdapter(calenderAdapter);
            } else {
                calenderAdapter.notifyDataSetChanged();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the entries for one day, using the same cached-config lookup as initData but with
     * entry id 5. The date may arrive with or without slashes, because they are removed before
     * sending.
     */
    private void loadDetail(String workDate) {
        // The list is hidden while the request runs. Only a response with isOk "1" shows it again,
        // so a non-OK, error or failure result leaves it hidden.
        lv_detail_list.setVisibility(View.GONE);
        String url = null;
        String json = AppPrefs.getRequestUrl(mContext);
        String func = "";
        String encrpt = null;
        String apiId = "YOUR_DETAIL_API_ID";
        String userKey = null;
        if (!StringUtils2.isEmpty(json)) {//如果缓存信息不为空
            APPRequestUrl appRequestUrl = JSON.parseObject(json, APPRequestUrl.class);
            if (appRequestUrl != null && appRequestUrl.getIsOK().equals("1")) {
                List<APPRequestUrl.ListBean> list = appRequestUrl.getList();
                for (int i = 0; i < list.size(); i++) {
                    // As in initData, the last matching entry wins, and apiId and userKey change
                    // only when IsIwx is "Y".
                    if (list.get(i).getId() == 5) {
                        func = list.get(i).getFunc();
                        url = list.get(i).getRequestUrl();
                        encrpt = list.get(i).getEncrpt();
                        if (!StringUtils2.isEmpty(list.get(i).getIsIwx()) && list.get(i).getIsIwx().equals("Y")) {
                            userKey = list.get(i).getUserKey();
                            apiId = list.get(i).getApiId();
                        }
                    }
                }
            }
        } else {//如果缓存信息为空
            if (AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
                func = "MobileCard-GetDetailInfoByDay";
            } else {
                func = "移动打卡-MobileCard-GetDetailInfoByDay";
                url = "https://gateway.example/api/gateway/v2/request";
            }
        }
        RestCall.builder()
                .url(url)
                .apiId(apiId)
                .param("Func", func)
                .param("AccountId", AppPrefs.getUid(this))
                .param("EmpNo", app.getEmpNo())
                .param("WorkDate", workDate.replace("/", ""))
                .keyUrl(keyUrl)
                .encrypt(encrpt)
                .userKey(userKey)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        closeDialog();
                        CalendarDetail calendarDetail = JSON.parseObject(CommonUtils.parseResultTextByMode(t, keyUrl == null ? 0 : keyUrl.getKey()), CalendarDetail.class);
                        if (TextUtils.equals(calendarDetail.getIsOk(), "1")) {
                            lv_detail_list.setVisibility(View.VISIBLE);
                            // Clearing and refilling keeps the same list object that DetailAdapter
                            // was built with. refreshViews is then called so the nested list
                            // rebuilds its rows.
                            detailItems.clear();
                            detailItems.addAll(calendarDetail.getList());
                            if (detailAdapter == null) {
                                detailAdapter = new DetailAdapter(R.layout.aty_face_calendar_detail, detailItems);
                                lv_detail_list.setAdapter(detailAdapter);
                            } else {
                                detailAdapter.setItems(detailItems);
                                lv_detail_list.refreshViews();
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build().execute();

    }

    /**
     * The parameter has the same name as the field, so the field is written through this.
     */
    private void loadPlacard(List<CalendarInfo> dayFlagList) {
        if (this.dayFlagList == null) {
            this.dayFlagList = new ArrayList<>();
        } else {
            this.dayFlagList.clear();
        }
        this.dayFlagList.addAll(dayFlagList);
        if (placardAdapter == null) {
            // The legend adapter is built only once. Later calls hand it the refilled list and
            // redraw.
            placardAdapter = new ClickableListAdapter<CalendarInfo>(R.layout.aty_face_calendar_placard, this.dayFlagList) {
                @Override
                public void bind(int position, CalendarInfo calendarInfo, ViewHolderHelper helper) {
                    // Each legend item shows its icon name, and ImageLoader2 loads the image named
                    // by getIconimg into the item's image view.
                    helper.setText7(R.id.tv_type, calendarInfo.getIconname());
                    LinearLayout ll_placard_container = (LinearLayout) helper.findView(R.id.ll_placard_container);
                    ImageView img_type = (ImageView) helper.findView(R.id.img_type);
                    ImageLoader2.getInstance().load(AtyFaceCalendar.this, calendarInfo.getIconimg(), img_type);
                    // Every item after the first gets a 20-pixel left margin (LayoutParams margins
                    // are in pixels) to space it from the item before. Its width wraps its content
                    // and its height matches the parent.
                    if (position != 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.leftMargin = 20;
                        ll_placard_container.setLayoutParams(params);
                    }
                }
            };
            lv_placard.setAdapter(placardAdapter);
        } else {
            placardAdapter.setItems(this.dayFlagList);
            lv_placard.refreshViews();
        }
    }

    /**
     * Draws one cell per calenderList entry. The styling depends on pressedPos, timeForDay,
     * nowDate and calendarBean from the activity, so callers change those before calling
     * notifyDataSetChanged.
     */
    class CalendarDayAdapter extends BaseAdapter {
        private List<CalendarDay> days;
        private LayoutInflater inflater;

        class DayViewHolder {
            RelativeLayout root;
            TextView dayText;
            ImageView overTimeIcon;
            ImageView absentIcon;
            ImageView birthIcon;
            ImageView noteIcon;
        }

        public CalendarDayAdapter(Context context, List<CalendarDay> list) {
            inflater = LayoutInflater.from(context);
            this.days = list;
        }


        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DayViewHolder holder;
            // The grid recycles cells, so child views are looked up once when a cell is inflated
            // and then cached in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_face_calender_day, null);
                holder = new DayViewHolder();
                holder.root = (RelativeLayout) convertView.findViewById(R.id.rl_day);
                holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
                holder.overTimeIcon = (ImageView) convertView.findViewById(R.id.iv_over_time);
                holder.absentIcon = (ImageView) convertView.findViewById(R.id.iv_absent_time);
                holder.birthIcon = (ImageView) convertView.findViewById(R.id.iv_birth_time);
                holder.noteIcon = (ImageView) convertView.findViewById(R.id.iv_note_time);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            CalendarDay day = (CalendarDay) getItem(position);
            // A padding cell hides its icons, clears its text, has a transparent text background
            // and a white root, and gets no click listener.
            if (!day.isDay()) {
                holder.overTimeIcon.setVisibility(View.INVISIBLE);
                holder.absentIcon.setVisibility(View.INVISIBLE);
                holder.birthIcon.setVisibility(View.INVISIBLE);
                holder.noteIcon.setVisibility(View.INVISIBLE);
                holder.dayText.setText("");
                holder.dayText.setBackgroundResource(R.color.transparent);
                holder.root.setClickable(false);
                holder.root.setOnClickListener(null);
                holder.root.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                // The label is the last slash-separated part of the work date, so yyyy/MM/dd shows
                // as dd, keeping any leading zero.
                String day_str = day.getWorkDate().split("/")[day.getWorkDate().split("/").length - 1];
                holder.dayText.setText(day_str);
                // Highlights are chosen in order. With no selection, today's cell gets white text
                // on face_calendar_day_y. A selected cell gets _y when the selected date is today
                // and _n otherwise. Any other cell is coloured by its datatype. Example: if the
                // user taps another day, today drops to the last case and keeps only
                // theme-coloured text.
                if (pressedPos == -1 && TextUtils.equals(day.getWorkDate(), timeForDay)) {
                    holder.dayText.setTextColor(getResources().getColor(R.color.white));
                    holder.dayText.setBackgroundResource(R.drawable.face_calendar_day_y);
                } else if (pressedPos == position) {
                    if (TextUtils.equals(nowDate, timeForDay)) {
                        holder.dayText.setTextColor(getResources().getColor(R.color.white));
                        holder.dayText.setBackgroundResource(R.drawable.face_calendar_day_y);
                    } else {
                        holder.dayText.setTextColor(getResources().getColor(R.color.white));
                        holder.dayText.setBackgroundResource(R.drawable.face_calendar_day_n);
                    }
                } else {
                    if (TextUtils.equals(day.getDatatype(), "1")) {
                        holder.dayText.setTextColor(getResources().getColor(R.color.calendar_day_color));
                        holder.dayText.setBackgroundResource(R.color.white);
                    } else {
                        holder.dayText.setTextColor(getResources().getColor(R.color.theme));
                        holder.dayText.setBackgroundResource(R.color.calender_01);
                    }
                    // This check can match only when another cell is selected, because the
                    // unselected-today case is handled by the first branch.
                    if (TextUtils.equals(day.getWorkDate(), timeForDay)) {
                        holder.dayText.setTextColor(getResources().getColor(R.color.theme));
                    }
                }

                // The root background follows the same datatype rule as the text: "1" means white,
                // and any other value means calender_01.
                if (TextUtils.equals(day.getDatatype(), "1")) {
                    holder.root.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    holder.root.setBackgroundColor(getResources().getColor(R.color.calender_01));
                }

                // These icons are hidden first because a recycled cell may still show the previous
                // day's icons. Each flag equal to "1" then looks for legend entries with a
                // matching IconType: isexception uses "1" into absentIcon, isLeave uses "2" into
                // birthIcon and isRecord uses "3" into overTimeIcon.
                holder.absentIcon.setVisibility(View.INVISIBLE);
                holder.birthIcon.setVisibility(View.INVISIBLE);
                holder.overTimeIcon.setVisibility(View.INVISIBLE);
                // When the response has no legend list, no icon is shown, whatever the flags say.
                if (TextUtils.equals(days.get(position).getIsexception(), "1") && calendarBean.getList2() != null) {
                    for (int i = 0; i < calendarBean.getList2().size(); i++) {
                        if (TextUtils.equals(calendarBean.getList2().get(i).getIconType(), "1")) {
                            ImageLoader2.getInstance().load(AtyFaceCalendar.this, calendarBean.getList2().get(i).getIconimg(), holder.absentIcon);
                            holder.absentIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (TextUtils.equals(days.get(position).getIsLeave(), "1") && calendarBean.getList2() != null) {
                    for (int i = 0; i < calendarBean.getList2().size(); i++) {
                        if (TextUtils.equals(calendarBean.getList2().get(i).getIconType(), "2")) {
                            ImageLoader2.getInstance().load(AtyFaceCalendar.this, calendarBean.getList2().get(i).getIconimg(), holder.birthIcon);
                            holder.birthIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (TextUtils.equals(days.get(position).getIsRecord(), "1") && calendarBean.getList2() != null) {
                    for (int i = 0; i < calendarBean.getList2().size(); i++) {
                        if (TextUtils.equals(calendarBean.getList2().get(i).getIconType(), "3")) {
                            ImageLoader2.getInstance().load(AtyFaceCalendar.this, calendarBean.getList2().get(i).getIconimg(), holder.overTimeIcon);
                            holder.overTimeIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // A new listener is attached on each bind, carrying this cell's position and day.
                holder.root.setOnClickListener(new DayClickListener(position, day));
                holder.root.setClickable(true);
            }

            return convertView;
        }

        class DayClickListener implements View.OnClickListener {

            private CalendarDay day;

            private int position;

            public DayClickListener(int position, CalendarDay day) {
                this.position = position;
                this.day = day;

            }

            @Override
            public void onClick(View v) {
                // Tapping the cell that is already selected does nothing, which avoids a repeated
                // detail request. The isDay check also ignores padding cells.
                if (day.isDay() && position != pressedPos) {
                    pressedPos = position;
                    // nowDate is updated before the redraw, so the selected cell's choice between
                    // _y and _n compares the new date with today.
                    nowDate = calenderList.get(position).getWorkDate();
                    calenderAdapter.notifyDataSetChanged();
                    loadDetail(calenderList.get(position).getWorkDate());
                }
            }
        }
    }

    /**
     * Opens a FacePhotoDialog for the link captured when the row was bound.
     */
    class NoteClickListener implements View.OnClickListener {

        private String link;

        public NoteClickListener(String link) {
            this.link = link;
        }

        @Override
        public void onClick(View v) {
            FacePhotoDialog facePhotoDialog = new FacePhotoDialog(AtyFaceCalendar.this, link);
            facePhotoDialog.show();
        }
    }

    /**
     * Expands or collapses one group's nested list. The arrow points right when the list is
     * collapsed and down when it is expanded.
     */
    class ToggleListClickListener implements View.OnClickListener {

        private ImageView arrow;
        private NestFullListView list;

        public ToggleListClickListener(ImageView arrow, NestFullListView list) {
            this.arrow = arrow;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            if (list.getVisibility() == View.VISIBLE) {
                list.setVisibility(View.GONE);
                arrow.setImageResource(R.drawable.calendar_to_right_gray);
            } else {
                list.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.calendar_to_down_gray);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // newCalendar is replaced with what DateUtils3 returns. initData formats it into
                // tv_time, so both the shown month and the requested month follow it.
                newCalendar = DateUtils3.getCycleEndDate(newCalendar);
                // Clearing the selection makes the new grid use today's highlight rule. It also
                // means initData's success handler loads no details unless this is the creation
                // month.
                pressedPos = -1;
                nowDate = timeForDay;
                initData();
                break;
            case R.id.btn_last:
                newCalendar = DateUtils3.getCycleStartDate(newCalendar);
                pressedPos = -1;
                nowDate = timeForDay;
                initData();
                break;
            case R.id.img_menu_add:
                // Sends the selected date and keyUrl to the log screen. Request code 1 matches the
                // check in onActivityResult.
                Intent intent = new Intent(this, AtyFaceLog.class);
                intent.putExtra("NOWDATE", nowDate);
                intent.putExtra("keyUrl", keyUrl);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The month reloads only on RESULT_OK for request 1 with the extra "refresh" equal to
        // "refresh". pressedPos and nowDate are kept, so the success handler also reloads the
        // selected day's details.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            if(data != null && "refresh".equals(data.getStringExtra("refresh"))){
                initData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Supplies the seven weekday header cells, in the same column order as the day grid.
     */
    class WeekdayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 一星期有7天
            String sunday = mContext.getResources().getString(R.string.one);
            String monday = mContext.getResources().getString(R.string.two);
            String tuesday = mContext.getResources().getString(R.string.three);
            String wednesday = mContext.getResources().getString(R.string.four);
            String thursday = mContext.getResources().getString(R.string.five);
            String friday = mContext.getResources().getString(R.string.six);
            String saturday = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
            return 7;
        }

        @Override
        public Object getItem(int position) {
            // 一星期有7天
            String sunday = mContext.getResources().getString(R.string.one);
            String monday = mContext.getResources().getString(R.string.two);
            String tuesday = mContext.getResources().getString(R.string.three);
            String wednesday = mContext.getResources().getString(R.string.four);
            String thursday = mContext.getResources().getString(R.string.five);
            String friday = mContext.getResources().getString(R.string.six);
            String saturday = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
            String[] weekdays = new String[]{
                    sunday, monday, tuesday, wednesday,
                    thursday, friday, saturday
            };
            return weekdays[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取星期布局
            WeekdayHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyFaceCalendar.this).inflate(R.layout.aty_face_calender_week_item, null);

                holder = new WeekdayHolder();

                holder.label = (TextView) convertView.findViewById(R.id.tv_week_item);
                convertView.setTag(holder);
            } else {
                holder = (WeekdayHolder) convertView.getTag();
            }
            // Columns 0 to 4 use the normal day colour, and columns 5 and 6 use the theme colour.
            // These match loadCalendar's layout, which puts Saturday at column 5 and Sunday at
            // column 6.
            if (position < 5) {
                holder.label.setTextColor(getResources().getColor(R.color.calendar_day_color));
            } else {
                holder.label.setTextColor(getResources().getColor(R.color.theme));
            }

            // 一星期有7天
            String sunday = mContext.getResources().getString(R.string.one);
            String monday = mContext.getResources().getString(R.string.two);
            String tuesday = mContext.getResources().getString(R.string.three);
            String wednesday = mContext.getResources().getString(R.string.four);
            String thursday = mContext.getResources().getString(R.string.five);
            String friday = mContext.getResources().getString(R.string.six);
            String saturday = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
            String[] weekdays = new String[]{
                    sunday, monday, tuesday, wednesday,
                    thursday, friday, saturday
            };
            // The label comes from seven string resources taken in column order.
            holder.label.setText(weekdays[position]);
            return convertView;
        }
    }

    /**
     * Each row is one detail group: a title, a coloured marker and a nested list of entries that
     * can be collapsed.
     */
    private class DetailAdapter extends ClickableListAdapter<CalendarDetailItem> {

        public DetailAdapter(int layoutId, List<CalendarDetailItem> items) {
            super(layoutId, items);
        }

        @Override
        public void bind(int position, CalendarDetailItem item, ViewHolderHelper helper) {
            TextView tv_title = (TextView) helper.findView(R.id.tv_title);
            View colorView = helper.findView(R.id.colorView);
            NestFullListView lv_per = (NestFullListView) helper.findView(R.id.lv_per);
            View view_01 = helper.findView(R.id.view_01);
            ImageView iv_arrow = (ImageView) helper.findView(R.id.iv_arrow);
            tv_title.setText(item.getTypeName());
            // The view_01 view is shown only when the group has at least one entry.
            if (item.getList() != null && item.getList().size() > 0) {
                view_01.setVisibility(View.VISIBLE);
            } else {
                view_01.setVisibility(View.GONE);
            }

            // Each bind attaches a new toggle that is tied to this row's arrow and nested list.
            iv_arrow.setOnClickListener(new ToggleListClickListener(iv_arrow, lv_per));

            // The nested adapter is rebuilt from the group's own list every time the row is bound.
            lv_per.setAdapter(new ClickableListAdapter<CalendarDetailItemBean>(R.layout.aty_face_calender_detail_item, item.getList()) {
                @Override
                public void bind(int position, CalendarDetailItemBean detailItem, ViewHolderHelper helper) {
                    TextView tv_title = (TextView) helper.findView(R.id.tv_title);
                    TextView tv_value = (TextView) helper.findView(R.id.tv_value);
                    TextView tv_desc = (TextView) helper.findView(R.id.tv_desc);
                    TextView tv_status = (TextView) helper.findView(R.id.tv_status);
                    TextView tv_content = (TextView) helper.findView(R.id.tv_content);
                    TextView tv_content_value = (TextView) helper.findView(R.id.tv_content_value);
                    TextView tv_content_value_01 = (TextView) helper.findView(R.id.tv_content_value_01);
                    LinearLayout ly_content = (LinearLayout) helper.findView(R.id.ly_content);
                    // The content block is hidden when both the content title and the work content
                    // are empty.
                    if (TextUtils.isEmpty(detailItem.getContentTitle()) && TextUtils.isEmpty(detailItem.getWorkContent())) {
                        ly_content.setVisibility(View.GONE);
                    } else {
                        ly_content.setVisibility(View.VISIBLE);
                    }
                    tv_title.setText(detailItem.getTitle());
                    tv_value.setText(detailItem.getValue());
                    tv_desc.setText(detailItem.getOtherDesc());
                    tv_status.setText(detailItem.getStatus());
                    tv_content.setText(detailItem.getContentTitle());
                    // Work content goes into tv_content_value_01 when the group name equals the
                    // localized calendar_work_log string. Otherwise it goes into tv_content_value.
                    if (TextUtils.equals(detailItem.getGroupName(), getResources().getString(R.string.calendar_work_log))) {
                        tv_content_value_01.setText(detailItem.getWorkContent());
                    } else {
                        tv_content_value.setText(detailItem.getWorkContent());
                    }

                    // Bold is set in both branches because rows are reused, and a row that was
                    // bold before must be reset.
                    if (TextUtils.equals(detailItem.getIsBold(), "1")) {
                        tv_title.getPaint().setFakeBoldText(true);
                        tv_value.getPaint().setFakeBoldText(true);
                        tv_desc.getPaint().setFakeBoldText(true);
                        tv_status.getPaint().setFakeBoldText(true);
                    } else {
                        tv_title.getPaint().setFakeBoldText(false);
                        tv_value.getPaint().setFakeBoldText(false);
                        tv_desc.getPaint().setFakeBoldText(false);
                        tv_status.getPaint().setFakeBoldText(false);
                    }
                    // A colour is parsed and applied only when the item supplies one.
                    if (!TextUtils.isEmpty(detailItem.getOtherColor())) {
                        tv_desc.setTextColor(CommonUtils.parseColor(detailItem.getOtherColor()));
                    }
                    if (!TextUtils.isEmpty(detailItem.getStatusColor())) {
                        tv_status.setTextColor(CommonUtils.parseColor(detailItem.getStatusColor()));
                    }
                    tv_desc.setOnClickListener(new NoteClickListener(detailItem.getOtherLink()));
                }
            });
            // mutate gives this view its own copy of the drawable, so setting the colour does not
            // change other views that share the same background resource. The colour text is
            // trimmed before it is parsed.
            GradientDrawable d = (GradientDrawable) colorView.getBackground().mutate();
            d.setColor(CommonUtils.parseColor(item.getColorValue().trim()));
            colorView.setBackgroundDrawable(d);
        }
    }

    /**
     * A dialog is created and shown only when none is held, so repeated loads do not stack
     * dialogs. The SDK check guards the holo light theme constant, which needs API 11.
     */
    @TargetApi(11)
    private void showDialog() {
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is held, so every callback can call it without checking. Setting
     * the field to null lets the next showDialog create a new dialog.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
