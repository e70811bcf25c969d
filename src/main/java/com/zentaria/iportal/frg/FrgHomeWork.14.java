package com.zentaria.iportal.frg;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgHomeWork extends FrgBase implements
        View.OnClickListener,
        MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener,
        IntentNavigator,
        PtrClassicDefaultHeader.CurrentPercent,
        MessageListener2,
        HomeEditPopup.OnEditSelectListener {

    private ImageView sortIcon;
    private ImageView collectIcon;
    private ImageView addIcon;
    private ImageView arrowImage;
    private ImageView checkIcon;
    private RelativeLayout contentRoot;
    private RelativeLayout editLayout;
    private View emptyView;
    private LinearLayout bottomLayout;
    private LinearLayout firstSectionLayout;
    private LinearLayout contentLayout;
    MyScrollView03 scrollView;
    AtyGridView gridView;
    private MyPtrClassicFrameLayout refreshLayout;
    private ImageView speakIcon;
    private LinearLayout containerLayout;
    RoundRectLayout roundRectLayout;
    private ImageView rightImage;
    private ImageView leftImage;
    private ImageView bottomImage;
    private ImageView iconFourth;
    private ImageView blackLine;
    private LinearLayout birthLayout;
    private SmartTabLayout tabLayout;
    private LinearLayout headerContainer;
    private RelativeLayout rlBottomBar;
    private LinearLayout topMenuLayout;
    private View contentView3;
    private NumberRunningTextView numberRunningTextView;
    private ImageView iconView;
    private View clickedView;
    private int pageNum = 1;
    private String selectedWorkDate = "";
    private String lastSelectedDate = "";
    private List<RecordUserLogBean> logList = new ArrayList<>();
    Unbinder unbinder;
    private MonthCalendarPopup2 popupWindow = null;
    Context context;
    private List<RecordUserLogBean> userLogs = new ArrayList<>();

    HomeViewModel homeViewModel;
    private TodaySchedulePanel calendarCallback;
    private App app;
    private TodaySchedule calendarManager;
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> list) {
            views = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and re-instantiate every page on
            // notifyDataSetChanged, instead of keeping stale pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity compare works because instantiateItem returns the page view itself as its
            // key object.
            return view == object;
        }

    }

    private void restoreViewWorklist() {
        String viewList = ViewListSPUtils.getInstance(context).getString("viewWorklist");
        if (viewList != null && !viewList.equals("")) {
            // Drops the first character and wraps the rest in brackets, so a stored ",{..},{..}"
            // becomes "[{..},{..}]". A null or empty value skips the upload.
            String newViewList = "[" + viewList.substring(1) + "]";
            uploadPageLog(newViewList);
        }
    }

    /*
        设置日历
    * */
    public View contentView2;
    public CalendarMessageAdapter dateAdapter;
    public MyGridView dateGridView;
    CalendarDayAdapter[] adapters = null;

    private void setupCalendar(View contentView, GetMyCalendarBean getMyCalendarBean, HomeFirstItem homeFirstItem) {
        contentView2 = contentView;
        // 初始化列表（按周分组）
        List<List<GetMyCalendarBean.ListBeanX>> data = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> listBeanXES = new ArrayList<>();
        // Splits the days into weeks of 7. A trailing group shorter than 7 is never added, so 17
        // entries give 2 weeks and the last 3 are dropped. At least 7 entries are needed, because
        // data.get(selected[0]) below expects one full week.
        for (int i = 0; i < getMyCalendarBean.getList().size(); i++) {
            listBeanXES.add(getMyCalendarBean.getList().get(i));
            if (listBeanXES.size() == 7) {
                data.add(listBeanXES);
                listBeanXES = new ArrayList<>();
            }
        }
        int[] selected = {0, 0};
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                // If no day matches the default date, selected stays {0, 0} and the first day's
                // items are shown. In that case selectedWorkDate keeps its previous value.
                if (getMyCalendarBean.getDefaultDate().equals(data.get(i).get(j).getWorkDate())) {
                    selected[0] = i;
                    selected[1] = j;
                    data.get(i).get(j).setFlag(true);
                    selectedWorkDate = data.get(i).get(j).getWorkDate();
                } else {
                    data.get(i).get(j).setFlag(false);
                }
            }
        }

        dateGridView = contentView.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context, data.get(selected[0]).get(selected[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo gridViewItemInfo, int position) {
                // Relies on contentView's tag being the HomeFirstItem for this section; a
                // different tag type would throw ClassCastException.
                App.getInstance().setDeviceCode(((HomeFirstItem) contentView.getTag()).getSectionId());
                clickedView = contentView;
                gridView.inig(gridViewItemInfo, context, position, selectedWorkDate);
            }
        });
        // Uses one column per item up to 4, so 3 items fill one row of 3, and 9 items wrap onto
        // rows of 4.
        if (data.get(selected[0]).get(selected[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(data.get(selected[0]).get(selected[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);

        // 左右箭头
        ImageView arrow_left = contentView.findViewById(R.id.iv_previous);
        ImageView arrow_right = contentView.findViewById(R.id.iv_next);

        // 日历滑动
        ViewPager viewPager = contentView.findViewById(R.id.viewpager_date);
        // 日历绑定数据
        List<View> gridViews = new ArrayList<>();
        // 适配日历数据
        adapters = new CalendarDayAdapter[data.size()];

        for (int i = 0; i < data.size(); i++) {
            GridView gridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewPager, false);
            gridView.setNumColumns(7);
            adapters[i] = new CalendarDayAdapter(context, i, data.get(i), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int row, int column) {

                    if (data.get(row).get(column).getList().size() <= 4) {
                        dateGridView.setNumColumns(data.get(row).get(column).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }
                    dateAdapter.setItems(data.get(row).get(column).getList());
                    dateAdapter.notifyDataSetChanged();

                    // Clears every flag in every week, then sets the tapped one, and refreshes all
                    // week adapters. This removes a highlight left on another page of the pager.
                    // Here row is the week index and column is the day within that week.
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < data.get(i).size(); j++) {
                            data.get(i).get(j).setFlag(false);
                        }
                    }
                    data.get(row).get(column).setFlag(true);
                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setItems(data.get(i));
                        adapters[i].notifyDataSetChanged();
                    }
                    selectedWorkDate = data.get(row).get(column).getWorkDate();
                    lastSelectedDate = selectedWorkDate;
                    if (null != calendarCallback) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if (null != calendarManager) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                }
            });
            gridView.setAdapter(adapters[i]);
            gridViews.add(gridView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(gridViews));
        viewPager.setCurrentItem(selected[0]);

        arrow_left.setOnClickListener(v -> {
            int currIdx = viewPager.getCurrentItem();
            // Clicks on the first week are ignored; there is no wrap-around.
            if (currIdx <= 0) {
                return;
            }
            viewPager.setCurrentItem(currIdx - 1);
        });
        // INVISIBLE rather than GONE keeps the arrow's space, so the header layout does not shift.
        arrow_left.setVisibility(View.INVISIBLE);

        arrow_right.setImageResource(R.drawable.arrow_orange_down);
        arrow_right.setOnClickListener(new SectionClickListener(FrgHomeWork.this, data, viewPager, contentView, homeFirstItem));

        if (popupWindow != null) {
            popupWindow.bindCalendarBean(getMyCalendarBean);
            popupWindow.setClippingEnabled(false);
            // measure(0, 0) uses UNSPECIFIED specs, so the popup's natural height is known before
            // it is ever shown.
            popupWindow.getContentView().measure(0, 0);
            int[] location = new int[2];
            ShadowLayout view = contentView.findViewById(R.id.sl);
            view.getLocationOnScreen(location);
            // Checks whether the popup would run past the bottom of the screen, allowing 200 px of
            // margin, and scrolls by exactly the overflow. For example, height 600, card top 1500
            // and screen 2000 give a scroll of 600 + 200 + 1500 - 2000 = 300 px.
            if (popupWindow.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity()) > 0) {
                scrollView.smoothScrollBy(0, popupWindow.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity()));
                // 等待滚动停止后再显示弹窗
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isScrollDown = false;
                        int lastScrollTop = 0;
                        // Polls scrollY every 20 ms off the UI thread and treats two equal
                        // readings in a row as scrolling having stopped. lastScrollTop starts at
                        // 0, so a view still at 0 on the first poll counts as settled at once. The
                        // popup is shown via runOnUiThread because views may only be touched on
                        // the UI thread.
                        while (!isScrollDown) {
                            try {
                                int scrollTop = scrollView.getScrollY();
                                if (scrollTop == lastScrollTop) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                            // Clearing the field makes the popup show only once;
                                            // later calls to setupCalendar skip this block until
                                            // it is assigned again.
                                            popupWindow = null;
                                        }
                                    });
                                    isScrollDown = true;
                                }
                                Thread.sleep(20);
                                lastScrollTop = scrollTop;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                }).start();
            } else {
                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                popupWindow = null;
            }
        }

        // 只有一周数据时，加载本月的工作日历
        if (data.size() == 1) {
            homeViewModel.loadWorkCalendar(false, homeFirstItem.getLinkType(), DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),
                    "2", homeFirstItem.getFuncName());
        }
    }

    private void initView() {
        rlBottomBar = contentView3.findViewById(com.zentaria.dallas_mo.R.id.root_view);
        headerContainer = contentView3.findViewById(R.id.ll_top_menu);
        birthLayout = contentView3.findViewById(R.id.ly_menu_error);
        roundRectLayout = contentView3.findViewById(R.id.rel_xuanfu);
        roundRectLayout.setCornerRadius(DensityUtils2.dpToPx(getContext(), 3.0F));//裁剪原布局为圆角
        blackLine = contentView3.findViewById(R.id.img_blackline);
        rightImage = contentView3.findViewById(R.id.img_pocket_email);
        leftImage = contentView3.findViewById(R.id.img_pocket_hengping);
        bottomImage = contentView3.findViewById(R.id.img_pocket_jietu);
        iconFourth = contentView3.findViewById(R.id.img_pocket_open);
        firstSectionLayout = contentView3.findViewById(R.id.lin_operation);
        bottomLayout = contentView3.findViewById(R.id.rel_title1);
        collectIcon = contentView3.findViewById(R.id.img_collect1);
        addIcon = contentView3.findViewById(R.id.img_add1);
        emptyView = contentView3.findViewById(R.id.include1);
        contentRoot = contentView3.findViewById(R.id.rel_nobianji1);
        editLayout = contentView3.findViewById(R.id.rel_bianji1);
        arrowImage = contentView3.findViewById(R.id.img_chahao1);
        checkIcon = contentView3.findViewById(R.id.img_duihao1);
        sortIcon = contentView3.findViewById(R.id.img_title_paixu1);
        collectIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        checkIcon.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        tabLayout = contentView3.findViewById(R.id.tab_id1);

        contentLayout = contentView3.findViewById(R.id.home_view);
        scrollView = contentView3.findViewById(com.yc.video.R.id.scrollView);

        scrollView.setOnScrollChangedListner(this);
        scrollView.setScrollViewListener(this);

        // 语音按钮
        speakIcon = contentView3.findViewById(R.id.img_speack_icon);
        speakIcon.setOnClickListener(this);

        // 下拉刷新
        refreshLayout = contentView3.findViewById(R.id.rotate_header_web_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                saveViewWorklist();
                checkPullDownRefresh();
                AtyBase par = ((AtyBase) getActivity());
                par.startGuessIntent("悦工作下拉刷新", false);

                // IM login is repeated on refresh only while flagP is false.
                if (!App.getInstance().flagP) {
                    CircleImManager.loginIm(context);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // This check runs repeatedly during a drag, so saveViewWorklist may be called many
                // times before a refresh actually starts.
                if (PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header)){
                    saveViewWorklist();
                }

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });
        // Horizontal drags are left to child views such as the calendar ViewPager instead of
        // starting a pull.
        refreshLayout.disableWhenHorizontalMove(true);
        // Resistance 1.7 moves the header by finger distance divided by 1.7. A pull must reach 1.2
        // times the header height to trigger a refresh.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // threshold is crossed; the header then stays visible while refreshing.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        refreshLayout.getHeader().setCurrentPercent(this);
        AppLog.debug("homeWorkPlace + frghome  initView");
    }

    /**
     * 上传用户日志
     */
    private void uploadLogs() {
        List<RecordUserLogBean> recordUserLogBeans = new ArrayList<>();
        String paramter = "";
        // 超过10条时每次只上传前10条
        if (logList.size() <= 10) {
            paramter = JSON.toJSON(logList).toString();
        } else {
            for (RecordUserLogBean bean : logList) {
                if (recordUserLogBeans.size() == 10) {
                    paramter = JSON.toJSON(recordUserLogBeans).toString();
                    break;
                } else {
                    recordUserLogBeans.add(bean);
                }
            }
        }

        RestCall.builder()
                .url(UrlConstants.logApiUrl)
                .addParam("Content", paramter)
                .addParam("Func", "SvcLog-InsLogDiagV2")
                .onSuccess(responseString -> {
                    // A null or empty response is ignored, so nothing is removed and the logs stay
                    // queued for a later attempt.
                    if (responseString == null || responseString.equals(""))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(CommonUtils.parseResultText(responseString));
                        String isOK = jsonObject.getString("IsOK");
                        String msg = jsonObject.getString("Msg");
                        if (isOK != null && isOK.equals("1")) {
                            AppLog.errorWithTag("SvcLog-InsLogDiagV2", "post-success");
                            if (recordUserLogBeans.size() != 0) {
                                for (int i = 0; i < recordUserLogBeans.size(); i++) {
                                    RecordUserLogBean bean = recordUserLogBeans.get(i);
                                    userLogs.remove(bean);
                                    logList.remove(bean);
                                    if (i == recordUserLogBeans.size() - 1) {
                                        // After a successful batch, the sent entries are removed
                                        // from both lists and the next call sends the following
                                        // batch. For example, 25 logs go out as 10, then 10, then
                                        // the last 5 in one request.
                                        uploadLogs();
                                    }
                                }
                            } else {
                                // In the final round (10 or fewer), entries are removed only from
                                // userLogs; logList keeps them. The remaining userLogs are written
                                // to AppPrefs after the last entry, or an empty string is written
                                // when none remain. With an empty logList this loop never runs, so
                                // nothing is persisted.
                                for (int i = 0; i < logList.size(); i++) {
                                    RecordUserLogBean bean = logList.get(i);
                                    userLogs.remove(bean);
                                    if (i == logList.size() - 1) {
                                        if (!ListUtils.isEmpty(userLogs)) {
                                            AppPrefs.setUserLog(app, JSON.toJSON(userLogs).toString());
                                        } else {
                                            AppPrefs.setUserLog(app, "");
                                        }
                                    }
                                }
                            }
                        } else {
                            AppLog.errorWithTag("SvcLog-InsLogDiagV2", msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .onError((code, msg) -> AppLog.errorWithTag("SvcLog-InsLogDiagV2", getActivity().getResources().getString(R.string.network_connection_abnormal)))
                .onTimeout(() -> AppLog.errorWithTag("SvcLog-InsLogDiagV2", getActivity().getResources().getString(R.string.network_connection_abnormal)))
                .createBytesCallback()
                .post();
    }

}
