package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyHitGoldenEgg;
import com.zentaria.iportal.aty.AtyHitGoldenEggForSir;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.DrawTypeResult;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;

/**
 * Work home page fragment. It builds the calendar day pager and its detail grid, keeps the banner
 * dot indicator in step with its pager, times how long tracked views stay shown, and handles
 * section edits from the edit popup.
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener,
        MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2,
        HomeEditPopup.OnEditSelectListener {
    Context context;

    private TypedArray styledAttributes;

    private static final int DEFAULT_STATE = 0;

    public View contentView2;
    private View contentView3;
    private LinearLayout headerLayout;
    private NumberRunningTextView runningNumberView;
    private NumberRunningTextView countText;
    private View headerView2;
    private LinearLayout birthLayout;

    public MyGridView dateGridView;
    public CalendarMessageAdapter dateAdapter;

    private com.zentaria.iportal.manager.TodaySchedule calendarManager;
    private com.zentaria.iportal.manager.TodaySchedulePanel calendarCallback;

    /**
     * Cached screen y of the scroll view's top, used by scrollToY. 0 means not measured yet.
     */
    private int pageCount = 0;

    List<ViewBean> viewBeans = new ArrayList<ViewBean>();

    private View clickedView;
    private int currentPosition;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView bottomImage;

    private ImageView arrowImage;
    private ImageView iconFourth;

    private WrapContentHeightViewPager bannerPager;
    private LinearLayout dotLayout;
    private int dotCount;
    private LayoutInflater inflater;
    private int currentDotIndex = 0;

    private LinearLayout containerLayout;

    MyScrollView03 scrollView;

    /**
     * Work date of the last clicked calendar day. It stays "" until a day is clicked, and menu
     * clicks pass it on as it is at click time.
     */
    private String selectedWorkDate = "";
    private String lastSelectedDate = "";

    AtyGridView gridView;

    Unbinder unbinder;

    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null)
                container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            if (views == null)
                return 0;
            else
                return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page views are kept in the list and added again on each instantiate. destroyItem
            // must remove a view before it can be added again, since a view can have only one
            // parent.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for a page is the page view itself.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a swapped view list always shows up.
            return POSITION_NONE;
        }

    }

    CalendarDayAdapter adapters[] = null;

    private int selectedIndex = 0;

    @SuppressLint("InflateParams")
    public void setupDots(final LinearLayout pointLayout, final ViewPager viewPager, int size) {
        pointLayout.removeAllViews();

        // Reset because the old dots are gone and the first new dot is the one marked.
        selectedIndex = 0;

        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.dot, null);
            pointLayout.addView(view);
        }

        pointLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        // This replaces any earlier listener, so calling again does not stack handlers.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pointLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);

                pointLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

                selectedIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the calendar. There is one seven-column day grid per page, and a detail grid shows
     * the chosen day's items. pages and pages[0] must not be empty, because the detail grid starts
     * with day (0,0).
     */
    public void showCalendarPages(final List<List<GetMyCalendarBean.ListBeanX>> pages, String workDate) {

        int[] currentDatePosition = {0, 0};

        dateGridView = (MyGridView) contentView2.findViewById(R.id.gv_date);

        dateAdapter = new CalendarMessageAdapter(
                context,
                pages.get(currentDatePosition[0])
                        .get(currentDatePosition[1])
                        .getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {

            @Override
            public void onMenuClick(GridViewItemInfo mItemInfo, int position) {
                App.getInstance().setDeviceCode(((HomeFirstItem) contentView2.getTag()).getSectionId());
                clickedView = contentView2;
                gridView.inig(
                        mItemInfo,
                        context,
                        position,
                        selectedWorkDate);
            }
        });

        // One column per item up to four, then four per row. For example, 3 items give 3 columns
        // and 6 items give 4 columns in two rows.
        if (pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }

        dateGridView.setAdapter(dateAdapter);

        ImageView leftView = (ImageView) contentView2.findViewById(R.id.iv_previous);
        ImageView rightView = (ImageView) contentView2.findViewById(R.id.iv_next);

        final ViewPager dateViewPager = (ViewPager) contentView2.findViewById(R.id.viewpager_date);

        List<View> views = new ArrayList<View>();

        adapters = new CalendarDayAdapter[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            GridView view = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, dateViewPager, false);
            // Seven day cells per row.
            view.setNumColumns(7);
            adapters[i] = new CalendarDayAdapter(context, i, pages.get(i), new CalendarDayAdapter.OnDayClickListener() {

                @Override
                public void onDayClick(int page, int position) {
                    // Same column rule as the first fill of the detail grid.
                    if (pages.get(page).get(position).getList().size() <= 4) {
                        dateGridView.setNumColumns(pages.get(page).get(position).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }

                    dateAdapter.setItems(pages.get(page).get(position).getList());
                    dateAdapter.notifyDataSetChanged();

                    // only the clicked day stays marked
                    for (int i = 0; i < pages.size(); i++) {
                        for (int j = 0; j < pages.get(i).size(); j++) {
                            pages.get(i).get(j).setFlag(false);
                        }
                    }

                    pages.get(page).get(position).setFlag(true);

                    // Every page adapter is rebound, not only the clicked one, so a mark cleared
                    // on another page disappears there too.
                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setItems(pages.get(i));
                        adapters[i].notifyDataSetChanged();
                    }

                    selectedWorkDate = pages.get(page).get(position).getWorkDate();
                    lastSelectedDate = selectedWorkDate;

                    // Schedule loaders are optional. Each one only runs when it is set.
                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }

                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }

                }
            });
            view.setAdapter(adapters[i]);
            views.add(view);
        }

        dateViewPager.setAdapter(new ViewPagerAdapter(views));
        // The page is set here first and moved again below, once the flagged day is found.
        dateViewPager.setCurrentItem(currentDatePosition[0]);

        // open the page that holds the marked day
        int currentPage = 0;
        // If several days are flagged, the last one wins. If none is flagged, page 0 is shown.
        for (int j = 0; j < pages.size(); j++) {
            for (int k = 0; k < pages.get(j).size(); k++) {
                if (pages.get(j).get(k).isFlag()) {
                    currentPage = j;
                }
            }
        }
        dateViewPager.setCurrentItem(currentPage);

        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int currentItem = dateViewPager.getCurrentItem();
                if (currentItem > 0) {
                    int targetId = currentItem - 1;
                    dateViewPager.setCurrentItem(targetId);
                }
            }
        });
        // The previous arrow stays hidden in this layout.
        leftView.setVisibility(View.INVISIBLE);

        rightView.setImageResource(R.drawable.arrow_orange_down);

        rightView.setOnClickListener(new PopupClickListener(this, pages, dateViewPager));
    }

    /**
     * Same rebuild as showCalendarPages, but the previous arrow is left untouched and the next
     * arrow gets a different click handler.
     */
    public void refreshCalendarPages(final List<List<GetMyCalendarBean.ListBeanX>> pages, String workDate,
                                     int pageIndex, int dayIndex) {

        int[] currentDatePosition = {0, 0};

        dateGridView = (MyGridView) contentView2.findViewById(R.id.gv_date);

        dateAdapter = new CalendarMessageAdapter(
                context,
                pages.get(currentDatePosition[0])
                        .get(currentDatePosition[1])
                        .getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {

            @Override
            public void onMenuClick(GridViewItemInfo mItemInfo, int position) {
                App.getInstance().setDeviceCode(((HomeFirstItem) contentView2.getTag()).getSectionId());
                clickedView = contentView2;
                gridView.inig(
                        mItemInfo,
                        context,
                        position,
                        selectedWorkDate);
            }
        });

        if (pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }

        dateGridView.setAdapter(dateAdapter);

        ImageView rightView = (ImageView) contentView2.findViewById(R.id.iv_next);

        final ViewPager dateViewPager = (ViewPager) contentView2.findViewById(R.id.viewpager_date);

        List<View> views = new ArrayList<View>();

        adapters = new CalendarDayAdapter[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            GridView view = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, dateViewPager, false);
            view.setNumColumns(7);
            adapters[i] = new CalendarDayAdapter(context, i, pages.get(i), new CalendarDayAdapter.OnDayClickListener() {

                @Override
                public void onDayClick(int page, int position) {
                    if (pages.get(page).get(position).getList().size() <= 4) {
                        dateGridView.setNumColumns(pages.get(page).get(position).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }

                    dateAdapter.setItems(pages.get(page).get(position).getList());
                    dateAdapter.notifyDataSetChanged();

                    // only the clicked day stays marked
                    for (int i = 0; i < pages.size(); i++) {
                        for (int j = 0; j < pages.get(i).size(); j++) {
                            pages.get(i).get(j).setFlag(false);
                        }
                    }

                    pages.get(page).get(position).setFlag(true);

                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setItems(pages.get(i));
                        adapters[i].notifyDataSetChanged();
                    }

                    selectedWorkDate = pages.get(page).get(position).getWorkDate();
                    lastSelectedDate = selectedWorkDate;

                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }

                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }

                }
            });
            view.setAdapter(adapters[i]);
            views.add(view);
        }

        dateViewPager.setAdapter(new ViewPagerAdapter(views));
        dateViewPager.setCurrentItem(currentDatePosition[0]);

        // open the page that holds the marked day
        int currentPage = 0;
        for (int j = 0; j < pages.size(); j++) {
            for (int k = 0; k < pages.get(j).size(); k++) {
                if (pages.get(j).get(k).isFlag()) {
                    currentPage = j;
                }
            }
        }
        dateViewPager.setCurrentItem(currentPage);

        rightView.setOnClickListener(new PopupOnClickListener(this, pages, rightView));
    }

    /**
     * Stamps the start time on every shown bean. saveViewWorklist later measures from this stamp.
     */
    public void recordInTime() {
        for (int i = 0; i < viewBeans.size(); i++) {
            if (viewBeans.get(i).isShow()) {
                viewBeans.get(i).setInTime(System.currentTimeMillis());
            }
        }
    }

    private void requestDrawType() {
        RestCall.builder()
                .url("http://draw.service.example/APIFurnace/API/N")
                .addParam("AccountId", AppPrefs.getUid(context))
                .addParam("Func", "Draw-GetDrawTypeN")
                .success(result -> {
                    DrawTypeResult drawTypeResult = JSON.parseObject(CommonUtils.parseResultText(result), DrawTypeResult.class);
                    if (drawTypeResult != null) {
                        // Only IsOk "1" opens a screen, chosen by LinkType and then DrawFlag. IsOk
                        // "0" shows the server message, and any other value does nothing.
                        if (drawTypeResult.getIsOk().equals("1")) {
                            if (drawTypeResult.getLinkType().equals("N")) {
                                if (drawTypeResult.getDrawFlag().equals("A")) {
                                    startActivity(new Intent(context, AtyHitGoldenEggForSir.class));
                                } else if (drawTypeResult.getDrawFlag().equals("E")) {
                                    // KEY_URL is sent as null when the link URL is empty.
                                    KeyUrl keyUrl = null;
                                    if (!drawTypeResult.getLinkUrl().isEmpty()) {
                                        keyUrl = new KeyUrl();
                                        keyUrl.setGetUrl(drawTypeResult.getLinkUrl());
                                    }
                                    startActivity(new Intent(context, AtyHitGoldenEgg.class)
                                            .putExtra("KEY_URL", keyUrl));
                                }
                            } else if (drawTypeResult.getLinkType().equals("W")) {
                                // Link type "W" opens the link URL in the web view screen, passed
                                // as an item info.
                                TMenuGuide item = new GridViewItemInfo();
                                Intent i = new Intent(context, AtyWebViewTBS.class);
                                item.setWebURL(drawTypeResult.getLinkUrl());
                                i.putExtra("itemInfo", item);
                                startActivity(i);
                            }

                        } else if (drawTypeResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, drawTypeResult.getMsg());
                        }

                    }
                })
                .error((statusCode, msg) -> {

                })
                .failure(() -> {

                })
                .createBytesCallback()
                .post();
    }

    public void refreshDots() {
        // A single dot gives no paging cue, so the indicator is hidden.
        if (1 == dotCount) {
            dotLayout.setVisibility(View.INVISIBLE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }

        dotLayout.removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            dotLayout.addView(inflater.inflate(R.layout.dot, null));
        }

        currentDotIndex = 0;
        // dotCount must be at least 1 here, because child 0 is marked right away.
        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        // This replaces any earlier listener on the banner pager.
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                dotLayout.getChildAt(currentDotIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(index).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentDotIndex = index;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Scrolls by the distance between the given screen y and the top of the scroll view.
    public void scrollToY(int y) {
        // The scroll view's screen top is measured only once and reused after that.
        if (pageCount == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            pageCount = location[1];
        }

        // Example: the top is at 200 and y is 850, so the scroll distance is 650.
        int fling = y - pageCount;
        scrollView.fling(
                fling);
        scrollView.smoothScrollBy(0, fling);
    }

    public void setCurrentPosition(int currentPosition2) {
        this.currentPosition = currentPosition2;
    }

    // Stores how long each shown view was visible and appends them to the saved list.
    public void saveViewWorklist() {

        List<ViewBean> actualViewBeans = new ArrayList<ViewBean>();

        for (int i = 0; i < viewBeans.size(); i++) {
            ViewBean viewBean = viewBeans.get(i);
            if (viewBean.isShow()) {
                viewBean.setOutTime(System.currentTimeMillis());
                // Integer division gives whole seconds. For example, 1,999 ms gives 1, and
                // anything under 1 s gives 0, which the next loop drops.
                viewBean.setShowTime((viewBean.getOutTime() - viewBean.getInTime()) / 1000);
            }
        }

        // A second pass, so all times are computed before any bean is reset.
        for (int i = 0; i < viewBeans.size(); i++) {
            ViewBean viewBean = viewBeans.get(i);
            if (viewBean.isShow()) {
                if (viewBean.getShowTime() != 0) {
                    actualViewBeans.add(viewBean);
                }
                // Every shown bean is reset, whether or not it was recorded.
                viewBean.setDefault();
            }
        }

        if (actualViewBeans.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < actualViewBeans.size(); i++) {
                if (actualViewBeans.get(i).getString() != null && !actualViewBeans.get(i).getString().equals("")) {
                    // Each entry gets a leading comma. Entries with a null or empty string are
                    // skipped.
                    stringBuffer.append("," + actualViewBeans.get(i).getString());
                }
            }

            String viewWorklist = ViewListSPUtils.getInstance(context).getString("viewWorklist");
            if (viewWorklist == null || viewWorklist.equals("")) {
                ViewListSPUtils.getInstance(context).putString("viewWorklist", stringBuffer.toString());
            } else {
                // The first comma of the new batch is dropped, so appending "a,b" to "x" stores
                // "x,a,b".
                ViewListSPUtils.getInstance(context).putString("viewWorklist", viewWorklist + "," + stringBuffer.toString().substring(1));
            }
        }

    }

    @Override
    public void onSelect(String groupId) {
        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("GroupId", groupId)
                .addParam("PageType", "work-page")
                .addParam("ShowType", "0")
                .addParam("Func", "Frame-SectionEditShow")
                .success(response -> {
                    // An empty response is reported as a network problem.
                    if (response != null && !response.equals("")) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("1")) {
                                // Section items are removed locally only after the server confirms
                                // with IsOk "1".
                                removeHomeItemByGroup(groupId);
                            } else if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                            }
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error((statusCode, msg) -> {
                    ToastUtils2.showShortTextToast(context, msg);
                })
                .failure(() -> {
                    ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                })
                .createBytesCallback()
                .post();
    }

}
