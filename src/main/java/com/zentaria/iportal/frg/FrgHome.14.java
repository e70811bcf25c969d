package com.zentaria.iportal.frg;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Home fragment. It listens for clicks, scroll progress and scroll end, pull-to-refresh percent,
 * messages and edit-popup choices, and builds the week calendar sections.
 */
public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    public static String grayColor = "#b3b3b3";
    private NumberRunningTextView runningNumberView;
    private TodaySchedule todaySchedule;
    private TodaySchedulePanel todaySchedulePanel;
    private View todoCardView;
    private View todoBarView;
    private LinearLayout llContainer;
    public CalendarMessageAdapter dateGridAdapter;
    public MyGridView dateGridView;
    Unbinder unbinder;
    public View calendarView;
    private ImageView reportImg;
    private ImageView imageViewOne;
    private ImageView imageViewTwo;
    private View headerView;
    private View loginView;
    private View clickedSectionView;
    Context context;
    AtyGridView gridView;
    private LinearLayout llBottomLink;
    MyScrollView03 scrollView;
    HomeViewModel homeViewModel;
    private int currentPage = 1;
    private MonthCalendarPopup calendarPopup = null;
    private boolean isTodoCardShown = false;
    private boolean isTodoBarShown = false;
    /**
     * Day highlighted by the calendar, in the bean's workDate form. pickedDate is set only when
     * the user taps a day.
     */
    private String selectedDate = "";
    private String pickedDate = "";
    /**
     * One adapter per week. Index i belongs to week i, and a day tap rebinds all of them.
     */
    CalendarDayAdapter[] dayAdapters = null;

    /**
     * Pager over a fixed list of prebuilt page views. Each page's view object is also its key.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public ViewPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                // Only the page at this position is detached. Neighbouring pages stay attached so
                // the pager can keep showing them.
                container.removeView(pageViews.get(position));
            }
            // 不能container.removeAllViews();
        }

        @Override
        public int getCount() {
            List<View> views = pageViews;
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        /**
         * The view itself is the key, which is why isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on each notifyDataSetChanged, so a new list never shows stale
            // pages.
            return POSITION_NONE;// 强制刷新 每次都setAdapter执行到此
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    // False only when the view is visible but at most half of its height is shown.
    private boolean isHiddenOrMostlyShown(View view) {
        Rect rect = new Rect();
        boolean localVisibleRect = view.getLocalVisibleRect(rect);
        // With a measured height of 300, a visible height of 150 gives false and 151 gives true.
        // An offscreen view gives true.
        if (localVisibleRect && rect.height() <= view.getMeasuredHeight() / 2) {
            return !localVisibleRect;
        }
        return true;
    }

    private void refreshTodoCounts() {
        if (todoCardView != null && isTodoCardShown) {
            // A cache that Gson cannot parse, or a view lookup that fails, is ignored, and the
            // badge keeps its previous state.
            try {
                MultipleEventCacheBean bean = new Gson()
                        .fromJson(AppPrefs.getMultipleEventCache(context), MultipleEventCacheBean.class);
                // A null cache, a missing list or an empty list all clear the count and hide the
                // red badge.
                if (bean != null && bean.getTriggerableEventList() != null && !bean.getTriggerableEventList().isEmpty()) {
                    ((TextView) todoCardView.findViewById(R.id.tv_count_todo_list))
                            .setText("" + bean.getTriggerableEventList().size());
                    todoCardView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) todoCardView.findViewById(R.id.tv_count_todo_list)).setText("");
                    todoCardView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.GONE);
                }
            } catch (Exception e) {}
        }
        // The cache is parsed again for the bar, independently of the card, so both can be updated
        // in one call.
        if (todoBarView != null && isTodoBarShown) {
            try {
                MultipleEventCacheBean bean = new Gson()
                        .fromJson(AppPrefs.getMultipleEventCache(context), MultipleEventCacheBean.class);
                if (bean != null && bean.getTriggerableEventList() != null && !bean.getTriggerableEventList().isEmpty()) {
                    ((TextView) todoBarView.findViewById(R.id.tv_count_todo_list))
                            .setText("" + bean.getTriggerableEventList().size());
                    todoBarView.findViewById(R.id.img_count_bg).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) todoBarView.findViewById(R.id.tv_count_todo_list)).setText("");
                    todoBarView.findViewById(R.id.img_count_bg).setVisibility(View.GONE);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Builds the paged week calendar with arrow buttons and the item grid for the selected day. It
     * may also show a pending month popup and may request more data.
     */
    private void setupCalendarWithArrows(View itemView, GetMyCalendarBean bean, HomeFirstItem item) {
        calendarView = itemView;
        // Days are grouped into weeks of seven
        List weeks = new ArrayList<>();
        List week = new ArrayList<>();
        // A week is kept only once it holds seven days, so the remainder is left out. For example,
        // 17 days give two weeks. Fewer than seven days give no weeks, and weeks.get(0) below then
        // throws.
        for (int i = 0; i < bean.getList().size(); i++) {
            week.add(bean.getList().get(i));
            if (week.size() == 7) {
                weeks.add(week);
                week = new ArrayList<>();
            }
        }
        // If no day matches the default date, the first day of the first week stays selected.
        int[] selected = {0, 0};
        for (int i = 0; i < weeks.size(); i++) {
            for (int j = 0; j < ((List) weeks.get(i)).size(); j++) {
                // getDefaultDate() must be non-null. If several days match, the last one ends up
                // as the selection.
                if (bean.getDefaultDate()
                        .equals(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate())) {
                    selected[0] = i;
                    selected[1] = j;
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(true);
                    selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate();
                } else {
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(false);
                }
            }
        }
        dateGridView = (MyGridView) itemView.findViewById(R.id.gv_date);
        (dateGridAdapter = new CalendarMessageAdapter(context, ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList())).setOnItemClickListener(new CalendarMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GridViewItemInfo info, int position) {
                // itemView must carry its HomeFirstItem as its tag.
                App.getInstance().setCurrentSectionId(((HomeFirstItem) itemView.getTag()).getSectionId());
                FrgHome.this.clickedSectionView = itemView;
                FrgHome.this.gridView.inig(info, FrgHome.this.context, position, FrgHome.this.selectedDate);
            }
        });
        // Columns equal the item count, capped at four. For example, 3 items give 3 columns and 9
        // items give 4.
        if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size() <= 4) {
            dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateGridAdapter);
        ImageView ivPrevious = (ImageView) itemView.findViewById(R.id.iv_previous);
        ImageView ivNext = (ImageView) itemView.findViewById(R.id.iv_next);
        ViewPager pager = (ViewPager) itemView.findViewById(R.id.viewpager_date);
        List pages = new ArrayList<>();
        dayAdapters = new CalendarDayAdapter[weeks.size()];
        for (int i = 0; i < weeks.size(); i++) {
            GridView weekGrid = (MyGridView) LayoutInflater.from(context)
                    .inflate(R.layout.gridview, pager, false);
            weekGrid.setNumColumns(7);
            dayAdapters[i] = new CalendarDayAdapter(context, i, (List) weeks.get(i),
                    new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int weekIndex, int dayIndex) {
                    if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList().size() <= 4) {
                        FrgHome.this.dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex))
                                .getList().size());
                    } else {
                        FrgHome.this.dateGridView.setNumColumns(4);
                    }
                    FrgHome.this.dateGridAdapter.setData(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList());
                    FrgHome.this.dateGridAdapter.notifyDataSetChanged();
                    int k = 0;
                    // Every flag in every week is cleared first, so a highlight left in another
                    // week disappears.
                    for (int w = 0; w < weeks.size(); w++) {
                        for (int d = 0; d < ((List) weeks.get(w)).size(); d++) {
                            ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(w)).get(d)).setFlag(false);
                        }
                    }
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).setFlag(true);
                    // All week adapters are rebound, not only the tapped one, because the old
                    // highlight may sit on a different page.
                    for (; k < FrgHome.this.dayAdapters.length; k++) {
                        FrgHome.this.dayAdapters[k].setData((List) weeks.get(k));
                        FrgHome.this.dayAdapters[k].notifyDataSetChanged();
                    }
                    FrgHome.this.selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getWorkDate();
                    FrgHome home = FrgHome.this;
                    // Records that the user chose this day. The toggle variant consults pickedDate
                    // when it rebuilds.
                    home.pickedDate = home.selectedDate;
                    if (FrgHome.this.todaySchedule != null) {
                        FrgHome.this.todaySchedule.updateDate(FrgHome.this.selectedDate);
                    }
                    if (FrgHome.this.todaySchedulePanel != null) {
                        FrgHome.this.todaySchedulePanel.updateDate(FrgHome.this.selectedDate);
                    }
                }
            });
            weekGrid.setAdapter(dayAdapters[i]);
            pages.add(weekGrid);
        }
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setCurrentItem(selected[0]);
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = pager.getCurrentItem();
                if (currentItem > 0) {
                    currentItem--;
                    pager.setCurrentItem(currentItem);
                }
            }
        });
        // The previous arrow keeps its listener but starts hidden.
        ivPrevious.setVisibility(View.INVISIBLE);
        ivNext.setImageResource(R.drawable.arrow_orange_down);
        ivNext.setOnClickListener(new OnCalendarNextClickListener(this, weeks, pager, itemView, item));
        // A popup is shown only if one was set beforehand. It is cleared after showing, so it
        // appears at most once.
        MonthCalendarPopup popup = calendarPopup;
        if (popup != null) {
            popup.setCalendar(bean);
            calendarPopup.setClippingEnabled(false);
            // measure(0, 0) asks for the content's unconstrained size before it is laid out.
            calendarPopup.getContentView().measure(0, 0);
            int[] location = new int[2];
            ((ShadowLayout) itemView.findViewById(R.id.sl)).getLocationOnScreen(location);
            // The popup height plus a 200 px margin plus the anchor's screen y is compared with
            // the screen height. For example, 900 + 200 + 1100 − 1920 = 280, so the view scrolls
            // 280 px first.
            if (calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity())
                    > 0) {
                scrollView.smoothScrollBy(0,
                        calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1]
                        - DensityUtils.getScreenHeight(getActivity()));
                // Waits until scrolling stops before showing the popup
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int shown = 0;
                        int lastScrollY = 0;
                        // Samples scrollY every 20 ms and treats two equal readings as the scroll
                        // having ended.
                        while (shown == 0) {
                            try {
                                int scrollY = FrgHome.this.scrollView.getScrollY();
                                // lastScrollY starts at 0, so a first reading of 0 counts as
                                // stopped at once.
                                if (scrollY == lastScrollY) {
                                    // PopupWindow must be shown from the UI thread, not from this
                                    // polling thread.
                                    FrgHome.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 80 is the value of Gravity.BOTTOM. The y offset is
                                            // the shadow size.
                                            PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup, FrgHome.this.dateGridView, 0,
                                                    ShadowLayout.shadowSize, 80);
                                            FrgHome.this.calendarPopup = null;
                                        }
                                    });
                                    shown = 1;
                                }
                                // An interrupt here ends the loop without showing the popup.
                                Thread.sleep(20L);
                                lastScrollY = scrollY;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }).start();
            } else {
                PopupWindowCompat.showAsDropDown(calendarPopup, dateGridView, 0, ShadowLayout.shadowSize, 80);
                calendarPopup = null;
            }
        }
        // When only one week came back, the current month ("yyyyMM" of now) is requested.
        if (weeks.size() == 1) {
            homeViewModel.loadMyCalendar(false, item.getLinkType(), DateUtils3.format(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2",
                    item.getFuncName());
        }
    }

    /**
     * Shows the edit button and its popup only when the item's flag is "1". Otherwise the button
     * is hidden.
     */
    private void setupEditButton(ImageView editButton, HomeFirstItem item) {
        // getHasShowEdit() must not be null.
        if (item.getHasShowEdit().equals("1")) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FrgHome.this.showEditPopup(editButton, item);
                }
            });
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same week calendar, but there is no previous arrow, and the next arrow toggles the month
     * view. The pending popup gets the grouped weeks instead of the bean.
     */
    private void setupCalendarWithToggle(View itemView, GetMyCalendarBean bean, HomeFirstItem item) {
        calendarView = itemView;
        // Days are grouped into weeks of seven
        List weeks = new ArrayList<>();
        List week = new ArrayList<>();
        for (int i = 0; i < bean.getList().size(); i++) {
            week.add(bean.getList().get(i));
            if (week.size() == 7) {
                weeks.add(week);
                week = new ArrayList<>();
            }
        }
        int[] selected = {0, 0};
        for (int i = 0; i < weeks.size(); i++) {
            for (int j = 0; j < ((List) weeks.get(i)).size(); j++) {
                // Falls back to the default date unless the user has picked a day. Even so, a
                // default date found below overwrites selectedDate, so a picked day survives only
                // when no day matches.
                if (TextUtils.isEmpty(selectedDate) || !TextUtils.isEmpty(selectedDate) && TextUtils.isEmpty(pickedDate)) {
                    selectedDate = bean.getDefaultDate();
                }
                if (bean.getDefaultDate()
                        .equals(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate())) {
                    selected[0] = i;
                    selected[1] = j;
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(true);
                    selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate();
                } else {
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(false);
                }
            }
        }
        dateGridView = (MyGridView) itemView.findViewById(R.id.gv_date);
        (dateGridAdapter = new CalendarMessageAdapter(context, ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList())).setOnItemClickListener(new CalendarMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GridViewItemInfo info, int position) {
                App.getInstance().setCurrentSectionId(((HomeFirstItem) itemView.getTag()).getSectionId());
                FrgHome.this.clickedSectionView = itemView;
                FrgHome.this.gridView.inig(info, FrgHome.this.context, position, FrgHome.this.selectedDate);
            }
        });
        if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size() <= 4) {
            dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateGridAdapter);
        ImageView ivNext = (ImageView) itemView.findViewById(R.id.iv_next);
        ViewPager pager = (ViewPager) itemView.findViewById(R.id.viewpager_date);
        List pages = new ArrayList<>();
        dayAdapters = new CalendarDayAdapter[weeks.size()];
        for (int i = 0; i < weeks.size(); i++) {
            GridView weekGrid = (MyGridView) LayoutInflater.from(context)
                    .inflate(R.layout.gridview, pager, false);
            weekGrid.setNumColumns(7);
            dayAdapters[i] = new CalendarDayAdapter(context, i, (List) weeks.get(i),
                    new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int weekIndex, int dayIndex) {
                    if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList().size() <= 4) {
                        FrgHome.this.dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex))
                                .getList().size());
                    } else {
                        FrgHome.this.dateGridView.setNumColumns(4);
                    }
                    FrgHome.this.dateGridAdapter.setData(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList());
                    FrgHome.this.dateGridAdapter.notifyDataSetChanged();
                    int k = 0;
                    for (int w = 0; w < weeks.size(); w++) {
                        for (int d = 0; d < ((List) weeks.get(w)).size(); d++) {
                            ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(w)).get(d)).setFlag(false);
                        }
                    }
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).setFlag(true);
                    for (; k < FrgHome.this.dayAdapters.length; k++) {
                        FrgHome.this.dayAdapters[k].setData((List) weeks.get(k));
                        FrgHome.this.dayAdapters[k].notifyDataSetChanged();
                    }
                    FrgHome.this.selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getWorkDate();
                    FrgHome home = FrgHome.this;
                    home.pickedDate = home.selectedDate;
                    if (FrgHome.this.todaySchedule != null) {
                        FrgHome.this.todaySchedule.updateDate(FrgHome.this.selectedDate);
                    }
                    if (FrgHome.this.todaySchedulePanel != null) {
                        FrgHome.this.todaySchedulePanel.updateDate(FrgHome.this.selectedDate);
                    }
                }
            });
            weekGrid.setAdapter(dayAdapters[i]);
            pages.add(weekGrid);
        }
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setCurrentItem(selected[0]);
        ivNext.setImageResource(R.drawable.arrow_orange_down);
        ivNext.setOnClickListener(new OnCalendarExpandClickListener(this, weeks, ivNext, item));
        MonthCalendarPopup popup = calendarPopup;
        if (popup != null) {
            // The popup receives the already grouped weeks, so it sees the same seven-day rows,
            // remainder left out.
            popup.setWeeks(weeks);
            calendarPopup.setClippingEnabled(false);
            calendarPopup.getContentView().measure(0, 0);
            int[] location = new int[2];
            // Here the overflow check uses the expand arrow's screen position, while the popup
            // still anchors to the date grid.
            ivNext.getLocationOnScreen(location);
            if (calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity())
                    > 0) {
                scrollView.smoothScrollBy(0,
                        calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1]
                        - DensityUtils.getScreenHeight(getActivity()));
                // Waits until scrolling stops before showing the popup
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int shown = 0;
                        int lastScrollY = 0;
                        while (shown == 0) {
                            try {
                                int scrollY = FrgHome.this.scrollView.getScrollY();
                                if (scrollY == lastScrollY) {
                                    FrgHome.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup, FrgHome.this.dateGridView, 0,
                                                    ShadowLayout.shadowSize, 80);
                                            FrgHome.this.calendarPopup = null;
                                        }
                                    });
                                    shown = 1;
                                }
                                Thread.sleep(20L);
                                lastScrollY = scrollY;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }).start();
            } else {
                PopupWindowCompat.showAsDropDown(calendarPopup, dateGridView, 0, ShadowLayout.shadowSize, 80);
                calendarPopup = null;
            }
        }
        if (weeks.size() == 1) {
            homeViewModel.loadMyCalendar(false, item.getLinkType(), DateUtils3.format(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2",
                    item.getFuncName());
        }
    }
}
