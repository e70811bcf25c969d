package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.adapter.GridServiceMenuAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPreferences;
import com.zentaria.iportal.app.IntentNavigator;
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
import com.zentaria.iportal.net.NetRequest;
import com.zentaria.iportal.net.g.ErrorCallback;
import com.zentaria.iportal.net.g.FailureCallback;
import com.zentaria.iportal.net.g.SuccessCallback;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.service.IportalUploadService;
import com.zentaria.iportal.tools.CheckUpdate2;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.LogUtils2;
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
 * 工作
 **/
public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener,
        MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent,
        MessageListener2, HomeEditPopup.OnEditSelectListener {


    private LinearLayout linearLayout;

    List<RecyclerView> recyclerViews;
    Unbinder unbinder;
    private MyPtrClassicFrameLayout ptrFrame;
    RoundRectLayout roundRectLayout;
    private View emptyView2 = null;

    private NumberRunningTextView runningNumberView;
    private NumberRunningTextView countText;

    private ImageView iconFourth;
    private ImageView arrowImage;
    private ImageView leftImage;

    private ImageView rightImage;
    private ImageView bottomImage;
    private ImageView speakIcon;

    private TextView titleText2;
    private View headerView2;
    private LinearLayout birthLayout;

    private View sectionView;
    private View footerView;
    View rootView;
    Context context;

    private View classRoomView = null;
    private LinearLayout headerLayout;
    AtyGridView atyGridView;
    HomePageResult homePageResult = null;
    private boolean menuAdded = false;
    List<ViewBean> viewBeans = new ArrayList<>();
    /**
     * Starts at 1 rather than 0. It is restored into the scroll view after layout.
     */
    private int lastScrollY = 1;
    private int currentIndex = 0;
    private int loadedCount = 1;
    private String calendarDate = "";
    private String pageTypeId = null;
    private String selectId = null;

    private boolean forceRefresh = false;
    private boolean bannerInitialized = false;
    private boolean changed = false;
    private int selectedPosition = 0;
    private String selectedWorkDate = "";
    private String lastSelectedDate = "";
    //课程
    private ClassRoomAdapter classRoomAdapter = null;
    private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();

    ClassRoomAdapter.ClassRoomActionListener courseClickListener = new ClassRoomAdapter.ClassRoomActionListener() {
        @Override
        public void onEnrollClick(int position) {

            // Only a "Y" click status offers enrolment. Any other status opens the course detail
            // instead.
            if ("Y".equals(classRoomList.get(position).getClickStatus())) {
                // Series courses ("1") enrol through the dialog. Others are submitted directly.
                if ("1".equals(classRoomList.get(position).getIsSeries())) {
                    MicroClassDialog dialog = new MicroClassDialog(context, App.getInstance().getLoginUser(),
                            AppPreferences.getAccount(context), classRoomList.get(position).getId());
                    dialog.setOnSignTDKListener(success -> {
                        if (success) {
                            // Setting "N" after a successful sign-up makes later clicks on this
                            // row open the detail page.
                            classRoomList.get(position).setClickStatus("N");
                            classRoomList.get(position).setEnrollStatus(context.getResources().getString(R.string.registered));
                            classRoomAdapter.setClasses(classRoomList);
                            classRoomAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.setUseThemeColor(true);
                    dialog.showDialog();
                } else {
                    submitCourseApply( position, classRoomList.get(position).getId());
                }
            } else {
                Intent intent = new Intent(context, AtyMicroClassDetail.class);
                intent.putExtra("COURSE_DETAIL_URL", classRoomList.get(position).getCourseDetailUrl());
                intent.putExtra("ID", classRoomList.get(position).getId());
                intent.putExtra("IsSeries", classRoomList.get(position).getIsSeries());
                startActivity(intent);
            }
        }

        @Override
        public void onDetailsClick(int position) {
            Intent intent = new Intent(context, AtyMicroClassDetail.class);
            intent.putExtra("COURSE_DETAIL_URL", classRoomList.get(position).getCourseDetailUrl());
            intent.putExtra("ID", classRoomList.get(position).getId());
            intent.putExtra("IsSeries", classRoomList.get(position).getIsSeries());
            startActivity(intent);
        }
    };

    private int currentPosition = 0;
    private List<RecordUserLogBean> userLogs = new ArrayList<RecordUserLogBean>();
    private List<RecordUserLogBean> logList = new ArrayList<RecordUserLogBean>();
    public String currentMonth = DateUtils3.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
    CalendarDayAdapter[] adapters = null;
    public Calendar calendar = Calendar.getInstance();
    public Calendar calendar2 = Calendar.getInstance();

    private SpeakBean speakBean;

    @RequiresApi(api = 23)
    private void refreshWorkPage(boolean ignoreCache) {

        // Blank ids keep a manual refresh from reapplying the typeId/selectId extras the activity
        // was launched with.
        if (ignoreCache) {
            pageTypeId = "";
            selectId = "";
        } else {
            // Needs the fragment to be attached, since getActivity() must not be null here.
            pageTypeId = getActivity().getIntent().getStringExtra("typeId");
            selectId = getActivity().getIntent().getStringExtra("selectId");
        }
        LogUtils2.debug("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 isUpRefresh--" + AppPreferences.getBoolean("isUpRefresh") + "--" + AppPreferences.isMenuNeedUpdate(AppContants.MenuKey.WorkPage.toString()));

        // The network is used only when the WorkPage menu is flagged for update and either the
        // caller ignores the cache or the "isUpRefresh" flag is set. A flag without either trigger
        // falls through to the cache.
        if ((ignoreCache && AppPreferences.isMenuNeedUpdate(AppContants.MenuKey.WorkPage.toString())) || (AppPreferences.getBoolean("isUpRefresh") && AppPreferences.isMenuNeedUpdate(AppContants.MenuKey.WorkPage.toString()))) {
            LogUtils2.debug("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 isUpRefresh--" + "00");
            requestWorkPage(true);
        } else if (!AppPreferences.getMenuCache(AppContants.MenuKey.WorkPage.toString()).isEmpty() && AppPreferences.getMenuCache(AppContants.MenuKey.WorkPage.toString()).contains("\"List3\":")) {
            LogUtils2.debug("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 isUpRefresh--" + "11");

            onScrollChanged(0, 0);
            this.homePageResult = ResponseParser.parseHomePage(context, AppPreferences.getMenuCache(AppContants.MenuKey.WorkPage.toString()), "GetAKDWorkpage3Result");
            renderHomePage(homePageResult);
            if (ignoreCache) {
                // Inside this branch ignoreCache is already true, so the argument reduces to
                // "network unavailable". It is true only when offline.
                showItemView(!(NetworkUtils.isNetworkAvailable(context) && ignoreCache));
            }
        } else {
            LogUtils2.debug("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 isUpRefresh--" + "22");

            requestWorkPage(true);
        }
        // The flag is cleared on every path, so one "isUpRefresh" triggers at most one refresh
        // decision.
        AppPreferences.putBoolean("isUpRefresh", false);
    }





    /**
     * 语音权限
     */
    private void loadVoiceLimit() {
        NetRequest.create()
                .param("Func", "AppVoiceAssistantManage-GetVoiceLimit")
                .param("EmpNo", AppPreferences.getEmpNo(context))
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        speakBean = JSON.parseObject(CommonUtils.decodeResponse(response), SpeakBean.class);
                        // Icon visibility changes only for isOk "1" or "0". Other values, and a
                        // network failure, leave it as it was.
                        if (TextUtils.equals(speakBean.getIsOk(), "1")) {
                            if (TextUtils.equals(speakBean.getHasPermission(), "1")) {
                                speakIcon.setVisibility(View.VISIBLE);
                            } else {
                                speakIcon.setVisibility(View.GONE);
                            }
                        } else if (TextUtils.equals(speakBean.getIsOk(), "0")) {
                            ToastUtils2.showToast(context, speakBean.getMsg());
                            speakIcon.setVisibility(View.GONE);
                        }
                    }
                })
                .errorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int err, String msg) {
                        // A server error hides the voice icon.
                        speakIcon.setVisibility(View.GONE);
                    }
                })
                .failureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).createBytesCallback().post();
    }



    private void checkPullDownRefresh() {
        // Resynchronises the calendar and month to the current time on each pull-down.
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentMonth = DateUtils3.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
        // Codes are joined with a trailing comma, which is cut off before sending. For example,
        // "a,b," is sent as "a,b", and no stored codes gives "".
        String codes = "";
        for (AppContants.PullDownMenuKey key : AppContants.PullDownMenuKey.values()) {
            if (!AppPreferences.getUpdateCode(key.toString()).isEmpty()) {
                codes += AppPreferences.getUpdateCode(key.toString()) + ",";
            }
        }
        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "1", codes);

        NetRequest.create()
                .url(UrlConstants.checkRefreshUrl)
                .param("Code", codes.isEmpty() ? "" : codes.substring(0, codes.length() - 1))
                .param("AccountId", App.getAccountId())
                .param("ModelNo", CommonUtils.getModelNo())
                .param("OsVer", CommonUtils.getOsVersion())
                .param("Type", "PullDown")
                .param("PageType", "WorkPage")
                .param("Func", "StartUp-CheckRefresh")
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Every callback calls refreshComplete first, so the pull-down header
                        // stops on success, error and failure alike.
                        ptrFrame.refreshComplete();
                        String res2 = CommonUtils.decodeResponse(response);
                        Log.e("下拉刷新接口返回的信息==", res2);
                        MenuUpdate update = JSON.parseObject(CommonUtils.decodeResponse(response), MenuUpdate.class);
                        if (update != null) {
                            // With isOk "1" and a null list, only the header is stopped. Values of
                            // isOk other than "1" and "0" are ignored.
                            if (update.getIsOk().equals("1") && update.getList() != null) {

                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", res2);
                                birthLayout.setVisibility(View.GONE);

                                for (MenuUpdate.MenuUpdateItem i : update.getList()) {


                                    // Saving the code and setting the need-update flag for every
                                    // returned item is what makes the following
                                    // refreshWorkPage(true) take the network path when WorkPage is
                                    // among the items.
                                    AppPreferences.saveUpdateCode(i.getItemCode(), i.getUpdateCode());
                                    AppPreferences.setMenuNeedUpdate(i.getItemCode(), true);
                                    if (AppContants.MenuKey.UrlChange.toString().equals(i.getItemCode())) {
                                        loadRequestUrl();
                                    }
                                }
                                // The menu service is started only when the returned list flagged
                                // the Menu key.
                                if (AppPreferences.isMenuNeedUpdate(AppContants.MenuKey.Menu.toString())) {
                                    Intent intent = new Intent(context, IportalMenuIntentService.class)
                                            .putExtra("PullDown", true);
                                    context.startService(intent);
                                }
                                // These fields are reset before refreshWorkPage(true) so that
                                // lazily built views (empty view, classroom view) and the selected
                                // dates are rebuilt from the new data.
                                loadedCount = 1;
                                emptyView2 = null;
                                classRoomView = null;
                                selectedWorkDate = "";
                                lastSelectedDate = "";
                                AppPreferences.getUpdateCode(AppContants.MenuKey.PocketManagerShareMode.toString());
                                forceRefresh = true;
                                refreshWorkPage(true);
                                IportalUploadService.startUpload(context);

                                new CheckUpdate2(context);


                                // The codes are collected again after saving, so this log records
                                // the updated codes rather than the ones sent.
                                String codes = "";
                                for (AppContants.PullDownMenuKey key : AppContants.PullDownMenuKey.values()) {
                                    if (!AppPreferences.getUpdateCode(key.toString()).isEmpty()) {
                                        codes += AppPreferences.getUpdateCode(key.toString()) + ",";
                                    }
                                }

                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "3", codes);

                                updateLanguageConfig();
                            } else if (update.getIsOk().equals("0")) {
                                ToastUtils2.showToast(context, update.getMsg());
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", res2);
                            }
                        }
                    }
                })
                .errorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int err, String msg) {
                        ptrFrame.refreshComplete();
                        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", msg + "返回code==" + err);
                        // Only the error and failure paths send the guess-you-want log. The
                        // success path does not.
                        sendGuessYouWantLog();
                    }
                })
                .failureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ptrFrame.refreshComplete();
                        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", context.getResources().getString(R.string.network_connection_abnormal));
                        sendGuessYouWantLog();
                    }
                }).createBytesCallback().post();
    }




    /**
     * The view may not be inflated yet. A null holder is skipped silently.
     */
    private void setRunningNumber(NumberRunningTextView viewholder, String number) {
        if (viewholder != null) {
            viewholder.setContent(number);
        }
    }

    private void onMenuItemClick(HomeSecondItem second, String itemId) {

        // These two ids are handled directly. They skip the section id and the menu lookup.
        if (itemId.equals("18.2")) {

            signIn();
            return;
        }
        if (itemId.equals("18.3")) {
            requestDrawType();
            return;
        }
        App.getInstance().setSectionId(second.getSectionId());
        // The menu entry is found by the item's link URL. If there is no entry, the click does
        // nothing beyond setting the section id.
        GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(second.getLinkUrl());
        if (info != null) {
            if (TextUtils.equals(info.getAndroidClass(), "com.zentaria.iportal.aty.AtyHomeModuleEdit")) {
                // Any itemId reaching here must be a plain integer string. Integer.valueOf throws
                // NumberFormatException otherwise.
                atyGridView.inig(info, context, Integer.valueOf(itemId), "work-page");
            } else {
                atyGridView.inig(info, context, Integer.valueOf(itemId), "");
            }
        }
    }

    private void setupBanner(MZBannerView banner, List<BannerDetail> bannerDetails) {

        // The banner's radian configuration depends on whether the banner was already initialised.
        banner.setRadianConfigure(bannerInitialized);
        banner.setPages(bannerDetails, new ViewHolderFactory<BannerHolder>() {
            @Override
            public BannerHolder create() {
                return new BannerHolder();
            }
        });
        banner.start();
    }

    /**
     * One holder per banner page. createView must run before render, since render uses the image
     * view it stores.
     */
    private static class BannerHolder implements ItemRenderer<BannerDetail> {

        private RadiuImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.banner_item_new, null);
            bannerImage = (RadiuImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void render(Context context, int position, BannerDetail bannerDetail) {
            // All four corners get the same 10 dp radius.
            bannerImage.setLeftBottomRadius(CommonUtils.dp2px(context, 10.0F));
            bannerImage.setRightBottomRadius(CommonUtils.dp2px(context, 10.0F));
            bannerImage.setRightTopRadius(CommonUtils.dp2px(context, 10.0F));
            bannerImage.setLeftTopRadius(CommonUtils.dp2px(context, 10.0F));
            ImageLoader2.getInstance().loadImage(context, bannerDetail.getPicUrl(), bannerImage);
        }
    }

    /**
     * The account and item code are encrypted, then every value is URL-encoded into the query
     * string, and the request is sent as GET.
     */
    private void submitMyMenu(String itemCode, Button button) {
        NetRequest.create()
                .url(String.format(new UrlConstants().submitMyMenuUrl,
                        URLEncoder.encode(CommonUtils.getAccountInfo(context)), URLEncoder.encode(CommonUtils.getAppVersion()),
                        URLEncoder.encode(CommonUtils.getDeviceId(context)),
                        URLEncoder.encode(CommonUtils.encrypt(AppPreferences.getAccount(context))),
                        URLEncoder.encode(CommonUtils.encrypt(itemCode))))
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The result is wrapped under the "SubmitMyMenu2Result" key. A missing
                            // key throws JSONException, which is only printed.
                            String json = jsonObject.getString("SubmitMyMenu2Result");
                            CommonResult result = JSON.parseObject(json, CommonResult.class);
                            if (result.getIsOk().equals("1")) {
                                // On success the button is disabled and relabelled, and the menu
                                // is moved to the end of the user order. Errors and failures leave
                                // the button unchanged.
                                button.setClickable(false);
                                button.setSelected(false);
                                button.setText(context.getResources().getString(R.string.added));
                                new OfflineDBHelper(context).moveMenuToEndOfUsrOrder(itemCode);
                                // Records that a menu was added during this session.
                                menuAdded = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .errorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int err, String msg) {

                    }
                })
                .failureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                }).createBytesCallback().get();
    }




    /**
     * Items whose link URL has no menu entry are dropped. Column count and click positions
     * therefore follow the found entries, not the input list. For example, 5 items with 1 missing
     * give 4 columns.
     */
    private void bindGridMenu(MyGridView gridView, List<HomeSecondItem> list, List<HomeSecondItem> appFrontPageMenus) {
        List<GridViewItemInfo> itemInfos = new ArrayList<>();
        // The elements are iterated as HomeFirstItem and cast back, which relies on HomeSecondItem
        // being a HomeFirstItem.
        for (HomeFirstItem item : list) {
            HomeSecondItem second = (HomeSecondItem) item;
            OfflineDBHelper dbHelper = new OfflineDBHelper(context);
            GridViewItemInfo info = dbHelper.queryMenuGuideByMenuId(second.getLinkUrl());
            if (info != null) {
                itemInfos.add(info);
            }
        }
        gridView.setNumColumns(itemInfos.size());
        gridView.setAdapter(new GridServiceMenuAdapter(itemInfos, appFrontPageMenus, context, "old"));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's tag must be a String section id set by the caller, or this cast
                // throws.
                App.getInstance().setSectionId((String) gridView.getTag());
                atyGridView.clickStartAty(itemInfos.get(position), context, position);
            }
        });
    }




    private void bindScrollListener(final ScrollView scrollView) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Recorded so the position can be restored by the posted scrollTo below.
                lastScrollY = scrollView.getScrollY();
                Rect scrollBounds = new Rect();
                for (int i = 0; i < viewBeans.size(); i++) {
                    ViewBean view = viewBeans.get(i);
                    // Views with no visible rect are skipped entirely, so a view scrolled fully
                    // off screen is not closed by this pass.
                    if (view.getView().getLocalVisibleRect(scrollBounds)) {
                        // The isShow flag makes each transition record its time only once. In-time
                        // is stamped when isPartiallyHidden turns true, and out-time when it turns
                        // false.
                        if (isPartiallyHidden(view.getView()) && view.isShow() == false) {
                            view.setShow(true);
                            view.setInTime(System.currentTimeMillis());
                            view.setDismiss(false);
                        }
                        if (!isPartiallyHidden(view.getView()) && view.isShow() == true) {
                            view.setShow(false);
                            view.setOutTime(System.currentTimeMillis());
                            // Shown time is in whole seconds, truncated. For example, in at 1000
                            // ms and out at 3500 ms gives 2.
                            view.setShowTime((view.getOutTime() - view.getInTime()) / 1000L);
                            view.setDismiss(true);
                        }
                    }
                }
            }
        });

        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        // Posted so the scroll is applied after layout. Before that, scrollTo would be limited by
        // the unmeasured content.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, lastScrollY);
            }
        });
    }
}
