package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import butterknife.Unbinder;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppProvider;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.manager.WorkMoudleIconsManager;
import com.zentaria.iportal.microclass.aty.AtyMicroClassEnroll;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderFactory;
import com.lib.core.messaging.listener.MessageListener;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, AppProvider, PtrClassicDefaultHeader.CurrentPercent, MessageListener, HomeEditPopup.OnEditSelectListener {
    public View rootView;
    public View contentView2;
    private static final int MAX_HEIGHT_DP = 220;
    public HomeFirstItem homeFirstItem;
    private HomeFirstItem currentLinkItem;
    Unbinder unbinder;
    Context context;
    private int screenWidth;
    private int screenHeight;
    HomeViewModel homeViewModel;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView arrowImage;
    private ImageView addIcon;
    private ImageView collectIcon;
    private LinearLayout birthLayout;
    private View classRoomView = null;
    HomePageResult homePageResult = null;
    private TextView textView;
    private NumberRunningTextView runningNumberView;
    private NumberRunningTextView countText;
    private LinearLayout pageContainer;
    private View headerView;
    private View footerView2;
    private View emptyView;
    private View contentView3;
    private TypedArray styledAttributes;
    private WeatherResult weatherResult;
    private boolean isRefreshing = false;
    List<ViewBean> viewBeans = new ArrayList<>();
    private int currentSection = 0;
    private int selectedIndex = 0;
    private int loadedCount = 1;
    private boolean autoScroll = true;
    private int menuCount = 0;
    private RefreshShowHomeReceiver refreshReceiver;
    private WorkMoudleIconsManager workModuleIconsManager;
    /**
     * Keeps the second item and a section tag captured at bind time, and forwards clicks to
     * onMenuItemClick with them.
     */
    private class SecondItemClickListener implements View.OnClickListener {
        HomeSecondItem item;
        String itemName;

        public SecondItemClickListener(HomeSecondItem item2, String itemName2) {
            this.item = item2;
            this.itemName = itemName2;
        }

        @Override
        public void onClick(View view) {
            // The tag is "2" for the tile section and "5" for banner clicks.
            onMenuItemClick(item, itemName);
        }
    }
    // Binds every home section view by its section type and starts loading its data.
    @RequiresApi(api = Build.VERSION_CODES.M)
    final void showItemView(boolean isLocalCache) {

        AppLog.debugWithTag("homeWorkPlace", "showItemView " + isLocalCache);

        // Auto scroll is turned off before any section is bound.
        autoScroll = false;
        // Except for types 41 and 43, isLocalCache is passed through unchanged to each section's
        // load call.
        for (ViewBean viewBean : viewBeans) {
            View view = viewBean.getView();
            // Every view in viewBeans must carry its HomeFirstItem as the tag. A different tag
            // type throws ClassCastException, and a null tag fails on getSectionType().
            HomeFirstItem item = (HomeFirstItem) view.getTag();
            // Section types are compared as strings. A type that matches no branch is left unbound
            // and triggers no load.
            if (item.getSectionType().equals("1")) {

                bindTitleBar(view, item);

            } else if (item.getSectionType().equals("2")) {
                View includeView = view.findViewById(R.id.include);
                // The title bar is made visible first, because these views are bound again on
                // later passes. Without this reset, a bar hidden for an empty title would stay
                // hidden once a title arrives.
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                    // Only type 2 also hides view1 along with the title bar when the title is
                    // empty.
                    view.findViewById(R.id.view1).setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = AppUtils.dpToPx(context, 10.0F);
                params.rightMargin = AppUtils.dpToPx(context, 10.0F);

                RelativeLayout rlFirst = view.findViewById(R.id.rl_first);
                RelativeLayout rlSecond = view.findViewById(R.id.rl_second);
                RelativeLayout rlthird = view.findViewById(R.id.rl_third);
                RelativeLayout rlFource = view.findViewById(R.id.rl_fourth);
                // The tile height scales 160 per 375 of half the screen width, and the halving is
                // integer division. For example, a width of 1080 gives 540 / 375.0 * 160 = 230.4,
                // which truncates to 230 px.
                int height_1 = (int) (screenWidth / 2 / 375.0 * 160);
                // This one LayoutParams object, taken from rlFirst and changed in place, is set on
                // all four tiles. Any later change to it through one tile resizes all four.
                LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) rlFirst.getLayoutParams();
                layoutParams_1.height = height_1;
                rlSecond.setLayoutParams(layoutParams_1);
                rlthird.setLayoutParams(layoutParams_1);
                rlFource.setLayoutParams(layoutParams_1);
                // The type 2 section needs at least five second items, at indices 0 to 4. With
                // fewer, get() throws IndexOutOfBoundsException.
                rlFirst.setOnClickListener(new SecondItemClickListener(item.getHomeSecondItems().get(0), "2"));
                rlSecond.setOnClickListener(new SecondItemClickListener(item.getHomeSecondItems().get(1), "2"));
                rlthird.setOnClickListener(new SecondItemClickListener(item.getHomeSecondItems().get(2), "2"));
                rlFource.setOnClickListener(new SecondItemClickListener(item.getHomeSecondItems().get(3), "2"));

                TextView tvFirst = view.findViewById(R.id.tv_first);
                TextView tvSecond = view.findViewById(R.id.tv_second);
                TextView tvThird = view.findViewById(R.id.tv_third);
                TextView tvFourth = view.findViewById(R.id.tv_fourth);
                TextView tvFifth = view.findViewById(R.id.tv_fifth);
                // tvFirst's params are changed in place and then set on tvThird, so the two share
                // one object. The width of 140 is raw pixels, not dp.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvFirst.getLayoutParams();
                params1.width = 140;
                tvFirst.setGravity(Gravity.RIGHT);
                tvThird.setGravity(Gravity.RIGHT);
                // The top margin is 3/8 of the tile height, using integer steps. With a height of
                // 230 that is 115 - 28 = 87 px. The side margin is a ninth of the width, which is
                // 120 px at 1080.
                params1.setMargins(0, height_1 / 2 - (height_1 / 8), screenWidth / 9, 0);
                tvThird.setLayoutParams(params1);
                // tvSecond's params are shared with tvFourth the same way, so tvSecond gets the
                // same top margin and screenWidth / 9 left margin.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvSecond.getLayoutParams();
                params2.setMargins(screenWidth / 9, height_1 / 2 - (height_1 / 8), 0, 0);
                tvFourth.setLayoutParams(params2);
                tvFirst.setText(item.getHomeSecondItems().get(0).getTitle());
                tvSecond.setText(item.getHomeSecondItems().get(1).getTitle());
                tvThird.setText(item.getHomeSecondItems().get(2).getTitle());
                tvFourth.setText(item.getHomeSecondItems().get(3).getTitle());
                tvFifth.setText(item.getHomeSecondItems().get(4).getTitle());
                tvFirst.setTextColor(AppUtils.parseColorOrDefault(item.getHomeSecondItems().get(0).getTitleColor(), tvFirst.getCurrentTextColor()));
                tvSecond.setTextColor(AppUtils.parseColorOrDefault(item.getHomeSecondItems().get(1).getTitleColor(), tvSecond.getCurrentTextColor()));
                tvThird.setTextColor(AppUtils.parseColorOrDefault(item.getHomeSecondItems().get(2).getTitleColor(), tvThird.getCurrentTextColor()));
                tvFourth.setTextColor(AppUtils.parseColorOrDefault(item.getHomeSecondItems().get(3).getTitleColor(), tvFourth.getCurrentTextColor()));
                tvFifth.setTextColor(AppUtils.parseColorOrDefault(item.getHomeSecondItems().get(4).getTitleColor(), tvFifth.getCurrentTextColor()));
                tvFirst.setTextSize(AppUtils.parseSizeOrDefault(context, item.getHomeSecondItems().get(0).getAndroidTitleFontSize(), tvFirst.getTextSize()));
                tvSecond.setTextSize(AppUtils.parseSizeOrDefault(context, item.getHomeSecondItems().get(1).getAndroidTitleFontSize(), tvSecond.getTextSize()));
                tvThird.setTextSize(AppUtils.parseSizeOrDefault(context, item.getHomeSecondItems().get(2).getAndroidTitleFontSize(), tvThird.getTextSize()));
                tvFourth.setTextSize(AppUtils.parseSizeOrDefault(context, item.getHomeSecondItems().get(3).getAndroidTitleFontSize(), tvFourth.getTextSize()));
                tvFifth.setTextSize(AppUtils.parseSizeOrDefault(context, item.getHomeSecondItems().get(4).getAndroidTitleFontSize(), tvFifth.getTextSize()));

                ImageView img_first = view.findViewById(R.id.img_first);
                ImageView img_second = view.findViewById(R.id.img_second);
                ImageView img_third = view.findViewById(R.id.img_third);
                ImageView img_fourth = view.findViewById(R.id.img_fourth);
                ImageView img_fifth = view.findViewById(R.id.img_fifth);

                ImageLoader2.getInstance().loadContext(context, item.getHomeSecondItems().get(0).getPicUrl(), img_first);
                ImageLoader2.getInstance().loadContext(context, item.getHomeSecondItems().get(1).getPicUrl(), img_second);
                ImageLoader2.getInstance().loadContext(context, item.getHomeSecondItems().get(2).getPicUrl(), img_third);
                ImageLoader2.getInstance().loadContext(context, item.getHomeSecondItems().get(3).getPicUrl(), img_fourth);
                ImageLoader2.getInstance().loadContext(context, item.getHomeSecondItems().get(4).getPicUrl(), img_fifth);
                // The fifth image is a square a fifth of the screen wide, so 216 px at a width of
                // 1080. The params are changed in place.
                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img_fifth.getLayoutParams();
                imgParams.width = screenWidth / 5;
                imgParams.height = screenWidth / 5;
                img_fifth.setOnClickListener(new SecondItemClickListener(item.getHomeSecondItems().get(4), "2"));


            } else if (item.getSectionType().equals("5")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }

                MZBannerView banner = view.findViewById(R.id.banner);
                banner.setIndicatorVisible(false);
                banner.setBannerPageClickListener(new MZBannerView.BannerClickListener() {

                    @Override
                    public void onBannerClick(View view, int i) {
                        // The banner page index maps straight to the second item list. Pages are
                        // built from that same list.
                        onMenuItemClick(item.getHomeSecondItems().get(i), "5");
                    }
                });
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) banner.getLayoutParams();
                // The banner height is half of the width left after 130 dp. At a width of 1080 and
                // density 3, 130 dp is 390 px, so (1080 - 390) / 460.0 * 230 = 345 px.
                params3.height = (int) ((screenWidth - AppUtils.dpToPx(context, 130.0F)) / 460.0 * 230);

                // Pages are set only when there is at least one item. An empty list leaves the
                // banner without pages.
                if (item.getHomeSecondItems().size() > 0) {
                    banner.setPages(item.getHomeSecondItems(), new ViewHolderFactory<BottomBannerHolder>() {
                        @Override
                        public BottomBannerHolder createViewHolder() {
                            return new BottomBannerHolder(banner);
                        }
                    });
                }

                // Auto play runs only when linkType is "Y" and there are at least two pages, so a
                // single page never cycles.
                if (item.getLinkType().equals("Y") && item.getHomeSecondItems().size() > 1) {
                    banner.startAutoPlay();
                }

            } else if (item.getSectionType().equals("10")) {
                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);
                homeViewModel.loadNotice(isLocalCache, item.getFuncName());
            } else if (item.getSectionType().equals("15")) {
                // Type 15 is bound only while loadedCount is 1, which is its starting value.
                // Passes at any other count skip this section entirely.
                if (loadedCount == 1) {
                    View includeView = view.findViewById(R.id.include);
                    includeView.setVisibility(View.VISIBLE);
                    if (item.getTitle().isEmpty()) {
                        includeView.setVisibility(View.GONE);
                    } else {
                        bindTitleBar(includeView, item);
                    }
                    // The previous weather result is dropped before weather is reloaded.
                    weatherResult = null;
                    homeViewModel.loadWeather(isLocalCache);
                    homeViewModel.loadNews(isLocalCache);
                    MyGridView gv_home_view = view.findViewById(R.id.gv_home_view);
                    // The grid is tagged with its section id, and the section view keeps its
                    // HomeFirstItem tag.
                    gv_home_view.setTag(item.getSectionId());
                    bindGridMenu(gv_home_view, item.getHomeSecondItems(), item.getList2());
                    headerView = view;
                    view.setTag(item);
                }

            } else if (item.getSectionType().equals("17")) {
                // The IM login is skipped while the app is offline.
                if (!App.getInstance().isOffline()) {
                    CircleImManager.loginIm(context);
                }
                footerView2 = view;
                ImageView img_total_wp = view.findViewById(R.id.img_total);
                // footerView2 is the same view as view, so these lookups hit the type 17 section.
                countText = footerView2.findViewById(R.id.tv_total_count);
                TextView tv_total_wp = view.findViewById(R.id.tv_total);
                ImageView img_online_wp = view.findViewById(R.id.img_online);
                TextView tv_online_wp = view.findViewById(R.id.tv_online);
                runningNumberView = footerView2.findViewById(R.id.tv_online_total);
                View includeView = footerView2.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }
                ImageLoader2.getInstance().loadContext(context, item.getHomeSecondItems().get(0).getPicUrl(), img_total_wp);
                ImageLoader2.getInstance().loadContext(context, item.getHomeSecondItems().get(1).getPicUrl(), img_online_wp);
                tv_total_wp.setText(item.getHomeSecondItems().get(0).getTitle());
                tv_online_wp.setText(item.getHomeSecondItems().get(1).getTitle());
                // The subtitles of the first two items feed the two running numbers.
                setRunningNumber(countText, item.getHomeSecondItems().get(0).getSubTitle());
                setRunningNumber(runningNumberView, item.getHomeSecondItems().get(1).getSubTitle());


                viewBeans.add(new ViewBean(footerView2, item.getSectionId(), currentSection + 1 + ""));
                currentSection += 1;

            } else if (item.getSectionType().equals("19")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }
                // Before loadWorkPlace runs, the section view records the current section index
                // and starts its second tag at 0.
                view.setTag(R.id.tag_first, currentSection);
                view.setTag(R.id.tag_second, 0);
                loadWorkPlace(view, item);
            } else if (item.getSectionType().equals("20")) {
                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);
                // When several type 20 sections are present, the last one bound stays in
                // currentLinkItem.
                currentLinkItem = item;
                homeViewModel.loadQuickShow(isLocalCache, item.getLinkUrl(), item.getPicUrl());
            } else if (item.getSectionType().equals("22")) {
                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);
                homeViewModel.loadApplyBtn(isLocalCache, item.getFuncName());
            } else if (item.getSectionType().equals("26")) {
                View includeView = view.findViewById(R.id.include);
                // Type 26 binds its title bar even for an empty title, and binds contentView3 with
                // the same item.
                bindTitleBar(includeView, item);
                bindTitleBar(contentView3, item);
                homeViewModel.loadPocket(isLocalCache);

            } else if (item.getSectionType().equals("24")) {
                // Only the first type 24 view is kept. Every later type 24 pass rewires the "more"
                // link on that first view, and each pass replaces the previous listener.
                if (classRoomView == null) {
                    classRoomView = view;
                }

                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);
                TextView tvMore = classRoomView.findViewById(R.id.tv_more);
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), AtyMicroClassEnroll.class);
                        // The enroll screen receives this JSON in the "VALUE" extra, titled for
                        // offline courses, with one entry of MicroType "1".
                        String str = "{\"MicroTitle\":\"线下课程\"," +
                                "\"MicroFlag\":\"0\"," +
                                "\"MicroValue\":\"\"," +
                                "\"MicroList\":[{\"MicroType\":\"1\",\"MicroText\":\"\"}]}";
                        intent.putExtra("VALUE", str);
                        startActivity(intent);
                    }
                });
                homeViewModel.loadXiaoWeiSingUp(isLocalCache, item.getFuncName());

            } else if (item.getSectionType().equals("25")) {
                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);
                homeViewModel.loadGonggao(isLocalCache, item.getFuncName());

            }
            else if (item.getSectionType().equals("27")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                Date curDate = new Date(System.currentTimeMillis());
                rootView = view;
                homeFirstItem = item;

                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);

                // The month is the current time formatted as a four-digit year followed by a
                // two-digit month. The fixed "1" is passed with it.
                homeViewModel.loadCalendarFromServer(isLocalCache, item.getLinkType(),
                        DateUtils3.formatMillisToPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());

            }
            else if (item.getSectionType().equals("28")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }
                homeViewModel.loadPocketAssistant(isLocalCache, item.getFuncName());

            } else if (item.getSectionType().equals("29")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }
                homeViewModel.loadOrderFood(isLocalCache, item.getFuncName(), item.getLinkUrl());

            } else if (item.getSectionType().equals("31")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }
                homeViewModel.loadModuleRoll(isLocalCache, item.getFuncName());
            } else if (item.getSectionType().equals("32")) {
                // nothing to bind for this section type
            } else if (item.getSectionType().equals("40")) {
                homeViewModel.loadWeather(isLocalCache);
            }
            else if (item.getSectionType().equals("41")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindTitleBar(includeView, item);
                }
                // Type 41 always passes false here, whatever isLocalCache is, so it loads the same
                // way on the cached pass and the fresh pass.
                homeViewModel.loadPocketAssistantNew(false, item.getFuncName());
            } else if (item.getSectionType().equals("43")) {

                // Type 43 ignores isLocalCache and picks what to load from the current network
                // type.
                homeViewModel.loadByNetworkType(NetworkUtils.getNetworkType(context), item.getFuncName());
            } else if (item.getSectionType().equals("44")) {
                homeViewModel.loadWorkLabel(isLocalCache, item.getFuncName());

            } else if (item.getSectionType().equals("45")) {
                homeViewModel.loadHomeMsg(isLocalCache, item.getFuncName());

            } else if (item.getSectionType().equals("46")) {
                workModuleIconsManager.bindView(view);
            } else if (item.getSectionType().equals("48")) {
                // Type 48 makes the same calendar request as type 27 but binds no edit button.
                homeViewModel.loadCalendarFromServer(isLocalCache, item.getLinkType(),
                        DateUtils3.formatMillisToPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());

            } else if (item.getSectionType().equals("51")) {
                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);
                homeViewModel.loadAdvertising(isLocalCache, item.getFuncName());

            } else if (item.getSectionType().equals("52") || item.getSectionType().equals("53")) {
                ImageView img_del_wp = view.findViewById(R.id.img_edit);
                bindEditButton(img_del_wp, item);
                // Types 52 and 53 share one loader, which receives the section type to tell them
                // apart.
                homeViewModel.loadNoticeNewByType(isLocalCache, item.getFuncName(), item.getSectionType());

            } else if (item.getSectionType().equals("54")) {
                // Type 54 needs a comma in the function name. Only the text before the first comma
                // is passed. Without a comma, indexOf returns -1 and substring(0, -1) throws
                // StringIndexOutOfBoundsException.
                homeViewModel.loadModule54(isLocalCache, item.getFuncName().substring(0, item.getFuncName().indexOf(",")));
            } else if (item.getSectionType().equals("55")) {
                if (item.getFuncName().contains(",")) {
                    // Only the text before the first comma is used. Names without a comma are
                    // passed whole.
                    String[] strings = item.getFuncName().split(",");
                    homeViewModel.loadNotice55(isLocalCache, strings[0]);
                } else {
                    homeViewModel.loadNotice55(isLocalCache, item.getFuncName());
                }
            } else if (item.getSectionType().equals("56")) {
                homeViewModel.loadSanhuaE(isLocalCache, item.getFuncName());
            } else if (item.getSectionType().equals("57")) {
                // The same rule applies as for type 55: only the text before the first comma is
                // used.
                if (item.getFuncName().contains(",")) {
                    String[] strings = item.getFuncName().split(",");
                    homeViewModel.loadNotice57(isLocalCache, strings[0]);
                } else {
                    homeViewModel.loadNotice57(isLocalCache, item.getFuncName());
                }
            } else if (item.getSectionType().equals("58")) {
                homeViewModel.loadYaodai58(isLocalCache, item.getFuncName());
            } else if (item.getSectionType().equals("59")) {
                homeViewModel.loadYaodai58Alt(isLocalCache, item.getFuncName());
            }

        }
    }
}
