package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.adapter.GridServiceMenuAdapter;
import com.zentaria.iportal.adapter.HomeWorkVPAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppProvider;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.MenuUpdate;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.bean.SpeakBean;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.service.IportalUploadService;
import com.zentaria.iportal.tools.CheckUpdate2;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页Fragment.
 */
public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, AppProvider, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    public static String DEFAULT_COLOR = "#b3b3b3";
    private ImageView speakIcon;
    private NumberRunningTextView totalCountView;
    private NumberRunningTextView runningNumberView;
    private HomeEditPopup bannerController;
    private HomeWorkVPAdapter homeWorkAdapter;
    private TextView titleText;
    private LinearLayout topLayout;
    private View containerView;
    private SpeakBean speakBean;
    private LinearLayout bottomLayout;
    public HomeFirstItem firstItem;
    public CalendarMessageAdapter dateGridAdapter;
    Unbinder unbinder;
    RoundRectLayout roundLayout;
    private ImageView iconImage;
    private ImageView imageViewOne;
    private ImageView imageViewTwo;
    private ImageView imageViewThree;
    private ImageView imageViewFour;
    private LinearLayout containerLayout;
    private View cyclicalView;
    private View dividerView2;
    View contentView;
    Context context;
    AtyGridView gridView;
    private MyPtrClassicFrameLayout ptrFrame;
    private View pendingView = null;
    private View cachedView = null;
    HomePageResult homePageResult = null;
    private boolean isLoaded = false;
    List<ViewBean> viewBeans = new ArrayList<ViewBean>();
    private int currentPage = 1;
    private int selectedIndex = 0;
    private int REFRESH_MENU_STATE = 1;
    private String currentMenuId = "";
    private String typeId = null;
    private String selectId = null;
    private boolean isLoading = false;
    private boolean bannerNeedsRefresh = false;
    private int bannerPosition = 0;
    private boolean hasBanner2 = false;
    private String selectedDate = "";
    private String selectedMonth = "";
    private ClassRoomAdapter classRoomAdapter = null;
    private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();

    /**
     * Holds one banner page. createView must run before bindView, since bindView draws into the
     * image view that createView stores.
     */
    private static class BannerDetailHolder implements ItemRenderer<BannerDetail> {
        private RadiuImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_new, null);
            imageView = (RadiuImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void bindView(Context context, int position, BannerDetail data) {
            // 数据绑定
            imageView.setLeftBottomRadius(CommonUtils.dpToPx(context, 10.0F));
            imageView.setRightBottomRadius(CommonUtils.dpToPx(context, 10.0F));
            imageView.setRightTopRadius(CommonUtils.dpToPx(context, 10.0F));
            imageView.setLeftTopRadius(CommonUtils.dpToPx(context, 10.0F));
            ImageLoader2.getInstance().loadContext(context, data.getPicUrl(), imageView);
        }
    }

    ClassRoomAdapter.ClassRoomActionListener classRoomClickListener = new ClassRoomAdapter.ClassRoomActionListener() {
        @Override
        public void onDetailsClick(int position) {
            Intent intent = new Intent(context, AtyMicroClassDetail.class);
            intent.putExtra("COURSE_DETAIL_URL", classRoomList.get(position).getCourseDetailUrl());
            intent.putExtra("ID", classRoomList.get(position).getId());
            intent.putExtra("IsSeries", classRoomList.get(position).getIsSeries());
            startActivity(intent);
        }

        // A ClickStatus of "Y" means the course can still be enrolled. Any other value, including
        // null, opens the detail page with the same extras as onDetailsClick.
        @Override
        public void onEnrollClick(int position) {
            //报名按钮可以点击，表示可报名，点击报名
            //不可点击，表示已报名，转至详情页
            if ("Y".equals(classRoomList.get(position).getClickStatus())) {
                // When IsSeries is "1", enrollment goes through the dialog. The list entry is
                // marked enrolled only after the dialog reports success, and the adapter is given
                // the list again so the row redraws.
                if ("1".equals(classRoomList.get(position).getIsSeries())){
                    MicroClassDialog microClassDialog = new MicroClassDialog(context,
                            App.getInstance().getUserToken(), AppPrefs.getUid(context), classRoomList.get(position).getId());
                    microClassDialog.setOnSignTDKListener(isSuccess -> {
                        if (isSuccess){
                            classRoomList.get(position).setClickStatus("N");
                            classRoomList.get(position).setEnrollStatus(context.getResources().
                                    getString(R.string.registered));
                            classRoomAdapter.setClasses(classRoomList);
                            classRoomAdapter.notifyDataSetChanged();
                        }
                    });
                    microClassDialog.setUseThemeColor(true);
                    microClassDialog.showDialog();
                }else {
                    enrollCourse(position, classRoomList.get(position).getId());
                }
            } else {
                Intent intent = new Intent(context, AtyMicroClassDetail.class);
                intent.putExtra("COURSE_DETAIL_URL", classRoomList.get(position).getCourseDetailUrl());
                intent.putExtra("ID", classRoomList.get(position).getId());
                intent.putExtra("IsSeries", classRoomList.get(position).getIsSeries());
                startActivity(intent);
            }
        }
    };

    private int bannerCount = 0;
    private List<RecordUserLogBean> logList = new ArrayList<RecordUserLogBean>();
    private List<RecordUserLogBean> pendingLogList = new ArrayList<RecordUserLogBean>();
    /**
     * Year and month, as yyyy-MM, of the moment the fragment was created. checkMenuRefresh
     * recomputes it.
     */
    public String currentMonth = DateUtils3.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
    CalendarDayAdapter[] calendarPageAdapters = null;
    public Calendar currentCalendar = Calendar.getInstance();
    public Calendar selectedCalendar = Calendar.getInstance(); // 当前选中年月日

    /**
     * 恢复首页菜单：需要刷新时重新拉取，否则使用缓存的首页数据
     *
     * @param isDailyStartApp true 时清空typeId/selectId
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void restoreHomeState(boolean isDailyStartApp) {

        // A daily start ignores any typeId or selectId carried by the activity intent.
        if (isDailyStartApp) {
            typeId = "";
            selectId = "";
        } else {
            // Either value is null when the launching intent does not carry that extra.
            typeId = getActivity().getIntent().getStringExtra("typeId");
            selectId = getActivity().getIntent().getStringExtra("selectId");
        }

        AppLog.debugWithTag("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE** isUpRefresh--" + AppPrefs.getBooleanByKey("isUpRefresh") + "--" + AppPrefs.getMenuBoolean(AppContants.MenuKey.HomePage.toString()));
        // A network fetch happens only while the HomePage menu flag is set, and then only on a
        // daily start or when isUpRefresh is set.
        if ((isDailyStartApp && AppPrefs.getMenuBoolean(AppContants.MenuKey.HomePage.toString())) || (AppPrefs.getBooleanByKey("isUpRefresh") && AppPrefs.getMenuBoolean(AppContants.MenuKey.HomePage.toString()))) {
            AppLog.debugWithTag("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE** isUpRefresh--" + "00");
            fetchHomePage(true);
        } else {
            // The cached homepage JSON is reused only if it is non-empty and contains a "List3"
            // key. Anything else triggers a fresh fetch.
            if (!AppPrefs.getMenuValue(AppContants.MenuKey.HomePage.toString()).isEmpty() && AppPrefs
                    .getMenuValue(AppContants.MenuKey.HomePage.toString()).contains("\"List3\":")) {
                AppLog.debugWithTag("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE** isUpRefresh--" + "11");
                // Called with zero offsets before the cached page is rendered.
                onScrollChanged(0, 0);
                homePageResult = ResponseParser.parseHomePage(context, AppPrefs.getMenuValue(AppContants.MenuKey.HomePage.toString()), "GetAKDHomepage3Result");
                renderHomePage(homePageResult);
                if (isDailyStartApp) {
                    // isDailyStartApp is already true here, so the argument is true exactly when
                    // no network is available.
                    showItemView(!(NetworkUtils.isNetworkAvailable(context) && isDailyStartApp));
                }
            } else {
                AppLog.debugWithTag("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE** isUpRefresh--" + "22");
                fetchHomePage(true);
            }
        }
        // isUpRefresh is cleared on every path, so one call consumes a requested refresh whether
        // or not a fetch was started.
        AppPrefs.putBooleanPref("isUpRefresh", false);
    }

    private void loadVoiceLimit() {
        RestCall.builder().param("Func", "AppVoiceAssistantManage-GetVoiceLimit").param("EmpNo", AppPrefs.getUserId(context)).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                speakBean = JSON.parseObject(CommonUtils.parseResultText(response), SpeakBean.class);
                // The icon is shown only when both IsOk and HasPermission are "1". An IsOk other
                // than "1" or "0" leaves visibility unchanged, and so does a network failure.
                if (TextUtils.equals(speakBean.getIsOk(), "1")) {
                    if (TextUtils.equals(speakBean.getHasPermission(), "1")) {
                        speakIcon.setVisibility(View.VISIBLE);
                    } else {
                        speakIcon.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(speakBean.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(context, speakBean.getMsg());
                    speakIcon.setVisibility(View.GONE);
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int statusCode, String errorInfo) {
                speakIcon.setVisibility(View.GONE);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).build().post();
    }

    private void checkMenuRefresh() {
        // The calendar and currentMonth are reset to the current time on each check, so a refresh
        // after a month boundary picks up the new month.
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        currentMonth = DateUtils3.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
        String menuStr = "";
        for (AppContants.PullDownMenuKey key : AppContants.PullDownMenuKey.values()) {
            // Codes are joined with a trailing comma, which is cut before sending. For example,
            // codes "a" and "b" give "a,b," and are sent as "a,b". With no stored codes an empty
            // string is sent.
            if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) {
                menuStr += AppPrefs.getMenuCode(key.toString()) + ",";
            }
        }
        // Log step "1" records the codes before the request. Step "2" records the reply or error,
        // and step "3" records the codes after an update is applied.
        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "1", menuStr);
        RestCall.builder().url(UrlConstants.checkRefreshUrl)
                .param("Code", !menuStr.isEmpty() ? menuStr.substring(0, menuStr.length() - 1) : menuStr).param("AccountId", App.getUserUid()).param("ModelNo", CommonUtils.getDeviceModel()).param("OsVer", CommonUtils.getOsVersion()).param("Type", "PullDown").param("PageType", "HomePage").param("Func", "StartUp-CheckRefresh")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Every outcome (success, error or failure) ends the pull-to-refresh
                        // animation.
                        ptrFrame.refreshComplete();
                        String responseText = CommonUtils.parseResultText(response);
                        Log.e("StartUp-CheckRefresh", responseText);
                        MenuUpdate menuUpdate = JSON.parseObject(CommonUtils.parseResultText(response), MenuUpdate.class);
                        if (menuUpdate != null) {
                            if (menuUpdate.getIsOk().equals("1") && menuUpdate.getList() != null) {
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", responseText);
                                containerLayout.setVisibility(View.GONE);
                                // Each returned item replaces its stored code and marks its menu
                                // as needing refresh. A UrlChange item also reloads the request
                                // URL.
                                for (MenuUpdate.MenuUpdateItem item : menuUpdate.getList()) {
                                    AppPrefs.setMenuCode(item.getItemCode(), item.getUpdateCode());
                                    AppPrefs.setMenuBoolean(item.getItemCode(), true);
                                    if (AppContants.MenuKey.UrlChange.toString().equals(item.getItemCode())) {
                                        loadRequestUrl();
                                    }
                                }
                                // The menu service runs only if the Menu item is flagged, whether
                                // by this reply or earlier.
                                if (AppPrefs.getMenuBoolean(AppContants.MenuKey.Menu.toString())) {
                                    Intent menuService = new Intent(context, IportalMenuIntentService.class).putExtra("PullDown", true);
                                    context.startService(menuService);
                                }
                                // Page state is reset before restoreHomeState(true). That call
                                // clears typeId and selectId, and refetches the homepage if
                                // HomePage is flagged.
                                REFRESH_MENU_STATE = 1;
                                pendingView = null;
                                cachedView = null;
                                selectedDate = "";
                                selectedMonth = "";
                                AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString());
                                isLoading = true;
                                restoreHomeState(true);
                                IportalUploadService.launch(context);
                                new CheckUpdate2(context);
                                fetchLanguageConfig();
                                // Recomputed after the update so that step "3" logs the new codes.
                                String menuStr = "";
                                for (AppContants.PullDownMenuKey key : AppContants.PullDownMenuKey.values()) {
                                    if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) {
                                        menuStr += AppPrefs.getMenuCode(key.toString()) + ",";
                                    }
                                }
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "3", menuStr);
                            } else if (menuUpdate.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, menuUpdate.getMsg());
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", responseText);
                            }
                        }

                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int statusCode, String errorInfo) {
                ptrFrame.refreshComplete();
                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", errorInfo + "返回code==" + statusCode);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ptrFrame.refreshComplete();
                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }


    /**
     * A null view is ignored.
     */
    private void setNumberText(NumberRunningTextView view, String text) {
        if (view != null) {
            view.setContent(text);
        }
    }


    /**
     * 点击secondItem
     *
     * @param secondItem secondItem
     */
    private void openSecondItem(HomeSecondItem secondItem, String deviceCode) {

        // Codes "18.2" and "18.3" are handled directly and are never looked up in the menu table.
        if (deviceCode.equals("18.2")) {
            signIn();
            return;
        } else if (deviceCode.equals("18.3")) {
            checkDrawType();
            return;
        }

        // Past the early returns, deviceCode must be a whole number, because Integer.valueOf below
        // throws NumberFormatException otherwise.
        App.getInstance().setDeviceCode(secondItem.getSectionId());
        GridViewItemInfo menuGuide = new OfflineDBHelper(context).queryMenuGuideByMenuId(secondItem.getLinkUrl());
        // Items with no menu guide in the offline database do nothing on click.
        if (menuGuide != null) {
            // Only the module-edit screen gets the "home-page" tag.
            if (TextUtils.equals(menuGuide.getAndroidClass(), "com.zentaria.iportal.aty.AtyHomeModuleEdit")) {
                gridView.inig(menuGuide, context, Integer.valueOf(deviceCode), "home-page");
            } else {
                gridView.inig(menuGuide, context, Integer.valueOf(deviceCode), "");
            }
        }

    }


    private void setupBanner(MZBannerView bannerView, List<BannerDetail> list) {
        // The corner setting is applied before the pages are set, and auto-scroll starts only
        // after the pages exist.
        bannerView.setRadianConfigure(bannerNeedsRefresh);
        bannerView.setPages(list, new ViewHolderFactory<BannerDetailHolder>() {
            @Override
            public BannerDetailHolder createViewHolder() {
                return new BannerDetailHolder();
            }
        });
        bannerView.start();
    }

    private void submitMenu(final String button, final Button secondButton) {
        // The uid and the selected menu are encrypted, and then every query value is URL-encoded
        // before being placed in the format string.
        RestCall.builder().url(String.format(new UrlConstants().submitMyMenuUrl,
                URLEncoder.encode(CommonUtils.getLanguage(context)), URLEncoder.encode(CommonUtils.getAppVersion()), URLEncoder.encode(CommonUtils.getDeviceId(context)), URLEncoder.encode(CommonUtils.encrypt(AppPrefs.getUid(context))), URLEncoder.encode(CommonUtils.encrypt(button)))).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                CommonResult result = null;
                try {
                    result = JSON.parseObject(new JSONObject(response).getString("SubmitMyMenu2Result"), CommonResult.class);
                    // On success the button is disabled and shows "added", and the menu is moved
                    // to the end of the user's order in the offline database. Errors, failures and
                    // JSON parse problems leave the button as it was.
                    if (result.getIsOk().equals("1")) {
                        secondButton.setClickable(false);
                        secondButton.setSelected(false);

                        secondButton.setText(context.getResources().getString(R.string.added));

                        OfflineDBHelper helper = new OfflineDBHelper(context);
                        helper.moveMenuToEndOfUsrOrder(button);

                        isLoaded = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int statusCode, String errorInfo) {

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).build().get();
    }

    private void setupGridMenu(final MyGridView gridView, List<HomeSecondItem> items, final List<HomeSecondItem> items1) {

        final List<GridViewItemInfo> menuGuides = new ArrayList<>();

        // Only items with a menu guide in the offline database are kept. The column count and
        // click positions therefore follow menuGuides, not items.
        for (HomeSecondItem item : items) {
            GridViewItemInfo menuGuide = new OfflineDBHelper(context).queryMenuGuideByMenuId(item.getLinkUrl());
            if (menuGuide != null) {
                menuGuides.add(menuGuide);
            }
        }

        gridView.setNumColumns(menuGuides.size());
        gridView.setAdapter(new GridServiceMenuAdapter(menuGuides, items1, context, "old"));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The device code comes from the grid view's tag at the time of the click.
                App.getInstance().setDeviceCode((String) gridView.getTag());
                FrgHome.this.gridView.clickStartAty(menuGuides.get(position), context, position);

            }
        });
    }

    private void setupScrollListener(final ScrollView scrollView) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // currentPage holds the vertical scroll offset in pixels, not a page number. The
                // post below restores it.
                currentPage = scrollView.getScrollY();
                Rect rect = new Rect();
                //获取到view可见区域的高度
                for (int i = 0; i < viewBeans.size(); i++) {
                    ViewBean viewBean = viewBeans.get(i);
                    // Views with no visible part are skipped, so their show state stays as it was.
                    if (viewBean.getView().getLocalVisibleRect(rect)) {

                        // The entry time is stamped when isViewMostlyHidden becomes true for a
                        // view not yet shown. The reverse change records the exit time and the
                        // time between, in whole seconds: in at 1000 ms and out at 3500 ms gives
                        // 2.
                        if (isViewMostlyHidden(viewBean.getView()) && !viewBean.isShow()) {
                            viewBean.setShow(true);
                            viewBean.setInTime(System.currentTimeMillis());
                            viewBean.setDismiss(false);
                        }
                        if (!isViewMostlyHidden(viewBean.getView()) && viewBean.isShow()) {
                            viewBean.setShow(false);
                            viewBean.setOutTime(System.currentTimeMillis());
                            viewBean.setShowTime((viewBean.getOutTime() - viewBean.getInTime()) / 1000L);
                            viewBean.setDismiss(true);
                        }
                    }
                }
            }
        });
        scrollView.setOnTouchListener(new TouchLongPressListener(this));
        // Posted so that the stored offset is applied after the scroll view has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, currentPage);
            }
        });
    }

}
