package com.zentaria.iportal.frg;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.homework.TabLayout;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgHomeWork extends FrgBase implements OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    public static View homeView;
    public View rootView;
    public static final String ACTION_UPDATE_POCKET_VALUE = "com.iportal.frghome.updatepocketvalue";

    public HomeFirstItem homeFirstItem;
    public String datetypeColorText;
    private ImageView arrowImage;
    private ImageView leftImage, rightImage, iconFourth;
    private LinearLayout birthLayout;
    AtyGridView gridView;
    private View contentView3;
    TextView infoText;
    TextView cutoffText;
    Dialog chooseDialog;
    Context context;

    private WrapContentHeightViewPager bannerPager;
    private List<View> pageViews;
    private int dotCount;
    private ViewPagerAdapter pagerAdapter;

    private LayoutInflater inflater;
    private int screenWidth;
    private View headerView2;
    private TabLayout titleTabLayout;
    private ViewPager workViewPager;
    private HomeWorkVPAdapter workPlaceAdapter;
    List<RecyclerView> recyclerViews;
    private LinearLayout headerLayout;
    private RelativeLayout editLayout;
    private NumberRunningTextView countText;
    private View emptyView2 = null;

    private WeatherResult weatherResult;

    private int currentPage = 1;
    private int pageCount;
    private int selectedIndex = 0;
    int scrollOffset = 0;
    private boolean forceRefresh = false;

    RoundRectLayout roundRectLayout;


    /**
     * Computed once, when the fragment object is created. The "yyyy-MM" pattern gives the year and
     * a two-digit month.
     */
    public String currentMonth = DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");


    //Personnel Manager
    private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> allSections = new ArrayList<>();
    /**
     * One buffer reused by every grid click to build the Para value.
     */
    private StringBuffer paramBuffer = new StringBuffer("");

    private int selectedParentIndex = 0;
    private int selectedChildIndex = 0;
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();
    private int choiceMode = 1;
    private int showMaxNum = 2;
    private boolean confirmed = false;
    private int menuCount = 0;
    /**
     * Pages are the grid views built in showGridPages, added and removed as the pager asks.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The container is checked for null before a page is removed from it.
            if (null != container) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page. Without it,
            // the pager would keep showing the old grids.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so a page matches its key only by
            // identity.
            return arg0 == arg1;
        }

    }



    /**
     * Opens the menu stored under itemLink when the weather area of the header is tapped.
     */
    private class FirstItemClickListener implements OnClickListener {
        private HomeFirstItem firstItem;
        private String itemLink;

        public FirstItemClickListener(HomeFirstItem firstItem, String itemLink) {
            this.firstItem = firstItem;
            this.itemLink = itemLink;
        }

        @Override
        public void onClick(View v) {
            // The menu is read from the local database on each tap.
            OfflineDBHelper helper = new OfflineDBHelper(context);
            GridViewItemInfo mInfo = helper.queryMenuGuideByMenuId(itemLink);
            gridView.inig(mInfo, context, 0, "");
        }
    }

    private void addTitleItems(final View contentView, List<WorkPlaceTitleItem> titles) {
        // Resets the empty-title counter before any title loads. loadTitleItem compares that
        // counter against the title count.
        contentView.setTag(R.id.tag_second, 0);
        LinearLayout titlesLayout = (LinearLayout) contentView.findViewById(R.id.ly);
        titlesLayout.removeAllViews();

        // scrollOffset is reused here as the title count. Each title receives it as countSize.
        scrollOffset = titles.size();
        for (final WorkPlaceTitleItem title : titles) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.home_work_place_title_item, titlesLayout, false);
            loadTitleItem(contentView, titleView, title, scrollOffset);
            titlesLayout.addView(titleView);

        }
    }

    private void showGridPages(final int index, boolean isRefresh) {
        // The page size comes from the server as text. Integer.parseInt throws
        // NumberFormatException if it is not a plain integer.
        showMaxNum = Integer.parseInt(parentClassList.get(index).getShowMaxNum());
        // Number of pages needed to show every child item, showMaxNum per page. For example, 5
        // items with showMaxNum 2 give ceil(2.5) = 3 pages and 3 dots.
        dotCount = (int) Math.ceil(parentClassList.get(index).getList().size() * 1.0 / showMaxNum);
        pageViews = new ArrayList<>();
        for (int i = 0; i < dotCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview, bannerPager, false);
            // Always two columns, whatever showMaxNum is.
            gridView.setNumColumns(2);
            gridView.setVerticalSpacing(CommonUtils.dpToPx(context, 8));
            gridView.setHorizontalSpacing(CommonUtils.dpToPx(context, 8));
            gridView.setPadding(CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10));
            ManpowerGridAdapter gridViewAdapter = new ManpowerGridAdapter(context, parentClassList.get(index).getList(), i, showMaxNum);
            gridViewAdapter.setOnChoiceListener(new ManpowerAdapter.OnItemChoiceListener() {
                @Override
                public void onItemChoice(int position) {
                    selectedChildIndex = position;
                    // Finds the stored section with the same parent class and subclass. It reuses
                    // that section's choice list if it has one; otherwise it loads the conditions.
                    // The dialog opens even when no section matches.
                    for (int j = 0; j < allSections.size(); j++) {
                        if (parentClassList.get(selectedParentIndex).getParentClassId().equals(allSections.get(j).getParentClassId())) {
                            for (int k = 0; k < allSections.get(j).getList().size(); k++) {
                                if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId().equals(allSections.get(j).getList().get(k).getSubclassId())) {
                                    if (allSections == null || allSections.size() == 0 || allSections.get(j).getList().get(k).getChooseList() == null || allSections.get(j).getList().get(k).getChooseList().size() == 0) {
                                        choiceMode = 2;
                                        loadChooseConditions(infoText, cutoffText);
                                    } else {
                                        chooseConditionList = allSections.get(j).getList().get(k).getChooseList();
                                        choiceMode = 2;
                                        updateChooseState(infoText, cutoffText);
                                    }

                                }
                            }

                        }

                    }


                    chooseDialog.show();
                }
            });
            gridView.setAdapter(gridViewAdapter);
            pageViews.add(gridView);
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int count = selectedIndex;
                    int maxSize = showMaxNum;
                    OfflineDBHelper helper = new OfflineDBHelper(context);
                    // The menu is looked up again on every click. This means the URL read below is
                    // the stored one, not one changed by an earlier click.
                    GridViewItemInfo info = helper.queryMenuGuideByMenuId(parentClassList.get(selectedParentIndex).getList().get(position).getMenuId());
                    if (info != null) {
                        if (!TextUtils.isEmpty(info.getWebURL())) {
                            String url = info.getWebURL();
                            String mLinkUrl = url + "?MenuId=" + parentClassList.get(selectedParentIndex).getList().get(position).getMenuId();
                            // The buffer is shared across clicks, so it is emptied first.
                            // Otherwise the parameters from earlier clicks would pile up.
                            paramBuffer.delete(0, paramBuffer.length());
                            for (int i = 0; i < chooseConditionList.size(); i++) {
                                for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                                    if (chooseConditionList.get(i).getList().get(j).isChick()) {
                                        // Each checked option adds one
                                        // "parentClassId,parentOptionId,optionName;" group. For
                                        // example, options A and B under condition O2 of class P1
                                        // give "P1,O2,A;P1,O2,B;".
                                        paramBuffer.append(parentClassList.get(selectedParentIndex).getParentClassId()).append(",")
                                                .append(chooseConditionList.get(i).getParentOptionId()).append(",")
                                                .append(chooseConditionList.get(i).getList().get(j).getOptionName()).append(";");

                                    }
                                }
                            }

                            // With no option checked, the link carries only MenuId.
                            if (paramBuffer.length() == 0) {
                                info.setWebURL(mLinkUrl);
                            } else {
                                // Drops the trailing ";" left by the loop above. Two checked
                                // options give Para=P1,O2,A;P1,O3,B rather than ending in a
                                // separator.
                                mLinkUrl += "&Para=" + paramBuffer.toString().substring(0, paramBuffer.length() - 1);

                                info.setWebURL(mLinkUrl);
                            }

                        }
                        FrgHomeWork.this.gridView.inig(info, context, 0, "");
                    }


                }
            });


        }

        // The pager adapter is created only on the first plain load. Later loads reuse it.
        if (!isRefresh && !confirmed) {
            pagerAdapter = new ViewPagerAdapter(pageViews);
            bannerPager.setAdapter(pagerAdapter);

        }

        // A confirmed choice is consumed here. The flag is cleared so the next load takes the dots
        // path again.
        if (confirmed) {
            pagerAdapter.notifyDataSetChanged();
            confirmed = false;
        } else {
            refreshDots();
        }


    }

    final void loadTitleItem(final View parentView, final View titleView, final WorkPlaceTitleItem title, final int countSize) {

        // Prefixes the title id with the section's tag_first, so a callback registered by one
        // section is not reused by another. Tag "H" and id "12" give "H12". If the tag is unset,
        // the prefix is the string "null". Each call prefixes again.
        title.setId(parentView.getTag(R.id.tag_first) + title.getId());
        // The callback is registered under the new id before the request is made, so the result
        // has a receiver when it comes back.
        CallbackRegistry.getInstance().register(title.getId(), new ValueCallback2<WorkPlaceItem>() {
            @Override
            public void onResult(@NonNull WorkPlaceItem item) {
                if (item.getList() == null || item.getList().size() == 0) {
                    titleView.setVisibility(View.GONE);
                    // tag_second counts the titles that came back empty. It must already hold an
                    // Integer, which addTitleItems sets to 0; otherwise the cast fails. When every
                    // title is empty, the whole section is hidden.
                    parentView.setTag(R.id.tag_second, (int) parentView.getTag(R.id.tag_second) + 1);
                    if ((int) parentView.getTag(R.id.tag_second) == countSize) {
                        parentView.setVisibility(View.GONE);
                    }
                } else {
                    setupSectionView(parentView, titleView, item, title);

                }
            }
        });
        loadWorkPlaceItem(title);

    }


    /**
     * An empty result removes this title's page. A non-empty result creates the list adapter on
     * first use and only replaces its data afterwards, which keeps the refresh listener in place.
     */
    private void bindWorkPlaceRecycler(WorkPlaceItem item, final View parentView, final RecyclerView recyclerView, final WorkPlaceTitleItem title, final int countSize, final int index) {
        title.setId(parentView.getTag(R.id.tag_first) + title.getId());
        if (item.getList() == null || item.getList().size() == 0) {

            if (workPlaceAdapter != null && workViewPager != null) {
                workPlaceAdapter.removePage(workViewPager, recyclerView);
            }
            parentView.setTag(R.id.tag_second, (int) parentView.getTag(R.id.tag_second) + 1);
            if ((int) parentView.getTag(R.id.tag_second) == countSize) {
                parentView.setVisibility(View.GONE);
            }

        } else {

            recyclerView.setTag(title.getTitleText());
            if (recyclerView.getAdapter() == null) {
                HomeWorkRVAdapter adapter = new HomeWorkRVAdapter(context, item.getList(), screenWidth, title);
                adapter.setRefreshListener(new WorkPlaceRefreshListener(FrgHomeWork.this, parentView, recyclerView, title, index));
                recyclerView.setAdapter(adapter);

            } else {
                ((HomeWorkRVAdapter) recyclerView.getAdapter()).replaceData(item.getList());
            }
        }
        // The tab bar and pager are shown on every result, including an empty one.
        if (titleTabLayout.getVisibility() == View.GONE) {
            titleTabLayout.setVisibility(View.VISIBLE);
        }
        if (workViewPager.getVisibility() == View.GONE) {
            workViewPager.setVisibility(View.VISIBLE);
        }
        // Tabs are attached to the pager only once menuCount reaches the title count, so the tab
        // strip is built after all pages have reported.
        if (menuCount >= countSize) {
            titleTabLayout.setupWithViewPager(workViewPager);
            titleTabLayout.setIndicatorWidthWrapContent(true);
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initTabs(final View contentView, List<WorkPlaceTitleItem> mTitles) {
        // Resets the empty-page counter and menuCount before the pages load. bindWorkPlaceRecycler
        // compares both against the title count.
        contentView.setTag(R.id.tag_second, 0);
        menuCount = 0;
        scrollOffset = mTitles.size();
        titleTabLayout = (com.zentaria.iportal.view.homework.TabLayout) contentView.findViewById(R.id.tbl_center);
        workViewPager = (ViewPager) contentView.findViewById(R.id.home_work_vp);
        ViewGroup.LayoutParams params = workViewPager.getLayoutParams();
        // Page height is derived from screen width. For example, at 1080 px wide and 3x density,
        // (1080 − 105) / 2.1 × 0.67 ≈ 311 px.
        params.height = (int) ((screenWidth - CommonUtils.dpToPx(context, 35)) / 2.1 * 0.67);
        recyclerViews = new ArrayList<>();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (final WorkPlaceTitleItem title : mTitles) {
            // The theme wrapper applies the horizontal scrollbar style, which a plain context
            // would not give the RecyclerView.
            RecyclerView recyclerView = new RecyclerView(new ContextThemeWrapper(context, R.style.XLRecyclerViewBarHorizontal));
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerViews.add(recyclerView);
            // indexOf returns the first equal element, so a title equal to an earlier one receives
            // that earlier index.
            loadWorkPlaceSubItems(contentView, recyclerView, title, scrollOffset, mTitles.indexOf(title));

        }
        workPlaceAdapter = new HomeWorkVPAdapter(recyclerViews);
        workViewPager.setAdapter(workPlaceAdapter);
        titleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.TabItem tab) {
                // The tab's custom view is created on first use, so the text view below always
                // exists.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(context, R.style.TabLayoutTextUnSelected);
                textView.setBackgroundResource(R.drawable.home_tab_bg_default);


            }

            @Override
            public void onTabSelected(TabLayout.TabItem tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setBackgroundResource(R.drawable.home_tab_bg_selected);
                textView.setTextAppearance(context, R.style.TabLayoutTextSelected);

            }

            @Override
            public void onTabReselected(TabLayout.TabItem tab) {

            }
        });
    }

    private List<RecordUserLogBean> logList = new ArrayList<>();
    //猜你所想
    private void sendGuessYouWantLog() {
        // Pending guess-you-want log text kept in preferences. Nothing is sent when it is empty.
        final String sendParam = AppPrefs.getCainiUserLog(context);
        if (!StringUtils2.isEmpty(sendParam)) {
            RestCall.getInstance().url(UrlConstants.LOG_SERVICE_URL)
                    .addParam("ModelNo", CommonUtils.getModelNo())
                    .addParam("OsVersion", CommonUtils.getOsVersion())
                    .addParam("AccountId", AppPrefs.getUid(context))
                    .addParam("Func", "SvcLog-InsGuessYouWantLog")
                    .content(sendParam)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (response != null && !response.equals("")) {
                                try {
                                    JSONObject o = new JSONObject(CommonUtils.parseResultText(response));
                                    Log.e("猜你所想提交参数：", sendParam);
                                    Log.e("猜你所想提交：", CommonUtils.parseResultText(response));
                                    // getString throws JSONException if the key is absent. The
                                    // catch below handles that.
                                    String isOk = o.getString("IsOK");
                                    String msg = o.getString("Msg");
                                    // The stored log is cleared only when IsOK is "1". Any other
                                    // reply or a network error leaves it for the next send.
                                    if (isOk != null && isOk.equals("1")) {
                                        //成功
                                        AppPrefs.setCainiUserLog(context, "");
                                    } else {
                                        AppLog.error(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }


    }

    //HomePage Header Banner
    private void bindHomeTitle(View itemView, HomeFirstItem firstItem) {
        ImageView firstImage = (ImageView) itemView.findViewById(R.id.iv_home_title_bg);
        View firstView = itemView.findViewById(R.id.v_home_title_bg);
        LinearLayout firstLayout = (LinearLayout) itemView.findViewById(R.id.ll_home_title_weather);
        TextView cityText = (TextView) itemView.findViewById(R.id.tv_home_title_city);
        TextView weatherText = (TextView) itemView.findViewById(R.id.tv_home_title_weather);
        // The header is bound only after weather has loaded. Without it, the views keep their
        // previous state.
        if (weatherResult != null) {
            // Only the value "3" loads the background image from getBgColor2. Any other value
            // shows the plain background view.
            if ("3".equals(firstItem.getBgColor())) {
                ImageLoader2.getInstance().loadContext(context, firstItem.getBgColor2(), firstImage);
                firstView.setVisibility(View.GONE);
                firstImage.setVisibility(View.VISIBLE);
            } else {
                firstImage.setVisibility(View.GONE);
                firstView.setVisibility(View.VISIBLE);
            }
            // Requires at least one weather entry and one daily forecast. An empty list throws
            // IndexOutOfBoundsException.
            WeatherBean weatherBean = weatherResult.getHeWeather5().get(0);
            String city = weatherBean.getBasic().getCity();
            String place;
            boolean daytime;
            // A place picked by the user takes priority over the city reported with the weather.
            place = !TextUtils.isEmpty(AppPrefs.getSelectPlace(context)) ? AppPrefs.getSelectPlace(context) : city;

            // replaceAll removes every occurrence of that character, not only a trailing one.
            cityText.setText(place.replaceAll("市", ""));
            String time = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            WeatherBean.DailyForecast dailyForecast = weatherBean.getDaily_Forecast().get(0);
            // Daytime means after sunrise and not after sunset, compared as HH:mm. With sunrise
            // 06:10 and sunset 18:40, 12:00 is day and 20:00 is night.
            daytime = DateUtils3.isTimeAfter(time, dailyForecast.getAstro().getSr()) && !DateUtils3.isTimeAfter(time, dailyForecast.getAstro().getSs());
            WeatherBean.DailyForecast weatherBean1 = weatherBean.getDaily_Forecast().get(0);
            if (daytime) {
                weatherText.setText(weatherBean1.getCond().getTxt_d());
            } else {
                weatherText.setText(weatherBean1.getCond().getTxt_n());
            }

            String linkUrl = firstItem.getLinkUrl();
            String menuId;
            // Only the part before the first comma is the menu id, so "123,x" gives "123". linkUrl
            // must not be null.
            if (linkUrl.contains(",")) {
                menuId = linkUrl.substring(0, linkUrl.indexOf(","));
            } else {
                menuId = linkUrl;
            }
            firstLayout.setOnClickListener(new FirstItemClickListener(firstItem, menuId));
        }

    }


}
