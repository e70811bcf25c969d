package com.zentaria.iportal.frg;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.manager.CalendarScheduleManager;
import com.zentaria.iportal.manager.CalendarTodoManager;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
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

public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener,
        MyScrollView03.OnScrollEndListener, IntentNavigator,
        PtrClassicDefaultHeader.CurrentPercent, MessageListener2,
        HomeEditPopup.OnEditSelectListener {

    private NumberRunningTextView numberRunningTextView;

    private CalendarScheduleManager calendarCallback;

    private CalendarTodoManager calendarManager;

    private View searchHeaderView;

    private View headerView44;

    private LinearLayout containerLayout;

    public String datetypeColorText;

    public CalendarMessageAdapter dateAdapter;

    public MyGridView dateGridView;

    public View contentView2;

    Unbinder unbinder;

    private ImageView headerIconImage;

    private ImageView leftImage;

    private ImageView rightImage;

    private View topView;

    private View emptyView;

    private LinearLayout bodyLayout;

    MyScrollView03 scrollView;

    /**
     * The empty string means no date chosen yet, and is replaced by the server default date.
     */
    private String selectedWorkDate = "";

    /**
     * Stays empty until a day is tapped. That empty value is what lets the default date override
     * selectedWorkDate.
     */
    private String lastSelectedDate = "";

    /**
     * Computed once when the fragment instance is created, as "yyyy-MM". It does not advance while
     * the instance lives.
     */
    public String currentMonth = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");

    HomeViewModel homeViewModel;


    AtyGridView gridView;

    Context context;


    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position rather than by the object passed in. Both refer to the same
            // view.
            if(container != null) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if(views!=null) {
                return views.size();
            }
            return 0;
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view itself is added and returned. A view can have only one parent, so a
            // position must be destroyed before it is instantiated again.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;  // 返回POSITION_NONE强制更新视图
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, since instantiateItem returns the page view itself.
            return view == object;
        }

    }


 private View classRoomView = null;

    CalendarDayAdapter[] adapters = null;
    private int currentPage = 1;

    private MonthCalendarPopup2 popupWindow = null;

    private View clickedView;

    private void setupCalendarView(View contentView, GetMyCalendarBean data,
                                   HomeFirstItem item) {
        this.contentView2 = contentView;
        // Entries are cut into weeks of seven, one ViewPager page each. A trailing group of fewer
        // than seven is never added, so 17 entries give 2 pages and 3 entries are left out. With
        // fewer than seven entries paper is empty and paper.get(loc[0]) below throws.
        final List<List<GetMyCalendarBean.ListBeanX>> paper = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> arr2 = new ArrayList<>();
        for (int i = 0; i < data.getList().size(); i++) {
            arr2.add(data.getList().get(i));
            if(arr2.size() == 7) {
                paper.add(arr2);
                arr2 = new ArrayList<>();
            }
        }


        int [] loc = new int[]{0, 0};
        for(int m=0; m<paper.size(); m++) {
            for(int n=0; n<paper.get(m).size(); n++) {
                // Until the user taps a day, lastSelectedDate stays empty, so the server's default
                // date wins on every rebuild. After a tap, the tapped date is kept across
                // refreshes.
                if(TextUtils.isEmpty(selectedWorkDate) || (!TextUtils.isEmpty(selectedWorkDate) && TextUtils.isEmpty(lastSelectedDate))) {
                    selectedWorkDate = data.getDefaultDate();
                }
                // If no entry matches selectedWorkDate, loc stays {0, 0}. Page 0 day 0's messages
                // are shown, but no day is flagged.
                if(selectedWorkDate.equals(paper.get(m).get(n).getWorkDate())) {
                    loc[0] = m;
                    loc[1] = n;
                    paper.get(m).get(n).setFlag(true);
                    selectedWorkDate = paper.get(m).get(n).getWorkDate();
                } else{
                    paper.get(m).get(n).setFlag(false);
                }
            }
        }


        dateGridView = (MyGridView) contentView.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context,
                paper.get(loc[0]).get(loc[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo data, int position) {
               // The tag of contentView must be a HomeFirstItem, or this cast throws. Its section
               // id is stored before the item is opened.
               App.getInstance().setDeviceCode(((HomeFirstItem)contentView.getTag()).getSectionId());
               clickedView = contentView;
                gridView.inig(data, context, position, selectedWorkDate);
            }
        });
        // With 1 to 4 messages the column count equals the item count so they fill the row. From 5
        // up the grid uses 4 columns.
        if(paper.get(loc[0]).get(loc[1]).getList().size()<=4) {
            dateGridView.setNumColumns(paper.get(loc[0]).get(loc[1]).getList().size());
        } else{
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);
        ImageView bottomImage = (ImageView) contentView.findViewById(R.id.iv_next);
        ViewPager viewpager_date = (ViewPager) contentView.findViewById(R.id.viewpager_date);
        List<View> viewList = new ArrayList<>();
        // The adapters field is replaced on each setup. Day-click listeners and the month popup
        // read the field, not a copy.
        adapters = new CalendarDayAdapter[paper.size()];
        for(int k=0; k<adapters.length; k++) {
            MyGridView view1 = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewpager_date, false);
            // Seven columns lay out one week per row.
            view1.setNumColumns(7);
            adapters[k] = new CalendarDayAdapter(context, k, paper.get(k), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int pId, int cId) {
                    if(paper.get(pId).get(cId).getList().size()<=4) {
                        dateGridView.setNumColumns(paper.get(pId).get(cId).getList().size());
                    } else{
                        dateGridView.setNumColumns(4);
                    }
                    dateAdapter.setItems(paper.get(pId).get(cId).getList());
                    dateAdapter.notifyDataSetChanged();
                    // Every day on every page is unflagged before the tapped one is set, so only
                    // one day stays highlighted across all weeks.
                    for (int idac = 0; idac < paper.size(); idac++) {
                        for(int inner = 0; inner < paper.get(idac).size(); inner++) {
                            paper.get(idac).get(inner).setFlag(false);
                        }
                    }

                    paper.get(pId).get(cId).setFlag(true);

                    // Every page's adapter is refreshed, not just the tapped one, so the old
                    // highlight disappears on other weeks too.
                    for(int idac=0; idac<adapters.length; idac++) {
                        adapters[idac].setItems(paper.get(idac));
                        adapters[idac].notifyDataSetChanged();
                    }
                    selectedWorkDate = paper.get(pId).get(cId).getWorkDate();
                    // Setting lastSelectedDate makes later rebuilds keep this date instead of
                    // falling back to the default.
                    lastSelectedDate = selectedWorkDate;
                    if(calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if(calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                }
            });
            view1.setAdapter(adapters[k]);
            viewList.add(view1);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        viewpager_date.setAdapter(adapter);
        // Opens on the week holding the selected day.
        viewpager_date.setCurrentItem(loc[0]);
        bottomImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow = new MonthCalendarPopup2(getActivity(), paper, dateGridView, dateAdapter, null, FrgHomeWork.this, adapters, datetypeColorText, currentMonth);
                popupWindow.setClippingEnabled(false);
                popupWindow.getContentView().measure(0,0);
                int[] loc1 = new int[2];
                v.getLocationOnScreen(loc1);
                // Scroll distance is popup height + 200 + the button's screen y - status bar
                // height. For example, 600 + 200 + 900 - 60 = 1640 px, which moves the button up
                // so the drop-down has room below the grid.
                if((popupWindow.getContentView().getMeasuredHeight()+200+loc1[1]) - DensityUtils.getStatusBarHeight(getActivity()) > 0) {
                    scrollView.smoothScrollBy(0, (popupWindow.getContentView().getMeasuredHeight()+200+loc1[1]) - DensityUtils.getStatusBarHeight(getActivity()));
                    // Polls scrollY every 20 ms and shows the popup once two readings match, which
                    // means the smooth scroll has settled. currentLoc1 starts at 0, so a view
                    // already at scrollY 0 shows it on the first pass.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean flag = false;
                            int currentLoc1 = 0;
                            while (!flag) {
                                try {
                                    int currentLoc2 = scrollView.getScrollY();
                                    if(currentLoc1 == currentLoc2) {
                                        flag = true;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                                popupWindow = null;
                                            }
                                        });
                                    }
                                    Thread.sleep(20);
                                    currentLoc1 = currentLoc2;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }).start();
                } else{
                    PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                    popupWindow = null;
                }
                if (paper.size() == 1) {
                    homeViewModel.loadWorkCalendar(false, item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2", item.getFuncName());
                }
            }
        });
        // a popup still pending from before the refresh is shown again with the new data
        if (popupWindow != null) {
            popupWindow.updateCalendar(paper);
            popupWindow.setClippingEnabled(false);
            popupWindow.getContentView().measure(0,0);
            int[] loc1 = new int[2];
            bottomImage.getLocationOnScreen(loc1);
            if((popupWindow.getContentView().getMeasuredHeight()+200+loc1[1]) - DensityUtils.getStatusBarHeight(getActivity()) > 0) {
                scrollView.smoothScrollBy(0, (popupWindow.getContentView().getMeasuredHeight()+200+loc1[1]) - DensityUtils.getStatusBarHeight(getActivity()));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean flag = false;
                        int currentLoc1 = 0;
                        while (!flag) {
                            try {
                                int currentLoc2 = scrollView.getScrollY();
                                if(currentLoc1 == currentLoc2) {
                                    flag = true;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                            popupWindow = null;
                                        }
                                    });
                                }
                                Thread.sleep(20);
                                currentLoc1 = currentLoc2;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                }).start();
            } else{
                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                popupWindow = null;
            }
        }
        // A single loaded week triggers a request for the current month's work calendar
        // ("yyyyMM"). This runs on every rebuild that yields one page, as well as on each popup
        // open.
        if (paper.size() == 1) {
            homeViewModel.loadWorkCalendar(false, item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2", item.getFuncName());
        }
    }


    // false only when the view is visible but at most half of it shows
    private boolean isPartiallyHidden(View object) {
        Rect r = new Rect();
        // getLocalVisibleRect returns false when the view is fully off-screen, which yields true
        // here. The half uses integer division. For example, with measured height 301, 150 visible
        // px gives false and 151 gives true.
        boolean visiblePart = object.getLocalVisibleRect(r);
        if (visiblePart && r.height() <= (object.getMeasuredHeight() / 2)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasTodoGuide = false;

    private boolean hasBellGuide = false;

    /**
     * Both badges show the size of the cached triggerable event list. A null or empty list clears
     * the text and hides the badge. Each badge is refreshed only when its header exists and its
     * guide flag is set.
     */
    private void refreshTodoCounts() {
        if (searchHeaderView != null && hasTodoGuide) {
            try {
                Gson parser = new Gson();
                // A parse or lookup failure is swallowed, leaving the badge as it was.
                MultipleEventCacheBean bean = parser.fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
                if (bean != null && bean.getTriggerableEventList() != null && bean.getTriggerableEventList().size() != 0) {
                    ((TextView) searchHeaderView.findViewById(R.id.tv_count_todo_list)).setText("" + bean.getTriggerableEventList().size());
                    searchHeaderView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) searchHeaderView.findViewById(R.id.tv_count_todo_list)).setText("");
                    searchHeaderView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
        if (headerView44 != null && hasBellGuide) {
            try {
                Gson parser = new Gson();
                // Parses the same cache separately, so a failure in the first block does not stop
                // this one.
                MultipleEventCacheBean bean = parser.fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
                if (bean != null && bean.getTriggerableEventList() != null && bean.getTriggerableEventList().size() != 0) {
                    ((TextView) headerView44.findViewById(R.id.tv_count_todo_list)).setText("" + bean.getTriggerableEventList().size());
                    headerView44.findViewById(R.id.img_count_bg).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) headerView44.findViewById(R.id.tv_count_todo_list)).setText("");
                    headerView44.findViewById(R.id.img_count_bg).setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Same paging and day-selection rules as setupCalendarView. Here, however, the popup anchors
     * to the tapped button rather than the date grid, popupWindow is never cleared, and no pending
     * popup is re-shown.
     */
    private void setupCalendarViewWithPopup(View contentView,
                                            GetMyCalendarBean data, HomeFirstItem model) {
        this.contentView2 = contentView;

        final List<List<GetMyCalendarBean.ListBeanX>> paper = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> arr2 = new ArrayList<>();
        for (int i = 0; i < data.getList().size(); i++) {
            arr2.add(data.getList().get(i));
            if(arr2.size() == 7) {
                paper.add(arr2);
                arr2 = new ArrayList<GetMyCalendarBean.ListBeanX>();
            }
        }

        int loc[] = new int[]{0, 0};
        for(int m=0; m<paper.size(); m++) {
            for(int n=0; n<paper.get(m).size(); n++) {
                // Same default-versus-tapped rule as in setupCalendarView: the default date
                // applies until a day has been tapped.
                if(TextUtils.isEmpty(selectedWorkDate) || (!TextUtils.isEmpty(selectedWorkDate) && TextUtils.isEmpty(lastSelectedDate))) {
                    selectedWorkDate = data.getDefaultDate();
                }
                if(selectedWorkDate.equals(paper.get(m).get(n).getWorkDate())) {
                    loc[0] = m;
                    loc[1] = n;
                    paper.get(m).get(n).setFlag(true);
                } else{
                    paper.get(m).get(n).setFlag(false);
                }
            }
        }

        dateGridView = (MyGridView) contentView.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context, paper.get(loc[0]).get(loc[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {

            @Override
            public void onMenuClick(GridViewItemInfo data, int position) {
                App.getInstance().setDeviceCode(((HomeFirstItem)contentView.getTag()).getSectionId());
                clickedView = contentView;
                gridView.inig(data, context, position, selectedWorkDate);
            }
        });

        if(paper.get(loc[0]).get(loc[1]).getList().size()<=4) {
            dateGridView.setNumColumns(paper.get(loc[0]).get(loc[1]).getList().size());
        } else{
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);
        ImageView bottomImage = (ImageView) contentView.findViewById(R.id.iv_next);
        {
            ViewPager viewpager_date = (ViewPager) contentView.findViewById(R.id.viewpager_date);
            final List<View> viewList = new ArrayList<>();

            adapters = new CalendarDayAdapter[paper.size()];
            for(int k=0; k<adapters.length; k++) {
                MyGridView view1 = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewpager_date, false);
                view1.setNumColumns(7);

                adapters[k] = new CalendarDayAdapter(context, k, paper.get(k), new CalendarDayAdapter.OnDayClickListener() {
                    @Override
                    public void onDayClick(int pId, int cId) {
                        if(paper.get(pId).get(cId).getList().size()<=4) {
                            dateGridView.setNumColumns(paper.get(pId).get(cId).getList().size());
                        } else{
                            dateGridView.setNumColumns(4);
                        }
                        dateAdapter.setItems(paper.get(pId).get(cId).getList());
                        dateAdapter.notifyDataSetChanged();
                        for (int idac = 0; idac < paper.size(); idac++) {
                            for(int inner = 0; inner < paper.get(idac).size(); inner++) {
                                paper.get(idac).get(inner).setFlag(false);
                            }
                        }

                        paper.get(pId).get(cId).setFlag(true);

                        for(int idac=0; idac<adapters.length; idac++) {
                            adapters[idac].setItems(paper.get(idac));
                            adapters[idac].notifyDataSetChanged();
                        }
                        selectedWorkDate = paper.get(pId).get(cId).getWorkDate();
                        lastSelectedDate = selectedWorkDate;
                        if(calendarCallback != null) {
                            calendarCallback.loadSchedules(selectedWorkDate);
                        }
                        if(calendarManager != null) {
                            calendarManager.loadSchedule(selectedWorkDate);
                        }
                    }
                });
                view1.setAdapter(adapters[k]);
                viewList.add(view1);
            }

            ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
            viewpager_date.setAdapter(adapter);
            viewpager_date.setCurrentItem(loc[0]);
            bottomImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow = new MonthCalendarPopup2(getActivity(), paper, dateGridView, dateAdapter, null, FrgHomeWork.this, adapters, datetypeColorText, currentMonth);
                    popupWindow.setClippingEnabled(false);
                    popupWindow.getContentView().measure(0,0);
                    int[] loc1 = new int[2];
                    v.getLocationOnScreen(loc1);
                    if((popupWindow.getContentView().getMeasuredHeight()+200+loc1[1]) - DensityUtils.getStatusBarHeight(getActivity()) > 0) {
                        scrollView.smoothScrollBy(0, (popupWindow.getContentView().getMeasuredHeight()+200+loc1[1]) - DensityUtils.getStatusBarHeight(getActivity()));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean flag = false;
                                int currentLoc1 = 0;
                                while (!flag) {
                                    try {
                                        int currentLoc2 = scrollView.getScrollY();
                                        if(currentLoc1 == currentLoc2) {
                                            flag = true;
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Unlike setupCalendarView, popupWindow is left set
                                                    // after showing, so a later setupCalendarView call
                                                    // will find it and show it again.
                                                    PopupWindowCompat.showAsDropDown(popupWindow, v, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                                }
                                            });
                                        }
                                        Thread.sleep(20);
                                        currentLoc1 = currentLoc2;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }
                        }).start();
                    } else{
                        PopupWindowCompat.showAsDropDown(popupWindow, v, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                    }
                    if (paper.size() == 1) {
                        homeViewModel.loadWorkCalendar(false, model.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2", model.getFuncName());
                    }
                }
            });
        }

    }

    private void bindEditButton(ImageView stateImage, HomeFirstItem item) {
        // Only the exact value "1" shows the edit button. The value must not be null.
        if (item.getHasShowEdit().equals("1")) {
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBubbleMenu(stateImage, item);
                }
            });
        } else {
            stateImage.setVisibility(View.GONE);
        }
    }

    private ClassRoomAdapter classRoomAdapter = null;//课程表
    private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();

    private void bindClassRoomList(HomeClassRoomBean data) {
        // Does nothing until classRoomView exists.
        if (classRoomView != null) {
            MyListView listView = (MyListView) classRoomView.findViewById(R.id.lv_class_room);
            classRoomList = data.getList();
            // A null or empty list hides the title row and divider.
            if (classRoomList == null || classRoomList.size() == 0) {
                ((LinearLayout) classRoomView.findViewById(R.id.ll_title)).setVisibility(View.GONE);
                classRoomView.findViewById(R.id.v_view).setVisibility(View.GONE);
            } else {
                ((LinearLayout) classRoomView.findViewById(R.id.ll_title)).setVisibility(View.VISIBLE);
                classRoomView.findViewById(R.id.v_view).setVisibility(View.VISIBLE);
            }
            // The adapter is rebuilt even for an empty list, so rows from a previous load are
            // cleared.
            classRoomAdapter = new ClassRoomAdapter(context, classRoomList, courseClickListener);
            listView.setAdapter(classRoomAdapter);
        }
    }


}
