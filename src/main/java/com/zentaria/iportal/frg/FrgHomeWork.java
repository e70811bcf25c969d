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
import com.zentaria.iportal.manager.HomeCardManager;
import com.zentaria.iportal.manager.HomeListManager;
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

/**
 * 首页
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, com.l.c.g.b.a_2, HomeEditPopup.OnEditSelectListener {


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
    private int screenWidth, screenHeight;
    private TypedArray iconAttrs, styledAttributes;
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
    private HomeWorkVPAdapter pagerAdapter;
    private LinearLayout parentView;
    private NumberRunningTextView runningNumberView;
    private WorkMoudleIconsManager workModuleIconsManager;
    private NumberRunningTextView countText;
    private ViewPagerAdapter viewPagerAdapter;
    private HomeCardManager cardManager;
    private HomeListManager listManager;
    private HomeWorkPlaceManager workPlaceManager;
    private HomeWorkPlaceManager2 workPlaceManager2;
    private TabLayout tabLayout;
    private RelativeLayout rlTopBar;
    private ViewPager viewPager;
    private RelativeLayout topLayout;
    private View dividerView;
    private String cacheKey;
    private View weatherView;
    private int currentTab;
    private boolean shown;
    private int scrollOffset;
    public CalendarMessageAdapter calendarMessageAdapter;
    public MyGridView gridView;
    private ImageView arrowImage;
    private RelativeLayout contentLayout;
    public View contentView;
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
    private View emptyView;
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
    List<ViewBean> viewBeans = new ArrayList<>();
    private int pageNo = 1;
    private int loadState = 0;
    private int scrollState = 0;
    private int loadedCount = 1;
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


    public View rootView;

    private FangyiSection dataManager;
    private HomeNoticePicManager bannerManager;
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
    private ParentOptionAdapter.OnOptionClickListener optionClickListener = new ParentOptionAdapter.OnOptionClickListener() {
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

    /**
     * Pages are the supplied views themselves. The list is held by reference, so changes to it
     * show up after notifyDataSetChanged.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The view removed is looked up by position in the current list, so the list should
            // not shrink while pages are still attached.
            if (container != null)
                container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of failing.
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each view is added directly to the pager, so it must not already have a parent.
            // ViewGroup.addView throws if it does, which is why destroyItem removes it.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so replaced views actually appear.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The object returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return arg0 == arg1;
        }
    }

    private static final int DEFAULT_STATE = 0;
    private static final int MAX_HEIGHT_DP = 220;
    private static final int MIN_HEIGHT_DP = 110;
    public static String datetypeColor = "#b3b3b3";

}
