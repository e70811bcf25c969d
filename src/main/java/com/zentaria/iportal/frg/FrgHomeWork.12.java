package com.zentaria.iportal.frg;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrgHomeWork extends FrgBase
        implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    private NumberRunningTextView numberRunningTextView;
    private LinearLayout itemLayout;
    public String datetypeColorText;
    public CalendarMessageAdapter dateAdapter;
    public MyGridView dateGridView;
    public View contentView2;
    private ImageView backgroundImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private View clickedView;
    AtyGridView gridView;
    private MonthCalendarPopup2 popupWindow = null;
    private String selectedWorkDate = "";
    private String lastSelectedDate = "";
    /**
     * Computed once when the fragment is created and passed to the month popup.
     */
    public String currentMonth = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
    CalendarDayAdapter[] adapters = null;

    private int currentPage = 1;

    Context context;
    private View contentView3;
    private LinearLayout containerLayout;
    private TodaySchedulePanel calendarCallback;
    private TodaySchedule calendarManager;
    Unbinder unbinder;

    MyScrollView03 scrollView;

    HomeViewModel homeViewModel;

    /**
     * Pager over views built in advance; the same View objects are added and removed instead of
     * being inflated per position.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            List<View> list = views;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page after notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Builds the week-paged calendar card inside response: day pager, message grid for the
     * selected day and the month popup. Pages must hold at least one full week, since the code
     * below reads Pages.get(0) when no day matches.
     */
    private void renderCalendar(View response, GetMyCalendarBean bean, HomeFirstItem firstItem){
        contentView2 = response;
        // Split the days into pages of one week each
        List<List<GetMyCalendarBean.ListBeanX>> Pages = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> datePageList = new ArrayList<>();
        // Only full weeks become pages; a trailing group of fewer than 7 days is never added. For
        // example, 17 days give 2 pages and the last 3 days are not paged.
        for (int i = 0; i < bean.getList().size(); i++) {
            datePageList.add(bean.getList().get(i));
            if(datePageList.size() == 7){
                Pages.add(datePageList);
                datePageList = new ArrayList<>();
            }
        }
        // Stays at {0,0} when no day matches selectedWorkDate, so the first day of the first week
        // is shown.
        int[] flagPosition = {0,0};
        for (int i = 0; i < Pages.size(); i++) {
            for (int j = 0; j < Pages.get(i).size(); j++) {
                // Until the user has tapped a day (lastSelectedDate empty), the server's default
                // date overrides any earlier selection.
                if (TextUtils.isEmpty(selectedWorkDate) || (!TextUtils.isEmpty(selectedWorkDate) && TextUtils.isEmpty(lastSelectedDate))){
                    selectedWorkDate = bean.getDefaultDate();
                }
                if(selectedWorkDate.equals(Pages.get(i).get(j).getWorkDate())){
                    flagPosition[0] = i;
                    flagPosition[1] = j;
                    Pages.get(i).get(j).setFlag(true);
                }else {
                    Pages.get(i).get(j).setFlag(false);
                }
            }
        }

        dateGridView = (MyGridView) response.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context, Pages.get(flagPosition[0]).get(flagPosition[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo gridViewItemInfo, int position) {
                // The device code is set from response's tag before the item opens, so that tag
                // must be a HomeFirstItem.
                App.getInstance().setDeviceCode(((HomeFirstItem) response.getTag()).getSectionId());
                clickedView = response;
                gridView.inig(gridViewItemInfo, context, position, selectedWorkDate);
            }
        });
        // At most 4 columns; fewer messages use one column each, so 3 messages give 3 columns.
        if (Pages.get(flagPosition[0]).get(flagPosition[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(Pages.get(flagPosition[0]).get(flagPosition[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);
        ImageView previousArrow = (ImageView) response.findViewById(R.id.iv_previous);
        ImageView nextArrow = (ImageView) response.findViewById(R.id.iv_next);
        final ViewPager viewPager = (ViewPager) response.findViewById(R.id.viewpager_date);
        List<View> dateViewList = new ArrayList<>();
        adapters = new CalendarDayAdapter[Pages.size()];
        for (int i = 0; i < Pages.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.gridview, viewPager, false);
            MyGridView pageGridView = (MyGridView) view;
            pageGridView.setNumColumns(7);
            // The page index i is passed in and comes back as row in onDayClick; col is the day
            // within that week.
            adapters[i] = new CalendarDayAdapter(context, i, Pages.get(i), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int row, int col) {
                    if (Pages.get(row).get(col).getList().size() <= 4) {
                        dateGridView.setNumColumns(Pages.get(row).get(col).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }
                    dateAdapter.setItems(Pages.get(row).get(col).getList());
                    dateAdapter.notifyDataSetChanged();
                    // Every flag is cleared first so exactly one day in all pages stays selected,
                    // even if the old one sits on another week.
                    for(int i=0; i<Pages.size(); i++){
                        for(int j=0; j<Pages.get(i).size(); j++){
                            Pages.get(i).get(j).setFlag(false);
                        }
                    }
                    Pages.get(row).get(col).setFlag(true);
                    // All pages are refreshed, not just row, because the previously flagged day
                    // may be on a different page.
                    for (int i=0; i<adapters.length; i++) {
                        adapters[i].setItems(Pages.get(i));
                        adapters[i].notifyDataSetChanged();
                    }
                    selectedWorkDate = Pages.get(row).get(col).getWorkDate();
                    // Recording the tap makes a later renderCalendar keep this date instead of the
                    // default one.
                    lastSelectedDate = selectedWorkDate;
                    if(calendarCallback != null){
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if(calendarManager != null){
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                }
            });
            pageGridView.setAdapter(adapters[i]);
            dateViewList.add(pageGridView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(dateViewList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(flagPosition[0]);
        previousArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = viewPager.getCurrentItem();
                if(item > 0){
                    viewPager.setCurrentItem(item - 1);
                }
            }
        });
        // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
        previousArrow.setVisibility(View.INVISIBLE);
        nextArrow.setImageResource(R.drawable.arrow_orange_down);
        nextArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow = new MonthCalendarPopup2(getActivity(), Pages, dateGridView, dateAdapter, viewPager, FrgHomeWork.this, adapters, datetypeColorText, currentMonth);
                popupWindow.setClippingEnabled(false);
                // Measuring with 0,0 (UNSPECIFIED) gives the popup's natural height before it is
                // shown.
                popupWindow.getContentView().measure(0,0);
                int[] position = new int[2];
                ShadowLayout shadowLayout = (ShadowLayout) response.findViewById(R.id.sl);
                shadowLayout.getLocationOnScreen(position);
                // Scroll by how far the card top plus 200 px plus the popup height passes the
                // screen bottom. With the card at 1500, a 600 px popup and a 1920 px screen, it
                // scrolls by 380.
                if(position[1]+200+popupWindow.getContentView().getMeasuredHeight() - DensityUtils.getScreenHeight(getActivity()) > 0){
                    scrollView.smoothScrollBy(0, position[1]+200+popupWindow.getContentView().getMeasuredHeight() - DensityUtils.getScreenHeight(getActivity()));
                    // Poll until the scroll has stopped, then show the popup
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The scroll counts as finished when two reads 20 ms apart are equal;
                            // the baseline starts at 0.
                            int scrollY = 0;
                            boolean stop = false;
                            while(!stop){
                                try {
                                    int y = scrollView.getScrollY();
                                    if(y == scrollY){
                                        // The popup is shown through runOnUiThread because this
                                        // loop runs on a background thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                            }
                                        });
                                        stop = true;
                                    }
                                    scrollY = y;
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }).start();
                }else{
                    PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                }
                // When only one week was delivered, opening the popup also requests the current
                // month's calendar.
                if(Pages.size() == 1){
                    homeViewModel.loadWorkCalendar(false, firstItem.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),"2", firstItem.getFuncName());
                }
            }
        });
    }

}
