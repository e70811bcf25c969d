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

        /**
         * POSITION_NONE makes every page count as changed, so notifyDataSetChanged destroys and
         * rebuilds all pages. Without it, a replaced page list would keep showing the old views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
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
    private TypedArray iconAttrs, colorAttrs;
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
    private View contentLayout;
    private WorkMoudleIconsManager moduleIconsManager;
    private NoticeListManager noticeListManager;
    private SpeakBean speakBean;
    private HomeEnjoyHolder enjoyHolder;
    private int tabPageCount;
    private ImageView avatarImage;
    public View headerView;
    private LinearLayout bottomLayout2;
    public HomeFirstItem currentFirstItem;
    private LinearLayout bottomLayout3;
    private View dividerTop;
    private boolean isLoadingTab;
    public String selectedName;
    private ImageView addIcon;
    private int lastSelected;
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
    private int selectedIndex;
    private LinearLayout headerContainer;
    private SmartTabLayout smartTabLayout;
    private LinearLayout bottomLayout;
    private ImageView imageViewTwo;
    private View dividerBottom;
    private ImageView imageViewThree;
    public SanhuaPanel sanhuaPanel;
    private View pendingView;
    public YuanquDaohangManager yuanquDaohangManager;
    TextView cutoffTextView;
    private View cachedView;
    TextView incorrectHeadcountTextView;
    Dialog chooseDialog;
    private View clickedView;
    private WrapContentHeightViewPager viewPager2;
    private View emptyView;
    private App app;
    private List<View> cachedViews2;
    View rootView;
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
    List<ViewBean> viewBeans = new ArrayList<>();
    private int pageCount = 1;
    private int pageCount2 = 0;
    private int bannerPosition = 0;
    private int gridState = 1;
    private String currentDate = "";
    private boolean isPaused = false;
    int scrollDistance2 = 0;
    private String typeId = null;
    private String selectId = null;
    private String payUrl = "https://www.portal.example/wap/paycenter-99190324080474983-true.html";
    private boolean bellShown = false;
    private int lastSelected2 = -1;
    private boolean isLoaded = false;
    private boolean isRunning = true;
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
                String str = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    setNumberText(totalCountView, jsonObject.getString("count"));
                    setNumberText(runningNumberView, jsonObject.getString("current"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (action == 11) {
                String str = (String) msg.obj;
                try {
                    // Each array element is itself a JSON object encoded as a string. A parse
                    // error or a missing key in any element skips all the elements after it.
                    JSONArray array = new JSONArray(str);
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
    private int scrollDistance = 0;
    private int clickedIndex = -1;
    private int lastClickedIndex = -2;
    private boolean isClicked = false;

    // a required group keeps at least one option checked; a group whose IsCheckbox is "0" allows a single choice
    private ParentOptionAdapter.OnOptionClickListener optionClickListener = new ParentOptionAdapter.OnOptionClickListener() {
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
}
