/*
 * Builds a scrollable home page from a server-supplied list of sections and keeps it current
 * through pull-to-refresh. loadHomePage posts a request carrying the constructor's userId and
 * funcName and parses the reply into homePageResult. renderHomePage then turns each HomeFirstItem
 * into a view through createSectionView, tags the view with its item and records it in viewBeans.
 * bindSections walks viewBeans to fill the fixed five-slot layout and asks HomeViewModel to load
 * each section's data, which the helper objects created in createSectionView observe. Pulling down
 * runs checkMenuUpdate, which stores new menu codes and reloads the page, while the edit bubble's
 * onSelect hides a whole section group once the server accepts it.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.MenuUpdate;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.HomeACourseManager;
import com.zentaria.iportal.manager.HomeBannerManager;
import com.zentaria.iportal.manager.HomeBannerView;
import com.zentaria.iportal.manager.HomeEnjoyHolder;
import com.zentaria.iportal.manager.HomeNoticeBanner;
import com.zentaria.iportal.manager.HomeNotice61Manager;
import com.zentaria.iportal.manager.KouDaiZhuShouManagerNew;
import com.zentaria.iportal.manager.MessageFlipperManager;
import com.zentaria.iportal.manager.Notice57Manager;
import com.zentaria.iportal.manager.Notice60Manager;
import com.zentaria.iportal.manager.Notice63Manager;
import com.zentaria.iportal.manager.Notice64Manager;
import com.zentaria.iportal.manager.Notice65Manager;
import com.zentaria.iportal.manager.SanhuaPanel;
import com.zentaria.iportal.manager.ZhaoMu66Manager;
import com.zentaria.iportal.manager.BannerHolder;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.service.IportalUploadService;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.NamedStringList;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FrgHomeInfoMationMoudle extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, PtrClassicDefaultHeader.CurrentPercent, HomeEditPopup.OnEditSelectListener {
    private View rootView;
    private Context context;
    /**
     * Parent that renderHomePage empties and refills with one child per section. Each child
     * carries its HomeFirstItem as its tag, and removeSectionGroup reads that tag back.
     */
    private LinearLayout sectionContainer;
    /**
     * Never shown on screen. Its initData override is empty, and the instance is used only for its
     * inig navigation call and as a collaborator handed to every section helper.
     */
    private AtyGridView gridView;
    private ViewModelProvider viewModelProvider;
    private HomeViewModel homeViewModel;
    private MyScrollView03 scrollView;
    private MyPtrClassicFrameLayout refreshFrame;
    /**
     * Overwritten by each type "10" section as it is built, so the last such section wins. Type
     * "3" banner clicks pass this value to setDeviceCode.
     */
    private String sectionId;
    /**
     * Base for every computed section width and height. onCreateView sets it before any section is
     * built.
     */
    private int screenWidth;
    private int screenHeight;
    private int loadCount = 0;
    private int refreshCount = 0;
    /**
     * Last page parsed by loadHomePage, and null if parsing produced nothing. refreshSection reads
     * it, and removeSectionGroup removes items from it.
     */
    private HomePageResult homePageResult = null;
    /**
     * Counts the views added during one render. renderHomePage resets it and turns it into each
     * ViewBean's 1-based position.
     */
    private int itemIndex = 0;
    /**
     * One entry per rendered section, in page order. It is cleared at the start of each render,
     * and bindSections walks it.
     */
    private List<ViewBean> viewBeans = new ArrayList<>();
    /**
     * Passed to setRadianConfigure for each banner. The type "10" build sets it to false just
     * before loadBanner.
     */
    private boolean radianEnabled = false;
    private static final int ROW_ZERO = 0, ROW_ONE = 1;
    /**
     * Shared by the type "6" and "43" builds and reassigned on each build, so it points at the
     * inner layout of whichever of those sections was built last.
     */
    private LinearLayout sectionLayout;
    private View pageItemView;
    /**
     * Holds the most recent edit popup, so showEditBubble can dismiss an open one before showing
     * the next.
     */
    private HomeEditPopup bubbleDialog;
    private String userId;
    private String funcName;

    /**
     * Stores the two values that every loadHomePage call sends as Id and Func.
     */
    public FrgHomeInfoMationMoudle(String userId, String funcName) {
        this.userId = userId;
        this.funcName = funcName;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getSelectedIds is non-null, it supplies width at index 0 and height at index 1.
        // Otherwise the activity's screen size list is used, with the same index order.
        screenWidth = App.getInstance().getSelectedIds() != null ?
                App.getInstance().getSelectedIds().get(0) : CommonUtils.getScreenSizeList(getActivity()).get(0);
        screenHeight = App.getInstance().getSelectedIds() != null ?
                App.getInstance().getSelectedIds().get(1) : CommonUtils.getScreenSizeList(getActivity()).get(1);
        rootView = inflater.inflate(R.layout.frg_home_infomation_moudle, container, false);
        context = getActivity();
        // The anonymous subclass only supplies an empty initData, so the object can be created
        // here and used purely for inig calls.
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        // The model is scoped to this fragment, so every section helper given homeViewModel shares
        // the same LiveData instances.
        viewModelProvider = ViewModelProviders.of(this);
        homeViewModel = viewModelProvider.get(HomeViewModel.class);
        // Must run before loadHomePage, because the load's success callback renders into
        // sectionContainer and the refresh callbacks close refreshFrame.
        initViews();
        // The first load passes true, so on API 23 and higher bindSections runs right after the
        // render and asks the model for each section's data.
        loadHomePage(true);
        return rootView;
    }

    private void initViews() {
        sectionContainer = rootView.findViewById(R.id.home_view);
        scrollView = rootView.findViewById(com.yc.video.R.id.scrollView);
        // This fragment is registered as both scroll listener and scroll-end listener. Its
        // handlers at the end of the class receive the events.
        scrollView.setOnScrollChangedListner(this);
        scrollView.setScrollViewListener(this);

        refreshFrame = rootView.findViewById(R.id.rotate_header_web_view_frame);
        refreshFrame.setLastUpdateTimeRelateObject(this);
        // Connects the pull gesture to checkMenuUpdate. Each of that request's callbacks calls
        // refreshComplete, which ends the refresh that this handler starts.
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView,
                        header);
                // A refresh may start only when checkContentCanBePulledDown reports that the
                // scroll view cannot scroll further up, so pulling mid-page scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The menu-update request runs first, then a guess intent is started on the
                // hosting AtyBase, which requires the activity to be an AtyBase. The IM login runs
                // only while flagP is false.
                checkMenuUpdate();
                ((AtyBase) getActivity()).startGuessIntent("享生活下拉刷新", false);
                if (!App.getInstance().flagP) {
                    CircleImManager.loginIm(context);
                }
            }
        });

        // Horizontal drags are kept from starting a pull, so sideways swipes on banners do not
        // trigger a refresh.
        refreshFrame.disableWhenHorizontalMove(true);
        // The pull needs 1.7 resistance, and refresh triggers once the header is pulled 1.2 times
        // its height. The close durations are in milliseconds.
        refreshFrame.setResistance(1.7f);
        refreshFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshFrame.setDurationToClose(200);
        refreshFrame.setDurationToCloseHeader(1000);
        // With pullToRefresh false, refresh fires on release rather than during the drag.
        // keepHeaderWhenRefresh holds the header open until refreshComplete is called.
        refreshFrame.setPullToRefresh(false);
        refreshFrame.setKeepHeaderWhenRefresh(true);

        // The header reports its pull fraction to getCurrentPercent while the user drags.
        refreshFrame.getHeader().setCurrentPercent(this);
    }

    /**
     * 下拉刷新请求模块版本。
     */
    private void checkMenuUpdate() {
        AppContants.PullDownMenuKey[] keys = AppContants.PullDownMenuKey.values();
        String codes = "";
        for (AppContants.PullDownMenuKey key : keys) {
            if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) {
                codes += AppPrefs.getMenuCode(key.toString()) + ",";
            }
        }
        // Step "1" is logged before the request. Step "2" follows the response and step "3"
        // follows the local updates, so the three entries bracket the whole exchange.
        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "1", codes);
        RestCall.builder().setUrl(UrlConstants.checkRefreshUrl).addParam("Code", codes.isEmpty() ? "" : codes.substring(0, codes.length() - 1))
                .addParam("AccountId", App.getUserUid()).addParam("ModelNo", CommonUtils.getDeviceModel())
                .addParam("OsVer", CommonUtils.getOsVersion()).addParam("Type", "PullDown").addParam("PageType", "HomePage")
                .addParam("Func", "StartUp-CheckRefresh").setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String responseText) {
                // Called before any parsing, so the header closes whatever the body contains.
                refreshFrame.refreshComplete();
                String result = CommonUtils.parseResultText(responseText);
                Log.e("StartUp-CheckRefresh", result);
                MenuUpdate update = JSON.parseObject(CommonUtils.parseResultText(responseText), MenuUpdate.class);
                if (null != update) {
                    // Updates are applied only for isOk "1" with a non-null list. For isOk "0",
                    // the server's message is shown. Any other value changes nothing beyond
                    // closing the header.
                    if (update.getIsOk().equals("1") && update.getList() != null) {
                        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", result);
                        List<MenuUpdate.MenuUpdateItem> items = update.getList();
                        for (MenuUpdate.MenuUpdateItem item : items) {
                            // Each returned item stores its new update code and sets its menu flag
                            // to true. Every item whose code equals UrlChange also triggers a
                            // fresh fetchRequestUrl.
                            AppPrefs.putMenuCode(item.getItemCode(), item.getUpdateCode());
                            AppPrefs.putMenuBoolean(item.getItemCode(), true);
                            if (AppContants.MenuKey.UrlChange.toString().equals(item.getItemCode())) {
                                fetchRequestUrl();
                            }
                        }

                        // The Menu flag may have been set by this loop or left true by an earlier
                        // run. When it is true, the menu service starts with the PullDown extra.
                        if (AppPrefs.getMenuBoolean(AppContants.MenuKey.Menu.toString())) {
                            Intent intent = new Intent(context, IportalMenuIntentService.class).putExtra("PullDown", true);
                            context.startService(intent);
                        }
                        AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString());

                        // Reloads with refresh true, so the page is rebuilt and every section asks
                        // the model again.
                        loadHomePage(true);

                        IportalUploadService.launch(context);
                        // Rebuilds the code list from storage after the writes above, so log step
                        // "3" shows the codes as they now stand.
                        String updateCodes = "";
                        AppContants.PullDownMenuKey[] keys = AppContants.PullDownMenuKey.values();
                        for (AppContants.PullDownMenuKey key : keys) {
                            if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) {
                                updateCodes += AppPrefs.getMenuCode(key.toString()) + ",";
                            }
                        }
                        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "3", updateCodes);

                    } else if (update.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(context, update.getMsg());
                        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", result);
                    }
                }
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Error and failure also close the header, so a pull never leaves it stuck open.
                // Only the log detail differs between the two paths.
                refreshFrame.refreshComplete();
                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", errorMessage + "返回code==" + errorCode);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                refreshFrame.refreshComplete();
                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();
    }

    /**
     * EventBus subscriber. For each "63" or "62" name in the event, it schedules a reload of every
     * page section of that type 3000 ms later with refresh false. Other names are ignored, and a
     * repeated name schedules a repeated reload.
     */
    @Subscribe
    public void refreshSection(NamedStringList namedStringList) {
        for (String item : namedStringList.getItems()) {
            switch (item) {
                case "63":
                    // new Handler() binds to the Looper of the thread delivering the event, so the
                    // delayed runnable runs on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Returns quietly when no page has been parsed yet or the page has no
                            // sections, for example when the event arrives before the first load
                            // finishes.
                            if (homePageResult == null || homePageResult.getHomeFirstItems() == null ||
                                    homePageResult.getHomeFirstItems().size() <= 0) {
                                return;
                            }
                            for (HomeFirstItem item : homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("63")) {
                                    homeViewModel.loadNotice63(false, item.getFuncName());
                                }
                            }
                        }
                    }, 3000);
                    break;
                case "62":
                    // Mirrors the "63" branch, but reloads type "62" sections through loadEnjoy62.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (homePageResult == null || homePageResult.getHomeFirstItems() == null ||
                                    homePageResult.getHomeFirstItems().size() <= 0) {
                                return;
                            }
                            for (HomeFirstItem item : homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("62")) {
                                    homeViewModel.loadEnjoy62(false, item.getFuncName());
                                }
                            }
                        }
                    }, 3000);
                    break;
            }
        }
    }

    /**
     * Drops every observer this fragment owns on the banner LiveData before adding a new one. At
     * most one banner observer from this fragment stays attached, and it binds to the banner
     * passed in the latest call. Each emitted BannerListResult rebinds both the click handling and
     * the pages.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadBanner(MZBannerView bannerView, String functionName) {
        if (homeViewModel.getBannerLiveData().hasObservers()) {
            homeViewModel.getBannerLiveData().removeObservers(this);
        }
        homeViewModel.getBannerLiveData().observe(this, new Observer<BannerListResult>() {
            @Override
            public void onChanged(@Nullable BannerListResult result) {
                bindBannerClicks(bannerView, result);
            }
        });
    }

    /**
     * Posts Appframe-GetRequestUrl for the current account. Only a reply whose isOK is "1" is
     * stored, and it is stored as the whole parsed result text. Errors and failures are only
     * logged, so the stored value stays as it was.
     */
    private void fetchRequestUrl() {
        RestCall.builder().addParam("AccountId", App.getUserUid()).addParam("Func", "Appframe-GetRequestUrl").
                setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String result = CommonUtils.parseResultText(s);
                        APPRequestUrl appRequestUrl = JSON.parseObject(result, APPRequestUrl.class);
                        Log.e("Appframe-GetRequestUrl", result);
                        if (appRequestUrl != null && appRequestUrl.getIsOK().equals("1")) {
                            AppPrefs.setRequestUrl(context, result);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                AppLog.errorWithTag("AKDLog", "Appframe-GetRequestUrl请求异常-" + i + "-" + s);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.errorWithTag("AKDLog", "Appframe-GetRequestUrl请求失败");
            }
        }).createBytesCallback().post();
    }

    /**
     * Handles taps on a section header. It looks up the menu-guide row whose id equals the
     * header's link url and navigates with section 0 and an empty record argument.
     */
    private class FirstItemClickListener implements View.OnClickListener {
        private HomeFirstItem item;
        private String linkUrl;

        public FirstItemClickListener(HomeFirstItem item, String linkUrl) {
            this.item = item;
            this.linkUrl = linkUrl;
        }

        @Override
        public void onClick(View view) {
            OfflineDBHelper db = new OfflineDBHelper(context);
            GridViewItemInfo itemInfo = db.queryMenuGuideByMenuId(linkUrl);
            gridView.inig(itemInfo, context, 0, "");
        }
    }

    /**
     * Binds one HomeSecondItem to the section number sent on navigation. The section string must
     * be numeric, because openSectionItem parses it with Integer.valueOf.
     */
    private class SectionItemClickListener implements View.OnClickListener {
        HomeSecondItem item;
        String section;

        public SectionItemClickListener(HomeSecondItem item, String section) {
            this.item = item;
            this.section = section;
        }

        @Override
        public void onClick(View view) {
            openSectionItem(item, section);
        }
    }

    /**
     * Records the item's section id through setDeviceCode, then resolves the item's link url to a
     * menu-guide row. Nothing happens when no row is found. A row whose Android class is
     * AtyHomeModuleEdit gets "home-page" as the last inig argument, and every other row gets an
     * empty string.
     */
    private void openSectionItem(HomeSecondItem item, String section) {
        App.getInstance().setDeviceCode(item.getSectionId());
        OfflineDBHelper db = new OfflineDBHelper(context);
        GridViewItemInfo itemInfo = db.queryMenuGuideByMenuId(item.getLinkUrl());
        if (itemInfo != null) {
            if (TextUtils.equals(itemInfo.getAndroidClass(), "com.zentaria.iportal.aty.AtyHomeModuleEdit")) {
                gridView.inig(itemInfo, context, Integer.valueOf(section), "home-page");
            } else {
                gridView.inig(itemInfo, context, Integer.valueOf(section), "");
            }
        }
    }

    /**
     * The radian setting is applied before setPages. The factory creates one BannerViewHolder per
     * page, and the banner starts once the pages are set.
     */
    private void setBannerPages(MZBannerView banner, List<BannerDetail> dataList) {
        banner.setRadianConfigure(radianEnabled);
        banner.setPages(dataList, new ViewHolderFactory<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        banner.start();
    }

    /**
     * Static, so a holder keeps no reference to the fragment. createView inflates the page and
     * keeps its image view, and render later styles that same view, so render depends on
     * createView having run first.
     */
    private static class BannerViewHolder implements ItemRenderer<BannerDetail> {
        private RadiuImageView bannerImage;

        @Override
        public View createView(Context context) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.banner_item_new,
                    null);
            bannerImage = itemView.findViewById(R.id.banner_image);
            return itemView;
        }

        @Override
        public void render(Context context, int i, BannerDetail detail) {
            // All four corners get the same 10 dp radius before the picture loads.
            bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context, 10));
            bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context, 10));
            bannerImage.setRightTopRadius(CommonUtils.dpToPx(context, 10));
            bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context, 10));
            ImageLoader2.getInstance().loadContext(context, detail.getPicUrl(), bannerImage);
        }
    }

    /**
     * Chooses the layout and helper for one section by its sectionType string. Types "2", "6" and
     * "10" always inflate a new view. The other types reuse the passed view when it is non-null.
     * renderHomePage passes null, so every type inflates. An unknown type returns the passed view
     * unchanged, which is null from renderHomePage and makes the caller skip the section. Data for
     * most types is requested later by bindSections.
     */
    private View createSectionView(View sectionView, HomeFirstItem firstItem) {
        if (firstItem.getSectionType().equals("2")) {
            // Only inflated here. Its header, texts, images and clicks are filled by bindSections.
            sectionView = LayoutInflater.from(context).inflate(R.layout.five_image_view, sectionContainer, false);
        } else if (firstItem.getSectionType().equals("6")) {
            // Type "6" nests three layouts. The outer frame holds ly_parent, which receives an
            // optional header, a 1 dp divider and the image grid, in that order.
            pageItemView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6_p, sectionContainer, false);
            sectionLayout = pageItemView.findViewById(R.id.ly_parent);
            View contentView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, sectionContainer, false);
            View headerView = LayoutInflater.from(context).inflate(R.layout.home_one_img_item, sectionContainer, false);
            ImageView editView = pageItemView.findViewById(R.id.img_edit);
            headerView.setVisibility(View.VISIBLE);
            int widthValue = 0;
            // The grid width depends on hasBackground. "1" adds a rounded background with 15 dp
            // side padding and subtracts 46 dp. "2" adds the background without padding and
            // subtracts 20 dp. Any other value keeps no background and subtracts 20 dp. For
            // example, with screenWidth 1080 and a dpToPx(46) of 138, widthValue is 942.
            if (TextUtils.equals(firstItem.getHasBackground(), "1")) {
                sectionLayout.setBackgroundResource(R.drawable.home_round_bg);
                sectionLayout.setPadding(CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 20),
                        CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 20));
                widthValue = screenWidth - CommonUtils.dpToPx(context, 46);
            } else if (TextUtils.equals(firstItem.getHasBackground(), "2")) {
                sectionLayout.setBackgroundResource(R.drawable.home_round_bg);
                widthValue = screenWidth - CommonUtils.dpToPx(context, 20);
            } else {
                widthValue = screenWidth - CommonUtils.dpToPx(context, 20);
            }
            // A header and its divider appear only when picUrl is non-empty. The divider spans the
            // width less 10 dp on each side.
            if (!TextUtils.isEmpty(firstItem.getPicUrl())) {
                bindSectionHeader(headerView, firstItem);
                sectionLayout.addView(headerView);
                //分割线
                View lineView = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 1));
                layoutParams.leftMargin = CommonUtils.dpToPx(context, 10);
                layoutParams.rightMargin = CommonUtils.dpToPx(context, 10);
                lineView.setBackgroundColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.detail_bgColor));
                sectionLayout.addView(lineView, layoutParams);
            }
            if (firstItem.getHomeSecondItems() != null && firstItem.getHomeSecondItems().size() > 0) {
                // The frame's edit button is used only when there is no header picture. When a
                // header is shown, bindSectionHeader wires the header's own edit button and the
                // frame's button is hidden.
                if (TextUtils.isEmpty(firstItem.getPicUrl())) {
                    bindEditButton(editView, firstItem);
                } else {
                    editView.setVisibility(View.GONE);
                }
                LinearLayout contentLayout = contentView.findViewById(R.id.ly_content);
                // The row count is read from the first child item only. An empty value means 0
                // rows and an empty grid, and a non-numeric value makes Integer.valueOf throw
                // NumberFormatException.
                int rowNum = Integer.valueOf(!TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0)
                        .getRowNum()) ? (firstItem.getHomeSecondItems().get(0).getRowNum()) : "0");
                // Builds rows 1 to rowNum. Each row collects, in list order, the items whose
                // placeType equals the row number as text. An item whose placeType matches no row
                // number is never shown.
                for (int i = 1; i <= rowNum; i++) {
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (HomeSecondItem item : firstItem.getHomeSecondItems()) {
                        if (item.getPlaceType().equals("" + i)) {
                            ImageView imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Width is widthValue times widthScale, and height is that width times
                            // imgScale, each truncated to int. For example, widthValue 942,
                            // widthScale 0.5 and imgScale 0.6 give 471 by 282.
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) (widthValue * Float.parseFloat(item.getWidthScale())),
                                    (int) (widthValue * Float.parseFloat(item.getWidthScale()) * Float.valueOf(item.getImgScale()))));
                            // A lone image gets corners of radius 10 through loadRoundedCorners.
                            // Images in a multi-item grid use loadResourceCache.
                            if (firstItem.getHomeSecondItems().size() == 1) {
                                ImageLoader2.getInstance().loadRoundedCorners(context, item.getPicUrl(), imageView, 10);
                            } else {
                                ImageLoader2.getInstance().loadResourceCache(context, item.getPicUrl(), imageView);
                            }
                            imageView.setOnClickListener(new SectionItemClickListener(item, "6"));
                            rowLayout.addView(imageView);
                        }
                    }
                    contentLayout.addView(rowLayout);
                }
            }
            // The returned view is the outer frame. The grid is appended last, after any header
            // and divider.
            sectionView = pageItemView;
            sectionLayout.addView(contentView);
        } else if (firstItem.getSectionType().equals("10")) {
            sectionId = firstItem.getSectionId();
            sectionView = LayoutInflater.from(context).inflate(R.layout.home_banner, sectionContainer, false);
            MZBannerView banner = sectionView.findViewById(R.id.banner);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) banner.getLayoutParams();
            // The banner height keeps a 380:1000 ratio to the width less 30 dp. For example, 1080
            // minus a 90 px margin gives 990, and 990 / 1000 * 380 = 376.2, stored as 376. The
            // cast requires the banner's parent in home_banner to be a FrameLayout.
            layoutParams2.height = (int) ((screenWidth - CommonUtils.dpToPx(context, 30)) / 1000.00 * 380);
            // Reset before loadBanner so the pages of this banner are set up without radian.
            radianEnabled = false;
            loadBanner(banner, firstItem.getFuncName());
        } else if (firstItem.getSectionType().equals("41")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.pocekt_assistant_new, sectionContainer, false);
            }
            // The helper takes over the inflated view and observes the model. Its header and data
            // request come later from bindSections.
            new KouDaiZhuShouManagerNew(getActivity(), homeViewModel, gridView, firstItem).observeData(sectionView);
        } else if (firstItem.getSectionType().equals("43")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.frghome_type_43, sectionContainer, false);
            }
            // ly_parent holds the image grid and is shown only when there are child items. The
            // header shows by default and is hidden when the title is empty.
            sectionLayout = sectionView.findViewById(R.id.ly_parent);
            boolean contentVisible = false;
            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                // picUrl carries "header picture,course picture"
                String[] strings = firstItem.getPicUrl().split(",");
                // Only a value with exactly two parts binds the header. The item's picUrl is
                // replaced by its first part, so a later build from the same object finds one part
                // and neither loads the course picture nor binds the header.
                if (strings.length == 2) {
                    ImageView courseImage = sectionView.findViewById(R.id.img_course_pic);
                    ImageLoader2.getInstance().loadContext(context, strings[1], courseImage);
                    firstItem.setPicUrl(strings[0]);
                    bindSectionHeader(headerView, firstItem);
                }
            }
            if (firstItem.getHomeSecondItems() != null && firstItem.getHomeSecondItems().size() > 0) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, sectionContainer, false);
                LinearLayout contentLayout = contentView.findViewById(R.id.ly_content);
                int rowNum = Integer.valueOf(!TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0)
                        .getRowNum()) ? (firstItem.getHomeSecondItems().get(0).getRowNum()) : "0");
                // A single image spans the width less 16 dp, and several images share the width
                // less 46 dp. Rows and sizes then follow the same rules as the type "6" grid.
                int widthValue = firstItem.getHomeSecondItems().size() == 1 ?
                        screenWidth - CommonUtils.dpToPx(context, 16) :
                        screenWidth - CommonUtils.dpToPx(context, 46);
                for (int i = 1; i <= rowNum; i++) {
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (HomeSecondItem item : firstItem.getHomeSecondItems()) {
                        if (item.getPlaceType().equals("" + i)) {
                            ImageView imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) (widthValue * Float.parseFloat(item.getWidthScale())),
                                    (int) (widthValue * Float.parseFloat(item.getWidthScale()) * Float.valueOf(item.getImgScale()))));
                            if (firstItem.getHomeSecondItems().size() == 1) {
                                ImageLoader2.getInstance().loadRoundedCorners(context, item.getPicUrl(), imageView, 10);
                            } else {
                                ImageLoader2.getInstance().loadResourceCache(context, item.getPicUrl(), imageView);
                            }
                            imageView.setOnClickListener(new SectionItemClickListener(item, "6"));
                            rowLayout.addView(imageView);
                        }
                    }
                    contentLayout.addView(rowLayout);
                }
                // contentVisible records whether the grid is shown and is passed to
                // HomeACourseManager.bindViews, together with the section view.
                sectionLayout.addView(contentView);
                sectionLayout.setVisibility(View.VISIBLE);
                contentVisible = true;
            } else {
                sectionLayout.setVisibility(View.GONE);
            }
            HomeACourseManager m = new HomeACourseManager(getActivity(), homeViewModel, firstItem, gridView);
            m.bindViews(sectionView, contentVisible);
        } else if (firstItem.getSectionType().equals("51")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.home_banner_center, sectionContainer, false);
            }
            // The helper builds type "51" entirely. No header is handled here, and loadAdvertising
            // in bindSections supplies its data.
            HomeBannerManager m = new HomeBannerManager(getActivity(), homeViewModel, firstItem, gridView);
            m.initView(sectionView);
        } else if (firstItem.getSectionType().equals("55")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.home_banner_video, sectionContainer, false);
            }
            // Types "55" to "60" and "65" share this header rule. The header is made visible,
            // hidden again when the title is empty, and otherwise filled by bindSectionHeader
            // before the helper binds the view.
            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                bindSectionHeader(headerView, firstItem);
            }
            HomeNoticeBanner m = new HomeNoticeBanner(getActivity(), homeViewModel, firstItem, gridView);
            m.initView(sectionView);
        } else if (firstItem.getSectionType().equals("56")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_sanhua, sectionContainer, false);
            }
            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                bindSectionHeader(headerView, firstItem);
            }
            SanhuaPanel sanhuaPanel = new SanhuaPanel(getActivity(), homeViewModel, gridView, firstItem);
            sanhuaPanel.bind(sectionView);
        } else if (firstItem.getSectionType().equals("57")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.notice_57, sectionContainer, false);
            }
            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                bindSectionHeader(headerView, firstItem);
            }
            Notice57Manager notice57 = new Notice57Manager(getActivity(), homeViewModel, gridView, firstItem);
            notice57.bindView(sectionView);
        } else if (firstItem.getSectionType().equals("58")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_yaodai58, sectionContainer, false);
            }
            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                bindSectionHeader(headerView, firstItem);
            }
            new MessageFlipperManager(getActivity(), homeViewModel, gridView, firstItem).setupView(sectionView);
        } else if (firstItem.getSectionType().equals("59")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_59, sectionContainer, false);
            }
            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                bindSectionHeader(headerView, firstItem);
            }
            HomeBannerView m = new HomeBannerView(getActivity(), homeViewModel, gridView, firstItem);
            m.bindView(sectionView);
        } else if (firstItem.getSectionType().equals("60")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.notice_60, sectionContainer, false);
            }

            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                bindSectionHeader(headerView, firstItem);
            }

            Notice60Manager notice60 = new Notice60Manager(getActivity(), homeViewModel, gridView, firstItem);
            notice60.initView(sectionView);
        } else if (firstItem.getSectionType().equals("61")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.notice_61, sectionContainer, false);
            }
            // Types "61" to "64", "66" and "67" leave all header handling to their helpers. This
            // method only inflates the view and hands it over.
            HomeNotice61Manager n = new HomeNotice61Manager(getActivity(), homeViewModel, firstItem, gridView);
            n.observe(sectionView);
        } else if (firstItem.getSectionType().equals("62")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_62, sectionContainer, false);
            }
            HomeEnjoyHolder m = new HomeEnjoyHolder(getActivity(), homeViewModel, firstItem, gridView);
            m.bindViews(sectionView);
        } else if (firstItem.getSectionType().equals("63")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_63, sectionContainer, false);
            }
            Notice63Manager notice63 = new Notice63Manager(getActivity(), homeViewModel, gridView, firstItem);
            notice63.initView(sectionView);
        } else if (firstItem.getSectionType().equals("64")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_64, sectionContainer, false);
            }
            Notice64Manager notice64 = new Notice64Manager(getActivity(), homeViewModel, gridView, firstItem);
            notice64.initView(sectionView);
        } else if (firstItem.getSectionType().equals("65")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.notice_65, sectionContainer, false);
            }
            View headerView = sectionView.findViewById(R.id.include);
            headerView.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                headerView.setVisibility(View.GONE);
            } else {
                bindSectionHeader(headerView, firstItem);
            }
            Notice65Manager notice65 = new Notice65Manager(getActivity(), homeViewModel, gridView, firstItem);
            notice65.setupView(sectionView);
        } else if (firstItem.getSectionType().equals("66")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_66, sectionContainer, false);
            }
            ZhaoMu66Manager m = new ZhaoMu66Manager(getActivity(), homeViewModel, gridView, firstItem);
            m.observeChannels(sectionView);
        } else if (firstItem.getSectionType().equals("67")) {
            if (sectionView == null) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.view_67, sectionContainer, false);
            }
            BannerHolder m = new BannerHolder(getActivity(), homeViewModel, gridView, firstItem);
            m.observeBanner(sectionView);
        }
        return sectionView;
    }

    /**
     * Page clicks index result.getList() by position, so they rely on the same list being passed
     * to setBannerPages below. An isCount of "1" starts a count task alongside the click's own
     * action. Type "1" makes the page unclickable, type "2" opens a web view, and type "3" either
     * navigates through the menu guide or runs a server call.
     */
    private void bindBannerClicks(MZBannerView banner, BannerListResult result) {
        banner.setBannerPageClickListener(new MZBannerView.BannerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BannerDetail item = result.getList().get(position);
                if (item.getIsCount().equals("1")) {
                    new BannerCountTask().execute(item.getId());
                }
                if (item.getType().equals("1")) {
                    view.setClickable(false);
                } else if (item.getType().equals("2")) {
                    view.setClickable(true);
                    // The web view receives a GridViewItemInfo with flag 1, section type "10", the
                    // link as its URL and the banner's data id. The share fields are copied only
                    // when share is non-null.
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName("公告详情");
                    itemInfo.setWebURL(item.getLinkUrl());
                    itemInfo.setSectionType("10");
                    itemInfo.setSectionId(item.getDataId());

                    if (item.getShare() != null) {
                        itemInfo.setShare(item.getShare());
                        itemInfo.setShareType(item.getShareType());
                        itemInfo.setShareDes(item.getShareDes());
                        itemInfo.setShareIcon(item.getShareIcon());
                        itemInfo.setShareTitle(item.getShareTitle());
                    }

                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                } else if (item.getType().equals("3")) {
                    // When isJumpin is "1", the click records the sectionId of the last built type
                    // "10" section and navigates by the link url, with the banner key as the
                    // record argument. When isJumpin is "0", the banner's function and return
                    // names go to BannerClickTask. Any other value does nothing.
                    if (item.getIsJumpin().equals("1")) {
                        App.getInstance().setDeviceCode(sectionId);
                        view.setClickable(true);
                        String linkUrl = item.getLinkUrl();
                        String useRecord = item.getKey();
                        OfflineDBHelper db = new OfflineDBHelper(context);
                        GridViewItemInfo itemInfo = db.queryMenuGuideByMenuId(linkUrl);
                        gridView.inig(itemInfo, context, 0, useRecord);
                    } else if (item.getIsJumpin().equals("0")) {
                        new BannerClickTask(view).execute(item.getFunctionName(), item.getFunReturnName());
                    }
                }
            }
        });
        setBannerPages(banner, result.getList());
    }

    /**
     * Runs requestCommonResult off the main thread with the function name and return-name
     * arguments, in that order. The dialog is shown back on the main thread. The view is kept so
     * the page can be made clickable again afterwards.
     */
    public class BannerClickTask extends AsyncTask<String, Integer, CommonResult> {
        View view;

        public BannerClickTask(View view) {
            this.view = view;
        }

        @Override
        protected CommonResult doInBackground(String... strings) {
            CommonResult result = new CommonResult();
            ResponseParser parser = new ResponseParser();
            result = parser.requestCommonResult(strings[0], strings[1]);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            super.onPostExecute(commonResult);
            // A null result shows the network-error toast. isOk "0" shows an AwardDialog in mode
            // 0, and "1" or "2" show it in mode 1. Other values show nothing and leave the page's
            // clickable state unchanged.
            if (commonResult == null) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            } else {
                if (commonResult.getIsOk().equals("0")) {
                    AwardDialog bannerDialog = new AwardDialog(context, commonResult.getMsg(), 0);
                    bannerDialog.show();
                    view.setClickable(true);
                } else if (commonResult.getIsOk().equals("1") || commonResult.getIsOk().equals("2")) {
                    AwardDialog bannerDialog = new AwardDialog(context, commonResult.getMsg(), 1);
                    bannerDialog.show();
                    view.setClickable(true);
                }
            }
        }
    }

    /**
     * Reports one banner view. The count URL takes the encoded user id, the banner id, the encoded
     * device id and an empty fourth argument. The response is only logged, exceptions are only
     * printed, and the task always returns null.
     */
    class BannerCountTask extends AsyncTask<String, Integer, CommonResult> {
        private CountDownTimer logCountDownTimer;

        @Override
        protected CommonResult doInBackground(String... strings) {
            CommonResult result = null;
            try {
                UrlConstants urlConstants = new UrlConstants();
                String url = String.format(urlConstants.bannerCountUrl, URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(context))),
                        strings[0], URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "");
                ResponseParser parser = new ResponseParser();
                String responseText = parser.requestRaw(url);
                AppLog.debugTagged(getClass(), responseText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts a 600,000 ms timer that ticks every 1,000 ms. If the request is still running
            // when the timer ends, onFinish cancels the task without interrupting it. Because
            // AsyncTask then calls onCancelled instead of onPostExecute, the timer is stopped
            // early only when the request finishes first.
            logCountDownTimer = new LogCountDownTimer(10 * 60 * 1000, 1000);
            logCountDownTimer.start();
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            super.onPostExecute(commonResult);
            if (logCountDownTimer != null) {
                logCountDownTimer.cancel();
            }
        }

        class LogCountDownTimer extends CountDownTimer {
            public LogCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                BannerCountTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs whole seconds remaining. For example, 599,400 ms left logs 599.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(LogCountDownTimer.class, "left time : " + leftTime);
            }
        }
    }

    /**
     * Fills a shared header layout from a HomeFirstItem. The icon and the subtitle text are shown
     * except for section type "15". The edit button follows hasShowEdit, a tap navigates only when
     * linkUrl is non-empty, and the right-hand image is always hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindSectionHeader(View headerView, final HomeFirstItem firstItem) {
        TextView titleText = headerView.findViewById(R.id.tv_new_title);
        ImageView imageView = headerView.findViewById(R.id.img_one);
        ImageView imageView2 = headerView.findViewById(R.id.img_one_right);
        ImageView imageMore = headerView.findViewById(R.id.img_more);
        ImageView editText = headerView.findViewById(R.id.img_edit);
        TextView moreText = headerView.findViewById(R.id.tv_more);
        LinearLayout moreLayout = headerView.findViewById(R.id.ly_more);
        titleText.setText(firstItem.getTitle());
        if (imageMore != null) {
            if (!TextUtils.isEmpty(firstItem.getTitleIcon()) && !firstItem.getSectionType().equals("15")) {
                imageMore.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadContext(context, firstItem.getTitleIcon(), imageMore);
            } else {
                imageMore.setVisibility(View.GONE);
            }
        }
        if (moreText != null && !firstItem.getSectionType().equals("15")) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(firstItem.getSubTitle());
            // The section's title color and Android font size are applied, with the view's current
            // color and text size passed as the second arguments.
            moreText.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getTitleColor(),
                    moreText.getCurrentTextColor()));
            moreText.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getAndroidFontSize(),
                    moreText.getTextSize()));
        } else {
            moreText.setVisibility(View.GONE);
        }
        bindEditButton(editText, firstItem);
        if (!TextUtils.isEmpty(firstItem.getLinkUrl())) {
            headerView.setOnClickListener(new FirstItemClickListener(firstItem, firstItem.getLinkUrl()));
        }

        imageView2.setVisibility(View.GONE);
    }

    /**
     * hasShowEdit "1" shows the button and opens the edit bubble on tap. Any other value hides it.
     * The header, the type "6" frame and the type "10" banner all route through here.
     */
    private void bindEditButton(ImageView editView, HomeFirstItem firstItem) {
        if (firstItem.getHasShowEdit().equals("1")) {
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEditBubble(editView, firstItem);
                }
            });
        } else {
            editView.setVisibility(View.GONE);
        }
    }

    private void showEditBubble(ImageView editView, HomeFirstItem firstItem) {
        // Does nothing when the item has no list3 entries, so a tap on such an edit button opens
        // nothing.
        if (firstItem.getList3() == null || firstItem.getList3().size() <= 0) {
            return;
        }
        // Dismisses any popup that is still showing, so at most one edit popup is visible at a
        // time.
        if (bubbleDialog != null && bubbleDialog.isShowing()) {
            bubbleDialog.dismiss();
        }
        // The bubble has a 5 dp pointer and a 5 dp corner radius, with no padding or border. The
        // popup reports the chosen group to onSelect on this fragment.
        BubbleLayout bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setLookLength(CommonUtils.dpToPx(context, 5));
        bubbleLayout.setLookWidth(CommonUtils.dpToPx(context, 5));
        bubbleLayout.setBubbleRadius(CommonUtils.dpToPx(context, 5));
        bubbleLayout.setBubblePadding(0);
        bubbleLayout.setBubbleBorderSize(0);
        bubbleLayout.setBubbleBorderColor(com.zentaria.dallas_mo.R.color.transparent);
        bubbleDialog = new HomeEditPopup(getActivity(), firstItem, "home-page");
        bubbleDialog.setOnEditSelectListener(this);

        int[] location = new int[2];
        editView.getLocationOnScreen(location);
        // show below the button near the top of the screen, above it otherwise
        if (location[1] < 370) {
            bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM).
                    setClickedView(editView).setBubbleLayout(bubbleLayout).show();
        } else {
            bubbleDialog.setPosition(BubbleDialog.Position.TOP).
                    setClickedView(editView).setBubbleLayout(bubbleLayout).show();
        }
    }

    /**
     * Hides, rather than removes, every child whose tagged item has the given group id. Because
     * hiding leaves the child count and indices unchanged, the loop checks every child. Each match
     * is also dropped from homePageResult, so refreshSection no longer reloads it, and the stored
     * HomePage menu value is cleared.
     */
    private void removeSectionGroup(String groupId) {
        for (int i = 0; i < sectionContainer.getChildCount(); i++) {
            View ownerView = sectionContainer.getChildAt(i);
            HomeFirstItem firstItem = (HomeFirstItem) ownerView.getTag();
            if (firstItem != null && firstItem.getGroupId().equals(groupId)) {
                ownerView.setVisibility(View.GONE);
                if (homePageResult != null && homePageResult.getHomeFirstItems() != null &&
                        homePageResult.getHomeFirstItems().size() > 0) {
                    homePageResult.getHomeFirstItems().remove(firstItem);
                }
                AppPrefs.putMenuValue(AppContants.MenuKey.HomePage.toString(), "");
            }
        }
    }

    /**
     * Second pass after renderHomePage, walking viewBeans in page order and reading each section's
     * item back from its view tag. Type "2" is filled directly. Most other types call a model
     * loader with the refresh flag, and the helpers bound in createSectionView react to the
     * results.
     */
    private void bindSections(boolean refresh) {
        for (ViewBean viewBean : viewBeans) {
            View prototypeView = viewBean.getView();
            HomeFirstItem firstItem = (HomeFirstItem) prototypeView.getTag();

            if (firstItem.getSectionType().equals("2")) {
                View headerView = prototypeView.findViewById(R.id.include);
                headerView.setVisibility(View.VISIBLE);
                if (firstItem.getTitle().isEmpty()) {
                    headerView.setVisibility(View.GONE);
                    View lineView = prototypeView.findViewById(R.id.view1);
                    lineView.setVisibility(View.GONE);
                } else {
                    bindSectionHeader(headerView, firstItem);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = CommonUtils.dpToPx(context, 10);
                layoutParams.rightMargin = CommonUtils.dpToPx(context, 10);

                RelativeLayout rl_first = prototypeView.findViewById(R.id.rl_first);
                RelativeLayout rl_second = prototypeView.findViewById(R.id.rl_second);
                RelativeLayout rl_third = prototypeView.findViewById(R.id.rl_third);
                RelativeLayout rl_fourth = prototypeView.findViewById(R.id.rl_fourth);

                // The slot height keeps a 160:375 ratio to half the screen width. For example,
                // screenWidth 1080 gives 540, and 540 / 375 * 160 = 230.4, stored as 230.
                int height = screenWidth / 2;
                int maxheight = (int) (height / (double) 375 * (double) 160);

                // The same params object is set on all four slots, so they share the height, and a
                // later change to one slot's params applies to all four.
                LinearLayout.LayoutParams rlparms = (LinearLayout.LayoutParams) rl_first.getLayoutParams();
                rlparms.height = maxheight;
                rl_second.setLayoutParams(rlparms);
                rl_third.setLayoutParams(rlparms);
                rl_fourth.setLayoutParams(rlparms);

                rl_first.setOnClickListener(new SectionItemClickListener(firstItem.getHomeSecondItems().get(0), "2"));
                rl_second.setOnClickListener(new SectionItemClickListener(firstItem.getHomeSecondItems().get(1), "2"));
                rl_third.setOnClickListener(new SectionItemClickListener(firstItem.getHomeSecondItems().get(2), "2"));
                rl_fourth.setOnClickListener(new SectionItemClickListener(firstItem.getHomeSecondItems().get(3), "2"));
                TextView tv_first = prototypeView.findViewById(R.id.tv_first);
                TextView tv_second = prototypeView.findViewById(R.id.tv_second);
                TextView tv_third = prototypeView.findViewById(R.id.tv_third);
                TextView tv_fourth = prototypeView.findViewById(R.id.tv_fourth);
                TextView tv_fifth = prototypeView.findViewById(R.id.tv_fifth);

                // tv_first's params get width 140 and are then set on tv_third, so the two share
                // them. The vertical offset is half the slot height less an eighth. For maxheight
                // 230, that is 115 - 28 = 87, and for screenWidth 1080 the side margin screenWidth
                // / 9 is 120.
                RelativeLayout.LayoutParams tv_params = (RelativeLayout.LayoutParams) tv_first.getLayoutParams();
                tv_params.width = 140;
                tv_first.setGravity(Gravity.RIGHT);
                tv_third.setGravity(Gravity.RIGHT);
                int marint = maxheight / 2 - maxheight / 8;

                tv_params.setMargins(0, marint, screenWidth / 9, 0);
                tv_third.setLayoutParams(tv_params);

                // tv_fourth shares tv_second's params, which have the same vertical offset and a
                // left margin of screenWidth / 9.
                RelativeLayout.LayoutParams tv_params2 = (RelativeLayout.LayoutParams) tv_second.getLayoutParams();
                tv_params2.setMargins(screenWidth / 9, marint, 0, 0);
                tv_fourth.setLayoutParams(tv_params2);

                tv_first.setText(firstItem.getHomeSecondItems().get(0).getTitle());
                tv_second.setText(firstItem.getHomeSecondItems().get(1).getTitle());
                tv_third.setText(firstItem.getHomeSecondItems().get(2).getTitle());
                tv_fourth.setText(firstItem.getHomeSecondItems().get(3).getTitle());
                tv_fifth.setText(firstItem.getHomeSecondItems().get(4).getTitle());
                tv_first.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getHomeSecondItems().get(0).getTitleColor(),
                        tv_first.getCurrentTextColor()));
                tv_second.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getHomeSecondItems().get(1).getTitleColor(),
                        tv_second.getCurrentTextColor()));
                tv_third.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getHomeSecondItems().get(2).getTitleColor(),
                        tv_third.getCurrentTextColor()));
                tv_fourth.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getHomeSecondItems().get(3).getTitleColor(),
                        tv_fourth.getCurrentTextColor()));
                tv_fifth.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getHomeSecondItems().get(4).getTitleColor(),
                        tv_fifth.getCurrentTextColor()));
                tv_first.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getHomeSecondItems().get(0).getAndroidTitleFontSize(),
                        tv_first.getTextSize()));
                tv_second.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getHomeSecondItems().get(1).getAndroidTitleFontSize(),
                        tv_second.getTextSize()));
                tv_third.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getHomeSecondItems().get(2).getAndroidTitleFontSize(),
                        tv_third.getTextSize()));
                tv_fourth.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getHomeSecondItems().get(3).getAndroidTitleFontSize(),
                        tv_fourth.getTextSize()));
                tv_fifth.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getHomeSecondItems().get(4).getAndroidTitleFontSize(),
                        tv_fifth.getTextSize()));
                ImageView img_first = prototypeView.findViewById(R.id.img_first);
                ImageView img_second = prototypeView.findViewById(R.id.img_second);
                ImageView img_third = prototypeView.findViewById(R.id.img_third);
                ImageView img_fourth = prototypeView.findViewById(R.id.img_fourth);
                ImageView img_fifth = prototypeView.findViewById(R.id.img_fifth);

                ImageLoader2.getInstance().loadContext(context, firstItem.getHomeSecondItems().get(0).getPicUrl(), img_first);
                ImageLoader2.getInstance().loadContext(context, firstItem.getHomeSecondItems().get(1).getPicUrl(), img_second);
                ImageLoader2.getInstance().loadContext(context, firstItem.getHomeSecondItems().get(2).getPicUrl(), img_third);
                ImageLoader2.getInstance().loadContext(context, firstItem.getHomeSecondItems().get(3).getPicUrl(), img_fourth);
                ImageLoader2.getInstance().loadContext(context, firstItem.getHomeSecondItems().get(4).getPicUrl(), img_fifth);

                // The fifth image becomes a square of screenWidth / 5, for example 216 for 1080.
                // Its existing params object is changed in place.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) img_fifth.getLayoutParams();
                params2.width = screenWidth / 5;
                params2.height = screenWidth / 5;

                img_fifth.setOnClickListener(new SectionItemClickListener(firstItem.getHomeSecondItems().get(4), "2"));

            } else if (firstItem.getSectionType().equals("10")) {
                ImageView imageEdit = prototypeView.findViewById(R.id.img_edit);
                // Only the edit button is bound here. loadNotice feeds the banner LiveData that
                // the observer from loadBanner turns into pages.
                bindEditButton(imageEdit, firstItem);
                homeViewModel.loadNotice(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("41")) {
                View headerView = prototypeView.findViewById(R.id.include);
                headerView.setVisibility(View.VISIBLE);
                if (firstItem.getTitle().isEmpty()) {
                    headerView.setVisibility(View.GONE);

                } else {
                    bindSectionHeader(headerView, firstItem);
                }
                homeViewModel.loadPocketAssistantNew(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("43")) {
                // Type "43" passes current network availability as the first argument instead of
                // the refresh flag.
                homeViewModel.loadClassRoomAlt(NetworkUtils.isNetworkAvailable(context), firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("51")) {
                homeViewModel.loadAdvertising(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("55")) {
                // When funcName lists several names, only the first is used. For example, "a,b"
                // loads "a". Type "57" below follows the same rule.
                if (firstItem.getFuncName().contains(",")) {
                    String[] strings = firstItem.getFuncName().split(",");
                    homeViewModel.loadNotice55(refresh, strings[0]);
                } else {
                    homeViewModel.loadNotice55(refresh, firstItem.getFuncName());
                }
            } else if (firstItem.getSectionType().equals("56")) {
                homeViewModel.loadSanhuaE(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("57")) {
                if (firstItem.getFuncName().contains(",")) {
                    String[] strings = firstItem.getFuncName().split(",");
                    homeViewModel.loadNotice57(refresh, strings[0]);
                } else {
                    homeViewModel.loadNotice57(refresh, firstItem.getFuncName());
                }
            } else if (firstItem.getSectionType().equals("58")) {
                homeViewModel.loadYaodai58(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("59")) {
                homeViewModel.loadYaodai58Alt(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("60")) {
                // nothing to load for this section here
            } else if (firstItem.getSectionType().equals("61")) {
                homeViewModel.loadNotice61(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("62")) {
                homeViewModel.loadEnjoy62(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("63")) {
                homeViewModel.loadNotice63(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("64")) {
                homeViewModel.loadNotice64(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("65")) {
                homeViewModel.loadNotice65(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("66")) {
                homeViewModel.loadModule66(refresh, firstItem.getFuncName());
            } else if (firstItem.getSectionType().equals("67")) {
                homeViewModel.loadModule67(refresh, firstItem.getFuncName());
            }
        }
    }

    /**
     * Rebuilds the page from scratch. It clears the container and viewBeans and resets the
     * position counter, so a null or empty page leaves the screen empty.
     */
    private void renderHomePage(final HomePageResult pageData) {
        sectionContainer.removeAllViews();
        viewBeans.clear();
        itemIndex = 0;

        if (pageData != null && !ListUtils.isEmpty(pageData.getHomeFirstItems())) {
            for (final HomeFirstItem firstItem : pageData.getHomeFirstItems()) {
                View baseView = createSectionView(null, firstItem);

                if (baseView != null) {
                    baseView.setTag(firstItem);
                    // The cast holds because every section view is inflated with sectionContainer,
                    // a LinearLayout, as its parent. The top margin is S9ID parsed as an integer,
                    // with an empty value giving 0 and a non-numeric value throwing
                    // NumberFormatException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseView.getLayoutParams();
                    layoutParams.topMargin = TextUtils.isEmpty(firstItem.getS9ID()) ? 0 : Integer.valueOf(firstItem.getS9ID());

                    // Compares the count of views added so far with the last index. With four
                    // sections all built, the fourth sees itemIndex 3 and gets the 50 bottom
                    // margin. When an earlier section was skipped, no section matches.
                    if (pageData.getHomeFirstItems().size() > 0 && (itemIndex == pageData.getHomeFirstItems().size() - 1)) {
                        layoutParams.bottomMargin = 50;
                    }

                    sectionContainer.addView(baseView);
                    // The pre-increment makes positions 1-based, so the first section is recorded
                    // as "1".
                    ViewBean viewBean = new ViewBean(baseView, firstItem.getSectionId(), "" + (++itemIndex));
                    viewBeans.add(viewBean);
                }
            }
        }
    }

    /**
     * Sends the account, the app version without "V" (for example "V2.3.1" becomes "2.3.1"), empty
     * DeviceNum and Lang, and the constructor's userId and funcName. The stored HomePage flag is
     * set to false after a non-empty reply and to true after an error or failure.
     */
    private void loadHomePage(final boolean refresh) {
        AppLog.debug("Tabbar-GetHomePage" + "--" + userId + "--" + funcName);
        RestCall.builder().addParam("AccountId", App.getUserUid()).addParam("AppVersion", CommonUtils.getVersionName(App.getContext()).replace("V", ""))
                .addParam("DeviceNum", "")
                .addParam("Lang", "")
                .addParam("Id", userId)
                .addParam("Func", funcName).setSuccessCallback(s -> {
            // A null or empty reply is ignored entirely, and the current page stays on screen.
            if (s != null && !s.equals("")) {
                AppLog.debug("Tabbar-GetHomePage" + "--" + CommonUtils.parseResultText(s));
                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), false);
                // The result may be null. renderHomePage then only clears the page.
                homePageResult = ResponseParser.parseHomePageOptional(context, CommonUtils.parseResultText(s),
                        "GetAKDHomepage3Result");
                renderHomePage(homePageResult);
                // Sections are bound only when refresh is true and the device runs API 23 or
                // higher. Inside that branch the argument reduces to not-network-available, so
                // online devices pass false and offline devices pass true.
                if (refresh) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        bindSections(!NetworkUtils.isNetworkAvailable(context) || !refresh);
                    }
                }
            }
        }).setErrorCallback(new com.zentaria.iportal.net.callback.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
            }
        }).setFailureCallback(new com.zentaria.iportal.net.callback.FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
            }
        }).createBytesCallback().post();
    }

    /**
     * Called by the edit popup with the chosen group. It posts Frame-SectionEditShow with ShowType
     * "0". isOk "1" hides that group locally, and isOk "0" shows the server's message. An empty
     * reply, an error or a failure each show a toast.
     */
    @Override
    public void onSelect(String groupId) {
        RestCall.builder().addParam("AccountId", App.getUserUid())
                .addParam("GroupId", groupId).addParam("PageType", "home-page").addParam("ShowType",
                "0").addParam("Func", "Frame-SectionEditShow")
                .setSuccessCallback(responseText -> {
                    if (responseText != null && !responseText.equals("")) {
                        String result = CommonUtils.parseResultText(responseText);
                        CommonResult resultObject = JSON.parseObject(result, CommonResult.class);

                        if (resultObject != null) {
                            if (resultObject.getIsOk().equals("1")) {
                                removeSectionGroup(groupId);
                            } else if (resultObject.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, resultObject.getMsg());
                            }
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                }).setErrorCallback(new com.zentaria.iportal.net.callback.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils2.showShortTextToast(context, errorMessage);
            }
        }).setFailureCallback(new com.zentaria.iportal.net.callback.FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();
    }

    @Override
    public void onScrollChanged(int y, int oldY) {
    }

    @Override
    public void getCurrentPercent(float currentPercent) {
        // Maps the header's pull fraction to a scroll signal. Below 0.1 it reports (0, 0), and
        // otherwise (0, -1).
        if (currentPercent < 0.1) {
            onScrollChanged(0, 0);
        } else {
            onScrollChanged(0, -1);
        }
    }

    @Override
    public void onScrollViewScrolled(MyScrollView03 scrollView, int x, int y, int oldX, int oldY) {
    }
}
