/*
 * Builds the home screen: a horizontal strip of module-type tabs sits above a ViewPager2 whose
 * pages are fragments built from the module list that HomeViewModel delivers. Tapping a tab and
 * swiping a page keep each other in step. Both rewrite every item's selected flag, redraw the
 * strip and center the chosen tab with a custom smooth scroller. A bell view shows a count of
 * triggerable events read from cached JSON in preferences, and only when the module response
 * enables it. onCreateView wires the view model, views, broadcast receiver, EventBus and several
 * static listener slots; onDestroy and onDestroyView release those registrations.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyHomeMoudleManager;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.pocketManager.PocketLovelyActivity;
import com.zentaria.iportal.aty.pocketManager.PocketManagerTwoWebActivity;
import com.zentaria.iportal.aty.pocketManager.PocketTitlePaixuActivity;
import com.zentaria.iportal.aty.xiaoxiao.AtySpeekNew5;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeMoudleTypeBean;
import com.zentaria.iportal.bean.HomeMoudleTypeItemBean;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.IchatFromBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.CountHolder;
import com.zentaria.iportal.event.PocketSelectEvent;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements a set of listener interfaces so that other screens, the IM layer, the pull-to-refresh
 * header and the edit popup can call back into this fragment.
 */
public class FrgHomeInformation extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, AtyHomeMoudleManager.MoudleTypeListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    private static final int SECTION_TYPE_NONE = 0;
    private static final int SECTION_TYPE_LINK = 1;
    /**
     * ACTION_REFRESH and ACTION_REFRESH_OWNER are the two actions that the receiver registered in
     * onCreateView listens for.
     */
    public static final String ACTION_REFRESH = "com.zentaria.iportal.frg.refresh";
    public static final String ACTION_REFRESH_OWNER = "com.zentaria.iportal.frg.refresh.owner";
    public static final String ACTION_UPDATE_POCKET_VALUE = "com.iportal.frghome.updatepocketvalue";
    public static final int[] BANNER_IMAGES = {
            R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default
    };
    /**
     * Static handle to the bell layout, reachable from outside this fragment. It is set in
     * initViews and in the module observer. It is cleared when a module response disables the
     * bell, or in onDestroy if it still points at this instance's layout.
     */
    public static View todoView;
    private View rootView;
    private AtyGridView gridView;
    private MyScrollView03 scrollView;
    private RefreshShowHomeReceiver refreshReceiver;
    private Context context;
    /**
     * Screen Y of the scroll view's top, measured on the first scrollToOffset call while the field
     * is still zero and reused after that.
     */
    private int scrollTop;
    Unbinder unbinder;
    /**
     * Filled in onCreateView from App's selected ids when that list exists, otherwise from the
     * measured screen size.
     */
    private int screenWidth;
    private int screenHeight;

    private ViewModelProvider viewModelProvider;
    private HomeViewModel homeViewModel;

    private TextView searchText;
    private ImageView scanIcon;
    private RelativeLayout todoViewLayout;
    private RelativeLayout todoCountLayout;
    private TextView todoCountText;

    /**
     * Set by the module observer from getWhatYouThink; updateTodoCount does nothing while this is
     * false.
     */
    private boolean todoEnabled = false;
    private RecyclerView moduleTypeList;
    private CenterLayoutManager centerLayoutManager;
    private ImageView moduleTypeImage;

    /**
     * Replaced as a whole by each successful module response. The tab adapter, the page callback
     * and the fragments list all follow its order, so index i names the same module in all three.
     */
    private List<HomeMoudleTypeItemBean> moduleTypeItems = new ArrayList<>();

    private ModuleTypeAdapter moduleTypeAdapter;

    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Built in the same order as moduleTypeItems and read by position in MyFragmentStateAdapter.
     */
    private List<Fragment> fragments;
    private LinearLayout errorLayout;

    private ImageView imageViewM;
    private ImageView imageViewN;
    private ImageView imageViewO;
    private ImageView imageViewL;

    private ImageView homeIconImage;
    /**
     * Unregistered from the activity in onDestroy only when non-null.
     */
    private BroadcastReceiver broadcastReceiver = null;

    /**
     * Records the section id on App, then looks up the menu guide by the item's link URL in the
     * offline database. If found, it opens the guide through gridView with the group id parsed as
     * an integer. When the lookup returns null nothing opens. Integer.valueOf throws
     * NumberFormatException if groupId is not numeric.
     */
    private void openSectionItem(HomeSecondItem secondItem, String groupId) {
        App.getInstance().setDeviceCode(secondItem.getSectionId());
        GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(secondItem.getLinkUrl());
        if (itemInfo != null) {
            // The module edit screen gets "home-page" as its page type; every other target gets an
            // empty string.
            if (TextUtils.equals(itemInfo.getAndroidClass(), "com.zentaria.iportal.aty.AtyHomeModuleEdit")) {
                gridView.inig(itemInfo, context, Integer.valueOf(groupId), "home-page");
            } else {

                gridView.inig(itemInfo, context, Integer.valueOf(groupId), "");
            }
        }
    }


    /**
     * Holds one second-level item and its group so that a click can be routed through
     * openSectionItem.
     */
    private class SecondItemClickListener implements View.OnClickListener {

        HomeSecondItem secondItem;
        String groupId;

        public SecondItemClickListener(HomeSecondItem secondItem, String groupId) {
            this.secondItem = secondItem;
            this.groupId = groupId;
        }

        @Override
        public void onClick(View v) {
            openSectionItem(secondItem, groupId);
        }
    }

    /**
     * Parses the cached multiple-event JSON with Gson and shows the size of its triggerable list
     * as the badge; for example, three events give the text "3" and a visible badge. A null bean
     * or a null or empty list clears the text and hides the badge. A parse exception is swallowed
     * and leaves the badge as it was.
     */
    private void updateTodoCount() {
        if (todoEnabled) {
            try {
                Gson gson = new Gson();
                MultipleEventCacheBean bean = gson.fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
                if (bean != null) {
                    if (bean.getTriggerableEventList() != null && !bean.getTriggerableEventList().isEmpty()) {
                        todoCountText.setText(bean.getTriggerableEventList().size() + "");
                        todoCountLayout.setVisibility(View.VISIBLE);
                        // The early return makes the hide branch below run only when there is
                        // nothing to count.
                        return;
                    }
                }
                todoCountText.setText("");
                todoCountLayout.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Unlike the second-level listener, looks the menu up by the group id itself and always passes
     * group 0 and an empty page type to gridView.
     */
    private class FirstItemClickListener implements View.OnClickListener {

        private HomeFirstItem firstItem;

        private String groupId;

        public FirstItemClickListener(HomeFirstItem firstItem, String groupId) {
            this.firstItem = firstItem;
            this.groupId = groupId;
        }

        @Override
        public void onClick(View v) {
            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(groupId);
            gridView.inig(itemInfo, context, 0, "");
        }
    }

    /**
     * Replaces this fragment's observer and triggers a load. onUpdate calls this again whenever the module types
     * change.
     */
    private void loadHomeModules() {
        // Removing the old observers first stops repeated calls from stacking observers, each of
        // which would rebuild the pager on every emission.
        homeViewModel.getMoudleTypeLiveData().removeObservers(this);
        homeViewModel.getMoudleTypeLiveData().observe(this, new Observer<HomeMoudleTypeBean>() {
            @Override
            public void onChanged(@Nullable HomeMoudleTypeBean homeMoudleTypeBean) {
                if (homeMoudleTypeBean != null) {
                    // Only "1" with a non-empty list rebuilds the tabs and pages, and "0" toasts
                    // the server message. Any other code skips both, but still reaches the bell
                    // handling below.
                    if (homeMoudleTypeBean.getIsOk().equals("1")) {
                        if (homeMoudleTypeBean.getList() != null && homeMoudleTypeBean.getList().size() > 0) {
                            moduleTypeItems = homeMoudleTypeBean.getList();
                            // The first tab starts selected, which matches the pager opening on
                            // page 0.
                            moduleTypeItems.get(0).setSelected("1");
                            // With one module, the strip and the manager icon are hidden and no
                            // new tab adapter is created. The page callback below checks
                            // moduleTypeAdapter for null before using it.
                            if (moduleTypeItems.size() == 1) {
                                moduleTypeList.setVisibility(View.GONE);
                                moduleTypeImage.setVisibility(View.GONE);
                            } else {
                                moduleTypeList.setVisibility(View.VISIBLE);
                                moduleTypeImage.setVisibility(View.VISIBLE);

                                moduleTypeAdapter = new ModuleTypeAdapter(context, moduleTypeItems);
                                moduleTypeList.setAdapter(moduleTypeAdapter);

                            }

                            // Builds one page per module in list order. Link type "2" becomes a
                            // web-view page on the item's URL. Every other type, including "1" and
                            // "3", becomes a module page keyed by id and port.
                            fragments = new ArrayList<>();
                            for (int i = 0; i < moduleTypeItems.size(); i++) {
                                if (TextUtils.equals(moduleTypeItems.get(i).getLinkType(), "1")) {
                                    fragments.add(new FrgHomeInfoMationMoudle(moduleTypeItems.get(i).getId(), moduleTypeItems.get(i).getPort()));
                                } else if (TextUtils.equals(moduleTypeItems.get(i).getLinkType(), "2")) {
                                    fragments.add(new FrgHomeInfoMationMoudleWebView(moduleTypeItems.get(i).getUrl()));
                                } else {
                                    fragments.add(new FrgHomeInfoMationMoudle(moduleTypeItems.get(i).getId(), moduleTypeItems.get(i).getPort()));
                                }
                            }

                            // A fresh adapter on each load makes ViewPager2 drop the old pages and
                            // read the new fragments list.
                            viewPager.setAdapter(new MyFragmentStateAdapter(FrgHomeInformation.this));

                            // The previous callback is unregistered first, so only one page
                            // callback stays attached across reloads.
                            if (pageChangeCallback != null)
                                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                            viewPager.registerOnPageChangeCallback(pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageSelected(int position) {
                                    // 在页面选择改变时执行操作
                                    super.onPageSelected(position);
                                    System.out.println("viewPager2----" + position);
                                    if (moduleTypeItems != null && moduleTypeItems.size() > 0 && moduleTypeAdapter != null) {
                                        // A type "3" entry opens its menu through gridView and
                                        // leaves the highlighted tab unchanged. The bounds check
                                        // skips positions past the end of the list.
                                        if (position < moduleTypeItems.size() && TextUtils.equals(moduleTypeItems.get(position).getLinkType(), "3")) {
                                            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(moduleTypeItems.get(position).getMenuId());
                                            gridView.inig(itemInfo, context, 0, "");
                                        } else {
                                            // Leaves exactly one item marked "1"; for example,
                                            // with four items and position 2 the flags become 0,
                                            // 0, 1, 0.
                                            for (int i = 0; i < moduleTypeItems.size(); i++) {
                                                if (i == position) {
                                                    moduleTypeItems.get(i).setSelected("1");
                                                } else {
                                                    moduleTypeItems.get(i).setSelected("0");
                                                }
                                            }

                                            moduleTypeAdapter.notifyDataSetChanged();

                                            // A new empty State is enough because
                                            // CenterLayoutManager's smoothScrollToPosition uses
                                            // only the position.
                                            centerLayoutManager.smoothScrollToPosition(moduleTypeList, new RecyclerView.State(), position);

                                        }
                                    }
                                }
                            });

                        }
                    } else if (homeMoudleTypeBean.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(context, homeMoudleTypeBean.getMsg());
                    }


                    if ("Y".equals(homeMoudleTypeBean.getWhatYouThink())) {
                        todoEnabled = true;
                        todoViewLayout.setVisibility(View.VISIBLE);

                        // Replaces the listener set in initViews with an equivalent one: it opens
                        // the guess screen and saves an event log.
                        todoViewLayout.setOnClickListener(v -> {
                            ((AtyBase) getActivity()).startGuessIntent("点铃铛", true);
                            TriggerLogSender.saveEventLog("0", "");
                        });
                        todoView = todoViewLayout;
                        updateTodoCount();
                    } else {
                        todoViewLayout.setVisibility(View.GONE);
                        todoEnabled = false;
                        todoView = null;
                    }
                }

            }
        });


        // Called after the observer is attached so that the result of this load reaches it.
        homeViewModel.loadMoudleType(false);
    }

    /**
     * Finds the header views and attaches click handlers for the bell, the scan icon and the
     * module manager icon. It then gives the tab strip the centering layout manager and starts the
     * module load. It relies on context and homeViewModel, which onCreateView sets before calling
     * it.
     */
    private void initViews() {
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ly_menu_error);

        todoCountLayout = rootView.findViewById(R.id.rl_count_view_red_todo_list);
        todoCountText = rootView.findViewById(R.id.tv_count_todo_list);

        searchText = rootView.findViewById(R.id.tv_home_title_search);
        scanIcon = rootView.findViewById(R.id.iv_home_title_scan);

        todoViewLayout = rootView.findViewById(R.id.rl_view_todo_list);
        todoView = todoViewLayout;
        todoViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((AtyBase) getActivity()).startGuessIntent("点铃铛", true);
                TriggerLogSender.saveEventLog("0", "");
            }
        });

        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CaptureActivity.class));
            }
        });

        moduleTypeImage = rootView.findViewById(R.id.img_home_moudle_type);
        moduleTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AtyHomeMoudleManager.class));
            }
        });
        moduleTypeList = rootView.findViewById(R.id.ry_home_moudle_type);
        centerLayoutManager = new CenterLayoutManager(context, CenterLayoutManager.HORIZONTAL, false);
        moduleTypeList.setLayoutManager(centerLayoutManager);
        loadHomeModules();

        // Found after loadHomeModules is called. That order works because a LiveData observer
        // bound to this fragment only receives values once the fragment is started, which happens
        // after onCreateView returns.
        viewPager = (ViewPager2) rootView.findViewById(R.id.viewPager2);


    }

    /**
     * Converts an absolute screen Y into a distance from the scroll view's top and scrolls by that
     * distance; for example, a target at 900 with the view's top at 200 scrolls by 700. If the
     * view's top really is at 0, it is measured again on every call.
     */
    public void scrollToOffset(int offset) {
        if (scrollTop == 0) {
            int[] loacs = new int[2];
            scrollView.getLocationOnScreen(loacs);
            scrollTop = loacs[1];
        }
        offset = offset - scrollTop;
        scrollView.fling(offset);
        scrollView.smoothScrollBy(0, offset);
    }


    /**
     * Posts a section edit-show request for the chosen group, with the user's account id and page
     * type "home-page". A non-empty response is parsed into a CommonResult; only an IsOk of "0"
     * toasts its message, and success is silent. An empty response, the error callback and the
     * failure callback each toast a message.
     */
    @Override
    public void onSelect(final String editSelectId) {
        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("GroupId", editSelectId)
                .addParam("PageType", "home-page")
                .addParam("ShowType", "0")
                .addParam("Func", "Frame-SectionEditShow")
                .success(response -> {
                    if (response != null && !response.equals("")) {
                        String jsonMsg = CommonUtils.parseResultText(response);
                        CommonResult result = JSON.parseObject(jsonMsg, CommonResult.class);
                        if (result != null) {
                            if (!result.getIsOk().equals("1")) {
                                if (result.getIsOk().equals("0")) {
                                    ToastUtils2.showShortTextToast(context, result.getMsg());
                                }
                            }
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback().post();
    }

    @Override
    public void onUpdate() {
        loadHomeModules();
    }


    /**
     * Parses a sign-count result off the main thread from the first two string parameters, so
     * execute needs at least two. It then shows an AwardDialog in mode 0 for IsOk "0", or mode 1
     * for "1" or "2", and makes the passed view clickable again.
     */
    public class HomeInfoTask extends AsyncTask<String, Integer, CommonResult> {


        View view;

        public HomeInfoTask(View view) {
            this.view = view;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = new CommonResult();
            ResponseParser responseParser = new ResponseParser();
            result = responseParser.parseSignCountResult(params[0], params[1]);
            return result;
        }


        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result only toasts a network error and leaves the view's clickable state
            // unchanged, as does any IsOk code other than 0, 1 and 2.
            if (result == null) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            } else {
                if (result.getIsOk().equals("0")) {
                    AwardDialog dialog = new AwardDialog(context, result.getMsg(), 0);
                    dialog.show();
                    view.setClickable(true);
                } else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
                    AwardDialog dialog = new AwardDialog(context, result.getMsg(), 1);
                    dialog.show();
                    view.setClickable(true);
                }
            }
        }
    }


    /**
     * Linear layout manager whose smooth scroll brings the target item to the center of the strip,
     * rather than just into view.
     */
    public class CenterLayoutManager extends LinearLayoutManager {


        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // Builds a new centering scroller for each request.
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class CenterSmoothScroller extends LinearSmoothScroller {

            public CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the gap between the box center and the view center, so the item ends up
                // centered whatever snapPreference is. For example, a box of 0–1000 and a view at
                // 700–900 give 500 − 800 = −300, which moves the item 300 px toward the start.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Each pixel takes 100 ms spread over densityDpi; at 480 dpi that is about 0.21 ms
                // per pixel, four times slower than LinearSmoothScroller's default of
                // 25f/densityDpi.
                return 100f / displayMetrics.densityDpi;
            }
        }

    }

    /**
     * Registered in onCreateView for ACTION_REFRESH and ACTION_REFRESH_OWNER.
     */
    public class RefreshShowHomeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals(ACTION_REFRESH);
        }
    }

    @Override
    public void onScrollChanged(int l, int t) {

    }

    @Override
    public void onScrollViewScrolled(MyScrollView03 scrollView, int x, int y, int oldx, int oldy) {
    }

    /**
     * Maps the pull-refresh header's progress to onScrollChanged: below 0.1 it reports top 0,
     * otherwise −1.
     */
    @Override
    public void getCurrentPercent(float percent) {
        if (percent < 0.1) {
            onScrollChanged(0, 0);
        } else {
            onScrollChanged(0, -1);
        }

    }

    @Subscribe
    public void getDrawLayoutDialogTitlePaixuMessage(CountHolder countHolder) {
    }

    /**
     * Sticky subscription, so an IchatFromBean posted before register is delivered as soon as this
     * fragment registers. For the "byPocketMananger" type it logs the pocket category and module
     * and clears the shared content stored in the core prefs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getIchat(IchatFromBean messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getType().equals("byPocketMananger")) {
            //  从口袋助理的dialog框选择值

            Log.d("Atymain", "byPocketMananger1");
            Log.d("setTypeId", messageEvent.getPocketCategory());
            Log.d("setSelectId", messageEvent.getPocketModule());
            com.zentaria.dallas_core.util.prefs.AppPrefs.setShareContent("");
            Log.d("Atymain", "byPocketMananger3");


        }
    }

    @Subscribe
    public void getAtyMain(final PocketSelectEvent messageEvent) {

    }

    @Subscribe
    public void onUpdateTodoList(MultipleMessageEvent event) {
        if (event != null) {
            "multipleEventRefresh".equals(event.getMsg());
        }
    }

    /**
     * Order matters here. Screen size is read first, then the fragment registers with EventBus and
     * claims the static listener slots. After that it sets context and builds the view model, and
     * only then calls initViews, which needs both.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Index 0 is taken as width and index 1 as height, from App's selected ids when that list
        // is non-null, otherwise from the measured screen.
        screenWidth = App.getInstance().getSelectedIds() != null ? App.getInstance().getSelectedIds().get(0) : CommonUtils.getScreenSizeList(getActivity()).get(0);
        screenHeight = App.getInstance().getSelectedIds() != null ? App.getInstance().getSelectedIds().get(1) : CommonUtils.getScreenSizeList(getActivity()).get(1);
        rootView = inflater.inflate(R.layout.frg_home_information, container, false);
        this.app = App.getInstance();
        //订阅
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        IchatFromBean ichatFromBean = EventBus.getDefault().getStickyEvent(IchatFromBean.class);
        // Puts this instance in the module manager screen's static callback slot; onDestroy clears
        // the slot only if it still points here.
        AtyHomeMoudleManager.updateMoudleType = this;
        App.getInstance().setUserCode("59955");

        //默认一个监听者（我）可以在AtyMain设置初始监听者
        if (AtyMain.iMessageReceiveCallbacks.size() > 1)
            AtyMain.iMessageReceiveCallbacks.clear();
        AtyMain.iMessageReceiveCallbacks.add(this);
        // Takes ClientIoHandler's single listener slot, which onDestroy gives back only if no
        // other instance has replaced it.
        ClientIoHandler.singleListener = this;

        context = this.getContext();

        // Anonymous AtyGridView with an empty initData, used here only as a launcher through inig
        // for menu items.
        gridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };

        viewModelProvider = ViewModelProviders.of(this);
        homeViewModel = viewModelProvider.get(HomeViewModel.class);

        initViews();

        // Unregisters a receiver left by an earlier view of this same instance so that it is not
        // registered twice.
        if (refreshReceiver != null)
            getContext().unregisterReceiver(refreshReceiver);
        refreshReceiver = new RefreshShowHomeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH);
        filter.addAction(ACTION_REFRESH_OWNER);
        getContext().registerReceiver(refreshReceiver, filter);


        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Only warns about the missing network; the views and the module load still go ahead.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.please_check_network_settings));
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Pauses Glide requests while the activity is still alive, then unregisters the receivers and
     * EventBus. The static slots are released only when they still point at this instance, so a
     * newer instance that took them over keeps them.
     */
    @Override
    public void onDestroy() {
        if (!CommonUtils.isActivityDestroyed(getActivity()))
            Glide.with(getContext()).pauseRequests();
        if (refreshReceiver != null)
            getContext().unregisterReceiver(refreshReceiver);
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);

        EventBus.getDefault().unregister(this);
        if (AtyHomeMoudleManager.updateMoudleType == this)
            AtyHomeMoudleManager.updateMoudleType = null;
        if (ClientIoHandler.singleListener == this)
            ClientIoHandler.singleListener = null;
        if (todoView == todoViewLayout)
            todoView = null;

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Undoes the ButterKnife binding and removes this fragment from AtyMain's callback list
        // before the view goes away.
        unbinder.unbind();
        // 移除自己
        AtyMain.iMessageReceiveCallbacks.remove(this);
        super.onDestroyView();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceiveMessage(short typeNum, String message) {
        Message msg = new Message();
        msg.obj = message;
        msg.arg1 = typeNum;
    }

    /**
     * For the refresh-menu action, the error layout is shown only when the SUCCESS extra is
     * explicitly false; a missing extra counts as success. Other actions leave the layout
     * unchanged.
     */
    @Override
    public void onIntentReturn(Intent intent) {
        if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction") && intent.getBooleanExtra("SUCCESS", true)) {
            errorLayout.setVisibility(View.GONE);

        } else if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction") && !intent.getBooleanExtra("SUCCESS", true)) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onIntentWithFlag(Intent intent, boolean mayNotAuth) {

    }

    public void onIntentLaunch(Intent _intent) {

    }


    /**
     * Routes clicks by view id. The sort button opens the ordering screen when moreBtn is "1", or
     * a web screen with the helper's URL and toggle flags when it is "3"; any other moreBtn value
     * does nothing. The collect and speak icons open their screens. Any other id throws
     * IllegalStateException, so only these ids should use this listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_title_paixu1:
                if ("1".equals(PocketManagerHelper.moreBtn)) {
                    Intent intent = new Intent(context, PocketTitlePaixuActivity.class);
                    context.startActivity(intent);
                }  else if ("3".equals(PocketManagerHelper.moreBtn)) {
                    Intent intent = new Intent(context, PocketManagerTwoWebActivity.class);
                    intent.putExtra("url", PocketManagerHelper.moreUrl);
                    intent.putExtra("FullsrcBtn", PocketManagerHelper.fullsrcBtn);
                    intent.putExtra("ScreenShotBtn", PocketManagerHelper.screenshotBtn);
                    intent.putExtra("MailBtn", PocketManagerHelper.mailBtn);
                    context.startActivity(intent);
                }
                break;
            case R.id.img_collect1:
                startActivity(new Intent(getContext(), PocketLovelyActivity.class));
                break;
            case R.id.img_speack_icon:
                startActivity(new Intent(context, AtySpeekNew5.class));
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Tab strip adapter with one trailing spacer row, so the count is the list size plus one; for
     * example, four modules give five rows.
     */
    private class ModuleTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<HomeMoudleTypeItemBean> items;

        public ModuleTypeAdapter(Context context, List<HomeMoudleTypeItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder instanceof ModuleTypeViewHolder) {
                ModuleTypeViewHolder moduleTypeViewHolder = (ModuleTypeViewHolder) holder;
                // Reached only for real items, since the spacer at position items.size() gets an
                // EmptyViewHolder, so get(position) stays in range.
                HomeMoudleTypeItemBean item = items.get(position);
                moduleTypeViewHolder.titleText.setText(item.getTitle());
                // Both states use 16sp; only the text color and the select icon's visibility
                // differ.
                if (TextUtils.equals(item.getSelected(), "1")) {
                    moduleTypeViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    moduleTypeViewHolder.titleText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    moduleTypeViewHolder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    moduleTypeViewHolder.selectIcon.setVisibility(View.INVISIBLE);
                    moduleTypeViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    moduleTypeViewHolder.titleText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                moduleTypeViewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 将底部容器内容替换

                        if (TextUtils.equals(items.get(position).getLinkType(), "3")) {
                            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(items.get(position).getMenuId());
                            gridView.inig(itemInfo, context, 0, "");
                        } else {
                            for (int i = 0; i < items.size(); i++) {
                                if (i == position) {
                                    items.get(i).setSelected("1");
                                } else {
                                    items.get(i).setSelected("0");
                                }
                            }
                            notifyDataSetChanged();

                            centerLayoutManager.smoothScrollToPosition(moduleTypeList, new RecyclerView.State(), position);
                            viewPager.setCurrentItem(position);

                        }

                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position equal to the list size is the trailing spacer; every other position is a
            // real tab.
            if (position == items.size()) // 在末尾创建一个特殊的视图
                return 0; // 空视图类型
            else
                return 1; // 正常项目的视图类型
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // 创建一个空视图作为占位符
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_home_moudle_type_item_empty, parent, false);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) emptyView.getLayoutParams();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // Spacer width is half a tab, with a tab taken as (screen width − 40dp) / 4.5. For
                // a 1080 px screen at 3x density, (1080 − 120) / 4.5 gives 213, then 106 px; the
                // height is fixed at 10 px.
                int itemWidth = (int) ((width - DensityUtils.dp2px(context, 40)) / 4.5) / 2;
                lp.width = itemWidth;
                lp.height = 10;
                emptyView.setLayoutParams(lp);
                return new EmptyViewHolder(emptyView);
            } else {
                // 创建普通项目的视图
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_home_moudle_type_item, parent, false);
                return new ModuleTypeViewHolder(view);
            }
        }


        class ModuleTypeViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView selectIcon;

            public ModuleTypeViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_type_name);
                selectIcon = itemView.findViewById(R.id.img_select_icon);
            }
        }

        // 创建表示空视图的 ViewHolder
        class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Serves pages from the outer fragments list. createFragment returns the instances built in
     * loadHomeModules rather than making new ones, and the count always follows that list.
     */
    public class MyFragmentStateAdapter extends FragmentStateAdapter {

        public MyFragmentStateAdapter(@NonNull FrgHomeInformation fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
