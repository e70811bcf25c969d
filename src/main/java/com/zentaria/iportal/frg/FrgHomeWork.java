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
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.adapter.HomeWorkVPAdapter;
import com.zentaria.iportal.adapter.MenuGridAdapter;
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
import com.zentaria.iportal.manager.FangyiSection;
import com.zentaria.iportal.manager.HomeMsgManager;
import com.zentaria.iportal.manager.HomeNoticePicManager;
import com.zentaria.iportal.manager.HomeWorkPlaceManager;
import com.zentaria.iportal.manager.HomeWorkPlaceManager2;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.manager.WorkMoudleIconsManager;
import com.zentaria.iportal.manager.YuanquDaohangManager;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.zentaria.iportal.view.homework.TabLayout;
import com.zentaria.iportalandroid.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import androidx.annotation.RequiresApi;
import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.GridServiceMenuAdapter;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.MenuUpdate;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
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
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportal.view.RadiuImageView;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.im.heartbeat.MessageListener2;
import java.net.URLEncoder;
import java.util.Calendar;
import android.os.Build;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zentaria.iportal.adapter.HomeWorkRVAdapter;
import com.zentaria.iportal.adapter.ManpowerAdapter;
import com.zentaria.iportal.adapter.ManpowerGridAdapter;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.bean.WorkPlaceItem;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppLog;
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
import com.zentaria.iportal.manager.H5BridgeHandler;
import com.zentaria.iportal.manager.HappyMessageSection;
import com.zentaria.iportal.manager.HomeACourseManager;
import com.zentaria.iportal.manager.HomeBannerManager;
import com.zentaria.iportal.manager.HomeBannerView;
import com.zentaria.iportal.manager.HomeCourseHolder;
import com.zentaria.iportal.manager.HomeHeaderBinder;
import com.zentaria.iportal.manager.HomeNoticeBanner;
import com.zentaria.iportal.manager.HomePageBinder;
import com.zentaria.iportal.manager.KouDaiZhuShouManager;
import com.zentaria.iportal.manager.KouDaiZhuShouManagerNew;
import com.zentaria.iportal.manager.MessageFlipperManager;
import com.zentaria.iportal.manager.Module54Manager;
import com.zentaria.iportal.manager.Notice57Manager;
import com.zentaria.iportal.manager.NoticeListManager;
import com.zentaria.iportal.manager.SanhuaPanel;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.view.popup.WebPopup;
import com.zentaria.iportal.voiceassistant.AtyVoiceAssistant;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import android.os.AsyncTask;
import com.zentaria.iportal.adapter.GonggaoMarqueeAdapter;
import com.zentaria.iportal.adapter.WorkGridAdapter;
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
import com.zentaria.iportal.utils.AppUtils;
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
import com.zentaria.iportal.adapter.ApplyIconAdapter;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.AppModuleRollItemBean;
import com.zentaria.iportal.bean.HomeXuanfuBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.utils.EyeStatePrefs;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.view.GoldCoinDialog;
import com.zentaria.iportal.view.GradientColorTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.zentaria.iportal.adapter.MenuIconAdapter;
import com.zentaria.iportal.app.AppContants.MenuKey;
import com.zentaria.iportal.bean.GetChooseConditionListBean;
import com.zentaria.iportal.bean.GetWorkPlace;
import com.zentaria.iportal.bean.MarkDays;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.view.FullGifDialog;
import android.widget.HorizontalScrollView;
import com.zentaria.iportal.adapter.WorkPlaceAdapter;
import com.zentaria.iportal.bean.GetPocketValueBean;
import com.zentaria.iportal.bean.TaskList;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.SignInDialog;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.view.LogoutDialog;
import androidx.core.widget.PopupWindowCompat;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.ShadowLayout;
import android.view.Window;
import android.view.WindowManager;
import com.zentaria.iportal.aty.AtyHumanResourcesModularAdjustment;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.aty.AtyHitGoldenEgg;
import com.zentaria.iportal.aty.AtyHitGoldenEggForSir;
import com.zentaria.iportal.bean.DrawTypeResult;
import com.zentaria.iportal.bean.KeyUrl;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProviders;
import butterknife.ButterKnife;
import com.zentaria.iportal.adapter.WorkSectionAdapter;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.pocketManager.PaixuDrawlayoutDialogFragment;
import com.zentaria.iportal.aty.pocketManager.PocketLovelyActivity;
import com.zentaria.iportal.aty.pocketManager.PocketManagerTwoWebActivity;
import com.zentaria.iportal.aty.pocketManager.PocketTitlePaixuActivity;
import com.zentaria.iportal.aty.xiaoxiao.AtySpeekNew5;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.event.CountHolder;
import com.zentaria.iportal.event.ListPair;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.PocketSelectEvent;
import com.im.heartbeat.ClientIoHandler;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.BaseAdapter;
import butterknife.OnClick;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.event.NamedStringList;
import android.graphics.Paint;

/**
 * 首页
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {


    MyScrollView03 scrollView;
    Unbinder unbinder;
    private ImageView headerImage2;
    private ListView homeWorkList;
    private ImageView headerImage;
    private ImageView headerImage3;
    private TextView titleText2;
    private TextView signInHintText;
    private View headerView2;
    private MonthCalendarPopup2 myPopupWindow2 = null;
    private LinearLayout headerContainer;
    private int screenWidth;
    private int screenHeight;
    private TypedArray iconAttrs;
    private TypedArray styledAttributes;
    /**
     * Four placeholder slides, all the same drawable, so the banner keeps four positions before
     * real images arrive.
     */
    public static final int[] bannerDefaults = new int[]{
            R.drawable.banner_default,
            R.drawable.banner_default,
            R.drawable.banner_default,
            R.drawable.banner_default};
    private View headerView;
    private ImageView extraImage;
    private View sectionView;
    RoundRectLayout llOpenOrClose;
    private boolean eyeOpen = false;
    private WeatherResult weatherResult;
    private TextView titleText;
    private LinearLayout llNoticeList;
    private int showMaxNum = 2;
    private ImageView speakIcon;
    private SpeakBean speakBean;
    private HomeEditPopup homeEditPopup;
    private LinearLayout weatherHeaderView;
    private ImageView blackLine;
    private ViewPagerAdapter pagerAdapter;
    private LinearLayout parentView;
    private NumberRunningTextView runningNumberView;
    private WorkMoudleIconsManager workModuleIconsManager;
    private NumberRunningTextView countText;
    private ViewPagerAdapter viewPagerAdapter;
    private HomeWorkPlaceManager workPlaceManager;
    private HomeWorkPlaceManager2 workPlaceManager2;
	private SmartTabLayout tabLayout;
    private RelativeLayout rlTopBar;
    private ViewPager viewPager;
    private RelativeLayout topLayout;
    private View dividerView;
    private String cacheKey;
    private View weatherView;
    private int currentTab;
    private boolean shown;
    int scrollOffset;
    public CalendarMessageAdapter calendarMessageAdapter;
    public AtyGridView gridView;
    private ImageView arrowImage;
    private LinearLayout contentLayout;
	private View contentView;
    private RelativeLayout titleLayout;
    private ImageView eyeImage;
    private ImageView bgImage;
    private ImageView closeImage;
    private ImageView logoImage;
    private ImageView moreImage;
    private ImageView scanImage;
    private int barHeight;
    private ImageView messageImage;
    private int headerHeight;
    private LinearLayout llTop;
    private SmartTabLayout smartTabLayout;
    private LinearLayout llBottom;
    private ImageView leftImage;
    private View lineView;
    private ImageView rightImage;
    public PocketManagerHelper pocketManager;
    TextView tvTitle;
    private View emptyView = null;
    public YuanquDaohangManager yuanquDaohangManager;
    TextView tvTitle2;
    private View topView;
    Dialog dialog;
    private WrapContentHeightViewPager bannerPager;
    private View bottomView;
    private List<View> pageViews;
    private View cardView;
    private App app;
    private LinearLayout dotLayout;
    View view;
    private LayoutInflater layoutInflater;
    Context context;
    private ImageView avatarImage;
    private int pageIndex;
    @BindView(R.id.tv_to_do_thing)
    TextView tvToDoThing;
    AtyGridView atyGridView;
    private LinearLayout llLeft;
    private LinearLayout llRight;
    private ViewModelProvider viewModelProvider;
    private MyPtrClassicFrameLayout ptrFrame;
    private ImageView backImage;
    private View loadingView = null;
    private View noticeView = null;

    List<ViewBean> viewBeans = new ArrayList<ViewBean>();
    private int pageNo = 1;
    private int loadState = 0;
    private int scrollState = 0;
    private int loadedCount = FIRST_PAGE;
    private String weatherText = "";
    private boolean speaking = false;
    int clickCount = 0;
    private String lastUrl = null;
    private String lastTitle = null;
    private String payUrl = "https://paycenter.example/wap/paycenter-true.html";
    private boolean initialized = false;
    private int lastPosition = -1;
    private boolean paused = false;
    private boolean firstShow = true;
    private boolean needRefresh = false;
    private WeakHashMap<String, Object> headerParams = new WeakHashMap<>();
    private WeakHashMap<String, Object> bodyParams = new WeakHashMap<>();
    private boolean showWeather = true;
    private boolean showNotice = true;
    private boolean scrolled = false;
    private boolean refreshed = false;
    private long lastClickTime = 0L;
	public static View rootView;

    private FangyiSection dataManager;
    private HomeMsgManager bannerManager;
    private HomeMsgManager smallBannerManager;
    HomeViewModel homeViewModel;
    HomePageResult homePageResult = null;
    public static View homeView;
    private View footerView;


    private TextView hintText;
    private HomeFirstItem currentLinkItem;
    public HomeFirstItem firstItem;
    public String firstItemTitle;
    private RefreshShowHomeReceiver refreshReceiver;
    List<RecyclerView> recyclerViews;
    /*
     * arg1 10：刷新人数；arg1 11：重新加载口袋数值
     */
    private Handler handler = new Handler() {
        // Runs on the thread that built the fragment, because Handler() binds to the current
        // thread's Looper, so the view updates below stay on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Payload is a JSON object with string fields "count" and "current". A missing field
            // or bad JSON is only printed, and both counters keep their old values.
            if (msg.arg1 == 10) {
                String msgC = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(msgC);

                    setRunningNumber(countText, jsonObject.getString("count"));
                    setRunningNumber(runningNumberView, jsonObject.getString("current"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.arg1 == 11) {
                // Payload is a JSON array whose elements are themselves JSON object strings. Each
                // one is matched against the currently selected parent class.
                String msgC = (String) msg.obj;
                try {
                    JSONArray jsonArray = new JSONArray(msgC);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                        // An empty parent list skips every element. selectedParentIndex must still
                        // be a valid index here, since only emptiness is checked.
                        if (parentClassList != null && parentClassList.size() > 0) {
                            if (parentClassList.get(selectedParentIndex).getParentClassId().equals(jsonObject.getString("ParentClassId"))) {
                                // Only an "IsChange" of exactly "1" triggers a reload. Any other
                                // value leaves the pocket value as it is.
                                if (jsonObject.getString("IsChange").equals("1")) {
                                    if (savedClassList != null && savedClassList.size() > 0) {
                                        for (int j = 0; j < savedClassList.size(); j++) {
                                            if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(j).getParentClassId())) {
                                                // Both buffers are shared fields, so they are
                                                // cleared before each rebuild. Otherwise an earlier
                                                // request's text would leak into this one.
                                                classBuffer.delete(0, classBuffer.length());
                                                for (int k = 0; k < savedClassList.get(j).getChooseBeanList().size(); k++) {
                                                    classBuffer.append(savedClassList.get(j).getParentClassId()).append(",")
                                                            .append(savedClassList.get(j).getChooseBeanList().get(k).getId()).append(",")
                                                            .append(savedClassList.get(j).getChooseBeanList().get(k).getCode()).append(";");
                                                }
                                                // With no chosen items the class string falls back
                                                // to the bare parent id, so classBuffer is never
                                                // empty before its last character is cut.
                                                if (classBuffer.length() == 0) {
                                                    classBuffer.append(savedClassList.get(j).getParentClassId()).append(";");
                                                }
                                                // Format is "subclassId,id,code;" for every chosen
                                                // item of every subclass, e.g. "S1,7,X;S2,9,Y;".
                                                paramBuffer.delete(0, paramBuffer.length());
                                                for (int k = 0; k < savedClassList.get(j).getList().size(); k++) {
                                                    for (int m = 0; m < savedClassList.get(j).getList().get(k).getChooseBeanList().size(); m++) {
                                                        paramBuffer.append(savedClassList.get(j).getList().get(k).getSubclassId()).append(",")
                                                                .append(savedClassList.get(j).getList().get(k).getChooseBeanList().get(m).getId()).append(",")
                                                                .append(savedClassList.get(j).getList().get(k).getChooseBeanList().get(m).getCode()).append(";");
                                                    }
                                                }
                                                // The trailing ";" is dropped before sending.
                                                // "P1,3,A;P1,4,B;" becomes "P1,3,A;P1,4,B", and a
                                                // parent with no choices sends "P1". An empty
                                                // parameter buffer is passed as "" instead of being
                                                // cut, since cutting it would fail.
                                                if (paramBuffer.length() != 0) {
                                                    loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
                                                } else {
                                                    loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), "", true);
                                                }
                                                // Only the first saved entry for this parent is
                                                // used. Later duplicates with the same parent id are
                                                // ignored.
                                                break;
                                            }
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
    private boolean changed = false;
    private BroadcastReceiver pocketReceiver = null;
    public static final String ACTION_UPDATE_POCKET_VALUE = "com.iportal.frghome.updatepocketvalue";
    private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> allSections = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> savedClassList = new ArrayList<>();
    private ParentOptionAdapter filterAdapter = null;
    /**
     * Reused by the reload in handler. It is built as "id,id,code;" segments and sent without the
     * final ";".
     */
    private StringBuffer paramBuffer = new StringBuffer("");
    private StringBuffer classBuffer = new StringBuffer("");
    /**
     * Index into parentClassList. The pocket reload only reacts to updates for this parent.
     */
    private int selectedParentIndex = 0;
    private int selectedChildIndex = 0;

    private boolean firstLoad = true;

    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();
    private int choiceMode = 1;

    private int minValue = 0;
    private int currentDotIndex = 0;
    private boolean loading = false;
    private int calendarPageOne = 0;
    private int selectedPosition = -1;
    private int invalidIndex = -2;
    private boolean expanded = false;

    /*
     * 筛选条件点击：必选项至少保留一个，单选项先清空再选中
     */
    private ParentOptionAdapter.OnOptionClickListener filterListener = new ParentOptionAdapter.OnOptionClickListener() {
        // group indexes chooseConditionList and position indexes that group's item list. An
        // IsCheckbox of "0" means single choice, and an IsRequired of "1" means the group may
        // never end up with nothing chosen.
        @Override
        public void onOptionClick(int group, int position) {
            if ("1".equals(chooseConditionList.get(group).getIsRequired())) {
                if (chooseConditionList.get(group).getList().get(position).isChick()) {
                    // In a required single-choice group the chosen item can't be cleared by
                    // tapping it. It stays chosen and a toast is shown instead.
                    if ("0".equals(chooseConditionList.get(group).getIsCheckbox())) {
                        Toast.makeText(context,
                                "context.getResources().getString(R.string.at_least_one_filtering_criterion)", Toast.LENGTH_LONG).show();
                    } else {
                        int checkedCount = 0;
                        for (int i = 0; i < chooseConditionList.get(group).getList().size(); i++) {
                            if (chooseConditionList.get(group).getList().get(i).isChick()) {
                                checkedCount++;
                            }
                        }
                        // In a required multi-choice group an item is unchecked only while another
                        // checked item remains. For example, with 2 checked one may go, but with 1
                        // checked it stays.
                        if (checkedCount >= 2) {
                            chooseConditionList.get(group).getList().get(position).setChick(false);
                        } else {
                            Toast.makeText(context,
                                    "context.getResources().getString(R.string.at_least_one_filtering_criterion)", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Selecting in a single-choice group first clears every item, so exactly one
                    // stays chosen.
                    if ("0".equals(chooseConditionList.get(group).getIsCheckbox())) {
                        for (int i = 0; i < chooseConditionList.get(group).getList().size(); i++) {
                            chooseConditionList.get(group).getList().get(i).setChick(false);
                        }
                    }
                    chooseConditionList.get(group).getList().get(position).setChick(true);
                }
            } else if (chooseConditionList.get(group).getList().get(position).isChick()) {
                // Optional groups simply toggle the tapped item off, which may leave the group
                // empty.
                chooseConditionList.get(group).getList().get(position).setChick(false);
            } else {
                if ("0".equals(chooseConditionList.get(group).getIsCheckbox())) {
                    for (int i = 0; i < chooseConditionList.get(group).getList().size(); i++) {
                        chooseConditionList.get(group).getList().get(i).setChick(false);
                    }
                }
                chooseConditionList.get(group).getList().get(position).setChick(true);
            }
            // The adapter is handed the same list again and redrawn, so it must already be set
            // before any click arrives.
            filterAdapter.setData(chooseConditionList);
            filterAdapter.notifyDataSetChanged();
        }
    };
    private MenuGridAdapter[] gridAdapters = null;
    private String startDate = "";
    private String endDate = "";
    private ClassRoomAdapter classRoomAdapter = null;
    private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();

    /**
     * Re-renders the cached home page without a network call. If nothing has been loaded yet, the
     * broadcast is ignored.
     */
    public class RefreshShowHomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_REFRESH)) {
                // Paging restarts from FIRST_PAGE before rendering, so the render starts again
                // from page 1 rather than adding to what was already shown.
                FrgHomeWork.this.loadedCount = FIRST_PAGE;
                if (FrgHomeWork.this.homePageResult != null) {
                    FrgHomeWork.this.renderHomePage(FrgHomeWork.this.homePageResult);
                }
            }
        }
    }

    public static final String ACTION_REFRESH = "com.zentaria.iportal.frg.refresh";
    public static final String REFRESH_OWNER_ACTION = "com.zentaria.iportal.frg.refresh.owner";

    /**
     * Matches the starting value of loadedCount, so a refresh returns to the same state as the
     * first load.
     */
    private static final int FIRST_PAGE = 1;

    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View instance is both added and returned, which is what isViewFromObject
            // compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged, instead of keeping pages it already holds.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return (paramView == paramObject);
        }
    }

    private static final int DEFAULT_STATE = 0;
    private static final int MAX_HEIGHT_DP = 220;
    private static final int MIN_HEIGHT_DP = 110;
    public static String datetypeColor = "#b3b3b3";


    private LinearLayout linearLayout;
    RoundRectLayout roundRectLayout;
    private View emptyView2 = null;

    private ImageView iconFourth;
    private ImageView bottomImage;
    private LinearLayout birthLayout;

    private View classRoomView = null;
    private LinearLayout headerLayout;
    private boolean menuAdded = false;
    /**
     * Starts at 1 rather than 0. It is restored into the scroll view after layout.
     */
    private int lastScrollY = 1;
    private int currentIndex = 0;
    private String calendarDate = "";
    private String pageTypeId = null;
    private String selectId = null;

    private boolean forceRefresh = false;
    private boolean bannerInitialized = false;
    private String selectedWorkDate = "";
    private String lastSelectedDate = "";

    ClassRoomAdapter.ClassRoomActionListener courseClickListener = new ClassRoomAdapter.ClassRoomActionListener() {
        @Override
        public void onEnrollClick(int position) {

            // Only a "Y" click status offers enrolment. Any other status opens the course detail
            // instead.
            if ("Y".equals(classRoomList.get(position).getClickStatus())) {
                // Series courses ("1") enrol through the dialog. Others are submitted directly.
                if ("1".equals(classRoomList.get(position).getIsSeries())) {
                    MicroClassDialog dialog = new MicroClassDialog(context, App.getInstance().getLoginUser(),
                            AppPrefs.getUid(context), classRoomList.get(position).getId());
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
    /**
     * Computed once when the fragment is created and passed to the month popup.
     */
    public String currentMonth = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
    CalendarDayAdapter[] adapters = null;
    public Calendar calendar = Calendar.getInstance();
    public Calendar calendar2 = Calendar.getInstance();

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
        LogUtils2.debug("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 isUpRefresh--" + AppPrefs.getBooleanByKey("isUpRefresh") + "--" + AppPrefs.getMenuBoolean(AppContants.MenuKey.WorkPage.toString()));

        // The network is used only when the WorkPage menu is flagged for update and either the
        // caller ignores the cache or the "isUpRefresh" flag is set. A flag without either trigger
        // falls through to the cache.
        if ((ignoreCache && AppPrefs.getMenuBoolean(AppContants.MenuKey.WorkPage.toString())) || (AppPrefs.getBooleanByKey("isUpRefresh") && AppPrefs.getMenuBoolean(AppContants.MenuKey.WorkPage.toString()))) {
            LogUtils2.debug("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 isUpRefresh--" + "00");
            requestWorkPage(true);
        } else if (!AppPrefs.getMenuValue(AppContants.MenuKey.WorkPage.toString()).isEmpty() && AppPrefs.getMenuValue(AppContants.MenuKey.WorkPage.toString()).contains("\"List3\":")) {
            LogUtils2.debug("homeWorkPlace IportalMenuIntentService", "REFRESH_MENU_STATE1 isUpRefresh--" + "11");

            onScrollChanged(0, 0);
            this.homePageResult = ResponseParser.parseHomePage(context, AppPrefs.getMenuValue(AppContants.MenuKey.WorkPage.toString()), "GetAKDWorkpage3Result");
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
        AppPrefs.putBooleanPref("isUpRefresh", false);
    }





    /**
     * 语音权限
     */
    private void loadVoiceLimit() {
        RestCall.builder()
                .param("Func", "AppVoiceAssistantManage-GetVoiceLimit")
                .param("EmpNo", AppPrefs.getEmpNo(context))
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
                            ToastUtils2.showShortTextToast(context, speakBean.getMsg());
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
        currentMonth = DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
        // Codes are joined with a trailing comma, which is cut off before sending. For example,
        // "a,b," is sent as "a,b", and no stored codes gives "".
        String codes = "";
        for (AppContants.PullDownMenuKey key : AppContants.PullDownMenuKey.values()) {
            if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) {
                codes += AppPrefs.getMenuCode(key.toString()) + ",";
            }
        }
        AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "1", codes);

        RestCall.builder()
                .url(UrlConstants.checkRefreshUrl)
                .param("Code", codes.isEmpty() ? "" : codes.substring(0, codes.length() - 1))
                .param("AccountId", App.getAccountId())
                .param("ModelNo", CommonUtils.getDeviceModel())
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
                        String decodedResponse = CommonUtils.decodeResponse(response);
                        Log.e("下拉刷新接口返回的信息==", decodedResponse);
                        MenuUpdate update = JSON.parseObject(CommonUtils.decodeResponse(response), MenuUpdate.class);
                        if (update != null) {
                            // With isOk "1" and a null list, only the header is stopped. Values of
                            // isOk other than "1" and "0" are ignored.
                            if (update.getIsOk().equals("1") && update.getList() != null) {

                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", decodedResponse);
                                birthLayout.setVisibility(View.GONE);

                                for (MenuUpdate.MenuUpdateItem i : update.getList()) {


                                    // Saving the code and setting the need-update flag for every
                                    // returned item is what makes the following
                                    // refreshWorkPage(true) take the network path when WorkPage is
                                    // among the items.
                                    AppPrefs.putMenuCode(i.getItemCode(), i.getUpdateCode());
                                    AppPrefs.putMenuBoolean(i.getItemCode(), true);
                                    if (AppContants.MenuKey.UrlChange.toString().equals(i.getItemCode())) {
                                        loadRequestUrl();
                                    }
                                }
                                // The menu service is started only when the returned list flagged
                                // the Menu key.
                                if (AppPrefs.getMenuBoolean(AppContants.MenuKey.Menu.toString())) {
                                    Intent intent = new Intent(context, IportalMenuIntentService.class)
                                            .putExtra("PullDown", true);
                                    context.startService(intent);
                                }
                                // These fields are reset before refreshWorkPage(true) so that
                                // lazily built views (empty view, classroom view) and the selected
                                // dates are rebuilt from the new data.
                                loadedCount = FIRST_PAGE;
                                emptyView2 = null;
                                classRoomView = null;
                                selectedWorkDate = "";
                                lastSelectedDate = "";
                                AppPrefs.getMenuCode(AppContants.MenuKey.PocketManagerShareMode.toString());
                                forceRefresh = true;
                                refreshWorkPage(true);
                                IportalUploadService.launch(context);

                                new CheckUpdate2(context);


                                // The codes are collected again after saving, so this log records
                                // the updated codes rather than the ones sent.
                                String codes = "";
                                for (AppContants.PullDownMenuKey key : AppContants.PullDownMenuKey.values()) {
                                    if (!AppPrefs.getMenuCode(key.toString()).isEmpty()) {
                                        codes += AppPrefs.getMenuCode(key.toString()) + ",";
                                    }
                                }

                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "3", codes);

                                updateLanguageConfig();
                            } else if (update.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, update.getMsg());
                                AtyBase.recordCaiNiLog(context, "规则更新", "StartUp-CheckRefresh", "2", decodedResponse);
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
            public BannerHolder createViewHolder() {
                return new BannerHolder();
            }
        });
        banner.start();
    }

    private static class BannerHolder implements ItemRenderer<BannerDetail> {

        private RadiuImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.banner_item_new, null);
            bannerImage = (RadiuImageView) view.findViewById(com.zentaria.iportalandroid.R.id.banner_image);
            return view;
        }

        @Override
        public void render(Context context, int position, BannerDetail data) {
            // All four corners get the same 10 dp radius, converted to pixels for the current
            // display density.
            bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context, 10.0F));
            bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context, 10.0F));
            bannerImage.setRightTopRadius(CommonUtils.dpToPx(context, 10.0F));
            bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context, 10.0F));
            ImageLoader2.getInstance().loadContext(context, data.getPicUrl(), bannerImage);


        }
    }

    /**
     * The account and item code are encrypted, then every value is URL-encoded into the query
     * string, and the request is sent as GET.
     */
    private void submitMyMenu(String itemCode, Button button) {
        RestCall.builder()
                .url(String.format(new UrlConstants().submitMyMenuUrl,
                        URLEncoder.encode(CommonUtils.getLanguage(context)), URLEncoder.encode(CommonUtils.getAppVersion()),
                        URLEncoder.encode(CommonUtils.getDeviceId(context)),
                        URLEncoder.encode(CommonUtils.encrypt(AppPrefs.getUid(context))),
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

        scrollView.setOnTouchListener(new LongPressTouchListener(this));

        // Posted so the scroll is applied after layout. Before that, scrollTo would be limited by
        // the unmeasured content.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, lastScrollY);
            }
        });
    }

    public HomeFirstItem homeFirstItem;
    public String datetypeColorText;
    private View contentView3;
    TextView infoText;
    TextView cutoffText;
    Dialog chooseDialog;
    private int dotCount;

    private LayoutInflater inflater;
    private TabLayout titleTabLayout;
    private ViewPager workViewPager;
    private HomeWorkVPAdapter workPlaceAdapter;
    private RelativeLayout editLayout;
	private int currentPage = FIRST_PAGE;

    /**
     * Cached screen y of the scroll view's top, used by scrollToY. 0 means not measured yet.
     */
    private int pageCount = 0;
    private int selectedIndex = -1;
    private boolean confirmed = false;
    private int menuCount = 0;



    /**
     * Opens the menu stored under itemLink when the weather area of the header is tapped.
     */
    private class FirstItemClickListener implements View.OnClickListener {
        private HomeFirstItem firstItem;
        private String itemLink;

        public FirstItemClickListener(HomeFirstItem firstItem, String itemLink) {
            this.firstItem = firstItem;
            this.itemLink = itemLink;
        }

		@Override
		public void onClick(View v) {
			//首先查数据库
			OfflineDBHelper alarmDBHelper = new OfflineDBHelper(FrgHomeWork.this.context);
			GridViewItemInfo itemInfo = alarmDBHelper.queryMenuGuideByMenuId(itemLink);
			gridView.inig(itemInfo, context, 0, "");
		}
        private String menuId;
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
                adapter.setRefreshListener(new HomeWorkPlaceRefreshListener(FrgHomeWork.this, parentView, recyclerView, title, index));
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
            public void onTabUnselected(TabLayout.Tab tab) {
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
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setBackgroundResource(R.drawable.home_tab_bg_selected);
                textView.setTextAppearance(context, R.style.TabLayoutTextSelected);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //猜你所想
    private void sendGuessYouWantLog() {
        // Pending guess-you-want log text kept in preferences. Nothing is sent when it is empty.
        final String sendParam = AppPrefs.getCainiUserLog(context);
        if (!StringUtils2.isEmpty(sendParam)) {
            RestCall.getInstance().url(UrlConstants.LOG_SERVICE_URL)
                    .addParam("ModelNo", CommonUtils.getDeviceModel())
                    .addParam("OsVersion", CommonUtils.getOsVersion())
                    .addParam("AccountId", AppPrefs.getUid(context))
                    .addParam("Func", "SvcLog-InsGuessYouWantLog")
                    .raw(sendParam)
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
            WeatherBean.DailyForecast todayForecast = weatherBean.getDaily_Forecast().get(0);
            if (daytime) {
                weatherText.setText(todayForecast.getCond().getTxt_d());
            } else {
                weatherText.setText(todayForecast.getCond().getTxt_n());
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
	/**
	 * Four placeholder banner images.
	 */
	public static final int[] DEFAULT_BANNERS = {R.drawable.banner_default,
			R.drawable.banner_default, R.drawable.banner_default,
			R.drawable.banner_default};
	private ImageView iconImage;
    private com.zentaria.iportal.manager.TodaySchedulePanel calendarCallback;
    private TodaySchedule todaySchedule;
	private HomeWorkPlaceManager2 itemManager;
	private View searchHeaderView;
	private View headerView44;
	private LinearLayout topContainer;
	private HomeNoticePicManager homeManager;
	private LinearLayout bottomLayout;
	private ImageView collectIcon;
	private ImageView addIcon;
	private int tabIndex;
	private LinearLayout firstSectionLayout;
	private LinearLayout secondSectionLayout;
	private View refreshView;
	public PocketManagerHelper homeDataManager;
	private View inflatedView;
	public YuanquDaohangManager daohangManager;
	private View thirdSectionView;
	private LinearLayout containerLayout;
	private boolean autoScroll = true;
	private WeakHashMap<String, Object> cachedHolders = new WeakHashMap<>();
	private WeakHashMap<String, Object> sectionViews = new WeakHashMap<>();
	private boolean hasTodoGuide = false;
	private boolean hasBellGuide = false;

    private class SecondItemClickListener implements View.OnClickListener {
        HomeSecondItem item;
        String itemName;

        public SecondItemClickListener(HomeSecondItem item, String itemName) {
            this.item = item;
            this.itemName = itemName;
        }

        @Override
        public void onClick(View view) {
            onMenuItemClick(item, this.itemName);
        }
    }

	// 按 sectionType 创建或刷新首页各模块的视图
	@RequiresApi(api = Build.VERSION_CODES.M)
	private View createSectionView(View existingView, HomeFirstItem firstItem) {
		View dynamicView;

		// Most section types reuse existingView when it is non-null and bind it again. Types 1, 2,
		// 5, 6, 10, 14, 15, 17 and 20 always inflate fresh.
		if (firstItem.getSectionType().equals("1")) {
			dynamicView = LayoutInflater.from(context).inflate(R.layout.home_one_img_item, this.contentLayout, false);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamicView.getLayoutParams();
			// Type 1 gets 10 dp side margins on the params from inflation. Types 2 and 5 keep the
			// margins from their layouts and get no data binding here.
			layoutParams.rightMargin = CommonUtils.dpToPx(this.context, 10.0f);
			layoutParams.leftMargin = CommonUtils.dpToPx(this.context, 10.0f);
		} else if (firstItem.getSectionType().equals("2")) {
			dynamicView = LayoutInflater.from(context).inflate(R.layout.five_image_view, this.contentLayout, false);
		} else if (firstItem.getSectionType().equals("5")) {
			dynamicView = LayoutInflater.from(context).inflate(R.layout.banner_bottom, this.contentLayout, false);
		} else if (firstItem.getSectionType().equals("6")) {
			View containerView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6_p, this.contentLayout, false);
			// thirdSectionView and containerLayout point at the most recently built type-6
			// section. Type 43 also overwrites containerLayout.
			thirdSectionView=containerView;
			containerLayout = containerView.findViewById(R.id.ly_parent);
			View sectionContentView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, this.contentLayout, false);
			View headerView = LayoutInflater.from(context).inflate(R.layout.home_one_img_item, this.contentLayout, false);
			ImageView editView=containerView.findViewById(R.id.img_edit);
			headerView.setVisibility(View.VISIBLE);
			int width= 0;
			// The first entry of getSelectedIds() is used here as the available width in pixels.
			// With background "1", the 15 dp side padding applies and 46 dp is subtracted.
			// Background "2" and the default case subtract 20 dp.
			if(TextUtils.equals(firstItem.getHasBackground(),"1")){
				containerLayout.setBackgroundResource(R.drawable.home_round_bg);
				containerLayout.setPadding(CommonUtils.dpToPx(context,15),CommonUtils.dpToPx(context,20),CommonUtils.dpToPx(context,15),CommonUtils.dpToPx(context,20));
				 width= (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,46));
			}else if(TextUtils.equals(firstItem.getHasBackground(),"2")){
				containerLayout.setBackgroundResource(R.drawable.home_round_bg);
				width= (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,20));
			}else{
				width= (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,20));
			}

			// When picUrl is set, a title bar and then a 1 dp divider with 10 dp side margins go
			// in above the grid. In that case the edit button is hidden.
			if(!TextUtils.isEmpty(firstItem.getPicUrl())){
				bindTitleBar(headerView,firstItem);
				containerLayout.addView(headerView);
				View v=new View(context);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,CommonUtils.dpToPx(context,1));
				params.leftMargin=CommonUtils.dpToPx(context,10);
				params.rightMargin=CommonUtils.dpToPx(context,10);
				v.setLayoutParams(params);
				v.setBackgroundColor(ContextCompat.getColor(context,com.zentaria.dallas_mo.R.color.detail_bgColor));
				containerLayout.addView(v);
			}
			if(firstItem.getHomeSecondItems()!=null&&firstItem.getHomeSecondItems().size()>0){
				if(TextUtils.isEmpty(firstItem.getPicUrl())){
					bindEditButton(editView,firstItem);
				}else{
					editView.setVisibility(View.GONE);
				}
				LinearLayout rootLayout=sectionContentView.findViewById(R.id.ly_content);
				// The row count comes from the rowNum of the first second-level item only; an
				// empty rowNum gives 0 rows, so no images are added. A non-numeric value throws
				// NumberFormatException.
				int rows= Integer.valueOf(TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0).getRowNum())?"0":firstItem.getHomeSecondItems().get(0).getRowNum());
				for (int i=1;i<=rows;i++){
					LinearLayout rowLayout=new LinearLayout(context);
					rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
					rowLayout.setOrientation( LinearLayout.HORIZONTAL);
					for (HomeSecondItem item:firstItem.getHomeSecondItems()) {
						// An item lands in row i when its placeType is the string form of i. Items
						// whose placeType falls outside 1..rows are never shown.
						if(item.getPlaceType().equals(""+i)){
							ImageView second_img=new ImageView(context);
							second_img.setScaleType(ImageView.ScaleType.FIT_XY);
							// The image width is width × widthScale and the height is that width ×
							// imgScale. For example, width 1034 with widthScale 0.5 gives 517 px,
							// and imgScale 0.6 then gives a height of 310 px.
							LinearLayout.LayoutParams itemLayoutParams=new LinearLayout.LayoutParams((int)(width*Float.parseFloat(item.getWidthScale())),(int)((width*Float.parseFloat(item.getWidthScale()))*Float.valueOf(item.getImgScale())));
							second_img.setLayoutParams(itemLayoutParams);
							// A lone item gets rounded corners of radius 10. Multiple items are
							// loaded without rounding so adjacent tiles meet edge to edge.
							if(firstItem.getHomeSecondItems().size()==1){
								ImageLoader2.getInstance().loadRoundedCorners(context,item.getPicUrl(),second_img,10.0f);
							}else{
								ImageLoader2.getInstance().loadResourceCache(context,item.getPicUrl(),second_img);
							}
							// Items from types 6, 42 and 43 all report type id "6" to
							// onMenuItemClick.
							second_img.setOnClickListener(new SecondItemClickListener(item,"6"));
							rowLayout.addView(second_img);
						}
					}
					rootLayout.addView(rowLayout);
				}
			}

			dynamicView = containerView;
			// The grid is added last, so the order inside ly_parent is title bar, divider, then
			// grid.
			containerLayout.addView(sectionContentView);
		} else {
			if (firstItem.getSectionType().equals("10")) {
				// cacheKey is set to the banner section's id. If several type-10 sections exist,
				// the last one built wins.
				this.cacheKey = firstItem.getSectionId();
				dynamicView = LayoutInflater.from(context).inflate(R.layout.home_banner, this.contentLayout, false);
				MZBannerView mZBannerView = (MZBannerView) dynamicView.findViewById(R.id.banner);
				FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) mZBannerView.getLayoutParams();
				// The banner height keeps a 1000:380 ratio to the width left after 30 dp of
				// margin. For example, 1080 px with 30 dp = 90 px gives (1080 − 90) / 1000 × 380 =
				// 376 px.
				bannerParams.height = (int) (((((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - CommonUtils.dpToPx(this.context, 30.0f)) / 1000.0d) * 380.0d);
				// bannerInitialized is reset before observeBanner so the banner setup runs again
				// for the newly inflated view.
				this.bannerInitialized = false;

				observeBanner(mZBannerView, firstItem.getFuncName());
				return dynamicView;
			} else if (firstItem.getSectionType().equals("14")) {
				return LayoutInflater.from(context).inflate(R.layout.home_work_place, this.contentLayout, false);
			} else if (firstItem.getSectionType().equals("15")) {
				// The weather view is inflated and observed only while loadedCount is 1. Any other
				// value returns the headerView field, which may be null.
				if (this.loadedCount == FIRST_PAGE) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.weather_news, this.contentLayout, false);
					observeWeather(dynamicView, firstItem);
					observeWorkPlaceNews(dynamicView, firstItem);
					return dynamicView;
				}
				return this.headerView;
			} else if (firstItem.getSectionType().equals("17")) {
				return LayoutInflater.from(context).inflate(R.layout.user_count_view, this.contentLayout, false);
			} else if (firstItem.getSectionType().equals("19")) {
				// Type 19 is inflated only when no view exists. With an existing view, execution
				// falls through to the end and returns that view without rebinding it.
				if (existingView == null) {
					return LayoutInflater.from(context).inflate(R.layout.home_work_place2, this.contentLayout, false);
				}
			} else if (firstItem.getSectionType().equals("20")) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_personnel_matters_state, this.contentLayout, false);
				final View sectionView = dynamicView;
				// removeObservers(this) drops every observer this fragment registered on the
				// LiveData. That way, rebuilding the section leaves a single observer bound to the
				// new view.
				if (homeViewModel.getSalaryWeatherLiveData().hasObservers()) {
					homeViewModel.getSalaryWeatherLiveData().removeObservers(this);
				}
				homeViewModel.getSalaryWeatherLiveData().observe(this, new Observer<GetSalaryWeatherAndMore>() {
					@Override
					public void onChanged(@Nullable GetSalaryWeatherAndMore GetSalaryWeatherAndMore) {
						bindSalaryCard(sectionView, GetSalaryWeatherAndMore);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("22")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_function_menu, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View sectionView = dynamicView;
				homeViewModel.getApplyIconLiveData().observe(this, new Observer<GetApplyIconBean>() {
					@Override
					public void onChanged(@Nullable GetApplyIconBean GetApplyIconBean) {
						bindApplyIcons(sectionView, GetApplyIconBean);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("26")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_pocket_steward_layout, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View sectionView = dynamicView;
				View include = dynamicView.findViewById(R.id.include);
				final ImageView imageView = (ImageView) dynamicView.findViewById(R.id.img_one_right);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				// Same rule for the pocket data: old observers are removed first so each emission
				// binds only the latest view.
				if (homeViewModel.getPocketLiveData().hasObservers()) {
					homeViewModel.getPocketLiveData().removeObservers(this);
				}
				homeViewModel.getPocketLiveData().observe(this, new Observer<String>() {
					@Override
					public void onChanged(@Nullable String s) {
						// A new PocketManagerHelper is built on every emission and bound to the
						// current view. The field always refers to the helper of the most recent
						// update.
						homeDataManager = new PocketManagerHelper(FrgHomeWork.this, arrowImage, tabLayout, scrollView, bottomLayout, firstSectionLayout, leftImage, rightImage, bottomImage, iconFourth, blackLine);
						homeDataManager.bindViews(sectionView);
						Log.d("口袋管家","byPocketMananger初始化selectId=="+selectId+"typeId=="+pageTypeId);
						homeDataManager.setSectionId(selectId);
						homeDataManager.setSectionType(pageTypeId);
						String text = CommonUtils.parseResultText(s);
						// The parsed result text is stored in preferences before the JSON is
						// parsed, so it is saved even when isOK is not "1".
						com.zentaria.dallas_core.util.prefs.AppPrefs.setPocketManager(text);
						PocketManagerMessageBean pocketManagerMessageBean = new Gson().fromJson(text,PocketManagerMessageBean.class);
						// The voice button is set up only when isOK and showVoice are both "1".
						// Link type "N" opens the native assistant and "W" opens the URL in a
						// bottom web popup. Any other type leaves the click doing nothing.
						if (pocketManagerMessageBean != null && "1".equals(pocketManagerMessageBean.getIsOK())) {
						   if(pocketManagerMessageBean.getShowVoice().equals("1")){
							   imageView.setVisibility(View.VISIBLE);
							   imageView.setBackgroundResource(R.drawable.icon_voice_input);
                              imageView.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
										if(pocketManagerMessageBean.getVoiceLinkType().equals("N")){
											startActivity(new Intent(context, AtyVoiceAssistant.class));
										}else if(pocketManagerMessageBean.getVoiceLinkType().equals("W")){
											WebPopup webPopup = new WebPopup(getActivity(),"");
											webPopup.setContentProvider(new WebPopup.ContentProvider2() {
												@Override
												public String getContent() {
													return pocketManagerMessageBean.getVoiceLinkUrl();
												}
											});
											webPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
										}}
                              });
                          }else{
							   imageView.setVisibility(View.GONE);
                          }

						}
						Log.d("AccountId==", App.getUserUid());
						homeDataManager.bindPocketData(s,collectIcon,addIcon);
						// Share content kept in preferences is parsed and posted on the EventBus
						// after every pocket update. Blank content is skipped.
						if(!TextUtils.isEmpty(com.zentaria.dallas_core.util.prefs.AppPrefs.getShareContent())){
						  String shareContent = com.zentaria.dallas_core.util.prefs.AppPrefs.getShareContent();
							if(!StringUtils2.isBlank(shareContent)){
								IchatFromBean parsedData = new Gson().fromJson(shareContent,IchatFromBean.class);
								EventBus.getDefault().post(parsedData);
							}
						}


					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("24")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_class_room, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				this.classRoomView = dynamicView;
				homeViewModel.getClassRoomLiveData().observe(this, new Observer<HomeClassRoomBean>() {
					@Override
					public void onChanged(@Nullable HomeClassRoomBean HomeClassRoomBean) {
						bindClassRoomList(HomeClassRoomBean);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("25")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_gonggao, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View sectionView = dynamicView;
				homeViewModel.getGonggaoLiveData(firstItem.getFuncName()).observe(this, new Observer<Gonggao>() {
					@Override
					public void onChanged(@Nullable Gonggao Gonggao) {
						bindNoticeMarquee(sectionView, Gonggao);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("27")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_person_msg, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View sectionView = dynamicView;
				homeViewModel.getCalendarFromServerLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						AppLog.debugWithTag("homeWorkPlace", "WorkCalanderByMonth");
						// The date-type color is written to the instance field and to the static
						// datetypeColor. The static value is shared by all instances and starts as
						// "#b3b3b3".
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						renderCalendar(sectionView, GetMyCalendarBean, firstItem);
					}
				});
				// Old work-calendar observers are removed only when one is active. Then a new one
				// is registered for this view.
				if (homeViewModel.getWorkCalendarLiveData().hasActiveObservers()) {
					homeViewModel.getWorkCalendarLiveData().removeObservers(this);
				}
				homeViewModel.getWorkCalendarLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						setupCalendar(sectionView, GetMyCalendarBean, firstItem);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("28")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.pocekt_assistant, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				new KouDaiZhuShouManager(getActivity(), homeViewModel, gridView, firstItem).observeData(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("29")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.order_food, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View sectionView = dynamicView;
				homeViewModel.getOrderFoodLiveData(firstItem.getFuncName()).observe(this, new Observer<OrderFoodBean>() {
					@Override
					public void onChanged(@Nullable OrderFoodBean OrderFoodBean) {
						RelativeLayout rl_my = sectionView.findViewById(R.id.rl_my);
						bindOrderFood(rl_my, sectionView, OrderFoodBean, firstItem.getBgColor());
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("30")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.layout_webview, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				bindTitleBar(include,firstItem);
				H5BridgeHandler h5BridgeHandler = new H5BridgeHandler(this.getActivity(), firstItem, gridView,scrollView);
				h5BridgeHandler.bindView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("33")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_moudle_happy, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				ImageView editImage = dynamicView.findViewById(R.id.img_edit);
				bindEditButton(editImage,firstItem);
				HappyMessageSection homeManagerWorkPlace = new HappyMessageSection(this.getActivity(), firstItem, gridView,scrollView);
				homeManagerWorkPlace.initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("31")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frg_home_new_card, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View sectionView = dynamicView;

				homeViewModel.getModuleRollLiveData(firstItem.getFuncName()).observe(this, new Observer<AppModuleRollBean>() {
					@Override
					public void onChanged(@Nullable AppModuleRollBean appModuleRollBeans) {
						// A null or empty list hides the whole card. Otherwise the cards are built
						// first and then the view is shown.
						if(appModuleRollBeans.getList()!=null&&appModuleRollBeans.getList().size()>0){
							setupCardList(sectionView,appModuleRollBeans);
							sectionView.setVisibility(View.VISIBLE);
						}else{
							sectionView.setVisibility(View.GONE);
						}
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("32")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_place3, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				bindTitleBar(dynamicView.findViewById(R.id.include),firstItem);
				final View faceFinal = dynamicView;
				// The refresh button calls this method again with the same view and item. Only the
				// title bar and the workplace data are bound again; nothing new is inflated.
				dynamicView.findViewById(R.id.img_refresh).setOnClickListener(v -> createSectionView(faceFinal,firstItem));
				loadWorkPlace2(dynamicView, firstItem);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("34")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_moudle_fnagyi, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

                // dataManager, bannerManager, homeManager, itemManager, todaySchedule,
                // calendarCallback and daohangManager hold only the manager of the last section
                // built of their type.
                dataManager = new FangyiSection(this.getActivity(), firstItem, gridView);
				dataManager.initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("35")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_today_schedule, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				calendarCallback = new TodaySchedulePanel(this.getActivity(), firstItem);
				calendarCallback.initViews(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("36")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_place3, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

					bindTitleBar(dynamicView.findViewById(R.id.include),firstItem);

				// sectionViews is a WeakHashMap keyed by section id, so an entry can disappear
				// once nothing else holds that key string. The click handler below puts the view
				// back before it uses the map.
				sectionViews.put(firstItem.getSectionId(), dynamicView);
				final View sectionView = dynamicView;
				dynamicView.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 判断上一次点击时间是否为首次点击或者是否超过1秒，否则不允许执行点击事件
						if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime) > 1000) {
							lastClickTime = System.currentTimeMillis();
							if(!sectionViews.containsKey(firstItem.getSectionId())){
								sectionViews.put(firstItem.getSectionId(),sectionView);
							}
							// Only the entry whose key equals this section's id is rebuilt.
							// Passing the stored view means the existing-view branch rebinds it
							// instead of inflating a new one.
							for (String item : sectionViews.keySet()) {
								if (sectionViews.get(item) != null) {

									if (TextUtils.equals(item, firstItem.getSectionId())) {
										createSectionView((View) sectionViews.get(item), firstItem);
									}
								}
							}
						}
					}
				});
				HomeWorkPlaceManager placeManager = new HomeWorkPlaceManager(this.getActivity(), firstItem, dynamicView);
				placeManager.loadData();
				// The workplace manager is kept in cachedHolders under the section id. Like
				// sectionViews, this is a WeakHashMap, so an entry can disappear once its key is
				// no longer referenced.
				cachedHolders.put(firstItem.getSectionId(), placeManager);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("37")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.yuanqudaohang_layout, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
                daohangManager = new YuanquDaohangManager(this.getActivity(), firstItem, gridView);
				daohangManager.setupBanner(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("38")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_home_xiaoweiketang, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}

                new HomeCourseHolder(this.getActivity(), homeViewModel, gridView, firstItem).initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("39")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.layout_gonggaosudi, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				new HomePageBinder(this.getActivity(),homeViewModel,gridView,firstItem).bindHomeView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("40")) {
				// Types 40 and 44 add their header to headerContainer, not to contentLayout. They
				// do not return it; execution falls through and returns existingView. Each call
				// adds one more header to the container.
				View searchRootView = LayoutInflater.from(context).inflate(R.layout.layout_home_search, headerContainer, false);

				searchRootView.findViewById(R.id.tv_home_title_search).setOnClickListener(v1 -> {
					startActivity(new Intent(context, AtySearchApply.class));
				});
				searchRootView.findViewById(R.id.iv_home_title_scan).setOnClickListener(v -> {
					startActivity(new Intent(getActivity(), CaptureActivity.class));// 扫一扫
				});
				// A titleColor of "1" turns on the to-do bell. homeView is static, so it is shared
				// by every instance of this fragment. It is set to the bell view here and cleared
				// to null otherwise.
				if("1".equals(firstItem.getTitleColor())){
					hasTodoGuide=true;
					searchRootView.findViewById(R.id.rl_view_todo_list).setVisibility(View.VISIBLE);

					searchRootView.findViewById(R.id.rl_view_todo_list).setOnClickListener(view -> {
						((AtyBase)getActivity()).startGuessIntent("点铃铛",true);
						com.zentaria.iportal.quickstart.util.TriggerLogSender.saveEventLog(  "0", "");

					});

					searchHeaderView=searchRootView;
					homeView=searchRootView.findViewById(R.id.rl_view_todo_list);
					refreshTodoCounts();
				}else{
					searchRootView.findViewById(R.id.rl_view_todo_list).setVisibility(View.GONE);
					hasTodoGuide=false;
					homeView = null;
				}
				observeHomeTitleWeather(searchRootView, firstItem);
				headerContainer.addView(searchRootView);

			} else if (firstItem.getSectionType().equals("41")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.pocekt_assistant_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

				new KouDaiZhuShouManagerNew(getActivity(), homeViewModel, gridView, firstItem).observeData(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("42")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_moudle_happy_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				ImageView happyImage = dynamicView.findViewById(R.id.img_happy_new);
				// The large image is sized and bound only when there is exactly one second-level
				// item. With any other count, it keeps its layout defaults.
				if (firstItem.getHomeSecondItems().size()==1){
					happyImage.setScaleType(ImageView.ScaleType.FIT_XY);
					int width = (int) (App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,16));
					RelativeLayout.LayoutParams itemLayoutParams=new RelativeLayout.LayoutParams((int)(width*Float.parseFloat(firstItem.getHomeSecondItems().get(0).getWidthScale())),(int)((width*Float.parseFloat(firstItem.getHomeSecondItems().get(0).getWidthScale()))*Float.valueOf(firstItem.getHomeSecondItems().get(0).getImgScale())));
					// This top margin is 80 raw pixels, not converted from dp like the other
					// margins in this method.
					itemLayoutParams.topMargin=80;
					happyImage.setLayoutParams(itemLayoutParams);
					ImageLoader2.getInstance().loadResourceCache(context,firstItem.getHomeSecondItems().get(0).getPicUrl(),happyImage);
					happyImage.setOnClickListener(new SecondItemClickListener(firstItem.getHomeSecondItems().get(0),"6"));
				}
				HappyMessageSection homeManagerWorkPlace = new HappyMessageSection(this.getActivity(), firstItem, gridView,scrollView);

				homeManagerWorkPlace.initView(dynamicView);
				return dynamicView;
			}else if (firstItem.getSectionType().equals("43")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_type_43, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				boolean hasSecondItems;
				containerLayout = (LinearLayout) dynamicView.findViewById(R.id.ly_parent);
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else {
					// picUrl must hold exactly two comma-separated parts, "titleIcon,coursePic".
					// The second part is loaded into the course picture. The first part replaces
					// picUrl on the item before the title bar is bound.
					String picUrl=firstItem.getPicUrl();
					String[] arr=picUrl.split(",");
					if(arr.length==2){
						ImageView course_pic=(ImageView) dynamicView.findViewById(R.id.img_course_pic);
						ImageLoader2.getInstance().loadContext(context,arr[1],course_pic);
						firstItem.setPicUrl(arr[0]);
						// The title bar is bound only in the two-part case. Because the item's
						// picUrl was overwritten, a later call with the same item finds one part
						// and skips the title bar.
						bindTitleBar(include,firstItem);
					}
				}

				if(firstItem.getHomeSecondItems()!=null&&firstItem.getHomeSecondItems().size()>0){
					View containerView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, this.contentLayout, false);
					LinearLayout rootLayout=containerView.findViewById(R.id.ly_content);
					int rows= Integer.valueOf(TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0).getRowNum())?"0":firstItem.getHomeSecondItems().get(0).getRowNum());

					int width= 0;
					// A single item uses the width minus 16 dp, and several items use the width
					// minus 46 dp. For example, at 1080 px and density 3, these give 1032 px and
					// 942 px.
					if(firstItem.getHomeSecondItems().size()==1){
						width  = (int) (App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,16));
					}else{
						width  = (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,46));
					}
					for (int i=1;i<=rows;i++){
						LinearLayout rowLayout=new LinearLayout(context);
						rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
						rowLayout.setOrientation( LinearLayout.HORIZONTAL);
						for (HomeSecondItem item:firstItem.getHomeSecondItems()) {
							if(item.getPlaceType().equals(""+i)){
								ImageView second_img=new ImageView(context);
								second_img.setScaleType(ImageView.ScaleType.FIT_XY);
								LinearLayout.LayoutParams itemLayoutParams=new LinearLayout.LayoutParams((int)(width*Float.parseFloat(item.getWidthScale())),(int)((width*Float.parseFloat(item.getWidthScale()))*Float.valueOf(item.getImgScale())));
								second_img.setLayoutParams(itemLayoutParams);
								if(firstItem.getHomeSecondItems().size()==1){
									ImageLoader2.getInstance().loadRoundedCorners(context,item.getPicUrl(),second_img,10.0f);
								}else{
									ImageLoader2.getInstance().loadResourceCache(context,item.getPicUrl(),second_img);
								}
								second_img.setOnClickListener(new SecondItemClickListener(item,"6"));
								rowLayout.addView(second_img);
							}
						}
						rootLayout.addView(rowLayout);
					}
					// The image grid goes into ly_parent. hasSecondItems tells HomeACourseManager
					// whether the grid is shown.
					containerLayout.addView(containerView);
					containerLayout.setVisibility(View.VISIBLE);
					hasSecondItems=true;
				}else{
					containerLayout.setVisibility(View.GONE);
					hasSecondItems=false;
				}
               new HomeACourseManager(getActivity(),homeViewModel,firstItem,gridView).bindViews(dynamicView,hasSecondItems);


				return dynamicView;
			}  else if (firstItem.getSectionType().equals("44")) {
				// Same bell rule as type 40. Whichever of types 40 and 44 is built last decides
				// what the static homeView points to.
				View moduleHeaderView = LayoutInflater.from(context).inflate(R.layout.frghomework_moudle_header, headerContainer, false);
				ImageView img_logo = moduleHeaderView.findViewById(R.id.img_little_bell);
				if("1".equals(firstItem.getTitleColor())){

					hasBellGuide=true;
					img_logo.setVisibility(View.VISIBLE);

					img_logo.setOnClickListener(view -> {
						((AtyBase)getActivity()).startGuessIntent("点铃铛",true);
						com.zentaria.iportal.quickstart.util.TriggerLogSender.saveEventLog(  "0", "");
					});
					headerView44=moduleHeaderView;
					homeView=img_logo;
					refreshTodoCounts();
				}else{
					img_logo.setVisibility(View.GONE);
					hasBellGuide=false;
					homeView = null;
				}
				 new HomeHeaderBinder(getActivity(),homeViewModel,firstItem,gridView).bindViews(moduleHeaderView);

				headerContainer.addView(moduleHeaderView);

			} else if (firstItem.getSectionType().equals("45")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_msg, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				bannerManager = new HomeMsgManager(getActivity(),homeViewModel,firstItem,gridView);
				bannerManager.observe(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("46")) {

				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghomework_moudle_icons, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				workModuleIconsManager = new WorkMoudleIconsManager(this.getActivity(), firstItem,gridView);
				return dynamicView;

			} else if (firstItem.getSectionType().equals("47")) {

				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_place4, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

				bindTitleBar(dynamicView.findViewById(R.id.include),firstItem);
				footerView = dynamicView;
				dynamicView.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 判断上一次点击时间是否为首次点击或者是否超过1秒，否则不允许执行点击事件
						if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime) > 1000) {
							lastClickTime = System.currentTimeMillis();
							createSectionView(footerView, firstItem);
						}
					}
				});

				itemManager = new HomeWorkPlaceManager2(this.getActivity(), firstItem, dynamicView);
				itemManager.loadData();
				return dynamicView;
			} else if (firstItem.getSectionType().equals("48")) {

				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_attendance, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View sectionView = dynamicView;
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				homeViewModel.getCalendarFromServerLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						AppLog.debugWithTag("homeWorkPlace", "WorkCalanderByMonth");
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						setupCalendarViewWithPopup(sectionView, GetMyCalendarBean,firstItem);
						bindFunctionMenu(sectionView,GetMyCalendarBean);
					}
				});
				if (homeViewModel.getWorkCalendarLiveData().hasActiveObservers()) {
					homeViewModel.getWorkCalendarLiveData().removeObservers(this);
				}
				homeViewModel.getWorkCalendarLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						setupCalendarView(sectionView, GetMyCalendarBean,firstItem);

					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("49")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_today_schedule_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				 todaySchedule = new TodaySchedule(this.getActivity(), firstItem);
				todaySchedule.bindViews(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("50")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_notice_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				homeManager = new HomeNoticePicManager(this.getActivity(), homeViewModel, firstItem, gridView);
				homeManager.observe(dynamicView);

				return dynamicView;
			} else if (firstItem.getSectionType().equals("52")|| firstItem.getSectionType().equals("53")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.announcement_express_no_or_one_img, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				NoticeListManager noticeListManager = new NoticeListManager(this.getActivity(), homeViewModel, firstItem,firstItem.getSectionType(),gridView);
				noticeListManager.observe(dynamicView);

				return dynamicView;
			}else if (firstItem.getSectionType().equals("55")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_banner_video, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}

				new HomeNoticeBanner(this.getActivity(), homeViewModel, firstItem,gridView).initView(dynamicView);
				return dynamicView;
			}else if (firstItem.getSectionType().equals("51")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_banner_center, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

				HomeBannerManager homeBannerManager=new HomeBannerManager(this.getActivity(), homeViewModel, firstItem,gridView);
				homeBannerManager.initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("54")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.module_54_view, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				new Module54Manager(getActivity(),homeViewModel,firstItem,gridView).loadData(dynamicView);
				return dynamicView;
			}else if (firstItem.getSectionType().equals("58")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_yaodai58, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}
				new MessageFlipperManager(getActivity(),homeViewModel,gridView,firstItem).setupView(dynamicView);
			return dynamicView;
		}else if (firstItem.getSectionType().equals("57")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.notice_57, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}
			Notice57Manager notice57Manager=new Notice57Manager(getActivity(),homeViewModel,gridView,firstItem);
			notice57Manager.bindView(dynamicView);
			return dynamicView;
		}else if (firstItem.getSectionType().equals("56")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_sanhua, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}
			new SanhuaPanel(getActivity(),homeViewModel,gridView,firstItem).bind(dynamicView);
			return dynamicView;
		} else if (firstItem.getSectionType().equals("59")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_59, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}

			new HomeBannerView(getActivity(),homeViewModel, gridView,firstItem).bindView(dynamicView);

			return  dynamicView;
		}
			// This is the fallback for unknown section types, for type 19 when a view already
			// exists, and for header types 40 and 44. In each of these cases the caller gets
			// existingView back unchanged, which can be null.
			dynamicView = existingView;
		}
		return dynamicView;
	}
    private NumberRunningTextView tv_Score;
    private HomeEditPopup bubbleDialog;
                    //天气结果
    public CalendarMessageAdapter dateAdapter;
    public MyGridView dateGridView;
    public View contentView2;
    private View contentView1;

    public class SubmitResultTask extends AsyncTask<String, Integer, CommonResult> {
        View v;

        public SubmitResultTask(View view) {
            this.clickedView = view;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = new CommonResult();
            ResponseParser parser = new ResponseParser();
            // params[0] is the request URL and params[1] the name of the result element to read.
            result = parser.parseSignCountResult(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result is reported as a network error.
            if (result == null) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            } else {
                // isOk "0" shows the dialog in mode 0, while "1" and "2" both use mode 1. The
                // clicked view is made clickable again only in these branches.
                if (result.getIsOk().equals("0")) {
                    AwardDialog dialog = new AwardDialog(context, result.getMsg(), 0);
                    dialog.show();
                    clickedView.setClickable(true);
                } else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
                    AwardDialog dialog = new AwardDialog(context, result.getMsg(), 1);
                    dialog.show();
                    clickedView.setClickable(true);
                }

            }
        }

        View clickedView;
    }

    /**
     * 天气信息
     *
     * @param newField 天气模块在外部的组件
     */
    private void bindWeatherCard(View newField, HomeFirstItem homeFirstItem) {
        FrameLayout ll_bg = (FrameLayout) newField.findViewById(R.id.ll_bg);
        ImageView iv_weather_state = (ImageView) newField.findViewById(R.id.iv_weather_state);
        MarqueeTextView mtv_weather_state = (MarqueeTextView) newField.findViewById(R.id.mtv_weather_state);
        TextView tv_tmp = (TextView) newField.findViewById(R.id.tv_tmp);
        TextView tv_date = (TextView) newField.findViewById(R.id.tv_date);
        TextView tv_weekday = (TextView) newField.findViewById(R.id.tv_weekday);
        RoundAngleImageView weatherBgImage = (RoundAngleImageView) newField.findViewById(R.id.iv_weather);
        TextView tv_place = (TextView) newField.findViewById(R.id.tv_place);
        // Only the first HeWeather5 entry and its first daily forecast are read. When there is no
        // weather result, the texts are left as they are, but the click listener and image count
        // below still run.
        if (weatherResult != null) {
            WeatherBean weatherData = weatherResult.getHeWeather5().get(0);
            WeatherBean.DailyForecast todayForecast = weatherData.getDaily_Forecast().get(0);
            //Now
            ImageLoader2.getInstance().loadContext(context, weatherData.getNow().getCond().getHomeIcon(), iv_weather_state);
            ImageLoader2.getInstance().loadContext(context, weatherData.getNow().getCond().getHomeBg(), weatherBgImage);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String strTime = simpleDateFormat.format(Calendar.getInstance().getTime());
            //当前时间是否在日出之后、日落之前
            boolean todayIsDay = DateUtils3.isTimeAfter(strTime, todayForecast.getAstro().getSr())
                    && !DateUtils3.isTimeAfter(strTime, todayForecast.getAstro().getSs()); //今天是否是白天
            //全天天气状况
            WeatherBean.DailyForecast allDayForecast = weatherData.getDaily_Forecast().get(0);
            if (todayIsDay) {//白天
                mtv_weather_state.setText(allDayForecast.getCond().getTxt_d());
            } else {
                mtv_weather_state.setText(allDayForecast.getCond().getTxt_n());
            }
            //温度
            String tmp = allDayForecast.getTmp().getMin() + "~" + allDayForecast.getTmp().getMax() + "°C";
            tv_tmp.setText(tmp);
            // 这部分是处理星期几的问题
            String today = todayForecast.getDate().replace("-", "/");
            Calendar c = DateUtils3.parseSlashDate(today);
            tv_date.setText(today);
            String[] mWeekParts = {context.getResources().getString(com.example.iddfacelibrary.R.string.day),
                    context.getResources().getString(R.string.one),
                    context.getResources().getString(R.string.two),
                    context.getResources().getString(R.string.three),
                    context.getResources().getString(R.string.four),
                    context.getResources().getString(R.string.five),
                    context.getResources().getString(R.string.six)};
            //由于Calender的日期都是从星期日->星期六，因此需要减一才能获取到我们一般所说的星期几（星期一~星期日）
            int mWeekNo = c.get(Calendar.DAY_OF_WEEK);
            String week = context.getResources().getString(R.string.week);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and mWeekParts starts with the
            // Sunday entry. So Wednesday gives 4, which becomes index 3, the R.string.three entry.
            String weekStr = week + mWeekParts[mWeekNo - 1];
            tv_weekday.setText(weekStr);
            //地点
            String cityName = "";
            // A place the user has selected takes priority. A null or empty selection falls back
            // to the city from the weather response.
            if (TextUtils.isEmpty(AppPrefs.getSelectPlace(context))) {
                cityName = weatherData.getBasic().getCity();
            } else {
                cityName = AppPrefs.getSelectPlace(context);
            }
            tv_place.setText(cityName);
        }
        String linkUrl = homeFirstItem.getLinkUrl();
        // Only the text before the first comma is used as the menu id, so "A12,B3" becomes "A12".
        // Without a comma the whole link is used.
        if (linkUrl.contains(",")) {
            linkUrl = linkUrl.substring(0, linkUrl.indexOf(","));
        }
        ll_bg.setOnClickListener(new FirstItemClickListener(homeFirstItem, linkUrl));

        //两张图片都已加载时计数

        if (iv_weather_state.getDrawable() != null && weatherBgImage.getDrawable() != null) {
            loadedCount += 1;
        }

    }

    private void fetchWorkPage(boolean checkNetwork) {
        // Each call replaces currentTask with a new task.
        currentTask = new HomeWorkPageLoadTask(this, context, checkNetwork);
        // The arguments fill the workPageUrl placeholders in order: device id, version, user id,
        // then "4466". Each one is encoded and then URL-encoded.
        String url = String.format(
                new UrlConstants().workPageUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
                URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
                URLEncoder.encode(CommonUtils.encodeText("4466")));
        currentTask.execute(new String[]{url});
    }

    private void setupBanner(MZBannerView banner, final BannerListResult bannerList) {
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The position indexes the same list that setupBanner receives, so page positions
                // and details line up.
                BannerDetail detail = bannerList.getList().get(position);
                // The count request is sent for any banner type with isCount "1", before the type
                // decides what the click does.
                if (detail.getIsCount().equals("1")) {
                    new PeriodicReportTask().execute(new String[]{detail.getId()});
                }
                // Type "1" turns clicks off, "2" opens the link in the web view, and "3" either
                // opens a menu or submits. Any other type only does the count step.
                if (detail.getType().equals("1")) {
                    view.setClickable(false);
                } else if (detail.getType().equals("2")) {
                    view.setClickable(true);
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName("\u516c\u544a\u8be6\u60c5");
                    info.setWebURL(detail.getLinkUrl());
                    info.setSectionType("10");
                    info.setSectionId(detail.getDataId());
                    if (detail.getShare() != null) {
                        info.setShare(detail.getShare());
                        info.setShareType(detail.getShareType());
                        info.setShareDes(detail.getShareDes());
                        info.setShareIcon(detail.getShareIcon());
                        info.setShareTitle(detail.getShareTitle());
                    }
                    intent.putExtra("itemInfo", info);
                    context.startActivity(intent);
                } else if (detail.getType().equals("3")) {
                    // With isJumpin "1", the link URL is looked up as a menu id and opened with
                    // the banner key. With "0", the function and return names are submitted
                    // instead.
                    if (detail.getIsJumpin().equals("1")) {
                        // The current page is recorded before navigating into the menu.
                        App.getInstance().setCurrentPage(currentPage);
                        view.setClickable(true);
                        String linkUrl = detail.getLinkUrl();
                        String key = detail.getKey();
                        new OfflineDBHelper(context);
                        GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(linkUrl);
                        gridView.inig(info, context, 0, key);
                    } else if (detail.getIsJumpin().equals("0")) {
                        new SubmitResultTask(view).execute(new String[]{detail.getFunctionName(), detail.getFunReturnName()});
                    }
                }
            }
        });
        setupBanner(banner, bannerList.getList());
    }

    private void requestWorkPage(boolean checkNetwork) {
        RestCall.builder().addParam("AccountId", App.getUserUid()).
                addParam("AppVersion", CommonUtils.getVersionName(App.getContext()).replace("V", "")).
                addParam("DeviceNum", "").
                addParam("Func", "Tabbar-GetWorkPage").
                onSuccess(response -> {
                    // A null or empty response is ignored and leaves the WorkPage flag unchanged.
                    // The flag is set false only after a non-empty response and true on error or
                    // failure.
                    if (response != null && !response.equals("")) {
                        AppLog.debug("Tabbar-GetHomePage--" + CommonUtils.parseResultText(response));
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), false);
                        homePageResult = ResponseParser.parseHomePage(context, CommonUtils.parseResultText(response), "GetAKDWorkpage3Result");
                        renderHomePage(homePageResult);
                        // Item views are toggled only when a network check was asked for and the
                        // SDK is 23 or higher. The argument is true when no network is available.
                        if (checkNetwork && Build.VERSION.SDK_INT >= 23) {
                            boolean isNetAva = NetworkUtils.isNetworkAvailable(context);
                            showItemView(!isNetAva || !checkNetwork);
                        }
                    }
                }).
                        onError(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), true);
                            }
                        }).
                        onFailure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), true);
                            }
                        }).
                        createBytesCallback().
                        post();
    }

    private void showBubbleMenu(ImageView img_edit, HomeFirstItem firstItem) {
        // Nothing is shown when list3 is null or empty.
        if (firstItem.getList3() != null && firstItem.getList3().size() > 0) {
            // The previous popup is dismissed so only one is open at a time.
            if (bubbleDialog != null && bubbleDialog.isShowing()) {
                bubbleDialog.dismiss();
            }
            BubbleLayout bubbleLayout = new BubbleLayout(context);
            bubbleLayout.setLookLength(CommonUtils.dip2px(context, 5.0F));
            bubbleLayout.setLookWidth(CommonUtils.dip2px(context, 5.0F));
            bubbleLayout.setBubbleRadius(CommonUtils.dip2px(context, 5.0F));
            bubbleLayout.setBubblePadding(0);
            bubbleLayout.setBubbleBorderSize(0);
            bubbleLayout.setBubbleBorderColor(com.zentaria.dallas_mo.R.color.transparent);
            bubbleDialog = new HomeEditPopup(getActivity(), firstItem, "work-page");
            bubbleDialog.setOnEditSelectListener(this);
            int[] location = new int[2];
            img_edit.getLocationOnScreen(location);
            //靠近屏幕顶部时向下弹出
            if (location[1] < 370) {
                bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM).setClickedView(img_edit).setBubbleLayout(bubbleLayout).show();
            } else {
                bubbleDialog.setPosition(BubbleDialog.Position.TOP).setClickedView(img_edit).setBubbleLayout(bubbleLayout).show();
            }
        }
    }

    /**
     * Callers must make sure the SDK is at least 23 (M).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindTitleBar(View view, final HomeFirstItem firstItem) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_new_title);
        ImageView img_one = (ImageView) view.findViewById(R.id.img_one);
        ImageView img_one_right = (ImageView) view.findViewById(R.id.img_one_right);
        ImageView img_more = (ImageView) view.findViewById(R.id.img_more);
        ImageView img_edit = (ImageView) view.findViewById(R.id.img_edit);
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        LinearLayout ly_more = (LinearLayout) view.findViewById(R.id.ly_more);

        tv_title.setText(firstItem.getTitle());
        if (img_more != null) {
            // Section type "15" never shows the title icon or the subtitle.
            if (!TextUtils.isEmpty(firstItem.getTitleIcon()) && !firstItem.getSectionType().equals("15")) {
                img_more.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadContext(context, firstItem.getTitleIcon(), img_more);
            } else {
                img_more.setVisibility(View.GONE);
            }
        }

        if (tv_more != null && !firstItem.getSectionType().equals("15")) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(firstItem.getSubTitle());
            // The current text color and size are passed as the fallback values.
            tv_more.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getTitleColor(), tv_more.getCurrentTextColor()));
            tv_more.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getAndroidFontSize(), tv_more.getTextSize()));

        } else {
            tv_more.setVisibility(View.GONE);
        }
        bindEditButton(img_edit, firstItem);
        // The title bar gets a click listener only when the link URL is non-empty.
        if (!TextUtils.isEmpty(firstItem.getLinkUrl())) {
            view.setOnClickListener(new FirstItemClickListener(firstItem, firstItem.getLinkUrl()));
        }
        img_one_right.setVisibility(View.GONE);
    }

    private void bindNoticeMarquee(View view, final Gonggao gonggao) {
        MarqueeView marqueeView = (MarqueeView) view.findViewById(R.id.mqv_main3);
        TextView tv_template = (TextView) view.findViewById(R.id.tv_template);
        tv_template.setText(gonggao.getTemplateTitle());
        tv_template.setTextColor(CommonUtils.parseColor(gonggao.getTemplateColor()));
        ((ImageView) view.findViewById(R.id.img_gotoNext))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String menuId = gonggao.getMenuId();
                GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                gridView.clickStartAty(info, context, 0);
            }
        });
        // Click positions index this list, which is also the one given to the adapter, so both
        // stay aligned.
        final List<Gonggao.ListBean> list = new ArrayList<>();
        list.addAll(gonggao.getList());
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Gonggao.ListBean bean = list.get(position);
                v.setClickable(true);
                Intent intent = new Intent(context, AtyWebViewTBS.class);
                GridViewItemInfo info = new GridViewItemInfo();
                info.setFlag(1);
                info.setMenuName("\u516c\u544a\u8be6\u60c5");
                info.setWebURL(bean.getLinkUrl());
                info.setSectionType("" + bean.getSectionType());
                info.setSectionId("" + bean.getId());
                if (bean.getIsShare() != null) {
                    info.setShare(bean.getIsShare());
                    info.setShareType(bean.getShareType());
                    info.setShareDes(bean.getSharedes());
                    info.setShareIcon(bean.getShareicon());
                    info.setShareTitle(bean.getSharetitle());
                }
                //原生页面按类名跳转，否则打开网页
                if (bean.getLinkType().equals("N")) {
                    Class<?> targetClass = CommonUtils.getClassByName(bean.getAndroidClass());
                    intent.setClass(context, targetClass);
                } else {
                    intent.setClass(context, AtyWebViewTBS.class);
                }
                intent.putExtra("itemInfo", info);
                context.startActivity(intent);
            }
        });
        marqueeView.setAdapter(new GonggaoMarqueeAdapter(list));
        // A single notice is shown without scrolling.
        if (list.size() > 1) {
            marqueeView.startScroll();
        }
    }

    private void observeWorkPlaceNews(final View view, final HomeFirstItem firstItem) {
        // Old observers are removed before observing again, so a repeated bind leaves only one
        // observer drawing into the current view. Otherwise every earlier view and item would be
        // redrawn on each change.
        if (homeViewModel.getNewsLiveData().hasObservers()) {
            homeViewModel.getNewsLiveData().removeObservers(this);
        }
        homeViewModel.getNewsLiveData().observe(this, new Observer<HomeFirstItem>() {
            @Override
            public void onChanged(@Nullable HomeFirstItem item) {
                AppLog.debug("homeWorkPlace + news");
                bindTextSwitcher(view, item, firstItem);
            }
        });
    }
    private TextView textView;
    private LinearLayout pageContainer;
    private View footerView2;
    private boolean isRefreshing = false;
    private int currentSection = 0;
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
                    public void onItemClick(View view, int i) {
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
                if (loadedCount == FIRST_PAGE) {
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
                        String offlineCourseValue = "{\"MicroTitle\":\"线下课程\"," +
                                "\"MicroFlag\":\"0\"," +
                                "\"MicroValue\":\"\"," +
                                "\"MicroList\":[{\"MicroType\":\"1\",\"MicroText\":\"\"}]}";
                        intent.putExtra("VALUE", offlineCourseValue);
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
                        DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());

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
                homeViewModel.loadClassRoomAlt(NetworkUtils.getNetworkType(context), item.getFuncName());
            } else if (item.getSectionType().equals("44")) {
                homeViewModel.loadWorkLabel(isLocalCache, item.getFuncName());

            } else if (item.getSectionType().equals("45")) {
                homeViewModel.loadHomeMsg(isLocalCache, item.getFuncName());

            } else if (item.getSectionType().equals("46")) {
                workModuleIconsManager.bindView(view);
            } else if (item.getSectionType().equals("48")) {
                // Type 48 makes the same calendar request as type 27 but binds no edit button.
                homeViewModel.loadCalendarFromServer(isLocalCache, item.getLinkType(),
                        DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());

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
	private RelativeLayout contentRoot;
	private View clickedView;

    private class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public HorizontalSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildPosition(view);
            // Spacing goes only to the left of items after the first, so there is no leading gap:
            // n items get n - 1 gaps.
            if (position != 0) {
                outRect.left = spacing;
            }
        }
    }

	/**
	 * 加载请求URL路径存储到缓存中
	 */
	private void loadRequestUrl() {
		RestCall.builder().param("AccountId", App.getUserUid())
				.param("Func", "Appframe-GetRequestUrl")
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String back) {
						back = CommonUtils.parseResultText(back);
						APPRequestUrl wapterBean = JSON.parseObject(back, APPRequestUrl.class);
						Log.e("Appframe-GetRequestUrl", back);
						// Only a response with isOK "1" is cached, and what is stored is the text
						// returned by parseResultText, not the raw response. Errors and failures
						// are only logged and leave the stored value as it was.
						if (wapterBean != null && wapterBean.getIsOK().equals("1")) {
							AppPrefs.setRequestUrl(context, back);
						}
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int errorNo, String strMsg) {
						AppLog.errorWithTag("AKDLog","Appframe-GetRequestUrl请求异常-"+errorNo+"-"+strMsg);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						AppLog.errorWithTag("AKDLog","Appframe-GetRequestUrl请求失败");
					}
				}).createBytesCallback().post();
	}

	/**
	 * 监听天气数据，更新标题区域
	 *
	 * @param view
	 * @param item
	 */
	private void observeHomeTitleWeather(View view, HomeFirstItem item) {
		// The observer is tied to this fragment's lifecycle. Each new weather value rebinds the
		// title with the same view and item.
		homeViewModel.getWeatherLiveData().observe(this, result -> {
			weatherResult = result;
			bindHomeTitle(view, item);
		});
	}

	/**
	 * 绑定文字滚动
	 *
	 * @param view
	 * @param firstItem
	 */
	private void bindTextSwitcher(View view, HomeFirstItem homeFirstItem, HomeFirstItem firstItem) {

		LinearLayout mLlMore = view.findViewById(R.id.ll_more);
		//找到TextView对象
		TextView ts1 = view.findViewById(R.id.ts_content_1);
		TextView ts2 = view.findViewById(R.id.ts_content_2);
		TextView tsTip1 = view.findViewById(R.id.ts_tip_1);
		TextView tsTip2 = view.findViewById(R.id.ts_tip_2);
		LinearLayout llCnotent1 = view.findViewById(R.id.ll_content_1);
		LinearLayout llContent2 = view.findViewById(R.id.ll_content_2);

		TextView[] textViews = new TextView[]{ts1, ts2};

		// The second row stays visible for any size other than 1, including an empty list.
		if (homeFirstItem.gettItems2().size() != 1) {
			llContent2.setVisibility(View.VISIBLE);
		} else {
			llContent2.setVisibility(View.GONE);
		}

		// Binds at most two lines. gettItems1() is read with the same index, so it must hold at
		// least as many entries as are bound here.
		int count = homeFirstItem.gettItems2().size() > 2 ? 2 : homeFirstItem.gettItems2().size();
		for (int i = 0; i < count; i++) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			SpannableString ss = new SpannableString(homeFirstItem.gettItems1().get(i).getTitle());
			// The colour span covers the whole title.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#" + homeFirstItem.gettItems1().get(i).getColor())), 0, homeFirstItem.gettItems1().get(i).getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ssb.append(ss);
			ssb.append(" " + homeFirstItem.gettItems2().get(i).getTitle());
			textViews[i].setText(ssb);
			textViews[i].setOnClickListener(new TextSwitcherClickListener(homeFirstItem.gettItems2().get(i)));
		}

		String urlOrCode = firstItem.getLinkUrl();
		mLlMore.setOnClickListener(
				new FirstItemClickListener(firstItem, urlOrCode.contains(",") ?
						urlOrCode.substring(urlOrCode.indexOf(",") + 1, urlOrCode.length())
						: urlOrCode));

	}

	/**
	 * 今日点餐---数据绑定
	 *
	 * @param linOrderfood
	 * @param viewHolder
	 * @param data
	 * @param color
	 */
	private void bindOrderFood(RelativeLayout linOrderfood, View viewHolder, final OrderFoodBean data, String color) {
		//更多
		final String isMore = data.getMore();

		if (!"".equals(isMore)) {

			viewHolder.findViewById(R.id.ll_more_other).setVisibility(View.VISIBLE);
			((TextView) viewHolder.findViewById(R.id.tv_more_other)).setText(isMore + "");
			// An empty colour keeps the layout's default text colour.
			if (!"".equals(color)) {
				((TextView) viewHolder.findViewById(R.id.tv_more_other)).setTextColor(Color.parseColor(color));
			}
			viewHolder.findViewById(R.id.ll_more_other).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A bare item that carries only the web URL is enough for the web page to
					// open.
					TMenuGuide gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setWebURL(data.getMorelink());
					FrgHomeWork.this.startActivity(new Intent(FrgHomeWork.this.context, AtyWebViewTBS.class)
							.putExtra("itemInfo", gridViewItemInfo));
				}
			});
		} else {
			viewHolder.findViewById(R.id.ll_more_other).setVisibility(View.GONE);
			// The listener is cleared as well, so a hidden row keeps no earlier link.
			viewHolder.findViewById(R.id.ll_more_other).setOnClickListener(null);
		}

		linOrderfood.setVisibility(View.VISIBLE);
		RecyclerView recyclerView = (RecyclerView) linOrderfood.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new HorizontalSpaceDecoration(SizeUtils.dp2px(6)));
		OrderFoodAdapter rollItemAdapter = new OrderFoodAdapter(data);
		recyclerView.setAdapter(rollItemAdapter);

	}

	/**
	 * 周边天气
	 *
	 * @param itemView
	 * @param item
	 */
	private void observeWeather(View itemView, HomeFirstItem item) {
		// Each new weather value is stored on the fragment before the card is rebound from it.
		homeViewModel.getWeatherLiveData().observe(this, new Observer<WeatherResult>() {
			@Override
			public void onChanged(@Nullable WeatherResult weatherResult) {
				FrgHomeWork.this.weatherResult = weatherResult;
				FrgHomeWork.this.bindWeatherCard(itemView, item);
			}
		});
	}

	/**
	 * 工资 --- 数据绑定
	 *
	 * @param itemView
	 * @param salaryWeatherAndMore
	 */
	private void bindSalaryCard(View itemView, GetSalaryWeatherAndMore salaryWeatherAndMore) {

		GradientColorTextView todayMoney = (GradientColorTextView) itemView.findViewById(R.id.tv_today_money);
		TextView tvMsg = (GradientColorTextView) itemView.findViewById(R.id.tv_msg);
		ImageView ivState = (ImageView) itemView.findViewById(R.id.iv_hide_money);
		ImageView ivWeather = (ImageView) itemView.findViewById(R.id.iv_weather_state);

		todayMoney.setTextColor(Color.parseColor("#029D94"));
		tvMsg.setTextColor(Color.parseColor("#029D94"));

		// Both colours are set before the early returns, so they apply even when there is no data.
		if (salaryWeatherAndMore == null) return;

		if (!"1".equals(salaryWeatherAndMore.getIsOK())) {
			ToastUtils2.showShortTextToast(context, salaryWeatherAndMore.getMsg());
			return;
		}
		// When the list is null or empty, earlier texts and the weather icon stay unchanged.
		if (salaryWeatherAndMore.getList() == null || salaryWeatherAndMore.getList().size() <= 0) {
			return;
		}

		tvMsg.setText(salaryWeatherAndMore.getList().get(0).getSalaryDate() + "");
		String iconUrl = salaryWeatherAndMore.getList().get(0).getSalaryImg();
		if (iconUrl != null && !iconUrl.isEmpty()) {
			ImageLoader2.getInstance().loadContext(context,
					iconUrl, ivWeather);
			ivWeather.setVisibility(View.VISIBLE);
		}

		// eyeOpen is reloaded from the stored preference, defaulting to hidden. The one-element
		// array lets the click listener flip the state it captured.
		final boolean[] eye = {eyeOpen = (boolean) EyeStatePrefs.getValue(context, "eye", false)};

		if ("1".equals(salaryWeatherAndMore.getList().get(0).getIsShow())) {
			ivState.setVisibility(View.VISIBLE);
			ivState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (eye[0]) {
						todayMoney.setText("****");
						ivState.setImageResource(R.mipmap.close_eye);
						EyeStatePrefs.putValue(context, "eye", false);
						eyeOpen = false;
						eye[0] = eyeOpen;
					} else {
						todayMoney.setText(salaryWeatherAndMore.getList().get(0).getSalary() + "");
						// The coin dialog appears every time the amount is revealed, not only the
						// first time.
						GoldCoinDialog goldCoinDialog = new GoldCoinDialog(getContext(), 0);
						goldCoinDialog.showDialog();
						ivState.setImageResource(R.mipmap.open_eye);
						EyeStatePrefs.putValue(context, "eye", true);
						eyeOpen = true;
						eye[0] = eyeOpen;
					}
				}
			});
		} else {
			// When isShow is not "1", the salary is always shown and the eye icon stays in its
			// layout state.
			todayMoney.setText(salaryWeatherAndMore.getList().get(0).getSalary() + "");
		}

		// The first display follows the stored eye state: open shows the salary, closed shows
		// "****".
		if ("1".equals(salaryWeatherAndMore.getList().get(0).getIsShow())) {
			if (eyeOpen) {
				ivState.setImageResource(R.mipmap.open_eye);
				todayMoney.setText(salaryWeatherAndMore.getList().get(0).getSalary() + "");
			} else {
				ivState.setImageResource(R.mipmap.close_eye);
				todayMoney.setText("****");
			}

			tvMsg.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//首先查数据库
							OfflineDBHelper alarmDBHelper = new OfflineDBHelper(FrgHomeWork.this.context);
							GridViewItemInfo itemInfo = alarmDBHelper.queryMenuGuideByMenuId(salaryWeatherAndMore.getList().get(0).getMenuId() + "");
							// When the menu id has no local entry, the click does nothing.
							if (itemInfo == null) return;
							gridView.inig(itemInfo, context, 0, "");
						}
					}
			);

		}
	}

	/**
	 * 应用--ApplyBtn
	 *
	 * @param itemView
	 * @param item
	 */
	private void bindApplyIcons(final View itemView, final GetApplyIconBean item) {
		AppLog.debug("homeWorkPlace + ApplyBtn");
		MyGridView functionMenuGrid = (MyGridView) itemView.findViewById(R.id.gv_function_menu);
		ApplyIconAdapter myFuncAdapter = new ApplyIconAdapter(context, item.getList());
		functionMenuGrid.setAdapter(myFuncAdapter);

		functionMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickedView = itemView;
				// Depends on the section view carrying its HomeFirstItem as tag, which
				// renderHomePage sets right after creating it.
				HomeFirstItem data = (HomeFirstItem) itemView.getTag();
				App.getInstance().setDeviceCode(data.getSectionId());

				OfflineDBHelper alarmDBHelper = new OfflineDBHelper(context);
				// position indexes item.getList(), the same list given to the adapter, so both
				// must stay in step.
				GridViewItemInfo itemInfo = alarmDBHelper.queryMenuGuideByMenuId(item.getList().get(position).getMenuId());
				// When the menu id has no local entry, the click does nothing.
				if (itemInfo == null) return;
				// Only this path passes selectedWorkDate on. The other entries pass an empty
				// string.
				gridView.inig(itemInfo, context, 0, selectedWorkDate);
			}
		});
	}

	/**
	 * 卡片列表 --- 数据绑定
	 *
	 * @param itemView
	 * @param rollList
	 */
	private void setupCardList(View itemView, AppModuleRollBean rollList) {
		RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_card);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new HorizontalSpaceDecoration(SizeUtils.dp2px(6)));
		List<AppModuleRollItemBean> listBeans = rollList.getList();
		AppModuleRollItemBean bean = new AppModuleRollItemBean();
		bean.setIcon("");
		bean.setId("");
		bean.setMenuId("");
		// The blank entry is appended to the list held by rollList itself, not to a copy, so the
		// adapter sees one more item than the response contained.
		listBeans.add(bean);
		RollItemAdapter rollItemAdapter = new RollItemAdapter(listBeans);
		recyclerView.setAdapter(rollItemAdapter);
		// defaultShowId is 1-based. "3" scrolls to position 2, and "0" leaves the list at the
		// start. Integer.parseInt throws if the value is not a plain integer.
		if ((Integer.parseInt((rollList.getDefaultShowId())) - 1) != -1) {
			recyclerView.scrollToPosition(Integer.parseInt((rollList.getDefaultShowId())) - 1);
			((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(Integer.parseInt((rollList.getDefaultShowId())) - 1, 0);//通过LayoutManager滚动到指定位置
		}
	}

	@SuppressLint({"NewApi", "WrongConstant"})
	final void renderHomePage(HomePageResult homepageResult) {

		// All containers, the section list and the key counter are reset first, so calling this
		// again rebuilds the page instead of appending a second copy.
		bottomLayout.setVisibility(View.GONE);
		homeDataManager = null;
		contentLayout.removeAllViews();
		headerContainer.removeAllViews();
		viewBeans.clear();
		currentSection = 0;

		if (!ListUtils.isEmpty(homepageResult.getHomeFirstItems())) {

			for (HomeFirstItem item : homepageResult.getHomeFirstItems()) {
				View view = createSectionView(null, item);
				if (view != null) {
					view.setTag(item);
					// The cast requires createSectionView to return a view whose layout params are
					// already LinearLayout.LayoutParams.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
					// S9ID is a top margin in pixels. An empty value means 0, and a non-numeric
					// value makes Integer.valueOf throw.
					params.topMargin = TextUtils.isEmpty(item.getS9ID()) ? 0 : Integer.valueOf(item.getS9ID());
					int size = homepageResult.getHomeFirstItems().size();
					// currentSection counts every key handed out so far, including the extra keys
					// for types 40 and 44. The 50 px bottom margin therefore goes to the view
					// whose running count equals size - 1, which is not always the last item in
					// the list.
					if (size > 0 && currentSection == size - 1) {
						params.bottomMargin = 50;
					}

					contentLayout.addView(view);
					currentSection++;
					// currentSection is incremented before the ViewBean is built, so section keys
					// start at "1" and count every item that produced a view.
					viewBeans.add(new ViewBean(view, item.getSectionId(), currentSection + ""));
				}

				// Types 40 and 44 register headerContainer as a section with a key of its own.
				// When several such items occur, the last one's tag is the one that stays on
				// headerContainer.
				if (item.getSectionType().equals("40")) {
					currentSection++;
					viewBeans.add(new ViewBean(headerContainer, item.getSectionId(), currentSection + ""));
					headerContainer.setTag(item);

				}

				if (item.getSectionType().equals("44")) {
					currentSection++;
					viewBeans.add(new ViewBean(headerContainer, item.getSectionId(), currentSection + ""));
					headerContainer.setTag(item);
				}

			}

			// Scrolling starts at once with true, and is triggered again after 3000 ms with true
			// only when no network is available.
			if (autoScroll) {
				showItemView(true);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AppLog.debugWithTag("homeWorkPlace", "setUserVisibleHint6 ");
						AppLog.debugWithTag("homeWorkPlace", "setUserVisibleHint7 ");
						showItemView(!NetworkUtils.isAvailable(context));
					}
				}, 3000L);
			}
		}

		if (homepageResult != null) {
			if ("1".equals(homepageResult.getHasNewMsg())) {
				Intent intent = new Intent("android.push.new.messages");
				// isDestroyed needs API 17, which the NewApi suppression on this method covers.
				if (!getActivity().isDestroyed())
					getActivity().sendBroadcast(intent);
			}
		}

		if (homepageResult.getShowSite().equals("Y")) {
			loadVoiceLimit();
		}
		bindScrollListener(scrollView);

		if ("Y".equals(homepageResult.getIsShow())) {
			roundRectLayout.setVisibility(View.VISIBLE);
			AppPrefs.getMenuCode(AppContants.MenuKey.SuspendTag.toString());
			// A SuspendTag menu code containing "1" forces a fresh load. Otherwise the cached menu
			// value is used, and an empty cache also falls back to loading.
			if (AppPrefs.getMenuCode(AppContants.MenuKey.SuspendTag.toString()).contains("1")) {
				loadXuanfu();
			} else {
				if (!StringUtils2.isEmpty(AppPrefs.getMenuValue(AppContants.MenuKey.SuspendTag.toString()))) {
					String menuValue = AppPrefs.getMenuValue(AppContants.MenuKey.SuspendTag.toString());
					menuValue = CommonUtils.parseResultText(menuValue);
					final HomeXuanfuBean objNewVersion = new Gson().fromJson(menuValue, HomeXuanfuBean.class);
					if (objNewVersion != null) {
						if ("1".equals(objNewVersion.getIsOK())) {

							List<HomeXuanfuBean.ListBean> myList = objNewVersion.getList();
							// Returning here ends renderHomePage. The floating-entry block is the
							// last step, so nothing else is skipped.
							if (ListUtils.isEmpty(myList)) return;

							final HomeXuanfuBean.ListBean xuanfuItem = myList.get(0);
							if (xuanfuItem != null && !StringUtils2.isEmpty(xuanfuItem.getTitle())) {
								tvToDoThing.setText(xuanfuItem.getTitle());
								// Color.parseColor throws IllegalArgumentException on a malformed
								// colour string.
								tvToDoThing.setTextColor(Color.parseColor(xuanfuItem.getTitleColor()));
								//加载图片作为悬浮背景
								Glide.with(context)
										.asBitmap()
										.load(xuanfuItem.getIcon())
										.into(new SimpleTarget<Bitmap>() {
											@Override
											public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
												BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
												roundRectLayout.setBackground(bitmapDrawable);
											}
										});
								//跳转到对应的功能
								roundRectLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String menuId = xuanfuItem.getMenuId();
										OfflineDBHelper alarmDBHelper = new OfflineDBHelper(FrgHomeWork.this.context);
										GridViewItemInfo itemInfo = alarmDBHelper.queryMenuGuideByMenuId(menuId);
										gridView.clickStartAty(itemInfo, FrgHomeWork.this.context, 0);
									}
								});
							}
						} else {
							ToastUtils2.showShortTextToast(context, objNewVersion.getMsg());
						}
					}
				} else {
					loadXuanfu();
				}
			}
		} else {
			roundRectLayout.setVisibility(View.GONE);
		}
	}

	private int lastSelectedId = -1;

	private List<RecordUserLogBean> recordUserLogList = new ArrayList<>();

	private void bindFunctionMenu(View itemView,
			GetMyCalendarBean calendarBean) {
		LogUtils2.debug("homeWorkPlace + ApplyBtn");

		GridView gv_function_menu = (MyGridView) itemView
				.findViewById(com.zentaria.iportalandroid.R.id.gv_function_menu);
		// Uses one column per menu entry, so all icons sit in a single row.
		gv_function_menu.setNumColumns(calendarBean.getList2().size());
		gv_function_menu.setAdapter(new MenuIconAdapter(context, calendarBean.getList2()));
		gv_function_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The section id from the item's tag is stored as the device code before the menu
				// opens.
				App.getInstance().setDeviceCode(((HomeFirstItem) itemView
						.getTag()).getSectionId());
				GridViewItemInfo itemInfo = new OfflineDBHelper(
						context).queryMenuGuideByMenuId(calendarBean.getList2().get(position).getMenuId());
				// If the menu id is not found in the offline database, the tap does nothing.
				if (itemInfo != null) {
					gridView.inig(itemInfo, context, 0,
							selectedWorkDate);
				}
			}
		});

	}

	private void removeHomeItemByGroup(String groupId) {
		// Matching items are hidden rather than removed, so child indexes stay stable while
		// looping. Views without a HomeFirstItem tag are skipped.
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			View itemView = contentLayout.getChildAt(i);
			HomeFirstItem tempItem = (HomeFirstItem) itemView.getTag();
			if (tempItem == null) {
				continue;
			}
			if (tempItem.getGroupId().equals(groupId)) {
				itemView.setVisibility(View.GONE);
				// remove item
				if (homePageResult != null
						&& homePageResult.getHomeFirstItems() != null
						&& homePageResult.getHomeFirstItems().size() > 0) {
					homePageResult.getHomeFirstItems().remove(tempItem);
				}
				// The stored WorkPage menu value is emptied for each matching item.
				AppPrefs.putMenuValue(MenuKey.WorkPage.toString(), "");
			}
		}
	}

	private void bindWorkPlace(View itemView, WorkPlaceResult result) {
		// An empty work-place list hides the item instead of showing an empty section.
		if (result.getList().size() > 0) {
			addTitleItems(itemView, result.getList());
			itemView.setVisibility(View.VISIBLE);
		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	private void loadApplyIcon(final View itemView,
			final HomeFirstItem homeItem) {
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		params.put("Func", homeItem.getFuncName());
		RestCall
				.builder()
				.params(params)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						String json = CommonUtils.parseResultText(response);
						GetApplyIconBean iconBean = JSON
								.parseObject(json,
										GetApplyIconBean.class);
						if (iconBean != null) {
							// Only "1" caches the raw JSON under ApplyBtn and resets its flag to
							// false before binding. Any other value shows the server message.
							// Network failures and errors are silently ignored.
							if ("1".equals(iconBean.getIsOK())) {
								AppPrefs.putMenuValue(MenuKey.ApplyBtn
										.toString(), json);
								AppPrefs.putMenuBoolean(MenuKey.ApplyBtn
										.toString(), false);
								bindApplyIcons(itemView, iconBean);
							} else {
								ToastUtils2.showShortTextToast(context,
										iconBean.getMsg());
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
				}).build().post();
	}

	private void loadWorkPlace(final View itemView, HomeFirstItem homeItem) {
		RestCall
				.builder()
				.param("EmpNo", App.getInstance().getUserToken())
				.param("Func", homeItem.getFuncName())
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						String json = CommonUtils.parseResultText(response);
						WorkPlaceResult placeResult = JSON.parseObject(json,
								WorkPlaceResult.class);
						// "1" binds the result and "0" shows the server message. Other values,
						// failures and errors do nothing.
						if (placeResult.getIsOk().equals("1")) {
							bindWorkPlace(itemView, placeResult);
						} else if (placeResult.getIsOk().equals("0")) {
							ToastUtils2.showShortTextToast(context,
									placeResult.getMsg());
						}

					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int arg, String msg) {
						
					}

				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						
					}
				}).build().post();
	}

	//绑定生日入职的布局
	private void bindMarkDays(GetWorkPlace workPlace) {
		final ImageView img_bitrh;
		final ImageView img_join;
		TextView tv_birth, tv_join;
		final TextView tv_birth_count, tv_join_count;
		LinearLayout ly_nomal,ly_birth_now,ly_join_now;
		final ImageView img_birth_total;
		TextView tv_birth_total;
		TextView tv_birth_title;
		final ImageView img_join_total;
		TextView tv_join_total;
		TextView tv_join_title;


		LinearLayout ly_birth;
		final TextView tv_name;
		TextView tv_title;
		final ImageView img_card;
		TextView tv_content;
		final TextView tv_btn;
		if (emptyView2 != null) {
			if (workPlace.getMarkDays().size() > 0) {
				ly_birth = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_birth);
				img_card = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_card);
				tv_name = (TextView) emptyView2.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				tv_title = (TextView) emptyView2
						.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				tv_content = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_content);
				tv_btn = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_btn);
				img_bitrh = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_bitrh);
				tv_birth = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_birth);
				tv_birth_count = (TextView) emptyView2
						.findViewById(com.zentaria.iportalandroid.R.id.tv_birth_count);
				img_join = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_join);
				tv_join = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join);
				tv_join_count = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join_count);
				ly_nomal = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_nomal);
				ly_birth_now = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_birth_now);
				ly_join_now = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_join_now);
				img_birth_total = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_birth_total);
				tv_birth_total = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_birth_total);
				tv_birth_title = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_birth_title);
				img_join_total = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_join_total);
				tv_join_total = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join_total);
				tv_join_title = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join_title);
				// The first entry's isTop decides the layout. "0" shows the plain two-figure row.
				// Any other value shows the large card with the birth and join rows.
				if (workPlace.getMarkDays().get(0).getIsTop().equals("0")){
					ly_birth.setVisibility(View.GONE);
					ly_nomal.setVisibility(View.VISIBLE);
					// Only indexes 0 (birth figure) and 1 (join figure) are bound in this branch.
					// Any further entries are ignored.
					for (int i = 0;i<workPlace.getMarkDays().size();i++){
						final MarkDays markDays = workPlace.getMarkDays().get(i);
						if (i ==0){
							tv_birth_total.setText(markDays.getValue());
							tv_birth_title.setText(markDays.getTitle());
							ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), img_birth_total);
							img_birth_total.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// An empty Spare_2 means the figure has no link, so the tap
									// does nothing. Otherwise Spare_2 is opened as a web page.
									if (markDays.getSpare_2().isEmpty())
										return;
									TMenuGuide myItemInfo = new GridViewItemInfo();
									myItemInfo.setWebURL(markDays.getSpare_2());
									Intent intent = new Intent(context,
											AtyWebViewTBS.class);
									intent.putExtra("itemInfo", myItemInfo);
									startActivity(intent);
								}
							});
						}else if (i ==1){
							tv_join_total.setText(markDays.getValue());
							tv_join_title.setText(markDays.getTitle());
							ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), img_join_total);
							img_join_total.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									if (markDays.getSpare_2().isEmpty()||markDays.getSpare_2().isEmpty())
										return;
									TMenuGuide myItemInfo = new GridViewItemInfo();
									myItemInfo.setWebURL(markDays.getSpare_2());
									Intent intent = new Intent(context,
											AtyWebViewTBS.class);
									intent.putExtra("itemInfo", myItemInfo);
									startActivity(intent);
								}
							});
						}
					}

				}else	{
					ly_birth.setVisibility(View.VISIBLE);
					ly_nomal.setVisibility(View.GONE);

					tv_name.setText(workPlace.getMarkDays().get(0).getKey());
					tv_title.setText(workPlace.getMarkDays().get(0).getTitle());
					tv_content.setText(workPlace.getMarkDays().get(0).getValue());
					tv_btn.setText(workPlace.getMarkDays().get(0).getSpare_1());
					//颜色转换
					tv_btn.setTextColor(
							CommonUtils.parseColorOrDefault(workPlace.getMarkDays().get(0).getColor(),
									tv_btn.getCurrentTextColor()));
					ImageLoader2.getInstance().loadContext(context,workPlace.getMarkDays().get(0).getPicUrl(),img_card);
					// The image and figures for entry 1 go to the birth row, and those for entry 2
					// go to the join row.
					ImageLoader2.getInstance().loadContext(context,workPlace.getMarkDays().get(1).getPicUrl(),img_bitrh);
					ImageLoader2.getInstance().loadContext(context,workPlace.getMarkDays().get(2).getPicUrl(),img_join);
					//	 调整卡片的高度 (750:340)
					int realScreenWidth = screenWidth
							- CommonUtils.dpToPx(context, 20.0F);
					int height = (int) (realScreenWidth / 750.0 * 340);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_card
							.getLayoutParams();
					layoutParams.height = height;
					RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv_name
							.getLayoutParams();
					// Name margins scale with the card height so the text stays in place across
					// screen sizes. A 462px card gives 92px left and top margins.
					layout.setMargins(height / 5, height / 5,
							CommonUtils.dpToPx(context, 5.0F), 0);
					RelativeLayout.LayoutParams layout_btn = (RelativeLayout.LayoutParams) tv_btn
							.getLayoutParams();
					// The button is offset from the bottom-right corner by fractions of the card
					// height. A 462px card gives 77px right and 66px bottom.
					layout_btn.setMargins(0, 0, height / 6, height / 7);
					tv_birth.setText(workPlace.getMarkDays().get(1).getTitle());
					tv_birth_count.setText(workPlace.getMarkDays().get(1)
							.getValue());
					tv_join.setText(workPlace.getMarkDays().get(2).getTitle());
					tv_join_count.setText(workPlace.getMarkDays().get(2)
							.getValue());
					tv_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (workPlace.getMarkDays().get(0).getSpare_2().isEmpty()||workPlace.getMarkDays().get(0).getSpare_2().isEmpty())
								return;
							TMenuGuide info = new GridViewItemInfo();
							info.setWebURL(workPlace.getMarkDays().get(0).getSpare_2());
							Intent intent = new Intent(context,
									AtyWebViewTBS.class);
							intent.putExtra("itemInfo", info);
							startActivity(intent);
						}
					});
					ly_birth_now.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (workPlace.getMarkDays().get(1).getSpare_2().isEmpty()||workPlace.getMarkDays().get(1).getSpare_2().isEmpty())
								return;
							TMenuGuide info = new GridViewItemInfo();
							info.setWebURL(workPlace.getMarkDays().get(1).getSpare_2());
							Intent intent = new Intent(context,
									AtyWebViewTBS.class);
							intent.putExtra("itemInfo", info);
							startActivity(intent);
						}
					});
					ly_join_now.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (workPlace.getMarkDays().get(2).getSpare_2().isEmpty()||workPlace.getMarkDays().get(2).getSpare_2().isEmpty())
								return;
							TMenuGuide info = new GridViewItemInfo();
							info.setWebURL(workPlace.getMarkDays().get(2).getSpare_2());
							Intent intent = new Intent(context,
									AtyWebViewTBS.class);
							intent.putExtra("itemInfo", info);
							startActivity(intent);
						}
					});
				}

			} else {
				emptyView2.setVisibility(View.GONE);
			}
		}
	}

	private void loadChooseConditions(final TextView tvStart, final TextView tvEnd) {
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		// Para is sent as "parentClassId,subclassId" for the current selection. Both selected
		// indexes must be valid positions in parentClassList and its child list.
		params.put("Para", parentClassList.get(selectedParentIndex)
				.getParentClassId()
				+ ","
				+ parentClassList.get(selectedParentIndex).getList()
				.get(selectedChildIndex).getSubclassId());
		params.put("Func", "AppPocketManage-GetChooseList");
		RestCall
				.builder()
				.params(params)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String value) {
						String valueJSON = CommonUtils.parseResultText(value);
						GetChooseConditionListBean chooseConditionListBean = JSON.parseObject(
								valueJSON, GetChooseConditionListBean.class);
						if (chooseConditionListBean != null) {
							if ("1".equals(chooseConditionListBean.getIsOK())) {
								if (chooseConditionListBean.getList() != null) {
									// The returned cutoff, info and choose list are copied onto
									// the matching subclass in allSections. Then the whole of
									// allSections is saved under PocketHouseKeeperFilter, so the
									// stored filter reflects this choice.
									chooseConditionList = chooseConditionListBean.getList();
									for (int i = 0; i < allSections
											.size(); i++) {
										if (parentClassList.get(
												selectedParentIndex)
												.getParentClassId().equals(
														allSections
																.get(i)
																.getParentClassId())) {
											for (int j = 0; j < allSections
													.get(i).getList()
													.size(); j++) {
												if (parentClassList.get(
														selectedParentIndex)
														.getList()
														.get(selectedChildIndex)
														.getSubclassId()
														.equals(
																allSections
																		.get(i)
																		.getList()
																		.get(j)
																		.getSubclassId())) {
													allSections
															.get(i)
															.getList()
															.get(j)
															.setCutoff(
																	chooseConditionListBean
																			.getCutoff());
													allSections
															.get(i)
															.getList()
															.get(j)
															.setInfo(
																	chooseConditionListBean
																			.getInfo());
													allSections
															.get(i)
															.getList()
															.get(j)
															.setChooseList(
																	chooseConditionList);
													updateChooseState(tvStart, tvEnd);
													AppPrefs.putMenuValue(MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
													// This ends only the inner subclass loop. The outer
													// loop still checks the remaining sections.
													break;
												}
											}
										}
									}
								}
							} else {
								ToastUtils2.showShortTextToast(context,
										chooseConditionListBean.getMsg());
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
				}).build().post();
	}
	
	private void requestHomePage() {
		// Fills workPlaceUrl with four URL-encoded values in this order: device id, device info,
		// version name and encoded uid. The order must match the placeholders.
		String url = String.format(new UrlConstants().workPlaceUrl,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(App.getInstance())),
				URLEncoder.encode(CommonUtils.getDeviceInfo()),
				URLEncoder.encode(CommonUtils
						.getEncodedVersionName(App.getInstance())),
				URLEncoder.encode(CommonUtils.encodeText(AppPrefs
						.getUid(App.getInstance()))));
		RestCall
				.builder()
				.url(url)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject result = new JSONObject(response);
							// The payload arrives as a string inside the GetWorkPlaceResult field,
							// so it is parsed twice. A missing field raises JSONException, which
							// is only printed.
							GetWorkPlace value = JSON.parseObject(result.getString("GetWorkPlaceResult"), GetWorkPlace.class);
							if (value.getIsOk().equals("1")) {
								// The GIF dialog is shown before the mark days are bound. It does
								// not stop the binding.
								if (value.getIsShowGIF().equals("1")) {
									new FullGifDialog(context,value.getGifPicUrl(), value.getLinkType(), value.getLinkTo()).show();
								}
								bindMarkDays(value);
							} else if (value.getIsOk().equals("0")) {
								ToastUtils2.showShortTextToast(context, value.getMsg());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {
						
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						
					}
				}).build().get();
	}
	public View bannerView;

	private void setupSectionView(View headerContainer, View sectionView, WorkPlaceItem data, WorkPlaceTitleItem workPlaceTitleItem) {

		/*标题*/
		ImageView img = (ImageView) sectionView.findViewById(R.id.img_sub_title);
		TextView subTitleText = (TextView) sectionView.findViewById(R.id.tv_sub_title);
		subTitleText.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
		subTitleText.setText(workPlaceTitleItem.getTitleText());
		subTitleText.setTextColor(CommonUtils.parseColorOrDefault(workPlaceTitleItem.getTitleTextColor(), subTitleText.getCurrentTextColor()));
		subTitleText.setTextSize(CommonUtils.parseTextSize(context, workPlaceTitleItem.getTitleTextFontSize(), subTitleText.getTextSize()));
		ImageLoader2.getInstance().load(getActivity(), workPlaceTitleItem.getTitle(), img);
		// The image load is started before this check, and an empty title then hides the image.
		// getTitle() and getTitleText() must not be null, or isEmpty() throws.
		if (workPlaceTitleItem.getTitle().isEmpty()) {
			img.setVisibility(View.GONE);
		}
		if (workPlaceTitleItem.getTitleText().isEmpty()) {
			subTitleText.setVisibility(View.GONE);
		}


		GridView gridView = (MyGridView) sectionView.findViewById(R.id.gv_item);
		HorizontalScrollView horizontalScrollView = (HorizontalScrollView)sectionView.findViewById(R.id.hsv);
		LinearLayout linearLayout = (LinearLayout)sectionView.findViewById(R.id.ly_item);
		// Only "1" selects the vertical grid; any other value, including an empty string, selects
		// the horizontal strip. getIsLengthways() must not be null.
		if (workPlaceTitleItem.getIsLengthways().equals("1")){
			gridView.setVisibility(View.VISIBLE);
			horizontalScrollView.setVisibility(View.GONE);
			// lineMaxNum must parse as an integer, or Integer.valueOf throws. The same value sets
			// both the grid's column count and the adapter's column count.
			gridView.setNumColumns(Integer.valueOf(workPlaceTitleItem.getLineMaxNum()));
			// The tag on headerContainer must be a HomeFirstItem, or the cast throws.
			gridView.setAdapter(new com.zentaria.iportal.adapter.WorkPlaceAdapter(context, data.getList(), ((HomeFirstItem) headerContainer.getTag()).getSectionId(),Integer.valueOf(workPlaceTitleItem.getLineMaxNum())));
		}else {
			horizontalScrollView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			// The strip is cleared first so that binding the same section again does not add
			// duplicate cards.
			linearLayout.removeAllViews();
			for (TaskList taskList:data.getList()){
				View itemView = LayoutInflater.from(context).inflate(R.layout.home_work_place_item, linearLayout, false);
				final TextView tv = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				tv.setText(taskList.getTitle());
				// getLineCount() is only valid after layout, so the check is posted to run after
				// the view is measured. Titles that wrap past two lines are shrunk to 12sp.
				tv.post(new Runnable() {
					@Override
					public void run() {
						if (tv.getLineCount() > 2){
							tv.setTextSize(12);
						}
					}
				});
				ImageView cover = itemView.findViewById(com.zentaria.dallas_mo.R.id.iv_bg);
				ImageLoader2.getInstance().load(getActivity(), taskList.getBgPic(), cover);
				final TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
				if (!TextUtils.isEmpty(taskList.getValue())) {
					tvCount.setVisibility(View.VISIBLE);
					tvCount.setText(taskList.getValue());
				} else {
					tvCount.setVisibility(View.GONE);
				}
				RelativeLayout relativeLayout = (RelativeLayout)itemView.findViewById(demo.com.fsklibrary.R.id.rl);
				// Each horizontal card is sized so about 2.1 cards span the screen after a 35dp
				// allowance, leaving part of the next card visible. If screenWidth is 1080px and
				// dip2px gives 105px, then (1080 - 105) / 2.1 = 464 px wide, and 464 * 0.61 = 283
				// px high.
				int i = (int) ((screenWidth - CommonUtils.dip2px(context, 35.0F)) / 2.1);
				FrameLayout.LayoutParams frameLayoutParams= (FrameLayout.LayoutParams)relativeLayout.getLayoutParams();
				frameLayoutParams.width = i;
				frameLayoutParams.height = (int) (i*0.61);

				LinearLayout.LayoutParams linearLayoutParams= (LinearLayout.LayoutParams) itemView.getLayoutParams();
				// Only the last card gets a 15dp right margin. indexOf returns the first equal
				// entry, so if the last item also appears earlier in the list, it gets no margin.
				if (data.getList().indexOf(taskList) == data.getList().size() - 1 ){
					linearLayoutParams.rightMargin = CommonUtils.dip2px(context, 15.0F);
				}
				// The count view carries its TaskList and is handed to the click listener along
				// with the section views.
				tvCount.setTag(taskList);
				relativeLayout.setOnClickListener(new TaskClickListener(FrgHomeWork.this, headerContainer, sectionView, workPlaceTitleItem, tvCount));
				linearLayout.addView(itemView);
			}

		}
	}

	/**
	 * 初始化选择按钮
	 *
	 * @param chooseText      选择按钮
	 * @param chooseValueText 当前选择的值
	 */
	private void loadChooseConditions2(final TextView chooseText, final TextView chooseValueText) {
		    // The keys are string literals, which stay strongly reachable, so WeakHashMap does not
		    // drop these entries before the request is built.
		    WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", App.getInstance().getUserToken());
            // selectedParentIndex must be a valid index into parentClassList; an empty list throws
            // here.
            params.put("ParentClassId", parentClassList.get(selectedParentIndex).getParentClassId());
            params.put("Func", "AppPocketManage-GetParentChooseSp2");
		com.zentaria.iportal.net.RestCall.builder().
				params(params).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				GetChooseConditionListBean chooseBean = JSON.parseObject(CommonUtils.decodeResponse(response), GetChooseConditionListBean.class);

				if (chooseBean != null) {
					// An IsOK of "1" means success; any other value shows the server message. A
					// null bean or a null list is ignored without any message.
					if ("1".equals(chooseBean.getIsOK())) {
						if (chooseBean.getList() != null) {
							chooseConditionList = chooseBean.getList();
							// Only the first section whose ParentClassId matches the selected
							// parent gets the new info and choose list. The refresh and the save
							// happen only on a match; if nothing matches, neither runs.
							for (int i = 0; i < allSections.size(); i++) {
								if (parentClassList.get(selectedParentIndex).getParentClassId()
										.equals(allSections.get(i).getParentClassId())) {
									allSections.get(i).setInfo(chooseBean.getInfo());
									allSections.get(i).setChooseList(chooseConditionList);
									updateChooseState(chooseText, chooseValueText);
									// The whole allSections list is saved as JSON under the
									// PocketHouseKeeperFilter key, replacing the previous copy.
									AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
									return;
								}
							}
						}
					} else {
						ToastUtils2.showShortTextToast(context, chooseBean.getMsg());
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {

			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String info) {

			}
		}).createBytesCallback().post();
		}

	/**
	 * 加载管家数据
	 *
	 * @param classIds      点击的管道分类id
	 * @param optionIds     选择的选项IdS，用逗号分隔
	 * @param isAllSections 是否为全部厂区数据
	 */
	private void loadPocketValue(String classIds, String optionIds, final boolean isAllSections) {
		WeakHashMap<String, Object> postParams = new WeakHashMap<>();
		postParams.put("EmpNo", App.getInstance().getUserToken());
		postParams.put("Para1", classIds);
		postParams.put("Para2", optionIds);
		postParams.put("Func", "AppPocketManage-GetPocketValueSp2");
		com.zentaria.iportal.net.RestCall.builder().
				params(postParams).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				GetPocketValueBean pocketValueBean = JSON.parseObject(CommonUtils.decodeResponse(response), GetPocketValueBean.class);

				if (pocketValueBean != null) {
					if ("1".equals(pocketValueBean.getIsOK())) {
						if (pocketValueBean.getList() != null) {
							List<GetPocketValueBean.ListBean> valueList = pocketValueBean.getList();
							if (!isAllSections) {
								for (int i = 0; i < valueList.size(); i++) {
									// Only the currently selected child is updated in the
									// single-section case. The first value with a matching
									// SubclassId wins because of the break below.
									if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
											.getSubclassId().equals(valueList.get(i).getSubclassId())) {
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setNum(valueList.get(i).getValue());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setTitle(valueList.get(i).getTitle());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setTitleColor(valueList.get(i).getTitleColor());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setTitleIndex(valueList.get(i).getTitleIndex());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setNumColor(valueList.get(i).getValueColor());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setNumIndex(valueList.get(i).getValueIndex());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setValueHighColor(valueList.get(i).getValueHighColor());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setValueHighIndex(valueList.get(i).getValueHighIndex());
										// The cutoff time goes into the matching entries of
										// allSections, a separate list from parentClassList. Both
										// must be updated for the saved JSON to carry it.
										for (int j = 0; j < allSections.size(); j++) {
											if (parentClassList.get(selectedParentIndex).getParentClassId()
													.equals(allSections.get(j).getParentClassId())) {
												for (int k = 0; k < allSections.get(j).getList().size(); k++) {
													if (parentClassList.get(selectedParentIndex).getList()
															.get(selectedChildIndex).getSubclassId()
															.equals(allSections.get(j).getList().get(k).getSubclassId())) {
														allSections.get(j).getList().get(k)
																.setCutoff(valueList.get(i).getCutoffTime());
													}
												}
											}
										}
										break;
									}
								}
								// The grid is redrawn and allSections saved even when no value
								// matched the selected child.
								showGridPages(selectedParentIndex, false);
								AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
							} else {
								// Every returned value is compared with every child of the
								// selected parent. There is no break, so if two values share a
								// SubclassId, the later one overwrites the earlier.
								for (int i = 0; i < valueList.size(); i++) {
									for (int j = 0; j < parentClassList.get(selectedParentIndex).getList().size(); j++) {
										if (parentClassList.get(selectedParentIndex).getList().get(j).
												getSubclassId().equals(valueList.get(i).getSubclassId())) {
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setNum(valueList.get(i).getValue());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setTitle(valueList.get(i).getTitle());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setTitleColor(valueList.get(i).getTitleColor());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setTitleIndex(valueList.get(i).getTitleIndex());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setNumColor(valueList.get(i).getValueColor());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setNumIndex(valueList.get(i).getValueIndex());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setValueHighColor(valueList.get(i).getValueHighColor());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setValueHighIndex(valueList.get(i).getValueHighIndex());
											for (int k = 0; k < allSections.size(); k++) {
												if (parentClassList.get(selectedParentIndex).getParentClassId()
														.equals(allSections.get(k).getParentClassId())) {
													for (int h = 0; h < allSections.get(k).getList().size(); h++) {
														if (parentClassList.get(selectedParentIndex).getList().get(j).getSubclassId()
																.equals(allSections.get(k).getList().get(h).getSubclassId())) {
															allSections.get(k).getList().get(h)
																	.setCutoff(valueList.get(i).getCutoffTime());
														}
													}
												}
											}
										}
									}
								}
								showGridPages(selectedParentIndex, false);
								AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
							}
						}
					} else {
						ToastUtils2.showShortTextToast(context, pocketValueBean.getMsg());
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {

			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String info) {

			}
		}).createBytesCallback().post();
	}

	/**
	 * 加载工作台项目，结果交给按标题 id 注册的回调
	 *
	 * @param data 工作台标题项
	 */
	private void loadWorkPlaceItem(final WorkPlaceTitleItem data) {

			com.zentaria.iportal.net.RestCall.builder().
					param("EmpNo", App.getInstance().getUserToken()).
					param("Func", data.getFuncApi()).
					success(new SuccessCallback() {
						@Override
						public void onSuccess(String response) {
							CommonResult resultinfo = JSON.parseObject(
									CommonUtils.decodeResponse(response),
									WorkPlaceItem.class);
							// Only "1" and "0" are handled; any other IsOk value does nothing, and
							// a null IsOk throws.
							if (resultinfo.getIsOk().equals("1")) {
								// The result goes to the callback registered under this title's
								// id. If none is registered, the result is dropped.
								ValueCallback2 valueCallback = CallbackRegistry.getInstance().get(data.getId());
								if(valueCallback!=null) {
									valueCallback.onResult(resultinfo);
								}
							} else if (resultinfo.getIsOk().equals("0")) {
								ToastUtils2.showShortTextToast(context, resultinfo.getMsg());
							}
						}
					}).error(new ErrorCallback() {
				@Override
				public void onError(int code, String msg) {

				}
			}).failure(new FailureCallback() {
				@Override
				public void onFailure() {

				}
			}).createBytesCallback().post();

	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void showWorkPlaceResult(View workPlaceView, WorkPlaceResult object) {
		// getList() must not be null. An empty list hides the whole block instead of building
		// tabs.
		if(object.getList().size() > 0){
			workPlaceView.setVisibility(View.VISIBLE);
			initTabs(workPlaceView, object.getList());
		}else{
			workPlaceView.setVisibility(View.GONE);
		}

	}


	final void loadWorkPlaceSubItems(final View view, final RecyclerView recyclerView, final WorkPlaceTitleItem workPlaceTitleItem, final int position, final int secondPosition) {
		// The counter goes up when each request is sent, not when it completes, so it counts
		// requests started.
		menuCount ++;
		com.zentaria.iportal.net.RestCall.builder().
					param("EmpNo", App.getInstance().getUserToken()).
					param("Func", workPlaceTitleItem.getFuncApi()).
					success(new SuccessCallback() {
						@Override
						public void onSuccess(String response) {
							WorkPlaceItem workPlaceItem = JSON.parseObject(
									CommonUtils.decodeResponse(response),
									WorkPlaceItem.class);

							// Only "1" binds the recycler and "0" shows the message; any other
							// value leaves the view unchanged.
							if (workPlaceItem.getIsOk().equals("1")) {
								bindWorkPlaceRecycler(workPlaceItem, view, recyclerView, workPlaceTitleItem, position, secondPosition);
							} else if (workPlaceItem.getIsOk().equals("0")) {
								ToastUtils2.showShortTextToast(context, workPlaceItem.getMsg());
							}
						}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {

					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {

					}
				}).createBytesCallback().post();

	}
    private NumberRunningTextView headCount;

    private com.zentaria.iportal.manager.TodaySchedule calendarManager;
    private TypedArray typedArray;
    private boolean loadedFlag;
    private int columnCount;
    private ImageView iv_arrow;
    private ImageView netImage;
    private LinearLayout first_section_layout;
    private App app5;
    private CalendarDayAdapter[] filterArray = null;

    //签到
    private void signIn() {
        RestCall.builder()
                .url("http://lottery.service.example/APIFurnace/API/N")
                .param("AccountId", AppPrefs.getUid(context))
                .param("DeviceId", CommonUtils.getDeviceId(context))
                .param("Os", "Android")
                .param("AppVer", CommonUtils.getVersionNumberOnly(context))
                .param("Func", "Main-SignIn")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("1")) {  //签到成功
                                // After a successful sign-in the top bar stops taking clicks,
                                // which prevents a second request.
                                rlTopBar.setClickable(false);//签到过后不可重复点击
                                new SignInDialog(context).show();
                                titleText.setText(context.getResources().getString(R.string.signed_in));//已签到样式
                                titleText.setTextColor(Color.parseColor("#999999"));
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
            public void onError(int code, String msg) {
                AppPrefs.setSignIn(context, false);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setSignIn(context, false);
            }
        }).createBytesCallback().post();
    }

    //上传页面访问日志
    private void uploadPageLog(final String viewLogList) {
        // Uploading happens only when the WorkPageLog menu code contains "1".
        if (AppPrefs.getMenuCode(AppContants.MenuKey.WorkPageLog.toString()).contains("1")) {
            RestCall.builder()
                    .url(UrlConstants.homePageLogUrl)
                    .param("AccountId", App.getAccountId())
                    .param("LogType", "WorkPageLog")
                    .param("Func", "SvcLog-InsHomePageLog")
                    .body(viewLogList)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (result != null && !result.equals("")) {
                                // The WorkPageLog flag is cleared as soon as any non-empty reply
                                // arrives, before parsing, so it stays cleared even if the JSON is
                                // malformed.
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPageLog.toString(), false);
                                try {
                                    JSONObject object = new JSONObject(CommonUtils.parseResultText(result));
                                    String IsOK = object.getString("IsOK");
                                    String Msg = object.getString("Msg");
                                    if (IsOK != null && IsOK.equals("1")) {
                                        // The stored list is removed whether the server accepts or
                                        // rejects it, so a rejected batch is not sent again. It is
                                        // kept only on network error or failure.
                                        ViewListSPUtils.getInstance(context).remove("viewWorklist");
                                    } else {
                                        AppLog.error(Msg);
                                        ViewListSPUtils.getInstance(context).remove("viewWorklist");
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
            }).createBytesCallback().post();
        }
    }


    /**
     * 加载HomeWorkPlace和homeWorkPlaceNew
     */
    private void loadWorkPlace2(final View rootItemView, HomeFirstItem homeFirstItem) {

        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", homeFirstItem.getFuncName())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        AppLog.debug("homeWorkPlace" + " + " + "homeWorkPlaceNew" + " " + result);
                        WorkPlaceResult workPlaceResult = JSON.parseObject(CommonUtils.parseResultText(result), WorkPlaceResult.class);
                        if (workPlaceResult.getIsOk().equals("1")) {
                            TextView tv_refresh_time = rootItemView.findViewById(R.id.tv_refresh_time);
                            tv_refresh_time.setText(workPlaceResult.getCutOff());
                            showWorkPlaceResult(rootItemView, workPlaceResult);
                        } else if (workPlaceResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, workPlaceResult.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppLog.debug("homeWorkPlace" + " + " + "homeWorkPlaceNew" + " " + code);
                rootItemView.setVisibility(View.GONE);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.debug("homeWorkPlace" + " + " + "homeWorkPlaceNew" + " " + "onFailure");
                rootItemView.setVisibility(View.GONE);
            }
        }).createBytesCallback().post();
    }

    /**
     * 定位
     * 如果目标项在第一个可见项之前，那么直接滚动到该位置
     * 如果目标项已经显示在当前屏幕，那么让他滚动到屏幕顶端
     * 如果目标项在最后一个可见项之后，那么直接滚动到该位置，并记录到columnCount，loadedFlag标记已跳转
     */
    private void scrollToItem(RecyclerView recyclerView, int index) {
        //获得第一个可见项的索引
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        //获得最后一个可见项的索引
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        int top;
        // A target above the first visible child is reached with a plain position scroll.
        if (index < firstItem) {
            recyclerView.smoothScrollToPosition(index);//跳转到指定位置
        } else if (index <= lastItem) {
            // A target that is already on screen is found by its offset from the first visible
            // child. Scrolling by that child's top brings it to the top edge.
            int movePosition = index - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                //获得要到达位置距离顶部的距离
                top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A target below the last visible child is remembered in columnCount, and loadedFlag
            // records that the jump was requested.
            recyclerView.smoothScrollToPosition(index);
            columnCount = index;
            loadedFlag = true;
        }
    }

    private void updateLanguageConfig() {
        // The request runs only while the UpdateLanguage flag is true. Each failure path sets it
        // back to true, so the fetch is retried on the next call until a usable config arrives.
        if (!AppPrefs.getMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString())) {
            return;
        }
        final String Tag = "Net-POST-" + FrgHomeWork.class.getSimpleName() + "-";
        WeakHashMap params = new WeakHashMap<>();
        params.put("EmpNo", app5.getUserToken());
        params.put("Func", "Language-GetConfigPara");
        AppLog.infoWithTag("AKDLog", Tag + "请求参数-" + GsonUtils.toJson(params));
        RestCall.builder()
                .params(params)
                .success((response) -> {
                    String resultText = CommonUtils.parseResultText(response);
                    AppLog.infoWithTag("AKDLog", Tag + "请求结果-" + resultText);
                    GetConfigPara config = JSON.parseObject(resultText, GetConfigPara.class);
                    // A config counts as usable only if it parsed, IsOK is "1" and list2 is
                    // non-empty. Only then is the raw reply text stored and the flag cleared.
                    if (config == null || !"1".equals(config.getIsOK()) || config.getList2() == null || config.getList2().size() == 0) {
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
                    } else {
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), false);
                        AppPrefs.putMenuValue(AppContants.MenuKey.UpdateLanguage.toString(), resultText);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.errorWithTag("AKDLog", Tag + "请求失败");
                AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppLog.errorWithTag("AKDLog", Tag + "请求异常-" + code + "-" + msg);
                AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
            }
        }).createBytesCallback().post();
    }


    private void openLink(HomeSecondItem item) {
        GridViewItemInfo packageInfo = new GridViewItemInfo();
        // "W" links open a web page, using the micro-class detail screen when androidClass names
        // AtyMicroClass. "N" links open a native screen loaded by class name. Any other link type
        // does nothing.
        if (item.getNextLinkType().equals("W")) {
            Intent intent = null;
            if (item.getAndroidClass().contains("AtyMicroClass")) {
                intent = new Intent(context, AtyMicroClassDetail.class);
                intent.putExtra("COURSE_DETAIL_URL", item.getLinkUrl());
            } else {
                intent = new Intent(context, AtyWebViewTBS.class);
                packageInfo.setFlag(1);
                packageInfo.setWebURL(item.getLinkUrl());
                intent.putExtra("itemInfo", packageInfo);
            }
            startActivity(intent);
        } else if (item.getNextLinkType().equals("N")) {
            packageInfo.setMenuName(item.getTitle());
            packageInfo.setIntentExtra(item.getLinkUrl());
            Intent intent = new Intent(context, CommonUtils.loadClassByName(item.getNextAndroidClass()));
            intent.putExtra("itemInfo", packageInfo);
            if (item.getAndroidClass().contains("AtyAreaLife")) {
                // An empty current index opens position 0. Otherwise the string is parsed as an
                // integer, and only AtyAreaLife targets receive the position and company id.
                intent.putExtra("SHOW_POSITION", TextUtils.isEmpty(item.getCurrentIndex()) ? 0 : Integer.valueOf(item.getCurrentIndex()));
                intent.putExtra("FACTORY_ID", item.getCompanyId());
            }
            startActivity(intent);
        }
    }


    private void bindCalendar(View view, GetMyCalendarBean bean) {
        //按周分组，每组7天
        List<List<GetMyCalendarBean.ListBeanX>> list = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> week = new ArrayList<>();
        for (int i = 0; i < bean.getList().size(); i++) {
            week.add(bean.getList().get(i));
            // Days are grouped into full weeks of 7. A remainder of fewer than 7 days is never
            // added, so 38 days give 5 pages and the last 3 days are not shown.
            if (week.size() == 7) {
                list.add(week);
                week = new ArrayList<>();
            }
        }

        //查默认选中哪一天 (遍历数组，工作日期等于默认日期则选中)
        int[] array = new int[]{0, 0};
        // If several days match the default date, the last match wins. If none matches, the first
        // day of the first week is shown but nothing is flagged, and selectedWorkDate keeps its
        // earlier value.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                if (bean.getDefaultDate().equals(list.get(i).get(j).getWorkDate())) {
                    array[0] = i;
                    array[1] = j;
                    list.get(i).get(j).setFlag(true);
                    selectedWorkDate = list.get(i).get(j).getWorkDate();
                }
            }
        }

        //构造底下的滑动gridview
        MyGridView mGridViewSpecial = view.findViewById(R.id.gv_date);
        // This assumes at least one full week exists. With fewer than 7 days the list is empty and
        // get(0) throws.
        CalendarMessageAdapter myAdapterSpecial = new CalendarMessageAdapter(context, list.get(array[0]).get(array[1]).getList());
        myAdapterSpecial.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo packageinfo, int position) {

                // The section id is read from the calendar view's tag, so that tag must hold the
                // HomeFirstItem when a menu item is clicked.
                App.getInstance().setDeviceCode(((HomeFirstItem) view.getTag()).getSectionId());
                // The clicked calendar view is kept so later code can tell which section started
                // the action.
                clickedView = view;
                gridView.inig(packageinfo, context, position, selectedWorkDate);
            }
        });
        // The column count is the item count capped at 4. For example, 3 items give 3 columns and
        // 6 items give 4 columns, wrapping onto a second row.
        if (list.get(array[0]).get(array[1]).getList().size() <= 4) {
            mGridViewSpecial.setNumColumns(list.get(array[0]).get(array[1]).getList().size());
        } else {
            mGridViewSpecial.setNumColumns(4);
        }
        mGridViewSpecial.setAdapter(myAdapterSpecial);
        //定位前进后退按钮
        ImageView mLeft = view.findViewById(R.id.iv_previous);
        ImageView mRight = view.findViewById(R.id.iv_next);
        //构造日历数据
        ViewPager viewPager = view.findViewById(R.id.viewpager_date);
        List<View> gridViewList = new ArrayList<>();
        // There is one day adapter per week, indexed like the pages of the ViewPager, so the click
        // handler can refresh every page.
        filterArray = new CalendarDayAdapter[list.size()];
        for (int i = 0; i < list.size(); i++) {
            MyGridView cGridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewPager, false);
            cGridView.setNumColumns(7);
            //初始化gridviewAdapter
            int finalI = i;
            filterArray[finalI] = new CalendarDayAdapter(context, finalI, list.get(finalI), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int weekIndex, int dayIndex) {
                    if (list.get(weekIndex).get(dayIndex).getList().size() <= 4) {
                        mGridViewSpecial.setNumColumns(list.get(weekIndex).get(dayIndex).getList().size());
                    } else {
                        mGridViewSpecial.setNumColumns(4);
                    }
                    myAdapterSpecial.setItems(list.get(weekIndex).get(dayIndex).getList());
                    myAdapterSpecial.notifyDataSetChanged();
                    // Every day's flag is cleared before the clicked day is set, so exactly one
                    // day stays highlighted across all weeks.
                    for (int i3 = 0; i3 < list.size(); i3++) {
                        for (int j3 = 0; j3 < list.get(i3).size(); j3++) {
                            list.get(i3).get(j3).setFlag(false);
                        }
                    }
                    list.get(weekIndex).get(dayIndex).setFlag(true);
                    // All week adapters are refreshed, not just the clicked one, so a highlight
                    // left on another page disappears as well.
                    for (int i2 = 0; i2 < filterArray.length; i2++) {
                        filterArray[i2].setItems(list.get(i2));
                        filterArray[i2].notifyDataSetChanged();
                    }
                    selectedWorkDate = list.get(weekIndex).get(dayIndex).getWorkDate();
                    // The chosen date is handed to both schedule consumers only when they have
                    // been set. Either may be null here.
                    lastSelectedDate = selectedWorkDate;
                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }

                }
            });
            cGridView.setAdapter(filterArray[finalI]);
            gridViewList.add(cGridView);
        }

        //初始化ViewPager
        viewPager.setAdapter(new ViewPagerAdapter(gridViewList));
        // The pager opens on the week that contains the default date.
        viewPager.setCurrentItem(array[0]);

        //按钮监听事件
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                // The previous button never goes below the first page.
                if (current > 0) {
                    current--;
                    viewPager.setCurrentItem(current);
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                // The next button stops at page index 4, so at most five pages can be reached with
                // it. The cap does not depend on list.size().
                if (current < 4) {
                    current++;
                    viewPager.setCurrentItem(current);
                }
            }
        });
    }
    private LinearLayout rootLayout;

    /**
     * Which level is selected depends only on cutoffView. Non-null means a subclass is selected,
     * and its info and cutoff are shown. Null means only a parent class is selected. Both branches
     * rebuild the check flags in chooseConditionList for selectedParentIndex and
     * selectedChildIndex. Both indices must be valid in parentClassList, or the lookups throw.
     */
    private void updateChooseState(TextView infoView, TextView cutoffView) {
        if (cutoffView != null) {
            for (int i = 0; i < allSections.size(); i++) {
                //上面的titile和从接口返回的cutoff和info
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(allSections.get(i).getParentClassId())) {
                    for (int y = 0; y < allSections.get(i).getList().size(); y++) {
                        if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId().
                                equals(allSections.get(i).getList().get(y).getSubclassId())) {
                            if (infoView != null) {
                                infoView.setText(allSections.get(i).getList().get(y).getInfo());
                            }
                            if (cutoffView != null) {
                                cutoffView.setText(allSections.get(i).getList().get(y).getCutoff());
                            }
                            break;
                        }
                    }
                    // This stops at the first section whose parent id matches, whether or not one
                    // of its subclasses matched. Later sections with the same parent id are never
                    // read.
                    break;
                }
            }
            //重置过滤条件
            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int y = 0; y < chooseConditionList.get(i).getList().size(); y++) {
                    chooseConditionList.get(i).getList().get(y).setChick(false);
                }
            }
            for (int i = 0; i < savedClassList.size(); i++) {
                //loop保存的班级找到选中的班级
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i).getParentClassId())) {
                    for (int y = 0; y < savedClassList.get(i).getList().size(); y++) {
                        if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId().
                                equals(savedClassList.get(i).getList().get(y).getSubclassId())) {
                            List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> chooseBeanList = savedClassList.get(i).getList().get(y).getChooseBeanList();
                            // An empty saved list means this subclass has no stored choices yet.
                            // Its defaults then come from each option group's required value.
                            if (chooseBeanList.size() != 0) {
                                //有选中班级的过滤条件
                                for (int m = 0; m < chooseConditionList.size(); m++) {
                                    for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                        for (int z = 0; z < chooseBeanList.size(); z++) {
                                            // A saved choice is an (id, code) pair. The id must
                                            // equal the parent option id and the code must equal
                                            // the suboption id. Pairs that match no current option
                                            // are ignored.
                                            if (chooseConditionList.get(m).getParentOptionId().equals(chooseBeanList.get(z).getId())) {
                                                if (chooseConditionList.get(m).getList().get(n).getSuboptionId().equals(chooseBeanList.get(z).getCode())) {
                                                    chooseConditionList.get(m).getList().get(n).setChick(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                //用必选值作为选中班级的默认过滤条件并保存
                                for (int m = 0; m < chooseConditionList.size(); m++) {
                                    if (!"".equals(chooseConditionList.get(m).getRequiredValue())) {
                                        // requiredValue holds comma-separated suboption ids. For
                                        // example, "2,5" checks the suboptions whose ids are "2"
                                        // and "5". An empty string means the group has no default.
                                        String[] requiredArray = chooseConditionList.get(m).getRequiredValue().split(",");
                                        for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                            for (int z = 0; z < requiredArray.length; z++) {
                                                if (requiredArray[z].
                                                        equals(chooseConditionList.get(m).getList().get(n).getSuboptionId())) {
                                                    chooseConditionList.get(m).getList().get(n).setChick(true);
                                                }
                                            }
                                        }
                                    }
                                }

                                List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> list = new ArrayList<>();
                                for (int m = 0; m < chooseConditionList.size(); m++) {
                                    for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                        if (chooseConditionList.get(m).getList().get(n).isChick()) {
                                            list.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(m).getParentOptionId(),
                                                    chooseConditionList.get(m).getList().get(n).getSuboptionId()));
                                        }
                                    }
                                }
                                // The defaults are written back to the cache entry, so on later
                                // visits the stored choices are used instead of the required
                                // values. If nothing was checked, the stored list stays empty and
                                // the defaults are applied again next time.
                                savedClassList.get(i).getList().get(y).setChooseBeanList(list);
                                // The whole savedClassList is serialized, not just the changed
                                // entry, so the stored JSON always mirrors the full in-memory
                                // cache.
                                String jsonString = JSON.toJSON(savedClassList).toString();
                                AppPrefs.setAccountChoosePocket(context, jsonString);
                            }
                        }
                    }
                }
            }
        } else {
            // At parent level only the section's own info is shown, and no cutoff is set.
            for (int i = 0; i < allSections.size(); i++) {
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(allSections.get(i).getParentClassId())) {
                    if (infoView != null) {
                        infoView.setText(allSections.get(i).getInfo());
                    }
                    break;
                }
            }

            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int y = 0; y < chooseConditionList.get(i).getList().size(); y++) {
                    chooseConditionList.get(i).getList().get(y).setChick(false);
                }
            }

            for (int i = 0; i < savedClassList.size(); i++) {
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i).getParentClassId())) {
                    // At parent level the choices are kept on the parent entry itself, separate
                    // from the per-subclass lists used in the other branch.
                    List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> chooseBeanList = savedClassList.get(i).getChooseBeanList();
                    if (chooseBeanList.size() != 0) {
                        for (int m = 0; m < chooseConditionList.size(); m++) {
                            for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                for (int z = 0; z < chooseBeanList.size(); z++) {
                                    if (chooseConditionList.get(m).getParentOptionId().equals(chooseBeanList.get(z).getId())) {
                                        if (chooseConditionList.get(m).getList().get(n).getSuboptionId().equals(chooseBeanList.get(z).getCode())) {
                                            chooseConditionList.get(m).getList().get(n).setChick(true);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        for (int m = 0; m < chooseConditionList.size(); m++) {
                            if (!"".equals(chooseConditionList.get(m).getRequiredValue())) {
                                String[] requiredArray = chooseConditionList.get(m).getRequiredValue().split(",");
                                for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                    for (int z = 0; z < requiredArray.length; z++) {
                                        if (requiredArray[z].
                                                equals(chooseConditionList.get(m).getList().get(n).getSuboptionId())) {
                                            chooseConditionList.get(m).getList().get(n).setChick(true);
                                        }
                                    }
                                }
                            }
                        }

                        List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> list = new ArrayList<>();
                        for (int m = 0; m < chooseConditionList.size(); m++) {
                            for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                if (chooseConditionList.get(m).getList().get(n).isChick()) {
                                    list.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(m).getParentOptionId(),
                                            chooseConditionList.get(m).getList().get(n).getSuboptionId()));
                                }
                            }
                        }
                        savedClassList.get(i).setChooseBeanList(list);
                        String jsonString = JSON.toJSON(savedClassList).toString();
                        AppPrefs.setAccountChoosePocket(context, jsonString);
                    }
                }
            }
        }
        // A new adapter is set on every call so the list redraws with the flags just rebuilt.
        filterAdapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
        homeWorkList.setAdapter(filterAdapter);
    }


    /**
     * position indexes classRoomList. It must still refer to the same course when the response
     * arrives, because the result is written back by that index.
     */
    private void submitCourseApply(final int position, String schedule) {
        RestCall.builder()
                .addParam("Func", "Train-setCourseApply")
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("AccountId", AppPrefs.getUid(getContext()))
                .addParam("AppId", "1")
                .addParam("SchId", schedule)
                .addParam("PhaseNo", "")
                .addParam("PackageNo", "")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply text is parsed as a MicroDialogBean, and only the CommonResult
                        // fields isOk and msg are read.
                        CommonResult microDialogBean = JSON.parseObject(CommonUtils.parseResultText(response), MicroDialogBean.class);
                        // isOk "1" means the application went through. The row's click status
                        // becomes "N", its enroll status becomes the registered label, and the
                        // server message is shown.
                        if (TextUtils.equals(microDialogBean.getIsOk(), "1")) {
                            classRoomList.get(position).setClickStatus("N");
                            classRoomList.get(position).setEnrollStatus(context.getResources().getString(R.string.registered));
                            classRoomAdapter.setClasses(classRoomList);
                            classRoomAdapter.notifyDataSetChanged();
                            ToastUtils2.showTextToast(context, microDialogBean.getMsg(), 1);
                        } else if (TextUtils.equals(microDialogBean.getIsOk(), "5")) {
                            LogoutDialog logoutDialog = LogoutDialog.getInstance(context, microDialogBean.getMsg());
                            logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            logoutDialog.show();
                        } else {
                            ToastUtils2.showTextToast(context, microDialogBean.getMsg(), 1);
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
                .build()
                .request();
    }

    private NumberRunningTextView numberRunningTextView;
    private LinearLayout itemLayout;
    private ImageView backgroundImage;
    private MonthCalendarPopup2 popupWindow = null;

    /**
     * Builds the week-paged calendar card inside response: day pager, message grid for the
     * selected day and the month popup. Pages must hold at least one full week, since the code
     * below reads Pages.get(0) when no day matches.
     */
    private void renderCalendar(View response, GetMyCalendarBean bean, HomeFirstItem firstItem){
        contentView2 = response;
        // Split the days into pages of one week each
        List<List<GetMyCalendarBean.ListBeanX>> Pages = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> datePageList = new ArrayList<>();
        // Only full weeks become pages; a trailing group of fewer than 7 days is never added. For
        // example, 17 days give 2 pages and the last 3 days are not paged.
        for (int i = 0; i < bean.getList().size(); i++) {
            datePageList.add(bean.getList().get(i));
            if(datePageList.size() == 7){
                Pages.add(datePageList);
                datePageList = new ArrayList<>();
            }
        }
        // Stays at {0,0} when no day matches selectedWorkDate, so the first day of the first week
        // is shown.
        int[] flagPosition = {0,0};
        for (int i = 0; i < Pages.size(); i++) {
            for (int j = 0; j < Pages.get(i).size(); j++) {
                // Until the user has tapped a day (lastSelectedDate empty), the server's default
                // date overrides any earlier selection.
                if (TextUtils.isEmpty(selectedWorkDate) || (!TextUtils.isEmpty(selectedWorkDate) && TextUtils.isEmpty(lastSelectedDate))){
                    selectedWorkDate = bean.getDefaultDate();
                }
                if(selectedWorkDate.equals(Pages.get(i).get(j).getWorkDate())){
                    flagPosition[0] = i;
                    flagPosition[1] = j;
                    Pages.get(i).get(j).setFlag(true);
                }else {
                    Pages.get(i).get(j).setFlag(false);
                }
            }
        }

        dateGridView = (MyGridView) response.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context, Pages.get(flagPosition[0]).get(flagPosition[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo gridViewItemInfo, int position) {
                // The device code is set from response's tag before the item opens, so that tag
                // must be a HomeFirstItem.
                App.getInstance().setDeviceCode(((HomeFirstItem) response.getTag()).getSectionId());
                clickedView = response;
                gridView.inig(gridViewItemInfo, context, position, selectedWorkDate);
            }
        });
        // At most 4 columns; fewer messages use one column each, so 3 messages give 3 columns.
        if (Pages.get(flagPosition[0]).get(flagPosition[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(Pages.get(flagPosition[0]).get(flagPosition[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);
        ImageView previousArrow = (ImageView) response.findViewById(R.id.iv_previous);
        ImageView nextArrow = (ImageView) response.findViewById(R.id.iv_next);
        final ViewPager viewPager = (ViewPager) response.findViewById(R.id.viewpager_date);
        List<View> dateViewList = new ArrayList<>();
        adapters = new CalendarDayAdapter[Pages.size()];
        for (int i = 0; i < Pages.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.gridview, viewPager, false);
            MyGridView pageGridView = (MyGridView) view;
            pageGridView.setNumColumns(7);
            // The page index i is passed in and comes back as row in onDayClick; col is the day
            // within that week.
            adapters[i] = new CalendarDayAdapter(context, i, Pages.get(i), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int row, int col) {
                    if (Pages.get(row).get(col).getList().size() <= 4) {
                        dateGridView.setNumColumns(Pages.get(row).get(col).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }
                    dateAdapter.setItems(Pages.get(row).get(col).getList());
                    dateAdapter.notifyDataSetChanged();
                    // Every flag is cleared first so exactly one day in all pages stays selected,
                    // even if the old one sits on another week.
                    for(int i=0; i<Pages.size(); i++){
                        for(int j=0; j<Pages.get(i).size(); j++){
                            Pages.get(i).get(j).setFlag(false);
                        }
                    }
                    Pages.get(row).get(col).setFlag(true);
                    // All pages are refreshed, not just row, because the previously flagged day
                    // may be on a different page.
                    for (int i=0; i<adapters.length; i++) {
                        adapters[i].setItems(Pages.get(i));
                        adapters[i].notifyDataSetChanged();
                    }
                    selectedWorkDate = Pages.get(row).get(col).getWorkDate();
                    // Recording the tap makes a later renderCalendar keep this date instead of the
                    // default one.
                    lastSelectedDate = selectedWorkDate;
                    if(calendarCallback != null){
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if(calendarManager != null){
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                }
            });
            pageGridView.setAdapter(adapters[i]);
            dateViewList.add(pageGridView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(dateViewList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(flagPosition[0]);
        previousArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = viewPager.getCurrentItem();
                if(item > 0){
                    viewPager.setCurrentItem(item - 1);
                }
            }
        });
        // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
        previousArrow.setVisibility(View.INVISIBLE);
        nextArrow.setImageResource(R.drawable.arrow_orange_down);
        nextArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow = new MonthCalendarPopup2(getActivity(), Pages, dateGridView, dateAdapter, viewPager, FrgHomeWork.this, adapters, datetypeColorText, currentMonth);
                popupWindow.setClippingEnabled(false);
                // Measuring with 0,0 (UNSPECIFIED) gives the popup's natural height before it is
                // shown.
                popupWindow.getContentView().measure(0,0);
                int[] position = new int[2];
                ShadowLayout shadowLayout = (ShadowLayout) response.findViewById(R.id.sl);
                shadowLayout.getLocationOnScreen(position);
                // Scroll by how far the card top plus 200 px plus the popup height passes the
                // screen bottom. With the card at 1500, a 600 px popup and a 1920 px screen, it
                // scrolls by 380.
                if(position[1]+200+popupWindow.getContentView().getMeasuredHeight() - DensityUtils.getScreenHeight(getActivity()) > 0){
                    scrollView.smoothScrollBy(0, position[1]+200+popupWindow.getContentView().getMeasuredHeight() - DensityUtils.getScreenHeight(getActivity()));
                    // Poll until the scroll has stopped, then show the popup
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The scroll counts as finished when two reads 20 ms apart are equal;
                            // the baseline starts at 0.
                            int scrollY = 0;
                            boolean stop = false;
                            while(!stop){
                                try {
                                    int y = scrollView.getScrollY();
                                    if(y == scrollY){
                                        // The popup is shown through runOnUiThread because this
                                        // loop runs on a background thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                            }
                                        });
                                        stop = true;
                                    }
                                    scrollY = y;
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }).start();
                }else{
                    PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                }
                // When only one week was delivered, opening the popup also requests the current
                // month's calendar.
                if(Pages.size() == 1){
                    homeViewModel.loadWorkCalendar(false, firstItem.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),"2", firstItem.getFuncName());
                }
            }
        });
    }
//屏幕高

	private ImageView screenImage;

	// 构建大类标签栏和筛选弹窗
	private void initTabLayout(final View view) {
		// Without a class list no tabs or dialog are built.
		if (parentClassList == null) {
			return;
		}
		LinearLayout titleLayout = view.findViewById(R.id.ly_title);
		titleLayout.removeAllViews();
		View v;
		final List<View> list = new ArrayList<>();
		for (int i = 0; i < parentClassList.size(); i++) {
			v = LayoutInflater.from(context).inflate(R.layout.view_manpower_item, (ViewGroup) contentView3, false);
			list.add(v);
			final TextView tvTitle = (TextView) v.findViewById(com.zentaria.dallas_mo.R.id.tv_title);//标题
			final View vTitle = v.findViewById(R.id.v_title);//横线
			tvTitle.setText(parentClassList.get(i).getParentClassName());
			if (i == selectedParentIndex) {
				tvTitle.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				vTitle.setVisibility(View.VISIBLE);
			}

			LinearLayout ly = (LinearLayout) v.findViewById(R.id.ly);
			// Four tabs share the width left after 30dp of margin. For example, 1080 px minus 90
			// px (30dp at 3x density) gives 990, and 990 / 4 = 247 px per tab after integer
			// division.
			int tempWidth = (screenWidth - ResourceUtils.dpToPxFromApp(30)) / 4;
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) ly.getLayoutParams();
			lps.width = tempWidth;
			// The anonymous listener needs a final copy of the loop index.
			final int a = i;
			ly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Switching tabs resets the page counter and the child index. The first child
					// of the new class is therefore the one used.
					calendarPageOne = 0;
					selectedParentIndex = a;
					selectedChildIndex = 0;

					// The filter icon is shown only when the selected class reports isChoice "1".
					if ("1".equals(parentClassList.get(selectedParentIndex).getIsChoice())) {
						screenImage.setVisibility(View.VISIBLE);
					} else {
						screenImage.setVisibility(View.GONE);
					}

					// Every tab is greyed first, then only the tapped one is highlighted. This
					// keeps exactly one tab marked.
					for (int i = 0; i < list.size(); i++) {
						View tabView = list.get(i);
						TextView tvTitle = (TextView) tabView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);//标题
						View vTitle = tabView.findViewById(R.id.v_title);//横线

						tvTitle.setTextColor(Color.parseColor("#808080"));
						vTitle.setVisibility(View.INVISIBLE);
					}
					View selectedView = list.get(selectedParentIndex);
					TextView selectedTitle = (TextView) selectedView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);//标题
					View selectedLine = selectedView.findViewById(R.id.v_title);//横线

					selectedTitle.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
					selectedLine.setVisibility(View.VISIBLE);

					// Only the first saved entry with the selected parent id is used, because of
					// the break below.
					for (int i1 = 0; i1 < savedClassList.size(); i1++) {
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {

							classBuffer.delete(0, classBuffer.length());
							for (int i2 = 0; i2 < savedClassList.get(i1).getChooseBeanList().size(); i2++) {

								classBuffer.append(savedClassList.get(i1).getParentClassId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getCode()).append(";");

							}
							// With no saved choices the class part still becomes "parentId;". The
							// trim above then yields the bare id, and substring never sees a
							// length of -1.
							if (classBuffer.length() == 0) {
								classBuffer.append(savedClassList.get(i1).getParentClassId()).append(";");
							}

							paramBuffer.delete(0, paramBuffer.length());
							for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
								for (int i3 = 0; i3 < savedClassList.get(i1).getList().get(i2).getChooseBeanList().size(); i3++) {
									paramBuffer.append(savedClassList.get(i1).getList().get(i2).getSubclassId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getCode()).append(";");
								}
							}
							if (paramBuffer.length() != 0) {
								// classBuffer always ends in ";" here, so dropping the last
								// character leaves a list separated by ";". For example
								// "7,3,A;7,4,B;" becomes "7,3,A;7,4,B". The same trimming applies
								// to paramBuffer.
								loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
							} else {
								loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), "", true);
							}
							break;
						}
					}
				}
			});
			titleLayout.addView(v);
		}

		ImageView iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
		screenImage = (ImageView) view.findViewById(R.id.iv_screen);
		// Edit visibility follows the first class only. With an empty list the icon keeps its
		// layout default.
		if (parentClassList.size() != 0) {
			if ("1".equals(parentClassList.get(0).getIsEdit())) {//是否可以编辑
				iv_edit.setVisibility(View.VISIBLE);
			} else {
				iv_edit.setVisibility(View.GONE);
			}
		}

		// Saved filters are restored and requested only on the first call. selectedParentIndex
		// must be a valid index into a non-empty parentClassList at that point.
		if (firstLoad) {
			if ("1".equals(parentClassList.get(selectedParentIndex).getIsChoice())) {//是否可以筛选
				screenImage.setVisibility(View.VISIBLE);
			} else {
				screenImage.setVisibility(View.GONE);
			}
			if (savedClassList != null && savedClassList.size() > 0) {
				for (int i1 = 0; i1 < savedClassList.size(); i1++) {
					if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {
						classBuffer.delete(0, classBuffer.length());
						for (int i2 = 0; i2 < savedClassList.get(i1).getChooseBeanList().size(); i2++) {
							classBuffer.append(savedClassList.get(i1).getParentClassId()).append(",").
									append(savedClassList.get(i1).getChooseBeanList().get(i2).getId()).append(",").
									append(savedClassList.get(i1).getChooseBeanList().get(i2).getCode()).append(";");
						}
						if (classBuffer.length() == 0) {
							classBuffer.append(savedClassList.get(i1).getParentClassId()).append(";");
						}

						paramBuffer.delete(0, paramBuffer.length());
						for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
							for (int i3 = 0; i3 < savedClassList.get(i1).getList().get(i2).getChooseBeanList().size(); i3++) {
								paramBuffer.append(savedClassList.get(i1).getList().get(i2).getSubclassId()).append(",").
										append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getId()).append(",").
										append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getCode()).append(";");
							}
						}
						if (paramBuffer.length() != 0) {
							loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
						} else {
							loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), "", true);
						}
						break;
					}
				}
			}
			firstLoad = false;
		}
		//筛选
		View sideslipView = getLayoutInflater().inflate(R.layout.view_sideslip_manpower_production, null);
		TextView determineText = (TextView) sideslipView.findViewById(R.id.tv_determine);//确定
		infoText = (TextView) sideslipView.findViewById(R.id.tv_Info);
		cutoffText = (TextView) sideslipView.findViewById(R.id.tv_Cutoff);
		ImageView imageCancle = (ImageView) sideslipView.findViewById(R.id.iv_cancle);//关闭
		homeWorkList = (ListView) sideslipView.findViewById(R.id.lv_sideslip);
		filterAdapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
		homeWorkList.setAdapter(filterAdapter);
		chooseDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
		chooseDialog.setContentView(sideslipView, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 3 * 2));
		Window window = chooseDialog.getWindow();
		window.setWindowAnimations(com.example.iddfacelibrary.R.style.DialogAnimation); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = screenHeight;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = screenHeight / 3 * 2;
		chooseDialog.onWindowAttributesChanged(lp);
		// Touching outside does not close the dialog. Only the close icon or confirm does.
		chooseDialog.setCanceledOnTouchOutside(false);

		iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, AtyHumanResourcesModularAdjustment.class);
			    startActivity(intent);
			}
		});
		screenImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (int i1 = 0; i1 < allSections.size(); i1++) {
				if (parentClassList.get(selectedParentIndex).getParentClassId().equals(allSections.get(i1).getParentClassId())) {
							// When conditions for this class are already held in allSections, they
							// are reused. Otherwise they are loaded. Either way the dialog opens
							// in mode 1 with the cutoff text cleared.
							if (allSections == null || allSections.size() == 0 || allSections.get(i1).getChooseList() == null || allSections.get(i1).getChooseList().size() == 0) {
								choiceMode = 1;
								cutoffText.setText("");
								loadChooseConditions2(infoText, null);
							} else {
								chooseConditionList = allSections.get(i1).getChooseList();
								choiceMode = 1;
								cutoffText.setText("");
								updateChooseState(infoText, null);
							}
						}
		        }
				chooseDialog.show();
			}
		});

		imageCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseDialog.cancel();
			}
		});  //关闭筛选窗口

		determineText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both buffers are cleared before being rebuilt, so the request carries only the
				// choices confirmed now.
				confirmed = true;
				calendarPageOne++;
				changed = true;
				chooseDialog.cancel();
				paramBuffer.delete(0, paramBuffer.length());
				classBuffer.delete(0, classBuffer.length());
				List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> childList = new ArrayList<>();
				List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> parentList = new ArrayList<>();

				// Mode 1 takes the class part from the ticked dialog options and the subclass part
				// from the saved list. Mode 2 does the reverse.
				if (choiceMode == 1) {
					changed = true;

					for (int i1 = 0; i1 < savedClassList.size(); i1++) {//循环大分类

						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {
							for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
								for (int i3 = 0; i3 < savedClassList.get(i1).getList().get(i2).getChooseBeanList().size(); i3++) {
									// Every saved entry is written with the subclass id of the
									// currently selected child, not with its own id.
									paramBuffer.append(parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getCode()).append(";");
								}
							}
						}
					}

					for (int i1 = 0; i1 < chooseConditionList.size(); i1++) {//循环大类

						for (int i2 = 0; i2 < chooseConditionList.get(i1).getList().size(); i2++) {//循环小类
							if (chooseConditionList.get(i1).getList().get(i2).isChick()) {
								classBuffer.append(parentClassList.get(selectedParentIndex).getParentClassId()).append(",").
										append(chooseConditionList.get(i1).getParentOptionId()).append(",").
										append(chooseConditionList.get(i1).getList().get(i2).getSuboptionId()).append(";");

								parentList.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(i1).getParentOptionId(), chooseConditionList.get(i1).getList().get(i2).getSuboptionId()));
							}
						}
					}

				} else {
					changed = true;

					for (int i1 = 0; i1 < chooseConditionList.size(); i1++) {//循环大类

						for (int i2 = 0; i2 < chooseConditionList.get(i1).getList().size(); i2++) {//循环小类
							if (chooseConditionList.get(i1).getList().get(i2).isChick()) {
								paramBuffer.append(parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId()).append(",").
										append(chooseConditionList.get(i1).getParentOptionId()).append(",").
										append(chooseConditionList.get(i1).getList().get(i2).getSuboptionId()).append(";");
								childList.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(i1).getParentOptionId(), chooseConditionList.get(i1).getList().get(i2).getSuboptionId()));
							}
						}
					}

					for (int i1 = 0; i1 < savedClassList.size(); i1++) {//循环大分类
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {
							for (int i2 = 0; i2 < savedClassList.get(i1).getChooseBeanList().size(); i2++) {
								classBuffer.append(parentClassList.get(selectedParentIndex).getParentClassId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getCode()).append(";");
							}
						}
					}

				}

				// An empty selection still needs a trailing character to trim. Mode 1 appends ";"
				// so the trimmed string is "". Mode 2 appends "subId,null;null;", which is trimmed
				// to "subId,null;null", and records a matching ("null", "null") entry.
				if (paramBuffer.length() == 0) {
					if (choiceMode == 1) {
						paramBuffer.append(";");
					} else if (choiceMode == 2) {
						paramBuffer.append(parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId()).append(",").
								append("null").append(";").
								append("null").append(";");
						childList.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean("null", "null"));
					}
				}
				if (classBuffer.length() == 0) {
					classBuffer.append(parentClassList.get(selectedParentIndex).getParentClassId()).append(";");
				}

				// The last argument is true for mode 1 and false for mode 2. Any other mode value
				// sends no request.
				if (choiceMode == 1) {
					changed = true;
					loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
				} else if (choiceMode == 2) {
					changed = true;
					loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), false);
				}


				// Only the entry whose parent id matches the selected class is replaced. The whole
				// saved list is then written to AppPrefs as JSON, so the next load can restore it.
				if (choiceMode == 1) {
					for (int i = 0; i < savedClassList.size(); i++) {
						//如果当前分类id值等于保存的分类id值
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i).getParentClassId())) {
							savedClassList.get(i).setChooseBeanList(parentList);
							AppPrefs.setAccountChoosePocket(context, JSON.toJSON(savedClassList).toString());
						}
					}
				} else {
					changed = true;
					for (int i1 = 0; i1 < savedClassList.size(); i1++) {
						//如果当前分类id值等于保存的分类id值
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {//对比大类
							for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
								// Mode 2 stores choices on the one saved subclass that matches the
								// selected child index.
								if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId().equals(savedClassList.get(i1).getList().get(i2).getSubclassId())) {//对比小类
									savedClassList.get(i1).getList().get(i2).setChooseBeanList(childList);
									AppPrefs.setAccountChoosePocket(context, JSON.toJSON(savedClassList).toString());
								}
							}
						}
					}

				}

			}
		});

		bannerPager = view.findViewById(com.zentaria.dallas_mo.R.id.viewpager);
		dotLayout = view.findViewById(R.id.ll_dot);
		inflater = LayoutInflater.from(context);
		showGridPages(0, true);
	}

    private ImageView sortIcon;
    private ImageView checkIcon;
    private MyPtrClassicFrameLayout refreshLayout;
    private RelativeLayout rlBottomBar;
    private LinearLayout topMenuLayout;
    private ImageView iconView;
    private int pageNum = 1;

    private void restoreViewWorklist() {
        String viewList = ViewListSPUtils.getInstance(context).getString("viewWorklist");
        if (viewList != null && !viewList.equals("")) {
            // Drops the first character and wraps the rest in brackets, so a stored ",{..},{..}"
            // becomes "[{..},{..}]". A null or empty value skips the upload.
            String newViewList = "[" + viewList.substring(1) + "]";
            uploadPageLog(newViewList);
        }
    }

    private void setupCalendar(View contentView, GetMyCalendarBean getMyCalendarBean, HomeFirstItem homeFirstItem) {
        contentView2 = contentView;
        // 初始化列表（按周分组）
        List<List<GetMyCalendarBean.ListBeanX>> data = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> listBeanXES = new ArrayList<>();
        // Splits the days into weeks of 7. A trailing group shorter than 7 is never added, so 17
        // entries give 2 weeks and the last 3 are dropped. At least 7 entries are needed, because
        // data.get(selected[0]) below expects one full week.
        for (int i = 0; i < getMyCalendarBean.getList().size(); i++) {
            listBeanXES.add(getMyCalendarBean.getList().get(i));
            if (listBeanXES.size() == 7) {
                data.add(listBeanXES);
                listBeanXES = new ArrayList<>();
            }
        }
        int[] selected = {0, 0};
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                // If no day matches the default date, selected stays {0, 0} and the first day's
                // items are shown. In that case selectedWorkDate keeps its previous value.
                if (getMyCalendarBean.getDefaultDate().equals(data.get(i).get(j).getWorkDate())) {
                    selected[0] = i;
                    selected[1] = j;
                    data.get(i).get(j).setFlag(true);
                    selectedWorkDate = data.get(i).get(j).getWorkDate();
                } else {
                    data.get(i).get(j).setFlag(false);
                }
            }
        }

        dateGridView = contentView.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context, data.get(selected[0]).get(selected[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo gridViewItemInfo, int position) {
                // Relies on contentView's tag being the HomeFirstItem for this section; a
                // different tag type would throw ClassCastException.
                App.getInstance().setDeviceCode(((HomeFirstItem) contentView.getTag()).getSectionId());
                clickedView = contentView;
                gridView.inig(gridViewItemInfo, context, position, selectedWorkDate);
            }
        });
        // Uses one column per item up to 4, so 3 items fill one row of 3, and 9 items wrap onto
        // rows of 4.
        if (data.get(selected[0]).get(selected[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(data.get(selected[0]).get(selected[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);

        // 左右箭头
        ImageView arrow_left = contentView.findViewById(R.id.iv_previous);
        ImageView arrow_right = contentView.findViewById(R.id.iv_next);

        // 日历滑动
        ViewPager viewPager = contentView.findViewById(R.id.viewpager_date);
        // 日历绑定数据
        List<View> gridViews = new ArrayList<>();
        // 适配日历数据
        adapters = new CalendarDayAdapter[data.size()];

        for (int i = 0; i < data.size(); i++) {
            GridView gridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewPager, false);
            gridView.setNumColumns(7);
            adapters[i] = new CalendarDayAdapter(context, i, data.get(i), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int row, int column) {

                    if (data.get(row).get(column).getList().size() <= 4) {
                        dateGridView.setNumColumns(data.get(row).get(column).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }
                    dateAdapter.setItems(data.get(row).get(column).getList());
                    dateAdapter.notifyDataSetChanged();

                    // Clears every flag in every week, then sets the tapped one, and refreshes all
                    // week adapters. This removes a highlight left on another page of the pager.
                    // Here row is the week index and column is the day within that week.
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < data.get(i).size(); j++) {
                            data.get(i).get(j).setFlag(false);
                        }
                    }
                    data.get(row).get(column).setFlag(true);
                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setItems(data.get(i));
                        adapters[i].notifyDataSetChanged();
                    }
                    selectedWorkDate = data.get(row).get(column).getWorkDate();
                    lastSelectedDate = selectedWorkDate;
                    if (null != calendarCallback) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if (null != calendarManager) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                }
            });
            gridView.setAdapter(adapters[i]);
            gridViews.add(gridView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(gridViews));
        viewPager.setCurrentItem(selected[0]);

        arrow_left.setOnClickListener(v -> {
            int currIdx = viewPager.getCurrentItem();
            // Clicks on the first week are ignored; there is no wrap-around.
            if (currIdx <= 0) {
                return;
            }
            viewPager.setCurrentItem(currIdx - 1);
        });
        // INVISIBLE rather than GONE keeps the arrow's space, so the header layout does not shift.
        arrow_left.setVisibility(View.INVISIBLE);

        arrow_right.setImageResource(R.drawable.arrow_orange_down);
        arrow_right.setOnClickListener(new SectionClickListener(FrgHomeWork.this, data, viewPager, contentView, homeFirstItem));

        if (popupWindow != null) {
            popupWindow.bindCalendarBean(getMyCalendarBean);
            popupWindow.setClippingEnabled(false);
            // measure(0, 0) uses UNSPECIFIED specs, so the popup's natural height is known before
            // it is ever shown.
            popupWindow.getContentView().measure(0, 0);
            int[] location = new int[2];
            ShadowLayout view = contentView.findViewById(R.id.sl);
            view.getLocationOnScreen(location);
            // Checks whether the popup would run past the bottom of the screen, allowing 200 px of
            // margin, and scrolls by exactly the overflow. For example, height 600, card top 1500
            // and screen 2000 give a scroll of 600 + 200 + 1500 - 2000 = 300 px.
            if (popupWindow.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity()) > 0) {
                scrollView.smoothScrollBy(0, popupWindow.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(getActivity()));
                // 等待滚动停止后再显示弹窗
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isScrollDown = false;
                        int lastScrollTop = 0;
                        // Polls scrollY every 20 ms off the UI thread and treats two equal
                        // readings in a row as scrolling having stopped. lastScrollTop starts at
                        // 0, so a view still at 0 on the first poll counts as settled at once. The
                        // popup is shown via runOnUiThread because views may only be touched on
                        // the UI thread.
                        while (!isScrollDown) {
                            try {
                                int scrollTop = scrollView.getScrollY();
                                if (scrollTop == lastScrollTop) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                            // Clearing the field makes the popup show only once;
                                            // later calls to setupCalendar skip this block until
                                            // it is assigned again.
                                            popupWindow = null;
                                        }
                                    });
                                    isScrollDown = true;
                                }
                                Thread.sleep(20);
                                lastScrollTop = scrollTop;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                }).start();
            } else {
                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                popupWindow = null;
            }
        }

        // 只有一周数据时，加载本月的工作日历
        if (data.size() == 1) {
            homeViewModel.loadWorkCalendar(false, homeFirstItem.getLinkType(), DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),
                    "2", homeFirstItem.getFuncName());
        }
    }

    private void initView() {
        rlBottomBar = contentView3.findViewById(com.zentaria.dallas_mo.R.id.root_view);
        headerContainer = contentView3.findViewById(R.id.ll_top_menu);
        birthLayout = contentView3.findViewById(R.id.ly_menu_error);
        roundRectLayout = contentView3.findViewById(R.id.rel_xuanfu);
        roundRectLayout.setCornerRadius(DensityUtils2.dpToPx(getContext(), 3.0F));//裁剪原布局为圆角
        blackLine = contentView3.findViewById(R.id.img_blackline);
        rightImage = contentView3.findViewById(R.id.img_pocket_email);
        leftImage = contentView3.findViewById(R.id.img_pocket_hengping);
        bottomImage = contentView3.findViewById(R.id.img_pocket_jietu);
        iconFourth = contentView3.findViewById(R.id.img_pocket_open);
        firstSectionLayout = contentView3.findViewById(R.id.lin_operation);
        bottomLayout = contentView3.findViewById(R.id.rel_title1);
        collectIcon = contentView3.findViewById(R.id.img_collect1);
        addIcon = contentView3.findViewById(R.id.img_add1);
        emptyView = contentView3.findViewById(R.id.include1);
        contentRoot = contentView3.findViewById(R.id.rel_nobianji1);
        editLayout = contentView3.findViewById(R.id.rel_bianji1);
        arrowImage = contentView3.findViewById(R.id.img_chahao1);
        checkIcon = contentView3.findViewById(R.id.img_duihao1);
        sortIcon = contentView3.findViewById(R.id.img_title_paixu1);
        collectIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        checkIcon.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        tabLayout = contentView3.findViewById(R.id.tab_id1);

        contentLayout = contentView3.findViewById(R.id.home_view);
        scrollView = contentView3.findViewById(com.yc.video.R.id.scrollView);

        scrollView.setOnScrollChangedListner(this);
        scrollView.setScrollViewListener(this);

        // 语音按钮
        speakIcon = contentView3.findViewById(R.id.img_speack_icon);
        speakIcon.setOnClickListener(this);

        // 下拉刷新
        refreshLayout = contentView3.findViewById(R.id.rotate_header_web_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                saveViewWorklist();
                checkPullDownRefresh();
                ((AtyBase) getActivity()).startGuessIntent("悦工作下拉刷新", false);

                // IM login is repeated on refresh only while flagP is false.
                if (!App.getInstance().flagP) {
                    CircleImManager.loginIm(context);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // This check runs repeatedly during a drag, so saveViewWorklist may be called many
                // times before a refresh actually starts.
                if (PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header)){
                    saveViewWorklist();
                }

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });
        // Horizontal drags are left to child views such as the calendar ViewPager instead of
        // starting a pull.
        refreshLayout.disableWhenHorizontalMove(true);
        // Resistance 1.7 moves the header by finger distance divided by 1.7. A pull must reach 1.2
        // times the header height to trigger a refresh.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // threshold is crossed; the header then stays visible while refreshing.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        refreshLayout.getHeader().setCurrentPercent(this);
        AppLog.debug("homeWorkPlace + frghome  initView");
    }

    /**
     * 上传用户日志
     */
    private void uploadLogs() {
        List<RecordUserLogBean> recordUserLogBeans = new ArrayList<>();
        String paramter = "";
        // 超过10条时每次只上传前10条
        if (logList.size() <= 10) {
            paramter = JSON.toJSON(logList).toString();
        } else {
            for (RecordUserLogBean bean : logList) {
                if (recordUserLogBeans.size() == 10) {
                    paramter = JSON.toJSON(recordUserLogBeans).toString();
                    break;
                } else {
                    recordUserLogBeans.add(bean);
                }
            }
        }

        RestCall.builder()
                .url(UrlConstants.logApiUrl)
                .addParam("Content", paramter)
                .addParam("Func", "SvcLog-InsLogDiagV2")
                .onSuccess(responseString -> {
                    // A null or empty response is ignored, so nothing is removed and the logs stay
                    // queued for a later attempt.
                    if (responseString == null || responseString.equals(""))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(CommonUtils.parseResultText(responseString));
                        String isOK = jsonObject.getString("IsOK");
                        String msg = jsonObject.getString("Msg");
                        if (isOK != null && isOK.equals("1")) {
                            AppLog.errorWithTag("SvcLog-InsLogDiagV2", "post-success");
                            if (recordUserLogBeans.size() != 0) {
                                for (int i = 0; i < recordUserLogBeans.size(); i++) {
                                    RecordUserLogBean bean = recordUserLogBeans.get(i);
                                    userLogs.remove(bean);
                                    logList.remove(bean);
                                    if (i == recordUserLogBeans.size() - 1) {
                                        // After a successful batch, the sent entries are removed
                                        // from both lists and the next call sends the following
                                        // batch. For example, 25 logs go out as 10, then 10, then
                                        // the last 5 in one request.
                                        uploadLogs();
                                    }
                                }
                            } else {
                                // In the final round (10 or fewer), entries are removed only from
                                // userLogs; logList keeps them. The remaining userLogs are written
                                // to AppPrefs after the last entry, or an empty string is written
                                // when none remain. With an empty logList this loop never runs, so
                                // nothing is persisted.
                                for (int i = 0; i < logList.size(); i++) {
                                    RecordUserLogBean bean = logList.get(i);
                                    userLogs.remove(bean);
                                    if (i == logList.size() - 1) {
                                        if (!ListUtils.isEmpty(userLogs)) {
                                            AppPrefs.setUserLog(app, JSON.toJSON(userLogs).toString());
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
                })
                .onError((code, msg) -> AppLog.errorWithTag("SvcLog-InsLogDiagV2", getActivity().getResources().getString(R.string.network_connection_abnormal)))
                .onFailure(() -> AppLog.errorWithTag("SvcLog-InsLogDiagV2", getActivity().getResources().getString(R.string.network_connection_abnormal)))
                .createBytesCallback()
                .post();
    }

    private ImageView headerIconImage;

    private LinearLayout bodyLayout;

    private void setupCalendarView(View contentView, GetMyCalendarBean data,
                                   HomeFirstItem item) {
        this.contentView2 = contentView;
        // Entries are cut into weeks of seven, one ViewPager page each. A trailing group of fewer
        // than seven is never added, so 17 entries give 2 pages and 3 entries are left out. With
        // fewer than seven entries paper is empty and paper.get(loc[0]) below throws.
        final List<List<GetMyCalendarBean.ListBeanX>> paper = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> week = new ArrayList<>();
        for (int i = 0; i < data.getList().size(); i++) {
            week.add(data.getList().get(i));
            if(week.size() == 7) {
                paper.add(week);
                week = new ArrayList<>();
            }
        }


        int [] loc = new int[]{0, 0};
        for(int m=0; m<paper.size(); m++) {
            for(int n=0; n<paper.get(m).size(); n++) {
                // Until the user taps a day, lastSelectedDate stays empty, so the server's default
                // date wins on every rebuild. After a tap, the tapped date is kept across
                // refreshes.
                if(TextUtils.isEmpty(selectedWorkDate) || (!TextUtils.isEmpty(selectedWorkDate) && TextUtils.isEmpty(lastSelectedDate))) {
                    selectedWorkDate = data.getDefaultDate();
                }
                // If no entry matches selectedWorkDate, loc stays {0, 0}. Page 0 day 0's messages
                // are shown, but no day is flagged.
                if(selectedWorkDate.equals(paper.get(m).get(n).getWorkDate())) {
                    loc[0] = m;
                    loc[1] = n;
                    paper.get(m).get(n).setFlag(true);
                    selectedWorkDate = paper.get(m).get(n).getWorkDate();
                } else{
                    paper.get(m).get(n).setFlag(false);
                }
            }
        }


        dateGridView = (MyGridView) contentView.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context,
                paper.get(loc[0]).get(loc[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo data, int position) {
               // The tag of contentView must be a HomeFirstItem, or this cast throws. Its section
               // id is stored before the item is opened.
               App.getInstance().setDeviceCode(((HomeFirstItem)contentView.getTag()).getSectionId());
               clickedView = contentView;
                gridView.inig(data, context, position, selectedWorkDate);
            }
        });
        // With 1 to 4 messages the column count equals the item count so they fill the row. From 5
        // up the grid uses 4 columns.
        if(paper.get(loc[0]).get(loc[1]).getList().size()<=4) {
            dateGridView.setNumColumns(paper.get(loc[0]).get(loc[1]).getList().size());
        } else{
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);
        ImageView bottomImage = (ImageView) contentView.findViewById(R.id.iv_next);
        ViewPager viewpager_date = (ViewPager) contentView.findViewById(R.id.viewpager_date);
        List<View> viewList = new ArrayList<>();
        // The adapters field is replaced on each setup. Day-click listeners and the month popup
        // read the field, not a copy.
        adapters = new CalendarDayAdapter[paper.size()];
        for(int k=0; k<adapters.length; k++) {
            MyGridView dayGridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewpager_date, false);
            // Seven columns lay out one week per row.
            dayGridView.setNumColumns(7);
            adapters[k] = new CalendarDayAdapter(context, k, paper.get(k), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int pId, int cId) {
                    if(paper.get(pId).get(cId).getList().size()<=4) {
                        dateGridView.setNumColumns(paper.get(pId).get(cId).getList().size());
                    } else{
                        dateGridView.setNumColumns(4);
                    }
                    dateAdapter.setItems(paper.get(pId).get(cId).getList());
                    dateAdapter.notifyDataSetChanged();
                    // Every day on every page is unflagged before the tapped one is set, so only
                    // one day stays highlighted across all weeks.
                    for (int idac = 0; idac < paper.size(); idac++) {
                        for(int inner = 0; inner < paper.get(idac).size(); inner++) {
                            paper.get(idac).get(inner).setFlag(false);
                        }
                    }

                    paper.get(pId).get(cId).setFlag(true);

                    // Every page's adapter is refreshed, not just the tapped one, so the old
                    // highlight disappears on other weeks too.
                    for(int idac=0; idac<adapters.length; idac++) {
                        adapters[idac].setItems(paper.get(idac));
                        adapters[idac].notifyDataSetChanged();
                    }
                    selectedWorkDate = paper.get(pId).get(cId).getWorkDate();
                    // Setting lastSelectedDate makes later rebuilds keep this date instead of
                    // falling back to the default.
                    lastSelectedDate = selectedWorkDate;
                    if(calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if(calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                }
            });
            dayGridView.setAdapter(adapters[k]);
            viewList.add(dayGridView);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        viewpager_date.setAdapter(adapter);
        // Opens on the week holding the selected day.
        viewpager_date.setCurrentItem(loc[0]);
        bottomImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow = new MonthCalendarPopup2(getActivity(), paper, dateGridView, dateAdapter, null, FrgHomeWork.this, adapters, datetypeColorText, currentMonth);
                popupWindow.setClippingEnabled(false);
                popupWindow.getContentView().measure(0,0);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Scroll distance is popup height + 200 + the button's screen y - status bar
                // height. For example, 600 + 200 + 900 - 60 = 1640 px, which moves the button up
                // so the drop-down has room below the grid.
                if((popupWindow.getContentView().getMeasuredHeight()+200+location[1]) - DensityUtils.getStatusBarHeight(getActivity()) > 0) {
                    scrollView.smoothScrollBy(0, (popupWindow.getContentView().getMeasuredHeight()+200+location[1]) - DensityUtils.getStatusBarHeight(getActivity()));
                    // Polls scrollY every 20 ms and shows the popup once two readings match, which
                    // means the smooth scroll has settled. previousScrollY starts at 0, so a view
                    // already at scrollY 0 shows it on the first pass.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean flag = false;
                            int previousScrollY = 0;
                            while (!flag) {
                                try {
                                    int scrollY = scrollView.getScrollY();
                                    if(previousScrollY == scrollY) {
                                        flag = true;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                                popupWindow = null;
                                            }
                                        });
                                    }
                                    Thread.sleep(20);
                                    previousScrollY = scrollY;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }).start();
                } else{
                    PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                    popupWindow = null;
                }
                if (paper.size() == 1) {
                    homeViewModel.loadWorkCalendar(false, item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2", item.getFuncName());
                }
            }
        });
        // a popup still pending from before the refresh is shown again with the new data
        if (popupWindow != null) {
            popupWindow.updateCalendar(paper);
            popupWindow.setClippingEnabled(false);
            popupWindow.getContentView().measure(0,0);
            int[] location = new int[2];
            bottomImage.getLocationOnScreen(location);
            if((popupWindow.getContentView().getMeasuredHeight()+200+location[1]) - DensityUtils.getStatusBarHeight(getActivity()) > 0) {
                scrollView.smoothScrollBy(0, (popupWindow.getContentView().getMeasuredHeight()+200+location[1]) - DensityUtils.getStatusBarHeight(getActivity()));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean flag = false;
                        int previousScrollY = 0;
                        while (!flag) {
                            try {
                                int scrollY = scrollView.getScrollY();
                                if(previousScrollY == scrollY) {
                                    flag = true;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                            popupWindow = null;
                                        }
                                    });
                                }
                                Thread.sleep(20);
                                previousScrollY = scrollY;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                }).start();
            } else{
                PopupWindowCompat.showAsDropDown(popupWindow, dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                popupWindow = null;
            }
        }
        // A single loaded week triggers a request for the current month's work calendar
        // ("yyyyMM"). This runs on every rebuild that yields one page, as well as on each popup
        // open.
        if (paper.size() == 1) {
            homeViewModel.loadWorkCalendar(false, item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2", item.getFuncName());
        }
    }


    // false only when the view is visible but at most half of it shows
    private boolean isPartiallyHidden(View object) {
        Rect r = new Rect();
        // getLocalVisibleRect returns false when the view is fully off-screen, which yields true
        // here. The half uses integer division. For example, with measured height 301, 150 visible
        // px gives false and 151 gives true.
        boolean visiblePart = object.getLocalVisibleRect(r);
        if (visiblePart && r.height() <= (object.getMeasuredHeight() / 2)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both badges show the size of the cached triggerable event list. A null or empty list clears
     * the text and hides the badge. Each badge is refreshed only when its header exists and its
     * guide flag is set.
     */
    private void refreshTodoCounts() {
        if (searchHeaderView != null && hasTodoGuide) {
            try {
                Gson parser = new Gson();
                // A parse or lookup failure is swallowed, leaving the badge as it was.
                MultipleEventCacheBean bean = parser.fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
                if (bean != null && bean.getTriggerableEventList() != null && bean.getTriggerableEventList().size() != 0) {
                    ((TextView) searchHeaderView.findViewById(R.id.tv_count_todo_list)).setText("" + bean.getTriggerableEventList().size());
                    searchHeaderView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) searchHeaderView.findViewById(R.id.tv_count_todo_list)).setText("");
                    searchHeaderView.findViewById(R.id.rl_count_view_red_todo_list).setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
        if (headerView44 != null && hasBellGuide) {
            try {
                Gson parser = new Gson();
                // Parses the same cache separately, so a failure in the first block does not stop
                // this one.
                MultipleEventCacheBean bean = parser.fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
                if (bean != null && bean.getTriggerableEventList() != null && bean.getTriggerableEventList().size() != 0) {
                    ((TextView) headerView44.findViewById(R.id.tv_count_todo_list)).setText("" + bean.getTriggerableEventList().size());
                    headerView44.findViewById(R.id.img_count_bg).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) headerView44.findViewById(R.id.tv_count_todo_list)).setText("");
                    headerView44.findViewById(R.id.img_count_bg).setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Same paging and day-selection rules as setupCalendarView. Here, however, the popup anchors
     * to the tapped button rather than the date grid, popupWindow is never cleared, and no pending
     * popup is re-shown.
     */
    private void setupCalendarViewWithPopup(View contentView,
                                            GetMyCalendarBean data, HomeFirstItem model) {
        this.contentView2 = contentView;

        final List<List<GetMyCalendarBean.ListBeanX>> paper = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> week = new ArrayList<>();
        for (int i = 0; i < data.getList().size(); i++) {
            week.add(data.getList().get(i));
            if(week.size() == 7) {
                paper.add(week);
                week = new ArrayList<GetMyCalendarBean.ListBeanX>();
            }
        }

        int loc[] = new int[]{0, 0};
        for(int m=0; m<paper.size(); m++) {
            for(int n=0; n<paper.get(m).size(); n++) {
                // Same default-versus-tapped rule as in setupCalendarView: the default date
                // applies until a day has been tapped.
                if(TextUtils.isEmpty(selectedWorkDate) || (!TextUtils.isEmpty(selectedWorkDate) && TextUtils.isEmpty(lastSelectedDate))) {
                    selectedWorkDate = data.getDefaultDate();
                }
                if(selectedWorkDate.equals(paper.get(m).get(n).getWorkDate())) {
                    loc[0] = m;
                    loc[1] = n;
                    paper.get(m).get(n).setFlag(true);
                } else{
                    paper.get(m).get(n).setFlag(false);
                }
            }
        }

        dateGridView = (MyGridView) contentView.findViewById(R.id.gv_date);
        dateAdapter = new CalendarMessageAdapter(context, paper.get(loc[0]).get(loc[1]).getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {

            @Override
            public void onMenuClick(GridViewItemInfo data, int position) {
                App.getInstance().setDeviceCode(((HomeFirstItem)contentView.getTag()).getSectionId());
                clickedView = contentView;
                gridView.inig(data, context, position, selectedWorkDate);
            }
        });

        if(paper.get(loc[0]).get(loc[1]).getList().size()<=4) {
            dateGridView.setNumColumns(paper.get(loc[0]).get(loc[1]).getList().size());
        } else{
            dateGridView.setNumColumns(4);
        }
        dateGridView.setAdapter(dateAdapter);
        ImageView bottomImage = (ImageView) contentView.findViewById(R.id.iv_next);
        {
            ViewPager viewpager_date = (ViewPager) contentView.findViewById(R.id.viewpager_date);
            final List<View> viewList = new ArrayList<>();

            adapters = new CalendarDayAdapter[paper.size()];
            for(int k=0; k<adapters.length; k++) {
                MyGridView dayGridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewpager_date, false);
                dayGridView.setNumColumns(7);

                adapters[k] = new CalendarDayAdapter(context, k, paper.get(k), new CalendarDayAdapter.OnDayClickListener() {
                    @Override
                    public void onDayClick(int pId, int cId) {
                        if(paper.get(pId).get(cId).getList().size()<=4) {
                            dateGridView.setNumColumns(paper.get(pId).get(cId).getList().size());
                        } else{
                            dateGridView.setNumColumns(4);
                        }
                        dateAdapter.setItems(paper.get(pId).get(cId).getList());
                        dateAdapter.notifyDataSetChanged();
                        for (int idac = 0; idac < paper.size(); idac++) {
                            for(int inner = 0; inner < paper.get(idac).size(); inner++) {
                                paper.get(idac).get(inner).setFlag(false);
                            }
                        }

                        paper.get(pId).get(cId).setFlag(true);

                        for(int idac=0; idac<adapters.length; idac++) {
                            adapters[idac].setItems(paper.get(idac));
                            adapters[idac].notifyDataSetChanged();
                        }
                        selectedWorkDate = paper.get(pId).get(cId).getWorkDate();
                        lastSelectedDate = selectedWorkDate;
                        if(calendarCallback != null) {
                            calendarCallback.loadSchedules(selectedWorkDate);
                        }
                        if(calendarManager != null) {
                            calendarManager.loadSchedule(selectedWorkDate);
                        }
                    }
                });
                dayGridView.setAdapter(adapters[k]);
                viewList.add(dayGridView);
            }

            ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
            viewpager_date.setAdapter(adapter);
            viewpager_date.setCurrentItem(loc[0]);
            bottomImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow = new MonthCalendarPopup2(getActivity(), paper, dateGridView, dateAdapter, null, FrgHomeWork.this, adapters, datetypeColorText, currentMonth);
                    popupWindow.setClippingEnabled(false);
                    popupWindow.getContentView().measure(0,0);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    if((popupWindow.getContentView().getMeasuredHeight()+200+location[1]) - DensityUtils.getStatusBarHeight(getActivity()) > 0) {
                        scrollView.smoothScrollBy(0, (popupWindow.getContentView().getMeasuredHeight()+200+location[1]) - DensityUtils.getStatusBarHeight(getActivity()));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean flag = false;
                                int previousScrollY = 0;
                                while (!flag) {
                                    try {
                                        int scrollY = scrollView.getScrollY();
                                        if(previousScrollY == scrollY) {
                                            flag = true;
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Unlike setupCalendarView, popupWindow is left set
                                                    // after showing, so a later setupCalendarView call
                                                    // will find it and show it again.
                                                    PopupWindowCompat.showAsDropDown(popupWindow, v, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                                                }
                                            });
                                        }
                                        Thread.sleep(20);
                                        previousScrollY = scrollY;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }
                        }).start();
                    } else{
                        PopupWindowCompat.showAsDropDown(popupWindow, v, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
                    }
                    if (paper.size() == 1) {
                        homeViewModel.loadWorkCalendar(false, model.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2", model.getFuncName());
                    }
                }
            });
        }

    }

    private void bindEditButton(ImageView stateImage, HomeFirstItem item) {
        // Only the exact value "1" shows the edit button. The value must not be null.
        if (item.getHasShowEdit().equals("1")) {
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBubbleMenu(stateImage, item);
                }
            });
        } else {
            stateImage.setVisibility(View.GONE);
        }
    }

    private void bindClassRoomList(HomeClassRoomBean data) {
        // Does nothing until classRoomView exists.
        if (classRoomView != null) {
            MyListView listView = (MyListView) classRoomView.findViewById(R.id.lv_class_room);
            classRoomList = data.getList();
            // A null or empty list hides the title row and divider.
            if (classRoomList == null || classRoomList.size() == 0) {
                ((LinearLayout) classRoomView.findViewById(R.id.ll_title)).setVisibility(View.GONE);
                classRoomView.findViewById(R.id.v_view).setVisibility(View.GONE);
            } else {
                ((LinearLayout) classRoomView.findViewById(R.id.ll_title)).setVisibility(View.VISIBLE);
                classRoomView.findViewById(R.id.v_view).setVisibility(View.VISIBLE);
            }
            // The adapter is rebuilt even for an empty list, so rows from a previous load are
            // cleared.
            classRoomAdapter = new ClassRoomAdapter(context, classRoomList, courseClickListener);
            listView.setAdapter(classRoomAdapter);
        }
    }

    @SuppressLint("InflateParams")
    public void setupDots(final LinearLayout pointLayout, final ViewPager viewPager, int size) {
        pointLayout.removeAllViews();

        // Reset because the old dots are gone and the first new dot is the one marked.
        selectedIndex = 0;

        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.dot, null);
            pointLayout.addView(view);
        }

        pointLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        // This replaces any earlier listener, so calling again does not stack handlers.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pointLayout.getChildAt(selectedIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);

                pointLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

                selectedIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the calendar. There is one seven-column day grid per page, and a detail grid shows
     * the chosen day's items. pages and pages[0] must not be empty, because the detail grid starts
     * with day (0,0).
     */
    public void showCalendarPages(final List<List<GetMyCalendarBean.ListBeanX>> pages, String workDate) {

        int[] currentDatePosition = {0, 0};

        dateGridView = (MyGridView) contentView2.findViewById(R.id.gv_date);

        dateAdapter = new CalendarMessageAdapter(
                context,
                pages.get(currentDatePosition[0])
                        .get(currentDatePosition[1])
                        .getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {

            @Override
            public void onMenuClick(GridViewItemInfo mItemInfo, int position) {
                App.getInstance().setDeviceCode(((HomeFirstItem) contentView2.getTag()).getSectionId());
                clickedView = contentView2;
                gridView.inig(
                        mItemInfo,
                        context,
                        position,
                        selectedWorkDate);
            }
        });

        // One column per item up to four, then four per row. For example, 3 items give 3 columns
        // and 6 items give 4 columns in two rows.
        if (pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }

        dateGridView.setAdapter(dateAdapter);

        ImageView leftView = (ImageView) contentView2.findViewById(R.id.iv_previous);
        ImageView rightView = (ImageView) contentView2.findViewById(R.id.iv_next);

        final ViewPager dateViewPager = (ViewPager) contentView2.findViewById(R.id.viewpager_date);

        List<View> views = new ArrayList<View>();

        adapters = new CalendarDayAdapter[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            GridView view = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, dateViewPager, false);
            // Seven day cells per row.
            view.setNumColumns(7);
            adapters[i] = new CalendarDayAdapter(context, i, pages.get(i), new CalendarDayAdapter.OnDayClickListener() {

                @Override
                public void onDayClick(int page, int position) {
                    // Same column rule as the first fill of the detail grid.
                    if (pages.get(page).get(position).getList().size() <= 4) {
                        dateGridView.setNumColumns(pages.get(page).get(position).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }

                    dateAdapter.setItems(pages.get(page).get(position).getList());
                    dateAdapter.notifyDataSetChanged();

                    // only the clicked day stays marked
                    for (int i = 0; i < pages.size(); i++) {
                        for (int j = 0; j < pages.get(i).size(); j++) {
                            pages.get(i).get(j).setFlag(false);
                        }
                    }

                    pages.get(page).get(position).setFlag(true);

                    // Every page adapter is rebound, not only the clicked one, so a mark cleared
                    // on another page disappears there too.
                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setItems(pages.get(i));
                        adapters[i].notifyDataSetChanged();
                    }

                    selectedWorkDate = pages.get(page).get(position).getWorkDate();
                    lastSelectedDate = selectedWorkDate;

                    // Schedule loaders are optional. Each one only runs when it is set.
                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }

                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }

                }
            });
            view.setAdapter(adapters[i]);
            views.add(view);
        }

        dateViewPager.setAdapter(new ViewPagerAdapter(views));
        // The page is set here first and moved again below, once the flagged day is found.
        dateViewPager.setCurrentItem(currentDatePosition[0]);

        // open the page that holds the marked day
        int currentPage = 0;
        // If several days are flagged, the last one wins. If none is flagged, page 0 is shown.
        for (int j = 0; j < pages.size(); j++) {
            for (int k = 0; k < pages.get(j).size(); k++) {
                if (pages.get(j).get(k).isFlag()) {
                    currentPage = j;
                }
            }
        }
        dateViewPager.setCurrentItem(currentPage);

        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int currentItem = dateViewPager.getCurrentItem();
                if (currentItem > 0) {
                    int targetId = currentItem - 1;
                    dateViewPager.setCurrentItem(targetId);
                }
            }
        });
        // The previous arrow stays hidden in this layout.
        leftView.setVisibility(View.INVISIBLE);

        rightView.setImageResource(R.drawable.arrow_orange_down);

        rightView.setOnClickListener(new HomeWorkPopupClickListener(this, pages, dateViewPager));
    }

    /**
     * Same rebuild as showCalendarPages, but the previous arrow is left untouched and the next
     * arrow gets a different click handler.
     */
    public void showCalendarPagesAt(final List<List<GetMyCalendarBean.ListBeanX>> pages, String workDate,
                                     int pageIndex, int dayIndex) {

        int[] currentDatePosition = {0, 0};

        dateGridView = (MyGridView) contentView2.findViewById(R.id.gv_date);

        dateAdapter = new CalendarMessageAdapter(
                context,
                pages.get(currentDatePosition[0])
                        .get(currentDatePosition[1])
                        .getList());
        dateAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {

            @Override
            public void onMenuClick(GridViewItemInfo mItemInfo, int position) {
                App.getInstance().setDeviceCode(((HomeFirstItem) contentView2.getTag()).getSectionId());
                clickedView = contentView2;
                gridView.inig(
                        mItemInfo,
                        context,
                        position,
                        selectedWorkDate);
            }
        });

        if (pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size() <= 4) {
            dateGridView.setNumColumns(pages.get(currentDatePosition[0]).get(currentDatePosition[1]).getList().size());
        } else {
            dateGridView.setNumColumns(4);
        }

        dateGridView.setAdapter(dateAdapter);

        ImageView rightView = (ImageView) contentView2.findViewById(R.id.iv_next);

        final ViewPager dateViewPager = (ViewPager) contentView2.findViewById(R.id.viewpager_date);

        List<View> views = new ArrayList<View>();

        adapters = new CalendarDayAdapter[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            GridView view = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, dateViewPager, false);
            view.setNumColumns(7);
            adapters[i] = new CalendarDayAdapter(context, i, pages.get(i), new CalendarDayAdapter.OnDayClickListener() {

                @Override
                public void onDayClick(int page, int position) {
                    if (pages.get(page).get(position).getList().size() <= 4) {
                        dateGridView.setNumColumns(pages.get(page).get(position).getList().size());
                    } else {
                        dateGridView.setNumColumns(4);
                    }

                    dateAdapter.setItems(pages.get(page).get(position).getList());
                    dateAdapter.notifyDataSetChanged();

                    // only the clicked day stays marked
                    for (int i = 0; i < pages.size(); i++) {
                        for (int j = 0; j < pages.get(i).size(); j++) {
                            pages.get(i).get(j).setFlag(false);
                        }
                    }

                    pages.get(page).get(position).setFlag(true);

                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setItems(pages.get(i));
                        adapters[i].notifyDataSetChanged();
                    }

                    selectedWorkDate = pages.get(page).get(position).getWorkDate();
                    lastSelectedDate = selectedWorkDate;

                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }

                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }

                }
            });
            view.setAdapter(adapters[i]);
            views.add(view);
        }

        dateViewPager.setAdapter(new ViewPagerAdapter(views));
        dateViewPager.setCurrentItem(currentDatePosition[0]);

        // open the page that holds the marked day
        int currentPage = 0;
        for (int j = 0; j < pages.size(); j++) {
            for (int k = 0; k < pages.get(j).size(); k++) {
                if (pages.get(j).get(k).isFlag()) {
                    currentPage = j;
                }
            }
        }
        dateViewPager.setCurrentItem(currentPage);

        rightView.setOnClickListener(new PopupOnClickListener(this, pages, rightView));
    }

    /**
     * Stamps the start time on every shown bean. saveViewWorklist later measures from this stamp.
     */
    public void recordInTime() {
        for (int i = 0; i < viewBeans.size(); i++) {
            if (viewBeans.get(i).isShow()) {
                viewBeans.get(i).setInTime(System.currentTimeMillis());
            }
        }
    }

    private void requestDrawType() {
        RestCall.builder()
                .url("http://draw.service.example/APIFurnace/API/N")
                .addParam("AccountId", AppPrefs.getUid(context))
                .addParam("Func", "Draw-GetDrawTypeN")
                .success(result -> {
                    DrawTypeResult drawTypeResult = JSON.parseObject(CommonUtils.parseResultText(result), DrawTypeResult.class);
                    if (drawTypeResult != null) {
                        // Only IsOk "1" opens a screen, chosen by LinkType and then DrawFlag. IsOk
                        // "0" shows the server message, and any other value does nothing.
                        if (drawTypeResult.getIsOk().equals("1")) {
                            if (drawTypeResult.getLinkType().equals("N")) {
                                if (drawTypeResult.getDrawFlag().equals("A")) {
                                    startActivity(new Intent(context, AtyHitGoldenEggForSir.class));
                                } else if (drawTypeResult.getDrawFlag().equals("E")) {
                                    // KEY_URL is sent as null when the link URL is empty.
                                    KeyUrl keyUrl = null;
                                    if (!drawTypeResult.getLinkUrl().isEmpty()) {
                                        keyUrl = new KeyUrl();
                                        keyUrl.setGetUrl(drawTypeResult.getLinkUrl());
                                    }
                                    startActivity(new Intent(context, AtyHitGoldenEgg.class)
                                            .putExtra("KEY_URL", keyUrl));
                                }
                            } else if (drawTypeResult.getLinkType().equals("W")) {
                                // Link type "W" opens the link URL in the web view screen, passed
                                // as an item info.
                                TMenuGuide item = new GridViewItemInfo();
                                Intent i = new Intent(context, AtyWebViewTBS.class);
                                item.setWebURL(drawTypeResult.getLinkUrl());
                                i.putExtra("itemInfo", item);
                                startActivity(i);
                            }

                        } else if (drawTypeResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, drawTypeResult.getMsg());
                        }

                    }
                })
                .error((statusCode, msg) -> {

                })
                .failure(() -> {

                })
                .createBytesCallback()
                .post();
    }

    public void refreshDots() {
        // A single dot gives no paging cue, so the indicator is hidden.
        if (1 == dotCount) {
            dotLayout.setVisibility(View.INVISIBLE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }

        dotLayout.removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            dotLayout.addView(inflater.inflate(R.layout.dot, null));
        }

        currentDotIndex = 0;
        // dotCount must be at least 1 here, because child 0 is marked right away.
        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        // This replaces any earlier listener on the banner pager.
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                dotLayout.getChildAt(currentDotIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(index).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentDotIndex = index;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Scrolls by the distance between the given screen y and the top of the scroll view.
    public void scrollToY(int y) {
        // The scroll view's screen top is measured only once and reused after that.
        if (pageCount == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            pageCount = location[1];
        }

        // Example: the top is at 200 and y is 850, so the scroll distance is 650.
        int fling = y - pageCount;
        scrollView.fling(
                fling);
        scrollView.smoothScrollBy(0, fling);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    // Stores how long each shown view was visible and appends them to the saved list.
    public void saveViewWorklist() {

        List<ViewBean> actualViewBeans = new ArrayList<ViewBean>();

        for (int i = 0; i < viewBeans.size(); i++) {
            ViewBean viewBean = viewBeans.get(i);
            if (viewBean.isShow()) {
                viewBean.setOutTime(System.currentTimeMillis());
                // Integer division gives whole seconds. For example, 1,999 ms gives 1, and
                // anything under 1 s gives 0, which the next loop drops.
                viewBean.setShowTime((viewBean.getOutTime() - viewBean.getInTime()) / 1000);
            }
        }

        // A second pass, so all times are computed before any bean is reset.
        for (int i = 0; i < viewBeans.size(); i++) {
            ViewBean viewBean = viewBeans.get(i);
            if (viewBean.isShow()) {
                if (viewBean.getShowTime() != 0) {
                    actualViewBeans.add(viewBean);
                }
                // Every shown bean is reset, whether or not it was recorded.
                viewBean.setDefault();
            }
        }

        if (actualViewBeans.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < actualViewBeans.size(); i++) {
                if (actualViewBeans.get(i).getString() != null && !actualViewBeans.get(i).getString().equals("")) {
                    // Each entry gets a leading comma. Entries with a null or empty string are
                    // skipped.
                    stringBuffer.append("," + actualViewBeans.get(i).getString());
                }
            }

            String viewWorklist = ViewListSPUtils.getInstance(context).getString("viewWorklist");
            if (viewWorklist == null || viewWorklist.equals("")) {
                ViewListSPUtils.getInstance(context).putString("viewWorklist", stringBuffer.toString());
            } else {
                // The new batch's leading comma separates it, so appending ",a,b" to "x" stores
                // "x,a,b".
                ViewListSPUtils.getInstance(context).putString("viewWorklist", viewWorklist + stringBuffer.toString());
            }
        }

    }

    @Override
    public void onSelect(String groupId) {
        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("GroupId", groupId)
                .addParam("PageType", "work-page")
                .addParam("ShowType", "0")
                .addParam("Func", "Frame-SectionEditShow")
                .success(response -> {
                    // An empty response is reported as a network problem.
                    if (response != null && !response.equals("")) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("1")) {
                                // Section items are removed locally only after the server confirms
                                // with IsOk "1".
                                removeHomeItemByGroup(groupId);
                            } else if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                            }
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error((statusCode, msg) -> {
                    ToastUtils2.showShortTextToast(context, msg);
                })
                .failure(() -> {
                    ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                })
                .createBytesCallback()
                .post();
    }
    private TodaySchedulePanel todaySchedulePanel;
    private RefreshShowHomeReceiver refreshShowHomeReceiver;
    private TextView textBar;
    private TextView arrow;
    private HomeNoticePicManager homeDataManager01;
    private HomeMsgManager homeDataManager02;
    private LinearLayout floatingTitleLayout;
    private ImageView titleImage;
    private ImageView bannerImage;
    private ImageView badgeImage;
    private int currentScrollY;
    public PocketManagerHelper homeDataManager3;
    private LinearLayout sectionLayout;
    HomePageResult mHomeResult = null;
    private int pageState = 0;
    /**
     * These flags are true until the first RELOAD_TYPE_27 event for sections 36 and 47 consumes
     * them.
     */
    private boolean firstPending36 = true;
    private boolean firstPending47 = true;
    WorkSectionAdapter[] sectionAdapters = null;

    @Override
    public void onScrollViewScrolled(MyScrollView03 scrollView, int x, int y, int oldX, int oldY) {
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
            int[] blackLineXY = new int[2];
            //获取title的位置信息
            pocketManager.titleLayout.getLocationOnScreen(titleXY);
            pocketManager.titleLayout.getLocationInWindow(titleXY2);
            pocketManager.titleLayout.getLocationInWindow(titleXY3);
            // The value is added to the title's Y below to find where the bottom of the pocket
            // pager sits on screen.
            int height = pocketManager.viewPager.gethight();

            blackLine.getLocationOnScreen(blackLineXY);
            int TitleBarTop = blackLineXY[1];

            currentScrollY = titleXY[1];
            int titleY2 = titleXY2[1];
            int titleY3 = titleXY3[1];
            int thirdScreenHeight = CommonUtils.getWindowHeight(context) / 3;
            Log.e("showMoreheight", "showMoreheight" + (CommonUtils.getWindowHeight(context) - thirdScreenHeight) + " ");
            int px = CommonUtils.dpToPx(context, 55.0F);

            // The floating title appears once the pocket title's screen Y reaches the header
            // height plus 55dp. For example, at density 3.0, 55dp is 165px, so with a header
            // height of 300 it appears at Y 465 or less.
            if (currentScrollY <= currentPosition + px) {
                if(floatingTitleLayout.getVisibility()==View.GONE||floatingTitleLayout.getVisibility()==View.INVISIBLE)
                    floatingTitleLayout.setVisibility(View.VISIBLE);
            }
            int screenHeight = CommonUtils.getWindowHeight(context);
            int halfScreenHeight = screenHeight / 2;
            // Hiding is considered only while the title sits in the upper half of the window. It
            // hides when the title has dropped back below the threshold, or when the whole pager
            // (title Y plus its height) has scrolled above it.
            if (titleY2 <= halfScreenHeight) {
                if(currentScrollY > currentPosition + px &&floatingTitleLayout.getVisibility()==View.VISIBLE ||
                        (currentScrollY + height) <= currentPosition + px && floatingTitleLayout.getVisibility()==View.VISIBLE
                )
                {
                     floatingTitleLayout.setVisibility(View.GONE);
                }
            }
            Log.e("screenHeight", "screenHeight" + (halfScreenHeight) + " ");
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
        if (pocketSelectEvent.gotoWhere.equals("baping")) {
            homeDataManager3.navigateToSection();
        } else if (pocketSelectEvent.gotoWhere.equals("fangyi")) {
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
            com.zentaria.dallas_core.util.prefs.AppPrefs.setShareContent("");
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
                        String resultText = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag(func, resultText);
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

        contentView = contentView3 = inflater.inflate(R.layout.frg_home_work_view, container, false);
        app = App.getInstance();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        IchatFromBean ichatFromBean = EventBus.getDefault().getStickyEvent(IchatFromBean.class);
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
        gridView = atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };

        restoreViewWorklist();
        viewModelProvider = ViewModelProviders.of(this);
        homeViewModel  = viewModelProvider.get(HomeViewModel.class);
        initView();
        refreshWorkPage(false);

        if (refreshShowHomeReceiver != null) {
            getContext().unregisterReceiver(refreshShowHomeReceiver);
        }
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
            Glide.with(getContext()).pauseRequests();
        }
        if (refreshShowHomeReceiver != null) {
            getContext().unregisterReceiver(refreshShowHomeReceiver);
        }
        if(pocketReceiver != null) {
            // pocketReceiver is unregistered from the activity, so it must have been registered
            // there.
            getActivity().unregisterReceiver(pocketReceiver);
        }

        EventBus.getDefault().unregister(this);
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
                setupBanner(banner, result);
            }
        });

    }

    private LinearLayout rightLayout;
    private TextView tvLeftNum;
    private TextView tvSpeak;
    private View secondSectionView;
    View reloadCallbackView;
    private int pendingTabIndex = -1;

    /**
     * Each code in the event triggers its own refresh, and unknown codes are ignored. Codes "48"
     * and "27" take the date from the event's name, while "35" and "49" use selectedWorkDate
     * instead.
     */
    @Subscribe
    public void refreshSection(NamedStringList list) {
        List<String> codes = list.getItems();
        final String sectionDate = list.getName();
        for (String code : codes) {
            switch (code) {
                case "48":
                    AppLog.debug("488888888-----------00");
                    // The handler binds to the looper of the thread delivering the event, so the
                    // delayed reload runs on that thread.
                    android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // homePageResult is checked when the delayed task runs, not when it is
                            // posted, so a result loaded during the 6000 ms wait is still used.
                            if (homePageResult == null || homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("48")) {
                                    // The event date arrives as yyyy/MM/dd and the server expects
                                    // only its yyyyMM year-month part.
                                    String year = DateUtils3.reformatDate(sectionDate, "yyyy/MM/dd", "yyyyMM");
                                    // Every first-level item whose section type matches is
                                    // reloaded, so duplicates each trigger a request.
                                    homeViewModel.loadCalendarFromServer(false, item.getLinkType(), year, "2", item.getFuncName());
                                }

                            }

                        }
                    }, 6000);
                    break;
                case "27":
                    android.os.Handler handler1 = new android.os.Handler();
                    handler1.postDelayed(new Runnable() {

                        public void run() {

                            if (homePageResult == null || homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("27")) {
                                    // Same reformat as for "48": yyyy/MM/dd narrowed to yyyyMM.
                                    String year = DateUtils3.reformatDate(sectionDate, "yyyy/MM/dd", "yyyyMM");
                                    homeViewModel.loadCalendarFromServer(false, item.getLinkType(), year, "2", item.getFuncName());
                                }

                            }

                        }
                    }, 6000);
                    break;
                case "35":
                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    break;
                case "49":
                    AppLog.debug("488888888-----------49");
                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                    break;

            }

        }

    }

    @Override
    @RequiresApi(api = 23)
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.print("homeWorkPlace", "setUserVisibleHint1 " + isVisibleToUser);
        if (isVisibleToUser) {
            AppLog.print("homeWorkPlace", "setUserVisibleHint2 " + isVisibleToUser);
            // The 300 ms delay lets the page settle first. App.isHomeLoading is read when the
            // delay ends, so a load still running at that point skips showItemView.
            if (autoScroll) {
                AppLog.print("homeWorkPlace", "setUserVisibleHint3 " + isVisibleToUser);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.print("homeWorkPlace", "setUserVisibleHint4 " + isVisibleToUser);
                        if (!App.isHomeLoading) {
                            AppLog.print("homeWorkPlace", "setUserVisibleHint5 " + isVisibleToUser);
                            showItemView(true);
                        }
                    }
                }, 300L);
            }
            App.getInstance().setCurrentPageId("59955");
            // clickedView is used once: its section is rebuilt from the HomeFirstItem in its tag
            // and then cleared, so later visibility changes do not rebuild it again.
            View view = clickedView;
            if (view != null) {
                createSectionView(view, (HomeFirstItem) view.getTag());
                clickedView = null;
            }
            // cachedHolders has weak keys, so entries can vanish between keySet() and get(). This
            // is why each value is null-checked before the cast to HomeWorkPlaceManager.
            for (String key : cachedHolders.keySet()) {
                if (cachedHolders.get(key) != null) {
                    ((HomeWorkPlaceManager) cachedHolders.get(key)).reload();
                }
            }
            HomeWorkPlaceManager2 manager = itemManager;
            if (manager != null) {
                manager.reloadAll();
            }
            // The reload callback fires once with a null value, and reloadCallbackView is then
            // cleared.
            if (reloadCallbackView != null) {
                ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.RELOAD);
                if (callback != null) {
                    callback.onResult(null);
                }
                reloadCallbackView = null;
            }
        }
    }

    @Subscribe
    public void showTabbar(HomeFirstItem item) {
        int[] location = new int[2];
        HomePageResult result = homePageResult;
        if (result != null) {
            // The index into getHomeFirstItems() is used as a child index of contentLayout, so
            // both must stay in the same order. pendingTabIndex holds it only during the lookup
            // and is reset to -1 straight after.
            int index = pendingTabIndex = result.getHomeFirstItems().indexOf(item);
            View childAt = contentLayout.getChildAt(index);
            pendingTabIndex = -1;
            childAt.getLocationOnScreen(location);
            // location[1] is the child's y coordinate on screen, not within the scroll view.
            scrollToY(location[1]);
        }
    }

    private void initSectionLayout(LinearLayout layout) {}

    @Override
    public void onIntentWithFlag(Intent intent, boolean handled) {}

    @Override
    @SuppressLint("NewApi")
    public void onScrollChanged(int x, int y) {}

    /**
     * Renders a drawable resource id. createView must run before render, because render writes to
     * the view created there.
     */
    public static class ImageBannerHolder implements ItemRenderer<Integer> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.banner_item, null);
            bannerImage = (ImageView) view.findViewById(com.zentaria.iportalandroid.R.id.banner_image);
            return view;
        }

        @Override
        public void render(Context context, int position, Integer data) {
            bannerImage.setImageResource(data);
        }
    }

    /**
     * Without a user token the menu is opened from the offline menu guide by its id. With a token,
     * the section is submitted for the user instead.
     */
    private class SectionClickListener2 implements View.OnClickListener {
        String sectionId;
        Button sectionButton;

        public SectionClickListener2(String sectionId, Button sectionButton) {
            this.sectionId = sectionId;
            this.sectionButton = sectionButton;
        }

        @Override
        public void onClick(View view) {
            if (App.getInstance().getUserToken().isEmpty()) {
                OfflineDBHelper helper = new OfflineDBHelper(context);
                GridViewItemInfo groupMenuGuideItem = helper.queryMenuGuideByMenuId(sectionId);
                gridView.clickStartAty(groupMenuGuideItem, context, 0);
            } else {
                submitMyMenu(sectionId, sectionButton);
            }

        }
    }

    /**
     * Opens an announcement. The click is logged asynchronously first, and opening does not wait
     * for the log to finish.
     */
    private class TextSwitcherClickListener implements View.OnClickListener {

        TextSwitcherItem switcherItem;

        public TextSwitcherClickListener(TextSwitcherItem item) {
            this.switcherItem = item;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            InsertHomePageLogTask task = new InsertHomePageLogTask();
            task.execute(new String[]{switcherItem.getId(), switcherItem.getTitle()});
            GridViewItemInfo item = new GridViewItemInfo();
            item.setFlag(1);
            item.setMenuName("公告");
            item.setWebURL(switcherItem.getLinkUrl());
            item.setSectionType(switcherItem.getSectionType());
            // An empty item id falls back to the section id.
            item.setSectionId(switcherItem.getId().equals("") ? switcherItem.getSectionId() : switcherItem.getId());
            // Share fields are copied only when isShare is non-null, so other items carry no share
            // settings.
            if (switcherItem.getIsShare() != null) {
                item.setShare(switcherItem.getIsShare());
                item.setShareType(switcherItem.getShareType());
                item.setShareType(switcherItem.getShareType());
                item.setShareDes(switcherItem.getShareDesc());
                item.setShareIcon(switcherItem.getShareIcon());
                item.setShareTitle(switcherItem.getShareTitle());
            }

            // Link type "N" opens a native activity loaded by its class name; every other link
            // type opens the web view.
            if (switcherItem.getLinkType().equals("N")) {
                Class mClass = CommonUtils.loadClassByName(switcherItem.getAndroidClass());
                intent.setClass(context, mClass);
            } else {
                intent.setClass(context, AtyWebViewTBS.class);
            }
            intent.putExtra("itemInfo", item);
            context.startActivity(intent);
        }
    }

    /**
     * The server response is only logged, and doInBackground always returns null. Any exception is
     * printed and swallowed.
     */
    class PeriodicReportTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            try {
                UrlConstants urlConstants = new UrlConstants();
                String requestUrl = String.format(urlConstants.periodicReportUrl, URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(context))), params[0], URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "");
                ResponseParser parser = new ResponseParser();
                String rawResponse = parser.requestRaw(requestUrl);
                AppLog.debugTagged(getClass(), rawResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cancels this task after ten minutes
            TimeLeftTimer timeLeftTimer = new TimeLeftTimer(10 * 60 * 1000, 1000);
            timeLeftTimer.start();
        }

        class TimeLeftTimer extends CountDownTimer {

            public TimeLeftTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt a request already running in doInBackground. It
                // only marks the task cancelled, so onPostExecute is skipped.
                PeriodicReportTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds to whole seconds, e.g. 599500 becomes 599.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeLeftTimer.class, "left time : " + leftTime);
            }
        }
    }

    private class InsertHomePageLogTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {

            UrlConstants urlConstants = new UrlConstants();
            // Device id, version number, user uid, item id and item title are filled into the URL
            // in that order. The last three are encoded by CommonUtils before URL encoding.
            String requestUrl = String.format(urlConstants.insertHomePageLogUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(CommonUtils.encodeText(params[0])), URLEncoder.encode(CommonUtils.encodeText(params[1])));
            ResponseParser parser = new ResponseParser();
            // The returned result is not used by onPostExecute.
            return parser.parseSignCountResult(requestUrl, "InsertHomePageLogResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
        }
    }


    private static class BottomBannerHolder implements ItemRenderer<HomeSecondItem> {
        private MZBannerView bannerView;
        private ImageView bottomImage;
        private TextView titleText;

        public BottomBannerHolder(MZBannerView bannerView) {
            this.bannerView = bannerView;
        }

        @Override
        public View createView(Context context) {
            // Inflating against bannerView with attach set to false gives the view layout params
            // from that parent without adding it.
            View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.banner_bottom_item, bannerView, false);
            this.bottomImage = (ImageView) view.findViewById(com.zentaria.iportalandroid.R.id.banner_bottom_image);
            titleText = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            return view;
        }

        @Override
        public void render(Context context, int position, HomeSecondItem data) {
            ImageLoader2.getInstance().loadResourceCache(context, data.getPicUrl(), bottomImage);
            titleText.setText(data.getTitle());
            // The current color and text size are passed as fallbacks, so values that cannot be
            // parsed leave the title's look unchanged.
            titleText.setTextColor(CommonUtils.parseColorOrDefault(data.getTitleColor(), titleText.getCurrentTextColor()));
            titleText.setTextSize(CommonUtils.parseSizeOrDefault(context, data.getAndroidTitleFontSize(), titleText.getTextSize()));
        }
    }

    protected class WorkPlaceAdapter extends BaseAdapter {
        List<TaskList> taskLists;

        public WorkPlaceAdapter(List<TaskList> taskLists) {
            this.taskLists = taskLists;
        }

        private void bindItem(TaskList task, ViewHolder holder) {
            holder.tvTitle.setText(task.getTitle());
            holder.tvCount.setText(task.getValue());
            // The task is stored in the count view's tag so the holder's click handler can read
            // the item currently bound to a recycled row.
            holder.tvCount.setTag(task);
            Glide.with(context).asDrawable().load(task.getBgPic()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {}
            });
        }

        @Override
        public int getCount() {
            return taskLists.size();
        }

        @Override
        public Object getItem(int position) {
            return taskLists.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new view and ViewHolder are created only when convertView is
            // null, and every row is rebound afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(com.zentaria.iportalandroid.R.layout.home_work_place_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem((TaskList) getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            @BindView(com.zentaria.iportalandroid.R.id.ly)
            LinearLayout ly;
            @BindView(com.zentaria.iportalandroid.R.id.tv_count)
            TextView tvCount;
            @BindView(com.zentaria.dallas_mo.R.id.tv_title)
            TextView tvTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            @OnClick(2131365533)
            void onClick() {
                TaskList task = (TaskList) tvCount.getTag();
                // Link type "M" treats linkTo as a menu id looked up offline. Any other type
                // treats it as a URL for the web view.
                if (task.getLinkType().equals("M")) {
                    GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(task.getLinkTo());
                    gridView.clickStartAty(info, context, 0);
                } else {
                    TMenuGuide guide = new GridViewItemInfo();
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    guide.setWebURL(task.getLinkTo());
                    intent.putExtra("itemInfo", guide);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Shows one icon per roll item. Tapping an icon looks up that item's menu guide by menu id in
     * the offline database and opens it through gridView.
     */
    private class RollItemAdapter extends RecyclerView.Adapter<RollItemAdapter.RollItemViewHolder>{
        List<AppModuleRollItemBean> items;


        public RollItemAdapter(List<AppModuleRollItemBean> list){
            this.items=list;
        }
        @Override
        public void onBindViewHolder(@NonNull RollItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // The last entry is counted by getItemCount but never gets an icon or a click listener
            // here. For example, with 5 items only positions 0 to 3 load an icon.
            if(position<items.size()-1){
                holder.iconView.setVisibility(View.VISIBLE);
                Glide.with(context).load(items.get(position).getIcon()).into(holder.iconView);
                holder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Position is captured when the item is bound, so the menu id is read from
                        // items at tap time using that index.
                        String menuId=items.get(position).getMenuId();
                        GridViewItemInfo itemSetting= new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                        gridView.clickStartAty(itemSetting, context, 0);
                    }
                });
            }
        }

        @NonNull
        @Override
        public RollItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_home_new_card_item, parent, false);
            return new RollItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        class RollItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;

            public RollItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView =(ImageView) itemView.findViewById(R.id.iv_pic);

            }
        }

    }

    /**
     * One card per entry of orderFood's list. A null bean or a null list yields no cards, so
     * onBindViewHolder only runs with a non-null list.
     */
    private class OrderFoodAdapter extends RecyclerView.Adapter<OrderFoodAdapter.OrderFoodViewHolder>{

        OrderFoodBean orderFood;
        public OrderFoodAdapter(OrderFoodBean orderFood){
            this.orderFood=orderFood;
        }

        @Override
        public void onBindViewHolder(@NonNull OrderFoodViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.nameView.setText(orderFood.getList().get(position).getName() + "");
            // An empty colour string falls back to #333333. Any other value must be a colour
            // string that Color.parseColor accepts, or it throws IllegalArgumentException.
            if(!"".equals(orderFood.getList().get(position).getNamecolor())){
                holder.nameView.setTextColor(Color.parseColor(orderFood.getList().get(position).getNamecolor()));
            }else {
                holder.nameView.setTextColor(Color.parseColor("#333333"));
            }


            holder.priceView.setText(orderFood.getList().get(position).getPrice() + "");
            // Price and currency share one colour so they read as a single amount. The default is
            // #fa2c2c.
            if(!"".equals(orderFood.getList().get(position).getPricecolor())){
                holder.priceView.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));
                holder.currencyView.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));

            }else {
                holder.priceView.setTextColor(Color.parseColor("#fa2c2c"));
                holder.currencyView.setTextColor(Color.parseColor("#fa2c2c"));
            }


            // When the original price is empty, its text is not set here.
            if(!"".equals(orderFood.getList().get(position).getOriginalprice())){
                holder.originalPriceView.setText(orderFood.getList().get(position).getCurrency()+ orderFood.getList().get(position).getOriginalprice());
            }
            // The struck-out original price and its currency use the same colour, with black as
            // the default.
            if(!"".equals(orderFood.getList().get(position).getOriginalpricecolor())){
                holder.originalPriceView.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
                holder.originalCurrencyView.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
            }else {
                holder.originalPriceView.setTextColor(Color.parseColor("#000000"));
                holder.originalCurrencyView.setTextColor(Color.parseColor("#000000"));
            }
            // Appending "" turns a null currency into the text "null" instead of passing null to
            // setText.
            holder.currencyView.setText(orderFood.getList().get(position).getCurrency() + "");
            holder.originalCurrencyView.setText(orderFood.getList().get(position).getCurrency() + "");
            // Or-ing the flag keeps the view's existing paint flags. Setting it again on each
            // rebind changes nothing.
            holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.originalCurrencyView.setPaintFlags(holder.originalCurrencyView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            Glide.with(context).load(orderFood.getList().get(position).getImg()).into(holder.picView);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A bare GridViewItemInfo that carries only the item's link is enough for
                    // AtyWebViewTBS, which receives it under the "itemInfo" extra.
                    TMenuGuide itemSetting=new GridViewItemInfo();
                    itemSetting.setWebURL(orderFood.getList().get(position).getLink());
                    startActivity(new Intent(context, AtyWebViewTBS.class).putExtra("itemInfo",itemSetting));
                }
            });


        }

        @NonNull
        @Override
        public OrderFoodAdapter.OrderFoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
            return new OrderFoodAdapter.OrderFoodViewHolder(view);
        }

        @Override
        public int getItemCount() {
            if(orderFood == null){
                return 0;
            }
            if(orderFood.getList()==null){
                return 0;
            }

            return orderFood.getList().size();
        }

        class OrderFoodViewHolder extends RecyclerView.ViewHolder {
            ImageView picView;
            TextView nameView,priceView,currencyView,originalPriceView,originalCurrencyView;
            LinearLayout itemLayout;
            public OrderFoodViewHolder(@NonNull View itemView) {
                super(itemView);
                picView =(ImageView) itemView.findViewById(R.id.iv_pic);
                nameView =(TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                priceView=(TextView) itemView.findViewById(R.id.tv_price);
                originalPriceView=(TextView) itemView.findViewById(R.id.tv_price_original);
                itemLayout=(LinearLayout)itemView.findViewById(R.id.ll_item);
                currencyView=(TextView)itemView.findViewById(R.id.tv_currency);
                originalCurrencyView=(TextView)itemView.findViewById(R.id.tv_currency_original);
            }
        }
    }

}
