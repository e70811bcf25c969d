/*
 * Builds a fragment screen from two sources: a pocket-app web request, and menus read from the
 * offline database. The request fills a banner and a strip of new modules. The database supplies a
 * paged four-column grid of pocket menus and a stack of menu-group sections. A horizontal title
 * bar follows the stick layout's scroll position. onViewCreated binds the views and calls initAll,
 * which sets up the banner, registers a refresh receiver, sends the request, builds the title bar
 * and sections, then builds the pocket pager. Adapters made along the way are kept in two lists so
 * an EventBus icon-refresh event can redraw them.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.adapter.GridMenuAdapter;
import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.adapter.ViewPagerAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtySearchApply;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.AllHomeMenu;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PocketApp;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.holder.MZHolderCreator;
import com.zentaria.iportal.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FrgAllFunctions extends FrgBase implements OnClickListener, IntentNavigator {
    private View rootView;
    private Context context;

    /**
     * Created directly in onViewCreated rather than launched. It serves as the outer instance for
     * every MenuItemClickListener and as the target of the inig and clickStartAty calls.
     */
    private AtyGridView atyGridView;
    private RefreshShowHomeReceiver refreshReceiver;
    private TranslateAnimation slideAnimation;
    private MZBannerView bannerView;
    /**
     * Recreated on each initTitleBar run and filled there and in buildSubGroupView, so
     * onRefreshMenu only redraws the grids of the latest build.
     */
    private List<GridViewItemAdapter2> gridItemAdapters;
    /**
     * Recreated on each showMyPocket run, holding one adapter per pocket page.
     */
    private List<GridMenuAdapter> gridMenuAdapters;
    /**
     * Index into llTitle of the highlighted title. It starts at 0 to match the first title that
     * initTitleBar highlights.
     */
    private int currentTitleIndex = 0;
    /**
     * Index of the dot currently drawn as selected. setupDots resets it to 0.
     */
    private int currentDotIndex = 0;
    /**
     * Set after a successful save to the pocket; clickMyPocket reads and clears it to decide
     * whether to rebuild the pocket grid.
     */
    private boolean needRefreshPocket = false;
    /**
     * Bound to the Looper of the thread that constructs the fragment; onRefreshMenu posts adapter
     * refreshes to it.
     */
    private Handler handler = new Handler();

    /**
     * The first three children of this layout are fixed content. initTitleBar appends one section
     * per menu after them, which is why section indexes are offset by 3 throughout.
     */
    @BindView(R.id.sl)
    StickLayout sl;
    @BindView(R.id.hsv_title)
    HorizontalScrollView hsvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.tv_my_pocket)
    TextView tvMyPocket;
    @BindView(R.id.tv_new_module)
    TextView tvNewModule;
    @BindView(R.id.rl_my)
    RelativeLayout rlMy;
    @BindView(com.zentaria.dallas_mo.R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.ly_new)
    LinearLayout lyNew;

    @BindView(R.id.hsv_new)
    HorizontalScrollView hsvNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The banner is looked up by hand because it has no @BindView field.
        rootView = inflater.inflate(R.layout.frg_all_functions_view, container, false);
        bannerView = (MZBannerView) rootView.findViewById(R.id.banner);
        // The same code is set again in setUserVisibleHint whenever the fragment becomes visible.
        App.getInstance().setUserCode("59956");
        // Both registrations are guarded so that a repeated onCreateView on the same instance does
        // not add this fragment twice.
        if (!AtyMain.iMessageReceiveCallbacks.contains(this)) {
            AtyMain.iMessageReceiveCallbacks.add(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreateView and registerRefreshReceiver. The receiver
        // is unregistered only if initAll has created it.
        AtyMain.iMessageReceiveCallbacks.remove(this);
        // Pauses image loads started through this fragment's Glide request manager.
        Glide.with(this).pauseRequests();
        if (refreshReceiver != null) {
            getContext().unregisterReceiver(refreshReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initAll, because every method it calls reads the @BindView
        // fields.
        ButterKnife.bind(this, view);

        // Cached for later callbacks; network and broadcast handlers use this field rather than
        // calling getContext again.
        context = getContext();
        // An anonymous subclass with an empty initData, so it can be created here only to provide
        // the inner listener classes and the launch helpers.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
        initAll();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the banner and new-module data each time the fragment becomes visible to the
        // user.
        if (isVisibleToUser) {
            App.getInstance().setUserCode("59956");
            loadPocketApps();
        }
    }

    /**
     * Rebuilds both the menu-group sections in sl and the matching titles in llTitle from the
     * offline database, then wires the scroll listener that keeps the highlighted title in sync.
     */
    private void initTitleBar() {
        llTitle.removeAllViews();

        // Keeps the three fixed children and drops earlier sections. For example, 8 children means
        // 5 views are removed starting at index 3.
        if (sl.getChildCount() > 3) {
            sl.removeViews(3, sl.getChildCount() - 3);
        }

        gridItemAdapters = new ArrayList<>();
        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
        final List<AllHomeMenu> homeMenuList = dbHelper.queryHomeMenus();

        if (!ListUtils.isEmpty(homeMenuList)) {
            int itemWidth;

            // With more than four menus each title gets the first screen-size value divided by
            // 4.5, so a partial fifth title shows. Otherwise the width is split evenly. With 1080,
            // six menus give 240 each and three menus give 360 each.
            if (homeMenuList.size() > 4) {
                itemWidth = (int) ((Integer) CommonUtils.getScreenSizeList(getActivity()).get(0) / 4.5);
            } else {
                // Division by the list size is safe here because the list is known to be
                // non-empty.
                itemWidth = (Integer) CommonUtils.getScreenSizeList(getActivity()).get(0) / homeMenuList.size();
            }

            for (final AllHomeMenu homeMenu : homeMenuList) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.aty_manage_apply_all_item, null);
                ImageView imgManage = (ImageView) view.findViewById(R.id.img_manage);
                ImageView imgHot = (ImageView) view.findViewById(R.id.img_is_hot);
                TextView tvTitle = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                GridView gvAllApply = (MyGridView) view.findViewById(R.id.gv_all_apply);
                gvAllApply.setHorizontalSpacing(0);
                gvAllApply.setVerticalSpacing(0);
                // A section gets its own grid only when its menu has direct items; sub-groups are
                // added below it either way.
                if (homeMenu.getGridViewItemInfos() != null && homeMenu.getGridViewItemInfos().size() > 0) {
                    GridViewItemAdapter2 allFunctionAdapter = new GridViewItemAdapter2(context, R.layout.grid_view_item_aty_manage_apply, homeMenu.getGridViewItemInfos(), false, false);
                    gvAllApply.setAdapter(allFunctionAdapter);
                    gvAllApply.setNumColumns(4);
                    CommonUtils.padGridItems(4, homeMenu.getGridViewItemInfos());
                    // The click listener is given the same item list as the adapter, so positions
                    // line up.
                    gvAllApply.setOnItemClickListener(atyGridView.new MenuItemClickListener(context, homeMenu.getGridViewItemInfos(), "59967"));
                    gridItemAdapters.add(allFunctionAdapter);
                }
                if (homeMenu.getList() != null && homeMenu.getList().size() > 0) {
                    for (AllFunctionsViewItemInfo info : homeMenu.getList()) {
                        // buildSubGroupView also adds its grid adapter to gridItemAdapters, so it
                        // must run after that list is recreated above.
                        View childView = buildSubGroupView(info);
                        view.addView(childView);
                    }
                }

                imgManage.setVisibility(View.GONE);
                TMenuGuide tMenuGuide = homeMenu.getGridViewItemInfo();
                tvTitle.setText(tMenuGuide.getMenuName());

                // A non-empty mark is loaded as an image URL into the hot badge; an empty one
                // hides the badge.
                if (!TextUtils.isEmpty(tMenuGuide.getMark())) {
                    imgHot.setVisibility(View.VISIBLE);
                    Glide.with(context).load(tMenuGuide.getMark()).into(imgHot);
                } else {
                    imgHot.setVisibility(View.GONE);
                }

                // Sections are appended in menu order, so menu k ends up at sl child k + 3.
                sl.addView(view);

                View titleBarItem = LayoutInflater.from(context).inflate(R.layout.title_bar_item, null);
                TextView tvScrollTitle = (TextView) titleBarItem.findViewById(com.zentaria.dallas_mo.R.id.tv_title);

                LayoutParams titleItemParams = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
                titleItemParams.gravity = Gravity.CENTER;
                titleItemParams.weight = 1;

                tvScrollTitle.setText(tMenuGuide.getMenuName());

                // Measures the text with no width limit to get its natural width. Adding 14dp of
                // padding gives the room the title needs.
                tvScrollTitle.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.UNSPECIFIED);

                int titleWidth = tvScrollTitle.getMeasuredWidth() + CommonUtils.dpToPx(context, 7 + 7);

                // Widens titles whose text would not fit. With itemWidth 240, text measuring 260
                // and 14dp equal to 42px, the width becomes 302.
                if (itemWidth < titleWidth) {
                    titleItemParams.width = titleWidth;
                }

                titleBarItem.setLayoutParams(titleItemParams);

                tvScrollTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks the menu up at click time and adds 3 to reach its section among
                        // sl's children.
                        int index = homeMenuList.indexOf(homeMenu);
                        sl.scrollToItem(index + 3);
                    }
                });

                llTitle.addView(titleBarItem);
            }
        }

        if (homeMenuList.size() > 0) {
            // Highlights the first title to match the initial value of currentTitleIndex.
            setTitleSelected((ViewGroup) llTitle.getChildAt(0), true);

            sl.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
                @Override
                public void onScrollChange(StickLayout v, View content, int index, int l, int t, int oldl, int oldt) {
                    LogUtils2.debugWithTag("TAG", index + ":" + l + " : " + t + " : " + oldl + " : " + oldt);

                    // index is the sl child now at the top. Subtracting 3 gives the menu position,
                    // clamped to 0 while the fixed header is showing.
                    int positionIndex = index - 3;
                    positionIndex = positionIndex < 0 ? 0 : positionIndex;

                    if (currentTitleIndex != positionIndex) {
                        // Titles away from both ends scroll the bar so the selected one stays in
                        // view. With a value of 1080, i is (int)(1080 / 4.5 * 1.05) = 252, so
                        // position 4 scrolls to 504. Positions 0 to 2 reset the bar to the start,
                        // and the last two scroll it fully right.
                        if (positionIndex > 2 && positionIndex < homeMenuList.size() - 2) {
                            String hsv = String.valueOf(App.getInstance().getSelectedIds().get(0));
                            int i = (int) (Integer.parseInt(hsv) / 4.5 * 1.05);
                            hsvTitle.scrollTo(i * (positionIndex - 2), 0);
                        } else if (positionIndex <= 2) {
                            hsvTitle.scrollTo(0, 0);
                        } else if (positionIndex >= homeMenuList.size() - 2) {
                            hsvTitle.fullScroll(View.FOCUS_RIGHT);
                        }

                        ViewGroup v1;
                        // Both highlight changes are bounds-checked against llTitle, so a position
                        // without a title is simply skipped.
                        if (positionIndex < llTitle.getChildCount()) {
                            v1 = (ViewGroup) llTitle.getChildAt(positionIndex);
                            setTitleSelected(v1, true);
                        }

                        if (currentTitleIndex < llTitle.getChildCount()) {
                            v1 = (ViewGroup) llTitle.getChildAt(currentTitleIndex);
                            setTitleSelected(v1, false);
                        }

                        // Recording the new index here means the next change un-highlights the
                        // right title.
                        currentTitleIndex = positionIndex;
                    }
                }
            });
        }
    }

    /**
     * Runs once from onViewCreated. initBanner sizes the banner before loadPocketApps fills it,
     * and the title bar and pocket grid are built from the offline database afterwards.
     */
    public void initAll() {
        initBanner();
        registerRefreshReceiver();
        loadPocketApps();
        initTitleBar();
        showMyPocket();
    }

    private void initBanner() {
        // The banner height is derived from the first selected id: value / 1000 * 480, so 1080
        // gives (int) 518.4 = 518.
        sl.setStickEnabled(true);
        sl.setSmoothScrollingEnabled(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();

        String hsv = String.valueOf(App.getInstance().getSelectedIds().get(0));
        layoutParams.height = (int) ((Integer.parseInt(hsv) / 1000.0) * 480);

        // The pocket tab starts selected, matching the pocket grid being shown and the new-module
        // strip hidden.
        tvMyPocket.setSelected(true);
        tvMyPocket.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));

        // The animation moves the view left by one parent width over 2000 ms, with its Y position
        // unchanged.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1
                , TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(2000);
    }

    private void loadPocketApps() {
        // Sends the account id with the pocket-app function. In the response, list feeds the
        // banner and list2 feeds the new-module strip. isOk "1" applies the data and "0" shows the
        // server message. Any other value is ignored, and an unparsable body shows the network
        // error toast.
        RestCall.builder()
                .url(UrlConstants.pocketUrl)
                .param("AccountId", App.getAccountId())
                .param("Func", "Frm-PocketApp")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        PocketApp pocketApp = JSON.parseObject(CommonUtils.parseResultText(result), PocketApp.class);
                        if (pocketApp != null) {
                            if (pocketApp.getIsOk().equals("1")) {
                                if (pocketApp.getList().size() > 0) {
                                    bannerView.setVisibility(View.VISIBLE);
                                    showBanners(pocketApp.getList());
                                } else {
                                    bannerView.setVisibility(View.GONE);
                                }
                                // The new-module tab is shown only when list2 has entries;
                                // otherwise the pocket tab loses its selected background.
                                if (pocketApp.getList2().size() > 0) {
                                    tvMyPocket.setBackgroundResource(R.drawable.my_pocket_select);
                                    tvNewModule.setVisibility(View.VISIBLE);
                                    showNewModules(pocketApp.getList2());
                                } else {
                                    tvMyPocket.setBackgroundColor(Color.WHITE);
                                    tvNewModule.setVisibility(View.GONE);
                                }
                            } else if (pocketApp.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, pocketApp.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string
                                    .network_connection_abnormal));
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string
                                .network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string
                                .network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Unregisters any earlier receiver first, so calling this again never leaves two receivers for
     * the same action.
     */
    private void registerRefreshReceiver() {
        if (refreshReceiver != null) {
            getContext().unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new RefreshShowHomeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zentaria.iportal.frg.refresh.owner");
        getContext().registerReceiver(refreshReceiver, filter);
    }

    /**
     * The caller only passes a non-empty list. A single banner disables looping and the indicator;
     * two or more turn both on and start autoplay.
     */
    private void showBanners(final List<PocketApp.Banner> banners) {
        if (banners.size() < 2) {
            bannerView.setIsCanLoop(false);
            bannerView.setIndicatorVisible(false);
        }

        bannerView.setBannerPageClickListener(new MZBannerView.BannerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The device code is set before the menu is opened.
                App.getInstance().setDeviceCode("59964");

                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                // Resolves the clicked banner's menu id against the offline database and hands the
                // menu and page position to atyGridView.
                GridViewItemInfo menu = offlineDBHelper.queryMenuGuideByMenuId(banners.get(position).getMenuId());
                atyGridView.inig(menu, context, position, "");
            }
        });

        bannerView.setPages(banners, new MZHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createViewHolder() {
                return new BannerHolder();
            }
        });

        if (banners.size() > 1) {
            bannerView.setIndicatorVisible(true);
            bannerView.setIsCanLoop(true);
            bannerView.start();
        }
    }

    /**
     * Static so it holds no reference to the fragment. createView must run before onBind, because
     * onBind loads the image URL into the ImageView that createView stored.
     */
    private static class BannerHolder implements MZViewHolder<PocketApp.Banner> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, PocketApp.Banner banner) {
            Glide.with(context).load(banner.getImgUrl()).into(bannerImage);
        }
    }

    /**
     * Splits the pocket menus into pages of 8 shown in 4 columns, which is two rows per page. For
     * example, 19 menus make ceil(19 / 8) = 3 pages holding items 0 to 7, 8 to 15 and 16 to 18. If
     * the query returns null, nothing is rebuilt.
     */
    private void showMyPocket() {
        gridMenuAdapters = new ArrayList<>();
        List<GridViewItemInfo> allMenus = new ArrayList<>();
        OfflineDBHelper dbHelper = new OfflineDBHelper(context);

        List<GridViewItemInfo> queryMenus = dbHelper.queryGroup2MenuGuides();
        if (queryMenus != null) {
            allMenus.addAll(queryMenus);

            int gridPerPage = 8;
            int numPage = (int) Math.ceil(allMenus.size() * 1.0 / gridPerPage);
            List<View> pagerList = new ArrayList<>();

            // The pager is looked up inside rlMy rather than through the bound field.
            ViewPager vp = (ViewPager) rlMy.findViewById(com.zentaria.dallas_mo.R.id.viewpager);

            for (int i = 0; i < numPage; ++i) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                MyGridView gridView = (MyGridView) layoutInflater.inflate(R.layout.gridview, vp, false);
                gridView.setNumColumns(4);
                // Each adapter receives the whole list plus its page index and the page size.
                GridMenuAdapter menuAdapter = new GridMenuAdapter(context, allMenus, i, gridPerPage);
                gridView.setAdapter(menuAdapter);
                pagerList.add(gridView);

                gridMenuAdapters.add((GridMenuAdapter) gridView.getAdapter());
                // Full pages get an 8-item sublist for their click listener; the last page's
                // sublist ends at the list size.
                if (i < numPage - 1) {
                    gridView.setOnItemClickListener(atyGridView.new MenuItemClickListener(context, allMenus.subList(i * gridPerPage, (i + 1) * gridPerPage), "59966"));
                } else {
                    gridView.setOnItemClickListener(atyGridView.new MenuItemClickListener(context, allMenus.subList(i * gridPerPage, allMenus.size()), "59966"));
                }
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlMy.getLayoutParams();
            // Up to four menus fit in one row, so the area is 85dp tall; five or more use 160dp.
            if (allMenus.size() < 5) {
                params.height = CommonUtils.dpToPx(context, 85);
            } else {
                params.height = CommonUtils.dpToPx(context, 160);
            }

            vp.setAdapter(new ViewPagerAdapter(pagerList));

            // This is the same params object as above. The integer halving turns the height h into
            // h - 20 when h is even and h - 21 when it is odd, so 480px becomes 460. Pages with
            // dots then add 10, giving 470.
            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rlMy.getLayoutParams();
            rlParams.height = (rlParams.height / 2 - 10) * 2;

            if (numPage > 1) {
                LinearLayout llDot = (LinearLayout) rlMy.findViewById(R.id.ll_dot);
                llDot.setVisibility(View.VISIBLE);
                setupDots(llDot, vp, numPage);
                rlParams.height = rlParams.height + 10;
            } else {
                LinearLayout llDot = (LinearLayout) rlMy.findViewById(R.id.ll_dot);
                llDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the new-module strip. Entries whose menu id is not in the offline database are
     * skipped.
     */
    private void showNewModules(List<PocketApp.NewApp> list) {
        lyNew.removeAllViews();
        for (final PocketApp.NewApp newApp : list) {
            OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
            TMenuGuide menuGuide = offlineDBHelper.queryGroup2MenuGuideByMenuId(newApp.getMenuId());
            if (menuGuide != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.home_new_module_item, lyNew, false);
                LinearLayout ly = (LinearLayout) view.findViewById(R.id.ly);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ly.getLayoutParams();
                // The card width is a third of the first selected id minus 78dp. With 1080 and
                // 78dp equal to 234px, each card is (1080 - 234) / 3 = 282.
                params.width = (int) ((Integer.parseInt(String.valueOf(App.getInstance().getSelectedIds().get(0))) - CommonUtils.dpToPx(context, 26 * 3)) / 3.0);
                ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                TextView tvTitle = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                Button btnAdd = (Button) view.findViewById(R.id.btn_add);
                FileImageUtils.loadImage(context, menuGuide.getIconName(), imgIcon);
                tvTitle.setText(menuGuide.getMenuName());
                tvContent.setText(newApp.getDescn());
                ly.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.getInstance().setDeviceCode("59965");
                        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                        GridViewItemInfo menu = offlineDBHelper.queryGroup2MenuGuideByMenuId(newApp.getMenuId());
                        atyGridView.clickStartAty(menu, context, 0);
                    }
                });
                // A user order of -1 marks a menu not yet in the pocket, so the button is enabled.
                // With no user token it shows the enter-immediately text; otherwise it shows the
                // literal add label.
                if (menuGuide.getUsrOdr() == -1) {
                    btnAdd.setClickable(true);
                    btnAdd.setSelected(true);
                    btnAdd.setText(App.getInstance().getUserToken().isEmpty() ? context.getResources().getString(R.string
                            .enter_immediately) : "加入口袋");
                } else {
                    btnAdd.setSelected(false);
                    btnAdd.setClickable(false);
                    btnAdd.setText(context.getResources().getString(R.string
                            .added));
                }
                // The listener is attached in both cases, but the clickability set next matches
                // the branch above, so buttons for added menus ignore taps.
                MenuAddClickListener menuAddClickListener = new MenuAddClickListener(menuGuide.getMenuID(), btnAdd);
                btnAdd.setOnClickListener(menuAddClickListener);
                btnAdd.setClickable(menuGuide.getUsrOdr() == -1);

                lyNew.addView(view);
            }
        }
    }

    /**
     * Rebuilds the pocket grid when the refresh action registered in registerRefreshReceiver
     * arrives.
     */
    public class RefreshShowHomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.zentaria.iportal.frg.refresh.owner")) {
                showMyPocket();
            }
        }
    }

    /**
     * *设置指定位置的圆点为选中状态
     *
     * @param ll 点容器
     */
    @SuppressLint("InflateParams")
    public void setupDots(final LinearLayout ll, ViewPager vp, int numPage) {
        // Draws one dot per page, marks the first as selected, and moves the selection as pages
        // change.
        ll.removeAllViews();
        currentDotIndex = 0;

        for (int i = 0; i < numPage; i++) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dot, null);
            ll.addView(view);
        }

        ll.getChildAt(currentDotIndex).findViewById(R.id.v_dot).setBackgroundResource(
                R.drawable.dot_selected);

        // setOnPageChangeListener keeps a single listener, so each call replaces the one set by an
        // earlier rebuild.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                ll.getChildAt(currentDotIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                ll.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentDotIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Without a user token a tap opens the menu instead of saving it, matching the
     * enter-immediately label set in showNewModules.
     */
    public class MenuAddClickListener implements OnClickListener {
        String menuId;
        Button button;

        public MenuAddClickListener(String menuId, Button button) {
            this.menuId = menuId;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            if (App.getInstance().getUserToken().isEmpty()) {
                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                GridViewItemInfo menu = offlineDBHelper.queryGroup2MenuGuideByMenuId(menuId);
                atyGridView.clickStartAty(menu, context, 0);
            } else {
                saveToPocket(menuId, button);
            }
        }
    }

    /**
     * Builds one sub-group block with a four-column grid and its hot badge. The grid adapter is
     * added to gridItemAdapters so icon refreshes reach it.
     */
    private View buildSubGroupView(AllFunctionsViewItemInfo allFunctionsViewItemInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.aty_manage_apply_second_item, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_functions_item_tag);
        ImageView imgHot = (ImageView) view.findViewById(R.id.img_is_hot);
        GridView gvTail = (MyGridView) view.findViewById(R.id.gv_functions_item);
        gvTail.setNumColumns(4);
        GridViewItemAdapter2 allFunctionAdapter = new GridViewItemAdapter2(context, R.layout.grid_view_item_aty_manage_apply, allFunctionsViewItemInfo.getList(), false, false);
        gvTail.setAdapter(allFunctionAdapter);
        gvTail.setOnItemClickListener(atyGridView.new MenuItemClickListener(context, allFunctionsViewItemInfo.getList(), "59967"));

        tvTitle.setText(allFunctionsViewItemInfo.getGridViewItemInfo().getMenuName());

        gridItemAdapters.add(allFunctionAdapter);

        if (TextUtils.isEmpty(allFunctionsViewItemInfo.getGridViewItemInfo().getMark())) {
            imgHot.setVisibility(View.GONE);
        } else {
            imgHot.setVisibility(View.VISIBLE);
            Glide.with(context).load(allFunctionsViewItemInfo.getGridViewItemInfo().getMark()).into(imgHot);
        }

        return view;
    }

    private void saveToPocket(final String menuId, final Button button) {
        // The account id here comes from AppPrefs, while loadPocketApps takes it from App. On isOk
        // "1" the button switches to its added state, the menu moves to the end of the user order
        // in the database, and needRefreshPocket is set. Other results change nothing.
        RestCall.builder()
                .url(UrlConstants.pocketUrl)
                .param("AccountId", AppPrefs.getUid(context))
                .param("Val", menuId)
                .param("Func", "Frm-SaveMyPocket")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                        if (commonResult != null && "1".equals(commonResult.getIsOk())) {
                            button.setClickable(false);
                            button.setSelected(false);
                            button.setText(context.getResources().getString(R.string.added));
                            OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                            offlineDBHelper.moveMenuToEndOfUsrOrder(menuId);

                            needRefreshPocket = true;
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

    @OnClick(R.id.tv_search)
    void clickSearch() {
        Intent intent = new Intent(context, AtySearchApply.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_my_pocket)
    void clickMyPocket() {
        tvMyPocket.setSelected(true);
        tvNewModule.setSelected(false);
        rlMy.setVisibility(View.VISIBLE);
        tvMyPocket.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        tvNewModule.setTextColor(ContextCompat.getColor(context, R.color.text_gray_light));

        // The grid is rebuilt only after a save has flagged it, and the flag is cleared
        // afterwards.
        if (needRefreshPocket) {
            showMyPocket();
        }

        hsvNew.setVisibility(View.GONE);
        needRefreshPocket = false;
    }

    @OnClick(R.id.tv_new_module)
    void clickNewModule() {
        tvMyPocket.setSelected(false);
        tvNewModule.setSelected(true);
        rlMy.setVisibility(View.GONE);
        hsvNew.setVisibility(View.VISIBLE);
        tvNewModule.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        tvMyPocket.setTextColor(ContextCompat.getColor(context, R.color.text_gray_light));
    }

    @Subscribe
    public void onRefreshMenu(String event) {
        if (event.equals("com.zentaria.iportal.refreshIconAction")) {
            System.out.println("DOWNLOAD ICON=== FrgAllFunctions");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both lists are null until initTitleBar and showMyPocket have run, so
                            // an early event is ignored.
                            if (gridItemAdapters != null) {
                                for (GridViewItemAdapter2 adapter : gridItemAdapters) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if (gridMenuAdapters != null){
                                for (GridMenuAdapter adapter : gridMenuAdapters) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            });
            thread.start();
        }
    }


    /**
     * The IntentNavigator callbacks do nothing in this fragment.
     */
    public void onIntentLaunch(Intent intent) {
    }

    @Override
    public void onIntentReturn(Intent intent) {
    }

    @Override
    public void onIntentWithFlag(Intent intent, boolean isFinish) {
    }


    /**
     * Expects a title bar item whose child 0 is the title text and child 1 is the underline. When
     * selected, both use the theme colour; otherwise the text turns black and the underline
     * transparent.
     */
    private void setTitleSelected(ViewGroup v, boolean selected) {
        TextView tvTitle = (TextView) v.getChildAt(0);
        View view2 = v.getChildAt(1);

        if (selected) {
            tvTitle.setTextColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.theme));
            view2.setBackgroundColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.theme));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.black));
            view2.setBackgroundColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.transparent));
        }
    }
}
