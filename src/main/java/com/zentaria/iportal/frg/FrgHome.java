package com.zentaria.iportal.frg;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.Unbinder;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.adapter.GridPageAdapter;
import com.zentaria.iportal.adapter.HomeGridAdapter;
import com.zentaria.iportal.adapter.HomeWorkVPAdapter;
import com.zentaria.iportal.adapter.ParentOptionAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.SpeakBean;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.manager.BannerHolder;
import com.zentaria.iportal.manager.HomeCourseHolder;
import com.zentaria.iportal.manager.HomeEnjoyHolder;
import com.zentaria.iportal.manager.HomeHeaderBinder;
import com.zentaria.iportal.manager.HomeWorkPlaceManager;
import com.zentaria.iportal.manager.NoticeListManager;
import com.zentaria.iportal.manager.SanhuaPanel;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.manager.WorkMoudleIconsManager;
import com.zentaria.iportal.manager.YuanquDaohangManager;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.view.GoldCoinDialog;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.zentaria.iportal.view.homework.TabLayout;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import androidx.annotation.RequiresApi;
import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.GridServiceMenuAdapter;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.MenuUpdate;
import com.zentaria.iportal.bean.RecordUserLogBean;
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
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportal.view.RadiuImageView;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import java.net.URLEncoder;
import java.util.Calendar;
import android.widget.GridView;
import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zentaria.iportal.adapter.HomeWorkRVAdapter;
import com.zentaria.iportal.adapter.ManpowerAdapter;
import com.zentaria.iportal.adapter.ManpowerGridAdapter;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.bean.WorkPlaceItem;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import java.text.SimpleDateFormat;
import android.view.Gravity;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import com.zentaria.iportal.aty.AtySearchApply;
import com.zentaria.iportal.bean.AppModuleRollBean;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GetSalaryWeatherAndMore;
import com.zentaria.iportal.bean.Gonggao;
import com.zentaria.iportal.bean.IchatFromBean;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.manager.HomeACourseManager;
import com.zentaria.iportal.manager.KouDaiZhuShouManager;
import com.zentaria.iportal.manager.KouDaiZhuShouManagerNew;
import com.zentaria.iportal.manager.Module54Manager;
import com.zentaria.iportal.manager.Notice57Manager;
import com.zentaria.iportal.manager.Notice60Manager;
import com.zentaria.iportal.manager.Notice63Manager;
import com.zentaria.iportal.manager.Notice64Manager;
import com.zentaria.iportal.manager.Notice65Manager;
import com.zentaria.iportal.manager.ZhaoMu66Manager;
import com.zentaria.iportal.manager.HomeBannerView;
import com.zentaria.iportal.manager.H5BridgeHandler;
import com.zentaria.iportal.manager.HomeWorkPlaceManager2;
import com.zentaria.iportal.manager.FangyiSection;
import com.zentaria.iportal.manager.HomePageBinder;
import com.zentaria.iportal.manager.HappyMessageSection;
import com.zentaria.iportal.manager.HomeMsgManager;
import com.zentaria.iportal.manager.HomeNoticePicManager;
import com.zentaria.iportal.manager.HomeNotice61Manager;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.MessageFlipperManager;
import com.zentaria.iportal.manager.HomeBannerManager;
import com.zentaria.iportal.manager.HomeNoticeBanner;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportal.view.popup.WebPopup;
import com.zentaria.iportal.voiceassistant.AtyVoiceAssistant;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import android.os.AsyncTask;
import com.zentaria.iportal.adapter.GonggaoMarqueeAdapter;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.marqueeview.MarqueeView;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.MarqueeTextView;
import com.zentaria.iportal.view.RoundAngleImageView;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.microclass.aty.AtyMicroClassEnroll;
import java.util.Date;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.AppModuleRollItemBean;
import com.zentaria.iportal.bean.HomeXuanfuBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.utils.EyeStatePrefs;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.view.GradientColorTextView;
import com.blankj.utilcode.util.SizeUtils;
import android.widget.HorizontalScrollView;
import com.zentaria.iportal.adapter.MenuIconAdapter;
import com.zentaria.iportal.adapter.ApplyIconAdapter;
import com.zentaria.iportal.adapter.WorkPlaceAdapter;
import com.zentaria.iportal.bean.GetWorkPlace;
import com.zentaria.iportal.bean.MarkDays;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.view.FullGifDialog;
import com.zentaria.iportal.bean.GetChooseConditionListBean;
import com.zentaria.iportal.net.RestClient;
import com.zentaria.iportal.view.SignInDialog;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX;
import com.zentaria.iportal.bean.GetPocketValueBean;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.LogoutDialog;
import android.view.Window;
import android.view.WindowManager;
import com.zentaria.iportal.aty.AtyHumanResourcesModularAdjustment;
import com.zentaria.iportal.utils.ResourceUtils;
import androidx.core.widget.PopupWindowCompat;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.circle.util.CircleUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.FloatingView.utils.ScreenUtils;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.ShadowLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.aty.AtyHitGoldenEgg;
import com.zentaria.iportal.aty.AtyHitGoldenEggForSir;
import com.zentaria.iportal.bean.DrawTypeResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.event.CountHolder;
import com.zentaria.iportal.event.ListPair;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.PocketSelectEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.BaseAdapter;
import androidx.lifecycle.ViewModelProviders;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.pocketManager.PaixuDrawlayoutDialogFragment;
import com.zentaria.iportal.aty.pocketManager.PocketLovelyActivity;
import com.zentaria.iportal.aty.pocketManager.PocketManagerTwoWebActivity;
import com.zentaria.iportal.aty.pocketManager.PocketTitlePaixuActivity;
import com.zentaria.iportal.aty.xiaoxiao.AtySpeekNew5;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.event.NamedStringList;
import com.im.heartbeat.ClientIoHandler;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View.OnClickListener;
import com.zentaria.iportal.bean.TextSwitcherItem;

/**
 * Home page fragment. Besides click and scroll callbacks it handles the refresh broadcast, counter
 * updates posted to messageHandler and the filter-option clicks, so the state fields below are
 * shared between those paths.
 */
public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    //Broadcast接收者
    public class RefreshShowHomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Re-renders from the last loaded homePageResult instead of fetching again. Before any
            // result has arrived, the broadcast only resets gridState.
            if (action.equals(FrgHome.ACTION_REFRESH)) {
                gridState = 1;
                //刷新首页
                if (homePageResult != null) {
                    renderHomePage(homePageResult);
                }
            }
        }
    }

    /**
     * ViewPager适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public ViewPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        /**
         * Removes the same view that instantiateItem added. A null container is ignored.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {

                container.removeView(this.pageViews.get(position));
            }

        }

        @Override
        public int getCount() {
            // A null page list counts as zero pages.
            if (pageViews == null)
                return 0;
            return this.pageViews.size();
        }

        /**
         * The page view itself is returned as the key object, which is why isViewFromObject
         * compares by identity. A View can have only one parent, so the list must not hold a view
         * that is already attached elsewhere.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.pageViews.get(position));
            return this.pageViews.get(position);
        }

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and re-create every page on
			// notifyDataSetChanged instead of keeping stale ones.
			return PagerAdapter.POSITION_NONE;
		}

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
		private List<View> lv;
	}

    /**
     * 刷新首页的action
     */
    public static final String ACTION_REFRESH = "com.zentaria.iportal.frg.refresh";
    public static final String ACTION_REFRESH_OWNER = "com.zentaria.iportal.frg.refresh.owner";
    private static final int DEFAULT_PAGE_SIZE = 1;
    private static final int DEFAULT_TAB = 0;
    private static final int BANNER_HEIGHT = 220;
    private static final int REQUEST_CODE = 110;
    public static View homeRootView;
    public static final String ACTION_UPDATE_POCKET_VALUE = "com.iportal.frghome.updatepocketvalue";
    /**
     * Four banner placeholder slots, all using the same drawable.
     */
    public static final int[] BANNER_DEFAULT_IMAGES = new int[]{
            R.drawable.banner_default,
            R.drawable.banner_default,
            R.drawable.banner_default,
            R.drawable.banner_default
    };
    public static String DEFAULT_COLOR = "#b3b3b3";

    private ImageView bannerImage;
    private HomeFirstItem homeFirstItem;
    private ImageView bannerImage2;
    private ImageView speakIcon;
    private ImageView ivPocketIcon;
    private NumberRunningTextView totalCountView;
    private HomeWorkPlaceManager workPlaceManager;
    private ListView listView;
    private NumberRunningTextView runningNumberView;
    private TodaySchedulePanel todaySchedulePanel;
    private ViewPagerAdapter bannerPagerAdapter;
    private int currentIndex;
    private BannerHolder bannerHolder;
    private int currentPage2;
    private HomeCourseHolder courseHolder;
    private TypedArray iconAttrs;
    private TypedArray colorAttrs;
    private HomeHeaderBinder headerBinder;
    private View loadingView;
    private RefreshShowHomeReceiver refreshReceiver;
    private View weatherView;
    private View dividerView;
    private TextView signInHintText;
    private HomeEditPopup editPopup;
    private TextView titleText;
    private View dividerView2;
    private HomeWorkVPAdapter homeWorkAdapter;
    private TextView tvTemperature;
    private RelativeLayout headerLayout;
    private TabLayout tabLayout;
    private TextView tvWholeName;
    private RelativeLayout footerLayout;
    private View bottomView;
    private ViewPager viewPager;
    private LinearLayout containerLayout;
    private LinearLayout llContentCards;
    List<RecyclerView> recyclerViews;
    private String homeKey;
    private WeatherResult weatherResult;

    private LinearLayout contentLayout;
    private WorkMoudleIconsManager moduleIconsManager;
    private NoticeListManager noticeListManager;
    private SpeakBean speakBean;
    private HomeEnjoyHolder enjoyHolder;
    private int tabPageCount;
    private ImageView avatarImage;
    private View headerView;
    private LinearLayout bottomLayout2;
    public HomeFirstItem currentFirstItem;
    private LinearLayout bottomLayout3;
    private View dividerTop;
    private boolean isLoadingTab;
    public String selectedName;
    private ImageView addIcon;
    private int lastSelected = -1;
    public HomeGridAdapter gridAdapter;
    private ImageView confirmIcon;
    public MyGridView dateGridView;
    private RelativeLayout editLayout;
    Unbinder unbinder;
    private RelativeLayout noEditLayout;
    public View footerView;
    RoundRectLayout roundRectLayout;
    private ImageView calendarIcon;
    private ImageView iconImage;
    private ImageView ivAvatar;
    private ImageView ivMenuIcon;
    private ImageView ivNavIcon;
    private ImageView ivCheck;
    private int itemIndex;
    private ImageView birthTotalImageView;
    private int selectedIndex = 0;
    private LinearLayout headerContainer;
    private SmartTabLayout smartTabLayout;
    private LinearLayout bottomLayout;
    private ImageView imageViewTwo;
    private View dividerBottom;
    private ImageView imageViewThree;
    public SanhuaPanel sanhuaPanel;
    private View pendingView = null;
    public YuanquDaohangManager yuanquDaohangManager;
    TextView cutoffTextView;
    private View cachedView = null;
    TextView incorrectHeadcountTextView;
    Dialog chooseDialog;
    private View clickedView;
    private WrapContentHeightViewPager viewPager2;
    private View emptyView;
    private App app;
    private List<View> cachedViews2;
	private View rootView;
    private LinearLayout dotLayout;
    Context context;
    private ImageView ivTitleIcon;
    private LayoutInflater inflater;

    @BindView(R.id.tv_to_do_thing)
    TextView tvToDoThing;

    AtyGridView gridView;
    private int offsetX;
    private LinearLayout llFooter;
    private LinearLayout llContainer;
    MyScrollView03 scrollView;
    private ViewModelProvider viewModelProvider;
    private MyPtrClassicFrameLayout ptrFrame;
    HomeViewModel homeViewModel;
    private ImageView ivHeaderIcon;
    private View popupView = null;
    private View selectedView = null;
    HomePageResult homePageResult = null;
    private boolean isEyeOpen = false;
    List<ViewBean> viewBeans = new ArrayList<ViewBean>();
    private int pageCount = 1;
    private int pageCount2 = 0;
    private int bannerPosition = 0;
    private int gridState = 1;
    public String currentDate = "";
    private boolean isPaused = false;
    int scrollDistance2 = 0;
    private String typeId = null;
    private String selectId = null;
    private String payUrl = "https://www.portal.example/wap/paycenter-99190324080474983-true.html";
    private boolean bellShown = false;
    private int lastSelected2 = -1;
    private boolean isLoaded = false;
    private boolean isRunning = false;
    private boolean birthdayShown = false;
    private GoldCoinDialog goldCoinDialog = null;
    /**
     * WeakHashMap entries are dropped once their key has no other strong reference, so a lookup
     * can miss even after a put.
     */
    private WeakHashMap<String, Object> cachedViews = new WeakHashMap<>();
    private WeakHashMap<String, Object> cachedObjects = new WeakHashMap<>();
    private boolean isFirstLoad = true;
    private boolean showBanner = true;
    private boolean bannerNeedsRefresh = false;
    private boolean hasBanner = false;
    private long lastClickTime = 0L;
    private String currentMenuId = "";

    /**
     * Bound to the Looper of the thread that constructs the fragment. The branches update views,
     * so messages have to be handled on the UI thread. msg.arg1 selects the branch, and msg.obj
     * must be a JSON String.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int action = msg.arg1;
            if (action == 10) {
                // The payload is an object with "count" and "current". If "current" is missing,
                // count is still updated. If "count" is missing, neither view changes.
                String payload = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(payload);
                    setNumberText(totalCountView, jsonObject.getString("count"));
                    setNumberText(runningNumberView, jsonObject.getString("current"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (action == 11) {
                String payload = (String) msg.obj;
                try {
                    // Each array element is itself a JSON object encoded as a string. A parse
                    // error or a missing key in any element skips all the elements after it.
                    JSONArray array = new JSONArray(payload);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = new JSONObject(array.getString(i));
                        // Only the parent class at index counter is compared. counter must stay a
                        // valid index while parentClassList is non-empty. IsChange must be exactly
                        // "1".
                        if (parentClassList != null && parentClassList.size() > 0) {
                            if (parentClassList.get(counter).getParentClassId().equals(jsonObject.getString("ParentClassId")) && jsonObject.getString("IsChange").equals("1")) {
                                if (selectedClassList != null && selectedClassList.size() > 0) {
                                    for (int j = 0; j < selectedClassList.size(); j++) {
                                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(j).getParentClassId())) {
                                            // Rebuilt from scratch for each match as
                                            // "parentId,id,code;" per chosen option. For example,
                                            // parent P1 with options (5, A) and (6, B) gives
                                            // "P1,5,A;P1,6,B;".
                                            classIdBuffer.delete(0, classIdBuffer.length());
                                            for (int k = 0; k < selectedClassList.get(j).getChooseBeanList().size(); k++) {
                                                classIdBuffer.append(selectedClassList.get(j).getParentClassId()).append(",").append(selectedClassList.get(j).getChooseBeanList().get(k).getId()).append(",").append(selectedClassList.get(j).getChooseBeanList().get(k).getCode()).append(";");
                                            }
                                            // With no chosen options the buffer still holds
                                            // "parentId;". It is therefore never empty, and the
                                            // substring below that trims the trailing ";" cannot
                                            // fail.
                                            if (classIdBuffer.length() == 0) {
                                                classIdBuffer.append(selectedClassList.get(j).getParentClassId()).append(";");
                                            }


                                            // Same format per subclass: "subclassId,id,code;" for
                                            // every chosen option across all sub-lists.
                                            paramBuffer.delete(0, paramBuffer.length());
                                            for (int k = 0; k < selectedClassList.get(j).getList().size(); k++) {
                                                for (int m = 0; m < selectedClassList.get(j).getList().get(k).getChooseBeanList().size(); m++) {

                                                    paramBuffer.append(selectedClassList.get(j).getList().get(k).getSubclassId()).append(",").append(selectedClassList.get(j).getList().get(k).getChooseBeanList().get(m).getId()).append(",").append(selectedClassList.get(j).getList().get(k).getChooseBeanList().get(m).getCode()).append(";");
                                                }
                                            }
                                            // This buffer can be empty, so it is trimmed only when
                                            // it has content; otherwise "" is passed.
                                            if (paramBuffer.length() == 0) {


                                                applyPocketValues(classIdBuffer.toString().substring(0, classIdBuffer.length() - 1), "", true);
                                            } else {


                                                applyPocketValues(classIdBuffer.toString().substring(0, classIdBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
                                            }
                                            // Only the first selected group with a matching parent
                                            // id is applied.
                                            break;
                                        }
                                    }


                                }
                            }

                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };
    private boolean hasBanner2 = false;
    private BroadcastReceiver networkReceiver = null;
    private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> allClasses = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> selectedClassList = new ArrayList<>();
    private ParentOptionAdapter adapter = null;
    /**
     * Both buffers are reused across messages and cleared before each rebuild.
     */
    private StringBuffer paramBuffer = new StringBuffer("");
    private StringBuffer classIdBuffer = new StringBuffer("");
    private int counter = 0;
    private int childIndex = 0;
    private boolean isSingleSelect = true;
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX>();
    private int chooseMode = 1;
    private int maxCount = 2;
    private int pageCount3 = 0;
    private int currentPage3 = 0;
    private boolean hasBanner3 = false;
    int scrollDistance = 0;
    private int clickedIndex = -1;
    private int lastClickedIndex = -2;
    private boolean isClicked = false;

    // a required group keeps at least one option checked; a group whose IsCheckbox is "0" allows a single choice
    private ParentOptionAdapter.OnOptionClickListener filterListener = new ParentOptionAdapter.OnOptionClickListener() {
        @Override
        public void onOptionClick(int groupIndex, int optionIndex) {
            // Required group: clicking a checked option may uncheck it only while another option
            // stays checked.
            if ("1".equals(chooseConditionList.get(groupIndex).getIsRequired())) {
                if (chooseConditionList.get(groupIndex).getList().get(optionIndex).isChick()) {
                    // In a single-choice group the checked option is the only one, so it cannot be
                    // cleared.
                    if ("0".equals(chooseConditionList.get(groupIndex).getIsCheckbox())) {
                        Toast.makeText(context, context.getResources().getString(R.string.at_least_one_filtering_criterion), Toast.LENGTH_LONG).show();
                    } else {
                        int checkedCount = 0;
                        for (int k = 0; k < chooseConditionList.get(groupIndex).getList().size(); k++) {
                            if (chooseConditionList.get(groupIndex).getList().get(k).isChick()) {
                                checkedCount++;
                            }
                        }
                        // checkedCount includes the clicked option. For example, with 2 checked,
                        // unchecking leaves 1. With only 1 checked, the toast is shown and nothing
                        // changes.
                        if (checkedCount >= 2) {
                            chooseConditionList.get(groupIndex).getList().get(optionIndex).setChick(false);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.at_least_one_filtering_criterion), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Single choice: clear the whole group first so exactly one option ends up
                    // checked.
                    if ("0".equals(chooseConditionList.get(groupIndex).getIsCheckbox())) {
                        for (int k = 0; k < chooseConditionList.get(groupIndex).getList().size(); k++) {
                            chooseConditionList.get(groupIndex).getList().get(k).setChick(false);
                        }
                    }
                    chooseConditionList.get(groupIndex).getList().get(optionIndex).setChick(true);
                }
            } else if (chooseConditionList.get(groupIndex).getList().get(optionIndex).isChick()) {
                chooseConditionList.get(groupIndex).getList().get(optionIndex).setChick(false);
            } else {
                if ("0".equals(chooseConditionList.get(groupIndex).getIsCheckbox())) {
                    for (int k = 0; k < chooseConditionList.get(groupIndex).getList().size(); k++) {
                        chooseConditionList.get(groupIndex).getList().get(k).setChick(false);
                    }
                }
                chooseConditionList.get(groupIndex).getList().get(optionIndex).setChick(true);
            }
            // adapter must be assigned before any option click arrives. The list is handed back
            // after each click so the shown checks follow chooseConditionList.
            adapter.setData(chooseConditionList);
            adapter.notifyDataSetChanged();
        }
    };
    private GridPageAdapter[] gridPageAdapters = null;
    private String parentFilter = "";
    private String childFilter = "";
    private ClassRoomAdapter classRoomAdapter = null;
    private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();
    private HomeEditPopup bannerController;
    private LinearLayout topLayout;
    View containerView;
    public HomeFirstItem firstItem;
    public CalendarMessageAdapter dateGridAdapter;
    RoundRectLayout roundLayout;
    private ImageView imageViewOne;
    private ImageView imageViewFour;
    private View cyclicalView;
    private View contentView;
    private int currentPage = 1;
    private int REFRESH_MENU_STATE = 1;
    private boolean isLoading = false;
    private String selectedDate = "";
    private String selectedMonth = "";

    /**
     * Holds one banner page. createView must run before render, since render draws into the
     * image view that createView stores.
     */
    private static class BannerDetailHolder implements ItemRenderer<BannerDetail> {

		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.banner_item_new, null);
			bannerImage = (RadiuImageView) view.findViewById(R.id.banner_image);
			return view;
		}

		private RadiuImageView bannerImage;
		@Override
		public void render(Context context, int position, BannerDetail data) {
			// All four corners use the same 10 dp radius.
			bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context,10.0F));
			bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context,10.0F));
			bannerImage.setRightTopRadius(CommonUtils.dpToPx(context,10.0F));
			bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context,10.0F));


			ImageLoader2.getInstance().loadContext(context,data.getPicUrl(), bannerImage);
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
     * Computed once when the fragment is created, in "yyyy-MM" form.
     */
    public String currentMonth = DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
    CalendarDayAdapter[] calendarPageAdapters = null;
    public Calendar currentCalendar = Calendar.getInstance();
    public Calendar selectedCalendar = Calendar.getInstance();
 // 当前选中年月日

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
        currentMonth = DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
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
                                    AppPrefs.putMenuCode(item.getItemCode(), item.getUpdateCode());
                                    AppPrefs.putMenuBoolean(item.getItemCode(), true);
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

                        // The entry time is stamped when isHiddenOrMostlyShown becomes true for a
                        // view not yet shown. The reverse change records the exit time and the
                        // time between, in whole seconds: in at 1000 ms and out at 3500 ms gives
                        // 2.
                        if (isHiddenOrMostlyShown(viewBean.getView()) && !viewBean.isShow()) {
                            viewBean.setShow(true);
                            viewBean.setInTime(System.currentTimeMillis());
                            viewBean.setDismiss(false);
                        }
                        if (!isHiddenOrMostlyShown(viewBean.getView()) && viewBean.isShow()) {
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

    private int screenWidth;
    private RelativeLayout editLayout1;
    private ImageView arrowIcon;
    AtyGridView atyGridView;


    TextView infoTextView;
    private boolean isBusy = false;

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
            RestCall.getInstance().url(UrlConstants.LOG_SERVICE_URL)
                    .param("ModelNo", CommonUtils.getDeviceModel())
                    .param("OsVersion", CommonUtils.getOsVersion())
                    .param("AccountId", AppPrefs.getUid(context))
                    .param("Func", "SvcLog-InsGuessYouWantLog")
                    .raw(userLog)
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
            tvCity.setText((TextUtils.isEmpty(AppPrefs.getSelectPlace(context)) ? wr.getBasic().getCity() : AppPrefs.getSelectPlace(context)).replaceAll("市", ""));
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
        private String menuId;
        private HomeFirstItem homeFirstItem;
    }
    private SmartTabLayout tabLayout2;
    private App app4;

    public PocketManagerHelper dataManager2;

    private ImageView addIcon1;

    private ImageView blackLineView;

    private View gridSectionView;
    private LinearLayout sectionContainer;
    private HomeNoticePicManager moduleManager;
    private HomeMsgManager bannerVisibilityHelper;
    private FangyiSection dataManager;
    private TodaySchedulePanel calendarListener;
    private HomeWorkPlaceManager2 refreshManager;
    private int groupIndex = 0;
    private TodaySchedule bannerManager;
    private View dividerTop2;
    private View moreView;
    public YuanquDaohangManager navManager;
    private LinearLayout bottomLayout4;

    public View calendarView;
    private boolean refreshBannerHeight = false;
    private BroadcastReceiver receiver = null;

    /**
     * Click handler for a single tile. It forwards the tile and its section code ("2" or "5") to
     * openSecondItem.
     */
    private class SectionItemClickListener implements View.OnClickListener {

        HomeSecondItem secondItem;
        String secondItemId;

        public SectionItemClickListener(HomeSecondItem mSecondItem, String secondItemId) {
            this.secondItem = mSecondItem;
            this.secondItemId = secondItemId;
        }

        @Override
        public void onClick(View v) {

            FrgHome.this.openSecondItem(secondItem, secondItemId);
        }
    }

    /**
     * Builds or rebinds the view for one home section, chosen by firstItem's section type. For
     * types "19" and up (except "20"), a non-null sectionView is reused and rebound instead of
     * inflated. That is how the refresh buttons redraw a section in place. Types "1" through "17"
     * and "20" always ignore the passed view. The result is the view the caller should place: for
     * "6" it is the outer wrapper. For "40" and "44" the header is added to headerContainer here,
     * and the passed-in sectionView comes back unchanged, possibly null, as it does for any
     * unmatched type. getSectionType() must not be null, since equals is called on it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private View buildSectionView(View sectionView, HomeFirstItem firstItem) {
        if (firstItem.getSectionType().equals("1")) {
            sectionView = LayoutInflater.from(context).inflate(R.layout.home_one_img_item, this.sectionContainer, false);
            // Inflating with sectionContainer as parent but not attaching yields
            // LinearLayout.LayoutParams, which this cast relies on.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sectionView.getLayoutParams();
            layoutParams.rightMargin = CommonUtils.dpToPx(this.context, 10.0f);
            layoutParams.leftMargin = CommonUtils.dpToPx(this.context, 10.0f);
        } else if (firstItem.getSectionType().equals("2")) {
            sectionView = LayoutInflater.from(context).inflate(R.layout.five_image_view, this.sectionContainer, false);
        } else if (firstItem.getSectionType().equals("5")) {
            sectionView = LayoutInflater.from(context).inflate(R.layout.banner_bottom, this.sectionContainer, false);
        } else if (firstItem.getSectionType().equals("6")) {
            this.dividerTop = LayoutInflater.from(context).inflate(R.layout.frghome_type_6_p, this.sectionContainer, false);
            bottomLayout3 = this.dividerTop.findViewById(R.id.ly_parent);
            sectionView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, this.sectionContainer, false);

            View itemView = LayoutInflater.from(context).inflate(R.layout.home_one_img_item, this.sectionContainer, false);

            ImageView imgEdit = dividerTop.findViewById(R.id.img_edit);

            // isProject is the pixel width available to the images: the first value of App's
            // getSelectedIds(), used as pixels, minus horizontal space given in dp. With a base of
            // 1080 and dpToPx(46) at 138, background "1" leaves 942. In the other branches, with
            // dpToPx(20) at 60, 1020 remains.
            int isProject = 0;
            itemView.setVisibility(View.VISIBLE);

            // "1" draws the rounded background with 15dp left and right and 20dp top and bottom
            // padding. "2" draws the same background without changing padding. Any other value,
            // including null, leaves the background alone, since TextUtils.equals accepts null.
            if (TextUtils.equals(firstItem.getHasBackground(), "1")) {
                bottomLayout3.setBackgroundResource(R.drawable.home_round_bg);
                bottomLayout3.setPadding(CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 20));
                isProject = App.getInstance().getSelectedIds().get(0) - (CommonUtils.dpToPx(context, 46));

            } else if (TextUtils.equals(firstItem.getHasBackground(), "2")) {
                bottomLayout3.setBackgroundResource(R.drawable.home_round_bg);
                isProject = (App.getInstance().getSelectedIds().get(0) - (CommonUtils.dpToPx(context, 20)));
            } else {
                isProject = (App.getInstance().getSelectedIds().get(0) - (CommonUtils.dpToPx(context, 20)));
            }

            // With a picUrl, a title row and a 1dp divider inset 10dp on each side go above the
            // grid, and the edit button is hidden. Without one, the edit button is bound instead.
            // With no second items at all, the edit button is left as inflated.
            if (!TextUtils.isEmpty(firstItem.getPicUrl())) {
                bindNewsItem(itemView, firstItem);
                bottomLayout3.addView(itemView);

                View divider = new View(context);

                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPx(context, 1)
                );
                lineParams.leftMargin = CommonUtils.dpToPx(context, 10);
                lineParams.rightMargin = CommonUtils.dpToPx(context, 10);

                divider.setBackgroundColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.detail_bgColor));
                bottomLayout3.addView(divider, lineParams);
            }



            if (firstItem.getHomeSecondItems() != null && firstItem.getHomeSecondItems().size() > 0) {
                if (TextUtils.isEmpty(firstItem.getPicUrl())) {
                    bindEditButton(imgEdit, firstItem);
                } else {
                    imgEdit.setVisibility(View.GONE);
                }
                LinearLayout sectionInnerLayout = sectionView.findViewById(R.id.ly_content);
                // The row count comes from the first second item's rowNum. Empty or null means 0
                // rows and no images. A non-numeric value throws NumberFormatException.
                int rows = Integer.valueOf(TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0).getRowNum()) ? "0" : firstItem.getHomeSecondItems().get(0).getRowNum());
                // Rows are numbered from 1. Each second item goes into the row whose number equals
                // its placeType, in list order. Items whose placeType is outside 1..rows are never
                // shown.
                for (int r = 1; r <= rows; r++) {
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                    for (HomeSecondItem secondItem : firstItem.getHomeSecondItems()) {
                        if (secondItem.getPlaceType().equals("" + r)) {           //判断模式
                            ImageView imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Image width is isProject times widthScale, and height is that width
                            // times imgScale, both truncated to int. For example, isProject 942,
                            // widthScale "0.5" and imgScale "0.6" give 471 × 282. A scale string
                            // that does not parse as a float throws NumberFormatException.
                            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams((int) ((float) isProject * Float.parseFloat(secondItem.getWidthScale())), (int) (((float) isProject * Float.parseFloat(secondItem.getWidthScale())) * Float.valueOf(secondItem.getImgScale())));

                            imageView.setLayoutParams(imageViewParams); //设置布局
                            // A lone item gets corners rounded with radius 10. With several items,
                            // the images load square-cornered through the cache.
                            if (firstItem.getHomeSecondItems().size() == 1) {
                                ImageLoader2.getInstance().loadRoundedCorners(context, secondItem.getPicUrl(), imageView, 10);
                            } else {

                                ImageLoader2.getInstance().loadResourceCache(context, secondItem.getPicUrl(), imageView);
                            }
                            imageView.setOnClickListener(new SectionItemClickListener(secondItem, "6"));
                            rowLayout.addView(imageView);
                        }
                    }
                    sectionInnerLayout.addView(rowLayout);
                }
            }

            // The inner section view goes inside the wrapper's ly_parent, and the wrapper is what
            // gets returned, so the caller adds the wrapper. dividerTop and bottomLayout3 are
            // fields overwritten on each type "6" build, and type "43" also reassigns
            // bottomLayout3.
            bottomLayout3.addView(sectionView);
            sectionView = this.dividerTop;
        } else if (firstItem.getSectionType().equals("10")) {
            // homeKey records the id of the banner section.
            this.homeKey = firstItem.getSectionId();
            sectionView = LayoutInflater.from(context).inflate(R.layout.home_banner, this.sectionContainer, false);
            MZBannerView bannerView = sectionView.findViewById(R.id.banner);
            // The cast requires the banner's parent in home_banner to be a FrameLayout. Height
            // keeps a 1000:380 aspect on a width of the base minus 30dp; a width of 990 gives a
            // height of 376 (376.2 truncated).
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
            int bannerWidth = (App.getInstance().getSelectedIds().get(0) - (CommonUtils.dpToPx(context, 30)));
            int bannerHeight = (int) ((((double) bannerWidth) / 1000.00 * 380.00));

            params.height = bannerHeight;
            refreshBannerHeight = false;
            this.observeBanner(bannerView, firstItem.getFuncName());
        } else if (firstItem.getSectionType().equals("14")) {
            sectionView = LayoutInflater.from(context).inflate(R.layout.home_work_place, this.sectionContainer, false);
        } else if (firstItem.getSectionType().equals("15")) {
            // gridState starts at 1, so normally the weather view is inflated and its observers
            // attached. Otherwise the view stored in gridSectionView is returned as is and may be
            // null.
            if (gridState == 1) {
                sectionView = LayoutInflater.from(context).inflate(R.layout.weather_news, this.sectionContainer, false);
                this.observeWeatherResult(sectionView, firstItem);
                this.observeHomeItems(sectionView, firstItem);
            } else {
                sectionView = this.gridSectionView;
            }
        } else if (firstItem.getSectionType().equals("17")) {
            sectionView = LayoutInflater.from(context).inflate(R.layout.user_count_view, this.sectionContainer, false);
        } else if (firstItem.getSectionType().equals("19")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_work_place2, this.sectionContainer, false);

        } else if (firstItem.getSectionType().equals("20")) {
            sectionView = LayoutInflater.from(context).inflate(R.layout.view_personnel_matters_state, this.sectionContainer, false);
            View finalSectionView = sectionView;
            // Removes every observer this fragment owns on the salary LiveData before adding one.
            // Rebuilding the section then leaves a single callback bound to the newest view.
            if (homeViewModel.getSalaryWeatherLiveData().hasObservers()) {
                homeViewModel.getSalaryWeatherLiveData().removeObservers(this);
            }
            homeViewModel.getSalaryWeatherLiveData().observe(this, new Observer<GetSalaryWeatherAndMore>() {

                @Override
                public void onChanged(@Nullable GetSalaryWeatherAndMore allData) {
                    bindSalaryCard(finalSectionView, allData);

                }
            });
        } else if (firstItem.getSectionType().equals("22")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_function_menu, this.sectionContainer, false);
            View finalSectionView = sectionView;
            homeViewModel.getApplyIconLiveData().observe(this, new Observer<GetApplyIconBean>() {
                @Override
                public void onChanged(@Nullable GetApplyIconBean bean) {
                    bindApplyIcons(finalSectionView, bean);
                }
            });


        } else if (firstItem.getSectionType().equals("26")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frghome_pocket_steward_layout, this.sectionContainer, false);

            View include = sectionView.findViewById(R.id.include);
            ImageView img_two_right = sectionView.findViewById(R.id.img_one_right);
            // An empty title hides the header row; otherwise bindNewsItem fills it. getTitle()
            // must not be null.
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            View finalSectionView = sectionView;
            // Same replacement for the pocket LiveData: only the observer bound to the latest view
            // remains.
            if (homeViewModel.getPocketLiveData().hasObservers()) {
                homeViewModel.getPocketLiveData().removeObservers(this);

            }
            homeViewModel.getPocketLiveData().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String result) {
                    // Each pocket result builds a new PocketManagerHelper and replaces
                    // dataManager2. selectId and typeId are read when the result arrives, not when
                    // the section was built.
                    PocketManagerHelper pocketManagerHelper = new PocketManagerHelper(FrgHome.this, calendarIcon, tabLayout2, scrollView, bottomLayout, llContentCards, imageViewTwo, imageViewThree, birthTotalImageView, arrowIcon,blackLineView
                    );
                     dataManager2 = pocketManagerHelper;
                    pocketManagerHelper.bindViews(finalSectionView);
                    Log.d("口袋管家","byPocketMananger初始化selectId=="+selectId+"typeId=="+typeId);
                    dataManager2.setSectionId(selectId);
                    dataManager2.setSectionType(typeId);

                    // The cleaned text is saved to the chat module prefs before it is parsed, so
                    // the stored copy changes even when the bean is null or isOK is not "1".
                    String safeJson = CommonUtils.parseResultText(result);
                    com.zentaria.dallas_core.util.prefs.AppPrefs.setPocketManager(safeJson);
                    PocketManagerMessageBean bean = new Gson().fromJson(safeJson, PocketManagerMessageBean.class);
                    // Only an OK response touches the voice icon; otherwise it keeps its previous
                    // visibility.
                    if (bean != null && "1".equals(bean.getIsOK())) {
                        if (bean.getShowVoice().equals("1")) {
                            img_two_right.setVisibility(View.VISIBLE);
                            img_two_right.setBackgroundResource(R.drawable.icon_voice_input);
                            img_two_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Link type "N" opens the native voice assistant, and "W"
                                    // shows the bean's link URL in a web popup at the bottom of
                                    // the window. Any other value makes the click do nothing. The
                                    // bean is the one from the response that set this listener.
                                    if (bean.getVoiceLinkType().equals("N")) {
                                        Intent intent = new Intent(context, AtyVoiceAssistant.class);
                                        startActivity(intent);
                                    } else if (bean.getVoiceLinkType().equals("W")) {
                                        WebPopup appDetailPop = new WebPopup(getActivity(), "");
                                        appDetailPop.setContentProvider(new WebPopup.ContentProvider2() {
                                            @Override
                                            public String getContent() {
                                                return bean.getVoiceLinkUrl();
                                            }
                                        });
                                        appDetailPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                    }
                                }
                            });
                        } else {
                            img_two_right.setVisibility(View.GONE);
                        }
                    }

                    Log.d("AccountId==", App.getUserUid());

                    dataManager2.bindPocketData(result, avatarImage, addIcon1);
                    // Stored share content is parsed and posted on the EventBus after the pocket
                    // data is bound. It is not cleared here, so it is posted again on every pocket
                    // update while it stays non-empty.
                    if (!TextUtils.isEmpty(com.zentaria.dallas_core.util.prefs.AppPrefs.getShareContent())) {
                        String shareContent = com.zentaria.dallas_core.util.prefs.AppPrefs.getShareContent();
                        if (!StringUtils2.isEmpty(shareContent)) {
                            IchatFromBean ichatFromBean = new Gson().fromJson(shareContent, IchatFromBean.class);
                            EventBus.getDefault().post(ichatFromBean);
                        }
                    }


                }
            });

        } else if (firstItem.getSectionType().equals("24")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_class_room, this.sectionContainer, false);
            // cachedView holds the classroom view, while showClassRooms receives only the bean.
            cachedView = sectionView;

            homeViewModel.getClassRoomLiveData().observe(this, new Observer<HomeClassRoomBean>() {
                @Override
                public void onChanged(@Nullable HomeClassRoomBean bean) {
                    showClassRooms(bean);
                }
            });

        } else if (firstItem.getSectionType().equals("25")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_gonggao, this.sectionContainer, false);
            View finalSectionView = sectionView;
            homeViewModel.getGonggaoLiveData(firstItem.getFuncName()).observe(this, new Observer<Gonggao>() {
                @Override
                public void onChanged(@Nullable Gonggao gonggaoData) {
                    bindNotice(finalSectionView, gonggaoData);
                }
            });

        } else if (firstItem.getSectionType().equals("27")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_person_msg, this.sectionContainer, false);
            View finalSectionView = sectionView;
            // Type "27" listens to two sources on the same view. The server calendar goes to
            // showCalendar, and the work calendar goes to bindCalendarPrevNext.
            homeViewModel.getCalendarFromServerLiveData().observe(this, new Observer<GetMyCalendarBean>() {
                @Override
                public void onChanged(@Nullable GetMyCalendarBean data) {
                    AppLog.debugWithTag("homeWorkPlace", "WorkCalanderByMonth");
                    // currentDate and the static DEFAULT_COLOR both take the day-type color.
                    // Because DEFAULT_COLOR is static, it is shared by all instances and changed
                    // by every calendar update from types "27" and "48".
                    currentDate = data.getDatetypeColor();
                    DEFAULT_COLOR = data.getDatetypeColor();
                    initCalendarView(finalSectionView, data, firstItem);
                }
            });

            // Old observers are removed only while one is active, that is while this fragment is
            // at least started. This uses hasActiveObservers, unlike the hasObservers checks for
            // types "20" and "26".
            if (homeViewModel.getWorkCalendarLiveData().hasActiveObservers()) {
                homeViewModel.getWorkCalendarLiveData().removeObservers(this);
            }

            homeViewModel.getWorkCalendarLiveData().observe(this, new Observer<GetMyCalendarBean>() {
                @Override
                public void onChanged(@Nullable GetMyCalendarBean data) {

                    currentDate = data.getDatetypeColor();
                    DEFAULT_COLOR = data.getDatetypeColor();
                    setupCalendarWithArrows(finalSectionView, data, firstItem);

                }
            });
        } else if (firstItem.getSectionType().equals("28")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.pocekt_assistant, this.sectionContainer, false);

            View include2 = sectionView.findViewById(R.id.include);
            // The include header is made visible first so that a reused view hidden on an earlier
            // pass shows its title again once one is present.
            include2.setVisibility(View.VISIBLE);

            if (firstItem.getTitle().isEmpty()) {
                include2.setVisibility(View.GONE);
            } else {
                bindNewsItem(include2, firstItem);
            }
            new KouDaiZhuShouManager(getActivity(), homeViewModel, gridView, firstItem).observeData(sectionView);

        } else if (firstItem.getSectionType().equals("29")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.order_food, this.sectionContainer, false);
            View finalSectionView = sectionView;
            homeViewModel.getOrderFoodLiveData(firstItem.getFuncName()).observe(this, new Observer<OrderFoodBean>() {
                @Override
                public void onChanged(@Nullable OrderFoodBean data) {
                    RelativeLayout menuLayout2 = finalSectionView.findViewById(R.id.rl_my);

                    bindOrderFood(menuLayout2, finalSectionView, data, firstItem.getBgColor());

                }
            });


        } else if (firstItem.getSectionType().equals("30")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.layout_webview, this.sectionContainer, false);

            View include2 = sectionView.findViewById(R.id.include);
            bindNewsItem(include2, firstItem);
            new H5BridgeHandler(getActivity(), firstItem, gridView, scrollView).bindView(sectionView);
        } else if (firstItem.getSectionType().equals("33")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frghome_moudle_happy, this.sectionContainer, false);

            View imgEdit = sectionView.findViewById(R.id.img_edit);
            bindEditButton((ImageView) imgEdit, firstItem);

            HappyMessageSection h1 = new HappyMessageSection(getActivity(), firstItem, gridView, scrollView);
            h1.initView(sectionView);
        } else if (firstItem.getSectionType().equals("31")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frg_home_new_card, this.sectionContainer, false);

            View finalSectionView = sectionView;
            homeViewModel.getModuleRollLiveData(firstItem.getFuncName()).observe(this, new Observer<AppModuleRollBean>() {
                @Override
                public void onChanged(@Nullable AppModuleRollBean data) {
                    // The whole card is hidden when the roll list is null or empty, and shown
                    // again when items arrive.
                    if (data.getList() != null && data.getList().size() > 0) {
                        bindCardRoll(finalSectionView, data);
                        finalSectionView.setVisibility(View.VISIBLE);
                    } else {
                        finalSectionView.setVisibility(View.GONE);
                    }
                }
            });

        } else if (firstItem.getSectionType().equals("32")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_work_place3, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            bindNewsItem(include, firstItem);
            View finalSectionView = sectionView;
            // Refresh re-enters buildSectionView with this same view. The layout is reused, the
            // header is rebound, this listener is replaced and loadWorkPlace2 runs again. No
            // debounce applies here, unlike types "36" and "47".
            sectionView.findViewById(R.id.img_refresh).setOnClickListener(v ->
                    buildSectionView(finalSectionView, firstItem)

            );

            loadWorkPlace2(sectionView, firstItem);

        } else if (firstItem.getSectionType().equals("34")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frghome_moudle_fnagyi, this.sectionContainer, false);

            this.dataManager = new FangyiSection(getActivity(), firstItem, gridView);
            this.dataManager.initView(sectionView);
        } else if (firstItem.getSectionType().equals("35")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_today_schedule, this.sectionContainer, false);

            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);

            } else {
                bindNewsItem(include, firstItem);
            }
            calendarListener = new TodaySchedulePanel(getActivity(), firstItem);
            this.calendarListener.initViews(sectionView);
        } else if (firstItem.getSectionType().equals("36")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_work_place3, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            bindNewsItem(include, firstItem);

            // Type "36" keeps its view in cachedViews under the section id so its refresh button
            // can find it again. A WeakHashMap holds its String keys weakly, so the entry can
            // disappear once nothing else references the key string. The click handler puts the
            // captured view back when that happens.
            cachedViews.put(firstItem.getSectionId(), sectionView);

            View finalSectionView = sectionView;
            sectionView.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // One-second debounce: the first click (lastClickTime still 0) or any click
                    // more than 1000 ms after the previous one rebuilds. lastClickTime is one
                    // field shared with the type "47" refresh button, so a click on either blocks
                    // both for a second.
                    if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // 防止重复点击
                        if (!cachedViews.containsKey(firstItem.getSectionId())) {
                            cachedViews.put(firstItem.getSectionId(), finalSectionView);
                        }

                        // Only the entry whose key equals this section's id is rebuilt. Passing
                        // the cached, non-null view makes buildSectionView rebind it instead of
                        // inflating a new one. The return value is dropped because that view is
                        // already in the layout.
                        for (String key : cachedViews.keySet()) {

                            if (cachedViews.get(key) != null && TextUtils.equals(key, firstItem.getSectionId())) {
                                buildSectionView((View) cachedViews.get(key), firstItem);

                            }

                        }
                    }
                }
            });

            HomeWorkPlaceManager homeWorkManager = new HomeWorkPlaceManager(getActivity(), firstItem, sectionView);
            homeWorkManager.loadData();
            cachedObjects.put(firstItem.getSectionId(), homeWorkManager);

        } else if (firstItem.getSectionType().equals("37")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.yuanqudaohang_layout, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            this.navManager = new YuanquDaohangManager(getActivity(), firstItem, gridView);
            this.navManager.setupBanner(sectionView);
        } else if (firstItem.getSectionType().equals("38")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_home_xiaoweiketang, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            HomeCourseHolder h = new HomeCourseHolder(getActivity(),homeViewModel, gridView, firstItem);
            h.initView(sectionView);
        } else if (firstItem.getSectionType().equals("39")) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.layout_gonggaosudi, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            HomePageBinder h = new HomePageBinder(getActivity(),homeViewModel, gridView, firstItem);
            h.bindHomeView(sectionView);
        } else if (firstItem.getSectionType().equals("40")) {
            // The search bar goes straight into headerContainer and is not returned. Here
            // titleColor "1" is a flag rather than a color: it shows the to-do entry.
            View searchView = LayoutInflater.from(context).inflate(R.layout.layout_home_search, this.headerContainer, false);
            searchView.findViewById(R.id.tv_home_title_search).setOnClickListener(v -> startActivity(new Intent(context, AtySearchApply.class)));

            searchView.findViewById(R.id.iv_home_title_scan).setOnClickListener(v -> startActivity(new Intent(getActivity(), CaptureActivity.class)));
            if ("1".equals(firstItem.getTitleColor())) {
                isRunning = true;
                searchView.findViewById(R.id.rl_view_todo_list).setVisibility(View.VISIBLE);
                // The click handler casts the host activity to AtyBase, so the host must be one.
                searchView.findViewById(R.id.rl_view_todo_list).setOnClickListener(v -> {
                    ((AtyBase) getActivity()).startGuessIntent("点铃铛", true);
                    TriggerLogSender.saveEventLog("0", "");
                });
                dividerView = searchView;

                // homeRootView is static, so it points at whichever header (type "40" or "44") was
                // built last. It is set to null when that header hides its to-do entry.
                homeRootView = searchView.findViewById(R.id.rl_view_todo_list);
                refreshTodoCounts();

            } else {
                searchView.findViewById(R.id.rl_view_todo_list).setVisibility(View.GONE);
                isRunning = false;
                homeRootView = null;
            }
            observeFirstItem(searchView, firstItem);

            headerContainer.addView(searchView);
        } else if (firstItem.getSectionType().equals("41")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.pocekt_assistant_new, this.sectionContainer, false);
            new KouDaiZhuShouManagerNew(getActivity(), homeViewModel, gridView, firstItem).observeData(sectionView);
        } else if (firstItem.getSectionType().equals("42")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frghome_moudle_happy_new, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            ImageView happyImage = sectionView.findViewById(R.id.img_happy_new);
            // The image is sized only when there is exactly one second item, and
            // getHomeSecondItems() must not be null here. Width is the base minus 16dp, and
            // topMargin 80 is raw pixels, not dp. With a base of 1080, dpToPx(16) at 48,
            // widthScale "1" and imgScale "0.5", the image is 1032 × 516.
            if (firstItem.getHomeSecondItems().size() == 1) {
                happyImage.setScaleType(ImageView.ScaleType.FIT_XY);
                int happyWidth = App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 16);
                float widthF = happyWidth;
                HomeSecondItem secondItem = firstItem.getHomeSecondItems().get(0);
                RelativeLayout.LayoutParams happyParams = new RelativeLayout.LayoutParams((int) (Float.parseFloat(secondItem.getWidthScale()) * widthF), (int) (widthF * Float.parseFloat(secondItem.getWidthScale()) * Float.valueOf(secondItem.getImgScale())));
                happyParams.topMargin = 80;
                happyImage.setLayoutParams(happyParams);
                ImageLoader2.getInstance().loadResourceCache(context, secondItem.getPicUrl(), happyImage);
                happyImage.setOnClickListener(new SectionItemClickListener(secondItem, "6"));
            }
            new HappyMessageSection(getActivity(), firstItem, gridView, scrollView).initView(sectionView);
        } else if (firstItem.getSectionType().equals("43")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frghome_type_43, this.sectionContainer, false);
            bottomLayout3 = sectionView.findViewById(R.id.ly_parent);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                // picUrl holds "title picture,course picture"
                String[] picUrls = firstItem.getPicUrl().split(",");
                // Only a two-part picUrl binds the title row. The course picture loads from the
                // second part, and picUrl is overwritten with the first part. Because firstItem
                // itself changes, building the same item again finds one part and skips this
                // block.
                if (picUrls.length == 2) {
                    ImageView coursePic = sectionView.findViewById(R.id.img_course_pic);
                    ImageLoader2.getInstance().loadImage(context, picUrls[1], coursePic);
                    firstItem.setPicUrl(picUrls[0]);
                    bindNewsItem(include, firstItem);
                }
            }
            boolean hasSecondItems;
            if (firstItem.getHomeSecondItems() != null && firstItem.getHomeSecondItems().size() > 0) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, this.sectionContainer, false);
                LinearLayout contentLayout = contentView.findViewById(R.id.ly_content);
                int rows = Integer.valueOf(TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0).getRowNum()) ? "0" : firstItem.getHomeSecondItems().get(0).getRowNum());
                // A single image spans the base minus 16dp, while several images share the base
                // minus 46dp. Each is then scaled by its own widthScale and imgScale, as in type
                // "6".
                int itemWidth = firstItem.getHomeSecondItems().size() == 1
                        ? App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 16)
                        : App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 46);
                for (int r = 1; r <= rows; r++) {
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                    for (HomeSecondItem secondItem : firstItem.getHomeSecondItems()) {
                        if (secondItem.getPlaceType().equals("" + r)) {
                            ImageView imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) ((float) itemWidth * Float.parseFloat(secondItem.getWidthScale())), (int) (((float) itemWidth * Float.parseFloat(secondItem.getWidthScale())) * Float.valueOf(secondItem.getImgScale()))));
                            if (firstItem.getHomeSecondItems().size() == 1) {
                                ImageLoader2.getInstance().loadRoundedCorners(context, secondItem.getPicUrl(), imageView, 10);
                            } else {
                                ImageLoader2.getInstance().loadResourceCache(context, secondItem.getPicUrl(), imageView);
                            }
                            imageView.setOnClickListener(new SectionItemClickListener(secondItem, "6"));
                            rowLayout.addView(imageView);
                        }
                    }
                    contentLayout.addView(rowLayout);
                }
                bottomLayout3.addView(contentView);
                bottomLayout3.setVisibility(View.VISIBLE);
                hasSecondItems = true;
            } else {
                bottomLayout3.setVisibility(View.GONE);
                hasSecondItems = false;
            }
            // hasSecondItems tells the course manager whether the image grid above is shown.
            new HomeACourseManager(getActivity(), homeViewModel, firstItem, gridView).bindViews(sectionView, hasSecondItems);
        } else if (firstItem.getSectionType().equals("44")) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.frghomework_moudle_header, this.headerContainer, false);
            ImageView imgLittleBell = headerView.findViewById(R.id.img_little_bell);
            // Same flag as type "40": titleColor "1" shows the bell and makes it homeRootView
            // before refreshTodoCounts runs.
            if ("1".equals(firstItem.getTitleColor())) {
                bellShown = true;
                imgLittleBell.setVisibility(View.VISIBLE);
                imgLittleBell.setOnClickListener(v -> {
                    ((AtyBase) getActivity()).startGuessIntent("点铃铛", true);
                    TriggerLogSender.saveEventLog("0", "");
                });
                moreView = headerView;
                homeRootView = imgLittleBell;
                refreshTodoCounts();
            } else {
                imgLittleBell.setVisibility(View.GONE);
                bellShown = false;
                homeRootView = null;
            }

            HomeHeaderBinder h = new HomeHeaderBinder(getActivity(), homeViewModel, firstItem, gridView);
            h.bindViews(headerView);
            headerContainer.addView(headerView);
        } else if (firstItem.getSectionType().equals("45")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_msg, this.sectionContainer, false);
            this.bannerVisibilityHelper = new HomeMsgManager(getActivity(), homeViewModel, firstItem, gridView);
            bannerVisibilityHelper.observe(sectionView);

        } else if (firstItem.getSectionType().equals("46")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frghomework_moudle_icons, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {

                bindNewsItem(include, firstItem);
            }
            this.moduleIconsManager = new WorkMoudleIconsManager(getActivity(), firstItem, gridView);


        } else if (firstItem.getSectionType().equals("47")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_work_place4, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            bindNewsItem(include, firstItem);
            this.bottomView = sectionView;
            sectionView.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime > 1000) {
                        // The rebuild targets bottomView, which holds the most recently built type
                        // "47" view.
                        lastClickTime = System.currentTimeMillis();
                        // 防止重复点击
                        buildSectionView(bottomView, firstItem);
                    }

                }
            });
            this.refreshManager = new HomeWorkPlaceManager2(getActivity(), firstItem, sectionView);
            this.refreshManager.loadData();
        } else if (firstItem.getSectionType().equals("48")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_work_attendance, this.sectionContainer, false);
            View finalSectionView = sectionView;
            // Type "48" follows the same pattern: setupCalendar plus bindCalendarMenu for the
            // server calendar, and bindCalendarNextOnly for the work calendar.
            homeViewModel.getCalendarFromServerLiveData().observe(this, new Observer<GetMyCalendarBean>() {
                @Override
                public void onChanged(@Nullable GetMyCalendarBean data) {
                    AppLog.debugWithTag("homeWorkPlace", "WorkCalanderByMonth");
                    currentDate = data.getDatetypeColor();
                    DEFAULT_COLOR = data.getDatetypeColor();
                    setupCalendar(finalSectionView, data, firstItem);
                    bindCalendarMenu(finalSectionView, data);
                }
            });

            if (homeViewModel.getWorkCalendarLiveData().hasActiveObservers()) {
                homeViewModel.getWorkCalendarLiveData().removeObservers(this);

            }
            homeViewModel.getWorkCalendarLiveData().observe(this, new Observer<GetMyCalendarBean>() {
                @Override
                public void onChanged(@Nullable GetMyCalendarBean data) {

                    currentDate = data.getDatetypeColor();
                    DEFAULT_COLOR = data.getDatetypeColor();
                    setupCalendarWithToggle(finalSectionView, data, firstItem);

                }
            });
        } else if (firstItem.getSectionType().equals("49")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_today_schedule_new, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            this.bannerManager = new TodaySchedule(getActivity(), firstItem);
            this.bannerManager.bindViews(sectionView);
        } else if (firstItem.getSectionType().equals("50")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_notice_new, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {

                bindNewsItem(include, firstItem);
            }
            this.moduleManager = new HomeNoticePicManager(getActivity(), homeViewModel, firstItem, gridView);
            this.moduleManager.observe(sectionView);
        } else if (firstItem.getSectionType().equals("51")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_banner_center, this.sectionContainer, false);
            HomeBannerManager bannerManager = new HomeBannerManager(getActivity(), homeViewModel, firstItem, gridView);
            bannerManager.initView(sectionView);
        } else if (firstItem.getSectionType().equals("52") || firstItem.getSectionType().equals("53")) {
            //首页数据显示的须知公告板块
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.announcement_express_no_or_one_img, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            // Types "52" and "53" share one layout, and the type is passed on so NoticeListManager
            // can tell them apart.
            NoticeListManager moduleGridManager = new NoticeListManager(getActivity(), homeViewModel, firstItem, firstItem.getSectionType(), gridView);
            moduleGridManager.observe(sectionView);
        } else if (firstItem.getSectionType().equals("54")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.module_54_view, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            Module54Manager moduleGridManager = new Module54Manager(getActivity(),homeViewModel, firstItem, gridView);
            moduleGridManager.loadData(sectionView);
        } else if (firstItem.getSectionType().equals("55")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_banner_video, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            HomeNoticeBanner bannerManager = new HomeNoticeBanner(getActivity(), homeViewModel, firstItem, gridView);
            bannerManager.initView(sectionView);
        } else if (firstItem.getSectionType().equals("56")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_sanhua, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            SanhuaPanel moduleGridManager = new SanhuaPanel(getActivity(), homeViewModel, gridView, firstItem);
            moduleGridManager.bind(sectionView);
        } else if (firstItem.getSectionType().equals("57")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.notice_57, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            Notice57Manager moduleGridManager = new Notice57Manager(getActivity(), homeViewModel, gridView, firstItem);
            moduleGridManager.bindView(sectionView);
        } else if (firstItem.getSectionType().equals("58")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_yaodai58, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            MessageFlipperManager moduleGridManager = new MessageFlipperManager(getActivity(), homeViewModel, gridView, firstItem);
            moduleGridManager.setupView(sectionView);
        } else if (firstItem.getSectionType().equals("59")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_59, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            HomeBannerView bannerManager = new HomeBannerView(getActivity(),homeViewModel, gridView, firstItem);
            bannerManager.bindView(sectionView);
        } else if (firstItem.getSectionType().equals("60")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.notice_60, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            Notice60Manager bannerManager = new Notice60Manager(getActivity(), homeViewModel, gridView, firstItem);
            bannerManager.initView(sectionView);
        } else if (firstItem.getSectionType().equals("61")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.notice_61, this.sectionContainer, false);
            HomeNotice61Manager videoCategoryManager = new HomeNotice61Manager(getActivity(), homeViewModel, firstItem, gridView);
            videoCategoryManager.observe(sectionView);
        } else if (firstItem.getSectionType().equals("62")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_62, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            HomeEnjoyHolder h = new HomeEnjoyHolder(getActivity(), homeViewModel, firstItem, gridView);
            h.bindViews(sectionView);
        } else if (firstItem.getSectionType().equals("63")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_63, this.sectionContainer, false);
            Notice63Manager bannerManager = new Notice63Manager(getActivity(),homeViewModel, gridView, firstItem);
            bannerManager.initView(sectionView);
        } else if (firstItem.getSectionType().equals("64")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_64, this.sectionContainer, false);
            Notice64Manager h1 = new Notice64Manager(getActivity(), homeViewModel,gridView, firstItem);
            h1.initView(sectionView);
        } else if (firstItem.getSectionType().equals("65")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.notice_65, this.sectionContainer, false);

            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }

            Notice65Manager h1 = new Notice65Manager(getActivity(), homeViewModel, gridView, firstItem);
            h1.setupView(sectionView);
        } else if (firstItem.getSectionType().equals("66")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_66, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            include.setVisibility(View.VISIBLE);
            if (firstItem.getTitle().isEmpty()) {
                include.setVisibility(View.GONE);
            } else {
                bindNewsItem(include, firstItem);
            }
            ZhaoMu66Manager h1 = new ZhaoMu66Manager(getActivity(), homeViewModel, gridView, firstItem);
            h1.observeChannels(sectionView);
        } else if (firstItem.getSectionType().equals("67")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_67, this.sectionContainer, false);
            BannerHolder h = new BannerHolder(getActivity(), homeViewModel, gridView, firstItem);
            h.observeBanner(sectionView);
        }

        return sectionView;
    }
    private LinearLayout itemContainer;
    private int scrollPosition;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private View topView;
    HomeViewModel viewModel;


    /**
     * Runs the sign-count request off the main thread and shows the outcome as an award dialog.
     */
    public class FunctionCallTask extends AsyncTask<String, Integer, CommonResult> {
        View clickedView;

        public FunctionCallTask(View clickedView) {
            this.clickedView = clickedView;
        }
        @Override
        protected CommonResult doInBackground(String... params) {
            // params[0] FunctionCallUrl params [1] resultKey
            CommonResult commonResult = new CommonResult();
            ResponseParser parser = new ResponseParser();
            commonResult = parser.parseSignCountResult(params[0],params[1]);
            return commonResult;
        }
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result is treated as a network failure. The view is made clickable again only
            // when isOk is "0", "1" or "2"; any other code shows nothing.
            if(result == null){
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            }
            else if(result.getIsOk().equals("0")){
                // "0" opens the dialog in mode 0; "1" and "2" share mode 1.
                AwardDialog signInDialog = new AwardDialog(context,result.getMsg(),0);
                signInDialog.show();
                view.setClickable(true);
            }
            else if(result.getIsOk().equals("1")||result.getIsOk().equals("2")){
                AwardDialog signInDialog = new AwardDialog(context,result.getMsg(),1);
                signInDialog.show();
                view.setClickable(true);
            }
        }
        View view;
    }


    private void bindWeatherView(View holder, HomeFirstItem homeFirstItem) {
        FrameLayout bgLL = (FrameLayout) holder.findViewById(com.zentaria.iportalandroid.R.id.ll_bg);
        ImageView weatherStateIcon = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.iv_weather_state);
        MarqueeTextView weatherStateText = (MarqueeTextView) holder.findViewById(com.zentaria.iportalandroid.R.id.mtv_weather_state);
        TextView tmp = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_tmp);
        TextView date = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_date);
        TextView weekday = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_weekday);
        ImageView iv_weather = (RoundAngleImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.iv_weather);
        TextView place = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_place);
        // Without a weather result, the views keep their current content, but the click listener
        // is still bound.
        if (weatherResult != null) {
            // Only the first weather entry and its first daily forecast are shown. `today` below
            // is the same element as dailyForecast.
            WeatherBean weatherBean = weatherResult.getHeWeather5().get(0);
            WeatherBean.DailyForecast dailyForecast = weatherBean.getDaily_Forecast().get(0);

            ImageLoader2.getInstance().loadContext(context, weatherBean.getNow().getCond().getHomeIcon(), weatherStateIcon);
            ImageLoader2.getInstance().loadContext(context, weatherBean.getNow().getCond().getHomeBg(), iv_weather);

            String currentTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            // Daytime means the current "HH:mm" is after sunrise and not after sunset. With
            // sunrise 06:10 and sunset 18:40, 12:00 picks the day text and 19:00 picks the night
            // text.
            boolean isDay = DateUtils3.isTimeAfter(currentTime, dailyForecast.getAstro().getSr()) && (!DateUtils3.isTimeAfter(currentTime, dailyForecast.getAstro().getSs()));

            WeatherBean.DailyForecast today = weatherBean.getDaily_Forecast().get(0);
            if (isDay) {
                weatherStateText.setText(today.getCond().getTxt_d());
            } else {
                weatherStateText.setText(today.getCond().getTxt_n());
            }
            tmp.setText(today.getTmp().getMin() + "~" + today.getTmp().getMax() + "°C");
            // The forecast date is switched from dash to slash separators, both for display and
            // for parseSlashDate.
            String beginDate = dailyForecast.getDate().replace("-", "/");
            Calendar cal = DateUtils3.parseSlashDate(beginDate);
            date.setText(beginDate);
            String[] weekDays = {context.getResources().getString(com.example.iddfacelibrary.R.string.day), context.getResources().getString(com.zentaria.iportalandroid.R.string.one),
                    context.getResources().getString(com.zentaria.iportalandroid.R.string.two), context.getResources().getString(com.zentaria.iportalandroid.R.string.three),
                    context.getResources().getString(com.zentaria.iportalandroid.R.string.four), context.getResources().getString(com.zentaria.iportalandroid.R.string.five),
                    context.getResources().getString(com.zentaria.iportalandroid.R.string.six)};
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index of
            // 0..6. Entry 0 of weekDays must therefore be the Sunday label.
            weekday.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.week) + weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            place.setText(TextUtils.isEmpty(AppPrefs.getSelectPlace(context)) ? weatherBean.getBasic().getCity() : AppPrefs.getSelectPlace(context));
        }
        String linkUrl = homeFirstItem.getLinkUrl();
        // Only the part before the first comma of the link URL is used as the menu id, so "A,B"
        // opens menu "A". A link with no comma is used whole. The lookup runs later, in
        // FirstItemClickListener.
        bgLL.setOnClickListener(new FirstItemClickListener(homeFirstItem, linkUrl.contains(",") ? linkUrl.substring(0, linkUrl.indexOf(",")) : linkUrl));
        // gridState grows only when both the state icon and the background image already hold a
        // drawable at this point.
        if (weatherStateIcon.getDrawable() != null && iv_weather.getDrawable() != null) {
            gridState++;
        }
    }


    /**
     * 拉去首页数据
     */
    private void requestPageData(boolean isPull) {
        // The task is stored in currentTask before it is executed.
        currentTask = new HomePageLoadTask(this, context, isPull);
        UrlConstants urlConstants = new UrlConstants();
        // The arguments fill the placeholders of homePageUrl in order: device id, version, user
        // uid, then a fixed value. Each one is encoded by CommonUtils and then URL-encoded.
        String url = String.format(urlConstants.homePageUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)), URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())), URLEncoder.encode(CommonUtils.encodeText("4466")));
        currentTask.execute(url);
    }

    private void setupBanner(MZBannerView mBannerView, BannerListResult bannerList) {
        mBannerView.setBannerPageClickListener(new MZBannerView.BannerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes bannerList.getList(), which is the same list handed to
                // bindBannerData below. The pages and this lookup must come from one list so they
                // stay aligned.
                BannerDetail detail = bannerList.getList().get(position);
                // Clicks are logged only when isCount is "1". This happens before the type
                // dispatch, so it also applies to type "1" banners, which do nothing else.
                if (detail.getIsCount().equals("1")) {
                    new SessionLogTask().execute(detail.getId());
                }
                // Type "1" is display only, type "2" opens a web page, and type "3" either opens a
                // local menu (isJumpin "1") or calls a server function (isJumpin "0"). Any other
                // value is ignored.
                if (detail.getType().equals("1")) {
                    view.setClickable(false);
                } else if (detail.getType().equals("2")) {
                    view.setClickable(true);
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName("公告详情");
                    itemInfo.setWebURL(detail.getLinkUrl());
                    itemInfo.setSectionType("10");
                    itemInfo.setSectionId(detail.getDataId());
                    if (detail.getShare() != null) {
                        itemInfo.setShare(detail.getShare());
                        itemInfo.setShareType(detail.getShareType());
                        itemInfo.setShareDes(detail.getShareDes());
                        itemInfo.setShareIcon(detail.getShareIcon());
                        itemInfo.setShareTitle(detail.getShareTitle());
                    }
                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                } else if (detail.getType().equals("3")) {
                    if (detail.getIsJumpin().equals("1")) {
                        // The device code is set from homeKey before navigating, so the opened
                        // menu sees it.
                        App.getInstance().setDeviceCode(homeKey);
                        view.setClickable(true);
                        String linkUrl = detail.getLinkUrl();
                        String formAppType = detail.getKey();
                        new OfflineDBHelper(context);
                        GridViewItemInfo gridViewItemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(linkUrl);
                        gridView.inig(gridViewItemInfo, context, 0, formAppType);
                    } else if (detail.getIsJumpin().equals("0")) {
                        // The argument order must match doInBackground: the function name first,
                        // then the return name.
                        new FunctionCallTask(view).execute(detail.getFunctionName(), detail.getFunReturnName());
                    }
                }
            }
        });

        setupBanner(mBannerView, bannerList.getList());


    }

    private void fetchHomePage(boolean isRefresh) {
        // The leading "V" is stripped from the version name, so "V3.2" is sent as "3.2". DeviceNum
        // is always sent empty.
        RestCall.builder().addParam("AccountId", App.getUserUid()).addParam("AppVersion", CommonUtils.getVersionName(App.getContext()).replace("V", "")).addParam("DeviceNum", "").addParam("Func", "Tabbar-GetHomePage").onSuccess(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                if (json != null && !json.equals("")) {
                    AppLog.debug("Tabbar-GetHomePage" + "--" + CommonUtils.parseResultText(json));
                    // A non-empty response clears the HomePage menu flag. An error or failure sets
                    // it to true. An empty or null body leaves it as it was.
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), false);
                    homePageResult = ResponseParser.parseHomePage(context, CommonUtils.parseResultText(json), "GetAKDHomepage3Result");
                    renderHomePage(homePageResult);
                    // Inside this branch isRefresh is true, so the argument to showItemView
                    // reduces to "network not connected".
                    if (isRefresh && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        showItemView(
                                !NetworkUtils.isNetworkConnected(context) || !isRefresh
                        );
                    }
                }
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
            }
        }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
            }
        }).createBytesCallback().post();
    }

    private void showBubbleMenu(ImageView editIcon, HomeFirstItem homeFirstItem) {
        // With no list3 entries there is nothing to edit, so no popup is shown.
        if (homeFirstItem.getList3() == null || homeFirstItem.getList3().size() <= 0) {
            return;
        }

        // Any open popup is dismissed first, so only one edit popup is visible at a time.
        if (bannerController != null && bannerController.isShowing()) {
            bannerController.dismiss();
        }

        BubbleLayout bubbleLayout = new BubbleLayout(context);
        // The bubble pointer length, pointer width and corner radius are all 5dp, converted to
        // pixels.
        bubbleLayout.setLookLength(CommonUtils.dpToPx(context, 5.0F));
        bubbleLayout.setLookWidth(CommonUtils.dpToPx(context, 5.0F));
        bubbleLayout.setBubbleRadius(CommonUtils.dpToPx(context, 5.0F));
        bubbleLayout.setBubblePadding(0);
        bubbleLayout.setBubbleBorderSize(0);
        bubbleLayout.setBubbleBorderColor(com.zentaria.dallas_mo.R.color.transparent);

        bannerController = new HomeEditPopup(getActivity(), homeFirstItem, "home-page");
        bannerController.setOnEditSelectListener(this);
        int[] location = new int[2];
        // location[1] is the icon's top edge in screen pixels.
        editIcon.getLocationOnScreen(location);
        // Show below the icon when it sits near the top of the screen, otherwise above it
        if (location[1] < 370) {
            bannerController.setPosition(BubbleDialog.Position.BOTTOM).setClickedView(editIcon).setBubbleLayout(bubbleLayout).show();
        } else {
            bannerController.setPosition(BubbleDialog.Position.TOP).setClickedView(editIcon).setBubbleLayout(bubbleLayout).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindNewsItem(View holder, HomeFirstItem homeFirstItem) {

        TextView title = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_new_title);
        ImageView imageOne = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_one);
        ImageView imageRight = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_one_right);
        ImageView titleIcon = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_more);
        ImageView imgEdit = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_edit);
        TextView tv_more = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_more);
        LinearLayout ly_more = (LinearLayout) holder.findViewById(com.zentaria.iportalandroid.R.id.ly_more);

        title.setText(homeFirstItem.getTitle());

        if (titleIcon != null) {
            // Section type "15" never shows the title icon, even when one is set.
            if (!TextUtils.isEmpty(homeFirstItem.getTitleIcon()) && !homeFirstItem.getSectionType().equals("15")) {
                titleIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadContext(context, homeFirstItem.getTitleIcon(), titleIcon);
            } else {
                titleIcon.setVisibility(View.GONE);
            }
        }

        if (tv_more != null) {
            // Section type "15" also hides the "more" text.
            if (!homeFirstItem.getSectionType().equals("15")) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setText(homeFirstItem.getSubTitle());

                // The view's current color and size are passed as the fallbacks for the parse
                // helpers.
                tv_more.setTextColor(CommonUtils.parseColorOrDefault(homeFirstItem.getTitleColor(), tv_more.getCurrentTextColor()));

                tv_more.setTextSize(CommonUtils.parseSizeOrDefault(context, homeFirstItem.getAndroidFontSize(), tv_more.getTextSize()));
            } else {
                tv_more.setVisibility(View.GONE);
            }
        }

        bindEditButton(imgEdit, homeFirstItem);


        // The whole item is clickable only when it has a link URL. Unlike the weather item, the
        // URL is used whole as the menu id.
        if (!TextUtils.isEmpty(homeFirstItem.getLinkUrl())) {
            holder.setOnClickListener(new FirstItemClickListener(homeFirstItem, homeFirstItem.getLinkUrl()));
        }
        imageRight.setVisibility(View.GONE);
    }

    private void bindNotice(View holder, Gonggao model) {
        MarqueeView mqv_main3 = (MarqueeView) holder.findViewById(com.zentaria.iportalandroid.R.id.mqv_main3);
        TextView textView = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_template);
        textView.setText(model.getTemplateTitle());
        textView.setTextColor(CommonUtils.parseColor(model.getTemplateColor()));
        holder.findViewById(com.zentaria.iportalandroid.R.id.img_gotoNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String linkUrl = model.getMenuId();
                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(linkUrl);
                gridView.clickStartAty(gridViewItemInfo, context, 0);
            }
        });
        // The notices are copied into one list that both the adapter and the click handler use. A
        // clicked index therefore maps to the notice that was shown.
        List targets = new ArrayList<>();
        targets.addAll(model.getList());
        mqv_main3.setOnItemClickListener(new MarqueeView.MarqueeItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                Gonggao.ListBean detail = (Gonggao.ListBean) targets.get(index);
                view.setClickable(true);
                Intent intent = new Intent(context, AtyWebViewTBS.class);
                GridViewItemInfo itemInfo = new GridViewItemInfo();
                itemInfo.setFlag(1);
                itemInfo.setMenuName("公告详情");
                itemInfo.setWebURL(detail.getLinkUrl());
                itemInfo.setSectionType(detail.getSectionType() + "");
                itemInfo.setSectionId(detail.getId() + "");
                if (detail.getIsShare() != null) {
                    itemInfo.setShare(detail.getIsShare());
                    itemInfo.setShareType(detail.getShareType());
                    itemInfo.setShareDes(detail.getSharedes());
                    itemInfo.setShareIcon(detail.getShareicon());
                    itemInfo.setShareTitle(detail.getSharetitle());
                }

                Class<?> clazz;
                // Link type "N" opens the native activity named by androidClass. Every other type
                // opens the web view.
                if (detail.getLinkType().equals("N")) {
                    clazz = CommonUtils.loadClassByName(detail.getAndroidClass());
                    intent.setClass(context, clazz);
                } else {
                    intent.setClass(context, AtyWebViewTBS.class);
                }
                intent.putExtra("itemInfo", itemInfo);
                context.startActivity(intent);
            }
        });

        mqv_main3.setAdapter(new GonggaoMarqueeAdapter(targets));
        // The marquee scrolls only when there is more than one notice, so a single notice stays
        // still.
        if (targets.size() > 1) {
            mqv_main3.start();
        }
    }

    private void observeHomeItems(View holder, HomeFirstItem homeFirstItem) {
        // Observers this fragment added earlier are removed first. Otherwise every rebind would
        // stack another observer, and old holders would keep being updated. Only the newest holder
        // and item captured below receive changes.
        if (viewModel.getHomeFirstItemLiveData().hasObservers()) {
            viewModel.getHomeFirstItemLiveData().removeObservers(this);
        }
        viewModel.getHomeFirstItemLiveData().observe(this, new Observer<HomeFirstItem>() {
            @Override
            public void onChanged(@Nullable HomeFirstItem item) {
                AppLog.debug("homeWorkPlace + news");
                bindTextSwitcher(holder, item, homeFirstItem);
            }
        });
    }

    private HomeFirstItem pendingItem;

    private NumberRunningTextView tv_total;
    private NumberRunningTextView tv_online;
    private int screenHeight;

    private TypedArray typedArray;

    private RefreshShowHomeReceiver refreshShowHomeReceiver;

    private View gridView2View;

    private HomeEditPopup homeEditPopup;

    private TextView tv_title;
    private TextView f_homeview_msg_description;

    private LinearLayout ll_new;

    private WorkMoudleIconsManager mWorkMoudleIconsManager;

    public View contentView2;

    private View titleView2;
    private ImageView icon;
    private ImageView editImage;

    private View headView;

    private View onlineCountView;

    Context mContext;

    /**
     * Stays null until the first type "24" section is bound. After that it always points to that
     * first view.
     */
    private View cacheView = null;

    private boolean scrollevent = false;

    /**
     * Incremented when a type "17" section is bound and stored as a tag on type "19" views. Its
     * value therefore depends on where those sections sit in viewBeans.
     */
    private int netNumber = 0;

    private int selectedPosition = 0;

    /**
     * Starts at 1, so the type "15" branch in showItemView binds its section unless something
     * changes this value first.
     */
    private int iportalSetTimes = 1;

    private boolean isFirstShow = true;

    // Binds every home section view according to its section type and requests its data.
    @RequiresApi(api = Build.VERSION_CODES.M)
    final void showItemView(boolean refresh) {
        AppLog.debugWithTag("homeWorkPlace", "showItemView " + refresh);
        isFirstShow = false;
        // Every view in viewBeans must carry its HomeFirstItem as its tag, with a non-null
        // section type. Each branch ends with continue, so only the first matching type is
        // handled.
        for (ViewBean bean : viewBeans) {
            View view = bean.getView();
            HomeFirstItem item = (HomeFirstItem) view.getTag();
            if (item.getSectionType().equals("1")) {
                bindNewsItem(view, item);
                continue;
            }
            if (item.getSectionType().equals("2")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                // An empty title hides the header include and, for this section only, the view1
                // divider as well. The title must not be null.
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                    view.findViewById(R.id.view1).setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = CommonUtils.dpToPx(mContext, 10.0F);
                params.rightMargin = CommonUtils.dpToPx(mContext, 10.0F);
                RelativeLayout rlFirst = (RelativeLayout) view.findViewById(R.id.rl_first);
                RelativeLayout rlSecond = (RelativeLayout) view.findViewById(R.id.rl_second);
                RelativeLayout rlThird = (RelativeLayout) view.findViewById(R.id.rl_third);
                RelativeLayout rlFourth = (RelativeLayout) view.findViewById(R.id.rl_fourth);
                // Tile height keeps a 375:160 ratio of half the screen width. The half is integer
                // division, so 1081 and 1080 both give 540. For 1080: 540 / 375.0 * 160.0 = 230.4,
                // truncated to 230.
                int itemHeight = (int) (screenWidth / 2 / 375.0 * 160.0);
                // This single LayoutParams object is shared by all four cells. Setting its height
                // also resizes rl_first, because rl_first already owns it. Any later change to it
                // affects every cell.
                LinearLayout.LayoutParams cellParams = (LinearLayout.LayoutParams) rlFirst.getLayoutParams();
                cellParams.height = itemHeight;
                rlSecond.setLayoutParams(cellParams);
                rlThird.setLayoutParams(cellParams);
                rlFourth.setLayoutParams(cellParams);
                // Section "2" needs at least five second items, indexes 0 to 4. With fewer, get
                // throws.
                rlFirst.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(0), "2"));
                rlSecond.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(1), "2"));
                rlThird.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(2), "2"));
                rlFourth.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(3), "2"));
                TextView tvFirst = (TextView) view.findViewById(R.id.tv_first);
                TextView tvSecond = (TextView) view.findViewById(R.id.tv_second);
                TextView tvThird = (TextView) view.findViewById(R.id.tv_third);
                TextView tvFourth = (TextView) view.findViewById(R.id.tv_fourth);
                TextView tvFifth = (TextView) view.findViewById(R.id.tv_fifth);
                RelativeLayout.LayoutParams firstTitleParams = (RelativeLayout.LayoutParams) tvFirst.getLayoutParams();
                // 140 is raw pixels, not converted from dp like the margins above.
                firstTitleParams.width = 140;
                tvFirst.setGravity(Gravity.RIGHT);
                tvThird.setGravity(Gravity.RIGHT);
                // Puts the title three eighths of the way down the tile. For a height of 230: 115
                // - 28 = 87.
                int titleTopMargin = itemHeight / 2 - itemHeight / 8;
                // tv_first and tv_third now share this params object, so both get the same right
                // margin and width. With a 1080 screen the side margin is 1080 / 9 = 120.
                firstTitleParams.setMargins(0, titleTopMargin, screenWidth / 9, 0);
                tvThird.setLayoutParams(firstTitleParams);
                RelativeLayout.LayoutParams secondTitleParams = (RelativeLayout.LayoutParams) tvSecond.getLayoutParams();
                // tv_second and tv_fourth share this params object and get the same left margin.
                secondTitleParams.setMargins(screenWidth / 9, titleTopMargin, 0, 0);
                tvFourth.setLayoutParams(secondTitleParams);
                tvFirst.setText(((HomeSecondItem) item.getHomeSecondItems().get(0)).getTitle());
                tvSecond.setText(((HomeSecondItem) item.getHomeSecondItems().get(1)).getTitle());
                tvThird.setText(((HomeSecondItem) item.getHomeSecondItems().get(2)).getTitle());
                tvFourth.setText(((HomeSecondItem) item.getHomeSecondItems().get(3)).getTitle());
                tvFifth.setText(((HomeSecondItem) item.getHomeSecondItems().get(4)).getTitle());
                tvFirst.setTextColor(CommonUtils.parseColorOrDefault(((HomeSecondItem) item.getHomeSecondItems().get(0)).getTitleColor(),
                        tvFirst.getCurrentTextColor()));
                tvSecond.setTextColor(CommonUtils.parseColorOrDefault(((HomeSecondItem) item.getHomeSecondItems().get(1)).getTitleColor(),
                        tvSecond.getCurrentTextColor()));
                tvThird.setTextColor(CommonUtils.parseColorOrDefault(((HomeSecondItem) item.getHomeSecondItems().get(2)).getTitleColor(),
                        tvThird.getCurrentTextColor()));
                tvFourth.setTextColor(CommonUtils.parseColorOrDefault(((HomeSecondItem) item.getHomeSecondItems().get(3)).getTitleColor(),
                        tvFourth.getCurrentTextColor()));
                tvFifth.setTextColor(CommonUtils.parseColorOrDefault(((HomeSecondItem) item.getHomeSecondItems().get(4)).getTitleColor(),
                        tvFifth.getCurrentTextColor()));
                tvFirst.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getAndroidTitleFontSize(),
                        tvFirst.getTextSize()));
                tvSecond.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getAndroidTitleFontSize(),
                        tvSecond.getTextSize()));
                tvThird.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(2)).getAndroidTitleFontSize(),
                        tvThird.getTextSize()));
                tvFourth.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(3)).getAndroidTitleFontSize(),
                        tvFourth.getTextSize()));
                tvFifth.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(4)).getAndroidTitleFontSize(),
                        tvFifth.getTextSize()));
                ImageView imgFirst = (ImageView) view.findViewById(R.id.img_first);
                ImageView imgSecond = (ImageView) view.findViewById(R.id.img_second);
                ImageView imgThird = (ImageView) view.findViewById(R.id.img_third);
                ImageView imgFourth = (ImageView) view.findViewById(R.id.img_fourth);
                ImageView imgFifth = (ImageView) view.findViewById(R.id.img_fifth);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getPicUrl(), imgFirst);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getPicUrl(), imgSecond);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(2)).getPicUrl(), imgThird);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(3)).getPicUrl(), imgFourth);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(4)).getPicUrl(), imgFifth);
                RelativeLayout.LayoutParams fifthImageParams = (RelativeLayout.LayoutParams) imgFifth.getLayoutParams();
                int width = screenWidth;
                // The fifth image is a square a fifth of the screen wide. For 1080 that is 216 by
                // 216.
                fifthImageParams.width = width / 5;
                fifthImageParams.height = width / 5;
                imgFifth.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(4), "2"));
                continue;
            }
            if (item.getSectionType().equals("5")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                MZBannerView bannerView = (MZBannerView) view.findViewById(R.id.banner);
                bannerView.setIndicatorVisible(false);
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View pageView, int position) {
                        // The page position indexes straight into this section's second items, so
                        // the banner pages and the list must stay in the same order.
                        FrgHome.this.openSecondItem((HomeSecondItem) item.getHomeSecondItems().get(position), "5");
                    }
                });
                ((LinearLayout.LayoutParams) bannerView.getLayoutParams()).height = (int) ((screenWidth - CommonUtils.dpToPx(mContext, 130.0F)) / 460.0
                        * 230.0);
                // An empty list never reaches setPages, and the banner keeps whatever pages it
                // had.
                if (item.getHomeSecondItems().size() > 0) {
                    bannerView.setPages(item.getHomeSecondItems(), new ViewHolderFactory<BottomBannerHolder>() {
                        @Override
                        public BottomBannerHolder createViewHolder() {
                            return new BottomBannerHolder(bannerView);
                        }
                    });
                }
                // Auto-play only when the section allows it and there is more than one page
                if (item.getLinkType().equals("Y") && item.getHomeSecondItems().size() > 1) {
                    bannerView.start();
                }
                continue;
            }
            if (item.getSectionType().equals("10")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadNotice(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("15")) {
                // While iportalSetTimes is not 1, a type "15" section is skipped completely: no
                // header, no loads and no grid.
                if (iportalSetTimes == 1) {
                    View includeView = view.findViewById(R.id.include);
                    includeView.setVisibility(View.VISIBLE);
                    if (item.getTitle().isEmpty()) {
                        includeView.setVisibility(View.GONE);
                    } else {
                        bindNewsItem(includeView, item);
                    }
                    // The previous weather is dropped before new weather and section data are
                    // requested.
                    weatherResult = null;
                    viewModel.loadWeather(refresh);
                    viewModel.loadNews(refresh);
                    MyGridView homeGridView = (MyGridView) view.findViewById(R.id.gv_home_view);
                    homeGridView.setTag(item.getSectionId());
                    setupGridMenu(homeGridView, item.getHomeSecondItems(), item.getList2());
                    // The grid section's view is kept for later use, and its tag is reset to this
                    // item.
                    gridView2View = view;
                    view.setTag(item);
                }
                continue;
            }
            if (item.getSectionType().equals("17")) {
                // Starts the IM login when the app is not logged in yet. The counts below are
                // still filled from the section's own subtitles.
                if (!App.getInstance().isImLoggedIn()) {
                    CircleImManager.loginIm(mContext);
                }
                // The online count section needs at least two second items, indexes 0 and 1.
                onlineCountView = view;
                ImageView imgTotal = (ImageView) view.findViewById(R.id.img_total);
                tv_total = (NumberRunningTextView) onlineCountView.findViewById(R.id.tv_total_count);
                TextView tvTotal = (TextView) onlineCountView.findViewById(R.id.tv_total);
                ImageView imgOnline = (ImageView) onlineCountView.findViewById(R.id.img_online);
                TextView tvOnline = (TextView) onlineCountView.findViewById(R.id.tv_online);
                tv_online = (NumberRunningTextView) onlineCountView.findViewById(R.id.tv_online_total);
                View includeView = onlineCountView.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getPicUrl(), imgTotal);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getPicUrl(), imgOnline);
                tvTotal.setText(((HomeSecondItem) item.getHomeSecondItems().get(0)).getTitle());
                tvOnline.setText(((HomeSecondItem) item.getHomeSecondItems().get(1)).getTitle());
                setNumberText(tv_total, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getSubTitle());
                setNumberText(tv_online, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getSubTitle());
                // This appends to the same list the enclosing for-each loop is iterating over.
                viewBeans.add(new ViewBean(onlineCountView, item.getSectionId(), "" + ++netNumber));
                continue;
            }
            if (item.getSectionType().equals("19")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                // loadWorkPlace reads these two tags: tag_first is the current netNumber and
                // tag_second starts at 0.
                view.setTag(R.id.tag_first, Integer.valueOf(netNumber));
                view.setTag(R.id.tag_second, Integer.valueOf(0));
                loadWorkPlace(view, item);
                continue;
            }
            if (item.getSectionType().equals("20")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                // Only the last type "20" section in the list stays in pendingItem.
                pendingItem = item;
                viewModel.loadQuickShow(refresh, item.getLinkUrl(), item.getPicUrl());
                continue;
            }
            if (item.getSectionType().equals("22")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadApplyBtn(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("26")) {
                // This section binds its title both into its own include and into titleView2.
                bindNewsItem(view.findViewById(R.id.include), item);
                bindNewsItem(titleView2, item);
                viewModel.loadPocket(refresh);
                continue;
            }
            if (item.getSectionType().equals("24")) {
                // Only the first type "24" view is cached. Every later type "24" section attaches
                // its "more" listener to that first view's tv_more, not to its own.
                if (cacheView == null) {
                    cacheView = view;
                }
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                ((TextView) cacheView.findViewById(R.id.tv_more))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FrgHome.this.getContext(), AtyMicroClassEnroll.class);
                        // A fixed JSON payload under "VALUE" with MicroFlag "0" and one MicroList
                        // entry of MicroType "1".
                        intent.putExtra("VALUE",
                                "{\"MicroTitle\":\"\u7ebf\u4e0b\u8bfe\u7a0b\",\"MicroFlag\":\"0\",\"MicroValue\":\"\",\"MicroList\":[{\"MicroType\":\"1\",\"MicroText\":\"\"}]}");
                        FrgHome.this.startActivity(intent);
                    }
                });
                viewModel.loadXiaoWeiSingUp(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("25")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadGonggao(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("27")) {
                new SimpleDateFormat("yyyyMM");
                new Date(System.currentTimeMillis());
                contentView2 = view;
                firstItem = item;
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                // Requests the current month's data in "yyyyMM" form, page "1". contentView2 and
                // firstItem are shared with type "48", so whichever of the two comes later in the
                // list wins.
                viewModel.loadCalendarFromServer(refresh, item.getLinkType(), DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("28")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadPocketAssistant(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("29")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadOrderFood(refresh, item.getFuncName(), item.getLinkUrl());
                continue;
            }
            if (item.getSectionType().equals("31")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadModuleRoll(refresh, item.getFuncName());
                continue;
            }
            // Sections "32" and "60" bind nothing and request nothing.
            if (item.getSectionType().equals("32")) {
                continue;
            }
            if (item.getSectionType().equals("40")) {
                viewModel.loadWeather(refresh);
                continue;
            }
            if (item.getSectionType().equals("41")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadPocketAssistantNew(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("43")) {
                // Unlike the other sections, this one is passed the network state in place of the
                // refresh flag.
                viewModel.loadClassRoomAlt(NetworkUtils.isNetworkAvailable(mContext), item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("44")) {
                viewModel.loadWorkLabel(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("45")) {
                viewModel.loadHomeMsg(refresh, item.getFuncName());
                continue;
            }
            // mWorkMoudleIconsManager must already be set up before showItemView runs.
            if (item.getSectionType().equals("46")) {
                mWorkMoudleIconsManager.bindView(view);
                continue;
            }
            if (item.getSectionType().equals("48")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                contentView2 = view;
                firstItem = item;
                // Same month request as type "27", and it overwrites the same contentView2 and
                // firstItem fields.
                viewModel.loadCalendarFromServer(refresh, item.getLinkType(), DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("51")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadAdvertising(refresh, item.getFuncName());
                continue;
            }
            // Types "52" and "53" skip this chain and are handled after it. Any type not matched
            // inside the chain reaches the continue below and is ignored.
            if (!item.getSectionType().equals("52") && !item.getSectionType().equals("53")) {
                if (item.getSectionType().equals("54")) {
                    String funcName = item.getFuncName();
                    // Only the part of funcName before the first comma is used. For example, "a,b"
                    // becomes "a".
                    viewModel.loadModule54(refresh, funcName.contains(",") ? funcName.substring(0, funcName.indexOf(",")) : funcName);
                    continue;
                }
                if (item.getSectionType().equals("55")) {
                    if (item.getFuncName().contains(",")) {
                        // For a funcName like "a,b", parts[0] is "a", the same value the substring
                        // form above would give.
                        String[] parts = item.getFuncName().split(",");
                        viewModel.loadNotice55(refresh, parts[0]);
                        continue;
                    }
                    viewModel.loadNotice55(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("56")) {
                    viewModel.loadSanhuaE(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("57")) {
                    if (item.getFuncName().contains(",")) {
                        String[] parts = item.getFuncName().split(",");
                        viewModel.loadNotice57(refresh, parts[0]);
                        continue;
                    }
                    viewModel.loadNotice57(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("58")) {
                    viewModel.loadYaodai58(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("59")) {
                    viewModel.loadYaodai58Alt(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("60")) {
                    continue;
                }
                if (item.getSectionType().equals("61")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadNotice61(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("62")) {
                    viewModel.loadEnjoy62(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("63")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadNotice63(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("64")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadNotice64(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("65")) {
                    viewModel.loadNotice65(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("66")) {
                    viewModel.loadModule66(refresh, item.getFuncName());
                    continue;
                }
                // Type "67" has no continue of its own. The continue after this block ends the
                // iteration.
                if (item.getSectionType().equals("67")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadModule67(refresh, item.getFuncName());
                }
                continue;
            }
            // Types "52" and "53" share one loader. The section type is passed along so the two
            // can be told apart.
            bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
            viewModel.loadNoticeNewByType(refresh, item.getFuncName(), item.getSectionType());
        }
    }
    private int loadedPage = 0;
    private RelativeLayout noEditLayout1;
    private LinearLayout rowLayout;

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
    private void bindTextSwitcher(View sectionView, HomeFirstItem noticesItem, HomeFirstItem sectionItem) {
        LinearLayout bg = sectionView.findViewById(R.id.ll_more);
        TextView textView1 = sectionView.findViewById(R.id.ts_content_1);
        TextView textView2 = sectionView.findViewById(R.id.ts_content_2);
        TextView textView3 = sectionView.findViewById(R.id.ts_tip_1);
        TextView textView4 = sectionView.findViewById(R.id.ts_tip_2);
        LinearLayout layout1 = sectionView.findViewById(R.id.ll_content_1);
        LinearLayout layout2 = sectionView.findViewById(R.id.ll_content_2);
        TextView[] titleViews = {textView1, textView2};
        if (noticesItem.gettItems2().size() != 1) {
            layout2.setVisibility(View.VISIBLE);
        } else {
            layout2.setVisibility(View.GONE);
        }
        for (int i = 0; i < ((noticesItem.gettItems2().size() > 2) ? 2 : noticesItem.gettItems2().size()); i++) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString title = new SpannableString(noticesItem.gettItems1().get(i).getTitle());
            // Every color value must be 6 or 8 hex digits without the '#', or parseColor throws
            // IllegalArgumentException.
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#" + noticesItem.gettItems1().get(i).getColor())),
                    0,
                    noticesItem.gettItems1().get(i).getTitle().indexOf(noticesItem.gettItems1().get(i).getTitle())
                            + noticesItem.gettItems1().get(i).getTitle().length() - noticesItem.gettItems1().get(i).getTitle().length() + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(title);
            ssb.append(" " + noticesItem.gettItems2().get(i).getTitle());

            titleViews[i].setText(ssb);

            titleViews[i].setOnClickListener(new NoticeClickListener(noticesItem.gettItems2().get(i)));
        }
        // the menu id follows the first comma of the link
        String linkUrl = sectionItem.getLinkUrl();
        String id = linkUrl.contains(",") ? linkUrl.substring(linkUrl.indexOf(",") + 1, linkUrl.length()) : linkUrl;
        bg.setOnClickListener(new FirstItemClickListener(sectionItem, id));
    }

    /**
     * An empty getMore() hides the "more" entry and drops its click listener. An empty more_color
     * keeps the layout's default text color, and any other value must parse as a color.
     */
    private void bindOrderFood(RelativeLayout layout, View sectionView, OrderFoodBean orderFood, String more_color) {
        if (!"".equals(orderFood.getMore())) {
            sectionView.findViewById(R.id.ll_more_other).setVisibility(View.VISIBLE);
            ((TextView) sectionView.findViewById(R.id.tv_more_other)).setText(orderFood.getMore() + "");
            if (!"".equals(more_color)) {
                ((TextView) sectionView.findViewById(R.id.tv_more_other)).setTextColor(Color.parseColor(more_color));
            }
            sectionView.findViewById(R.id.ll_more_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMenuGuide item = new GridViewItemInfo();
                    item.setWebURL(orderFood.getMorelink());
                    startActivity(new Intent(context, AtyWebViewTBS.class)
                            .putExtra("itemInfo", item));
                }
            });
        } else {
            sectionView.findViewById(R.id.ll_more_other).setVisibility(View.GONE);
            sectionView.findViewById(R.id.ll_more_other).setOnClickListener(null);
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
    private void bindSalaryCard(View sectionView, GetSalaryWeatherAndMore getSalaryBean) {
        GradientColorTextView constraintLayout = sectionView.findViewById(R.id.tv_today_money);//工资
        TextView textView = (GradientColorTextView) sectionView.findViewById(R.id.tv_msg);//发工资日期
        ImageView imageView = (ImageView) sectionView.findViewById(R.id.iv_hide_money);//睁眼
        ImageView image = (ImageView) sectionView.findViewById(R.id.iv_weather_state);//icon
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
                Boolean isShowSalary = (Boolean) EyeStatePrefs.getValue(context, "eye", false);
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
                                EyeStatePrefs.putValue(context, "eye", false);
                                FrgHome.this.isEyeOpen = false;
                                isEyeOpen[0] = FrgHome.this.isEyeOpen;
                            } else {
                                constraintLayout.setText(getSalaryBean.getList().get(0).getSalary() + "");
                                // The coin dialog appears on every reveal, not only the first.
                                new GoldCoinDialog(getContext(), 0).showWithDelay();
                                imageView.setImageResource(R.mipmap.open_eye);
                                EyeStatePrefs.putValue(context, "eye", true);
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
    private void bindCardRoll(View sectionView, AppModuleRollBean appModuleRollBean) {
        RecyclerView re = sectionView.findViewById(R.id.recyclerView_card);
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
    private void bindWorkPlace(View sectionView, WorkPlaceResult result) {
        if (result.getList().size() > 0) {
            bindTitleItems(sectionView, result.getList());
            sectionView.setVisibility(View.VISIBLE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    private void loadWorkPlace(View sectionView, HomeFirstItem homeFirstItem) {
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
                            bindWorkPlace(sectionView, workResult);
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

	private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		public SpaceItemDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {

			// Every item except the first gets left spacing, so gaps appear only between items and
			// never before the first.
			int position = parent.getChildPosition(view);
			if (position != 0) {
				outRect.left = spacing;
			}
		}
	}
    private static final int DEFAULT_FLAG = 1;

    /**
     * 绑定生日与入职纪念数据
     */
    private void bindMarkDays(GetWorkPlace data) {
        // Nothing is bound until pendingView exists. An empty list hides the whole section.
        if (pendingView != null) {
            if (data.getMarkDays().size() > 0) {
                /**
                 * isTop为0,为栏目显示
                 * 否则为图片显示
                 * */
                LinearLayout birthLayout = (LinearLayout) pendingView.findViewById(R.id.ly_birth);
                ImageView imgCard = (ImageView) pendingView.findViewById(R.id.img_card);
                TextView tvName = (TextView) pendingView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                TextView tvTitle = (TextView) pendingView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                TextView tvContent = (TextView) pendingView.findViewById(R.id.tv_content);//msg
                TextView tvButton = (TextView) pendingView.findViewById(R.id.tv_btn);//button
                ImageView imgBirth = (ImageView) pendingView.findViewById(R.id.img_bitrh);//生日图片
                TextView tvBirth = (TextView) pendingView.findViewById(R.id.tv_birth);//生日标题
                TextView tvBirthCount = (TextView) pendingView.findViewById(R.id.tv_birth_count);
                ImageView imgJoin = (ImageView) pendingView.findViewById(R.id.img_join);//入职图片
                TextView tvJoin = (TextView) pendingView.findViewById(R.id.tv_join);//入职标题
                TextView tvJoinCount = (TextView) pendingView.findViewById(R.id.tv_join_count);
                LinearLayout normalLayout = (LinearLayout) pendingView.findViewById(R.id.ly_nomal);
                LinearLayout birthNowLayout = (LinearLayout) pendingView.findViewById(R.id.ly_birth_now);
                LinearLayout joinNowLayout = (LinearLayout) pendingView.findViewById(R.id.ly_join_now);
                ImageView imgBirthTotal = (ImageView) pendingView.findViewById(R.id.img_birth_total);
                TextView tvBirthTotal = (TextView) pendingView.findViewById(R.id.tv_birth_total);
                TextView tvBirthTotalTitle = (TextView) pendingView.findViewById(R.id.tv_birth_title);
                ImageView imgJoinTotal = (ImageView) pendingView.findViewById(R.id.img_join_total);
                TextView tvJoinTotal = (TextView) pendingView.findViewById(R.id.tv_join_total);
                TextView tvJoinTotalTitle = (TextView) pendingView.findViewById(R.id.tv_join_title);
                if (data.getMarkDays().get(0).getIsTop().equals("0")) {
                    birthLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    // Column mode: entry 0 fills the birthday total and entry 1 the join total.
                    // Any later entries are ignored.
                    for (int i = 0; i < data.getMarkDays().size(); i++) {

                        MarkDays markDays = data.getMarkDays().get(i);
                        if (i != 0) {
                            if (i == 1) {
                                tvJoinTotal.setText(markDays.getValue());
                                tvJoinTotalTitle.setText(markDays.getTitle());
                                ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), imgJoinTotal);
                                imgJoinTotal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each listener keeps the entry of its own loop pass. An
                                        // empty Spare_2 makes the tap do nothing; otherwise
                                        // Spare_2 opens in the web view.
                                        if (!markDays.getSpare_2().isEmpty()) {
                                            if (!markDays.getSpare_2().isEmpty()) {
                                                TMenuGuide tMenuGuide = new GridViewItemInfo();
                                                tMenuGuide.setWebURL(markDays.getSpare_2());
                                                startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            tvBirthTotal.setText(markDays.getValue());
                            tvBirthTotalTitle.setText(markDays.getTitle());
                            ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), imgBirthTotal);
                            imgBirthTotal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!markDays.getSpare_2().isEmpty()) {
                                        TMenuGuide tMenuGuide = new GridViewItemInfo();
                                        tMenuGuide.setWebURL(markDays.getSpare_2());
                                        startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                    }
                                }
                            });
                        }
                    }
                } else {
                    birthLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    tvName.setText(data.getMarkDays().get(0).getKey());
                    tvTitle.setText(data.getMarkDays().get(0).getTitle());
                    tvContent.setText(data.getMarkDays().get(0).getValue());
                    tvButton.setText(data.getMarkDays().get(0).getSpare_1());
                    tvButton.setTextColor(CommonUtils.parseColorOrDefault(data.getMarkDays().get(0).getColor(), tvButton.getCurrentTextColor()));
                    ImageLoader2.getInstance().loadContext(context, data.getMarkDays().get(0).getPicUrl(), imgCard);
                    // This card branch reads entries 0, 1 and 2, so the list must hold at least
                    // three when the first entry's isTop is not "0". Entry 0 fills the card, entry
                    // 1 the birthday tile and entry 2 the join tile.
                    ImageLoader2.getInstance().loadContext(context, data.getMarkDays().get(1).getPicUrl(), imgBirth);
                    ImageLoader2.getInstance().loadContext(context, data.getMarkDays().get(2).getPicUrl(), imgJoin);

                    // The card height keeps the 750:340 image ratio across the screen width less
                    // 20dp. Example: 1080px wide at density 3 gives (1080 - 60) / 750 * 340 =
                    // 462px.
                    int cardHeight = (int) ((screenWidth - CommonUtils.dpToPx(context, 20)) / 750.0 * 340);
                    RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) imgCard.getLayoutParams();
                    cardParams.height = cardHeight; //图片比例

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                    // The name margins scale with the card height, so the text stays on the same
                    // spot of the image at any width. At 462px the left and top margins are 92px.
                    layoutParams.setMargins(cardHeight / 5, cardHeight / 5, CommonUtils.dpToPx(context, 5), 0);

                    RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) tvButton.getLayoutParams();
                    // At a card height of 462px the button sits 77px from the right and 66px from
                    // the bottom.
                    buttonParams.setMargins(0, 0, cardHeight / 6, cardHeight / 7);

                    tvBirth.setText(data.getMarkDays().get(1).getTitle());
                    tvBirthCount.setText(data.getMarkDays().get(1).getValue());
                    tvJoin.setText(data.getMarkDays().get(2).getTitle());
                    tvJoinCount.setText(data.getMarkDays().get(2).getValue());

                    // These listeners read data.getMarkDays() when tapped, so they use whatever
                    // the list holds at that moment.
                    tvButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getMarkDays().get(0).getSpare_2().isEmpty()) {
                                if (!data.getMarkDays().get(0).getSpare_2().isEmpty()) {
                                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                                    tMenuGuide.setWebURL(data.getMarkDays().get(0).getSpare_2());
                                    startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                }
                            }
                        }
                    });

                    birthNowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getMarkDays().get(1).getSpare_2().isEmpty()) {
                                if (!data.getMarkDays().get(1).getSpare_2().isEmpty()) {
                                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                                    tMenuGuide.setWebURL(data.getMarkDays().get(1).getSpare_2());
                                    startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                }
                            }
                        }
                    });
                    joinNowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getMarkDays().get(2).getSpare_2().isEmpty()) {
                                if (!data.getMarkDays().get(2).getSpare_2().isEmpty()) {
                                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                                    tMenuGuide.setWebURL(data.getMarkDays().get(2).getSpare_2());
                                    startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                }
                            }
                        }
                    });
                }
            } else {//没有数据
                pendingView.setVisibility(View.GONE);
            }
        }
    }

    private void loadWorkPlace() {
        // The format fills four values in order: encoded device id, device info, encoded version
        // name and encoded uid. Each value is URL-encoded again for the query.
        RestCall.builder()
                .url(String.format(new UrlConstants().workPlaceUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(App.getInstance())), URLEncoder.encode(CommonUtils.getDeviceInfo()), URLEncoder.encode(CommonUtils.getEncodedVersionName(App.getInstance())), URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(App.getInstance())))))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            // The response wraps the payload as a JSON string under
                            // GetWorkPlaceResult. It is parsed in two steps: org.json reads the
                            // wrapper and fastjson reads the content.
                            String bResult = jb.getString("GetWorkPlaceResult");
                            GetWorkPlace parseWork = JSON.parseObject(bResult, GetWorkPlace.class);
                            // IsOk "1" binds the data, "0" shows the server message, and any other
                            // value is ignored.
                            if (parseWork.getIsOk().equals("1")) {
                                // The full-screen GIF shows only when IsShowGIF is "1", and it
                                // opens before the mark days are bound.
                                if (parseWork.getIsShowGIF().equals("1")) {
                                    new FullGifDialog(context, parseWork.getGifPicUrl(), parseWork.getLinkType(), parseWork.getLinkTo()).show();
                                }
                                bindMarkDays(parseWork);
                            } else if (parseWork.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, parseWork.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // Errors and failures leave the section as it is and show no message.
                    @Override
                    public void onError(int errorCode, String msg) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .createBytesCallback()
                .get();

    }


    /**
     * Binds a section's header and its items. Items show as a grid when IsLengthways is "1" and as
     * a horizontal row of cards otherwise.
     */
    private void bindSubTitleAndItems(final View rootView, final View itemView, final WorkPlaceItem workPlaceItem, final WorkPlaceTitleItem sectionTitle) {
        ImageView sectionIcon = (ImageView) itemView.findViewById(R.id.img_sub_title);
        TextView sectionTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);

        // Both header views are reset to visible first, so a view hidden by an earlier bind comes
        // back when the new title has content. Empty values hide them again below.
        sectionTitleText.setVisibility(View.VISIBLE);
        sectionIcon.setVisibility(View.VISIBLE);


        sectionTitleText.setText(sectionTitle.getTitleText());
        sectionTitleText.setTextColor(CommonUtils.parseColorOrDefault(sectionTitle.getTitleTextColor(), sectionTitleText.getCurrentTextColor()));
        sectionTitleText.setTextSize(CommonUtils.parseSizeOrDefault(context, sectionTitle.getTitleTextFontSize(), sectionTitleText.getTextSize()));
        ImageLoader2.getInstance().load(getActivity(), sectionTitle.getTitle(), sectionIcon);
        if (sectionTitle.getTitle().isEmpty()) {
            sectionIcon.setVisibility(View.GONE);
        }
        if (sectionTitle.getTitleText().isEmpty()) {
            sectionTitleText.setVisibility(View.GONE);
        }

        GridView gridView = (MyGridView) itemView.findViewById(R.id.gv_item);
        HorizontalScrollView scrollView = (HorizontalScrollView) itemView.findViewById(R.id.hsv);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ly_item);
        if (sectionTitle.getIsLengthways().equals("1")) {
            gridView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // LineMaxNum must be a decimal integer string. It sets the column count and is also
            // passed to the adapter.
            gridView.setNumColumns(Integer.valueOf(sectionTitle.getLineMaxNum()));
            // The root view's tag must be a HomeFirstItem, and its section id goes to the adapter.
            gridView.setAdapter(new com.zentaria.iportal.adapter.WorkPlaceAdapter(context, workPlaceItem.getList(), ((HomeFirstItem) rootView.getTag()).getSectionId(), Integer.valueOf(sectionTitle.getLineMaxNum())));
        } else {
            scrollView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            // This clears cards from an earlier bind, so rebinding the same item view does not
            // append duplicates.
            linearLayout.removeAllViews();
            for (final TaskList taskList : workPlaceItem.getList()) {
                final View view = LayoutInflater.from(context).inflate(R.layout.home_work_place_item, linearLayout, false);

                final TextView tv_title = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                tv_title.setText(taskList.getTitle());
                // The line count is only known after layout, so this check is posted to run once
                // the text is measured. Titles longer than two lines drop to 12sp.
                tv_title.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_title.getLineCount() > 2) {
                            tv_title.setTextSize(12);
                        }
                    }
                });
                ImageView imageView = (ImageView) view.findViewById(com.zentaria.dallas_mo.R.id.iv_bg);

                ImageLoader2.getInstance().load(getActivity(), taskList.getBgPic(), imageView);

                TextView textView = (TextView) view.findViewById(R.id.tv_count);

                if (!TextUtils.isEmpty(taskList.getValue())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(taskList.getValue());

                } else {
                    textView.setVisibility(View.GONE);
                }

                RelativeLayout RelativeLayout = (RelativeLayout) view.findViewById(demo.com.fsklibrary.R.id.rl);
                // Each card's width is the screen width less 35dp, divided by 2.1, so two cards
                // use slightly less than that width. Example: 1080px at density 3 gives (1080 -
                // 105) / 2.1 = 464px wide and 464 * 0.61 = 283px high.
                int width = (int) ((screenWidth - CommonUtils.dpToPx(context, 35)) / 2.1);


                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) RelativeLayout.getLayoutParams();
                rl.width = width;
                rl.height = (int) (width * 0.61); //图片比例

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Only the last card gets a 15dp right margin. indexOf returns the first equal
                // entry, so this matches only when the last entry has no equal entry earlier in
                // the list.
                if (workPlaceItem.getList().indexOf(taskList) == workPlaceItem.getList().size() - 1) {
                    params.rightMargin = CommonUtils.dpToPx(context, 15);
                }

                textView.setTag(taskList);
                RelativeLayout.setOnClickListener(new TaskItemClickListener(this, rootView, itemView, sectionTitle, textView));
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Fills a section's apply grid, and each tap opens the matching offline menu.
     */
    private void bindApplyIcons(final View sectionView, final GetApplyIconBean bean) {
        AppLog.debug("homeWorkPlace + ApplyBtn");
        final GridView grid = (MyGridView) sectionView.findViewById(R.id.gv_function_menu);
        grid.setAdapter(new ApplyIconAdapter(context, bean.getList()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clickedView holds the tapped section's view. The calendar menu below does not
                // set it.
                clickedView = sectionView;
                // The section view's tag must be a HomeFirstItem. Its section id is stored on App
                // before the menu opens.
                App.getInstance().setDeviceCode(((HomeFirstItem) sectionView.getTag()).getSectionId());
                // The menu is looked up in the offline database by its id. If the id is not found
                // there, the tap does nothing.
                GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(bean.getList().get(position).getMenuId());
                if (itemInfo != null) {
                    gridView.inig(itemInfo, context, 0, selectedDate);
                }
            }
        });
    }

    /**
     * Posts the section's Func request with the user token as EmpNo. A successful result goes to
     * the callback registered for the section.
     */
    private void fetchFuncData(final WorkPlaceTitleItem sectionTitle) {
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", sectionTitle.getFuncApi())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String tmp = CommonUtils.parseResultText(result);
                        // The result is parsed as WorkPlaceItem, but only the common result fields
                        // are read here.
                        CommonResult parsedResult = JSON.parseObject(tmp, WorkPlaceItem.class);
                        if (parsedResult.getIsOk().equals("1")) {
                            // The callback is looked up by section id when the response arrives.
                            // If none is registered, the result is dropped.
                            ValueCallback2 callback = CallbackRegistry.getInstance().get(sectionTitle.getId());
                            if (callback != null)
                                callback.onResult(parsedResult);
                        } else if (parsedResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, parsedResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Callers must run on API 18 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void showWorkPlaceResult(View view, WorkPlaceResult workPlaceResult) {
        // An empty list hides the whole view rather than showing empty tabs.
        if (workPlaceResult.getList().size() > 0) {
            view.setVisibility(View.VISIBLE);
            setupTabLayout(view, workPlaceResult.getList());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindCalendarMenu(final View sectionView, final GetMyCalendarBean bean) {
        AppLog.debug("homeWorkPlace + ApplyBtn");
        final GridView grid = (MyGridView) sectionView.findViewById(R.id.gv_function_menu);

        // There is one column per entry, so all entries sit in a single row.
        grid.setNumColumns(bean.getList2().size());
        grid.setAdapter(new MenuIconAdapter(context, bean.getList2()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The section view's tag must be a HomeFirstItem, as in bindApplyIcons.
                App.getInstance().setDeviceCode(((HomeFirstItem) sectionView.getTag()).getSectionId());

                GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(bean.getList2().get(position).getMenuId());
                if (itemInfo != null) {
                    gridView.inig(itemInfo, context, 0, selectedDate);
                }

            }
        });

    }

    /**
     * Loads one section's items and binds them into the recycler view on success.
     */
    final void loadSectionItems(final View rootView, final RecyclerView itemView, final WorkPlaceTitleItem sectionTitle, final int pageNo, final int pageSize) {
        // Counts the requests started. It is incremented before sending, whatever the outcome.
        bannerCount++;
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", sectionTitle.getFuncApi())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String tmp = CommonUtils.parseResultText(result);
                        WorkPlaceItem parsedResult = JSON.parseObject(tmp, WorkPlaceItem.class);
                        if (parsedResult.getIsOk().equals("1")) {
                            // pageNo and pageSize are passed through unchanged.
                            bindRecyclerItem(parsedResult, rootView, itemView, sectionTitle, pageNo, pageSize);
                        } else if (parsedResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, parsedResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .createBytesCallback()
                .post();
    }
    private static final int DEFAULT_INDEX = 0;

    private boolean isLoading2;

    public com.zentaria.iportal.adapter.WorkPlaceAdapter workPlaceAdapter;

    private LinearLayout itemLayoutTwo;
    private int changeCount = 0;

    // 签到请求
    private void signIn() {
        RestClient.newRequest()
                .url("http://api.example/APIFurnace/API/N")
                .addParam("AccountId", AppPrefs.getUid(context))
                .addParam("DeviceId", CommonUtils.getDeviceId(context))
                .addParam("Os", "Android")
                .addParam("AppVer", CommonUtils.getVersionName(context))
                .addParam("Func", "Main-SignIn")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils
                                .decodeResponse(response), CommonResult.class);
                        if (commonResult != null) {
                            // Only "1" counts as signed in. Null results, "0", errors and failures
                            // all store false, while any other IsOk value leaves the stored flag
                            // as it was.
                            if (commonResult.getIsOk().equals("1")) {
                                // The header stops taking clicks after a successful sign-in, so it
                                // cannot be signed in twice from this screen.
                                headerLayout.setClickable(false);
                                SignInDialog signInDialog = new SignInDialog(context);
                                signInDialog.show();
                                tvTemperature.setText(context.getResources().getString(R.string.signed_in));
                                tvTemperature.setTextColor(Color.parseColor("#999999"));
                                signInHintText.setTextColor(Color.parseColor("#cccccc"));
                                AppPrefs.setSignIn(context, true);
                            } else if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                AppPrefs.setSignIn(context, false);
                            }
                        } else {
                            AppPrefs.setSignIn(context, false);
                        }

                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                AppPrefs.setSignIn(context, false);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setSignIn(context, false);
            }
        }).build().execute();
    }

    private void loadChooseList(final TextView classItemFirstTextView, final TextView classItemSecondTextView){
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", App.getInstance().getUserToken());
        // Para is "parentClassId,subclassId", both read from parentClassList at counter and
        // childIndex, so both must be valid indices when this is called.
        map.put("Para", parentClassList.get(counter).getParentClassId() + "," + parentClassList.get(counter).getList().get(childIndex).getSubclassId());
        map.put("Func", "AppPocketManage-GetChooseList");

        RestClient.newRequest().
                addParams(map).
                success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        final GetChooseConditionListBean getChooseConditionListBean = JSON.parseObject(CommonUtils.decodeResponse(response), GetChooseConditionListBean.class);
                        if (getChooseConditionListBean != null) {
                            if ("1".equals(getChooseConditionListBean.getIsOK())) {
                                // A null list leaves allClasses untouched and shows no message.
                                // Failure and error are ignored as well, so the views keep their
                                // old content.
                                if (getChooseConditionListBean.getList() != null) {
                                    chooseConditionList = getChooseConditionListBean.getList();
                                    //标题数组索引
                                    for (int i = 0; i < allClasses.size(); i++) {
                                        if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                                            //子标题数组索引
                                            for (int j = 0; j < allClasses.get(i).getList().size(); j++) {
                                                // The response is stored on the matching entry in
                                                // allClasses, not on parentClassList, so the saved
                                                // filter copy is the one that gets updated.
                                                if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(allClasses.get(i).getList().get(j).getSubclassId())) {
                                                    allClasses.get(i).getList().get(j).setCutoff(getChooseConditionListBean.getCutoff());
                                                    allClasses.get(i).getList().get(j).setInfo(getChooseConditionListBean.getInfo());
                                                    allClasses.get(i).getList().get(j).setChooseList(chooseConditionList);
                                                    refreshDetailViews(classItemFirstTextView,classItemSecondTextView);
                                                    // Every successful update writes the whole
                                                    // allClasses list as JSON under the
                                                    // PocketHouseKeeperFilter key, so the saved filters
                                                    // survive a restart.
                                                    AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(),
                                                            JSON.toJSON(allClasses).toString());
                                                    // This break leaves only the subclass loop. The
                                                    // parent loop keeps going, so a second parent with
                                                    // the same id would be matched again.
                                                    break;
                                                }
                                            }

                                        }

                                    }

                                }
                            } else {
                                ToastUtils2.showShortTextToast(context, getChooseConditionListBean.getMsg());
                            }


                        }


                    }
                }).
                failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).
                error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }
                }).
                build().execute();
    }

    private void loadParentChooseList(final TextView classItemFirstTextView, final TextView classItemSecondTextView) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", App.getInstance().getUserToken());
        // Only the parent id is sent here, so childIndex is not used by this request.
        map.put("ParentClassId", parentClassList.get(counter).getParentClassId());
        map.put("Func", "AppPocketManage-GetParentChooseSp2");

        RestClient.newRequest().
                addParams(map).
                success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        final GetChooseConditionListBean getChooseConditionListBean = JSON.parseObject(CommonUtils.decodeResponse(response), GetChooseConditionListBean.class);
                        if (getChooseConditionListBean != null) {
                            if ("1".equals(getChooseConditionListBean.getIsOK())) {
                                if (getChooseConditionListBean.getList() != null) {
                                    chooseConditionList = getChooseConditionListBean.getList();
                                    for (int i = 0; i < allClasses.size(); i++) {
                                        //标题数组索引
                                        if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                                            // Same as loadChooseList, but at parent level: Info
                                            // and the choose list go on the parent entry, and the
                                            // loop stops after the first matching parent.
                                            allClasses.get(i).setInfo(getChooseConditionListBean.getInfo());
                                            allClasses.get(i).setChooseList(chooseConditionList);
                                            refreshDetailViews(classItemFirstTextView,classItemSecondTextView);
                                            AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(),
                                                    JSON.toJSON(allClasses).toString());
                                            break;
                                        }
                                    }

                                }
                            } else {
                                ToastUtils2.showShortTextToast(context, getChooseConditionListBean.getMsg());
                            }


                        }


                    }
                }).
                failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).
                error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }
                }).
                build().execute();
    }

    /**
     * The Func parameter comes from the item, so each home card chooses its own request. If the
     * request fails, the card is hidden instead of showing stale data.
     */
    private void loadWorkPlace2(final View view, HomeFirstItem homeTwoItemJson) {
        RestClient.newRequest()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("Func", homeTwoItemJson.getFuncName())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.debug("homeWorkPlace + homeWorkPlaceNew " + response);
                        WorkPlaceResult workPlaceResult = JSON.parseObject(CommonUtils.decodeResponse(response), WorkPlaceResult.class);
                        if (workPlaceResult.getIsOk().equals("1")) {
                            ((TextView) view.findViewById(R.id.tv_refresh_time)).setText(workPlaceResult.getCutOff());
                            showWorkPlaceResult(view, workPlaceResult);
                        } else if (workPlaceResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, workPlaceResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        AppLog.debug("homeWorkPlace + homeWorkPlaceNew " + errorNo);
                        view.setVisibility(View.GONE);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debug("homeWorkPlace + homeWorkPlaceNew onFailure");
                        view.setVisibility(View.GONE);
                    }
                }).build().execute();

    }

    private void scrollToPosition(RecyclerView birthdayListRecyclerView, int position) {
        // First and last come from the child views that are attached now, so they cover only the
        // rows that are laid out.
        int firstItem = birthdayListRecyclerView.getChildLayoutPosition(birthdayListRecyclerView.getChildAt(0));
        int lastItem = birthdayListRecyclerView.getChildLayoutPosition(birthdayListRecyclerView.getChildAt(birthdayListRecyclerView.getChildCount() - 1));
        // A target above the first visible row is scrolled into view at the top edge by
        // smoothScrollToPosition alone.
        if (position < firstItem) {
            birthdayListRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // A target that is already visible is scrolled by its child's top offset so that it
            // lands on the top edge. For example, with first = 3 and position = 5, child 2 is
            // used.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < birthdayListRecyclerView.getChildCount()) {
                int top = birthdayListRecyclerView.getChildAt(movePosition).getTop();
                birthdayListRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 目标项尚未显示，先滚动并记录位置，待滚动结束后再定位
            birthdayListRecyclerView.smoothScrollToPosition(position);
            // pageCount holds the pending scroll target, not a page count.
            pageCount = position;
            isLoading2 = true;
        }
    }

    private void openSecondItem(HomeSecondItem subToolItem) {
        GridViewItemInfo itemInfo = new GridViewItemInfo();

        // Link type "W" opens a web page and "N" opens a screen in the app. Any other type does
        // nothing.
        if (subToolItem.getNextLinkType().equals("W")) {
            Intent intent;
            // Micro-class items go to the course detail screen with the URL as COURSE_DETAIL_URL.
            // All other web links go to the TBS web view with flag 1.
            if (subToolItem.getAndroidClass().contains("AtyMicroClass")) {
                intent = new Intent(context, AtyMicroClassDetail.class);
                intent.putExtra("COURSE_DETAIL_URL", subToolItem.getLinkUrl());

            } else {
                intent = new Intent(context, AtyWebViewTBS.class);
                itemInfo.setFlag(1);
                itemInfo.setWebURL(subToolItem.getLinkUrl());
                intent.putExtra("itemInfo", itemInfo);

            }
            startActivity(intent);

        } else if (subToolItem.getNextLinkType().equals("N")) {
            itemInfo.setMenuName(subToolItem.getTitle());
            itemInfo.setIntentExtra(subToolItem.getLinkUrl());
            // The screen to open is taken from getNextAndroidClass, while the area-life check
            // below reads getAndroidClass.
            Intent intent = new Intent(context, CommonUtils.classForName(subToolItem.getNextAndroidClass()));
            intent.putExtra("itemInfo", itemInfo);
            //区域生活页面需传入初始位置和厂区ID
            if (subToolItem.getAndroidClass().contains("AtyAreaLife")) {
                // An empty CurrentIndex falls back to position 0. Any other value must parse as an
                // integer.
                intent.putExtra("SHOW_POSITION", TextUtils.isEmpty(subToolItem.getCurrentIndex()) ? 0 : Integer.valueOf(subToolItem.getCurrentIndex()).intValue());
                intent.putExtra("FACTORY_ID", subToolItem.getCompanyId());
            }
            startActivity(intent);

        }
    }

    // Loads pocket values; updates either only the item at childIndex or every matching item of the current class
    private void applyPocketValues(String tag, String id, boolean updateAll) {
        // The keys are string literals, which stay strongly reachable, so the weak keys never drop
        // an entry before the request reads it.
        WeakHashMap<String, Object> postData = new WeakHashMap<>();
        postData.put("EmpNo", App.getInstance().getUserToken());
        postData.put("Para1", tag);
        postData.put("Para2", id);
        postData.put("Func", "AppPocketManage-GetPocketValueSp2");
        // counter and childIndex are read when the response arrives, not when the request is sent.
        // If either changes in between, the values go to the new selection.
        RestCall.builder().withParams(postData).onSuccess(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                GetPocketValueBean bean = JSON.parseObject(CommonUtils.parseResultText(response), GetPocketValueBean.class);
                if (bean != null) {
                    if ("1".equals(bean.getIsOK())) {
                        if (bean.getList() != null) {
                            List<GetPocketValueBean.ListBean> valueList = bean.getList();
                            if (!updateAll) {


                                for (int i = 0; i < valueList.size(); i++) {
                                    // Needs counter < parentClassList.size() and childIndex < that
                                    // class's list size, or the lookup throws
                                    // IndexOutOfBoundsException.
                                    if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(valueList.get(i).getSubclassId())) {
                                        parentClassList.get(counter).getList().get(childIndex).setNum(valueList.get(i).getValue());
                                        parentClassList.get(counter).getList().get(childIndex).setTitle(valueList.get(i).getTitle());
                                        parentClassList.get(counter).getList().get(childIndex).setTitleColor(valueList.get(i).getTitleColor());
                                        parentClassList.get(counter).getList().get(childIndex).setTitleIndex(valueList.get(i).getTitleIndex());
                                        parentClassList.get(counter).getList().get(childIndex).setNumColor(valueList.get(i).getValueColor());
                                        parentClassList.get(counter).getList().get(childIndex).setNumIndex(valueList.get(i).getValueIndex());
                                        parentClassList.get(counter).getList().get(childIndex).setValueHighColor(valueList.get(i).getValueHighColor());
                                        parentClassList.get(counter).getList().get(childIndex).setValueHighIndex(valueList.get(i).getValueHighIndex());
                                        // The cutoff time goes into allClasses, not into the
                                        // displayed item. refreshDetailViews reads the cutoff from
                                        // allClasses, so both must use the same
                                        // parentClassId/subclassId match.
                                        for (int k = 0; k < allClasses.size(); k++) {
                                            if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(k).getParentClassId())) {
                                                for (int l = 0; l < allClasses.get(k).getList().size(); l++) {
                                                    if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(allClasses.get(k).getList().get(l).getSubclassId())) {
                                                        allClasses.get(k).getList().get(l).setCutoff(valueList.get(i).getCutoffTime());
                                                    }
                                                }


                                            }
                                        }
                                        // Only the first returned value whose subclassId matches
                                        // the selected item is applied. Later duplicates are
                                        // ignored.
                                        break;
                                    }
                                }

                                // The grid is rebuilt only after all fields are set, so it shows
                                // the new numbers and colours. Saving allClasses keeps the updated
                                // cutoffs in the stored filter.
                                bindGridPages(counter, false);
                                AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allClasses).toString());
                            } else {

                                // Every item of the current class that matches a returned value is
                                // updated. If the response has the same subclassId twice, the
                                // later value overwrites the earlier one.
                                for (int i = 0; i < valueList.size(); i++) {
                                    for (int j = 0; j < parentClassList.get(counter).getList().size(); j++) {
                                        if (parentClassList.get(counter).getList().get(j).getSubclassId().equals(valueList.get(i).getSubclassId())) {
                                            parentClassList.get(counter).getList().get(j).setNum(valueList.get(i).getValue());
                                            parentClassList.get(counter).getList().get(j).setTitle(valueList.get(i).getTitle());
                                            parentClassList.get(counter).getList().get(j).setTitleColor(valueList.get(i).getTitleColor());
                                            parentClassList.get(counter).getList().get(j).setTitleIndex(valueList.get(i).getTitleIndex());
                                            parentClassList.get(counter).getList().get(j).setNumColor(valueList.get(i).getValueColor());
                                            parentClassList.get(counter).getList().get(j).setNumIndex(valueList.get(i).getValueIndex());
                                            parentClassList.get(counter).getList().get(j).setValueHighColor(valueList.get(i).getValueHighColor());
                                            parentClassList.get(counter).getList().get(j).setValueHighIndex(valueList.get(i).getValueHighIndex());
                                            for (int k = 0; k < allClasses.size(); k++) {
                                                if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(k).getParentClassId())) {
                                                    for (int l = 0; l < allClasses.get(k).getList().size(); l++) {
                                                        if (parentClassList.get(counter).getList().get(j).getSubclassId().equals(allClasses.get(k).getList().get(l).getSubclassId())) {
                                                            allClasses.get(k).getList().get(l).setCutoff(valueList.get(i).getCutoffTime());
                                                        }
                                                    }


                                                }
                                            }
                                        }
                                    }

                                }
                                bindGridPages(counter, false);
                                AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allClasses).toString());
                            }
                        }
                    } else {
                        // Only an IsOK of "1" changes data. Any other value shows the server
                        // message, and a null bean is dropped without notice. Failure and error
                        // callbacks leave the lists unchanged.
                        ToastUtils2.showShortTextToast(context, bean.getMsg());
                    }
                }
            }
        }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        }).build().start();
    }

    // Shows the info (and cutoff) texts of the current selection and rebuilds the filter option list from the stored choices
    private void refreshDetailViews(TextView titleView, TextView cutoffView) {
        // A non-null cutoffView means the view is for a single subclass: info, cutoff and choices
        // belong to the item at childIndex. A null cutoffView means the view is for the whole
        // class at counter.
        if (cutoffView != null) {
            for (int i = 0; i < allClasses.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                    for (int k = 0; k < allClasses.get(i).getList().size(); k++) {
                        if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(allClasses.get(i).getList().get(k).getSubclassId())) {
                            if (titleView != null) {
                                titleView.setText(allClasses.get(i).getList().get(k).getInfo());
                            }
                            if (cutoffView != null) {
                                cutoffView.setText(allClasses.get(i).getList().get(k).getCutoff());
                            }

                            break;
                        }
                    }
                    // Only the first class in allClasses with a matching parentClassId is
                    // searched, even when none of its items matches the subclass.
                    break;

                }
            }


            // All flags are cleared before marking, so marks from the previously shown selection
            // do not carry over. The adapter at the end shows exactly these flags.
            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                    chooseConditionList.get(i).getList().get(j).setChick(false);
                }
            }
            for (int i = 0; i < selectedClassList.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                    for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                        if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(selectedClassList.get(i).getList().get(j).getSubclassId())) {
                            List<HomeHumanChooseBean> humanChooseBeans = selectedClassList.get(i).getList().get(j).getChooseBeanList();
                            // A saved, non-empty choice list takes priority over the required
                            // defaults.
                            if (humanChooseBeans.size() != 0) {
                                for (int k = 0; k < chooseConditionList.size(); k++) {
                                    for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                        for (int m = 0; m < humanChooseBeans.size(); m++) {
                                            if ((chooseConditionList.get(k).getParentOptionId().equals(humanChooseBeans.get(m).getId())) && (chooseConditionList.get(k).getList().get(l).getSuboptionId().equals(humanChooseBeans.get(m).getCode()))) {
                                                chooseConditionList.get(k).getList().get(l).setChick(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                for (int k = 0; k < chooseConditionList.size(); k++) {
                                    // requiredValue is a comma-separated list of suboption ids.
                                    // For "2,7", the suboptions with id "2" or "7" in that option
                                    // group are marked. An empty requiredValue leaves the group
                                    // unmarked.
                                    if (!"".equals(chooseConditionList.get(k).getRequiredValue())) {

                                        String value[] = chooseConditionList.get(k).getRequiredValue().split(",");
                                        for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                            for (int m = 0; m < value.length; m++) {
                                                if (value[m].equals(chooseConditionList.get(k).getList().get(l).getSuboptionId())) {
                                                    chooseConditionList.get(k).getList().get(l).setChick(true);
                                                }
                                            }
                                        }

                                    }
                                }
                                // The marked defaults are saved as this subclass's choices, so
                                // next time the saved-choice branch runs. If no default matched,
                                // the saved list stays empty and the defaults are applied again on
                                // the next call.
                                List<HomeHumanChooseBean> list = new ArrayList<>();
                                for (int k = 0; k < chooseConditionList.size(); k++) {
                                    for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                        if (chooseConditionList.get(k).getList().get(l).isChick() == true) {
                                            list.add(new HomeHumanChooseBean(chooseConditionList.get(k).getParentOptionId(), chooseConditionList.get(k).getList().get(l).getSuboptionId()));
                                        }
                                    }
                                }
                                selectedClassList.get(i).getList().get(j).setChooseBeanList(list);
                                // This stores the whole selectedClassList, not just the changed
                                // item.
                                AppPrefs.setAccountChoosePocket(context, JSON.toJSON(selectedClassList).toString());
                            }
                        }
                    }
                }
            }

        } else {
            // In class mode only the class info text is set. There is no cutoff at class level.
            for (int i = 0; i < allClasses.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                    if (titleView != null) {
                        titleView.setText(allClasses.get(i).getInfo());
                    }

                    break;
                }


            }

            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                    chooseConditionList.get(i).getList().get(j).setChick(false);
                }
            }
            for (int i = 0; i < selectedClassList.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                    // In class mode the choices are kept on the class entry itself, separate from
                    // any per-subclass choice lists.
                    List<HomeHumanChooseBean> beanList = selectedClassList.get(i).getChooseBeanList();
                    if (beanList.size() != 0) {
                        for (int k = 0; k < chooseConditionList.size(); k++) {
                            for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                for (int m = 0; m < beanList.size(); m++) {
                                    if ((chooseConditionList.get(k).getParentOptionId().equals(beanList.get(m).getId())) && (chooseConditionList.get(k).getList().get(l).getSuboptionId().equals(beanList.get(m).getCode()))) {
                                        chooseConditionList.get(k).getList().get(l).setChick(true);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int k = 0; k < chooseConditionList.size(); k++) {
                            if (!"".equals(chooseConditionList.get(k).getRequiredValue())) {

                                String value[] = chooseConditionList.get(k).getRequiredValue().split(",");
                                for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                    for (int m = 0; m < value.length; m++) {
                                        if (value[m].equals(chooseConditionList.get(k).getList().get(l).getSuboptionId())) {
                                            chooseConditionList.get(k).getList().get(l).setChick(true);
                                        }
                                    }
                                }

                            }
                        }
                        List<HomeHumanChooseBean> list = new ArrayList<>();
                        for (int k = 0; k < chooseConditionList.size(); k++) {
                            for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                if (chooseConditionList.get(k).getList().get(l).isChick() == true) {
                                    list.add(new HomeHumanChooseBean(chooseConditionList.get(k).getParentOptionId(), chooseConditionList.get(k).getList().get(l).getSuboptionId()));
                                }
                            }
                        }
                        // Unlike the subclass branch, this loop does not stop at the first
                        // matching class. Every entry with the same parentClassId gets the
                        // defaults and triggers a save.
                        selectedClassList.get(i).setChooseBeanList(list);
                        AppPrefs.setAccountChoosePocket(context, JSON.toJSON(selectedClassList).toString());
                    }
                }
            }
        }
        // A new adapter is built on every call, so the list shows the flags just set on
        // chooseConditionList.
        adapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
        listView.setAdapter(adapter);
    }
    private LinearLayout classRoomlayout;

    /**
     * Enrolls the user in course courseId and, on success, marks row position of classRoomList as
     * registered. position must still index the same course when the response arrives.
     */
    private void enrollCourse(final int position, String courseId) {
        RestCall.builder()
                .param("Func", "Train-setCourseApply")
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", AppPrefs.getUid(getContext()))
                .param("AppId", "1")
                .param("SchId", courseId)
                .param("PhaseNo", "")
                .param("PackageNo", "")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String stringData = CommonUtils.parseResultText(s);
                        MicroDialogBean dialogBean = JSON.parseObject(stringData, MicroDialogBean.class);
                        // "1" means enrolled: the row turns non-clickable ("N") and the list is
                        // pushed back into the adapter and redrawn so the new status shows at
                        // once.
                        if (TextUtils.equals(dialogBean.getIsOk(), "1")) {
                            classRoomList.get(position).setClickStatus("N");
                            classRoomList.get(position).setEnrollStatus(context.getResources().getString(R.string.registered));
                            classRoomAdapter.setClasses(classRoomList);
                            classRoomAdapter.notifyDataSetChanged();
                            ToastUtils2.showTextToast(context, dialogBean.getMsg(), 1);
                        } else if (TextUtils.equals(dialogBean.getIsOk(), "5")) {
                            LogoutDialog dialog = LogoutDialog.getInstance(context, dialogBean.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            dialog.show();
                        } else {
                            // Any other result only shows the server message and leaves the row
                            // unchanged.
                            ToastUtils2.showTextToast(context, dialogBean.getMsg(), 1);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).createBytesCallback().post();
    }


    /**
     * Sends logInfo as the request body, but only when the HomePageLog menu code contains "1". A
     * code such as "10" also matches because this is a substring test.
     */
    private void uploadHomePageLog(String logInfo){
        if (AppPrefs.getMenuCode(AppContants.MenuKey.HomePageLog.toString()).contains("1")) {
            RestCall.builder()
                    .url(UrlConstants.HOME_PAGE_LOG_URL)
                    .param("AccountId", App.getUserUid())
                    .param("LogType","HomePageLog")
                    .param("Func", "SvcLog-InsHomePageLog")
                    .body(logInfo)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A null or empty response changes neither the flag nor "viewlist".
                            if (response != null && !response.equals("")){
                                // Cleared for any non-empty response, before parsing, so it stays
                                // false even if the reply is not valid JSON.
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePageLog.toString(),false);
                                try {
                                    String text = CommonUtils.parseResultText(response);
                                    JSONObject jsonObject = new JSONObject(text);
                                    String IsOK = jsonObject.getString("IsOK");
                                    String Msg = jsonObject.getString("Msg");
                                    if (IsOK != null && IsOK.equals("1")){
                                        // The stored "viewlist" is dropped whether or not the
                                        // server accepted the log. It is kept only when parsing
                                        // throws, for example when "IsOK" or "Msg" is missing.
                                        ViewListSPUtils.getInstance(context).remove("viewlist");
                                    }else{
                                        AppLog.error(Msg);
                                        ViewListSPUtils.getInstance(context).remove("viewlist");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    // Network errors and failures only log, so the flag and "viewlist" stay as
                    // they were.
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).createBytesCallback().post();
        }
    }
    private LinearLayout layoutCalendar;
    private ImageView topImage;

    /**
     * Rebuilds the manpower tab row, the filter dialog and the click handlers from
     * parentClassList. It can run more than once, because every view and listener is recreated
     * here. counter must be a valid index into parentClassList.
     */
    private void initManpowerTabs(View view) {
        if (parentClassList == null) return;

        LinearLayout titleLayout = view.findViewById(com.zentaria.iportalandroid.R.id.ly_title);
        // Clears the old tabs so that a repeat call does not add a second set.
        titleLayout.removeAllViews();

        final List<View> titleViewList = new ArrayList<>();
        for (int i = 0; i < parentClassList.size(); i++) {
            // Inflating against dividerView2 with attach false gives the item root layout params.
            // Nothing is attached until addView below.
            View titleView = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.view_manpower_item, (ViewGroup) dividerView2, false);
            titleViewList.add(titleView);

            TextView titleText = titleView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            View titleBar = titleView.findViewById(com.zentaria.iportalandroid.R.id.v_title);
            titleText.setText(parentClassList.get(i).getParentClassName());

            // Only the tab at counter starts highlighted. The rest keep the colours from the item
            // layout.
            if (i == counter) {
                titleText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                titleBar.setVisibility(View.VISIBLE);
            }

            LinearLayout layout = titleView.findViewById(com.zentaria.iportalandroid.R.id.ly);
            // Four tabs fit across the screen after 30dp of margin. For example, on a 1080px
            // screen at density 3, 30dp is 90px, so each tab is (1080 - 90) / 4 = 247px after
            // integer division.
            int width = (screenWidth - ResourceUtils.dpToPxFromApp(30.0F)) / 4;
            // The cast assumes the parent of ly in view_manpower_item is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.width = width;
            // This is an effectively final copy of i, so each anonymous listener keeps its own tab
            // index.
            final int j = i;

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching tabs resets the change counter and moves back to the first
                    // subclass of the new parent class.
                    changeCount = 0;
                    counter = j;
                    childIndex = 0;

                    if ("1".equals(parentClassList.get(counter).getIsChoice())) {
                        ivPocketIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivPocketIcon.setVisibility(View.GONE);
                    }

                    // Greys every tab first, then highlights the chosen one, so only one tab ever
                    // shows the theme colour and bar.
                    for (int k = 0; k < titleViewList.size(); k++) {
                        View itemView = titleViewList.get(k);
                        TextView itemText = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                        View itemBar = itemView.findViewById(com.zentaria.iportalandroid.R.id.v_title);
                        itemText.setTextColor(Color.parseColor("#808080"));
                        itemBar.setVisibility(View.INVISIBLE);
                    }

                    View selectedView = titleViewList.get(counter);
                    TextView selectedText = selectedView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                    View selectedBar = selectedView.findViewById(com.zentaria.iportalandroid.R.id.v_title);
                    selectedText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    selectedBar.setVisibility(View.VISIBLE);

                    // Restores the stored filter of the tapped parent class. Only the first
                    // matching entry is used, because of the break. If nothing matches,
                    // applyPocketValues is not called.
                    for (int k = 0; k < selectedClassList.size(); k++) {
                        if (!parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(k).getParentClassId())) {
                            continue;
                        }

                        // Class entries have the form "parentClassId,id,code;". For example,
                        // parent P1 with one choice (7, A) gives "P1,7,A;".
                        classIdBuffer.delete(0, classIdBuffer.length());
                        for (int m = 0; m < selectedClassList.get(k).getChooseBeanList().size(); m++) {
                            classIdBuffer.append(selectedClassList.get(k).getParentClassId())
                                    .append(",")
                                    .append(selectedClassList.get(k).getChooseBeanList().get(m).getId())
                                    .append(",")
                                    .append(selectedClassList.get(k).getChooseBeanList().get(m).getCode())
                                    .append(";");
                        }

                        // With no stored choices the buffer holds just "parentClassId;". This
                        // keeps it non-empty, so trimming the last character below cannot go out
                        // of range.
                        if (classIdBuffer.length() == 0) {
                            classIdBuffer.append(selectedClassList.get(k).getParentClassId()).append(";");
                        }

                        // Param entries have the form "subclassId,id,code;", one per stored choice
                        // across all subclasses.
                        paramBuffer.delete(0, paramBuffer.length());
                        for (int m = 0; m < selectedClassList.get(k).getList().size(); m++) {
                            for (int n = 0; n < selectedClassList.get(k).getList().get(m).getChooseBeanList().size(); n++) {
                                paramBuffer.append(selectedClassList.get(k).getList().get(m).getSubclassId())
                                        .append(",")
                                        .append(selectedClassList.get(k).getList().get(m).getChooseBeanList().get(n).getId())
                                        .append(",")
                                        .append(selectedClassList.get(k).getList().get(m).getChooseBeanList().get(n).getCode())
                                        .append(";");
                            }
                        }

                        if (paramBuffer.length() != 0) {
                            // Each substring drops the final ';'. For example, "S1,3,X;S2,4,Y;"
                            // becomes "S1,3,X;S2,4,Y".
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                                    true
                            );
                        } else {
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    "",
                                    true
                            );
                        }
                        break;
                    }
                }
            });

            titleLayout.addView(titleView);
        }

        ImageView bellIcon = view.findViewById(com.zentaria.iportalandroid.R.id.iv_edit);
        ivPocketIcon = view.findViewById(com.zentaria.iportalandroid.R.id.iv_screen);
        // The edit icon follows only the isEdit flag of the first parent class. With an empty list
        // it keeps the visibility from the layout.
        if (parentClassList.size() != 0) {
            if ("1".equals(parentClassList.get(0).getIsEdit())) {
                bellIcon.setVisibility(View.VISIBLE);
            } else {
                bellIcon.setVisibility(View.GONE);
            }
        }

        // The stored selection is restored on the first call only. After that, isSingleSelect
        // stays false and later calls skip this block.
        if (isSingleSelect) {
            if ("1".equals(parentClassList.get(counter).getIsChoice())) {
                ivPocketIcon.setVisibility(View.VISIBLE);
            } else {
                ivPocketIcon.setVisibility(View.GONE);
            }

            if (selectedClassList != null && selectedClassList.size() > 0) {
                for (int i = 0; i < selectedClassList.size(); i++) {
                    if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                        // This block builds the same strings as the tab click handler above.
                        classIdBuffer.delete(0, classIdBuffer.length());
                        for (int j = 0; j < selectedClassList.get(i).getChooseBeanList().size(); j++) {
                            classIdBuffer.append(selectedClassList.get(i).getParentClassId())
                                    .append(",")
                                    .append(selectedClassList.get(i).getChooseBeanList().get(j).getId())
                                    .append(",")
                                    .append(selectedClassList.get(i).getChooseBeanList().get(j).getCode())
                                    .append(";");
                        }

                        if (classIdBuffer.length() == 0) {
                            classIdBuffer.append(selectedClassList.get(i).getParentClassId()).append(";");
                        }

                        paramBuffer.delete(0, paramBuffer.length());
                        for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                            for (int k = 0; k < selectedClassList.get(i).getList().get(j).getChooseBeanList().size(); k++) {
                                paramBuffer.append(selectedClassList.get(i).getList().get(j).getSubclassId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getCode())
                                        .append(";");
                            }
                        }

                        if (paramBuffer.length() != 0) {
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                                    true
                            );
                        } else {
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    "",
                                    true
                            );
                        }
                        break;
                    }
                }
            }
            isSingleSelect = false;
        }

        View popupView = getLayoutInflater().inflate(com.zentaria.iportalandroid.R.layout.view_sideslip_manpower_production, null);
        TextView btnOk = popupView.findViewById(com.zentaria.iportalandroid.R.id.tv_determine);
        infoTextView = popupView.findViewById(com.zentaria.iportalandroid.R.id.tv_Info);
        cutoffTextView = popupView.findViewById(com.zentaria.iportalandroid.R.id.tv_Cutoff);
        ImageView btnClose = popupView.findViewById(com.zentaria.iportalandroid.R.id.iv_cancle);
        listView = popupView.findViewById(com.zentaria.iportalandroid.R.id.lv_sideslip);

        // The adapter wraps the current chooseConditionList. If the field is later reassigned to
        // another list, the adapter is not given the new one here.
        adapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
        listView.setAdapter(adapter);

        chooseDialog = new Dialog(context, com.zentaria.iportalandroid.R.style.transparentFrameWindowStyle);
        // -1 is MATCH_PARENT. The height is two thirds of the screen, divided first. For example,
        // 1000 / 3 * 2 = 666, not 667.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, screenHeight / 3 * 2);
        chooseDialog.setContentView(popupView, params);

        Window window = chooseDialog.getWindow();
        window.setWindowAnimations(com.example.iddfacelibrary.R.style.DialogAnimation);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.x = 0;
        // The window y offset equals the full screen height. Width spans the screen and height
        // matches the content params above.
        attrs.y = screenHeight;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = screenHeight / 3 * 2;

        chooseDialog.onWindowAttributesChanged(attrs);
        // Touches outside do not close the dialog. Only the close button and the OK button cancel
        // it.
        chooseDialog.setCanceledOnTouchOutside(false);

        // The edit icon always opens the module adjustment screen, whatever its visibility rules.
        bellIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AtyHumanResourcesModularAdjustment.class);
                startActivity(intent);
            }
        });

        // Handlers created earlier read the ivPocketIcon field when they run, so they see the view
        // assigned just above.
        ivPocketIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached choose list of the current parent class when it is non-empty.
                // Otherwise the list is loaded. Both paths use mode 1 and clear the cutoff text.
                // The dialog is shown even when no class matches.
                for (int i = 0; i < allClasses.size(); i++) {
                    if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                        if (allClasses != null && allClasses.size() != 0
                                && allClasses.get(i).getChooseList() != null && allClasses.get(i).getChooseList().size() != 0) {
                            chooseConditionList = allClasses.get(i).getChooseList();
                            chooseMode = 1;
                            cutoffTextView.setText("");
                            refreshDetailViews(infoTextView, null);
                        } else {
                            chooseMode = 1;
                            cutoffTextView.setText("");
                            loadParentChooseList(infoTextView, null);
                        }
                    }
                }
                chooseDialog.show();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.cancel();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags and the counter are updated before the dialog closes and before any
                // value is built.
                isBusy = true;
                changeCount++;
                hasBanner2 = true;

                chooseDialog.cancel();
                // Both buffers start empty on every confirm, so no segments from earlier runs can
                // leak in.
                paramBuffer.delete(0, paramBuffer.length());
                classIdBuffer.delete(0, classIdBuffer.length());

                List<ListBeanX.ListBean.HomeHumanChooseBean> chosenItems = new ArrayList<>();
                List<ListBeanX.ListBean.HomeHumanChooseBean> filterItems = new ArrayList<>();

                // In mode 1 the checked options become parent-level entries in classIdBuffer, and
                // the subclass part is rebuilt from stored choices. In mode 2 the checked options
                // become subclass entries under the current childIndex, and the parent part comes
                // from stored choices.
                if (chooseMode == 1) {
                    hasBanner2 = true;
                    for (int i = 0; i < selectedClassList.size(); i++) {
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                                for (int k = 0; k < selectedClassList.get(i).getList().get(j).getChooseBeanList().size(); k++) {
                                    paramBuffer.append(parentClassList.get(counter).getList().get(childIndex).getSubclassId())
                                            .append(",")
                                            .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getId())
                                            .append(",")
                                            .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getCode())
                                            .append(";");
                                }
                            }
                        }
                    }

                    for (int i = 0; i < chooseConditionList.size(); i++) {
                        for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                            // isChick marks a suboption checked in the dialog. Each checked
                            // suboption adds one segment and one record to save.
                            if (chooseConditionList.get(i).getList().get(j).isChick()) {
                                classIdBuffer.append(parentClassList.get(counter).getParentClassId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getParentOptionId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getList().get(j).getSuboptionId())
                                        .append(";");

                                filterItems.add(new ListBeanX.ListBean.HomeHumanChooseBean(
                                        chooseConditionList.get(i).getParentOptionId(),
                                        chooseConditionList.get(i).getList().get(j).getSuboptionId()
                                ));
                            }
                        }
                    }
                } else {
                    hasBanner2 = true;
                    for (int i = 0; i < chooseConditionList.size(); i++) {
                        for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                            if (chooseConditionList.get(i).getList().get(j).isChick()) {
                                paramBuffer.append(parentClassList.get(counter).getList().get(childIndex).getSubclassId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getParentOptionId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getList().get(j).getSuboptionId())
                                        .append(";");

                                chosenItems.add(new ListBeanX.ListBean.HomeHumanChooseBean(
                                        chooseConditionList.get(i).getParentOptionId(),
                                        chooseConditionList.get(i).getList().get(j).getSuboptionId()
                                ));
                            }
                        }
                    }

                    for (int i = 0; i < selectedClassList.size(); i++) {
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            for (int j = 0; j < selectedClassList.get(i).getChooseBeanList().size(); j++) {
                                classIdBuffer.append(parentClassList.get(counter).getParentClassId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getChooseBeanList().get(j).getId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getChooseBeanList().get(j).getCode())
                                        .append(";");
                            }
                        }
                    }
                }

                // The buffer is never left empty before the trim below. In mode 1 a lone ";" trims
                // to "". In mode 2 subclass S1 gives "S1,null;null;", which trims to
                // "S1,null;null".
                if (paramBuffer.length() == 0) {
                    if (chooseMode == 1) {
                        paramBuffer.append(";");
                    } else if (chooseMode == 2) {
                        paramBuffer.append(parentClassList.get(counter).getList().get(childIndex).getSubclassId())
                                .append(",")
                                .append("null;")
                                .append("null;");
                        chosenItems.add(new ListBeanX.ListBean.HomeHumanChooseBean("null", "null"));
                    }
                }

                // This is the same fallback as above, so the class string trims to the bare
                // parentClassId.
                if (classIdBuffer.length() == 0) {
                    classIdBuffer.append(parentClassList.get(counter).getParentClassId()).append(";");
                }

                // The last argument is true in mode 1 and false in mode 2. Any other chooseMode
                // value applies nothing.
                if (chooseMode == 1) {
                    hasBanner2 = true;
                    applyPocketValues(
                            classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                            paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                            true
                    );
                } else if (chooseMode == 2) {
                    hasBanner2 = true;
                    applyPocketValues(
                            classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                            paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                            false
                    );
                }

                // Writes the new choices back into selectedClassList and saves the whole list as
                // JSON, so a later first call of this method restores them. Mode 1 replaces the
                // parent-level choices of the current class.
                if (chooseMode == 1) {
                    for (int i = 0; i < selectedClassList.size(); i++) {
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            selectedClassList.get(i).setChooseBeanList(filterItems);
                            String json = JSON.toJSON(selectedClassList).toString();
                            AppPrefs.setAccountChoosePocket(context, json);
                        }
                    }
                } else {
                    hasBanner2 = true;
                    for (int i = 0; i < selectedClassList.size(); i++) {
                        // Mode 2 replaces the choices of the current subclass only, matched by
                        // subclassId at childIndex. If no subclass matches, nothing is saved.
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                                if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(selectedClassList.get(i).getList().get(j).getSubclassId())) {
                                    selectedClassList.get(i).getList().get(j).setChooseBeanList(chosenItems);
                                    String json = JSON.toJSON(selectedClassList).toString();
                                    AppPrefs.setAccountChoosePocket(context, json);
                                }
                            }
                        }
                    }
                }
            }
        });

        // These views and the inflater are assigned before the grid pages are bound.
        viewPager2 = view.findViewById(com.zentaria.dallas_mo.R.id.viewpager);
        dotLayout = view.findViewById(com.zentaria.iportalandroid.R.id.ll_dot);
        inflater = LayoutInflater.from(context);

        bindGridPages(0, true);
    }
	private TodaySchedule todaySchedule;
	private RelativeLayout rootLayout;
	private LinearLayout menuLayout;
	private LinearLayout topMenuLayout;
	private ImageView blackLineImage;
	private LinearLayout titleLayout1;
	private View includeView1;
	private ImageView collectIcon1;
	private ImageView cancelIcon1;
	private ImageView pocketLandscapeIcon;
	private ImageView confirmIcon1;
	private ImageView pocketEmailIcon;
	private ImageView sortIcon1;
	private ImageView pocketScreenshotIcon;
	private ImageView pocketOpenIcon;
	private LinearLayout operationLayout;
	private SmartTabLayout tabLayout1;
	private LinearLayout menuErrorLayout;
	private ImageView titleIcon;
	private LinearLayout homeView;
	private LinearLayout homeContainer;
	private MonthCalendarPopup calendarPopup = null;
	private boolean userScrolled = false;
	private String lastSelectedDate = "";
	CalendarDayAdapter[] dayAdapters = null;

	private void restoreViewList() {
		String lastJson = ViewListSPUtils.getInstance(context).getString("viewlist");
		if (null != lastJson && !lastJson.equals("")) {
			// Drops the first stored character and wraps the rest in brackets, so a stored
			// ",{..},{..}" becomes "[{..},{..}]". This relies on every entry being saved with a
			// leading separator.
			lastJson = "[" + lastJson.substring(1) + "]";
			uploadHomePageLog(lastJson);
		}
	}

	private void fetchLanguageConfig() {
		boolean update = AppPrefs.getMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString());
		if (update) {
			final String tag = "Net-POST-" + FrgHome.class.getSimpleName() + "-";
			WeakHashMap params = new WeakHashMap();
			params.put("EmpNo", app.getUserToken());
			params.put("Func", "Language-GetConfigPara");
			AppLog.infoWithTag("AKDLog", tag + "请求参数-" + GsonUtils.toJson(params));
			RestCall.builder().params(params).success(response -> {
				String getConfigParaJson = CommonUtils.parseResultText(response);
				AppLog.infoWithTag("AKDLog", tag + "请求结果-" + getConfigParaJson);
				// 获取国际化配置
				GetConfigPara getConfigPara = JSON.parseObject(getConfigParaJson, GetConfigPara.class);
				// The update flag is cleared only when IsOK is "1" and list2 has entries. In that
				// case the raw JSON is cached. Every other outcome, including failure and error,
				// sets the flag again so the next call repeats the request.
				if (getConfigPara != null && "1".equals(getConfigPara.getIsOK())
						&& getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), false);
					AppPrefs.putMenuValue(AppContants.MenuKey.UpdateLanguage.toString(), getConfigParaJson);
				} else {
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
				}
			}).failure(new FailureCallback() {
				@Override
				public void onFailure() {
					AppLog.errorWithTag("AKDLog", tag + "请求失败");
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
				}
			}).error(new ErrorCallback() {
				@Override
				public void onError(int code, String msg) {
					AppLog.errorWithTag("AKDLog", tag + "请求异常-" + code + "-" + msg);
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
				}
			}).build().post();
		}
	}

	private void initView() {
		rootLayout = (RelativeLayout) contentView.findViewById(com.zentaria.dallas_mo.R.id.root_view);
		headerContainer = topMenuLayout = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.ll_top_menu);
		menuErrorLayout = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.ly_menu_error);
		roundLayout = (RoundRectLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_xuanfu);
		roundLayout.setCornerRadius(DensityUtils.dp2px(getContext(), 3.0F));
		blackLineImage = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_blackline);
		pocketEmailIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_email);
		pocketLandscapeIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_hengping);
		pocketScreenshotIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_jietu);
		pocketOpenIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_open);
		operationLayout = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.lin_operation);
		bottomLayout = titleLayout1 = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_title1);
		collectIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_collect1);
		addIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_add1);
		includeView1 = contentView.findViewById(com.zentaria.iportalandroid.R.id.include1);
		noEditLayout1 = (RelativeLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_nobianji1);
		editLayout1 = (RelativeLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_bianji1);
		cancelIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_chahao1);
		confirmIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_duihao1);
		sortIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_title_paixu1);
		collectIcon1.setOnClickListener(this);
		addIcon1.setOnClickListener(this);
		cancelIcon1.setOnClickListener(this);
		confirmIcon1.setOnClickListener(this);
		sortIcon1.setOnClickListener(this);
		tabLayout1 = (SmartTabLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.tab_id1);
		sectionContainer = bottomLayout2 = homeView = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.home_view);
		scrollView = (MyScrollView03) contentView.findViewById(com.yc.video.R.id.scrollView);
		scrollView.setOnScrollChangedListner(this);
		scrollView.setScrollViewListener(this);
		speakIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_speack_icon);
		speakIcon.setOnClickListener(this);
		ptrFrame = (MyPtrClassicFrameLayout) contentView
				.findViewById(com.zentaria.iportalandroid.R.id.rotate_header_web_view_frame);
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// saveViewList runs on every check where a pull-down is possible, which can be
				// many times in one gesture. It runs again in onRefreshBegin.
				if (PtrDefaultHandler.checkContentCanBePulledDown(frame, FrgHome.this.scrollView, header)) {
					FrgHome.this.saveViewList();
				}
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, FrgHome.this.scrollView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				FrgHome.this.saveViewList();
				FrgHome.this.checkMenuRefresh();
				((AtyBase) FrgHome.this.getActivity()).startGuessIntent("享生活下拉刷新", false);
				// The circle is refreshed only while it has not yet been loaded.
				if (!App.getInstance().isCircleLoaded) {
					CircleUtils.refreshCircle(FrgHome.this.context);
				}
			}
		});
		ptrFrame.disableWhenHorizontalMove(true);
		// The pull must reach 1.2 times the header height, with the drag resisted by 1.7. With
		// pull-to-refresh off, the refresh starts on release rather than mid-pull.
		ptrFrame.setResistance(1.7F);
		ptrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
		ptrFrame.setDurationToClose(200);
		ptrFrame.setDurationToCloseHeader(1000);
		ptrFrame.setPullToRefresh(false);
		// The header stays visible until the refresh completes.
		ptrFrame.setKeepHeaderWhenRefresh(true);
		ptrFrame.getHeader().setCurrentPercent(this);
		AppLog.debug("homeWorkPlace + frghome  initView");
	}

	/**
	 * Uploads the pending user logs, at most ten per request; after a successful
	 * batch the next one is sent.
	 */
	private void uploadUserLogs() {
		List<RecordUserLogBean> uploadList = new ArrayList<>();
		String content;
		// Above ten entries only the first ten are sent. The loop always reaches ten because the
		// list has more than ten. At ten or fewer, uploadList stays empty and the whole pending
		// list goes in one request.
		if (pendingLogList.size() > 10) {
			content = "";
			for (RecordUserLogBean logItem : pendingLogList) {
				if (uploadList.size() == 10) {
					content = JSON.toJSON(uploadList).toString();
					break;
				}
				uploadList.add(logItem);
			}
		} else {
			content = JSON.toJSON(pendingLogList).toString();
		}
		RestCall.builder().url(UrlConstants.LOG_DIAG_URL).param("Content", content)
				.param("Func", "SvcLog-InsLogDiagV2").success(response -> {
			if (response != null && !response.equals("")) {
				try {
					JSONObject object = new JSONObject(CommonUtils.parseResultText(response));
					String isOk = object.getString("IsOK");
					String msg = object.getString("Msg");
					if (isOk != null && isOk.equals("1")) {
						AppLog.errorWithTag("SvcLog-InsLogDiagV2", "post-success");
						// A non-empty uploadList means a ten-entry batch was sent. Its entries
						// leave both lists, and the next batch starts only after the last removal.
						// Twenty-five pending entries go out as 10, then 10, then the last 5 in a
						// single request.
						if (uploadList.size() != 0) {
							for (int index = 0; index < uploadList.size(); index++) {
								RecordUserLogBean item = uploadList.get(index);
								logList.remove(item);
								pendingLogList.remove(item);
								if (index == uploadList.size() - 1) {
									uploadUserLogs();
								}
							}
						} else {
							for (int index = 0; index < pendingLogList.size(); index++) {
								RecordUserLogBean item = pendingLogList.get(index);
								logList.remove(item);
								if (index == pendingLogList.size() - 1) {
									if (!ListUtils.isEmpty(logList)) {
										AppPrefs.setUserLog(app, JSON.toJSON(logList).toString());
									} else {
										AppPrefs.setUserLog(app, "");
									}
								}
							}
						}
					} else {
						AppLog.errorWithTag("SvcLog-InsLogDiagV2", msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).error((code, msg) -> AppLog.errorWithTag("SvcLog-InsLogDiagV2",
				getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal)))
				.failure(() -> AppLog.errorWithTag("SvcLog-InsLogDiagV2",
				getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal)))
				.build().post();
	}

	private void initCalendarView(View itemView, GetMyCalendarBean bean, HomeFirstItem homeItem) {
		calendarView = itemView;
		// group the calendar days into weeks of seven
		List<List<GetMyCalendarBean.ListBeanX>> weeks = new ArrayList<>();
		List<GetMyCalendarBean.ListBeanX> week = new ArrayList<>();
		// Days are cut into full weeks of seven. Leftover days are never added, so 38 days give 5
		// weeks and the last 3 are dropped. At least seven days are needed, because
		// weeks.get(selected[0]) is read below.
		for (int i = 0; i < bean.getList().size(); i++) {
			week.add(bean.getList().get(i));
			if (week.size() == 7) {
				weeks.add(week);
				week = new ArrayList<>();
			}
		}
		// week index and day index of the selected date
		int[] selected = {0, 0};
		for (int i = 0; i < weeks.size(); i++) {
			for (int j = 0; j < weeks.get(i).size(); j++) {
				// This reduces to "no date chosen yet or no day tapped yet". Until a tap sets
				// lastSelectedDate, every rebuild resets the selection to the bean's default date.
				if (TextUtils.isEmpty(selectedDate) || !TextUtils.isEmpty(selectedDate) && TextUtils.isEmpty(lastSelectedDate)) {
					selectedDate = bean.getDefaultDate();
				}
				if (selectedDate.equals(weeks.get(i).get(j).getWorkDate())) {
					selected[0] = i;
					selected[1] = j;
					weeks.get(i).get(j).setFlag(true);
				} else {
					weeks.get(i).get(j).setFlag(false);
				}
			}
		}
		dateGridView = (MyGridView) itemView.findViewById(com.zentaria.iportalandroid.R.id.gv_date);
		dateGridAdapter = new CalendarMessageAdapter(context, weeks.get(selected[0]).get(selected[1]).getList());
		dateGridAdapter.setOnItemClickListener(new CalendarMessageAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(GridViewItemInfo info, int position) {
				App.getInstance().setSectionId(((HomeFirstItem) itemView.getTag()).getSectionId());
				FrgHome.this.clickedView = itemView;
				FrgHome.this.atyGridView.inig(info, FrgHome.this.context, position, FrgHome.this.selectedDate);
			}
		});
		// One column per item up to four, then four columns with wrapping.
		if (weeks.get(selected[0]).get(selected[1]).getList().size() <= 4) {
			dateGridView.setNumColumns(weeks.get(selected[0]).get(selected[1]).getList().size());
		} else {
			dateGridView.setNumColumns(4);
		}
		dateGridView.setAdapter(dateGridAdapter);
		ImageView previousIcon = (ImageView) itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_previous);
		ImageView nextIcon = (ImageView) itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_next);
		ViewPager datePager = (ViewPager) itemView.findViewById(com.zentaria.iportalandroid.R.id.viewpager_date);
		List<View> pageViews = new ArrayList<>();
		dayAdapters = new CalendarDayAdapter[weeks.size()];
		for (int i = 0; i < weeks.size(); i++) {
			GridView weekGrid = (MyGridView) LayoutInflater.from(context)
					.inflate(com.zentaria.iportalandroid.R.layout.gridview, datePager, false);
			weekGrid.setNumColumns(7);
			dayAdapters[i] = new CalendarDayAdapter(context, i, weeks.get(i),
					new CalendarDayAdapter.OnDaySelectListener() {
				@Override
				public void onDaySelected(int weekIndex, int dayIndex) {
					GetMyCalendarBean.ListBeanX day = weeks.get(weekIndex).get(dayIndex);
					if (day.getList().size() <= 4) {
						FrgHome.this.dateGridView.setNumColumns(day.getList().size());
					} else {
						FrgHome.this.dateGridView.setNumColumns(4);
					}
					FrgHome.this.dateGridAdapter.setData(day.getList());
					FrgHome.this.dateGridAdapter.notifyDataSetChanged();
					// Clears every flag across all weeks before flagging the tapped day. All week
					// adapters are then refreshed, so only one day is highlighted across pages.
					for (int w = 0; w < weeks.size(); w++) {
						for (int d = 0; d < weeks.get(w).size(); d++) {
							weeks.get(w).get(d).setFlag(false);
						}
					}
					day.setFlag(true);
					for (int k = 0; k < FrgHome.this.dayAdapters.length; k++) {
						FrgHome.this.dayAdapters[k].setData(weeks.get(k));
						FrgHome.this.dayAdapters[k].notifyDataSetChanged();
					}
					FrgHome.this.selectedDate = day.getWorkDate();
					// Setting lastSelectedDate keeps the tapped date across later rebuilds instead
					// of falling back to the default date.
					FrgHome.this.lastSelectedDate = FrgHome.this.selectedDate;
					if (FrgHome.this.todaySchedule != null) {
						FrgHome.this.todaySchedule.loadSchedule(FrgHome.this.selectedDate);
					}
					if (FrgHome.this.todaySchedulePanel != null) {
						FrgHome.this.todaySchedulePanel.loadSchedules(FrgHome.this.selectedDate);
					}
				}
			});
			weekGrid.setAdapter(dayAdapters[i]);
			pageViews.add(weekGrid);
		}
		datePager.setAdapter(new ViewPagerAdapter(pageViews));
		datePager.setCurrentItem(selected[0]);
		previousIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = datePager.getCurrentItem();
				if (currentItem > 0) {
					currentItem--;
					datePager.setCurrentItem(currentItem);
				}
			}
		});
		// Only the next arrow is visible. It is reused with a down arrow to open the month popup.
		previousIcon.setVisibility(View.INVISIBLE);
		nextIcon.setImageResource(com.zentaria.iportalandroid.R.drawable.arrow_orange_down);
		nextIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FrgHome.this.calendarPopup = new MonthCalendarPopup(FrgHome.this.getActivity(), weeks,
						FrgHome.this.dateGridView, FrgHome.this.dateGridAdapter, datePager, FrgHome.this,
						FrgHome.this.dayAdapters, FrgHome.this.selectedMonth, FrgHome.this.currentMonth);
				// Clipping is off so the popup can be placed partly outside the window bounds.
				FrgHome.this.calendarPopup.setClippingEnabled(false);
				// Measured with unspecified specs so its full height is known before the overflow
				// check.
				FrgHome.this.calendarPopup.getContentView().measure(0, 0);
				int[] location = new int[2];
				((ShadowLayout) itemView.findViewById(com.zentaria.iportalandroid.R.id.sl)).getLocationOnScreen(location);
				// Overflow is how far the popup's bottom, plus a 200 px margin, would go past the
				// screen bottom. With a popup 900 high, a card top at 1500 and a screen of 2200,
				// it is 900 + 200 + 1500 - 2200 = 400 px to scroll.
				int overflow = FrgHome.this.calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1]
						- ScreenUtils.getScreenHeight(FrgHome.this.getActivity());
				if (overflow > 0) {
					// scroll so the popup fits, then show it once scrolling has stopped
					FrgHome.this.scrollView.smoothScrollBy(0, overflow);
					// Polls the scroll offset every 20 ms and shows the popup once two reads
					// match. The popup itself is shown on the UI thread. The first read is never
					// taken as settled.
					new Thread(new Runnable() {
						@Override
						public void run() {
							boolean shown = false;
							int lastScrollY = -1;
							while (!shown) {
								try {
									int scrollY = FrgHome.this.scrollView.getScrollY();
									if (scrollY == lastScrollY) {
										FrgHome.this.getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup,
														FrgHome.this.dateGridView, 0, ShadowLayout.topPadding, 80);
											}
										});
										shown = true;
									}
									Thread.sleep(20L);
									lastScrollY = scrollY;
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}).start();
				} else {
					PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup, FrgHome.this.dateGridView, 0,
							ShadowLayout.topPadding, 80);
				}
				// With a single week, data for the current month, formatted as yyyyMM, is also
				// loaded when the popup opens.
				if (weeks.size() == 1) {
					FrgHome.this.homeViewModel.loadWorkCalendar(false, homeItem.getLinkType(),
							DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),
							"2", homeItem.getFuncName());
				}
			}
		});
	}
    public static String grayColor = "#b3b3b3";
    private View todoCardView;
    private View todoBarView;
    private ImageView reportImg;
    private View loginView;
    private View clickedSectionView;
    private LinearLayout llBottomLink;
    private boolean isTodoCardShown = false;
    private boolean isTodoBarShown = false;
    private String pickedDate = "";

    // False only when the view is visible but at most half of its height is shown.
    private boolean isHiddenOrMostlyShown(View view) {
        Rect rect = new Rect();
        boolean localVisibleRect = view.getLocalVisibleRect(rect);
        // With a measured height of 300, a visible height of 150 gives false and 151 gives true.
        // An offscreen view gives true.
        if (localVisibleRect && rect.height() <= view.getMeasuredHeight() / 2) {
            return !localVisibleRect;
        }
        return true;
    }

    private void refreshTodoCounts() {
        if (todoCardView != null && isTodoCardShown) {
            // A cache that Gson cannot parse, or a view lookup that fails, is ignored, and the
            // badge keeps its previous state.
            try {
                MultipleEventCacheBean bean = new Gson()
                        .fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
                // A null cache, a missing list or an empty list all clear the count and hide the
                // red badge.
                if (bean != null && bean.getTriggerableEventList() != null && !bean.getTriggerableEventList().isEmpty()) {
                    ((TextView) todoCardView.findViewById(R.id.tv_count_todo_list))
                            .setText("" + bean.getTriggerableEventList().size());
                    todoCardView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) todoCardView.findViewById(R.id.tv_count_todo_list)).setText("");
                    todoCardView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.GONE);
                }
            } catch (Exception e) {}
        }
        // The cache is parsed again for the bar, independently of the card, so both can be updated
        // in one call.
        if (todoBarView != null && isTodoBarShown) {
            try {
                MultipleEventCacheBean bean = new Gson()
                        .fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
                if (bean != null && bean.getTriggerableEventList() != null && !bean.getTriggerableEventList().isEmpty()) {
                    ((TextView) todoBarView.findViewById(R.id.tv_count_todo_list))
                            .setText("" + bean.getTriggerableEventList().size());
                    todoBarView.findViewById(R.id.img_count_bg).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) todoBarView.findViewById(R.id.tv_count_todo_list)).setText("");
                    todoBarView.findViewById(R.id.img_count_bg).setVisibility(View.GONE);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Builds the paged week calendar with arrow buttons and the item grid for the selected day. It
     * may also show a pending month popup and may request more data.
     */
    private void setupCalendarWithArrows(View itemView, GetMyCalendarBean bean, HomeFirstItem item) {
        calendarView = itemView;
        // Days are grouped into weeks of seven
        List weeks = new ArrayList<>();
        List week = new ArrayList<>();
        // A week is kept only once it holds seven days, so the remainder is left out. For example,
        // 17 days give two weeks. Fewer than seven days give no weeks, and weeks.get(0) below then
        // throws.
        for (int i = 0; i < bean.getList().size(); i++) {
            week.add(bean.getList().get(i));
            if (week.size() == 7) {
                weeks.add(week);
                week = new ArrayList<>();
            }
        }
        // If no day matches the default date, the first day of the first week stays selected.
        int[] selected = {0, 0};
        for (int i = 0; i < weeks.size(); i++) {
            for (int j = 0; j < ((List) weeks.get(i)).size(); j++) {
                // getDefaultDate() must be non-null. If several days match, the last one ends up
                // as the selection.
                if (bean.getDefaultDate()
                        .equals(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate())) {
                    selected[0] = i;
                    selected[1] = j;
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(true);
                    selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate();
                } else {
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(false);
                }
            }
        }
        dateGridView = (MyGridView) itemView.findViewById(R.id.gv_date);
        (dateGridAdapter = new CalendarMessageAdapter(context, ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList())).setOnItemClickListener(new CalendarMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GridViewItemInfo info, int position) {
                // itemView must carry its HomeFirstItem as its tag.
                App.getInstance().setCurrentSectionId(((HomeFirstItem) itemView.getTag()).getSectionId());
                FrgHome.this.clickedSectionView = itemView;
                FrgHome.this.gridView.inig(info, FrgHome.this.context, position, FrgHome.this.selectedDate);
            }
        });
        // Columns equal the item count, capped at four. For example, 3 items give 3 columns and 9
        // items give 4.
        if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size() <= 4) {
            dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateGridAdapter);
        ImageView ivPrevious = (ImageView) itemView.findViewById(R.id.iv_previous);
        ImageView ivNext = (ImageView) itemView.findViewById(R.id.iv_next);
        ViewPager pager = (ViewPager) itemView.findViewById(R.id.viewpager_date);
        List pages = new ArrayList<>();
        dayAdapters = new CalendarDayAdapter[weeks.size()];
        for (int i = 0; i < weeks.size(); i++) {
            GridView weekGrid = (MyGridView) LayoutInflater.from(context)
                    .inflate(R.layout.gridview, pager, false);
            weekGrid.setNumColumns(7);
            dayAdapters[i] = new CalendarDayAdapter(context, i, (List) weeks.get(i),
                    new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int weekIndex, int dayIndex) {
                    if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList().size() <= 4) {
                        FrgHome.this.dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex))
                                .getList().size());
                    } else {
                        FrgHome.this.dateGridView.setNumColumns(4);
                    }
                    FrgHome.this.dateGridAdapter.setData(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList());
                    FrgHome.this.dateGridAdapter.notifyDataSetChanged();
                    int k = 0;
                    // Every flag in every week is cleared first, so a highlight left in another
                    // week disappears.
                    for (int w = 0; w < weeks.size(); w++) {
                        for (int d = 0; d < ((List) weeks.get(w)).size(); d++) {
                            ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(w)).get(d)).setFlag(false);
                        }
                    }
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).setFlag(true);
                    // All week adapters are rebound, not only the tapped one, because the old
                    // highlight may sit on a different page.
                    for (; k < FrgHome.this.dayAdapters.length; k++) {
                        FrgHome.this.dayAdapters[k].setData((List) weeks.get(k));
                        FrgHome.this.dayAdapters[k].notifyDataSetChanged();
                    }
                    FrgHome.this.selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getWorkDate();
                    FrgHome home = FrgHome.this;
                    // Records that the user chose this day. The toggle variant consults pickedDate
                    // when it rebuilds.
                    home.pickedDate = home.selectedDate;
                    if (FrgHome.this.todaySchedule != null) {
                        FrgHome.this.todaySchedule.loadSchedule(FrgHome.this.selectedDate);
                    }
                    if (FrgHome.this.todaySchedulePanel != null) {
                        FrgHome.this.todaySchedulePanel.loadSchedules(FrgHome.this.selectedDate);
                    }
                }
            });
            weekGrid.setAdapter(dayAdapters[i]);
            pages.add(weekGrid);
        }
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setCurrentItem(selected[0]);
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = pager.getCurrentItem();
                if (currentItem > 0) {
                    currentItem--;
                    pager.setCurrentItem(currentItem);
                }
            }
        });
        // The previous arrow keeps its listener but starts hidden.
        ivPrevious.setVisibility(View.INVISIBLE);
        ivNext.setImageResource(R.drawable.arrow_orange_down);
        ivNext.setOnClickListener(new HomeItemClickListener(this, weeks, pager, itemView, item));
        // A popup is shown only if one was set beforehand. It is cleared after showing, so it
        // appears at most once.
        MonthCalendarPopup popup = calendarPopup;
        if (popup != null) {
            popup.setCalendar(bean);
            calendarPopup.setClippingEnabled(false);
            // measure(0, 0) asks for the content's unconstrained size before it is laid out.
            calendarPopup.getContentView().measure(0, 0);
            int[] location = new int[2];
            ((ShadowLayout) itemView.findViewById(R.id.sl)).getLocationOnScreen(location);
            // The popup height plus a 200 px margin plus the anchor's screen y is compared with
            // the screen height. For example, 900 + 200 + 1100 − 1920 = 280, so the view scrolls
            // 280 px first.
            if (calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity())
                    > 0) {
                scrollView.smoothScrollBy(0,
                        calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1]
                        - DensityUtils.getScreenHeight(getActivity()));
                // Waits until scrolling stops before showing the popup
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int shown = 0;
                        int lastScrollY = -1;
                        // Samples scrollY every 20 ms and treats two equal readings as the scroll
                        // having ended.
                        while (shown == 0) {
                            try {
                                int scrollY = FrgHome.this.scrollView.getScrollY();
                                if (scrollY == lastScrollY) {
                                    // PopupWindow must be shown from the UI thread, not from this
                                    // polling thread.
                                    FrgHome.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 80 is the value of Gravity.BOTTOM. The y offset is
                                            // the shadow size.
                                            PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup, FrgHome.this.dateGridView, 0,
                                                    ShadowLayout.topPadding, 80);
                                            FrgHome.this.calendarPopup = null;
                                        }
                                    });
                                    shown = 1;
                                }
                                // An interrupt here ends the loop without showing the popup.
                                Thread.sleep(20L);
                                lastScrollY = scrollY;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }).start();
            } else {
                PopupWindowCompat.showAsDropDown(calendarPopup, dateGridView, 0, ShadowLayout.topPadding, 80);
                calendarPopup = null;
            }
        }
        // When only one week came back, the current month ("yyyyMM" of now) is requested.
        if (weeks.size() == 1) {
            homeViewModel.loadWorkCalendar(false, item.getLinkType(), DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2",
                    item.getFuncName());
        }
    }

    /**
     * Shows the edit button and its popup only when the item's flag is "1". Otherwise the button
     * is hidden.
     */
    private void bindEditButton(ImageView editButton, HomeFirstItem item) {
        // getHasShowEdit() must not be null.
        if (item.getHasShowEdit().equals("1")) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FrgHome.this.showBubbleMenu(editButton, item);
                }
            });
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same week calendar, but there is no previous arrow, and the next arrow toggles the month
     * view. The pending popup gets the grouped weeks instead of the bean.
     */
    private void setupCalendarWithToggle(View itemView, GetMyCalendarBean bean, HomeFirstItem item) {
        calendarView = itemView;
        // Days are grouped into weeks of seven
        List weeks = new ArrayList<>();
        List week = new ArrayList<>();
        for (int i = 0; i < bean.getList().size(); i++) {
            week.add(bean.getList().get(i));
            if (week.size() == 7) {
                weeks.add(week);
                week = new ArrayList<>();
            }
        }
        int[] selected = {0, 0};
        for (int i = 0; i < weeks.size(); i++) {
            for (int j = 0; j < ((List) weeks.get(i)).size(); j++) {
                // Falls back to the default date unless the user has picked a day. Even so, a
                // default date found below overwrites selectedDate, so a picked day survives only
                // when no day matches.
                if (TextUtils.isEmpty(selectedDate) || !TextUtils.isEmpty(selectedDate) && TextUtils.isEmpty(pickedDate)) {
                    selectedDate = bean.getDefaultDate();
                }
                if (bean.getDefaultDate()
                        .equals(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate())) {
                    selected[0] = i;
                    selected[1] = j;
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(true);
                    selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).getWorkDate();
                } else {
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(i)).get(j)).setFlag(false);
                }
            }
        }
        dateGridView = (MyGridView) itemView.findViewById(R.id.gv_date);
        (dateGridAdapter = new CalendarMessageAdapter(context, ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList())).setOnItemClickListener(new CalendarMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GridViewItemInfo info, int position) {
                App.getInstance().setCurrentSectionId(((HomeFirstItem) itemView.getTag()).getSectionId());
                FrgHome.this.clickedSectionView = itemView;
                FrgHome.this.gridView.inig(info, FrgHome.this.context, position, FrgHome.this.selectedDate);
            }
        });
        if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size() <= 4) {
            dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(selected[0])).get(selected[1])).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateGridAdapter);
        ImageView ivNext = (ImageView) itemView.findViewById(R.id.iv_next);
        ViewPager pager = (ViewPager) itemView.findViewById(R.id.viewpager_date);
        List pages = new ArrayList<>();
        dayAdapters = new CalendarDayAdapter[weeks.size()];
        for (int i = 0; i < weeks.size(); i++) {
            GridView weekGrid = (MyGridView) LayoutInflater.from(context)
                    .inflate(R.layout.gridview, pager, false);
            weekGrid.setNumColumns(7);
            dayAdapters[i] = new CalendarDayAdapter(context, i, (List) weeks.get(i),
                    new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int weekIndex, int dayIndex) {
                    if (((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList().size() <= 4) {
                        FrgHome.this.dateGridView.setNumColumns(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex))
                                .getList().size());
                    } else {
                        FrgHome.this.dateGridView.setNumColumns(4);
                    }
                    FrgHome.this.dateGridAdapter.setData(((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getList());
                    FrgHome.this.dateGridAdapter.notifyDataSetChanged();
                    int k = 0;
                    for (int w = 0; w < weeks.size(); w++) {
                        for (int d = 0; d < ((List) weeks.get(w)).size(); d++) {
                            ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(w)).get(d)).setFlag(false);
                        }
                    }
                    ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).setFlag(true);
                    for (; k < FrgHome.this.dayAdapters.length; k++) {
                        FrgHome.this.dayAdapters[k].setData((List) weeks.get(k));
                        FrgHome.this.dayAdapters[k].notifyDataSetChanged();
                    }
                    FrgHome.this.selectedDate = ((GetMyCalendarBean.ListBeanX) ((List) weeks.get(weekIndex)).get(dayIndex)).getWorkDate();
                    FrgHome home = FrgHome.this;
                    home.pickedDate = home.selectedDate;
                    if (FrgHome.this.todaySchedule != null) {
                        FrgHome.this.todaySchedule.loadSchedule(FrgHome.this.selectedDate);
                    }
                    if (FrgHome.this.todaySchedulePanel != null) {
                        FrgHome.this.todaySchedulePanel.loadSchedules(FrgHome.this.selectedDate);
                    }
                }
            });
            weekGrid.setAdapter(dayAdapters[i]);
            pages.add(weekGrid);
        }
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setCurrentItem(selected[0]);
        ivNext.setImageResource(R.drawable.arrow_orange_down);
        ivNext.setOnClickListener(new ScrollPopupClickListener(this, weeks, ivNext, item));
        MonthCalendarPopup popup = calendarPopup;
        if (popup != null) {
            // The popup receives the already grouped weeks, so it sees the same seven-day rows,
            // remainder left out.
            popup.setWeeks(weeks);
            calendarPopup.setClippingEnabled(false);
            calendarPopup.getContentView().measure(0, 0);
            int[] location = new int[2];
            // Here the overflow check uses the expand arrow's screen position, while the popup
            // still anchors to the date grid.
            ivNext.getLocationOnScreen(location);
            if (calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity())
                    > 0) {
                scrollView.smoothScrollBy(0,
                        calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1]
                        - DensityUtils.getScreenHeight(getActivity()));
                // Waits until scrolling stops before showing the popup
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int shown = 0;
                        int lastScrollY = -1;
                        while (shown == 0) {
                            try {
                                int scrollY = FrgHome.this.scrollView.getScrollY();
                                if (scrollY == lastScrollY) {
                                    FrgHome.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup, FrgHome.this.dateGridView, 0,
                                                    ShadowLayout.topPadding, 80);
                                            FrgHome.this.calendarPopup = null;
                                        }
                                    });
                                    shown = 1;
                                }
                                Thread.sleep(20L);
                                lastScrollY = scrollY;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }).start();
            } else {
                PopupWindowCompat.showAsDropDown(calendarPopup, dateGridView, 0, ShadowLayout.topPadding, 80);
                calendarPopup = null;
            }
        }
        if (weeks.size() == 1) {
            homeViewModel.loadWorkCalendar(false, item.getLinkType(), DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2",
                    item.getFuncName());
        }
    }

	private NumberRunningTextView firstNumberView;
	private NumberRunningTextView secondNumberView;
	private ImageView headerImage;
	private ImageView fourthImage;
	private int scrollOffset = 0;
	public Calendar calendar = Calendar.getInstance();

	/**
	 * Only isOk "1" with link type "N" or "W" opens a screen, and "0" shows the server message;
	 * any other value, error or failure does nothing.
	 */
	private void checkDrawType() {
		RestCall.builder().setUrl("https://lottery.example/APIFurnace/API/N").addParam("AccountId", AppPrefs.getUid(context))
				.addParam("Func", "Draw-GetDrawTypeN")
				.onSuccess(new SuccessCallback() {
					@Override
					public void onSuccess(String body) {
						DrawTypeResult drawTypeResult=JSON.parseObject(CommonUtils.parseResultText(body), DrawTypeResult.class);
						if (drawTypeResult!=null){
							if (drawTypeResult.getIsOk().equals("1")){
								if (drawTypeResult.getLinkType().equals("N")){
									if (drawTypeResult.getDrawFlag().equals("A")){
										startActivity(new Intent(context, AtyHitGoldenEggForSir.class));
									}else if (drawTypeResult.getDrawFlag().equals("E")){
										KeyUrl keyUrl = null;
										// KEY_URL is sent as null when the link URL is empty.
										if (!drawTypeResult.getLinkUrl().isEmpty()) {
											keyUrl = new KeyUrl();
											keyUrl.setGetUrl(drawTypeResult.getLinkUrl());}
										startActivity(new Intent(context, AtyHitGoldenEgg.class).putExtra("KEY_URL", keyUrl));
									}
								}else if (drawTypeResult.getLinkType().equals("W")){

									TMenuGuide tempinfo=new GridViewItemInfo();
									Intent intent = new Intent(context, AtyWebViewTBS.class);
									tempinfo.setWebURL(drawTypeResult.getLinkUrl());
									intent.putExtra("itemInfo", tempinfo);
									startActivity(intent);

								}
							}else if (drawTypeResult.getIsOk().equals("0")){

								ToastUtils2.showShortTextToast(context,drawTypeResult.getMsg());
							}

						}
					}
				}).onError(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {

					}
				}).onFailure(new FailureCallback() {
					@Override
					public void onFailure() {

					}
				}).createBytesCallback().post();
	}

	/**
	 * Needs at least one full week of days: with fewer than seven, weeklist is empty and the
	 * get(0) calls below throw.
	 */
	private void setupCalendar(View view,GetMyCalendarBean item,HomeFirstItem homeFirstItem) {

		calendarView = view;

		// group the days into weeks of seven
		List<List<GetMyCalendarBean.ListBeanX>> weeklist=new ArrayList<>();
		List<GetMyCalendarBean.ListBeanX> list=new ArrayList<>();

		// Days past the last full week never reach weeklist, so a list of 30 days yields four
		// weeks (28 days).
		for (int i=0;i<item.getList().size();i++){
			list.add(item.getList().get(i));
			if (list.size()==7){
				weeklist.add(list);
				list=new ArrayList<>();
			}
		}
		// Stays {0,0} if no day matches, so the first day of the first week is shown.
		int temp[]={0,0};
		for (int i=0;i<weeklist.size();i++){
			for (int j=0;j<weeklist.get(i).size();j++){
				// The default date wins unless both strings are set; only a day click sets
				// lastSelectedDate, so only a user's pick survives a rebuild.
				if (TextUtils.isEmpty(selectedDate)||(!TextUtils.isEmpty(selectedDate)&&(TextUtils.isEmpty(lastSelectedDate)))) {
					selectedDate = item.getDefaultDate();
				}
				if (selectedDate.equals(weeklist.get(i).get(j).getWorkDate())){
					temp[0]=i;
					temp[1]=j;
					weeklist.get(i).get(j).setFlag(true);
				}else {
					weeklist.get(i).get(j).setFlag(false);
				}
			}
		}

		dateGridView = view.findViewById(R.id.gv_date);


		dateGridAdapter = new CalendarMessageAdapter(context, weeklist.get(temp[0]).get(temp[1]).getList());
		dateGridAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
			@Override
			public void onMenuClick(GridViewItemInfo tempinfo, int index) {
				App.getInstance().setDeviceCode(((HomeFirstItem) view.getTag()).getSectionId());
				clickedView = view;
				gridView.inig(tempinfo, context, index,selectedDate);
			}
		});
		// Column count is min(items, 4): 3 items give 3 columns, 9 items give 4.
		if (weeklist.get(temp[0]).get(temp[1]).getList().size()<=4) {
			dateGridView.setNumColumns(weeklist.get(temp[0]).get(temp[1]).getList().size());
		}else {
			dateGridView.setNumColumns(4);
		}
		dateGridView.setAdapter(dateGridAdapter);
		ImageView last = view.findViewById(R.id.iv_next);
		ViewPager mViewPager = view.findViewById(R.id.viewpager_date);
		List<View> listViewm = new ArrayList<View>();
		this.calendarPageAdapters = new CalendarDayAdapter[weeklist.size()];


		for (int i = 0; i < weeklist.size(); i++) {
			MyGridView gv = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, mViewPager, false);
			gv.setNumColumns(7);
			calendarPageAdapters[i]=new CalendarDayAdapter(context, i, weeklist.get(i), new CalendarDayAdapter.OnDayClickListener() {
				@Override
				public void onDayClick(int currentPos, int indexPos) {


					if (weeklist.get(currentPos).get(indexPos).getList().size()<=4) {
						dateGridView.setNumColumns(weeklist.get(currentPos).get(indexPos).getList().size());
					}else {
						dateGridView.setNumColumns(4);
					}
					dateGridAdapter.setItems(weeklist.get(currentPos).get(indexPos).getList());
					dateGridAdapter.notifyDataSetChanged();

					// Clears every week before flagging one day, so exactly one day is highlighted
					// across all pages.
					for (int i=0;i<weeklist.size();i++){
						for (int j=0;j<weeklist.get(i).size();j++){
							weeklist.get(i).get(j).setFlag(false);
						}
					}
					weeklist.get(currentPos).get(indexPos).setFlag(true);

					// Every page is rebound, not only the clicked one, so the old highlight on
					// another week is removed too.
					for (int i = 0; i < calendarPageAdapters.length; i++) {
						calendarPageAdapters[i].setItems(weeklist.get(i));
						calendarPageAdapters[i].notifyDataSetChanged();
					}
					selectedDate = weeklist.get(currentPos).get(indexPos).getWorkDate();
					// Recording the pick here keeps it across the next setupCalendar call.
					lastSelectedDate = selectedDate;
					if (calendarListener != null) {
						calendarListener.loadSchedules(selectedDate);
					}
					if (bannerManager != null) {
						bannerManager.loadSchedule(selectedDate);
					}

				}
			});
			gv.setAdapter(calendarPageAdapters[i]);
			listViewm.add(gv);
		}
		mViewPager.setAdapter(new ViewPagerAdapter(listViewm));
		mViewPager.setCurrentItem(temp[0]);


		last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				calendarPopup = new MonthCalendarPopup(getActivity(), weeklist, dateGridView, dateGridAdapter, null, FrgHome.this, calendarPageAdapters, currentDate, currentMonth);

				calendarPopup.setClippingEnabled(false);
				// Passing 0,0 measures with UNSPECIFIED specs, giving the popup's natural height
				// before it is shown.
				calendarPopup.getContentView().measure(0,0);

				int[] point = new int[2];
				last.getLocationOnScreen(point);

				// Overflow is the popup's bottom plus a 200 px margin past the screen edge; for
				// example 1500 + 600 + 200 - 1920 = 380, so the page scrolls up 380 px first.
				if ((point[1]+calendarPopup.getContentView().getMeasuredHeight()+200-DensityUtils.getScreenHeight(getActivity()))>0){
					scrollView.smoothScrollBy(0,point[1]+calendarPopup.getContentView().getMeasuredHeight()+200-DensityUtils.getScreenHeight(getActivity()));
					// show the popup once the scroll position has stopped changing
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Polls scrollY every 20 ms and shows the popup once two reads match.
							// Since v1 starts at 0, a first read of 0 shows it at once.
							int v1= 0;
							int flag=0;
							while (flag==0) {
								try {
									int v2=scrollView.getScrollY();
									if (v1==v2) {
										// The popup must be shown on the UI thread, so the polling
										// thread posts it.
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {

												PopupWindowCompat.showAsDropDown(calendarPopup, last, 0, ShadowLayout.topPadding, Gravity.BOTTOM);

											}
										});
										flag=1;
									}
									Thread.sleep(20);
									v1 = v2;
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}).start();

				}else {
					PopupWindowCompat.showAsDropDown(calendarPopup, last, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
				}

				// With only one week loaded, opening the popup also requests the current month's
				// calendar.
				if (weeklist.size() == 1) {
					homeViewModel.loadWorkCalendar(false,homeFirstItem.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2",homeFirstItem.getFuncName());
				}

			}
		});

	}


	/**
	 * Does nothing until cachedView exists; the title and divider are hidden when the list is null
	 * or empty.
	 */
	private void showClassRooms(HomeClassRoomBean bean) {

		if (cachedView != null) {
			MyListView lvClassRoom = cachedView.findViewById(R.id.lv_class_room);
			classRoomList = bean.getList();
			if (classRoomList == null || classRoomList.size() == 0) {

				LinearLayout loTitle=(LinearLayout)cachedView.findViewById(R.id.ll_title);
				loTitle.setVisibility(View.GONE);
				View v_view=(View)cachedView.findViewById(R.id.v_view);
				v_view.setVisibility(View.GONE);
			} else {
				LinearLayout loTitle=(LinearLayout)cachedView.findViewById(R.id.ll_title);
				loTitle.setVisibility(View.VISIBLE);
				View v_view=(View)cachedView.findViewById(R.id.v_view);
				v_view.setVisibility(View.VISIBLE);
			}
			classRoomAdapter = new ClassRoomAdapter(context, classRoomList, classRoomClickListener);
			lvClassRoom.setAdapter(classRoomAdapter);
		}
	}

	/**
	 * Scroll distance is the target top minus the scroll view's top on screen; with top 900 and
	 * view top 250 it scrolls 650 px. A view whose top is really 0 is re-read each call.
	 */
	public void scrollToOffset(int top) {
		if (itemIndex == 0) {
			int[] point = new int[2];
			scrollView.getLocationOnScreen(point);
			itemIndex = point[1];
		}
		int s = top - itemIndex;
		scrollView.fling(s);
		scrollView.smoothScrollBy(0, s);

	}



	/**
	 * An empty body counts as a network error; isOk "1" removes the group's section, "0" shows the
	 * server message, and anything else is ignored.
	 */
	@Override
	public void onSelect(final String groupId) {
		RestCall.builder().addParam("AccountId", App.getAccountId())
				.addParam("GroupId", groupId).addParam("PageType","home-page").addParam("ShowType","0")
				.addParam("Func", "Frame-SectionEditShow")
				.onSuccess(body -> {
					if (body == null||body.equals("")) {
						ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
						return;
					}
					CommonResult commonResult=JSON.parseObject(CommonUtils.parseResultText(body), CommonResult.class);
					if (commonResult!=null){
						if (commonResult.getIsOk().equals("1")){
							removeSectionByGroup(groupId);
						}else if (commonResult.getIsOk().equals("0")){
							ToastUtils2.showShortTextToast(context,commonResult.getMsg());
						}
					}

				}).onError(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showShortTextToast(context,msg);
			}
		}).onFailure(new FailureCallback() {
			@Override
			public void onFailure() {

				ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
			}
		}).createBytesCallback().post();
	}

	/**
	 * Rebuilds the calendar inside calendarView, so setupCalendar must have run first; weeklist
	 * needs at least one week with one day.
	 */
	public void refreshCalendar(List<List<GetMyCalendarBean.ListBeanX>> weeklist,String fkey) {


		// Never changes here: the day detail grid always starts from the first day of the first
		// week, whatever day is flagged.
		int temp[]={0,0};

		dateGridView = calendarView.findViewById(R.id.gv_date);
		dateGridAdapter = new CalendarMessageAdapter(context, weeklist.get(temp[0]).get(temp[1]).getList());
		dateGridAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
			@Override
			public void onMenuClick(GridViewItemInfo tempinfo, int index) {
				App.getInstance().setDeviceCode(((HomeFirstItem) calendarView.getTag()).getSectionId());
				clickedView = calendarView;
				gridView.inig(tempinfo, context, index,selectedDate);
			}
		});
		if (weeklist.get(temp[0]).get(temp[1]).getList().size()<=4) {
			dateGridView.setNumColumns(weeklist.get(temp[0]).get(temp[1]).getList().size());
		}else {
			dateGridView.setNumColumns(4);
		}
		dateGridView.setAdapter(dateGridAdapter);
		ImageView previous = calendarView.findViewById(R.id.iv_previous);
		ImageView last = calendarView.findViewById(R.id.iv_next);
		ViewPager mViewPager = calendarView.findViewById(R.id.viewpager_date);
		List<View> listViewm = new ArrayList<View>();
		this.calendarPageAdapters = new CalendarDayAdapter[weeklist.size()];


		for (int i = 0; i < weeklist.size(); i++) {
			MyGridView gv = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, mViewPager, false);
			gv.setNumColumns(7);
			// Same click handling as in setupCalendar: exactly one flagged day, all pages rebound,
			// and the pick kept in lastSelectedDate.
			calendarPageAdapters[i]=new CalendarDayAdapter(context, i, weeklist.get(i), new CalendarDayAdapter.OnDayClickListener() {
				@Override
				public void onDayClick(int currentPos, int indexPos) {


					if (weeklist.get(currentPos).get(indexPos).getList().size()<=4) {
						dateGridView.setNumColumns(weeklist.get(currentPos).get(indexPos).getList().size());
					}else {
						dateGridView.setNumColumns(4);
					}

					dateGridAdapter.setItems(weeklist.get(currentPos).get(indexPos).getList());
					dateGridAdapter.notifyDataSetChanged();

					for (int i=0;i<weeklist.size();i++){
						for (int j=0;j<weeklist.get(i).size();j++){
							weeklist.get(i).get(j).setFlag(false);
						}
					}

					weeklist.get(currentPos).get(indexPos).setFlag(true);

					for (int i = 0; i < calendarPageAdapters.length; i++) {
						calendarPageAdapters[i].setItems(weeklist.get(i));
						calendarPageAdapters[i].notifyDataSetChanged();
					}

					selectedDate = weeklist.get(currentPos).get(indexPos).getWorkDate();
					lastSelectedDate = selectedDate;
					if (calendarListener != null) {
						calendarListener.loadSchedules(selectedDate);
					}
					if (bannerManager != null) {
						bannerManager.loadSchedule(selectedDate);
					}

				}
			});
			gv.setAdapter(calendarPageAdapters[i]);
			listViewm.add(gv);
		}
		mViewPager.setAdapter(new ViewPagerAdapter(listViewm));
		mViewPager.setCurrentItem(temp[0]);

		// jump to the week that holds the selected day
		int currentPos=0;

		// Takes the last week that holds a flagged day; with no flag set the pager stays on week
		// 0.
		for (int i=0;i<weeklist.size();i++){
			for (int j=0;j<weeklist.get(i).size();j++){
				if (weeklist.get(i).get(j).isFlag()){
					currentPos=i;
				}
			}
		}

		mViewPager.setCurrentItem(currentPos);

		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int c = 0;
				int currentItem = mViewPager.getCurrentItem();

				// Moves back one page only when not already on the first.
				if (currentItem > 0) {
					c = currentItem - 1;
					mViewPager.setCurrentItem(c);
				}
			}
		});

		// INVISIBLE rather than GONE keeps the arrow's space in the layout.
		previous.setVisibility(View.INVISIBLE);

		last.setImageResource(R.drawable.arrow_orange_down);


		last.setOnClickListener(new ViewPagerPopupClickListener(FrgHome.this, weeklist,mViewPager));

	}
    private LinearLayout moduleLayout;
    /**
     * Both flags start true so that the first RELOAD_TYPE_27 event skips rebuilding sections 36
     * and 47.
     */
    private boolean autoScroll = true;
    private ImageView logoImage;
    private int headerHeight;

    CalendarDayAdapter[] calendarGridViewAdapters = null;

    /**
     * 构造日历：按月分页的日期表格，以及选中日期对应的事项宫格
     */
    public void setupDatePager(List<List<GetMyCalendarBean.ListBeanX>> result, String funcName, int funcCode, int mode) {
        // lm is always {0, 0}, so the content grid starts with the first day of the first page;
        // result needs at least one page with at least one day.
        int[] lm = {0, 0};
        this.dateGridView = (MyGridView) calendarView.findViewById(R.id.gv_date);
        dateGridAdapter = new CalendarMessageAdapter(context, result.get(lm[0]).get(lm[1]).getList());
        dateGridAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo entity, int position) {
                // The calendar view's tag must be a HomeFirstItem for this cast.
                App.getInstance().setDeviceCode(((HomeFirstItem) calendarView.getTag()).getSectionId());
                clickedView = calendarView;
                gridView.inig(entity, FrgHome.this.context, position, selectedDate);//传递选中日历的标记时间
            }
        });
        // The column count equals the item count up to 4: 3 items fill 3 columns, while 6 items
        // use 4 columns and wrap into a second row.
        if (result.get(lm[0]).get(lm[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(result.get(lm[0]).get(lm[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateGridAdapter);
        ImageView nextButton_calendar;
        nextButton_calendar = (ImageView) calendarView.findViewById(R.id.iv_next);
        ViewPager dateViewPager = (ViewPager) calendarView.findViewById(R.id.viewpager_date);
        List<View> views = new ArrayList<>();
        calendarGridViewAdapters = new CalendarDayAdapter[result.size()];
        // 每一页一个日期表格
        for (int i = 0; i < result.size(); i++) {
            GridView gridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, dateViewPager, false);
            gridView.setNumColumns(7);
            calendarGridViewAdapters[i] = new CalendarDayAdapter(context, i, result.get(i), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int lm0, int lm1) {
                    // 更新内容区域Grid
                    if (result.get(lm0).get(lm1).getList().size() <= 4) {
                        dateGridView.setNumColumns(result.get(lm0).get(lm1).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }
                    dateGridAdapter.setItems(result.get(lm0).get(lm1).getList());
                    dateGridAdapter.notifyDataSetChanged();
                    // 只保留被点击那一天的选中标记
                    for (int i = 0; i < result.size(); i++) {
                        for (int j = 0; j < result.get(i).size(); j++) {
                            result.get(i).get(j).setFlag(false);
                        }
                    }
                    result.get(lm0).get(lm1).setFlag(true);
                    // 刷新所有的CalendarDayAdapter适配器
                    for (int ai = 0; ai < calendarGridViewAdapters.length; ai++) {
                        calendarGridViewAdapters[ai].setItems(result.get(ai));
                        calendarGridViewAdapters[ai].notifyDataSetChanged();
                    }
                    selectedDate = result.get(lm0).get(lm1).getWorkDate();
                    lastSelectedDate = selectedDate;
                    if (calendarListener != null) {
                        calendarListener.loadSchedules(selectedDate);
                    }
                    if (bannerManager != null) {
                        bannerManager.loadSchedule(selectedDate);
                    }
                }
            });
            gridView.setAdapter(calendarGridViewAdapters[i]);
            views.add(gridView);
        }

        ViewPagerAdapter dateViewPagerAdapter = new ViewPagerAdapter(views);
        dateViewPager.setAdapter(dateViewPagerAdapter);
        dateViewPager.setCurrentItem(lm[0]);
        // 滑动到带选中标记的那一页
        int ai = 0;
        for (int j = 0; j < result.size(); j++) {
            for (int k = 0; k < result.get(j).size(); k++) {
                if (result.get(j).get(k).isFlag()) {
                    ai = j;
                }
            }
        }
        dateViewPager.setCurrentItem(ai);

        // ===下一页，点击事件===
        nextButton_calendar.setOnClickListener(v -> {
            ViewPager datePager = (ViewPager) calendarView.findViewById(R.id.viewpager_date);
            int currentItem = datePager.getCurrentItem();
            if (nextButton_calendar.getVisibility() == View.VISIBLE && currentItem < result.size() - 1) {
                datePager.setCurrentItem(currentItem + 1);
            }
        });
    }

    /**
     * 记录首页当前显示的组件开始显示的时间
     */
    public void updateViewShowTimes() {
        // Only components marked shown get an in-time; saveViewList measures from it.
        for (int i = 0; i < viewBeans.size(); i++) {
            if (viewBeans.get(i).isShow()) {
                viewBeans.get(i).setInTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * 建立底部分页
     */
    public void setupDots() {
        if (1 == pageCount2) {
            // INVISIBLE keeps the dot row's space, so the layout does not shift when there is a
            // single page.
            dotLayout.setVisibility(View.INVISIBLE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }
        // 根据页面的数量，初步圆点添加到布局容器
        dotLayout.removeAllViews();
        for (int i = 0; i < pageCount2; i++) {
            final View dot = inflater.inflate(R.layout.dot, null);
            dotLayout.addView(dot);
        }
        // Reset so that it matches the dot marked selected below; the listener reads it to find
        // the dot to clear.
        bannerPosition = 0;
        // 设置第一页对应的圆点为选中效果
        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        // 为viewpager添加监听
        viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // 获取上一次选中的圆点
                View dotOld = dotLayout.getChildAt(bannerPosition).findViewById(R.id.v_dot);
                // 将上一次的选中重置
                dotOld.setBackgroundResource(R.drawable.dot_normal);
                // 获取新的圆点与对应position位置相同
                View dotNew = dotLayout.getChildAt(i).findViewById(R.id.v_dot);
                // 设置新页面对应的圆点为选中效果
                dotNew.setBackgroundResource(R.drawable.dot_selected);
                // 记录当前选中的位置
                bannerPosition = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 建立页面底部dots
     *
     * @param dotLayout   圆点布局容器
     * @param pager       要切换的ViewPager
     * @param pageCount   总页数
     */
    @SuppressLint("InflateParams")
    public void setupPageDots(final LinearLayout dotLayout, ViewPager pager, int pageCount) {
        // 根据页面的数量，初步圆点添加到布局容器
        dotLayout.removeAllViews();
        // selectedIndex is a fragment field, reset here to match the first dot of this new set.
        selectedIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            final View dot = LayoutInflater.from(context).inflate(R.layout.dot, null);
            dotLayout.addView(dot);
        }
        // 设置第一页对应的圆点为选中效果
        dotLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        // 为viewpager添加监听
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // 获取上一次选中的圆点
                View dotOld = dotLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot);
                // 将上一次的选中重置
                dotOld.setBackgroundResource(R.drawable.dot_normal);
                // 获取新的圆点与对应position位置相同
                View dotNew = dotLayout.getChildAt(i).findViewById(R.id.v_dot);
                // 设置新页面对应的圆点为选中效果
                dotNew.setBackgroundResource(R.drawable.dot_selected);
                // 记录当前选中的位置
                selectedIndex = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Closes the timing of every shown component. Seconds shown are (out - in) / 1000 with integer
     * division: in 10000 ms and out 12500 ms give 2. This relies on updateViewShowTimes having set
     * the in-time first.
     */
    public void saveViewList() {
        List<ViewBean> viewBeansList = new ArrayList<>();
        for (int j = 0; j < viewBeans.size(); j++) {
            ViewBean viewBean = viewBeans.get(j);
            if (viewBean.isShow()) {
                viewBean.setOutTime(System.currentTimeMillis());
                viewBean.setShowTime((viewBean.getOutTime() - viewBean.getInTime()) / 1000);
            }
        }
        for (int i = 0; i < viewBeans.size(); i++) {
            ViewBean viewBean = viewBeans.get(i);
            if (viewBean.isShow()) {
                // Components shown for less than a second get 0 and are not recorded, but they are
                // still reset by setDefault below.
                if (viewBean.getShowTime() != 0) {
                    viewBeansList.add(viewBean);
                }
                //重置首页组件显示标记
                viewBean.setDefault();
            }
        }
        // No component to record, so the stored record is left as it was.
        if (viewBeansList.size() == 0) {//集合对象无数据返回
            return;
        }
        // Every non-empty entry is prefixed with a comma, so entries "b" and "c" build ",b,c".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < viewBeansList.size(); i++) {
            if (viewBeansList.get(i).getString() != null && !viewBeansList.get(i).getString().equals("")) {
                stringBuffer.append("," + viewBeansList.get(i).getString());
            }
        }

        //获取本地存储过的记录
        String viewListSPString = ViewListSPUtils.getInstance(context).getString("viewlist");
        if (viewListSPString != null && !viewListSPString.equals("")) {//追加到本地已有的记录之后
            // The new batch's leading comma separates it, so an existing record "a" becomes "a,b,c".
            ViewListSPUtils.getInstance(context).putString("viewlist", viewListSPString + stringBuffer.toString());
        } else {
            ViewListSPUtils.getInstance(context).putString("viewlist", stringBuffer.toString());
        }
    }

    /**
     * 设置自定义日历组件被选中的日期，以便加载锁定日期日程
     */
    public void setSelectedDate(String date) {
        selectedDate = date;
        lastSelectedDate = date;

        if (calendarListener != null) {
            calendarListener.loadSchedules(selectedDate);
        }
        if (bannerManager != null) {
            bannerManager.loadSchedule(selectedDate);
        }
    }

    /**
     * 监听滚动位置变化
     */
    @Override
    public void onScrollViewScrolled(MyScrollView03 scrollView, int x, int y, int oldX, int oldY) {
        // Nothing happens unless the pocket manager section and its title exist and the section is
        // visible.
        if (dataManager2 == null || dataManager2.titleLayout == null || dataManager2.getRootView() == null || dataManager2.getRootView().getVisibility() != View.VISIBLE) {
            return;
        }
        int[] titleOnScreen = new int[2];
        int[] location = new int[2];
        int[] maskInWindow = new int[2];
        int[] blackLineOnScreen = new int[2];
        // 获取 titleLayout 相对屏幕的坐标
        dataManager2.titleLayout.getLocationOnScreen(titleOnScreen);
        // 获取 titleLayout 相对窗口的坐标
        dataManager2.titleLayout.getLocationInWindow(location);
        dataManager2.blackMask.getLocationInWindow(maskInWindow);
        int pagerHeight = dataManager2.viewPager.gethight();
        blackLineView.getLocationOnScreen(blackLineOnScreen);
        int blackLineY = blackLineOnScreen[1];
        // 标题区域在屏幕中的纵坐标
        currentIndex = titleOnScreen[1];
        int titleY = location[1];
        int maskY = maskInWindow[1];
        int showmoreheight = CommonUtils.getWindowHeight(context) / 3;
        Log.e("showMoreheight", "showMoreheight" + (CommonUtils.getWindowHeight(context) - showmoreheight) + " ");
        int space = CommonUtils.dpToPx(context, 55.0f);
        // The threshold is the header height plus 55dp converted to pixels; once the pocket
        // manager title scrolls up to it, the bottom layout is shown.
        if (currentIndex <= headerHeight + space) {
            if (bottomLayout.getVisibility() == View.GONE || bottomLayout.getVisibility() == View.INVISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        int height = CommonUtils.getWindowHeight(context) / 2;
        if (titleY <= height) {
            // && binds tighter than ||, so hiding happens in two separate cases, both only while
            // the title is in the upper half of the window: the title is below the threshold, or
            // the title top plus the pager height is at or above it, meaning the whole section has
            // scrolled past.
            if (currentIndex > headerHeight + space && bottomLayout.getVisibility() == View.VISIBLE || pagerHeight + currentIndex <= headerHeight + space && bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        Log.e("screenHeight", "screenHeight" + height + " ");
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void loadSuspendBanner() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String func = new UrlConstants().suspendFunc;
        map.put("AccountId", App.getAccountId());
        map.put("EmpNo", App.getInstance().getEmpNo());
        map.put("Func", func);

        RestCall.builder().params(map).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String result = CommonUtils.parseResultText(response);
                AppLog.errorWithTag(func, result);

                // 存储请求数据到本地
                AppPrefs.putMenuValue(AppContants.MenuKey.SuspendTag.toString(), response);

                HomeXuanfuBean xuanfuBean = new Gson().fromJson(CommonUtils.parseResultText(response), HomeXuanfuBean.class);
                if (xuanfuBean != null) {
                    if ("1".equals(xuanfuBean.getIsOK())) {
                        List<HomeXuanfuBean.ListBean> beans = xuanfuBean.getList();
                        if (!ListUtils.isEmpty(beans)) {
                            // Only the first item is used, and only if its title is non-empty.
                            HomeXuanfuBean.ListBean item = beans.get(0);
                            if (item != null && !StringUtils2.isEmpty(item.getTitle())) {
                                tvToDoThing.setText(item.getTitle());
                                // TitleColor must be a string Color.parseColor accepts, such as
                                // "#RRGGBB"; otherwise it throws IllegalArgumentException.
                                tvToDoThing.setTextColor(Color.parseColor(item.getTitleColor()));
                                Glide.with(context).asBitmap().load(item.getIcon()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        BitmapDrawable background = new BitmapDrawable(bitmap);
                                        roundLayout.setBackground(background);
                                    }
                                });
                                roundLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String menuId = item.getMenuId();
                                        GridViewItemInfo entity = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                                        gridView.clickStartAty(entity, context, 0);
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, xuanfuBean.getMsg());
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().execute();

    }

    /**
     * eventbus发送过来的事件
     */
    @Subscribe
    public void getAtyMain(PocketSelectEvent event) {
        if (event == null) {
            return;
        }
        Log.d("口袋管家", "byPocketMananger_NotificationMessageEventselectId==" + event.selectId + "typeId==" + event.typeId);
        // Ids are set before either navigation call. gotoWhere must be non-null, and any other
        // value only updates the ids.
        dataManager2.setSectionId(event.selectId);
        dataManager2.setSectionType(event.typeId);

        if (event.gotoWhere.equals("baping")) {
            dataManager2.navigateToSection();
        } else if (event.gotoWhere.equals("fangyi")) {
            dataManager2.openEpidemicPage();
        }

    }

    @Override
    public void getCurrentPercent(float percent) {
        // A pull of less than 10 percent is reported as offset 0, and anything more as -1.
        if (percent < 0.1) {
            onScrollChanged(0, 0);
        } else {
            onScrollChanged(0, -1);
        }
    }

    /**
     * drawlayout-eventbus
     */
    @Subscribe
    public void getDrawLayoutDialogTitlePaixuMessage(CountHolder event) {
        if (event == null) {
            return;
        }
        // The static listPosition is what getPocketTitlePaixuMessage restores after rebuilding the
        // pager.
        PocketManagerHelper.listPosition = event.count;
        dataManager2.viewPager.setSelection(event.count);
        dataManager2.viewPager.setCurrentItem(event.count);

    }

    /**
     * eventbus.greenrobot页面广播回调
     */
    @Subscribe
    public void getFanchnag(MessageEvent2 testMessage) {
        if (testMessage == null)
            return;
        // type must be non-null, since equals is called on it.
        if (testMessage.type.equals("fanchangFinish")) {
            if (dataManager != null) {
                dataManager.loadData(null);
            }
        } else if (testMessage.type.equals("HOME_SCHEDULE")) {
            if (calendarListener != null) {
                calendarListener.loadSchedules(selectedDate);
            }
            if (bannerManager != null) {
                bannerManager.loadSchedule(selectedDate);
            }
        } else if (testMessage.type.equals("RELOAD_TYPE_27")) {
            AppLog.debugWithTag("homeWorkPlace showUsurp2 ", "RELOAD_TYPE_27");
            // The "27" and "48" sections clear both selected dates and reload the calendar for the
            // current month, formatted as six digits: year, then month.
            if (homePageResult != null && homePageResult.getHomeFirstItems() != null && homePageResult.getHomeFirstItems().size() > 0) {
                List<HomeFirstItem> items = homePageResult.getHomeFirstItems();
                for (HomeFirstItem item : items) {
                    if (item.getSectionType().equals("27")) {
                        selectedDate = "";
                        lastSelectedDate = "";
                        homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());

                    } else if (item.getSectionType().equals("36")) {
                        // autoScroll and showBanner start true and act as skip-once flags: the
                        // first reload only clears the flag, and later reloads rebuild the view.
                        if (!autoScroll) {
                            // Cached views are matched by section id. WeakHashMap may drop an
                            // entry once its key string is no longer referenced elsewhere, and
                            // then nothing is rebuilt.
                            for (String key : cachedViews.keySet()) {
                                if (cachedViews.get(key) != null && TextUtils.equals(key, item.getSectionId())) {
                                    buildSectionView((View) cachedViews.get(key), item);
                                }
                            }

                        } else {
                            autoScroll = false;
                        }
                    } else if (item.getSectionType().equals("47")) {
                        if (!showBanner) {
                            buildSectionView(bottomView, item);
                        } else {
                            showBanner = false;
                        }
                    } else if (item.getSectionType().equals("48")) {
                        selectedDate = "";
                        lastSelectedDate = "";
                        homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());
                    }
                }
            }
        } else if (testMessage.type.equals("com.zentaria.iportal.hideHomeModuleAction")) {
            removeSectionByGroup(testMessage.str);
        } else if (testMessage.type.equals("atyspeeknew5Finish")) {
            speakIcon.setClickable(true);
        }
    }

    /**
     * As a sticky subscriber it also receives the last event posted before registration, on the
     * posting thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getIchat(IchatFromBean testMessage) {
        if (testMessage == null) {
            return;
        }
        if (testMessage.getType().equals("byPocketMananger")) {
            Log.d("Atymain", "byPocketMananger1");
            Log.d("setTypeId", testMessage.getPocketCategory());
            Log.d("setSelectId", testMessage.getPocketModule());
            // Type and id are set before navigateToSection runs; the shared content is cleared
            // afterwards.
            dataManager2.setSectionType(testMessage.getPocketCategory());
            dataManager2.setSectionId(testMessage.getPocketModule());
            dataManager2.navigateToSection();
            com.zentaria.dallas_core.util.prefs.AppPrefs.setShareContent("");
            Log.d("Atymain", "byPocketMananger3");
        }
    }

    //drawlayout-eventbus
    @Subscribe
    public void getPocketTitlePaixuMessage(ListPair event) {
        if (event == null) {
            return;
        }

        List<PocketManagerMessageBean.ListBeanX> bList = event.first;
        List<PocketManagerMessageBean.ListBeanX> allList = event.second;

        // An empty first list is ignored. The second list must be non-null, because addAll throws
        // on null.
        if (ListUtils.isEmpty(bList)) {
            return;
        }
        dataManager2.listAll.clear();
        dataManager2.listAll.addAll(bList);

        dataManager2.sourceList.clear();
        dataManager2.sourceList.addAll(allList);

        // listAll is replaced before the adapter is rebuilt, and the saved position is restored
        // only after the rebuild.
        dataManager2.setupPagerAdapter(dataManager2.listAll, "");

        // 设置适配器当前位置
        dataManager2.viewPager.setCurrentItem(PocketManagerHelper.listPosition);
    }

    private LinearLayout homeLinearLayout;
    private int headerOffset = 0;
    private int pageIndex = 1;
    private StringBuffer textBuffer = new StringBuffer("");
    private int refreshCount = 0;

    @SuppressLint("StaticFieldLeak")
    public void observeBanner(final MZBannerView bannerView, final String s) {
        // Observers owned by this fragment are dropped first, so repeated calls do not stack
        // observers that would each run setupBanner on a single change.
        if (homeViewModel.getBannerLiveData().hasObservers()) {
            homeViewModel.getBannerLiveData().removeObservers(this);
        }
        homeViewModel.getBannerLiveData().observe(this, new Observer<BannerListResult>() {
            @Override
            public void onChanged(@Nullable BannerListResult result) {
                setupBanner(bannerView, result);
            }
        });

    }

    @Override
    public void onIntentReturn(Intent data) {
        // An intent without the SUCCESS extra counts as success and hides the container.
        if (data.getAction().equals("com.zentaria.iportal.refreshMenuAction") && data.getBooleanExtra("SUCCESS", true)) {
            containerLayout.setVisibility(View.GONE);
        } else if (data.getAction().equals("com.zentaria.iportal.refreshMenuAction") && !data.getBooleanExtra("SUCCESS", true)) {
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any view that routes its clicks here must have one of the ids below; every other id
        // throws.
        switch (v.getId()) {
            case R.id.img_collect1:
                startActivity(new Intent(getContext(), PocketLovelyActivity.class));
                break;

            //语音
            case R.id.img_speack_icon:
                // Disabled before starting the voice screen so a second tap cannot launch it
                // again.
                speakIcon.setClickable(false);

                Intent intentSpeekNew = new Intent(context, AtySpeekNew5.class);
                startActivity(intentSpeekNew);

                break;
            case R.id.img_title_paixu1:
                // The values "1", "2" and "3" choose the sort screen, the drawer dialog or the web
                // page. Any other value does nothing.
                if ("1".equals(PocketManagerHelper.moreBtn)) {
                    Intent iPaixu = new Intent(context, PocketTitlePaixuActivity.class);
                    context.startActivity(iPaixu);

                } else if ("2".equals(PocketManagerHelper.moreBtn)) {
                    PaixuDrawlayoutDialogFragment.newInstance(PocketManagerHelper.listPosition).show(getFragmentManager(), FrgHome.class.getSimpleName());

                } else if ("3".equals(PocketManagerHelper.moreBtn)) {
                    Intent orderlessIntent = new Intent(context, PocketManagerTwoWebActivity.class);
                    orderlessIntent.putExtra("url", PocketManagerHelper.moreUrl);
                    orderlessIntent.putExtra("FullsrcBtn", PocketManagerHelper.fullsrcBtn);
                    orderlessIntent.putExtra("ScreenShotBtn", PocketManagerHelper.screenshotBtn);
                    orderlessIntent.putExtra("MailBtn", PocketManagerHelper.mailBtn);
                    context.startActivity(orderlessIntent);
                }

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @RequiresApi(api =  Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLog.debug("homeWorkPlace + frghome  onCreateView");
        // App.getSelectedIds(), when non-null, takes precedence over the measured screen size;
        // element 0 is read as the width and element 1 as the height.
        screenWidth = (Integer) (App.getInstance().getSelectedIds() != null ? App.getInstance().getSelectedIds() : CommonUtils.getScreenSize(getActivity())).get(0);
        screenHeight = (Integer) (App.getInstance().getSelectedIds() != null ? App.getInstance().getSelectedIds() : CommonUtils.getScreenSize(getActivity())).get(1);
        dividerView2 = contentView = inflater.inflate(R.layout.frg_home_view, container, false);// 绑定布局
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, dividerView2);
        app = App.getInstance();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        IchatFromBean speekTts = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(IchatFromBean.class);
        App.getInstance().setUserCode("59955");

        // The list is cleared only when it holds two or more entries, so after this add it holds
        // one or two callbacks. For example, two entries become one, and one entry becomes two.
        if (AtyMain.iMessageReceiveCallbacks.size() > 1) {
            AtyMain.iMessageReceiveCallbacks.clear();
        }
        AtyMain.iMessageReceiveCallbacks.add(this);
        // Incoming IM messages reach onReceiveMessage. Assigning this replaces whatever single
        // listener was set before.
        ClientIoHandler.singleListener = this;
        mContext = context = getContext();
        atyGridView = gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };

        restoreViewList();

        // homeViewModel must be assigned before initView() and restoreHomeState(), and before
        // observeBanner(), which dereferences it without a null check.
        viewModelProvider = ViewModelProviders.of(this);
        homeViewModel = viewModel = viewModelProvider.get(HomeViewModel.class);
        initView();
        restoreHomeState(false);
        // Both actions are delivered to the receiver, but onReceive acts only on
        // "com.zentaria.iportal.frg.refresh". The receiver is registered on getContext() and
        // unregistered on the same context in onDestroy.
        if (refreshReceiver != null)
            getContext().unregisterReceiver(refreshReceiver);
        refreshReceiver = new RefreshShowHomeReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("com.zentaria.iportal.frg.refresh");
        refreshFilter.addAction("com.zentaria.iportal.frg.refresh.owner");
        getContext().registerReceiver(refreshReceiver,refreshFilter);

        AppLog.debugWithTag("SHOW", "onCreateView ");

        // When offline, only a toast is shown; the view is still returned and built as usual.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.please_check_network_settings));
        }
        return dividerView2;
    }

    @Override
    public void onDestroy() {
        AppLog.debugWithTag("homeWorkPlace frghome", "onDestroy");
        // Glide rejects a request bound to a destroyed activity, so the call is made only while
        // the activity is alive.
        if(!CommonUtils.isActivityDestroyed(getActivity())){
            Glide.with(getContext()).pauseRequests();
        }
        if (refreshReceiver != null)
            getContext().unregisterReceiver(refreshReceiver);
        if (networkReceiver != null)
            getActivity().unregisterReceiver(networkReceiver);
        // Pairs with the register call in onCreateView.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        this.unbinder.unbind();
        // Pairs with the add in onCreateView, so the shared callback list does not keep this
        // fragment.
        AtyMain.iMessageReceiveCallbacks.remove(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The notice and message managers follow the fragment's hidden state.
        if (moduleManager != null) {
            moduleManager.setMarqueeRunning(!hidden);
        }
        if (bannerVisibilityHelper != null) {
            bannerVisibilityHelper.setMarqueeRunning(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.saveViewList();
    }


    @Override
    public void onReceiveMessage(short what, String obj) {
        // Hands the message to messageHandler so it is processed on that handler's thread. arg1
        // carries the short code and obj carries the payload.
        Message message = new Message();
        message.obj = obj;
        message.arg1 = what;
        this.messageHandler.sendMessage(message);
    }

    @Subscribe
    public void onRefreshMenu(String id) {
        // This action matches and does nothing, so none of the later branches run for it.
        if (id.equals("com.zentaria.iportal.refreshIconAction")) {
        } else if (id.equals("com.zentaria.iportal.refreshMenuState")) {
            AppLog.debugWithTag("homeWorkPlace frghome", "REFRESH_MENU_STATE");
            // Setting this flag cancels the delayed showItemView(true) that setUserVisibleHint
            // schedules on first load.
            App.menuStateRefreshed = true;
            // With the HomePage menu flag set, the whole page is fetched again. Otherwise, on API
            // 23 and above, showItemView receives true only when there is no network. Below API 23
            // nothing is refreshed.
            if(AppPrefs.getMenuBoolean(AppContants.MenuKey.HomePage.toString())) {
                fetchHomePage(true);
            } else
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(NetworkUtils.isNetworkAvailable(context))
                    showItemView(false);
                    else
                    showItemView(true);
                }

        } else if (id.equals("com.zentaria.iportal.refreshWeatherAction")) {
            AppLog.debugWithTag("Weather==", "com.zentaria.iportal.refreshWeatherAction");
            // The QuickShow flag is set before loading. Quick show reloads only when pendingItem
            // is non-null.
            AppPrefs.putMenuBoolean(AppContants.MenuKey.QuickShow.toString(), true);
            homeViewModel.loadWeather(false);
            if (pendingItem != null)
                homeViewModel.loadQuickShow(false, pendingItem.getLinkUrl(), pendingItem.getPicUrl());
        } else if (id.equals("com.zentaria.iportal.refreshHomeAction")) {
            fetchHomePage(true);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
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
        restoreViewList();

    }

    @Subscribe
    public void onUpdateTodoList(MultipleMessageEvent _Event) {
        if(_Event!=null){
            if ("multipleEventRefresh".equals(_Event.getMsg())) {
                refreshTodoCounts();
            }
        }
    }

    @Subscribe
    public void refreshSection(NamedStringList eventObject) {
        List<String> sectionTypes = eventObject.getItems();
        final String date = eventObject.getName();
        // Types "48", "27", "62" and "63" reload after a delay, "49" and "35" refresh at once, and
        // any other type is ignored.
        for (final String sectionType : sectionTypes) {
            switch (sectionType) {
                case "48":
                    // new Handler() binds to the calling thread's Looper, so this event must be
                    // posted from a thread that has one. homePageResult is read when the delay
                    // ends, not when the event arrives, so it is null-checked there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (homePageResult == null) return;

                            if (homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : FrgHome.this.homePageResult.getHomeFirstItems()) {
                                if (!item.getSectionType().equals("48")) continue;
                                // The event's date must use the yyyy/MM/dd form; it is reduced to
                                // year and month (yyyyMM) before the request.
                                homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.reformatDate(date, "yyyy/MM/dd", "yyyyMM"), "2", item.getFuncName());
                            }

                        }
                    },6000*1);
                      break;


                case "49":
                    // Types "49" and "35" use the selectedDate field, not the date carried by the
                    // event.
                    if (bannerManager != null) bannerManager.loadSchedule(selectedDate);
                    break;
                case "35":
                    if (todaySchedulePanel != null) todaySchedulePanel.loadSchedules(this.selectedDate);
                    break;
                case "27":
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (homePageResult == null) return;
                            if (homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : FrgHome.this.homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("27")) {
                                    homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.reformatDate(date, "yyyy/MM/dd", "yyyyMM"), "2", item.getFuncName());
                                }
                            }
                        }
                    },6000*1);

                    break;
                case "62":
                    // Types "62" and "63" wait 2000 ms, while "48" and "27" wait 6000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (homePageResult == null) return;
                            if (homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : FrgHome.this.homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("62")) {
                                    homeViewModel.loadEnjoy62(false, item.getFuncName());
                                }
                            }

                        }
                    },2000);
                    break;
                case "63":
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (homePageResult == null) return;
                            if (homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : FrgHome.this.homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("63")) {
                                    homeViewModel.loadNotice63(false, item.getFuncName());

                                }
                            }

                        }
                    },2000);
                    break;
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        AppLog.debugWithTag("homeWorkPlace","setUserVisibleHint1 "+visible);

        if (visible){
            AppLog.debugWithTag("homeWorkPlace","setUserVisibleHint2 "+visible);
            if (isFirstLoad) {
                AppLog.debugWithTag("homeWorkPlace","setUserVisibleHint3 "+visible);
                // The 300 ms delay gives onRefreshMenu a chance to set App.menuStateRefreshed
                // first; if it has, this fallback showItemView(true) is skipped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.debugWithTag("homeWorkPlace","setUserVisibleHint4 "+visible);
                        if (!App.menuStateRefreshed) {
                            AppLog.debugWithTag("homeWorkPlace","setUserVisibleHint5 "+visible);
                            showItemView(true);
                        }
                    }
                }, 300L);
            }
            App.getInstance().setUserCode("59955");

                // The section is rebuilt from the clicked view's tag once, then cleared so the
                // next show does not repeat it.
                if(clickedView!=null){
                    buildSectionView(clickedView, (HomeFirstItem) clickedView.getTag());
                    clickedView=null;
                }

            // Entries in the WeakHashMap can disappear once their keys are collected, and null
            // values are skipped. Every stored value must be a HomeWorkPlaceManager because of the
            // cast.
            for (String key : cachedObjects.keySet()) {
                if (cachedObjects.get(key) != null) {
                    ((HomeWorkPlaceManager) cachedObjects.get(key)).reload();
                }
            }
            if (refreshManager != null)
                refreshManager.reloadAll();
            // The RELOAD callback fires once per assignment of containerView; clearing the field
            // stops it from firing again.
            if (containerView != null) {
                ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.RELOAD);
                if (callback != null) callback.onResult(null);
                containerView = null;
            }

        }
    }

    @Subscribe
    public void showTabbar(HomeFirstItem item) {
        int[] array = new int[2];
        if (homePageResult != null) {
            // Child positions in bottomLayout2 must match the order of getHomeFirstItems().
            // lastSelected is set and then reset to -1 within this call.
            int index = lastSelected = homePageResult.getHomeFirstItems().indexOf(item);
            View tc = bottomLayout2.getChildAt(index);
            lastSelected = -1;
            // The item's on-screen y coordinate is used as the scroll target.
            tc.getLocationOnScreen(array);
            scrollToOffset(array[1]);
        }
    }

    private void bindLayout(LinearLayout layout) {
    }

    @Override
    public void onIntentWithFlag(Intent intent, boolean flag) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onScrollChanged(int x, int y) {
    }

    /**
     * Adapter for the work-place task list; each row shows a title and a count, and tapping the
     * count opens that task's link.
     */
    protected class WorkPlaceAdapter extends BaseAdapter {

        List<TaskList> tasks;

        public WorkPlaceAdapter(List<TaskList> _Tasks) {
            this.tasks = _Tasks;
        }

        @Override
        public int getCount() {
            return this.tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return this.tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FrgHome.this.context).inflate(R.layout.home_work_place_item, parent, false);
                // Each row's ViewHolder is created once and reused when the row is recycled.
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder vh = (ViewHolder) convertView.getTag();
            this.bindItem((TaskList) this.getItem(position), vh);
            return convertView;
        }

        private void bindItem(TaskList _Task, ViewHolder vh) {
            vh.tvTitle.setText(_Task.getTitle());
            vh.tvCount.setText(_Task.getValue());
            // The task is stored on tvCount every time a row is bound, so a click on a recycled
            // row reads the task now shown, not an earlier one.
            vh.tvCount.setTag(_Task);

            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                }
            };

            Glide.with(FrgHome.this.context).asDrawable().load(_Task.getBgPic()).into(simpleTarget);
        }

        class ViewHolder {
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.ly)
            LinearLayout ly;
            @BindView(com.zentaria.dallas_mo.R.id.tv_title)
            TextView tvTitle;

            ViewHolder(View _View) {
                ButterKnife.bind(this, _View);
            }

            @OnClick(R.id.tv_count)
            void onClick() {
                TaskList task = (TaskList) this.tvCount.getTag();

                // Link type "M" resolves linkTo as a menu id in the offline database and opens it
                // through the grid. Any other type opens linkTo as a URL in the web view.
                if (task.getLinkType().equals("M")) {
                    OfflineDBHelper dbHelper = new OfflineDBHelper(FrgHome.this.context);
                    GridViewItemInfo menuItem = dbHelper.queryMenuGuideByMenuId(task.getLinkTo());
                    FrgHome.this.gridView.clickStartAty(menuItem, FrgHome.this.context, 0);
                } else {
                    TMenuGuide item = new GridViewItemInfo();
                    Intent intent = new Intent(FrgHome.this.context, AtyWebViewTBS.class);
                    item.setWebURL(task.getLinkTo());
                    intent.putExtra("itemInfo", item);
                    FrgHome.this.startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends a home-page log entry; params[0] and params[1] are both required.
     */
    private class InsertHomeLogTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {

            String template = new UrlConstants().insertHomePageLogUrl;

            // The template's five %s slots are filled in this order: device id, OS version,
            // account, params[0], params[1]. The last three go through CommonUtils.encodeParam
            // before URL encoding.
            String url = String.format(template,
                    URLEncoder.encode(CommonUtils.getDeviceId(context)),
                    URLEncoder.encode(CommonUtils.getOsVersion()),
                    URLEncoder.encode(CommonUtils.encodeParam(App.getInstance().getUserAccount())),
                    URLEncoder.encode(CommonUtils.encodeParam(params[0])),
                    URLEncoder.encode(CommonUtils.encodeParam(params[1])));

            ResponseParser responseParser = new ResponseParser();
            return responseParser.requestCommonResult(url, "InsertHomePageLogResult");
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            super.onPostExecute(commonResult);
        }
    }
	private NumberRunningTextView numberRunningText;
	private String currentText = "";


	private static class BottomBannerHolder implements ItemRenderer<HomeSecondItem> {
        private MZBannerView bannerView;
        private ImageView bottomImage;
        private TextView titleView;

        public BottomBannerHolder(MZBannerView banner) {
            bannerView = banner;
        }

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            final View bottomView = LayoutInflater.from(context).inflate(R.layout.banner_bottom_item, bannerView, false);
            bottomImage = (ImageView) bottomView.findViewById(R.id.banner_bottom_image);
            titleView = (TextView) bottomView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            return bottomView;
        }

        @Override
        public void render(Context context, int position, HomeSecondItem homeSecondItem) {
        	// The current text colour and size are passed as the fallbacks when the item's values
        	// cannot be parsed.
        	ImageLoader2.getInstance().loadResourceCache(context, homeSecondItem.getPicUrl(), bottomImage);
            titleView.setText(homeSecondItem.getTitle());
            titleView.setTextColor(CommonUtils.parseColorOrDefault(homeSecondItem.getTitleColor(), titleView.getCurrentTextColor()));
            titleView.setTextSize(CommonUtils.parseSizeOrDefault(context, homeSecondItem.getAndroidTitleFontSize(), titleView.getTextSize()));
        }
    }
    private class MenuClickListener implements OnClickListener {
        String menuId;
        Button menuButton;
        public MenuClickListener(String menuId,Button menuButton) {
            this.menuId = menuId;
            this.menuButton = menuButton;
        }
        
		@Override
        public void onClick(View v) {
            // Without a user token the menu is resolved from the offline database and opened
            // directly; with one it goes through submitMenu.
            if (App.getInstance().getUserToken().isEmpty()) {
                OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(menuId);
                gridView.clickStartAty(itemInfo,context,0);
            } else {
                submitMenu(menuId, menuButton);
            }
        }
    }
    /**
     * Sends a session log request. It is cancelled ten minutes after it starts if it has not
     * finished.
     */
    class SessionLogTask extends AsyncTask<String,Integer,CommonResult> {
		
		@Override
		protected CommonResult doInBackground(String... params) {
			try {
				UrlConstants urlConstants = new UrlConstants();
			
				// Placeholder order in sessionLogUrl is user id, the caller's first argument
				// (passed unencoded), device id, then an empty string.
				String sessionLogUrl = String.format(urlConstants.sessionLogUrl, URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(context))), params[0], 
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "");

				 ResponseParser responseParser = new ResponseParser();
				 String jsonString = responseParser.requestRaw(sessionLogUrl);
				 AppLog.debugTagged(this.getClass(), jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns null, and any exception is caught and printed, so a failed session
			// log never reaches the caller.
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// cancels this task once ten minutes have passed
			LogCountDownTimer timerLog = new LogCountDownTimer(10 * 60 *1000,1000);
			timerLog.start();
		}

		class LogCountDownTimer extends CountDownTimer {

			public LogCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SessionLogTask.this.cancel(false);
			}

			@Override
			public void onTick(long tickLeft) {
				long left = tickLeft / 1000;
				AppLog.debugTagged(LogCountDownTimer.class,"left time : "+left);
			}
			
		}
		
	}


    private class NoticeClickListener implements OnClickListener{
        TextSwitcherItem noticeItem;
        public NoticeClickListener(TextSwitcherItem item) {
            noticeItem = item;
        }
        @Override
        public void onClick(View view) {
			Intent intent = new Intent();
			// The home log request runs in the background and does not delay navigation. It is
			// sent as id and title.
			new InsertHomeLogTask().execute(noticeItem.getId(),noticeItem.getTitle());
			GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
			gridViewItemInfo.setFlag(1);
			gridViewItemInfo.setMenuName("公告");
			gridViewItemInfo.setWebURL(noticeItem.getLinkUrl());
			gridViewItemInfo.setSectionType(noticeItem.getSectionType());
			// An empty notice id falls back to the section id.
			gridViewItemInfo.setSectionId(noticeItem.getId().equals("") ? noticeItem.getSectionId() : noticeItem.getId());
			// Share fields are copied only when isShare is non-null; otherwise they keep
			// GridViewItemInfo's defaults.
			if (noticeItem.getIsShare() != null) {
				gridViewItemInfo.setShare(noticeItem.getIsShare());
				gridViewItemInfo.setShareType(noticeItem.getShareType());
				gridViewItemInfo.setShareType(noticeItem.getShareType());
				gridViewItemInfo.setShareDes(noticeItem.getShareDesc());
				gridViewItemInfo.setShareIcon(noticeItem.getShareIcon());
				gridViewItemInfo.setShareTitle(noticeItem.getShareTitle());
			}
			// Link type "N" opens a native screen whose class is loaded by name from the notice;
			// every other type opens the web view.
			if (noticeItem.getLinkType().equals("N")) {
				Class jumpToCls = CommonUtils.loadClassByName(noticeItem.getAndroidClass());
				intent.setClass(context, jumpToCls);
			} else {
				intent.setClass(context, AtyWebViewTBS.class);
			}
			intent.putExtra("itemInfo", gridViewItemInfo);
			context.startActivity(intent);
        }
    }
	
	public static class BannerImageHolder implements ItemRenderer<Integer> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			return view;
		}

		@Override
		public void render(Context context, int position, Integer data) {
			// data is a drawable resource id.
			mImageView.setImageResource(data);
		}
	}

	private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
		List<AppModuleRollItemBean> cardItems;

		public CardAdapter(List<AppModuleRollItemBean> cardItems) {
			this.cardItems = cardItems;
		}

		@Override
		public void onBindViewHolder(CardViewHolder holder, @SuppressLint("RecyclerView") int position) {
			// The last item is never given an icon or a click handler here: only positions below
			// size - 1 are bound.
			if(position<this.cardItems.size()-1){
				holder.cardIcon.setVisibility(View.VISIBLE);
				Glide.with(context).load(this.cardItems.get(position).getIcon()).into(holder.cardIcon);
			holder.cardIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the item at click time using the position captured at bind time.
					String menuId = cardItems.get(position).getMenuId();
					OfflineDBHelper dbHelper = new OfflineDBHelper(context);
					GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(menuId);
					gridView.clickStartAty(itemInfo,context,0);
				}
			});
			}

		}

		@Override
		public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_home_new_card_item, parent, false);
			return new CardViewHolder(view);
		}

		@Override
		public int getItemCount() {
			return cardItems.size();
		}

		class CardViewHolder extends RecyclerView.ViewHolder {

			ImageView cardIcon;

			public CardViewHolder(View view) {
				super(view);
				cardIcon = (ImageView) view.findViewById(R.id.iv_pic);
			}
		}
	}

	private class OrderFoodAdapter extends RecyclerView.Adapter<OrderFoodAdapter.OrderFoodViewHolder> {
		OrderFoodBean orderFood;

		public OrderFoodAdapter(OrderFoodBean orderFood) {
			this.orderFood = orderFood;
		}

		@Override
		public void onBindViewHolder(OrderFoodViewHolder holder, @SuppressLint("RecyclerView") int position) {
			holder.nameText.setText(orderFood.getList().get(position).getName()+"");
			// An empty colour string selects the default. Any other value goes to
			// Color.parseColor, which throws on a malformed colour.
			if(!"".equals(orderFood.getList().get(position).getNamecolor())){
				holder.nameText.setTextColor(Color.parseColor(orderFood.getList().get(position).getNamecolor()));
			}else{
				holder.nameText.setTextColor(Color.parseColor("#333333"));
			}
			holder.priceText.setText(orderFood.getList().get(position).getPrice()+"");
			if(!"".equals(orderFood.getList().get(position).getPricecolor())){
				holder.priceText.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));
				holder.currencyText.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));
			}else{
				holder.priceText.setTextColor(Color.parseColor("#fa2c2c"));
				holder.currencyText.setTextColor(Color.parseColor("#fa2c2c"));
			}
			// Original price text is set only when the original price is non-empty.
			if(!"".equals(orderFood.getList().get(position).getOriginalprice())){
				holder.originalPriceText.setText(orderFood.getList().get(position).getCurrency() + orderFood.getList().get(position).getOriginalprice());
			}
			if(!"".equals(orderFood.getList().get(position).getOriginalpricecolor())){
				holder.originalPriceText.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
				holder.originalCurrencyText.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
			}else{
				holder.originalPriceText.setTextColor(Color.parseColor("#000000"));
				holder.originalCurrencyText.setTextColor(Color.parseColor("#000000"));
			}
			holder.currencyText.setText(orderFood.getList().get(position).getCurrency()+"");
			holder.originalCurrencyText.setText(orderFood.getList().get(position).getCurrency()+"");
			// Strike-through is OR'd into the existing paint flags, so other flags are kept and
			// repeated binds change nothing.
			holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.originalCurrencyText.setPaintFlags(holder.originalCurrencyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			Glide.with(context).load(orderFood.getList().get(position).getImg()).into(holder.foodImage);
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only the web URL is filled in; the item always opens in the web view.
					TMenuGuide itemInfo = new GridViewItemInfo();
					itemInfo.setWebURL(orderFood.getList().get(position).getLink());
					startActivity(new Intent(context, AtyWebViewTBS.class).putExtra("itemInfo", itemInfo));
				}
			});
		}

		@Override
		public OrderFoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
			return new OrderFoodViewHolder(view);
		}

		@Override
		public int getItemCount() {
			// A null bean or a null list both count as zero items.
			if(orderFood ==null) return 0;
			if(orderFood.getList() ==null) return 0;
			return orderFood.getList().size();
		}

		class OrderFoodViewHolder extends RecyclerView.ViewHolder {

			ImageView foodImage;
			TextView nameText;
			TextView priceText;
			TextView originalPriceText;
			LinearLayout itemLayout;
			TextView currencyText;
			TextView originalCurrencyText;

			public OrderFoodViewHolder(View view) {
				super(view);
				foodImage = (ImageView) view.findViewById(R.id.iv_pic);
				nameText = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				priceText = (TextView) view.findViewById(R.id.tv_price);
				originalPriceText = (TextView) view.findViewById(R.id.tv_price_original);
				itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
				currencyText= (TextView) view.findViewById(R.id.tv_currency);
				originalCurrencyText = (TextView) view.findViewById(R.id.tv_currency_original);
			}
		}
	}
}
