package com.zentaria.iportal.frg;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.zentaria.iportal.adapter.HomeWorkRVAdapter;
import com.zentaria.iportal.adapter.HomeWorkVPAdapter;
import com.zentaria.iportal.adapter.ManpowerAdapter;
import com.zentaria.iportal.adapter.ManpowerGridAdapter;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.bean.WorkPlaceItem;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.UrlConfig;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.zentaria.iportal.view.homework.TabLayout;
import com.zentaria.iportalandroid.R;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, com.l.c.g.b.a_2, HomeEditPopup.OnEditSelectListener {
    public static final int[] BANNER_DEFAULT_IMAGES = {R.drawable.banner_default, R.drawable.banner_default,
            R.drawable.banner_default, R.drawable.banner_default};
    Context context;
    private WeatherResult weatherResult;
    private View pendingView = null;

    private NumberRunningTextView totalCountView;
    List<RecyclerView> recyclerViews;

    private LayoutInflater inflater;
    private List<View> cachedViews2;
    private ViewPagerAdapter bannerPagerAdapter;

    private int currentPage = 1;
    private int selectedIndex = 0;
    private static final int DEFAULT_PAGE_SIZE = 1;

    private int screenWidth;

    private LinearLayout headerLayout;
    private RelativeLayout editLayout1;
    RoundRectLayout roundLayout;
    private View dividerView2;
    private LinearLayout containerLayout;
    private ImageView imageViewTwo;
    private ImageView imageViewThree;
    private ImageView arrowIcon;
    private ImageView iconImage;

    private static final int REQUEST_CODE = 110;
    private View contentView;
    private int pageCount2;
    AtyGridView atyGridView;

    private WrapContentHeightViewPager viewPager2;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomeWorkVPAdapter homeWorkAdapter;


    TextView infoTextView;
    TextView cutoffTextView;
    Dialog chooseDialog;
    int scrollDistance = 0;

    private boolean isLoading = false;
    private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> allClasses = new ArrayList<>();
    private StringBuffer paramBuffer = new StringBuffer("");
    /**
     * Index into parentClassList of the class currently shown; the grid listeners read it at click
     * time.
     */
    private int counter = 0;
    private int childIndex = 0;
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();
    private int chooseMode = 1;
    private int maxCount = 2;
    private boolean isBusy = false;
    private int bannerCount = 0;

    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public ViewPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null)
                container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view itself is added, so it has to be detached in destroyItem before it
            // can be instantiated again.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }
    }

    private void bindTitleItems(View view, List<WorkPlaceTitleItem> titleItems) {
        // Reset the empty-child counter before any child is loaded, since the fetch callbacks
        // increment it.
        view.setTag(R.id.tag_second, 0);
        LinearLayout ly = view.findViewById(R.id.ly);
        ly.removeAllViews();
        // Holds the number of title items, which is the count passed to each child to decide when
        // the section hides.
        scrollDistance = titleItems.size();
        for (WorkPlaceTitleItem titleItem : titleItems) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_work_place_title_item, ly, false);
            loadTitleItem(view, v, titleItem, scrollDistance);
            ly.addView(v);
        }
    }

    private void bindGridPages(int position, boolean refresh) {
        maxCount = Integer.parseInt(parentClassList.get(position).getShowMaxNum());
        // One grid page per maxCount items, rounded up: 5 items with ShowMaxNum 2 gives 3 pages.
        // ShowMaxNum must parse as a positive int.
        pageCount2 = (int) Math.ceil(parentClassList.get(position).getList().size() * 1.0 / maxCount);
        cachedViews2 = new ArrayList<>();
        for (int viewPagerChildrenCount = 0; viewPagerChildrenCount < pageCount2; viewPagerChildrenCount++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview, viewPager2, false);
            gridView.setNumColumns(2);
            gridView.setVerticalSpacing(CommonUtils.dp2px(context, 8f));
            gridView.setHorizontalSpacing(CommonUtils.dp2px(context, 8f));
            gridView.setPadding(CommonUtils.dp2px(context, 10f), CommonUtils.dp2px(context, 10f), CommonUtils.dp2px(context, 10f), CommonUtils.dp2px(context, 10f));
            ManpowerGridAdapter manpowerGridAdapter = new ManpowerGridAdapter(context, parentClassList.get(position).getList(), viewPagerChildrenCount, maxCount);
            manpowerGridAdapter.setOnChoiceListener(new ManpowerAdapter.OnItemChoiceListener() {
                @Override
                public void onItemChoice(int position) {
                    // The parameter shadows the outer position; the lookup below uses counter, not
                    // the page this grid was built for.
                    childIndex = position;
                    // Finds the matching parent class in allClasses, then the matching subclass,
                    // by id.
                    for (int j = 0; j < allClasses.size(); j++) {
                        //先寻找父项
                        if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(j).getParentClassId())) {
                            for (int k = 0; k < allClasses.get(j).getList().size(); k++) {
                                //寻找子项
                                if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(allClasses.get(j).getList().get(k).getSubclassId())) {
                                    if (allClasses != null && allClasses.size() != 0) {
                                        // Without a cached choose list it is loaded; otherwise the
                                        // cached list is reused and only the detail views refresh.
                                        // Either way chooseMode becomes 2.
                                        if (allClasses.get(j).getList().get(k).getChooseList() == null || allClasses.get(j).getList().get(k).getChooseList().size() == 0) {
                                            chooseMode = 2;
                                            loadChooseList(infoTextView, cutoffTextView);
                                        } else {
                                            chooseConditionList = allClasses.get(j).getList().get(k).getChooseList();
                                            chooseMode = 2;
                                            refreshDetailViews(infoTextView, cutoffTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Shown whether or not a matching subclass was found.
                    chooseDialog.show();
                }
            });
            gridView.setAdapter(manpowerGridAdapter);
            cachedViews2.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int viewPos, long id) {
                    int a = selectedIndex * maxCount;
                    GridViewItemInfo gridViewItemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(parentClassList.get(counter).getList().get(viewPos).getMenuId());
                    // Nothing opens if the menu id has no local entry.
                    if (gridViewItemInfo == null) return;
                    if (!TextUtils.isEmpty(gridViewItemInfo.getWebURL())) {
                        String url = gridViewItemInfo.getWebURL() + "?MenuId=" + parentClassList.get(counter).getList().get(viewPos).getMenuId();
                        // Cleared on every click so selections from an earlier click are not
                        // appended again.
                        paramBuffer.delete(0, paramBuffer.length());
                        for (int i = 0; i < chooseConditionList.size(); i++) {
                            for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                                if (chooseConditionList.get(i).getList().get(j).isChick()) {
                                    paramBuffer.append(parentClassList.get(counter).getParentClassId()).append(",")
                                            .append(chooseConditionList.get(i).getParentOptionId()).append(",")
                                            .append(chooseConditionList.get(i).getList().get(j).getOptionName())
                                            .append(";");
                                }
                            }
                        }
                        // Each checked option becomes "parentClassId,parentOptionId,optionName;"
                        // and the trailing ';' is dropped, e.g.
                        // "?MenuId=7&Para=P1,O2,Red;P1,O3,Blue". With nothing checked the URL
                        // keeps only MenuId.
                        gridViewItemInfo.setWebURL(paramBuffer.length() != 0 ? url + "&Para=" + paramBuffer.toString().substring(0, paramBuffer.length() - 1) : url);
                    }
                    atyGridView.inig(gridViewItemInfo, context, 0, "");
                }
            });
        }
        // A new adapter is attached only on the first non-refresh build. The isBusy path only
        // notifies, so it needs bannerPagerAdapter to be set already, and it clears the flag.
        if (!refresh && !isBusy) {
            bannerPagerAdapter = new ViewPagerAdapter(cachedViews2);
            viewPager2.setAdapter(bannerPagerAdapter);
        }
        if (isBusy) {
            bannerPagerAdapter.notifyDataSetChanged();
            isBusy = false;
        } else {
            setupDots();
        }

    }


    //   param id: tag_first存放父view的title,
    final void loadTitleItem(View parentView, final View childView, WorkPlaceTitleItem titleItem, final int count) {
        // Prepends the parent's tag_first to the id each time it runs, so callback keys differ
        // between sections that reuse the same item id.
        titleItem.setId(parentView.getTag(R.id.tag_first) + titleItem.getId());
        // Registered before fetchFuncData so the result for this id has a receiver when it
        // arrives.
        CallbackRegistry.getInstance().register(titleItem.getId(), new ValueCallback2<WorkPlaceItem>() {
            @Override
            public void onResult(@NonNull WorkPlaceItem data) {
                if (data.getList() == null || data.getList().size() == 0) {
                    childView.setVisibility(View.GONE);
                    // tag_second counts children that came back empty; once it equals the number
                    // of title items, the whole section is hidden.
                    parentView.setTag(R.id.tag_second, (int) parentView.getTag(R.id.tag_second) + 1);
                    if ((int) parentView.getTag(R.id.tag_second) == count) {
                        parentView.setVisibility(View.GONE);
                    }
                } else {
                    bindSubTitleAndItems(parentView, childView, data, titleItem);
                }
            }
        });
        fetchFuncData(titleItem);
    }


    private void bindRecyclerItem(WorkPlaceItem data, View parentView, RecyclerView childView, WorkPlaceTitleItem titleItem, int count, int index) {
        titleItem.setId(parentView.getTag(R.id.tag_first) + titleItem.getId());
        if (data.getList() == null || data.getList().size() == 0) {
            // An empty section loses its pager page instead of showing an empty list.
            if (homeWorkAdapter != null && viewPager != null)
                homeWorkAdapter.removePage(viewPager, childView);
            parentView.setTag(R.id.tag_second, (int) parentView.getTag(R.id.tag_second) + 1);
            if ((int) parentView.getTag(R.id.tag_second) == count) {
                parentView.setVisibility(View.GONE);
            }
        } else {
            childView.setTag(titleItem.getTitleText());
            // On refresh the existing adapter gets new data, keeping the refresh listener attached
            // at first bind.
            if (childView.getAdapter() != null) {
                ((HomeWorkRVAdapter) childView.getAdapter()).replaceData(data.getList());
            } else {
                HomeWorkRVAdapter rvAdapter = new HomeWorkRVAdapter(context, data.getList(), screenWidth, titleItem);
                rvAdapter.setRefreshListener(new WorkPlaceRefreshListener(this, parentView, childView, titleItem, index));
                childView.setAdapter(rvAdapter);
            }
        }
        if (tabLayout.getVisibility() == View.GONE)
            tabLayout.setVisibility(View.VISIBLE);
        if (viewPager.getVisibility() == View.GONE)
            viewPager.setVisibility(View.VISIBLE);
        // bannerCount is reset to 0 in setupTabLayout; the tabs are bound to the pager only once
        // it has reached the number of sections.
        if (bannerCount >= count) {
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setIndicatorWidthWrapContent(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void setupTabLayout(View parentView, List<WorkPlaceTitleItem> titleItems) {
        parentView.setTag(R.id.tag_second, 0);
        bannerCount = 0;
        scrollDistance = titleItems.size();
        tabLayout = parentView.findViewById(R.id.tbl_center);
        viewPager = parentView.findViewById(R.id.home_work_vp);
        // Page height is (screen width minus 35dp) / 2.1 * 0.67; with 1080px and density 3 that is
        // (1080 - 105) / 2.1 * 0.67 = 311px.
        viewPager.getLayoutParams().height = (int) ((screenWidth - CommonUtils.dp2px(context, 35f)) / 2.1 * 0.67);
        recyclerViews = new ArrayList<>();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (WorkPlaceTitleItem titleItem : titleItems) {
            // The style reaches the RecyclerView only through its context, since scrollbar
            // attributes are read when a view is constructed.
            RecyclerView childView = new RecyclerView(new ContextThemeWrapper(context, R.style.XLRecyclerViewBarHorizontal));
            childView.setLayoutParams(layoutParams);
            childView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerViews.add(childView);
            // indexOf returns the first equal item, so equal title items share an index.
            loadSectionItems(parentView, childView, titleItem, scrollDistance, titleItems.indexOf(titleItem));
        }
        homeWorkAdapter = new HomeWorkVPAdapter(recyclerViews);
        viewPager.setAdapter(homeWorkAdapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The custom tab view is inflated on first use; both callbacks set text style and
                // background so the two states swap cleanly.
                if (tab.getCustomView() == null){
                    tab.setCustomView(R.layout.tab_item);
                }
                TextView txt = tab.getCustomView().findViewById(android.R.id.text1);
                txt.setTextAppearance(context, R.style.TabLayoutTextUnSelected);
                txt.setBackgroundResource(R.drawable.home_tab_bg_default);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null){
                    tab.setCustomView(R.layout.tab_item);
                }
                TextView txt = tab.getCustomView().findViewById(android.R.id.text1);
                txt.setBackgroundResource(R.drawable.home_tab_bg_selected);
                txt.setTextAppearance(context, R.style.TabLayoutTextSelected);
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });


    }

    /**
     * 提交猜你所想
     */
    private void submitGuessYouWant() {
        String userLog = AppPrefs.getCainiUserLog(context);
        // Only a non-empty stored log is posted.
        if (!StringUtils2.isEmpty(userLog)) {
            RestCall.getInstance().url(UrlConfig.insGuessYouWantUrl)
                    .param("ModelNo", CommonUtils.getDeviceModel())
                    .param("OsVersion", CommonUtils.getOsVersion())
                    .param("AccountId", AppPrefs.getUid(context))
                    .param("Func", "SvcLog-InsGuessYouWantLog")
                    .content(userLog)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            if (data != null && !data.equals("")) {
                                try {
                                    JSONObject j = new JSONObject(CommonUtils.decodeResponse(data));
                                    Log.e("猜你所想提交参数：", userLog);
                                    Log.e("猜你所想提交：", CommonUtils.decodeResponse(data));
                                    String state = j.getString("IsOK");
                                    String msg = j.getString("Msg");
                                    // The stored log is cleared only when IsOK is "1"; any other
                                    // answer, a missing key or a network error keeps it for the
                                    // next call.
                                    if (state != null && state.equals("1")) {
                                        AppPrefs.setCainiUserLog(context, "");
                                    } else {
                                        LogUtils2.error(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    LogUtils2.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    LogUtils2.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }
    }

    /**
     * 头部
     */
    private void bindHomeTitle(View view, HomeFirstItem data) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_home_title_bg);
        View v = view.findViewById(R.id.v_home_title_bg);
        LinearLayout ll = view.findViewById(R.id.ll_home_title_weather);
        TextView tvCity = view.findViewById(R.id.tv_home_title_city);
        TextView tvWeather = view.findViewById(R.id.tv_home_title_weather);
        // Without weather data the header is left untouched and gets no click listener.
        if (weatherResult != null) {
            // Background mode "3" loads an image from getBgColor2 and hides the plain background
            // view.
            if ("3".equals(data.getBgColor())) {
                ImageLoader2.getInstance().loadContext(context, data.getBgColor2(), iv);
                v.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);
            }
            WeatherBean wr = weatherResult.getHeWeather5().get(0);
            // A stored local city wins over the weather city; "市" is stripped, so "深圳市" shows as
            // "深圳".
            tvCity.setText((TextUtils.isEmpty(AppPrefs.getLocalCity(context)) ? wr.getBasic().getCity() : AppPrefs.getLocalCity(context)).replaceAll("市", ""));
            // Times are compared as "HH:mm" strings against today's first forecast entry.
            String myTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            // 如果myTime < sr  或者 > ss 则按照夜晚处理
            boolean night = false;
            // The flag is set when the current time is after sunrise and not after sunset; that
            // case shows getTxt_d, every other time shows getTxt_n.
            if (DateUtils3.isTimeAfter(myTime, wr.getDaily_Forecast().get(0).getAstro().getSr())
                    && !DateUtils3.isTimeAfter(myTime, wr.getDaily_Forecast().get(0).getAstro().getSs())) {
                night = true;
            }
            WeatherBean.DailyForecast forecast = wr.getDaily_Forecast().get(0);
            if (night) {
                tvWeather.setText(forecast.getCond().getTxt_d());
            } else {
                tvWeather.setText(forecast.getCond().getTxt_n());
            }
            String linkUrl = data.getLinkUrl();
            // Only the part before the first comma is used as the menu id: "12,34" gives "12".
            // linkUrl must not be null.
            ll.setOnClickListener(new FirstItemClickListener(data, linkUrl.contains(",") ? linkUrl.substring(0, linkUrl.indexOf(",")) : linkUrl));
        }
    }

    private class FirstItemClickListener implements View.OnClickListener {
        private HomeFirstItem item;
        private String firstItemId;

        public FirstItemClickListener(HomeFirstItem item, String firstItemId) {
            this.item = item;
            this.firstItemId = firstItemId;
        }

        @Override
        public void onClick(View v) {
            // The menu entry is looked up again on every click, so it reflects the current local
            // table.
            GridViewItemInfo gridViewItemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(firstItemId);
            atyGridView.inig(gridViewItemInfo, context, 0, "");
        }
    }

    // 记录日志
    private List<RecordUserLogBean> logList = new ArrayList<>();
    private List<RecordUserLogBean> pendingLogList = new ArrayList<RecordUserLogBean>();

}
