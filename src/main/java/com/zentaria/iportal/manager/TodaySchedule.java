/*
 * Shows one day's schedule on the home screen and lets the user move between days, sign in to
 * items, star them and open related web pages. bindViews must run first, because it looks up every
 * view, attaches click handlers and then calls loadSchedule, whose success callback writes to
 * those views. Each successful load replaces scheduleResult and refills scheduleItems, the list
 * the RecyclerView's adapter reads. onClick and the adapter's per-row handlers read scheduleResult
 * for the query date, URLs and the full list. signIn and updateStarTarget edit matching entries of
 * scheduleItems in place and refresh only those rows.
 */
package com.zentaria.iportal.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeScheduleResult;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Click handler for the header controls; rows get their own listeners inside ScheduleAdapter.
 */
public class TodaySchedule implements View.OnClickListener {
    private FragmentActivity activity;

    private HomeFirstItem homeItem;

    private TextView weekText;
    private TextView dateText;
    private TextView todayNumText;
    private ImageView addButton;
    private ImageView scheduleMoreButton;
    private ImageView startButton;
    private ImageView endButton;
    private RecyclerView recyclerView;
    private TextView noScheduleText;

    private ImageView showAllButton;

    /**
     * Last response whose IsOk was "1"; null until the first such load, and a later response that
     * is not OK leaves it unchanged.
     */
    private HomeScheduleResult scheduleResult;

    private TextView followeeText;
    private ImageView followeeIcon1;
    private ImageView followeeIcon2;
    private LinearLayout followeeLayout;
    private View followeeLine;

    /**
     * Rows currently on screen, either all of scheduleResult's list or only its DefaultShow "1"
     * items. Each ScheduleAdapter keeps this same list object, so clearing or refilling it changes
     * what the adapter reports until a new adapter is set.
     */
    private List<HomeScheduleResult.ScheduleItem> scheduleItems = new ArrayList<>();

    /**
     * True while the show-all button has expanded the list to every item; loadSchedule resets it
     * to false whenever it shows a filtered list.
     */
    private boolean expanded = false;
    private LinearLayoutManager layoutManager;
    private ScheduleAdapter adapter;

    /**
     * Only stores references; no views exist until bindViews is called.
     */
    public TodaySchedule(FragmentActivity activity, HomeFirstItem homeItem) {
        this.activity = activity;
        this.homeItem = homeItem;
    }

    /**
     * Sends a sign-in request for one schedule item. The view updates only when the parsed result
     * has IsOk "1"; any other parsed result shows its message as a toast.
     */
    private void signIn(String id, String type) {
        RestCall.builder()
                .param("SignType", type)
                .param("Id", id)
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", "TodaySchedule-SetSign")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                                if (scheduleItems.size() > 0) {
                                    for (int i = 0; i < scheduleItems.size(); i++) {
                                        // The loop has no break, so every entry with this id is
                                        // updated and refreshed.
                                        if (scheduleItems.get(i).getId().equals(id)) {
                                            // The stored sign type becomes the localized signed-in
                                            // text, which no longer equals the sign-in string that
                                            // the row's click handler checks, so a second tap
                                            // shows a toast instead of another request.
                                            scheduleItems.get(i).setSignType(activity.getResources().getString(R.string.signed_in));
                                            adapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            } else if (result != null) {
                                ToastUtils2.showShortTextToast(activity, result.getMsg());
                            }
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String msg) {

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
     * Sets or clears an item's star on the server, then mirrors the change locally so the row's
     * star icon flips without a reload.
     */
    private void updateStarTarget(String Id, String star) {
        RestCall.builder()
                .param("UserNo", App.getInstance().getUserToken())
                .param("MemoId", Id)
                .param("StarTarget", star)
                .param("Func", "TodaySchedule-SetStarTarget")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                                if (scheduleItems.size() > 0) {
                                    for (int i = 0; i < scheduleItems.size(); i++) {
                                        if (scheduleItems.get(i).getId().equals(Id)) {
                                            // Requesting "1" stores a non-empty value, so
                                            // onBindViewHolder shows the starred icon; requesting
                                            // "0" stores an empty string, which shows the
                                            // unstarred icon.
                                            if (TextUtils.equals(star, "1")) {
                                                scheduleItems.get(i).setStarTarget("0000");
                                            } else {
                                                scheduleItems.get(i).setStarTarget("");
                                            }
                                            adapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            } else if (result != null) {
                                ToastUtils2.showShortTextToast(activity, result.getMsg());
                            }
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build().execute();

    }

    @Override
    public void onClick(View v) {
        // The next and previous buttons share cases with the date and weekday labels, so tapping
        // either label also moves the view by one day.
        switch (v.getId()) {
            case R.id.img_end:
            case R.id.tv_day:
                try {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
                    // The query date is parsed as yyyy/MM/dd, moved forward one day and formatted
                    // back in the same pattern, so day N reloads as day N+1. An exception while
                    // building the date is printed and no request is sent.
                    loadSchedule(sdf2.format(DateUtils3.addDays(DateUtils3.parseDate(scheduleResult.getQueryDate(), "yyyy/MM/dd"), 1).getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_schedule_more:
                if (scheduleResult == null) {
                    break;
                }
                // The URL is wrapped in a GridViewItemInfo, typed as TMenuGuide, because the web
                // view screen takes its target from the "itemInfo" extra.
                TMenuGuide item = new GridViewItemInfo();
                item.setWebURL(scheduleResult.getScheduleListUrl());
                activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                        .putExtra("itemInfo", item)
                        .putExtra("form", "HOME_SCHEDULE"));
                break;
            case R.id.img_start:
            case R.id.tv_week_day:
                try {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
                    // Mirror of the next-day case: one day is subtracted from the query date
                    // before reloading.
                    loadSchedule(sdf2.format(DateUtils3.subtractDays(DateUtils3.parseDate(scheduleResult.getQueryDate(), "yyyy/MM/dd"), 1).getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // This button's listener is attached only in loadSchedule's success path, so before
            // the first OK response a tap does nothing.
            case R.id.img_add:
                TMenuGuide item1 = new GridViewItemInfo();
                item1.setWebURL(scheduleResult.getScheduleAddUrl());
                activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                        .putExtra("itemInfo", item1)
                        .putExtra("form", "HOME_SCHEDULE"));
                break;
            case R.id.img_show_all:
                // Expanding swaps the icon to the up arrow and shows every item from the last
                // response, not just the DefaultShow ones.
                if (!expanded) {
                    Glide.with(activity).load(R.mipmap.schedule_up).into(showAllButton);
                    expanded = true;
                    scheduleItems.clear();
                    scheduleItems.addAll(scheduleResult.getList());
                    // A new adapter is created instead of notifying the old one, because the whole
                    // row set has changed.
                    adapter = new ScheduleAdapter(scheduleItems);
                    recyclerView.setAdapter(adapter);
                } else {
                    // Collapsing repeats loadSchedule's filter: with more than two items, only
                    // those whose DefaultShow is "1" are kept.
                    expanded = false;
                    Glide.with(activity).load(R.mipmap.schedule_down).into(showAllButton);
                    scheduleItems.clear();
                    // With two items or fewer the list is left empty here; in that case
                    // loadSchedule never shows this button, so the branch is not reached from its
                    // tap.
                    if (scheduleResult.getList().size() > 2) {
                        for (HomeScheduleResult.ScheduleItem s : scheduleResult.getList()) {
                            if (TextUtils.equals(s.getDefaultShow(), "1")) {
                                scheduleItems.add(s);
                            }
                        }
                        if (scheduleItems.size() > 0) {
                            adapter = new ScheduleAdapter(scheduleItems);
                            recyclerView.setAdapter(adapter);
                            showAllButton.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            noScheduleText.setVisibility(View.INVISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noScheduleText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // The followee row only becomes visible when the last response has a non-empty
            // followee URL.
            case R.id.ll_followee:
                TMenuGuide item2 = new GridViewItemInfo();
                item2.setWebURL(scheduleResult.getFolloweeUrl());
                activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                        .putExtra("itemInfo", item2)
                        .putExtra("form", "HOME_SCHEDULE"));
                break;
        }
    }

    /**
     * Requests the schedule for optionDate and, on an OK response, redraws the header, list, empty
     * text and followee row. With more than two items the list starts collapsed to DefaultShow "1"
     * entries. For example, five items with two flagged show two rows and the show-all button, and
     * two items show both rows with no button.
     */
    public void loadSchedule(String optionDate) {
        // Hidden before each request so the button only reappears when a new response yields a
        // filtered list worth expanding.
        showAllButton.setVisibility(View.GONE);
        RestCall.builder()
                .param("AccountId", App.getUserUid())
                .param("OptionDate", optionDate)
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", "TodaySchedule-GetList2")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            // Only a response whose IsOk is "1" replaces scheduleResult. The list is
                            // cleared only then, before it is refilled and a new adapter is set.
                            HomeScheduleResult parsed = JSON.parseObject(CommonUtils.parseResultText(response), HomeScheduleResult.class);
                            if (parsed != null && parsed.getIsOk().equals("1")) {
                                scheduleResult = parsed;
                                scheduleItems.clear();
                                //日程备忘
                                weekText.setText(scheduleResult.getWeek());
                                dateText.setText(scheduleResult.getDate());
                                todayNumText.setText(scheduleResult.getTodayNum());
                                // Attached here instead of in bindViews, so the add button opens a
                                // page only after scheduleResult holds its add URL.
                                addButton.setOnClickListener(TodaySchedule.this::onClick);

                                // A null or empty list hides the RecyclerView and shows the
                                // empty-schedule text.
                                if (scheduleResult.getList() != null && scheduleResult.getList().size() > 0) {
                                    // Collapse and expand apply only above two items. If none of
                                    // the items has DefaultShow "1", the empty text is shown even
                                    // though the list was not empty, and the button stays hidden.
                                    if (scheduleResult.getList().size() > 2) {
                                        for (HomeScheduleResult.ScheduleItem s : scheduleResult.getList()) {
                                            if (TextUtils.equals(s.getDefaultShow(), "1")) {
                                                scheduleItems.add(s);
                                            }
                                        }
                                        if (scheduleItems.size() > 0) {
                                            adapter = new ScheduleAdapter(scheduleItems);
                                            recyclerView.setAdapter(adapter);
                                            showAllButton.setVisibility(View.VISIBLE);
                                            expanded = false;
                                            Glide.with(activity).load(R.mipmap.schedule_down).into(showAllButton);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            noScheduleText.setVisibility(View.INVISIBLE);
                                        } else {
                                            recyclerView.setVisibility(View.GONE);
                                            noScheduleText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Two or fewer items are always shown in full, and the
                                        // show-all button stays hidden.
                                        scheduleItems.addAll(scheduleResult.getList());
                                        adapter = new ScheduleAdapter(scheduleItems);
                                        recyclerView.setAdapter(adapter);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        noScheduleText.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    noScheduleText.setVisibility(View.VISIBLE);
                                }
                                // The followee row and its divider line appear only when a
                                // followee URL is present; both icons are loaded from the
                                // response's image addresses.
                                if (!TextUtils.isEmpty(scheduleResult.getFolloweeUrl())) {
                                    followeeLine.setVisibility(View.VISIBLE);
                                    followeeLayout.setVisibility(View.VISIBLE);
                                    followeeText.setText(scheduleResult.getFolloweeTxt());
                                    ImageLoader2.getInstance().displayImage(activity, scheduleResult.getFolloweeIcon1(), followeeIcon1);
                                    ImageLoader2.getInstance().displayImage(activity, scheduleResult.getFolloweeIcon2(), followeeIcon2);
                                } else {
                                    followeeLayout.setVisibility(View.GONE);
                                    followeeLine.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String msg) {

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
     * Must be called once with the inflated card view before any load or click, since every other
     * method reads these fields. It looks up each view, attaches the header listeners and then
     * starts the first load.
     */
    public void bindViews(View view) {
        weekText = view.findViewById(R.id.tv_week_day);
        dateText = view.findViewById(R.id.tv_day);
        todayNumText = view.findViewById(R.id.tv_count);

        addButton = view.findViewById(R.id.img_add);
        scheduleMoreButton = view.findViewById(R.id.img_schedule_more);

        startButton = view.findViewById(R.id.img_start);
        endButton = view.findViewById(R.id.img_end);
        recyclerView = view.findViewById(com.yc.video.R.id.recycler_view);
        noScheduleText = view.findViewById(R.id.tv_no_schedule);
        showAllButton = view.findViewById(R.id.img_show_all);

        followeeText = view.findViewById(R.id.tv_followeeTxt);
        followeeIcon1 = view.findViewById(R.id.img_followeeIcon1);
        followeeIcon2 = view.findViewById(R.id.img_followeeIcon2);
        followeeLayout = view.findViewById(R.id.ll_followee);
        followeeLine = view.findViewById(R.id.view_followee_line);

        // The home item's args, when present, replace the empty-schedule text.
        if (!TextUtils.isEmpty(homeItem.getArgs())) {
            noScheduleText.setText(homeItem.getArgs());
        }

        startButton.setOnClickListener(this);
        weekText.setOnClickListener(this);
        endButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
        scheduleMoreButton.setOnClickListener(this);
        followeeLayout.setOnClickListener(this);


        // The layout manager is set before the first load so the adapter created in the success
        // callback has a layout to render into.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        loadSchedule("");
    }

    /**
     * Binds the rows to the list it was built with and calls back into the outer class for sign-in
     * and star requests.
     */
    private class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HomeScheduleResult.ScheduleItem> items;

        public ScheduleAdapter(List<HomeScheduleResult.ScheduleItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same layout, so viewType is ignored.
            View v = LayoutInflater.from(activity).inflate(R.layout.home_today_schedule_item_new, parent, false);
            return new ScheduleItemHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScheduleItemHolder itemHolder = (ScheduleItemHolder) holder;
            HomeScheduleResult.ScheduleItem item = items.get(position);
            // Without an icon URL the icon stays INVISIBLE rather than GONE, so its space is kept
            // and row text stays aligned.
            if (!TextUtils.isEmpty(item.getIcon())) {
                itemHolder.icon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(activity, item.getIcon(), itemHolder.icon);
            } else {
                itemHolder.icon.setVisibility(View.INVISIBLE);
            }

            // Any non-empty star value counts as starred; only an empty or null value shows the
            // unstarred icon.
            if (TextUtils.isEmpty(item.getStarTarget())) {
                Glide.with(activity).load(R.drawable.schedule_collect_no).into(itemHolder.starImage);
            } else {
                Glide.with(activity).load(R.drawable.schedule_collect_yes).into(itemHolder.starImage);
            }
            itemHolder.titleText.setText(item.getTitle());
            // Time reads as "begin-end" when an end time exists, otherwise just the begin time.
            if (!TextUtils.isEmpty(item.getEndTime())) {
                itemHolder.timeText.setText(item.getBeginTime() + "-" + item.getEndTime());
            } else {
                itemHolder.timeText.setText(item.getBeginTime());
            }
            // The divider shows under every row but the last, except that a single row keeps it.
            // With three rows, positions 0 and 1 show it and position 2 hides it; with one row,
            // position 0 shows it.
            if (items.size() == 1 || items.size() - 1 != position) {
                itemHolder.divider.setVisibility(View.VISIBLE);
            } else {
                itemHolder.divider.setVisibility(View.INVISIBLE);
            }

            itemHolder.addressText.setText(item.getLocationInfo());

            // The divider's height follows title length: a 16-character title gives 85dp and a
            // 15-character one gives 70dp, which leaves room for a wrapped title.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemHolder.divider.getLayoutParams();
            if (item.getTitle().length() > 15) {
                layoutParams.height = CommonUtils.dpToPx(activity, 85f);
            } else {
                layoutParams.height = CommonUtils.dpToPx(activity, 70f);
            }

            // The server's sign type text is shown as is and is also what the sign click handler
            // compares.
            itemHolder.signText.setText(item.getSignType());

            // Tapping the row opens the item's own URL in the web view with the same "form" extra
            // as the header buttons.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMenuGuide item1 = new GridViewItemInfo();
                    item1.setWebURL(item.getUrl());
                    activity.startActivity(new Intent(activity, AtyWebViewTBS.class)
                            .putExtra("itemInfo", item1)
                            .putExtra("form", "HOME_SCHEDULE"));
                }
            });

            itemHolder.signText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a sign type equal to the localized sign-in string sends a request;
                    // anything else, including the text set after a successful sign-in, just shows
                    // a toast.
                    if (TextUtils.equals(item.getSignType(), activity.getResources().getString(R.string.sign_in))) {
                        signIn(item.getId(), "1");
                    } else {
                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.signed_in));
                    }
                }
            });

            // The request asks for the opposite of the current state: "1" when unstarred, "0" when
            // starred. The icon changes only after updateStarTarget's OK response updates the
            // item.
            itemHolder.starImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getStarTarget())) {
                        updateStarTarget(item.getId(), "1");
                    } else {
                        updateStarTarget(item.getId(), "0");
                    }
                }
            });
        }

        /**
         * Holds the row's views, looked up once when the row is created so rebinding does not
         * search the layout again.
         */
        private class ScheduleItemHolder extends ViewHolder {
            private ImageView icon;
            private ImageView starImage;
            private TextView timeText;
            private TextView signText;
            private TextView titleText;
            private TextView addressText;
            private View divider;

            private ConstraintLayout cardLayout;

            public ScheduleItemHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.img_icon);
                starImage = itemView.findViewById(R.id.img_star);
                timeText = itemView.findViewById(R.id.tv_time);
                signText = itemView.findViewById(R.id.tv_start);
                titleText = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                addressText = itemView.findViewById(R.id.tv_address);
                divider = itemView.findViewById(R.id.view2);
                cardLayout = itemView.findViewById(R.id.constraint_01);
            }
        }
    }
}
