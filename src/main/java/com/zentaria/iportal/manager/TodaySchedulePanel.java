/*
 * Fills a "today's schedule" home card: weekday and date, a highlighted item count, a list of
 * entries, and add, more and followee links. initViews looks up the views, registers this panel as
 * their click handler and starts loadSchedules(""). A response with IsOk "1" is stored in
 * scheduleResult and drives every view update. onClick and the list rows later read their URLs
 * from that result and open them in AtyWebViewTBS with the "form" extra "HOME_SCHEDULE". The
 * response callback writes straight into the view fields, so initViews has to run before any
 * loadSchedules result arrives.
 */
package com.zentaria.iportal.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeScheduleResult;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class TodaySchedulePanel implements View.OnClickListener {
    private FragmentActivity activity;
    private RelativeLayout todayLayout;
    private TextView weekDayText;
    private TextView dayText;
    private TextView monthText;
    private TextView countText;
    private TextView noScheduleText;
    private TextView moreScheduleText;
    private MyListView scheduleList;
    private ImageView addImage;
    private LinearLayout followeeLayout;
    private TextView followeeText;
    private ImageView followeeIcon1;
    private ImageView followeeIcon2;
    private View followeeLine;
    /**
     * Holds the last accepted response; failed or rejected responses leave the previous one in
     * place.
     */
    private HomeScheduleResult scheduleResult;
    private ScheduleAdapter adapter;
    /**
     * Shared with ScheduleAdapter by reference; it is refilled in place so notifyDataSetChanged
     * shows the new entries without a new adapter.
     */
    private List<HomeScheduleResult.ScheduleItem> schedules = new ArrayList<>();
    private HomeFirstItem homeItem;

    public TodaySchedulePanel(FragmentActivity activity, HomeFirstItem homeItem) {
        this.activity = activity;
        this.homeItem = homeItem;
    }

    /**
     * Every branch reads scheduleResult, which only loadSchedules sets. A click before the first
     * response finds it null and is ignored.
     */
    @Override
    public void onClick(View v) {
        TMenuGuide tMenuGuide;
        if (scheduleResult == null)
            return;
        // Every case wraps one URL from scheduleResult in a GridViewItemInfo and opens it the same
        // way. The card body and the empty-state text both lead to the full schedule list.
        switch (v.getId()) {
            case R.id.rl_today:
            case R.id.tv_no_schedule:
                tMenuGuide = new GridViewItemInfo();
                tMenuGuide.setWebURL(scheduleResult.getScheduleListUrl());
                activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                        .putExtra("itemInfo", tMenuGuide).putExtra("form", "HOME_SCHEDULE"
                        ));
                break;
            case R.id.img_add:
                tMenuGuide = new GridViewItemInfo();
                tMenuGuide.setWebURL(scheduleResult.getScheduleAddUrl());
                activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                        .putExtra("itemInfo", tMenuGuide).putExtra("form", "HOME_SCHEDULE"
                                )
                );
                break;
            case R.id.tv_more_schedule:
                tMenuGuide = new GridViewItemInfo();
                // todayNum is parsed as an integer, so a non-numeric value throws
                // NumberFormatException. For example, "3" opens the full list URL, while "2" opens
                // the more-schedule URL.
                tMenuGuide.setWebURL(
                        Integer.valueOf(scheduleResult.getTodayNum()) > 2 ?
                                scheduleResult.getScheduleListUrl() : scheduleResult.getMoreScheduleUrl()
                );
                activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                        .putExtra("itemInfo", tMenuGuide).putExtra("form", "HOME_SCHEDULE"
                                )
                );
                break;
            case R.id.ll_followee:
                tMenuGuide = new GridViewItemInfo();
                tMenuGuide.setWebURL(scheduleResult.getFolloweeUrl());
                activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                        .putExtra("itemInfo", tMenuGuide).putExtra("form", "HOME_SCHEDULE"
                                )
                );
                break;
            default:
                break;
        }
    }

    public void loadSchedules(String date) {
        // Sends the account id, the requested date, the user token as EmpNo and a fixed Func name;
        // initViews passes an empty date.
        RestCall.builder().param("AccountId", App.getUserUid())
                .param("OptionDate", date)
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", "TodaySchedule-GetList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            // Only a response whose IsOk is "1" replaces scheduleResult.
                            HomeScheduleResult parsed = JSON.parseObject(CommonUtils.parseResultText(response), HomeScheduleResult.class);
                            if (parsed != null && parsed.getIsOk().equals("1")) {
                                scheduleResult = parsed;
                                weekDayText.setText(scheduleResult.getWeek());
                                String date = scheduleResult.getDate();
                                // A date such as "15/06" shows "15" as the day and "/06" as the
                                // month. A date without a slash goes entirely into dayText, and
                                // monthText keeps its earlier text.
                                if (date.contains("/")) {
                                    String[] result = date.split("/");
                                    dayText.setText(result[0]);
                                    monthText.setText("/" + result[1]);
                                } else
                                    dayText.setText(date);
                                // The count sits between a two-character prefix (a character and a
                                // space) and a suffix, so the span range 2 to 2 + length covers
                                // only the number. For todayNum "12" the text has "12" at indices
                                // 2 to 4, which gets 24sp and bold.
                                SpannableString spannableString = new SpannableString("共 " + scheduleResult.getTodayNum() + " 项");
                                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtils.spToPx(activity, 24));
                                spannableString.setSpan(sizeSpan, 2, scheduleResult.getTodayNum().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, scheduleResult.getTodayNum().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (scheduleResult.getList() != null && scheduleResult.getList().size() > 0) {
                                    schedules.clear();
                                    schedules.addAll(scheduleResult.getList());
                                    // The theme colour is applied to the number only when entries
                                    // exist; with an empty list it keeps the default text colour.
                                    ForegroundColorSpan whiteSpan = new ForegroundColorSpan(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                                    spannableString.setSpan(whiteSpan, 2, scheduleResult.getTodayNum().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The adapter is created on the first response that has
                                    // entries and reused afterwards.
                                    if (adapter == null) {
                                        adapter = new ScheduleAdapter(schedules);
                                        scheduleList.setAdapter(adapter);
                                    } else
                                        adapter.notifyDataSetChanged();
                                    scheduleList.setVisibility(View.VISIBLE);
                                    noScheduleText.setVisibility(View.GONE);
                                } else {
                                    scheduleList.setVisibility(View.GONE);
                                    noScheduleText.setVisibility(View.VISIBLE);
                                    noScheduleText.setText(scheduleResult.getNotScheduleInfo());
                                }
                                countText.setText(spannableString);
                                // Registers the same handler that initViews already set on this
                                // view.
                                addImage.setOnClickListener(TodaySchedulePanel.this::onClick);
                                // INVISIBLE rather than GONE keeps the space of the more link
                                // reserved when there is no text.
                                if (!TextUtils.isEmpty(scheduleResult.getMoreScheduleInfo())) {
                                    moreScheduleText.setVisibility(View.VISIBLE);
                                    moreScheduleText.setOnClickListener(TodaySchedulePanel.this::onClick);
                                    moreScheduleText.setText(scheduleResult.getMoreScheduleInfo());
                                } else
                                    moreScheduleText.setVisibility(View.INVISIBLE);
                                // The followee row and its divider appear only when a followee URL
                                // exists, which is the same URL the ll_followee click opens.
                                if (!TextUtils.isEmpty(scheduleResult.getFolloweeUrl())) {
                                    followeeLine.setVisibility(View.VISIBLE);
                                    followeeLayout.setVisibility(View.VISIBLE);
                                    followeeText.setText(scheduleResult.getFolloweeTxt());

                                    ImageLoader2.getInstance().load(activity, scheduleResult.getFolloweeIcon1(), followeeIcon1);
                                    ImageLoader2.getInstance().load(activity, scheduleResult.getFolloweeIcon2(), followeeIcon2);
                                } else {
                                    followeeLayout.setVisibility(View.GONE);
                                    followeeLine.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            // Errors and failures are dropped silently; the views and scheduleResult keep their
            // previous state.
            @Override
            public void onError(int code, String msg) {

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).build().execute();
    }

    /**
     * The given view must contain every id looked up here. The final loadSchedules("") starts the
     * first fetch as soon as the views are bound.
     */
    public void initViews(View view) {
        todayLayout = view.findViewById(R.id.rl_today);
        weekDayText = view.findViewById(R.id.tv_week_day);
        dayText = view.findViewById(R.id.tv_day);
        monthText = view.findViewById(R.id.tv_month);
        countText = view.findViewById(R.id.tv_count);
        noScheduleText = view.findViewById(R.id.tv_no_schedule);
        moreScheduleText = view.findViewById(R.id.tv_more_schedule);
        scheduleList = view.findViewById(R.id.lv_schedule);
        scheduleList = view.findViewById(R.id.lv_schedule);
        addImage = view.findViewById(R.id.img_add);
        followeeLayout = view.findViewById(R.id.ll_followee);
        followeeText = view.findViewById(R.id.tv_followeeTxt);
        followeeIcon1 = view.findViewById(R.id.img_followeeIcon1);
        followeeIcon2 = view.findViewById(R.id.img_followeeIcon2);
        followeeLine = view.findViewById(R.id.view_followee_line);
        todayLayout.setOnClickListener(this);
        addImage.setOnClickListener(this);
        noScheduleText.setOnClickListener(this);
        followeeLayout.setOnClickListener(this);

        loadSchedules("");
    }

    /**
     * Adapter over the panel's shared schedules list; each row opens its own entry URL.
     */
    private class ScheduleAdapter extends BaseAdapter {
        private List<HomeScheduleResult.ScheduleItem> schedules;
        private LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public ScheduleAdapter(List<HomeScheduleResult.ScheduleItem> schedules) {
            this.schedules = schedules;
        }

        @Override
        public int getCount() {
            return schedules.size();
        }

        @Override
        public Object getItem(int position) {
            return schedules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each row's
            // click handler captures a fresh position.
            View view = inflater.inflate(R.layout.home_today_schedule_item, null);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            ImageView imgStart = view.findViewById(R.id.img_start);
            TextView tvTitle = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            TextView tvTime = view.findViewById(R.id.tv_time);
            // A missing icon leaves its space in place (INVISIBLE), while a missing star collapses
            // (GONE), so titles stay aligned whether or not a star is shown.
            if (!TextUtils.isEmpty(schedules.get(position).getIcon())) {
                imgIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(activity, schedules.get(position).getIcon(), imgIcon);
            } else
                imgIcon.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(schedules.get(position).getStarTarget())) {
                imgStart.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(activity, schedules.get(position).getStarTarget(), imgStart);
            } else
                imgStart.setVisibility(View.GONE);
            tvTitle.setText(schedules.get(position).getTitle());
            // With an end time the line reads like "09:00-10:00 Room 3"; without one it is the
            // begin time followed by the location.
            if (!TextUtils.isEmpty(schedules.get(position).getEndTime()))
                tvTime.setText(schedules.get(position).getBeginTime() + "-" + schedules.get(position).getEndTime()
                        + " " + schedules.get(position).getLocationInfo());
            else
                tvTime.setText(schedules.get(position).getBeginTime() + " " + schedules.get(position).getLocationInfo());

            // Opens the entry's own URL with the same "form" extra that the panel's links use.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                    tMenuGuide.setWebURL(schedules.get(position).getUrl());
                    activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                            .putExtra("itemInfo", tMenuGuide).putExtra("form", "HOME_SCHEDULE"
                                    )
                    );
                }
            });
            return view;
        }
    }
}
