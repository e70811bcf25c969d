package com.zentaria.iportal.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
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
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import butterknife.Unbinder;
import com.zentaria.dallas_core.util.AccountSession;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtySearchApply;
import com.zentaria.iportal.bean.AppModuleRollBean;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GetSalaryWeatherAndMore;
import com.zentaria.iportal.bean.Gonggao;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;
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
import com.zentaria.iportal.manager.WorkMoudleIconsManager;
import com.zentaria.iportal.manager.YuanquDaohangManager;
import com.zentaria.iportal.manager.ZhaoMu66Manager;
import com.zentaria.iportal.manager.HomeBannerView;
import com.zentaria.iportal.manager.H5BridgeHandler;
import com.zentaria.iportal.manager.HomeHeaderBinder;
import com.zentaria.iportal.manager.HomeWorkPlaceManager;
import com.zentaria.iportal.manager.HomeWorkPlaceManager2;
import com.zentaria.iportal.manager.HomeCourseHolder;
import com.zentaria.iportal.manager.BannerHolder;
import com.zentaria.iportal.manager.HomeEnjoyHolder;
import com.zentaria.iportal.manager.FangyiSection;
import com.zentaria.iportal.manager.HomePageBinder;
import com.zentaria.iportal.manager.HappyMessageSection;
import com.zentaria.iportal.manager.HomeMsgManager;
import com.zentaria.iportal.manager.NoticeListManager;
import com.zentaria.iportal.manager.HomeNoticePicManager;
import com.zentaria.iportal.manager.HomeNotice61Manager;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.manager.SanhuaPanel;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.MessageFlipperManager;
import com.zentaria.iportal.manager.HomeBannerManager;
import com.zentaria.iportal.manager.HomeNoticeBanner;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.popup.WebPopup;
import com.zentaria.iportal.voiceassistant.AtyVoiceAssistant;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.im.heartbeat.MessageListener2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Home page fragment. buildSectionView turns each HomeFirstItem into a view according to its
 * section type.
 */
public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    public String currentDate;
    private SmartTabLayout tabLayout2;
    MyScrollView03 scrollView;
    private App app4;
    private LinearLayout bottomLayout;
    private ImageView calendarIcon;

    public PocketManagerHelper dataManager2;

    private ImageView avatarImage;

    private ImageView addIcon1;

    private ImageView imageViewTwo;

    private ImageView imageViewThree;

    private ImageView birthTotalImageView;

    private ImageView arrowIcon;

    private ImageView blackLineView;

    private LinearLayout llContentCards;
    public MyGridView dateGridView;
    private String payUrl = "https://portal.example/wap/paycenter-99190324080474983-true.html";

    private StringBuffer paramBuffer = new StringBuffer("");

    View containerView;
    Context context;
    AtyGridView gridView;

    private List<GetHumanProductionListBean.ListBeanX> allClasses = new ArrayList<>();

    /**
     * Formatted once as "yyyy-MM" when the fragment is created, and does not follow later month
     * changes.
     */
    public  String currentMonth = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");

    private static final int DEFAULT_TAB = 0;
    private int currentIndex ;

    private String typeId=null;

    private StringBuffer classIdBuffer = new StringBuffer("");
    private String selectId=null;

    private boolean isSingleSelect = true;
    int counter = 0;
    private List<View> cachedViews2;
    private View pendingView = null;
    private View cachedView = null;

    private View gridSectionView;
    private LinearLayout sectionContainer;
    private LinearLayout headerContainer;
    private View bottomView;
    private String homeKey;
    private HomeNoticePicManager moduleManager;
    private View dividerTop;


    private WorkMoudleIconsManager moduleIconsManager;
    private HomeMsgManager bannerVisibilityHelper;
    private FangyiSection dataManager;
    private TodaySchedulePanel calendarListener;
    private HomeWorkPlaceManager2 refreshManager;
    private LinearLayout bottomLayout2;




    private int childIndex = 0;
    private int groupIndex = 0;
    private boolean isFirstLoad = true;
    private TodaySchedule bannerManager;
    private View dividerTop2;
    private LinearLayout bottomLayout3;
    private NumberRunningTextView runningNumberView;
    private View moreView;


    private static final int BANNER_HEIGHT = 220;



    /**
     * Static, so it is shared by every FrgHome instance. Holds the to-do entry view of the header
     * built last, or null.
     */
    public static View homeRootView;
    private boolean isRunning = false;
    private boolean bellShown = false;
    private ImageView bannerImage2;
    private ImageView ivNavIcon;
    private ImageView iconImage;
    public YuanquDaohangManager navManager;
    private LinearLayout bottomLayout4;
    Unbinder unbinder;

    private View dividerView;

    public View calendarView;
    /**
     * Static and public, and overwritten with the day-type color by each calendar update.
     */
    public static String DEFAULT_COLOR = "#b3b3b3";
    RoundRectLayout roundLayout;
    private int currentPage = 1;
    private int selectedIndex = 0;
    /**
     * The value 1 makes type "15" inflate a new weather view; any other value reuses
     * gridSectionView.
     */
    private int gridState = 1;

    HomeViewModel homeViewModel;
    private ViewModelProvider viewModelProvider;
    private TypedArray iconAttrs;

    /**
     * Maps a section id to its type "36" HomeWorkPlaceManager.
     */
    private WeakHashMap<String, Object> cachedObjects = new WeakHashMap<>();
    private WeakHashMap<String, Object> cachedViews = new WeakHashMap<>();
    /**
     * Debounce time shared by the refresh buttons of types "36" and "47"; 0 means no click yet.
     */
    private long lastClickTime = 0L;
    private boolean refreshBannerHeight = false;
    private BroadcastReceiver receiver = null;

    /**
     * Click handler that opens one second-level item. Every caller in buildSectionView passes "6"
     * as the id, including types "42" and "43".
     */
    private class SectionItemClickListener implements View.OnClickListener {
         String secondItemId;
         HomeSecondItem secondItem;

        public SectionItemClickListener(HomeSecondItem item, String id) {
            secondItem = item;
            secondItemId = id;
        }

        @Override
        public void onClick(View v) {
            openSecondItem(secondItem, secondItemId);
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
            this.bindBanner(bannerView, firstItem.getFuncName());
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
            View finalSectionView1 = sectionView;
            homeViewModel.getApplyIconLiveData().observe(this, new Observer<GetApplyIconBean>() {
                @Override
                public void onChanged(@Nullable GetApplyIconBean bean) {
                    bindApplyIcons(finalSectionView1, bean);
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
            View finalSectionView4 = sectionView;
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
                    pocketManagerHelper.bindViews(finalSectionView4);
                    Log.d("口袋管家","byPocketMananger初始化selectId=="+selectId+"typeId=="+typeId);
                    dataManager2.setSectionId(selectId);
                    dataManager2.setSectionType(typeId);

                    // The cleaned text is saved to AccountSession prefs before it is parsed, so
                    // the stored copy changes even when the bean is null or isOK is not "1".
                    String safeJson = CommonUtils.parseResultText(result);
                    AccountSession.AppPrefs.setPocketManager(safeJson);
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
                    if (!TextUtils.isEmpty(AccountSession.AppPrefs.getShareContent())) {
                        String str2 = AccountSession.AppPrefs.getShareContent();
                        if (!StringUtils2.isEmpty(str2)) {
                            IchatFromBean ichatFromBean = new Gson().fromJson(str2, IchatFromBean.class);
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
            View finalSectionView3 = sectionView;
            homeViewModel.getGonggaoLiveData(firstItem.getFuncName()).observe(this, new Observer<Gonggao>() {
                @Override
                public void onChanged(@Nullable Gonggao gonggaoData) {
                    bindNotice(finalSectionView3, gonggaoData);
                }
            });

        } else if (firstItem.getSectionType().equals("27")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.view_person_msg, this.sectionContainer, false);
            View finalSectionView2 = sectionView;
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
                    showCalendar(finalSectionView2, data, firstItem);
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
                    bindCalendarPrevNext(finalSectionView2, data, firstItem);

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
            new KouDaiZhuShouManager(getActivity(), homeViewModel, gridView, firstItem).bindView(sectionView);

        } else if (firstItem.getSectionType().equals("29")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.order_food, this.sectionContainer, false);
            View finalSectionView5 = sectionView;
            homeViewModel.getOrderFoodLiveData(firstItem.getFuncName()).observe(this, new Observer<OrderFoodBean>() {
                @Override
                public void onChanged(@Nullable OrderFoodBean data) {
                    RelativeLayout menuLayout2 = finalSectionView5.findViewById(R.id.rl_my);

                    bindOrderFood(menuLayout2, finalSectionView5, data, firstItem.getBgColor());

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
            h1.bindView(sectionView);
        } else if (firstItem.getSectionType().equals("31")) {

            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.frg_home_new_card, this.sectionContainer, false);

            View finalSectionView8 = sectionView;
            homeViewModel.getModuleRollLiveData(firstItem.getFuncName()).observe(this, new Observer<AppModuleRollBean>() {
                @Override
                public void onChanged(@Nullable AppModuleRollBean data) {
                    // The whole card is hidden when the roll list is null or empty, and shown
                    // again when items arrive.
                    if (data.getList() != null && data.getList().size() > 0) {
                        bindCardRoll(finalSectionView8, data);
                        finalSectionView8.setVisibility(View.VISIBLE);
                    } else {
                        finalSectionView8.setVisibility(View.GONE);
                    }
                }
            });

        } else if (firstItem.getSectionType().equals("32")) {
            sectionView = sectionView != null ? sectionView : LayoutInflater.from(context).inflate(R.layout.home_work_place3, this.sectionContainer, false);
            View include = sectionView.findViewById(R.id.include);
            bindNewsItem(include, firstItem);
            View finalSectionView7 = sectionView;
            // Refresh re-enters buildSectionView with this same view. The layout is reused, the
            // header is rebound, this listener is replaced and loadWorkPlace2 runs again. No
            // debounce applies here, unlike types "36" and "47".
            sectionView.findViewById(R.id.img_refresh).setOnClickListener(v ->
                    buildSectionView(finalSectionView7, firstItem)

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
            new KouDaiZhuShouManagerNew(getActivity(), homeViewModel, gridView, firstItem).bindView(sectionView);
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
            new HappyMessageSection(getActivity(), firstItem, gridView, scrollView).bindView(sectionView);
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
            new HomeACourseManager(getActivity(), homeViewModel, firstItem, gridView).bindView(sectionView, hasSecondItems);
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
            bannerVisibilityHelper.observe2(sectionView);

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
            View finalSectionView9 = sectionView;
            // Type "48" follows the same pattern: setupCalendar plus bindCalendarMenu for the
            // server calendar, and bindCalendarNextOnly for the work calendar.
            homeViewModel.getCalendarFromServerLiveData().observe(this, new Observer<GetMyCalendarBean>() {
                @Override
                public void onChanged(@Nullable GetMyCalendarBean data) {
                    AppLog.debugWithTag("homeWorkPlace", "WorkCalanderByMonth");
                    currentDate = data.getDatetypeColor();
                    DEFAULT_COLOR = data.getDatetypeColor();
                    setupCalendar(finalSectionView9, data, firstItem);
                    bindCalendarMenu(finalSectionView9, data);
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
                    bindCalendarNextOnly(finalSectionView9, data, firstItem);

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
            this.moduleManager.observe4(sectionView);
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
            moduleGridManager.observe3(sectionView);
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
            videoCategoryManager.observe5(sectionView);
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

}
