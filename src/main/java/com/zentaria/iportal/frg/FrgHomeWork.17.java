package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.dallas_core.util.prefs.CorePrefs;
import com.zentaria.iportal.adapter.WorkSectionAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.pocketManager.PaixuDrawlayoutDialogFragment;
import com.zentaria.iportal.aty.pocketManager.PocketLovelyActivity;
import com.zentaria.iportal.aty.pocketManager.PocketManagerTwoWebActivity;
import com.zentaria.iportal.aty.pocketManager.PocketTitlePaixuActivity;
import com.zentaria.iportal.aty.xiaoxiao.AtySpeekNew5;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeXuanfuBean;
import com.zentaria.iportal.bean.IchatFromBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.FangyiSection;
import com.zentaria.iportal.manager.HomeMsgManager;
import com.zentaria.iportal.manager.HomeNoticePicManager;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.manager.TodayScheduleManager;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.CountHolder;
import com.zentaria.iportal.event.ListPair;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.PocketSelectEvent;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener,
        IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    public static final String REFRESH_OWNER_ACTION = "com.zentaria.iportal.frg.refresh.owner";
    private static final int FIRST_PAGE = 1;
    private static final int DEFAULT_STATE = 0;
    private ImageView headerImage;
    private HomeFirstItem currentLinkItem;
    private ImageView speakIcon;
    private FangyiSection dataManager;
    private NumberRunningTextView numberRunningTextView;
    private TodaySchedulePanel todaySchedulePanel;
    private int screenWidth;
    private TodayScheduleManager todaySchedule;
    private int screenHeight;
    private RefreshShowHomeReceiver refreshShowHomeReceiver;
    private View footerView2;
    private TextView textBar;
    private TextView arrow;
    private TextView titleText;
    private RelativeLayout rlTopBar;
    private RelativeLayout rlBottomBar;
    private LinearLayout contentLayout;
    private HomeNoticePicManager homeDataManager01;
    private HomeMsgManager homeDataManager02;
    private ImageView blackLine;
    private LinearLayout floatingTitleLayout;
    Unbinder unbinder;
    RoundRectLayout roundRectLayout;
    private ImageView iconImage;
    private ImageView titleImage;
    private ImageView bannerImage;
    private ImageView badgeImage;
    private int currentPosition;
    private ImageView bottomImage;
    private int currentScrollY;
    private LinearLayout linearLayout;
    private LinearLayout birthLayout;
    private View contentView;
    public PocketManagerHelper homeDataManager3;
    private View footerView;
    private App app;
    Context context;
    @BindView(R.id.tv_to_do_thing)
    TextView tvToDoThing;
    AtyGridView atyGridView;
    private LinearLayout sectionLayout;
    private ViewModelProvider viewModelProvider;
    HomeViewModel homeViewModel;
    private View emptyView = null;
    HomePageResult mHomeResult = null;
    List<ViewBean> viewBeans = new ArrayList<>();
    private int currentPage = FIRST_PAGE;
    private int pageState = 0;
    private int scrollState = 0;
    /**
     * The map is keyed by section id and holds views that can be rebuilt on reload. Entries are
     * held weakly.
     */
    private WeakHashMap<String, Object> sectionViews = new WeakHashMap<>();
    /**
     * These flags are true until the first RELOAD_TYPE_27 event for sections 36 and 47 consumes
     * them.
     */
    private boolean firstPending36 = true;
    private boolean firstPending47 = true;
    private BroadcastReceiver pocketReceiver = null;
    private int selectedIndex = -1;
    private String selectedWorkDate = "";
    private String lastSelectedDate = "";
    WorkSectionAdapter[] sectionAdapters = null;

    /**
     * This receiver is registered for both the plain refresh action and REFRESH_OWNER_ACTION, but
     * only the plain action does any work here. It resets paging to the first page and re-renders
     * from the cached result, and does nothing until a result has been cached.
     */
    public class RefreshShowHomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zentaria.iportal.frg.refresh")) {
                loadedCount = FIRST_PAGE;
                if (mHomeResult != null) {
                    renderHomePage(mHomeResult);
                }
            }
        }
    }

    @Override
    public void onScroll(MyScrollView03 scrollView, int x, int y, int oldX, int oldY) {
        PocketManagerHelper pocketManager = this.homeDataManager3;
        if (pocketManager == null) {
            return;
        }
        if (pocketManager.titleLayout != null && pocketManager.getRootView() != null) {
            // Positions are meaningless while the pocket section is not shown, so the floating
            // title is left as it is.
            if (pocketManager.getRootView().getVisibility() != View.VISIBLE)
                return;

            int[] titleXY = new int[2];
            int[] titleXY2 = new int[2];
            int[] titleXY3 = new int[2];
            int[] titleXY4 = new int[2];
            //获取title的位置信息
            pocketManager.titleLayout.getLocationOnScreen(titleXY);
            pocketManager.titleLayout.getLocationInWindow(titleXY2);
            pocketManager.titleLayout3.getLocationInWindow(titleXY3);
            // The value is added to the title's Y below to find where the bottom of the pocket
            // pager sits on screen.
            int height = pocketManager.viewPager.gethight();

            blackLine.getLocationOnScreen(titleXY4);
            int TitleBarTop = titleXY4[1];

            currentScrollY = titleXY[1];
            int titleY2 = titleXY2[1];
            int titleY3 = titleXY3[1];
            int screenHeight3 = CommonUtils.getWindowHeight(context) / 3;
            Log.e("showMoreheight", "showMoreheight" + (CommonUtils.getWindowHeight(context) - screenHeight3) + " ");
            int px = CommonUtils.dpToPx(context, 55.0F);

            // The floating title appears once the pocket title's screen Y reaches the header
            // height plus 55dp. For example, at density 3.0, 55dp is 165px, so with a header
            // height of 300 it appears at Y 465 or less.
            if (currentScrollY <= currentPosition + px) {
                if(floatingTitleLayout.getVisibility()==View.GONE||floatingTitleLayout.getVisibility()==View.INVISIBLE)
                    floatingTitleLayout.setVisibility(View.VISIBLE);
            }
            int screenHeight = CommonUtils.getWindowHeight(context);
            int screenHeight2 = screenHeight / 2;
            // Hiding is considered only while the title sits in the upper half of the window. It
            // hides when the title has dropped back below the threshold, or when the whole pager
            // (title Y plus its height) has scrolled above it.
            if (titleY2 <= screenHeight2) {
                if(currentScrollY > currentPosition + px &&floatingTitleLayout.getVisibility()==View.VISIBLE ||
                        (currentScrollY + height) <= currentPosition + px && floatingTitleLayout.getVisibility()==View.VISIBLE
                )
                {
                     floatingTitleLayout.setVisibility(View.GONE);
                }
            }
            Log.e("screenHeight", "screenHeight" + (screenHeight2) + " ");
        }
    }

    /**
     * Both dates are set together. The panels are null-checked, so this may be called before they
     * exist.
     */
    public void setScheduleKeyword(String selectedDate) {
        selectedWorkDate = selectedDate;
        lastSelectedDate = selectedDate;
        if (todaySchedulePanel != null)
            todaySchedulePanel.loadSchedules(selectedDate);

        if (todaySchedule != null)
            todaySchedule.loadSchedule(selectedWorkDate);
    }

    public int getHeaderHeight() {
        return currentPosition;
    }

    @Subscribe
    public void getAtyMain(PocketSelectEvent pocketSelectEvent) {
        if (pocketSelectEvent == null)
            return;
        Log.d("口袋管家", "byPocketMananger_NotificationMessageEventselectId==" + pocketSelectEvent.selectId + "typeId==" + pocketSelectEvent.typeId);
        // Both ids are stored before acting. For actions other than the two below, the ids are
        // only recorded and nothing navigates.
        homeDataManager3.setSectionId(pocketSelectEvent.selectId);
        homeDataManager3.setSectionType(pocketSelectEvent.typeId);
        if (pocketSelectEvent.action.equals("baping")) {
            homeDataManager3.navigateToSection();
        } else if (pocketSelectEvent.action.equals("fangyi")) {
            homeDataManager3.openEpidemicPage();

        }
    }

    @Override
    public void getCurrentPercent(float p) {
        // A pull below 10% is reported as resting (0); anything more is reported as -1.
        if(p < 0.1) {
            onScrollChanged(0,0);
        } else {
            onScrollChanged(0,-1);
        }
    }

    @Subscribe
    public void getDrawLayoutDialogTitlePaixuMessage(CountHolder countHolder) {
        if (countHolder == null)
            return;
        // The position is stored in the static field shared with PocketManagerHelper, so later
        // adapter rebuilds reselect the same page.
        PocketManagerHelper.listPosition = countHolder.count;
        homeDataManager3.viewPager.scrollToPosition(PocketManagerHelper.listPosition);
        homeDataManager3.viewPager.setCurrentItem(PocketManagerHelper.listPosition);
    }

    @Subscribe
    public void getFanchnag(MessageEvent2 messageEvent) {
        if (messageEvent == null)
            return;
        if (messageEvent.action.equals("fanchangFinish")) {
            if(dataManager!=null)
            dataManager.loadData(null);
        } else if(messageEvent.action.equals("HOME_SCHEDULE")) {
            if (todaySchedulePanel != null)
                todaySchedulePanel.loadSchedules(selectedWorkDate);
            if (todaySchedule != null)
                todaySchedule.loadSchedule(selectedWorkDate);
        }
        else if (messageEvent.action.equals("RELOAD_TYPE_27")) {
            AppLog.debugWithTag("homeWorkPlace showUsurp2 ", "RELOAD_TYPE_27");
            if (mHomeResult != null && mHomeResult.getHomeFirstItems() != null && mHomeResult.getHomeFirstItems().size() > 0) {
                for (HomeFirstItem item : mHomeResult.getHomeFirstItems()) {
                    // Sections 27 and 48 clear both selected dates and reload the calendar for the
                    // current month. The month is formatted as yyyyMM (six digits), and the
                    // request starts at page "1".
                    if (item.getSectionType().equals("27")) {
                        selectedWorkDate = "";
                        lastSelectedDate = "";
                        homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), FIRST_PAGE + "", item.getFuncName());
                        continue;
                    }
                    // For these sections the cached view whose key equals the section id is
                    // rebuilt in place. sectionViews holds weak entries, so a view may already be
                    // gone, and null values are skipped.
                    if (item.getSectionType().equals("36")) {
                        // the first reload only clears the pending flag
                        if (!firstPending36) {
                            for(String key : sectionViews.keySet()) {
                                if(sectionViews.get(key) != null && TextUtils.equals(key,item.getSectionId())) {
                                    createSectionView((View) sectionViews.get(key),item);
                                }
                            }
                        } else {
                            firstPending36 = false;
                        }
                        continue;
                    }
                    // After the first reload, every later reload rebuilds the footer view from
                    // this item.
                    if (item.getSectionType().equals("47")) {
                        if (!firstPending47) {
                            createSectionView(footerView2, item);
                        } else {
                            firstPending47 = false;
                        }
                        continue;
                    }
                    if (item.getSectionType().equals("48")) {
                        selectedWorkDate = "";
                        lastSelectedDate = "";
                        homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), FIRST_PAGE + "", item.getFuncName());
                        continue;
                    }
                }
            }
        }else if(messageEvent.action.equals("com.zentaria.iportal.hideHomeModuleAction")) {
            removeHomeItemByGroup(messageEvent.group);
        } else if(messageEvent.action.equals("atyspeeknew5Finish")) {
            speakIcon.setClickable(true);
        }
    }

    /**
     * As a sticky subscriber, this also receives the most recent IchatFromBean already posted
     * before registration. The shared content is cleared after navigating, so the same jump is not
     * repeated from stored content.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getIchat(IchatFromBean ichatFromBean) {
        if (ichatFromBean == null)
            return;
        // Only the pocket-manager type is handled; any other type is ignored.
        if (ichatFromBean.getType().equals("byPocketMananger")) {
            Log.d("Atymain", "byPocketMananger1");
            Log.d("setTypeId", ichatFromBean.getPocketCategory());
            Log.d("setSelectId", ichatFromBean.getPocketModule());
            homeDataManager3.setSectionType(ichatFromBean.getPocketCategory());
            homeDataManager3.setSectionId(ichatFromBean.getPocketModule());
            homeDataManager3.navigateToSection();
            CorePrefs.setShareContent("");
            Log.d("Atymain", "byPocketMananger3");
        }
    }

    @Subscribe
    public void getPocketTitlePaixuMessage(ListPair listPair) {
        if (listPair == null)
            return;
        List<PocketManagerMessageBean.ListBeanX> listAll = listPair.first;
        List<PocketManagerMessageBean.ListBeanX> sourceList = listPair.second;
        // An empty list leaves the pager untouched, and sourceList is replaced only together with
        // listAll. The adapter is rebuilt first, then the stored position is reselected on the new
        // adapter.
        if (!ListUtils.isEmpty(listAll)) {
            homeDataManager3.listAll.clear();
            homeDataManager3.listAll.addAll(listAll);
            homeDataManager3.sourceList.clear();
            homeDataManager3.sourceList.addAll(sourceList);
            homeDataManager3.setupPagerAdapter(homeDataManager3.listAll, "");
            homeDataManager3.viewPager.setCurrentItem(PocketManagerHelper.listPosition);
        }
    }

    public void loadXuanfu() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().suspendFunc;

        String accountId = App.getAccountId();
        String empNo = App.getInstance().getEmpNo();

        params.put("AccountId", accountId);
        params.put("EmpNo", empNo);
        params.put("Func", func);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String str = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag(func, str);
                        // The raw response is cached under the suspend key before parsing, so the
                        // stored copy is kept even if parsing fails.
                        AppPrefs.putMenuValue(AppContants.MenuKey.SuspendTag.toString(), response);
                        HomeXuanfuBean bean = new Gson().fromJson(CommonUtils.parseResultText(response), HomeXuanfuBean.class);

                        if (bean != null) {
                            // "1" marks success. Any other value shows the server's message as a
                            // toast.
                            if ("1".equals(bean.getIsOK())) {
                                List<HomeXuanfuBean.ListBean> list = bean.getList();
                                if (!ListUtils.isEmpty(list)) {
                                    // Only the first entry of the list is used. An entry with an
                                    // empty title changes nothing on screen.
                                    HomeXuanfuBean.ListBean listBean = list.get(0);
                                    if (listBean != null) {
                                        if (!StringUtils2.isEmpty(listBean.getTitle())) {
                                            tvToDoThing.setText(listBean.getTitle());
                                            // The colour string must be a form Color.parseColor
                                            // accepts, such as #RRGGBB, or it throws
                                            // IllegalArgumentException.
                                            tvToDoThing.setTextColor(Color.parseColor(listBean.getTitleColor()));
                                            Glide.with(context)
                                                    .asBitmap()
                                                    .load(listBean.getIcon()).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    BitmapDrawable drawable = new BitmapDrawable(resource);
                                                    roundRectLayout.setBackground(drawable);
                                                }
                                            });
                                            roundRectLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String menuId = listBean.getMenuId();
                                                    // The menu is looked up in the offline database by
                                                    // id at click time, not when the entry is bound.
                                                    GridViewItemInfo bean = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                                                    atyGridView.clickStartAty(bean, context, 0);
                                                }
                                            });
                                        }
                                    }

                                }
                            } else {
                                ToastUtils2.showShortTextToast(context, bean.getMsg());
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    public void onIntentReturn(Intent intent) {
        // SUCCESS defaults to true when the extra is missing, so an intent without it hides the
        // birthday layout. Other actions change nothing.
        if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction") && intent.getBooleanExtra("SUCCESS", true)) {
            birthLayout.setVisibility(View.GONE);
        } else if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction") && !intent.getBooleanExtra("SUCCESS", true)) {
            birthLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_speack_icon:// 语音识别
                // The icon stays unclickable until the "atyspeeknew5Finish" event turns it back
                // on, which prevents opening the speech screen twice.
                speakIcon.setClickable(false);
                startActivity(new Intent(context,AtySpeekNew5.class));
                break;
            case R.id.img_collect1:
                startActivity(new Intent(getContext(), PocketLovelyActivity.class));
                break;
            case R.id.img_title_paixu1:
                // moreBtn picks the target: "1" opens the sort screen, "2" opens the drawer dialog
                // at the current position, and "3" opens the web page with its button flags. Any
                // other value does nothing.
                if ("1".equals(PocketManagerHelper.moreBtn)) {
                    Intent intent = new Intent(context, PocketTitlePaixuActivity.class);
                    context.startActivity(intent);
                } else if ("2".equals(PocketManagerHelper.moreBtn)) {
                    // 弹出对话框
                    PaixuDrawlayoutDialogFragment f = PaixuDrawlayoutDialogFragment.newInstance(PocketManagerHelper.listPosition);
                    f.show(getFragmentManager(), FrgHomeWork.class.getSimpleName());
                } else if ("3".equals(PocketManagerHelper.moreBtn)) {
                    Intent intent = new Intent(context, PocketManagerTwoWebActivity.class);
                    intent.putExtra("url", PocketManagerHelper.moreUrl);
                    intent.putExtra("FullsrcBtn", PocketManagerHelper.fullsrcBtn);
                    intent.putExtra("ScreenShotBtn", PocketManagerHelper.screenshotBtn);
                    intent.putExtra("MailBtn", PocketManagerHelper.mailBtn);
                    context.startActivity(intent);
                }
                break;
            default:
                // Every view given this listener must have one of the ids above; any other id
                // throws.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug("homeWorkPlace + frghome  onCreateView");
        // When selected ids exist, index 0 is used as the width and index 1 as the height.
        // Otherwise the measured screen size is used.
        screenWidth = App.getInstance().getSelectedIds() != null ? App.getInstance().getSelectedIds().get(0) : CommonUtils.getScreenSizeList(getActivity()).get(0);
        screenHeight = App.getInstance().getSelectedIds() != null ? App.getInstance().getSelectedIds().get(1) : CommonUtils.getScreenSizeList(getActivity()).get(1);

        contentView = inflater.inflate(R.layout.frg_home_work_view, container, false);
        app = App.getInstance();
        EventBus.getDefault().v(this);
        IchatFromBean ichatFromBean = EventBus.getDefault().x(IchatFromBean.class);
        App.getInstance().setUserCode("59955");

        // The shared callback list is emptied when it holds more than one entry before this
        // fragment adds itself. onDestroyView removes it again.
        if (AtyMain.iMessageReceiveCallbacks.size() > 1) {
            AtyMain.iMessageReceiveCallbacks.clear();
        }
        AtyMain.iMessageReceiveCallbacks.add(this);
        ClientIoHandler.singleListener = this;
        // The context must be set before initView and refreshWorkPage, which both run below.
        context = getContext();
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };

        restoreViewWorklist();
        viewModelProvider = ViewModelProviders.of(this);
        homeViewModel  = viewModelProvider.get(HomeViewModel.class);
        initView();
        refreshWorkPage(false);

        refreshShowHomeReceiver = new RefreshShowHomeReceiver();
        IntentFilter showHomeFilter = new IntentFilter();
        showHomeFilter.addAction("com.zentaria.iportal.frg.refresh");
        showHomeFilter.addAction(REFRESH_OWNER_ACTION);
        // The receiver is registered on the fragment's context and unregistered on the same
        // context in onDestroy.
        getContext().registerReceiver(refreshShowHomeReceiver, showHomeFilter);

        AppLog.debugWithTag("SHOW", "onCreateView ");
        // Views are bound only after initView and the first refresh, so code run during those
        // steps cannot rely on the ButterKnife fields such as tvToDoThing.
        unbinder = ButterKnife.bind(this, contentView);

        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.please_check_network_settings));
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        AppLog.debugWithTag("homeWorkPlace frghome", "onDestroy");
        if (!CommonUtils.isActivityDestroyed(getActivity())) {
            Glide.with(getContext()).x();
        }
        if (refreshShowHomeReceiver != null) {
            getContext().unregisterReceiver(refreshShowHomeReceiver);
        }
        if(pocketReceiver != null) {
            // pocketReceiver is unregistered from the activity, so it must have been registered
            // there.
            getActivity().unregisterReceiver(pocketReceiver);
        }

        EventBus.getDefault().A(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        AtyMain.iMessageReceiveCallbacks.remove(this);
        super.onDestroyView();
    }


    // 控制隐藏显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (homeDataManager01 != null) {
            // The marquees run only while the fragment is visible.
            homeDataManager01.setMarqueeRunning(!hidden);
        }
        if (homeDataManager02 != null) {
            homeDataManager02.setMarqueeRunning(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The worklist is saved on pause, and onStop restores it.
        saveViewWorklist();
    }

    @Override
    public void onReceiveMessage(short type, String message) {
        // The short type is widened into arg1 and the text goes in obj. Sending through handler
        // makes processing happen on the handler's thread instead of the caller's.
        Message msg = new Message();
        msg.obj = message;
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    @Subscribe
    public void onRefreshMenu(String action) {
        if (action.equals("com.zentaria.iportal.refreshIconAction")) {
            // icon refresh needs no work here
        } else if (action.equals("com.zentaria.iportal.refreshMenuState")) {
            AppLog.debugWithTag("homeWorkPlace work","REFRESH_MENU_STATE");
            // The flag is set before choosing a path, so it is raised whether or not the work page
            // is requested.
            App.menuStateRefreshed = true;
            if (AppPrefs.getMenuBoolean(AppContants.MenuKey.WorkPage.toString())) {
                AppLog.debugWithTag("homeWorkPlace work","REFRESH_MENU_STATE..");
                requestWorkPage(true);
            } else {
                // Without the work-page flag, the item view is shown in its offline state when
                // there is no network. Below API 23 nothing is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(NetworkUtils.isNetworkConnected(context)) {
                        showItemView(false);
                    } else {
                        showItemView(true);
                    }

                }

            }
        } else if (action.equals("com.zentaria.iportal.refreshWeatherAction")) {
            AppLog.debugWithTag("Weather==","com.zentaria.iportal.refreshWeatherAction");
            // QuickShow is flagged before the loads. The quick-show request needs a link item and
            // is skipped until one is known.
            AppPrefs.putMenuBoolean(AppContants.MenuKey.QuickShow.toString(), true);
            homeViewModel.loadWeather(false);
            if (currentLinkItem != null) {
                homeViewModel.loadQuickShow(false, currentLinkItem.getLinkUrl(), currentLinkItem.getPicUrl());
            }
        } else if(action.equals("com.zentaria.iportal.refreshHomeWorkAction")) {
            requestWorkPage(true);
        }

    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreViewWorklist();
    }

    @Subscribe
    public void onUpdateTodoList(MultipleMessageEvent event) {
        // Only the "multipleEventRefresh" message triggers a recount of to-do items.
        if (event == null || !"multipleEventRefresh".equals(event.getMsg()))
            return;
        refreshTodoCounts();
    }

    @SuppressLint("StaticFieldLeak")
    public void observeBanner(final MZBannerView banner, String typeIds) {
        // Observers owned by this fragment are removed first, so repeated calls leave a single
        // observer. Only the latest banner passed in receives results.
        if (homeViewModel.getBannerLiveData().hasObservers()) {
            homeViewModel.getBannerLiveData().removeObservers(this);
        }

        // 加载轮播图
        homeViewModel.getBannerLiveData().observe(this, new Observer<BannerListResult>() {
            @Override
            public void onChanged(@Nullable BannerListResult result) {
                bindBanner(banner, result);
            }
        });

    }

}
