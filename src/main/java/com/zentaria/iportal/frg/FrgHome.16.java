package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.Unbinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.dallas_core.util.prefs.CorePrefs;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeXuanfuBean;
import com.zentaria.iportal.bean.IchatFromBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.FangyiSection;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.CountHolder;
import com.zentaria.iportal.event.ListPair;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.PocketSelectEvent;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrgHome extends FrgBase
        implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener,
        IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    private FangyiSection dataManager;
    private TodaySchedulePanel calendarListener;
    private TodaySchedule bannerManager;
    /**
     * 口袋经理 管理者
     */
    public PocketManagerHelper dataManager2;

    @BindView(R.id.tv_to_do_thing)
    TextView tvToDoThing;

    RoundRectLayout roundLayout;
    private LinearLayout containerLayout;
    public View calendarView;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout3;
    private LinearLayout llContentCards;
    private LinearLayout moduleLayout;
    private View bottomView;
    private ImageView arrowIcon;
    AtyGridView gridView;
    private View dividerView;
    // 当前被选中的日历
    private View clickedView;
    public CalendarMessageAdapter dateGridAdapter;
    public MyGridView dateGridView;
    /**
     * Both flags start true so that the first RELOAD_TYPE_27 event skips rebuilding sections 36
     * and 47.
     */
    private boolean autoScroll = true;
    private boolean showBanner = true;

    private int bannerPosition = 0;
    private int changeCount = 0;

    private String selectedDate = "", lastSelectedDate = "";
    private LinearLayout dotLayout;
    private NumberRunningTextView runningNumberView;
    private View pendingView = null;
    private WrapContentHeightViewPager viewPager2;
    private ImageView speakIcon, imageViewTwo, imageViewThree, iconImage, birthTotalImageView, blackLineView;
    private ImageView logoImage;
    private TextView titleText;
    private int headerHeight, currentIndex;
    private LayoutInflater inflater;
    Context context;
    Unbinder unbinder;

    private LinearLayout bottomLayout;
    HomeViewModel homeViewModel;
    private int pageCount2;
    private int currentPage = 1;
    List<ViewBean> viewBeans = new ArrayList<>();

    private int selectedIndex = 0;
    private WeakHashMap<String, Object> cachedViews = new WeakHashMap<>();
    // 数据类
    HomePageResult homePageResult = null;

    CalendarDayAdapter[] calendarGridViewAdapters = null;
    public Calendar currentCalendar = Calendar.getInstance();
    public Calendar selectedCalendar = Calendar.getInstance();

    /**
     * Pages are prebuilt views, and instantiateItem returns the view itself, so isViewFromObject
     * compares identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public ViewPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                container.removeView(pageViews.get(position));
            }
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
            // existing ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 构造日历：按月分页的日期表格，以及选中日期对应的事项宫格
     */
    public void setupDatePager(List<List<GetMyCalendarBean.ListBeanX>> result, String funcName, int funcCode, int mode) {
        // lm is always {0, 0}, so the content grid starts with the first day of the first page;
        // result needs at least one page with at least one day.
        int[] lm = {0, 0};
        this.dateGridView = (MyGridView) calendarView.findViewById(R.id.gv_date);
        dateGridAdapter = new CalendarMessageAdapter(context, result.get(lm[0]).get(lm[1]).getList());
        dateGridAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo entity, int position) {
                // The calendar view's tag must be a HomeFirstItem for this cast.
                App.getInstance().setDeviceCode(((HomeFirstItem) calendarView.getTag()).getSectionId());
                clickedView = calendarView;
                gridView.inig(entity, FrgHome.this.context, position, selectedDate);//传递选中日历的标记时间
            }
        });
        // The column count equals the item count up to 4: 3 items fill 3 columns, while 6 items
        // use 4 columns and wrap into a second row.
        if (result.get(lm[0]).get(lm[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(result.get(lm[0]).get(lm[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateGridAdapter);
        ImageView nextButton_calendar;
        nextButton_calendar = (ImageView) calendarView.findViewById(R.id.iv_next);
        ViewPager dateViewPager = (ViewPager) calendarView.findViewById(R.id.viewpager_date);
        List<View> views = new ArrayList<>();
        calendarGridViewAdapters = new CalendarDayAdapter[result.size()];
        // 每一页一个日期表格
        for (int i = 0; i < result.size(); i++) {
            GridView gridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, dateViewPager, false);
            gridView.setNumColumns(7);
            calendarGridViewAdapters[i] = new CalendarDayAdapter(context, i, result.get(i), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int lm0, int lm1) {
                    // 更新内容区域Grid
                    if (result.get(lm0).get(lm1).getList().size() <= 4) {
                        dateGridView.setNumColumns(result.get(lm0).get(lm1).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }
                    dateGridAdapter.setItems(result.get(lm0).get(lm1).getList());
                    dateGridAdapter.notifyDataSetChanged();
                    // 只保留被点击那一天的选中标记
                    for (int i = 0; i < result.size(); i++) {
                        for (int j = 0; j < result.get(i).size(); j++) {
                            result.get(i).get(j).setFlag(false);
                        }
                    }
                    result.get(lm0).get(lm1).setFlag(true);
                    // 刷新所有的CalendarDayAdapter适配器
                    for (int ai = 0; ai < calendarGridViewAdapters.length; ai++) {
                        calendarGridViewAdapters[ai].setItems(result.get(ai));
                        calendarGridViewAdapters[ai].notifyDataSetChanged();
                    }
                    selectedDate = result.get(lm0).get(lm1).getWorkDate();
                    lastSelectedDate = selectedDate;
                    if (calendarListener != null) {
                        calendarListener.loadSchedules(selectedDate);
                    }
                    if (bannerManager != null) {
                        bannerManager.loadSchedule(selectedDate);
                    }
                }
            });
            gridView.setAdapter(calendarGridViewAdapters[i]);
            views.add(gridView);
        }

        ViewPagerAdapter dateViewPagerAdapter = new ViewPagerAdapter(views);
        dateViewPager.setAdapter(dateViewPagerAdapter);
        dateViewPager.setCurrentItem(lm[0]);
        // 滑动到带选中标记的那一页
        int ai = 0;
        for (int j = 0; j < result.size(); j++) {
            for (int k = 0; k < result.get(j).size(); k++) {
                if (result.get(j).get(k).isFlag()) {
                    ai = j;
                }
            }
        }
        dateViewPager.setCurrentItem(ai);

        // ===下一页，点击事件===
        nextButton_calendar.setOnClickListener(v -> {
            ViewPager datePager = (ViewPager) calendarView.findViewById(R.id.viewpager_date);
            int currentItem = datePager.getCurrentItem();
            if (nextButton_calendar.getVisibility() == View.VISIBLE && currentItem < result.size() - 1) {
                datePager.setCurrentItem(currentItem + 1);
            }
        });
    }

    /**
     * 记录首页当前显示的组件开始显示的时间
     */
    public void updateViewShowTimes() {
        // Only components marked shown get an in-time; saveViewList measures from it.
        for (int i = 0; i < viewBeans.size(); i++) {
            if (viewBeans.get(i).isShow()) {
                viewBeans.get(i).setInTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * 建立底部分页
     */
    public void setupDots() {
        if (1 == pageCount2) {
            // INVISIBLE keeps the dot row's space, so the layout does not shift when there is a
            // single page.
            dotLayout.setVisibility(View.INVISIBLE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }
        // 根据页面的数量，初步圆点添加到布局容器
        dotLayout.removeAllViews();
        for (int i = 0; i < pageCount2; i++) {
            final View dot = inflater.inflate(R.layout.dot, null);
            dotLayout.addView(dot);
        }
        // Reset so that it matches the dot marked selected below; the listener reads it to find
        // the dot to clear.
        bannerPosition = 0;
        // 设置第一页对应的圆点为选中效果
        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        // 为viewpager添加监听
        viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // 获取上一次选中的圆点
                View dotOld = dotLayout.getChildAt(bannerPosition).findViewById(R.id.v_dot);
                // 将上一次的选中重置
                dotOld.setBackgroundResource(R.drawable.dot_normal);
                // 获取新的圆点与对应position位置相同
                View dotNew = dotLayout.getChildAt(i).findViewById(R.id.v_dot);
                // 设置新页面对应的圆点为选中效果
                dotNew.setBackgroundResource(R.drawable.dot_selected);
                // 记录当前选中的位置
                bannerPosition = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 建立页面底部dots
     *
     * @param dotLayout   圆点布局容器
     * @param pager       要切换的ViewPager
     * @param pageCount   总页数
     */
    @SuppressLint("InflateParams")
    public void setupPageDots(final LinearLayout dotLayout, ViewPager pager, int pageCount) {
        // 根据页面的数量，初步圆点添加到布局容器
        dotLayout.removeAllViews();
        // selectedIndex is a fragment field, reset here to match the first dot of this new set.
        selectedIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            final View dot = LayoutInflater.from(context).inflate(R.layout.dot, null);
            dotLayout.addView(dot);
        }
        // 设置第一页对应的圆点为选中效果
        dotLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        // 为viewpager添加监听
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // 获取上一次选中的圆点
                View dotOld = dotLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot);
                // 将上一次的选中重置
                dotOld.setBackgroundResource(R.drawable.dot_normal);
                // 获取新的圆点与对应position位置相同
                View dotNew = dotLayout.getChildAt(i).findViewById(R.id.v_dot);
                // 设置新页面对应的圆点为选中效果
                dotNew.setBackgroundResource(R.drawable.dot_selected);
                // 记录当前选中的位置
                selectedIndex = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Closes the timing of every shown component. Seconds shown are (out - in) / 1000 with integer
     * division: in 10000 ms and out 12500 ms give 2. This relies on updateViewShowTimes having set
     * the in-time first.
     */
    public void saveViewList() {
        List<ViewBean> viewBeansList = new ArrayList<>();
        for (int j = 0; j < viewBeans.size(); j++) {
            ViewBean viewBean = viewBeans.get(j);
            if (viewBean.isShow()) {
                viewBean.setOutTime(System.currentTimeMillis());
                viewBean.setShowTime((viewBean.getOutTime() - viewBean.getInTime()) / 1000);
            }
        }
        for (int i = 0; i < viewBeans.size(); i++) {
            ViewBean viewBean = viewBeans.get(i);
            if (viewBean.isShow()) {
                // Components shown for less than a second get 0 and are not recorded, but they are
                // still reset by setDefault below.
                if (viewBean.getShowTime() != 0) {
                    viewBeansList.add(viewBean);
                }
                //重置首页组件显示标记
                viewBean.setDefault();
            }
        }
        // No component to record, so the stored record is left as it was.
        if (viewBeansList.size() == 0) {//集合对象无数据返回
            return;
        }
        // Every non-empty entry is prefixed with a comma, so entries "b" and "c" build ",b,c".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < viewBeansList.size(); i++) {
            if (viewBeansList.get(i).getString() != null && !viewBeansList.get(i).getString().equals("")) {
                stringBuffer.append("," + viewBeansList.get(i).getString());
            }
        }

        //获取本地存储过的记录
        String viewListSPString = ViewListSPUtils.a(context).b("viewlist");
        if (viewListSPString != null && !viewListSPString.equals("")) {//追加到本地已有的记录之后
            // substring(1) drops the first comma, so an existing record "a" becomes "a,b,c".
            ViewListSPUtils.a(context).c("viewlist", viewListSPString + "," + stringBuffer.toString().substring(1));
        } else {
            ViewListSPUtils.a(context).c("viewlist", stringBuffer.toString());
        }
    }

    /**
     * 设置自定义日历组件被选中的日期，以便加载锁定日期日程
     */
    public void setSelectedDate(String date) {
        selectedDate = date;
        lastSelectedDate = date;

        if (calendarListener != null) {
            calendarListener.loadSchedules(selectedDate);
        }
        if (bannerManager != null) {
            bannerManager.loadSchedule(selectedDate);
        }
    }

    /**
     * 监听滚动位置变化
     */
    @Override
    public void onScrollViewScrolled(MyScrollView03 scrollView, int x, int y, int oldX, int oldY) {
        // Nothing happens unless the pocket manager section and its title exist and the section is
        // visible.
        if (dataManager2 == null || dataManager2.titleLayout == null || dataManager2.getRootView() == null || dataManager2.getRootView().getVisibility() != View.VISIBLE) {
            return;
        }
        int[] location2 = new int[2];
        int[] location = new int[2];
        int[] location1 = new int[2];
        int[] location3 = new int[2];
        // 获取 titleLayout 相对屏幕的坐标
        dataManager2.titleLayout.getLocationOnScreen(location2);
        // 获取 titleLayout 相对窗口的坐标
        dataManager2.titleLayout.getLocationInWindow(location);
        dataManager2.blackMask.getLocationInWindow(location1);
        int height2 = dataManager2.viewPager.gethight();
        blackLineView.getLocationOnScreen(location3);
        int location4 = location3[1];
        // 标题区域在屏幕中的纵坐标
        currentIndex = location2[1];
        int location0 = location[1];
        int location01 = location1[1];
        int showmoreheight = CommonUtils.getWindowHeight(context) / 3;
        Log.e("showMoreheight", "showMoreheight" + (CommonUtils.getWindowHeight(context) - showmoreheight) + " ");
        int space = CommonUtils.dpToPx(context, 55.0f);
        // The threshold is the header height plus 55dp converted to pixels; once the pocket
        // manager title scrolls up to it, the bottom layout is shown.
        if (currentIndex <= headerHeight + space) {
            if (bottomLayout.getVisibility() == View.GONE || bottomLayout.getVisibility() == View.INVISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        int height = CommonUtils.getWindowHeight(context) / 2;
        if (location0 <= height) {
            // && binds tighter than ||, so hiding happens in two separate cases, both only while
            // the title is in the upper half of the window: the title is below the threshold, or
            // the title top plus the pager height is at or above it, meaning the whole section has
            // scrolled past.
            if (currentIndex > headerHeight + space && bottomLayout.getVisibility() == View.VISIBLE || height2 + currentIndex <= headerHeight + space && bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        Log.e("screenHeight", "screenHeight" + height + " ");
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void loadSuspendBanner() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String func = new UrlConstants().suspendFunc;
        map.put("AccountId", App.getAccountId());
        map.put("EmpNo", App.getInstance().getEmpNo());
        map.put("Func", func);

        RestCall.builder().params(map).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String result = CommonUtils.parseResultText(response);
                AppLog.errorWithTag(func, result);

                // 存储请求数据到本地
                AppPrefs.putMenuValue(AppContants.MenuKey.SuspendTag.toString(), response);

                HomeXuanfuBean xuanfuBean = new Gson().fromJson(CommonUtils.parseResultText(response), HomeXuanfuBean.class);
                if (xuanfuBean != null) {
                    if ("1".equals(xuanfuBean.getIsOK())) {
                        List<HomeXuanfuBean.ListBean> beans = xuanfuBean.getList();
                        if (!ListUtils.isEmpty(beans)) {
                            // Only the first item is used, and only if its title is non-empty.
                            HomeXuanfuBean.ListBean item = beans.get(0);
                            if (item != null && !StringUtils2.isEmpty(item.getTitle())) {
                                tvToDoThing.setText(item.getTitle());
                                // TitleColor must be a string Color.parseColor accepts, such as
                                // "#RRGGBB"; otherwise it throws IllegalArgumentException.
                                tvToDoThing.setTextColor(Color.parseColor(item.getTitleColor()));
                                Glide.with(context).asBitmap().load(item.getIcon()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        BitmapDrawable background = new BitmapDrawable(bitmap);
                                        roundLayout.setBackground(background);
                                    }
                                });
                                roundLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String menuId = item.getMenuId();
                                        GridViewItemInfo entity = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                                        gridView.clickStartAty(entity, context, 0);
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, xuanfuBean.getMsg());
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().execute();

    }

    /**
     * eventbus发送过来的事件
     */
    @Subscribe
    public void getAtyMain(PocketSelectEvent event) {
        if (event == null) {
            return;
        }
        Log.d("口袋管家", "byPocketMananger_NotificationMessageEventselectId==" + event.selectId + "typeId==" + event.typeId);
        // Ids are set before either navigation call. gotoWhere must be non-null, and any other
        // value only updates the ids.
        dataManager2.setSectionId(event.selectId);
        dataManager2.setSectionType(event.typeId);

        if (event.gotoWhere.equals("baping")) {
            dataManager2.navigateToSection();
        } else if (event.gotoWhere.equals("fangyi")) {
            dataManager2.openEpidemicPage();
        }

    }

    @Override
    public void getCurrentPercent(float percent) {
        // A pull of less than 10 percent is reported as offset 0, and anything more as -1.
        if (percent < 0.1) {
            onScrollChanged(0, 0);
        } else {
            onScrollChanged(0, -1);
        }
    }

    /**
     * drawlayout-eventbus
     */
    @Subscribe
    public void getDrawLayoutDialogTitlePaixuMessage(CountHolder event) {
        if (event == null) {
            return;
        }
        // The static listPosition is what getPocketTitlePaixuMessage restores after rebuilding the
        // pager.
        PocketManagerHelper.listPosition = event.position;
        dataManager2.viewPager.setSelection(event.position);
        dataManager2.viewPager.setCurrentItem(event.position);

    }

    /**
     * eventbus.greenrobot页面广播回调
     */
    @Subscribe
    public void getFanchnag(MessageEvent2 testMessage) {
        if (testMessage == null)
            return;
        // type must be non-null, since equals is called on it.
        if (testMessage.type.equals("fanchangFinish")) {
            if (dataManager != null) {
                dataManager.loadData(null);
            }
        } else if (testMessage.type.equals("HOME_SCHEDULE")) {
            if (calendarListener != null) {
                calendarListener.loadSchedules(selectedDate);
            }
            if (bannerManager != null) {
                bannerManager.loadSchedule(selectedDate);
            }
        } else if (testMessage.type.equals("RELOAD_TYPE_27")) {
            AppLog.debugWithTag("homeWorkPlace showUsurp2 ", "RELOAD_TYPE_27");
            // The "27" and "48" sections clear both selected dates and reload the calendar for the
            // current month, formatted as six digits: year, then month.
            if (homePageResult != null && homePageResult.getHomeFirstItems() != null && homePageResult.getHomeFirstItems().size() > 0) {
                List<HomeFirstItem> items = homePageResult.getHomeFirstItems();
                for (HomeFirstItem item : items) {
                    if (item.getSectionType().equals("27")) {
                        selectedDate = "";
                        lastSelectedDate = "";
                        homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());

                    } else if (item.getSectionType().equals("36")) {
                        // autoScroll and showBanner start true and act as skip-once flags: the
                        // first reload only clears the flag, and later reloads rebuild the view.
                        if (!autoScroll) {
                            // Cached views are matched by section id. WeakHashMap may drop an
                            // entry once its key string is no longer referenced elsewhere, and
                            // then nothing is rebuilt.
                            for (String key : cachedViews.keySet()) {
                                if (cachedViews.get(key) != null && TextUtils.equals(key, item.getSectionId())) {
                                    buildSectionView((View) cachedViews.get(key), item);
                                }
                            }

                        } else {
                            autoScroll = false;
                        }
                    } else if (item.getSectionType().equals("47")) {
                        if (!showBanner) {
                            buildSectionView(bottomView, item);
                        } else {
                            showBanner = false;
                        }
                    } else if (item.getSectionType().equals("48")) {
                        selectedDate = "";
                        lastSelectedDate = "";
                        homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());
                    }
                }
            }
        } else if (testMessage.type.equals("com.zentaria.iportal.hideHomeModuleAction")) {
            removeSectionByGroup(testMessage.str);
        } else if (testMessage.type.equals("atyspeeknew5Finish")) {
            speakIcon.setClickable(true);
        }
    }

    /**
     * As a sticky subscriber it also receives the last event posted before registration, on the
     * posting thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getIchat(IchatFromBean testMessage) {
        if (testMessage == null) {
            return;
        }
        if (testMessage.getType().equals("byPocketMananger")) {
            Log.d("Atymain", "byPocketMananger1");
            Log.d("setTypeId", testMessage.getPocketCategory());
            Log.d("setSelectId", testMessage.getPocketModule());
            // Type and id are set before navigateToSection runs; the shared content is cleared
            // afterwards.
            dataManager2.setSectionType(testMessage.getPocketCategory());
            dataManager2.setSectionId(testMessage.getPocketModule());
            dataManager2.navigateToSection();
            CorePrefs.setShareContent("");
            Log.d("Atymain", "byPocketMananger3");
        }
    }

    //drawlayout-eventbus
    @Subscribe
    public void getPocketTitlePaixuMessage(ListPair event) {
        if (event == null) {
            return;
        }

        List<PocketManagerMessageBean.ListBeanX> bList = event.first;
        List<PocketManagerMessageBean.ListBeanX> allList = event.second;

        // An empty first list is ignored. The second list must be non-null, because addAll throws
        // on null.
        if (ListUtils.isEmpty(bList)) {
            return;
        }
        dataManager2.listAll.clear();
        dataManager2.listAll.addAll(bList);

        dataManager2.sourceList.clear();
        dataManager2.sourceList.addAll(allList);

        // listAll is replaced before the adapter is rebuilt, and the saved position is restored
        // only after the rebuild.
        dataManager2.setupPagerAdapter(dataManager2.listAll, "");

        // 设置适配器当前位置
        dataManager2.viewPager.setCurrentItem(PocketManagerHelper.listPosition);
    }
}
