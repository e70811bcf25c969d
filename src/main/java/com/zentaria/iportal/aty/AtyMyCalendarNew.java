/*
 * Shows the signed-in user's month calendar, fetched from the server, with a weekday header, a
 * legend of icon types, a grid of monthly totals, and the details for one selected day.
 * CalendarTask downloads and parses the month, pads it into whole weeks for the grid, and, when
 * the displayed month is the one current at creation, chains straight into DetailInfoTask for
 * today. Tapping a day sets pressedPos and starts DetailInfoTask for that date; month buttons move
 * newCalendar and rerun initData, which cancels both tasks first. SuspendInfoTask runs once on its
 * own to fetch the floating button and advert data that toClass and the advert banner read.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyCalendarPlacardItem;
import com.zentaria.iportal.bean.MyCalender;
import com.zentaria.iportal.bean.MyCalender.CalendarInfo;
import com.zentaria.iportal.bean.MyCalenderDetail;
import com.zentaria.iportal.bean.MyCalenderDetail.DetailInfo;
import com.zentaria.iportal.bean.MyCalenderDetail.DetailList;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inner adapters, listeners and tasks read and write this activity's fields directly instead of
 * taking them as parameters. All such access happens in click handlers, adapter binds and
 * AsyncTask pre/post hooks on the main thread. The doInBackground methods only use apiRequest and
 * their URL argument, and build new result objects.
 */
@SuppressWarnings({"deprecation", "rawtypes", "unchecked", "unused"})
public class AtyMyCalendarNew extends AtyBase{
    private Button btn_back;
    private TextView tv_title;
    private LinearLayout ll_tip;
    private TextView tv_tip;
    private ImageView btn_last;
    private ImageView btn_next;
    private TextView tv_time;
    private LinearLayout ll_info;
    private MyGridView gv_calender;
    private MyGridView gv_week;
    private MyGridView gv_sum;
    private TextView tv_detail_tip;
    private NestFullListView lv_detail_list;
    // Date of the currently selected cell in "yyyy/MM/dd" form, starting as today; it is passed to
    // AtyMemorandumList when the add button is pressed.
    private String str_date;
    private ImageView img_menu_add;
    private NestFullListView ll_placard;
    private GridViewItemInfo itemInfo;

    private ResponseParser apiRequest;
    private List<CalendarInfo> calenderList;
    private CalendarTask calenderTask;
    // Creation-time instant; CalendarTask compares its "yyyy/MM" form with the header to decide
    // whether to load today's details automatically.
    private long curMonth;
    // Today's date as "yyyy/MM/dd", fixed at creation, compared with each cell's WorkDate to
    // highlight today and to pick the default selection.
    private String timeForDay;
    private CalendarAdapter calenderAdapter;
    private DetailInfoTask detailInfoTask;
    private List<DetailList> detailLists;
    private DetailListAdapter detailAdapter;
    // Adapter for the day-detail list, created on the first successful detail load and afterwards
    // fed new items through setItems.
    private DetailInfoTask.DetailItemAdapter detailAdapter1;
    private List<List<String>> monthTotal;
    private MonthTotalAdapter monthTotalAdapter;
    private ClickableListAdapter<MyCalendarPlacardItem> placardAdapter;
    private List<MyCalendarPlacardItem> placardItemList;
    private Context context;
    private App app;
    // Index into calenderList of the tapped cell; -1 means nothing was tapped, and then the cell
    // whose WorkDate equals timeForDay counts as selected. CalendarTask resets it on every month
    // load.
    private int pressedPos = -1;
    /**图片加载器配置项*/
    private DisplayImageOptions options;
    private ImageView img_close;
    private ImageView img_pic;
    private RelativeLayout rl_close;
    private TextView tv_name_suspend;
    private ImageView img_suspend;
    // Month shown in the header; the previous and next buttons replace it with the Calendar that
    // DateUtils3 returns.
    private Calendar newCalendar = Calendar.getInstance();
    // isShow, showType and list are written only by SuspendInfoTask and read by toClass, so the
    // floating button does nothing until that task has succeeded with IsShow "Y".
    private boolean isShow = false;
    private String showType = "";
    private List<SuspendMenuBean> list;
    // Starts as an empty instance so the advert click handler can call getaDUrl before
    // SuspendInfoTask has finished.
    private SuspendBean bean=new SuspendBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mycalendar_new);
        // curMonth and timeForDay both come from newCalendar's initial value, so "today" stays
        // fixed for the life of the activity even across midnight.
        curMonth = newCalendar.getTimeInMillis();
        // The chained assignment gives str_date and timeForDay the same "yyyy/MM/dd" string, so
        // before any tap the selected date is today.
        str_date=timeForDay = DateUtils3.formatDateWithPattern(curMonth, "yyyy/MM/dd");
        context = this;
        app = App.getInstance();
        // Register this activity with the app
        app.registerActivity(this);

        apiRequest = new ResponseParser();

        // initView must run before initData, because initData writes the month into tv_time and
        // reads it back to build the request.
        initView();
        initData();

        // initDataMore reads itemInfo.getMenuID(), so the extra must be present before that call;
        // any exception while building that URL is caught and printed inside initDataMore.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");

        // These options are used only by SuspendInfoTask for the advert image and the floating
        // icon; CalendarAdapter and bindPlacard build their own.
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

        // Runs last because SuspendInfoTask's onPostExecute uses options and the menu ID comes
        // from itemInfo, both assigned above.
        initDataMore();
    }

    private void initData() {
        // The header is set first because the request's month parameter is read back from it:
        // "yyyy/MM" with the slash removed becomes "yyyyMM".
        tv_time.setText(DateUtils3.formatDateWithPattern(newCalendar.getTimeInMillis(), "yyyy/MM"));
        if (getNetworkstate()) {
            // Format arguments, in order: encoded device ID, encoded user token, encoded "yyyyMM"
            // month, each URL-encoded.
            String url = String.format(new UrlConstants().myCalendarUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                    URLEncoder.encode(CommonUtils.encodeText(tv_time.getText().toString().replace("/", ""))));
            // Both tasks are cancelled before a new month load, so a slow reply for an older month
            // or day does not overwrite the grid or detail list; AsyncTask skips onPostExecute for
            // a cancelled task.
            closeCalenderTask();
            closeDetailInfoTask();
            calenderTask = new CalendarTask();
            calenderTask.execute(url);
        } else {
            // Offline, the tip replaces the calendar body and no request is made; the header still
            // shows the new month.
            ll_tip.setVisibility(View.VISIBLE);
            ll_info.setVisibility(View.GONE);
            tv_tip.setText("网络连接异常，请检查网络连接是否正常");
        }
    }
    /**
     * 最上层初始化
     */
    private void initDataMore() {
        try {
            UrlConstants urlConstants = new UrlConstants();
            // Format arguments, in order: encoded device ID, encoded version number, encoded user
            // UID, and the AES-encrypted menu ID, each URL-encoded.
            String url = String.format(urlConstants.suspendInfoUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMyCalendarNew.this)), //装置识别码
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyMyCalendarNew.this)), //版本
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID()))
            );
            // The network check comes after the URL is built, so a failure while building it is
            // handled by the catch below whether or not the device is online.
            if (getNetworkstate()) {
                new SuspendInfoTask().execute(url);
            } else {
                // Offline, only an error dialog is shown; the floating button and advert stay
                // hidden because SuspendInfoTask never runs.
                NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最上层View
     */
    private void initView() {
        // The floating button's icon and text views are both routed to onClick, which sends either
        // of them to toClass.
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);

        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(butterknife.R.id.title);
        ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn_last = (ImageView) findViewById(R.id.btn_last);
        btn_next = (ImageView) findViewById(R.id.btn_next);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        gv_week = (MyGridView) findViewById(R.id.gv_week);
        gv_calender = (MyGridView) findViewById(R.id.gv_calender);
        gv_sum = (MyGridView) findViewById(R.id.gv_sum);
        tv_detail_tip = (TextView) findViewById(R.id.tv_detail_tip);
        lv_detail_list = (NestFullListView) findViewById(R.id.lv_detail_list);
        ll_placard = (NestFullListView) findViewById(R.id.lv_placard);
        img_menu_add = (ImageView) findViewById(R.id.img_menu_add);

        tv_title.setText(getResources().getString(R.string.my_class_schedule));

        btn_back.setOnClickListener(this);
        btn_last.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        img_menu_add.setOnClickListener(this);

        // The tip area starts hidden; CalendarTask and initData show it only on errors or when
        // offline.
        ll_tip.setVisibility(View.GONE);

        img_close=(ImageView) findViewById(R.id.img_close);
        img_pic= (ImageView) findViewById(R.id.img_pic);
        rl_close= (RelativeLayout) findViewById(R.id.rl_close);
        // The advert container opens the advert link, while its close icon only hides the
        // container.
        rl_close.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // The weekday header never changes, so its adapter is set once here rather than on each
        // month load.
        gv_week.setAdapter(new WeekdayAdapter());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.btn_last: {
                // initData then rebuilds the URL from the new header month and reloads the grid,
                // totals and legend.
                newCalendar= DateUtils3.getCycleStartDate(newCalendar);
                initData();
                break;
            }
            case R.id.btn_next: {
                newCalendar= DateUtils3.getCycleEndDate(newCalendar);
                initData();
                //直接调取月历
                break;
            }
            // Request code 1 matches the case in onActivityResult that reloads the month when the
            // memo screen reports a change.
            case R.id.img_menu_add:
                Intent intent = new Intent(context, AtyMemorandumList.class);
                intent.putExtra("str_date", str_date);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_close:
                rl_close.setVisibility(View.GONE);
                break;
            case R.id.rl_close:
                // Opens the advert only after SuspendInfoTask has stored a bean with a non-empty
                // advert URL; before that the initial empty bean makes this a no-op.
                if(!TextUtils.isEmpty(bean.getaDUrl())) {
                    Intent intent1 = new Intent(this, AtyWebView02.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getaDUrl());
                    intent1.putExtra("itemInfo", itemInfo);
                    startActivity(intent1);
                }
                break;
            // The icon and the text label are alternative forms of the same floating button, so
            // both lead to toClass.
            case com.zentaria.dallas_mo.R.id.img_suspend:
            case R.id.tv_name_suspend:
                toClass();
                break;
            default:
                break;
        }
    }

    /**
     * 日历适配器
     **/
    class CalendarAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CalendarInfo> calendarList;
        private List<MyCalendarPlacardItem> placardList;
        private DisplayImageOptions options;

        /**
         * 构造器
         *
         * @param context      上下文
         * @param calendarList 日历信息列表
         * @param placardList  公告栏列表
         */
        public CalendarAdapter(Context context, List<CalendarInfo> calendarList,
                               List<MyCalendarPlacardItem> placardList) {
            this.inflater = LayoutInflater.from(context);
            this.calendarList = calendarList;
            this.placardList = placardList;

            // 加载动作
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))//设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.banner_default)//设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.banner_default)//设置图片加载/解码过程中错误时候显示的图片
                    .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                    .cacheOnDisk(true)//是否硬盘缓存
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @SuppressWarnings("deprecation")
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
            DayHolder holder;
            if (convertView == null) {
                // Inflates a cell and caches its views in a DayHolder only when there is no view
                // to recycle; recycled cells are fully restyled below.
                convertView = this.inflater.inflate(R.layout.aty_mycalender_day_new, null);
                holder = new DayHolder();
                // 绑定View
                holder.dayContainer = (RelativeLayout) convertView.findViewById(R.id.rl_day);
                holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
                holder.overTimeIcon = (ImageView) convertView.findViewById(R.id.iv_over_time);
                holder.absentIcon = (ImageView) convertView.findViewById(R.id.iv_absent_time);
                holder.birthdayIcon = (ImageView) convertView.findViewById(R.id.iv_birth_time);
                holder.salaryIcon = (ImageView) convertView.findViewById(R.id.iv_salary_time);
                holder.noteIcon = (ImageView) convertView.findViewById(R.id.iv_note_time);

                // 绑定视图持有者
                convertView.setTag(holder);
            } else {
                // 获取视图持有者
                holder = (DayHolder) convertView.getTag();
            }
            CalendarInfo info = calendarList.get(position);
            String iconImgUrl = null;
            String noteIconImgUrl = null;
            String salaryIconImgUrl = null;
            String absentIconImgUrl = null;
            String bithdayIconImgUrl = null;
            // Placeholder cells from bindCalendar have isDay false and no WorkDate; they take the
            // else branch below.
            if (info.isDay) {
                // 若为同一天高亮,否则显示日期
                if (timeForDay.equals(info.getWorkDate())) {
                    holder.dayText.setBackgroundResource(R.drawable.tv_today_round_bg);
                    // Shows only the segment after the last slash of WorkDate, so a WorkDate of
                    // the form "yyyy/MM/07" displays "07".
                    holder.dayText.setText(info.getWorkDate().split("/")[info.getWorkDate().split("/").length-1]);
                    holder.dayText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                } else {
                    String[] date = info.getWorkDate().split("/");
                    String day = date[date.length-1];

                    holder.dayText.setText(day);
                    holder.dayText.setBackgroundResource(com.zentaria.dallas_mo.R.color.transparent);//设置为透明色
                    holder.dayText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                ImageLoader imageLoader = ImageLoader.getInstance();
                //遍历公告栏图标
                for (MyCalendarPlacardItem item : placardList) {
                    if ("1".equals(item.getImageType())) {
                        //薪资日
                        salaryIconImgUrl = item.getIconImgUrl();
                    } else if ("2".equals(item.getImageType())) {
                        //加班
                        iconImgUrl = item.getIconImgUrl();
                    } else if ("3".equals(item.getImageType())) {
                        //异常
                        absentIconImgUrl = item.getIconImgUrl();
                    } else if ("4".equals(item.getImageType())) {
                        //便签
                        noteIconImgUrl = item.getIconImgUrl();
                    } else if ("5".equals(item.getImageType())) {
                        //生日
                        bithdayIconImgUrl = item.getIconImgUrl();
                    }
                }
                // Each of the five flags works the same way: "1" shows the matching legend icon
                // and any other value hides it with INVISIBLE, which keeps the cell layout stable.
                if ("1".equals(info.getIsOverTime())) {
                    //需要展示加班图片
                    loadImage(holder.overTimeIcon, iconImgUrl, imageLoader, this.options);
                } else {
                    //不展示加班图片
                    holder.overTimeIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(info.getIsException())) {
                    //需要展示异常图片
                    loadImage(holder.absentIcon, absentIconImgUrl, imageLoader, this.options);
                } else {
                    //不展示异常图片
                    holder.absentIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(info.getIsBirthDay())) {
                    //需要展示生日图片
                    loadImage(holder.birthdayIcon, bithdayIconImgUrl, imageLoader, this.options);
                } else {
                    //不展示生日图片
                    holder.birthdayIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(info.getIsSalaryDay())) {
                    //需要展示薪资日图片
                    loadImage(holder.salaryIcon, salaryIconImgUrl, imageLoader, this.options);
                } else {
                    //不展示薪资日图片
                    holder.salaryIcon.setVisibility(View.INVISIBLE);
                }
                if ("1".equals(info.getIsNoteDay())) {
                    //需要展示便签图片
                    loadImage(holder.noteIcon, noteIconImgUrl, imageLoader, this.options);
                } else {
                    //不展示便签
                    holder.noteIcon.setVisibility(View.INVISIBLE);
                }
                // A new listener per bind carries this cell's position and info, so a recycled
                // view always reports the cell it currently shows.
                holder.dayContainer.setOnClickListener(new DayClickListener(position, info));
                holder.dayContainer.setClickable(true);
            } else {
                // Placeholders hide every icon, clear the text and lose their click listener, so a
                // recycled view does not keep the look or behaviour of a real day.
                holder.overTimeIcon.setVisibility(View.INVISIBLE);
                holder.absentIcon.setVisibility(View.INVISIBLE);
                holder.birthdayIcon.setVisibility(View.INVISIBLE);
                holder.salaryIcon.setVisibility(View.INVISIBLE);
                holder.noteIcon.setVisibility(View.INVISIBLE);
                holder.dayText.setText("");
                holder.dayText.setBackgroundResource(com.zentaria.dallas_mo.R.color.transparent);//设置为透明色
                holder.dayContainer.setClickable(false);
                holder.dayContainer.setOnClickListener(null);
            }
            // With a tapped cell its index decides the selection; otherwise today's cell is
            // selected. Placeholders have no WorkDate and cannot be tapped, so they are never
            // selected.
            boolean selected;
            if (pressedPos >= 0) {
                selected = pressedPos == position;
            } else {
                selected = timeForDay.equals(info.getWorkDate());
            }
            // This block runs after the day styling above and decides the final background and
            // text colour. Selected cells get the round shape filled with one colour for today and
            // gray_splitter_bg for any other day.
            if (selected) {
                if (timeForDay.equals(info.getWorkDate())) {
                    holder.dayText.setBackgroundResource(R.drawable.tv_today_round_bg);
                    GradientDrawable myGrad = (GradientDrawable) holder.dayText.getBackground();
                    myGrad.setColor(Color.parseColor("#D4D8FF"));
                    holder.dayText.setBackgroundDrawable(myGrad);
                    holder.dayText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                } else {
                    holder.dayText.setBackgroundResource(R.drawable.tv_today_round_bg);
                    GradientDrawable myGrad = (GradientDrawable) holder.dayText.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.gray_splitter_bg));
                    holder.dayText.setBackgroundDrawable(myGrad);
                    holder.dayText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                }
            } else {
                // Unselected cells lose the round background; today keeps a distinct text colour
                // so it stays visible after another day is tapped.
                if (timeForDay.equals(info.getWorkDate())) {
                    holder.dayText.setTextColor(Color.parseColor("#c476f6"));
                } else {
                    holder.dayText.setTextColor(Color.BLACK);
                }
                holder.dayText.setBackgroundResource(com.zentaria.dallas_mo.R.color.transparent);
            }
            // DateType "2" tints the whole cell cream; any other value, placeholders included,
            // resets it to white for recycled views.
            if ("2".equals(info.getDateType())) {
                holder.dayContainer.setBackgroundColor(getResources().getColor(R.color.cream_color));
            } else {
                holder.dayContainer.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            }
            return convertView;
        }

        /**
         * 加载图片
         *
         * @param iv          ImageView对象
         * @param imageUrl    图片地址
         * @param imageLoader 加载器
         * @param options     配置项
         */
        private void loadImage(ImageView iv, String imageUrl, ImageLoader imageLoader, DisplayImageOptions options) {
            // 标签记录已加载的地址，相同地址不重复加载
            if (TextUtils.isEmpty((String) iv.getTag()) ||
                    !imageUrl.equals(iv.getTag())) {
                imageLoader.displayImage(imageUrl, iv, options);
                iv.setTag(imageUrl);
            }
            // The icon is made visible even when the load is skipped, because the unflagged
            // branches above may have hidden this recycled view.
            iv.setVisibility(View.VISIBLE);
        }

        /**
         * 日期视图持有者，便于数据复用
         */
        private class DayHolder {
            /**
             * Views of one grid cell, looked up once at inflation and reused through the view tag.
             */
            private RelativeLayout dayContainer;
            private TextView dayText;
            private ImageView overTimeIcon;
            private ImageView absentIcon;
            private ImageView birthdayIcon;
            private ImageView salaryIcon;
            private ImageView noteIcon;
        }

        /**
         * Click handler for one real day cell; it selects that day and loads its details.
         */
        private class DayClickListener implements OnClickListener {
            private int position;
            private CalendarInfo info;

            /**
             * 构造器
             *
             * @param position 行位置
             * @param info     日历信息
             */
            public DayClickListener(int position, CalendarInfo info) {
                this.position = position;
                this.info = info;
            }

            @Override
            public void onClick(View v) {
                // Tapping the cell that is already selected does nothing, which avoids a repeat
                // request. Otherwise it stores the new index, redraws the grid with the new
                // highlight, records the date for the memo screen, and requests that day's details
                // as "yyyyMMdd".
                if (info.isDay) {
                    if (position != pressedPos) {
                        pressedPos = position;
                        calenderAdapter.notifyDataSetChanged();
                        str_date = calenderList.get(position).getWorkDate();
                        loadDetail(str_date.replace("/", ""));
                    }
                }
            }
        }
    }

    /**
     * 加载人事日历详情
     *
     * @param dt 日期
     */
    private void loadDetail(String dt) {
        // Format arguments, in order: encoded device ID, encoded user token, encoded "yyyyMMdd"
        // date, each URL-encoded.
        String url = String.format(new UrlConstants().myCalendarDayUrl,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                URLEncoder.encode(CommonUtils.encodeText(dt))
        );
        // Cancelling the previous detail request first means quick taps across days end with the
        // last tapped day's details.
        closeDetailInfoTask();
        detailInfoTask = new DetailInfoTask();
        detailInfoTask.execute(url);
    }

    /**
     * 人事日历详情任务
     *
     */
    class DetailInfoTask extends AsyncTask<String, Void, MyCalenderDetail> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When CalendarTask chains into this task, its dialog is still showing, so showDialog
            // reuses it and this task's onPostExecute closes it.
            showDialog();
            tv_detail_tip.setVisibility(View.GONE);
            lv_detail_list.setVisibility(View.GONE);
        }

        @Override
        protected MyCalenderDetail doInBackground(String... params) {
            // An empty URL skips the request and yields null, which onPostExecute shows as the
            // network error tip.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            String result = apiRequest.requestRaw(params[0]);
            return parseDetail(result);
        }

        @Override
        protected void onPostExecute(MyCalenderDetail result) {
            super.onPostExecute(result);
            // The dialog is closed whatever the outcome, including the one chained from
            // CalendarTask.
            closeDialog();
            if (result == null) {
                tv_detail_tip.setText(getResources().getString(R.string.network_connection_abnormal));
                tv_detail_tip.setVisibility(View.VISIBLE);
            } else {
                String isOk = result.getIsOk();
                // IsOK "0" and "2" both show the server's Msg in place of the list.
                if ("0".equals(isOk) || "2".equals(isOk)) {
                    tv_detail_tip.setText(result.getMsg());
                    tv_detail_tip.setVisibility(View.VISIBLE);
                } else if ("1".equals(isOk)) {
                    // The same list instance is kept and refilled, so the adapter created on the
                    // first load keeps pointing at the current data; later loads pass it to
                    // setItems and refresh the list view.
                    if (detailLists == null) {
                        detailLists = new ArrayList<DetailList>();
                    } else {
                        detailLists.clear();
                    }
                    detailLists.addAll(result.getDetailList());
                    if (detailAdapter1 == null) {
                        detailAdapter1 = new DetailItemAdapter(R.layout.aty_my_calender_detail_new, detailLists);
                        lv_detail_list.setAdapter(detailAdapter1);
                    } else {
                        detailAdapter1.setItems(detailLists);
                        lv_detail_list.refreshViews();
                    }
                    lv_detail_list.setVisibility(View.VISIBLE);
                } else if ("5".equals(isOk)) {
                    // 异地登录
                    isOK5(result.getMsg());
                }
            }
        }

        /**
         * 解析人事日历详情
         *
         * @param result json字符串
         * @return 人事日历详情
         */
        private MyCalenderDetail parseDetail(String result) {
            // Expected shape: getMyCalendarDayResult holding IsOK, plus either
            // AttendanceGroupList, whose groups hold Title, ColorValue and AttendaceInfoList
            // entries of FontColor, Key and Value, or Msg. On a JSONException the stack trace is
            // printed and the object built so far is returned rather than null, so onPostExecute
            // branches on whatever IsOK was already stored.
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            MyCalenderDetail cd = null;
            try {
                JSONObject json = new JSONObject(result);
                cd = new MyCalenderDetail();
                JSONObject obj = json.getJSONObject("getMyCalendarDayResult");
                String isOk = obj.getString("IsOK");
                cd.setIsOk(isOk);
                if ("1".equals(isOk)) {
                    JSONArray groups = obj.getJSONArray("AttendanceGroupList");
                    List<DetailList> lists = new ArrayList<DetailList>();
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject temp = groups.getJSONObject(i);
                        DetailList dl = cd.new DetailList();
                        dl.setTitle(temp.getString("Title"));
                        dl.setColorValue(temp.getString("ColorValue"));
                        JSONArray detail = temp.getJSONArray("AttendaceInfoList");
                        List<DetailInfo> list = new ArrayList<DetailInfo>();
                        for (int j = 0; j < detail.length(); j++) {
                            JSONObject temp1 = detail.getJSONObject(j);
                            DetailInfo info = cd.new DetailInfo();
                            info.setColor(temp1.getString("FontColor"));
                            info.setKey(temp1.getString("Key"));
                            info.setValue(temp1.getString("Value"));
                            list.add(info);
                        }
                        dl.setDetail(list);
                        lists.add(dl);
                    }
                    cd.setDetailList(lists);
                } else {
                    cd.setMsg(obj.getString("Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return cd;
        }

        /**
         * Binds one attendance group row: its title, its colour bar tinted from ColorValue, and a
         * nested list of key/value rows whose value text uses FontColor. The title and the arrow
         * toggle the nested list.
         */
        private class DetailItemAdapter extends ClickableListAdapter<DetailList> {
            public DetailItemAdapter(int itemLayoutResId, List<DetailList> items) {
                super(itemLayoutResId, items);
            }

            @Override
            public void bind(int position, DetailList item, ViewHolderHelper vhh) {
                TextView tv_title = (TextView) vhh.findView(com.zentaria.dallas_mo.R.id.tv_title);
                View colorView = vhh.findView(R.id.colorView);
                ImageView iv_arrow = (ImageView) vhh.findView(R.id.iv_arrow);
                NestFullListView lv_per = (NestFullListView) vhh.findView(R.id.lv_per);

                tv_title.setText(item.getTitle());

                // A fresh nested adapter is set on every bind, so the rows always match the group
                // currently bound to this view.
                lv_per.setAdapter(new ClickableListAdapter<DetailInfo>(R.layout.aty_my_calender_detail_lv, item.getDetail()) {
                    @Override
                    public void bind(int position, DetailInfo item, ViewHolderHelper vhh) {
                        vhh.setText7(R.id.tv_key, item.getKey());
                        TextView tv_value = (TextView) vhh.findView(R.id.tv_value);
                        tv_value.setText(item.getValue());
                        tv_value.setTextColor(Color.parseColor(item.getColor()));
                    }
                });
                // The nested list is reset to visible on each bind, so a group the user collapsed
                // opens again after a refresh.
                lv_per.setVisibility(View.VISIBLE);
                // mutate gives this row its own drawable state, so tinting one group's colour bar
                // does not recolour other rows that share the same background resource.
                GradientDrawable myGrad = (GradientDrawable) colorView.getBackground().mutate();
                myGrad.setColor(Color.parseColor(item.getColorValue().trim()));
                colorView.setBackgroundDrawable(myGrad);
                ToggleClickListener listener = new ToggleClickListener(lv_per, iv_arrow);
                iv_arrow.setOnClickListener(listener);

                tv_title.setOnClickListener(listener);
            }
        }
    }

    // Flips a group's nested list between visible and gone and swaps the arrow icon to match.
    // onClick reads nfLvPer; both call sites in this file use the NestFullListView constructor,
    // which is the one that sets it.
    private class ToggleClickListener implements OnClickListener {
        private MyListView highLayout;
        private ImageView btnChange;
        private NestFullListView nfLvPer;

        public ToggleClickListener(MyListView highLayout, ImageView btnChange) {
            this.highLayout = highLayout;
            this.btnChange = btnChange;
        }

        @Override
        public void onClick(View v) {
            if (nfLvPer.getVisibility() == View.VISIBLE) {
                nfLvPer.setVisibility(View.GONE);
                btnChange.setImageResource(R.mipmap.double_arrow_right);
            } else {
                nfLvPer.setVisibility(View.VISIBLE);
                btnChange.setImageResource(R.mipmap.double_arrow_down);
            }
        }

        public ToggleClickListener(NestFullListView nfLvPer, ImageView btnChange) {
            this.nfLvPer = nfLvPer;
            this.btnChange = btnChange;
        }

    }

    /**
     * 人事日历详情数据源适配器
     *
     */
    class DetailInfoAdapter extends BaseAdapter {
        private LayoutInflater lif;
        private List<DetailInfo> detailInfos;

        /**
         * 构造器
         *
         * @param context 上下文
         * @param details 人事日历详情
         */
        public DetailInfoAdapter(Context context, List<MyCalenderDetail.DetailInfo> details) {
            this.lif = LayoutInflater.from(context);
            this.detailInfos = details;
        }

        @Override
        public int getCount() {
            return detailInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return detailInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailInfoHolder holder;
            if (convertView == null) {
                convertView = this.lif.inflate(R.layout.aty_my_calender_detail_lv, null);
                holder = new DetailInfoHolder();
                holder.keyView = (TextView) convertView.findViewById(R.id.tv_key);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (DetailInfoHolder) convertView.getTag();
            }
            DetailInfo info = detailInfos.get(position);
            holder.keyView.setText(info.getKey());
            holder.valueView.setText(info.getValue());
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, so
            // FontColor must be in a form it accepts, such as "#RRGGBB".
            holder.valueView.setTextColor(Color.parseColor(info.getColor()));
            return convertView;
        }

        /**
         * 人事日历详情视图持有者
         *
         */
        class DetailInfoHolder {
            private TextView keyView;
            private TextView valueView;
        }
    }

    // BaseAdapter form of DetailItemAdapter: it binds a title, a tinted colour bar and a nested
    // key/value list for each group, with the same toggle behaviour.
    class DetailListAdapter extends BaseAdapter {
        private LayoutInflater lif;
        private List<DetailList> detailList;

        /**
         * 构造器
         *
         * @param context 上下文
         * @param details 人事日历详情
         */
        public DetailListAdapter(Context context, List<DetailList> details) {
            this.lif = LayoutInflater.from(context);
            this.detailList = details;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return detailList == null ? 0 : detailList.size();
        }

        @Override
        public Object getItem(int position) {
            return detailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailListHolder holder;
            if (convertView == null) {
                convertView = this.lif.inflate(R.layout.aty_my_calender_detail_new, null);
                holder = new DetailListHolder();
                holder.colorView = convertView.findViewById(R.id.colorView);
                holder.titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
                holder.detailListView = (NestFullListView) convertView.findViewById(R.id.lv_per);

                convertView.setTag(holder);
            } else {
                holder = (DetailListHolder) convertView.getTag();
            }
            DetailList list = detailList.get(position);
            holder.titleView.setText(list.getTitle());
            holder.detailListView.setAdapter(new ClickableListAdapter<DetailInfo>(R.layout.aty_my_calender_detail_lv, list.getDetail()) {
                @Override
                public void bind(int position, DetailInfo item, ViewHolderHelper vhh) {
                    vhh.setText7(R.id.tv_key, item.getKey());
                    TextView tv_value = (TextView) vhh.findView(R.id.tv_value);
                    tv_value.setText(item.getValue());
                    tv_value.setTextColor(Color.parseColor(item.getColor()));
                }
            });
            holder.detailListView.setVisibility(View.VISIBLE);
            GradientDrawable myGrad = (GradientDrawable) holder.colorView.getBackground().mutate();
            myGrad.setColor(Color.parseColor(list.getColorValue().trim()));
            holder.colorView.setBackgroundDrawable(myGrad);
            ToggleClickListener listener = new ToggleClickListener(holder.detailListView, holder.arrowView);
            holder.arrowView.setOnClickListener(listener);
            holder.titleView.setOnClickListener(listener);
            return convertView;
        }

        class DetailListHolder {
            private View colorView;
            private TextView titleView;
            private ImageView arrowView;
            private NestFullListView detailListView;
        }
    }

    /**
     * 月合计适配器
     *
     */
    class MonthTotalAdapter extends BaseAdapter {
        private LayoutInflater lif;
        private List<List<String>> monthTotal;

        /***
         * 构造器
         *
         * @param context    上下文
         * @param monthTotal 月合计
         */
        public MonthTotalAdapter(Context context, List<List<String>> monthTotal) {
            this.lif = LayoutInflater.from(context);
            this.monthTotal = monthTotal;
        }

        @Override
        public int getCount() {
            return monthTotal.size();
        }

        @Override
        public Object getItem(int position) {
            return monthTotal.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeekItemHolder holder;
            if (convertView == null) {
                convertView = this.lif.inflate(R.layout.aty_my_calender_week_item, null);
                holder = new WeekItemHolder();
                holder.weekItemView = (TextView) convertView.findViewById(R.id.tv_week_item);
                Log.i("Chou", "height = " + holder.weekItemView.getHeight());
                convertView.setTag(holder);
            } else {
                holder = (WeekItemHolder) convertView.getTag();
            }
            List<String> mTotal = monthTotal.get(position);
            // Each entry must have at least two elements; parseResponse always builds exactly two,
            // Key then Value.
            holder.weekItemView.setText(mTotal.get(0) + " : " + mTotal.get(1));
            return convertView;
        }

        class WeekItemHolder {
            private TextView weekItemView;
        }
    }

    /* 异步任务：获取日历 */
    class CalendarTask extends AsyncTask<String, Void, MyCalender> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            ll_info.setVisibility(View.GONE);
            ll_tip.setVisibility(View.GONE);
            tv_detail_tip.setVisibility(View.GONE);
            lv_detail_list.setVisibility(View.GONE);
            // Resetting pressedPos means a new month starts with today, or no cell at all, as its
            // selection.
            pressedPos = -1;  //清除之前选中的数据
        }

        @Override
        protected MyCalender doInBackground(String... arg) {
            if (TextUtils.isEmpty(arg[0])) {
                return null;
            }
            String result = apiRequest.requestRaw(arg[0]);
            return parseResponse(result);
        }

        @Override
        protected void onPostExecute(MyCalender result) {
            super.onPostExecute(result);
            // Null covers an empty URL, an empty reply and any JSON error, since parseResponse
            // returns null in all of these.
            if (result == null) {
                closeDialog();
                tv_tip.setText(getResources().getString(R.string.network_connection_abnormal));
                ll_tip.setVisibility(View.VISIBLE);
            } else {
                String isOk = result.getIsOk();
                if ("0".equals(isOk)) {
                    closeDialog();
                    tv_tip.setText(result.getMsg());
                    ll_tip.setVisibility(View.VISIBLE);
                } else if ("1".equals(isOk)) {
                    // The order matters only for display; all three binders replace their data in
                    // place before the body becomes visible below.
                    bindCalendar(result);
                    bindPlacard(result.getPlacardItemList());
                    bindMonthTotal(result.getMonthTotal());
                    // Only when the header shows the month current at creation does it chain into
                    // today's details; the progress dialog stays open for that request and is
                    // closed by DetailInfoTask. For any other month the dialog is closed here and
                    // the detail area stays empty until a day is tapped.
                    if (tv_time.getText().toString().equals(DateUtils3.formatDateWithPattern(curMonth, "yyyy/MM"))) {
                        loadDetail(timeForDay.replace("/", ""));
                    } else {
                        closeDialog();
                    }
                    ll_info.setVisibility(View.VISIBLE);
                } else if ("2".equals(isOk)) {
                    closeDialog();
                    ll_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(result.getMsg());
                } else if ("5".equals(isOk)) {
                    closeDialog();
                    //异地登录
                    isOK5(result.getMsg());
                }
            }

        }

        /**
         * 绑定日历
         *
         * @param mCalender 日历
         */
        @SuppressLint("SimpleDateFormat")
        private void bindCalendar(MyCalender mCalender) {
            // Builds the grid list: leading placeholders so the first day falls in its weekday
            // column, the server's days, then trailing placeholders to fill the last week. The
            // first entry's WorkDate must parse as "yyyyMMdd" once the slashes are removed; on a
            // ParseException the grid is left unchanged.
            if (mCalender == null) {
                return;
            }
            List<CalendarInfo> calenderInfos = mCalender.getCalenderList();
            String date = calenderInfos.get(0).getWorkDate();

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                calendar.setTime(sdf.parse(date.replace("/", "")));
                //key is the day far away from Monday
                int key = calendar.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this maps Monday to 0 and
                // Sunday to 6. A month starting on Wednesday (4) gets 2 leading placeholders.
                if (key == 1) {
                    key = 6;
                } else {
                    key = key - 2;
                }

                if (calenderList == null) {
                    calenderList = new ArrayList<CalendarInfo>();
                } else {
                    calenderList.clear();
                }
                for (int i = 0; i < key; i++) {
                    CalendarInfo info = new MyCalender().new CalendarInfo();
                    info.isDay = false;
                    calenderList.add(info);
                }
                calenderList.addAll(calenderInfos);
                int k = 7;
                // Pads to a multiple of seven: with 2 placeholders plus 30 days, 32 % 7 = 4 and k
                // = 3, giving 35 cells. When the size is already a multiple of seven, 7 - 0 equals
                // 7 and k becomes 0.
                if ((k - calenderList.size() % 7) != k) {
                    k = k - calenderList.size() % 7;
                } else {
                    k = 0;
                }

                for (int i = 0; i < k; i++) {
                    CalendarInfo info = new MyCalender().new CalendarInfo();
                    info.isDay = false;
                    calenderList.add(info);
                }

                // A new adapter is built for each month and given the legend list, so the flag
                // icons use this month's legend URLs.
                calenderAdapter = new CalendarAdapter(context, calenderList, mCalender.getPlacardItemList());
                gv_calender.setAdapter(calenderAdapter);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * 绑定公告栏
         *
         * @param placards 公告栏列表
         */
        private void bindPlacard(List<MyCalendarPlacardItem> placards) {
            // Keeps one list instance that the legend adapter holds; it is cleared and refilled
            // instead of being replaced.
            if (placardItemList == null) {
                placardItemList = new ArrayList<MyCalendarPlacardItem>();
            } else {
                placardItemList.clear();
            }
            placardItemList.addAll(placards);
            if (placardAdapter == null) {
                // 加载动作
                final DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))//设置图片在下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.banner_default)//设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.banner_default)//设置图片加载/解码过程中错误时候显示的图片
                        .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                        .cacheOnDisk(true)//是否硬盘缓存
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.ARGB_4444)
                        .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .displayer(new FadeInBitmapDisplayer(300))
                        .build();

                // The adapter is created once. Later loads pass the refilled list to setItems and
                // ask the list view to rebuild.
                placardAdapter = new ClickableListAdapter<MyCalendarPlacardItem>(R.layout.my_calendar_placard, placardItemList) {
                    @Override
                    public void bind(int position, MyCalendarPlacardItem item, ViewHolderHelper vhh) {
                        vhh.setText7(R.id.tv_type, item.getImageTypeDescription());
                        LinearLayout ll_img = (LinearLayout) vhh.findView(R.id.ll_placard_container);
                        ImageView iv_img = (ImageView) vhh.findView(R.id.img_type);

                        ImageLoader.getInstance().displayImage(item.getIconImgUrl(), iv_img, options);
                        // Every legend entry after the first gets a 20-pixel left margin to
                        // separate it from the previous one.
                        if (position != 0) {
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            param.leftMargin = 20;
                            ll_img.setLayoutParams(param);
                        }

                    }
                };
                ll_placard.setAdapter(placardAdapter);
            } else {
                placardAdapter.setItems(placardItemList);
                ll_placard.refreshViews();
            }
        }

        /**
         * 绑定月合计
         *
         * @param totals 月合计列表
         */
        private void bindMonthTotal(List<List<String>> totals) {
            // Refills the same list that MonthTotalAdapter holds, so notifyDataSetChanged is
            // enough on later loads.
            if (monthTotal == null) {
                monthTotal = new ArrayList<List<String>>();
            } else {
                monthTotal.clear();
            }
            monthTotal.addAll(totals);

            if (monthTotalAdapter == null) {
                monthTotalAdapter = new MonthTotalAdapter(context, monthTotal);
                gv_sum.setAdapter(monthTotalAdapter);
            } else {
                monthTotalAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Expected shape: getMyCalendarResult holding IsOK. When IsOK is "1" it also holds
         * CalendarList (DateType, IsBirthday, IsException, IsMemoInfo, IsOverTime, IsSalaryDate,
         * WorkDate), TotalList (Key, Value) and IconImgList (IconImgUrl, ImageType,
         * ImageTypeDescription); for other values it holds Msg. Any missing key throws a
         * JSONException, which makes the whole result null.
         */
        private MyCalender parseResponse(String result) {
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            MyCalender mCalender = null;
            try {
                mCalender = new MyCalender();
                JSONObject data = new JSONObject(result);
                JSONObject resultObj = data.getJSONObject("getMyCalendarResult");
                String isOk = resultObj.getString("IsOK");
                mCalender.setIsOk(isOk);

                if ("1".equals(isOk)) {
                    JSONArray calenderInfos = resultObj.getJSONArray("CalendarList");// CalendarInfo

                    JSONArray calArr = calenderInfos;
                    List<CalendarInfo> lst = new ArrayList<MyCalender.CalendarInfo>();
                    for (int i = 0; i < calArr.length(); i++) {
                        JSONObject temp = calArr.getJSONObject(i);
                        CalendarInfo info = mCalender.new CalendarInfo();
                        info.setDateType(temp.getString("DateType"));
                        info.setIsBirthDay(temp.getString("IsBirthday"));
                        info.setIsException(temp.getString("IsException"));
                        info.setIsNoteDay(temp.getString("IsMemoInfo"));
                        info.setIsOverTime(temp.getString("IsOverTime"));
                        info.setIsSalaryDay(temp.getString("IsSalaryDate"));
                        info.setWorkDate(temp.getString("WorkDate"));

                        lst.add(info);
                    }
                    mCalender.setCalenderList(lst);

                    JSONArray totalArr = resultObj.getJSONArray("TotalList");
                    List<List<String>> list = new ArrayList<List<String>>();
                    for (int i = 0; i < totalArr.length(); i++) {
                        JSONObject temp = totalArr.getJSONObject(i);
                        List<String> total2 = new ArrayList<String>();
                        total2.add(temp.getString("Key"));
                        total2.add(temp.getString("Value"));
                        list.add(total2);
                    }
                    mCalender.setMonthTotal(list);

                    /*-------解析公告栏信息-------*/
                    List<MyCalendarPlacardItem> placardItems = new ArrayList<MyCalendarPlacardItem>();
                    JSONArray img = resultObj.getJSONArray("IconImgList");
                    for (int i = 0; i < img.length(); i++) {
                        MyCalendarPlacardItem placard = new MyCalendarPlacardItem();
                        JSONObject temp = img.getJSONObject(i);
                        placard.setIconImgUrl(temp.getString("IconImgUrl"));
                        placard.setImageType(temp.getString("ImageType"));
                        placard.setImageTypeDescription(temp.getString("ImageTypeDescription"));
                        placardItems.add(placard);
                    }
                    mCalender.setPlacardItemList(placardItems);
                } else {
                    mCalender.setMsg(resultObj.getString("Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mCalender = null;
            }
            return mCalender;
        }
    }


    // Supplies the seven header labels. Their order must match bindCalendar's layout, where column
    // 0 holds Monday and column 6 holds Sunday.
    private class WeekdayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            String one = mContext.getResources().getString(R.string.one);
            String two = mContext.getResources().getString(R.string.two);
            String three = mContext.getResources().getString(R.string.three);
            String four = mContext.getResources().getString(R.string.four);
            String five = mContext.getResources().getString(R.string.five);
            String six = mContext.getResources().getString(R.string.six);
            String day = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
            // The header always has exactly seven columns, matching the seven-cell rows that
            // bindCalendar pads to.
            return 7;
        }

        @Override
        public Object getItem(int position) {
            String one = mContext.getResources().getString(R.string.one);
            String two = mContext.getResources().getString(R.string.two);
            String three = mContext.getResources().getString(R.string.three);
            String four = mContext.getResources().getString(R.string.four);
            String five = mContext.getResources().getString(R.string.five);
            String six = mContext.getResources().getString(R.string.six);
            String day = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
            // Valid positions are 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
            return new String[]{one, two, three, four, five, six, day}[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeekdayHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.aty_my_calender_week_item, null);
                holder = new WeekdayHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_week_item);
                convertView.setTag(holder);
            } else {
                holder = (WeekdayHolder) convertView.getTag();
            }

            // The first five columns use one text colour and the last two, Saturday and Sunday
            // under bindCalendar's layout, use another.
            int color = position < 5 ? 0xFF888888 : 0xFFFF0000;
            holder.textView.setTextColor(color);
            String one = mContext.getResources().getString(R.string.one);
            String two = mContext.getResources().getString(R.string.two);
            String three = mContext.getResources().getString(R.string.three);
            String four = mContext.getResources().getString(R.string.four);
            String five = mContext.getResources().getString(R.string.five);
            String six = mContext.getResources().getString(R.string.six);
            String day = mContext.getResources().getString(com.example.iddfacelibrary.R.string.day);
            String[] week = new String[]{one, two, three, four, five, six, day};
            holder.textView.setText(week[position]);
            return convertView;
        }

        /**
         * 星期几（周一到周日）视图持有者
         */
        private class WeekdayHolder {
            TextView textView;
        }

    }
    // Cancels only a task that is pending or running and drops its reference; a finished task's
    // reference is kept. AsyncTask skips onPostExecute after cancel, so a cancelled load never
    // touches the views.
    private void closeCalenderTask() {
        if (calenderTask != null) {
            if (calenderTask.getStatus().equals(Status.PENDING) ||
                    calenderTask.getStatus().equals(Status.RUNNING)) {
                calenderTask.cancel(true);
                calenderTask = null;
            }
        }
    }

    // Same rule for the detail task; loadDetail and initData both call this before starting a new
    // request.
    private void closeDetailInfoTask() {
        if (detailInfoTask != null) {
            if (detailInfoTask.getStatus().equals(Status.PENDING) ||
                    detailInfoTask.getStatus().equals(Status.RUNNING)) {
                detailInfoTask.cancel(true);
                detailInfoTask = null;
            }
        }
    }

    /**
     * 弹出提示框，确认后关闭任务并退出应用
     *
     * @param msg 提示信息
     */
    private void isOK5(String msg) {
        // Shows the server's message; confirming cancels both tasks and calls App.exitApp, and
        // cancelling does nothing more in this code.
        LogoutDialog dialog = new LogoutDialog(context, msg);
        dialog.setConfirmCancelDialogListener(new LogoutDialog.ConfirmCancelDialogListener() {
            @Override
            public void onConfirm() {
                closeCalenderTask();
                closeDetailInfoTask();
                App.getInstance().exitApp();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 获取悬浮按钮及广告信息
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            return new ResponseParser().parseSuspendBean(params[0]);
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);

            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                // The stored bean is later read by the advert click handler and by toClass for
                // link type, URLs, name and menu ID.
                bean = result;
                //图片加载
                if (!TextUtils.isEmpty(bean.getaDImg())) {
                    rl_close.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bean.getaDImg(), img_pic, options);
                } else {
                    rl_close.setVisibility(View.GONE);
                }

                if (result.getIsShow().equals("Y")) {
                    //显示
                    showType = result.getShowType();
                    isShow = true;
                    // An icon URL takes precedence over a text name; only one of the two floating
                    // views is made visible, with a 25-pixel right margin.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        ((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
                    }else if (!TextUtils.isEmpty(result.getName())){
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        ((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
                    }
                    // The menu list is replaced only when the new one is non-empty, so an empty
                    // reply leaves any earlier list in place.
                    if (result.getList() != null && result.getList().size() > 0) {
                        list = result.getList();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean result) {

        }
    }

    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup popup = new SuspendMenuPopup(AtyMyCalendarNew.this);
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int pos) {
                        }
                    });
                    popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                }
            } else if (showType.equals("ToInfo")) {

                // Link types other than "W" and "N" fall through without any action.
                if(bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView02.class);
                    GridViewItemInfo itemInfo=new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }else if(bean.getLinkType().equals("N")){
                    if (bean.getAndroidClassName()!=null){
                        Class<?> class1=bean.getAndroidClassName();
                        Intent intent=new Intent(this,class1);
                        GridViewItemInfo itemInfo=new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo",itemInfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 with the extra "refresh" set to "refresh" reloads
        // the month; any other result leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data!=null && "refresh".equals(data.getStringExtra("refresh"))) {
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the tasks stops pending callbacks from touching this activity's views, and
        // dismissing the dialog here avoids a window leaked by a destroyed activity.
        super.onDestroy();
        closeCalenderTask();
        closeDetailInfoTask();
        app.unregisterActivity(this);
        closeDialog();
    }

    // Nulling pDialog after dismissing makes the next showDialog create a new dialog instead of
    // reusing a dismissed one.
    private void closeDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private ProgressDialog pDialog = null;

    @TargetApi(11)
    private void showDialog() {
        if (context == null) {
            return;
        }
        // A new dialog is created only when none is showing, so a chained CalendarTask and
        // DetailInfoTask share one dialog. On API 11 and above the Holo light theme is used.
        if (pDialog == null || !pDialog.isShowing()) {
            if (Build.VERSION.SDK_INT >= 11) {
                pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(context);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            // The dialog is not shown while the activity is finishing, since showing a window for
            // a finishing activity fails.
            if(!this.isFinishing()){
                pDialog.show();
            }
        }
    }

    /**
     * 重写返回按钮响应事件
     */
    @Override
    public void onBackPressed() {
        // Pending tasks are cancelled and the activity is unregistered here; onDestroy does the
        // same for other exits.
        super.onBackPressed();
        // 关闭异步任务
        closeCalenderTask();
        closeDetailInfoTask();
        // 取消App里面对Activity的管理
        app.unregisterActivity(this);
    }

    private void showToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
