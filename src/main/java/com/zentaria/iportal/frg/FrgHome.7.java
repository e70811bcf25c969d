package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.HomeWorkVPAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.AppModuleRollBean;
import com.zentaria.iportal.bean.AppModuleRollItemBean;
import com.zentaria.iportal.bean.GetSalaryWeatherAndMore;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeXuanfuBean;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.EyeStatePrefs;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.GoldCoinDialog;
import com.zentaria.iportal.view.GradientColorTextView;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.homework.TabLayout;
import com.zentaria.iportal.view.widget.util.SizeUtils;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    public static final String ACTION_REFRESH = "com.zentaria.iportal.frg.refresh";
    public Calendar currentCalendar = Calendar.getInstance();//当前系统时间
    public Calendar selectedCalendar = Calendar.getInstance();
    public CalendarMessageAdapter dateGridAdapter;
    public PocketManagerHelper dataManager2;
    public View calendarView;
    public MyGridView dateGridView;
    Unbinder unbinder;
    HomeViewModel homeViewModel;

    List<ViewBean> viewBeans = new ArrayList<>();
    RoundRectLayout roundLayout;


    HomePageResult homePageResult = null;

    @BindView(R.id.tv_to_do_thing)
    TextView tvToDoThing;


    Context context;
    MyScrollView03 scrollView;
    AtyGridView gridView;
    private int currentPage = 1;
    private int loadedPage = 0;

    private TextView titleText;

    private LinearLayout containerLayout;
    private LinearLayout bottomLayout;
    private LinearLayout dotLayout;
    private ImageView iconImage;
    private int itemIndex;
    private LinearLayout bottomLayout2;
    private LinearLayout headerContainer;
    private LinearLayout llContentCards;

    private ImageView bannerImage;
    private RelativeLayout noEditLayout1;
    private LinearLayout rowLayout;
    private View dividerView2;
    private ImageView arrowIcon;
    private ImageView imageViewThree;
    private ImageView imageViewTwo;
    private NumberRunningTextView runningNumberView;
    private TabLayout tabLayout;
    private ImageView birthTotalImageView;
    private HomeWorkVPAdapter homeWorkAdapter;
    private int selectedIndex = 0;
    private boolean isEyeOpen = false;
    private boolean isFirstLoad = true;
    private List<RecordUserLogBean> pendingLogList = new ArrayList<RecordUserLogBean>();

    private void loadRequestUrl() {
        RestCall.builder().param("AccountId", App.getUserUid()).param("Func", "Appframe-GetRequestUrl")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawJson) {
                        String result = CommonUtils.parseResultText(rawJson);
                        APPRequestUrl apCalendarMessage = JSON.parseObject(result, APPRequestUrl.class);
                        Log.e("Appframe-GetRequestUrl", result);
                        // Only an IsOK of "1" stores the response, and it stores the parsed result
                        // text as a whole. On error or failure the stored value is left as it was.
                        if (apCalendarMessage != null && apCalendarMessage.getIsOK().equals("1")) {
                            AppPrefs.setRequestUrl(context, result);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        AppLog.errorWithTag("AKDLog", "Appframe-GetRequestUrl请求异常-" + code + "-" + msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.errorWithTag("AKDLog", "Appframe-GetRequestUrl请求失败");
                    }
                })
                .createBytesCallback().post();

    }

    private void observeFirstItem(View firstSectionView, HomeFirstItem homeFirstItem) {
        // The fragment is the lifecycle owner, so the observer runs only while the fragment is
        // started and is removed when it is destroyed. Each call registers another observer on the
        // same LiveData.
        homeViewModel.getWeatherLiveData().observe(this, new Observer<WeatherResult>() {
            @Override
            public void onChanged(@Nullable WeatherResult weatherResult) {
                // The value goes into the shared field before binding. Both weather observers
                // write this same field.
                FrgHome.this.weatherResult = weatherResult;
                bindHomeTitle(firstSectionView, homeFirstItem);
            }
        });
    }

    /**
     * Fills at most two notice rows, each from the same index of gettItems1() (colored prefix) and
     * gettItems2() (text and click target), so gettItems1() needs at least as many entries as are
     * shown. The second row is hidden only when gettItems2() has exactly one entry.
     */
    private void bindTextSwitcher(View mainView1, HomeFirstItem homeFirstItem1, HomeFirstItem homeFirstItem2) {
        LinearLayout bg = mainView1.findViewById(R.id.ll_more);
        TextView textView1 = mainView1.findViewById(R.id.ts_content_1);
        TextView textView2 = mainView1.findViewById(R.id.ts_content_2);
        TextView textView3 = mainView1.findViewById(R.id.ts_tip_1);
        TextView textView4 = mainView1.findViewById(R.id.ts_tip_2);
        LinearLayout layout1 = mainView1.findViewById(R.id.ll_content_1);
        LinearLayout layout2 = mainView1.findViewById(R.id.ll_content_2);
        TextView[] titleViews = {textView1, textView2};
        if (homeFirstItem1.gettItems2().size() != 1) {
            layout2.setVisibility(View.VISIBLE);
        } else {
            layout2.setVisibility(View.GONE);
        }
        for (int i = 0; i < ((homeFirstItem1.gettItems2().size() > 2) ? 2 : homeFirstItem1.gettItems2().size()); i++) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString title = new SpannableString(homeFirstItem1.gettItems1().get(i).getTitle());
            // Every color value must be 6 or 8 hex digits without the '#', or parseColor throws
            // IllegalArgumentException.
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#" + homeFirstItem1.gettItems1().get(i).getColor())),
                    0,
                    homeFirstItem1.gettItems1().get(i).getTitle().indexOf(homeFirstItem1.gettItems1().get(i).getTitle())
                            + homeFirstItem1.gettItems1().get(i).getTitle().length() - homeFirstItem1.gettItems1().get(i).getTitle().length() + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(title);
            ssb.append(" " + homeFirstItem1.gettItems2().get(i).getTitle());

            titleViews[i].setText(ssb);

            titleViews[i].setOnClickListener(new NoticeClickListener(homeFirstItem1.gettItems2().get(i)));
        }
        // the menu id follows the first comma of the link
        String linkUrl = homeFirstItem2.getLinkUrl();
        String id = linkUrl.contains(",") ? linkUrl.substring(linkUrl.indexOf(",") + 1, linkUrl.length()) : linkUrl;
        bg.setOnClickListener(new FirstItemClickListener(homeFirstItem2, id));
    }

    /**
     * An empty getMore() hides the "more" entry and drops its click listener. An empty more_color
     * keeps the layout's default text color, and any other value must parse as a color.
     */
    private void bindOrderFood(RelativeLayout layout, View mainView2, OrderFoodBean orderFood, String more_color) {
        if (!"".equals(orderFood.getMore())) {
            mainView2.findViewById(R.id.ll_more_other).setVisibility(View.VISIBLE);
            ((TextView) mainView2.findViewById(R.id.tv_more_other)).setText(orderFood.getMore() + "");
            if (!"".equals(more_color)) {
                ((TextView) mainView2.findViewById(R.id.tv_more_other)).setTextColor(Color.parseColor(more_color));
            }
            mainView2.findViewById(R.id.ll_more_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMenuGuide item = new GridViewItemInfo();
                    item.setWebURL(orderFood.getMorelink());
                    startActivity(new Intent(context, AtyWebViewTBS.class)
                            .putExtra("itemInfo", item));
                }
            });
        } else {
            mainView2.findViewById(R.id.ll_more_other).setVisibility(View.GONE);
            mainView2.findViewById(R.id.ll_more_other).setOnClickListener(null);
        }
        layout.setVisibility(View.VISIBLE);
        RecyclerView re = layout.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        re.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        re.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(6)));

        re.setAdapter(new OrderFoodAdapter(orderFood));
    }

    private void observeWeatherResult(View firstSectionView, HomeFirstItem homeFirstItem) {
        homeViewModel.getWeatherLiveData().observe(this, new Observer<WeatherResult>() {
            @Override
            public void onChanged(@Nullable WeatherResult weatherResult) {
                FrgHome.this.weatherResult = weatherResult;
                bindWeatherView(firstSectionView, homeFirstItem);
            }
        });
    }

    /**
     * Fills the salary card from the first list entry only. An empty or null list returns after
     * the text colors are set and before any text is changed. An IsOK other than "1" only shows
     * the server message.
     */
    private void bindSalaryCard(View contView2, GetSalaryWeatherAndMore getSalaryBean) {
        GradientColorTextView constraintLayout = contView2.findViewById(R.id.tv_today_money);//工资
        TextView textView = (GradientColorTextView) contView2.findViewById(R.id.tv_msg);//发工资日期
        ImageView imageView = (ImageView) contView2.findViewById(R.id.iv_hide_money);//睁眼
        ImageView image = (ImageView) contView2.findViewById(R.id.iv_weather_state);//icon
        constraintLayout.setTextColor(Color.parseColor("#029D94"));
        textView.setTextColor(Color.parseColor("#029D94"));
        if (getSalaryBean != null) {
            if ("1".equals(getSalaryBean.getIsOK())) {
                if (getSalaryBean.getList() == null || getSalaryBean.getList().size() <= 0) {
                    return;
                } else {
                    textView.setText(getSalaryBean.getList().get(0).getSalaryDate() + "");
                }
                if (getSalaryBean.getList().get(0).getSalaryImg() != null && !getSalaryBean.getList().get(0).getSalaryImg().isEmpty()) {
                    ImageLoader2.getInstance().loadImage(context, getSalaryBean.getList().get(0).getSalaryImg(), image);
                    image.setVisibility(View.VISIBLE);
                }
                // The stored eye state is kept in two places. The field is read below to set the
                // first icon, and the one-element array lets the click listener flip the state,
                // since a captured local must stay effectively final. Inside the listener,
                // isEyeOpen means this array, which hides the field of the same name.
                Boolean isShowSalary = (Boolean) EyeStatePrefs.get(context, "eye", false);
                isEyeOpen = isShowSalary;
                boolean[] isEyeOpen = {isShowSalary};
                // With IsShow "1" the amount is masked as "****" until the eye is tapped. With any
                // other value the amount is always shown and the eye icon keeps its layout
                // visibility.
                if ("1".equals(getSalaryBean.getList().get(0).getIsShow())) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEyeOpen[0]) {
                                constraintLayout.setText("****");
                                imageView.setImageResource(R.mipmap.close_eye);
                                EyeStatePrefs.put(context, "eye", false);
                                FrgHome.this.isEyeOpen = false;
                                isEyeOpen[0] = FrgHome.this.isEyeOpen;
                            } else {
                                constraintLayout.setText(getSalaryBean.getList().get(0).getSalary() + "");
                                // The coin dialog appears on every reveal, not only the first.
                                new GoldCoinDialog(getContext(), 0).showWithDelay();
                                imageView.setImageResource(R.mipmap.open_eye);
                                EyeStatePrefs.put(context, "eye", true);
                                FrgHome.this.isEyeOpen = true;
                                isEyeOpen[0] = FrgHome.this.isEyeOpen;
                            }
                        }
                    });
                } else {
                    constraintLayout.setText(getSalaryBean.getList().get(0).getSalary() + "");
                }
                // The starting icon and text come from the saved state. They are set after the
                // listener is attached, so they match what the next tap will flip.
                if ("1".equals(getSalaryBean.getList().get(0).getIsShow())) {
                    if (FrgHome.this.isEyeOpen) {
                        imageView.setImageResource(R.mipmap.open_eye);
                        constraintLayout.setText(getSalaryBean.getList().get(0).getSalary() + "");
                    } else {
                        imageView.setImageResource(R.mipmap.close_eye);
                        constraintLayout.setText("****");
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the pay date opens the menu entry for getMenuId(). When that
                            // id has no row in the offline menu table, the tap does nothing.
                            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(getSalaryBean.getList().get(0).getMenuId() + "");
                            if (itemInfo != null) {
                                gridView.inig(itemInfo, context, 0, "");
                            }
                        }
                    });
                }
            } else {
                ToastUtils2.show(context, getSalaryBean.getMsg());
            }
        }
    }

    /**
     * Appends a blank item (empty icon, id and menu id) to the end of the bean's own list, so that
     * list must be modifiable. Binding the same bean twice adds a second blank.
     */
    private void bindCardRoll(View contView1, AppModuleRollBean appModuleRollBean) {
        RecyclerView re = contView1.findViewById(R.id.recyclerView_card);
        re.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        re.addItemDecoration(new FrgHome.SpaceItemDecoration(SizeUtils.dp2px(6)));
        List<AppModuleRollItemBean> rollItemBeanList = appModuleRollBean.getList();
        AppModuleRollItemBean ar = new AppModuleRollItemBean();
        ar.setIcon("");
        ar.setId("");
        ar.setMenuId("");
        rollItemBeanList.add(ar);
        re.setAdapter(new CardAdapter(rollItemBeanList));
        // DefaultShowId is 1-based: "3" scrolls so card index 2 sits at the left edge with no
        // offset, and "0" leaves the list at the start. A non-numeric value throws
        // NumberFormatException.
        if (Integer.parseInt(appModuleRollBean.getDefaultShowId()) - 1 != -1) {
            re.scrollToPosition(Integer.parseInt(appModuleRollBean.getDefaultShowId()) - 1);
            LinearLayoutManager layoutManager = (LinearLayoutManager) re.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(Integer.parseInt(appModuleRollBean.getDefaultShowId()) - 1, 0);
        }
    }

    /**
     * NewApi covers Activity.isDestroyed(), which needs API 17.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    final void renderHomePage(HomePageResult result) {
        // The fields are reset before rebuilding, so a repeated render replaces the section views
        // and scroll targets instead of adding to them.
        bottomLayout.setVisibility(View.GONE);
        dataManager2 = null;
        bottomLayout2.removeAllViews();
        headerContainer.removeAllViews();
        viewBeans.clear();
        loadedPage = 0;
        if (!ListUtils.isEmpty(result.getHomeFirstItems())) {
            for (HomeFirstItem homeFirstItem : result.getHomeFirstItems()) {
                // The returned view must already carry LinearLayout.LayoutParams, since the
                // margins below are written straight into them.
                View mainView = buildSectionView(null, homeFirstItem);
                if (mainView != null) {
                    mainView.setTag(homeFirstItem);
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mainView.getLayoutParams();
                    // S9ID is the top margin in pixels. Empty means 0, and non-numeric text throws
                    // NumberFormatException.
                    p.topMargin = TextUtils.isEmpty(homeFirstItem.getS9ID()) ? 0 : Integer.valueOf(homeFirstItem.getS9ID());
                    // loadedPage counts the entries added to viewBeans so far. The 50px bottom
                    // margin goes to the view added when that count is size - 1. That view is the
                    // last section only if every earlier section added exactly one entry.
                    if (result.getHomeFirstItems().size() > 0 && loadedPage == result.getHomeFirstItems().size() - 1) {
                        p.bottomMargin = 50;
                    }
                    bottomLayout2.addView(mainView);
                    loadedPage++;
                    // Positions in ViewBean are 1-based strings taken from the running count.
                    viewBeans.add(new ViewBean(mainView, homeFirstItem.getSectionId(), loadedPage + ""));
                }
                // Types "40" and "44" register the shared headerContainer as their scroll target,
                // on top of any view of their own. The container's tag keeps only the last such
                // section.
                if (homeFirstItem.getSectionType().equals("40")) {
                    loadedPage++;
                    viewBeans.add(new ViewBean(headerContainer, homeFirstItem.getSectionId(), loadedPage + ""));
                    headerContainer.setTag(homeFirstItem);
                }
                if (homeFirstItem.getSectionType().equals("44")) {
                    loadedPage++;
                    viewBeans.add(new ViewBean(headerContainer, homeFirstItem.getSectionId(), loadedPage + ""));
                    headerContainer.setTag(homeFirstItem);
                }
            }
            // On the first load the item view is shown at once. After 3 s it stays shown only if
            // the network is unavailable.
            if (isFirstLoad) {
                showItemView(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.debugWithTag("homeWorkPlace", "setUserVisibleHint6 ");
                        AppLog.debugWithTag("homeWorkPlace", "setUserVisibleHint7 ");
                        showItemView(!NetworkUtils.isNetworkAvailable(context));
                    }
                }, 3000);
            }
        }
        if (result != null) {
            if ("1".equals(result.getHasNewMsg())) {
                Intent intent = new Intent("android.push.new.messages");
                // The broadcast is skipped once the activity is destroyed.
                if (!getActivity().isDestroyed()) {
                    getActivity().sendBroadcast(intent);
                }
            }
        }
        if (result.getShowSite().equals("Y")) {
            loadVoiceLimit();
        }
        setupScrollListener(scrollView);
        if ("Y".equals(result.getIsShow())) {
            roundLayout.setVisibility(View.VISIBLE);
            AppPrefs.getMenuCode(AppContants.MenuKey.SuspendTag.toString());
            // A menu code containing "1" always loads the floating banner fresh. Otherwise the
            // cached JSON is used, and the banner is loaded only when that cache is empty.
            if (AppPrefs.getMenuCode(AppContants.MenuKey.SuspendTag.toString()).contains("1")) {
                loadSuspendBanner();
            } else {
                if (!StringUtils2.isEmpty(AppPrefs.getMenuValue(AppContants.MenuKey.SuspendTag.toString()))) {
                    HomeXuanfuBean xuanfuBean = new Gson().fromJson(CommonUtils.parseResultText(AppPrefs.getMenuValue(AppContants.MenuKey.SuspendTag.toString())), HomeXuanfuBean.class);
                    if (xuanfuBean != null) {
                        if ("1".equals(xuanfuBean.getIsOK())) {
                            List<HomeXuanfuBean.ListBean> listBeanList = xuanfuBean.getList();
                            if (!ListUtils.isEmpty(listBeanList)) {
                                HomeXuanfuBean.ListBean listBean = listBeanList.get(0);
                                if (listBean != null && !StringUtils2.isEmpty(listBean.getTitle())) {
                                    tvToDoThing.setText(listBean.getTitle());
                                    // getTitleColor() must be a parseable color string.
                                    tvToDoThing.setTextColor(Color.parseColor(listBean.getTitleColor()));
                                    Glide.with(context).asBitmap()
                                            .load(listBean.getIcon())
                                            .into(new SimpleTarget<Bitmap>() {
                                                // The loaded bitmap becomes the background of the
                                                // rounded layout. Until then the layout keeps its
                                                // existing background.
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                                    BitmapDrawable drawable = new BitmapDrawable(resource);
                                                    roundLayout.setBackground(drawable);
                                                }
                                            });
                                    roundLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String menuId = listBean.getMenuId();
                                            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                                            gridView.clickStartAty(itemInfo, context, 0);
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUtils2.show(context, xuanfuBean.getMsg());
                        }
                    }
                } else {
                    loadSuspendBanner();
                }
            }
        } else {
            roundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Matching sections are hidden rather than removed, so child indices stay valid while the loop
     * runs, and every section of the group is hidden. Each match is also dropped from the
     * in-memory result, and the cached home page value is cleared.
     */
    private void removeSectionByGroup(String groupId) {
        for (int i = 0; i < bottomLayout2.getChildCount(); i++) {
            View sectionView = bottomLayout2.getChildAt(i);
            HomeFirstItem item = (HomeFirstItem) sectionView.getTag();
            if (item != null && item.getGroupId().equals(groupId)) {
                sectionView.setVisibility(View.GONE);
                if (homePageResult != null) {
                    if (homePageResult.getHomeFirstItems() != null && homePageResult.getHomeFirstItems().size() > 0) {
                        homePageResult.getHomeFirstItems().remove(item);
                    }
                }
                AppPrefs.putMenuValue(AppContants.MenuKey.HomePage.toString(), "");
            }
        }
    }

    /**
     * An empty list hides the whole work place card.
     */
    private void bindWorkPlace(View contView2, WorkPlaceResult result) {
        if (result.getList().size() > 0) {
            bindTitleItems(contView2, result.getList());
            contView2.setVisibility(View.VISIBLE);
        } else {
            contView2.setVisibility(View.GONE);
        }
    }

    private void loadWorkPlace(View contView2, HomeFirstItem homeFirstItem) {
        RestCall.builder().param("EmpNo", App.getInstance().getUserToken())
                .param("Func", homeFirstItem.getFuncName())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawJson) {
                        String result = CommonUtils.parseResultText(rawJson);
                        WorkPlaceResult workResult = JSON.parseObject(result, WorkPlaceResult.class);
                        // "1" rebinds the card and "0" shows the server message. Other values,
                        // HTTP errors and network failures change nothing and show nothing.
                        if (workResult.getIsOk().equals("1")) {
                            //更新外观
                            bindWorkPlace(contView2, workResult);
                        } else {
                            if (workResult.getIsOk().equals("0")) {
                                ToastUtils2.show(context, workResult.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .createBytesCallback().post();

    }

    private WeatherResult weatherResult;    // 天气信息

    /**
     * Adds the given left gap to every item except the first, so the spacing falls only between
     * cards. For example, dp2px(6) spaces the cards 6 dp apart with no leading gap.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.left = spacing;
            }
        }
    }

    //首页第一个模块点击事件
    private class FirstItemClickListener implements View.OnClickListener {
        private HomeFirstItem homeFirstItem;
        private String firstItemId;

        public FirstItemClickListener(HomeFirstItem item, String id) {
            homeFirstItem = item;
            firstItemId = id;
        }

        @Override
        public void onClick(View view) {
            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(firstItemId);
            gridView.inig(itemInfo, context, 0, "");
        }
    }
}
