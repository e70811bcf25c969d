package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import butterknife.OnClick;
import butterknife.Unbinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.aty.pocketManager.PaixuDrawlayoutDialogFragment;
import com.zentaria.iportal.aty.pocketManager.PocketLovelyActivity;
import com.zentaria.iportal.aty.pocketManager.PocketManagerTwoWebActivity;
import com.zentaria.iportal.aty.pocketManager.PocketTitlePaixuActivity;
import com.zentaria.iportal.aty.xiaoxiao.AtySpeekNew5;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.IchatFromBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.HomeWorkPlaceManager;
import com.zentaria.iportal.manager.HomeWorkPlaceManager2;
import com.zentaria.iportal.manager.HomeMsgManager;
import com.zentaria.iportal.manager.HomeNoticePicManager;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.NamedStringList;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import org.greenrobot.eventbus.Subscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class
FrgHome extends FrgBase implements View.OnClickListener,MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator,
        PtrClassicDefaultHeader.CurrentPercent, MessageListener2,HomeEditPopup.OnEditSelectListener{


    List<ViewBean> viewBeans=new ArrayList<>();

    private static final int BANNER_HEIGHT = 220;

    private LinearLayout llContentCards;

    private LinearLayout containerLayout;

    private TodaySchedulePanel todaySchedulePanel;
    private TextView signInHintText;
    private HomeNoticePicManager moduleManager;
    private HomeMsgManager bannerVisibilityHelper;
    private TodaySchedule bannerManager;
    private HomeWorkPlaceManager2 refreshManager;

    private TextView tvTemperature;

    private ImageView imageViewTwo,imageViewThree,iconImage,bannerImage,speakIcon;

    public static final String ACTION_UPDATE_POCKET_VALUE = "com.iportal.frghome.updatepocketvalue";

    private LinearLayout bottomLayout2, bottomLayout3;
    private View dividerView2, dividerTop;

    private NumberRunningTextView runningNumberView;

    private LinearLayout homeLinearLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;

    private int screenHeight;
    private int screenWidth;

    public HomeFirstItem firstItem;

    private App app;
    HomePageResult homePageResult=null;

    private RefreshShowHomeReceiver refreshReceiver;

    private boolean isLoaded=false;
    private WeatherResult weatherResult;

    private View pendingView = null;
    private HomeFirstItem pendingItem;

    Context context;
    Unbinder unbinder;

    private View clickedView;

    View containerView;
    AtyGridView gridView;

    private ViewModelProvider viewModelProvider;
    HomeViewModel homeViewModel;

    private int scrollOffset = 0;
    private int headerOffset = 0;
    private int pageIndex = 1;
    private int lastSelected = -1;
    private boolean isFirstLoad = true;
    private WeakHashMap<String, Object> cachedObjects = new WeakHashMap<>();
    private BroadcastReceiver networkReceiver = null;
    private StringBuffer textBuffer = new StringBuffer("");
    private int refreshCount = 0;
    private String selectedDate = "";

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
                    orderlessIntent.putExtra("FullsrcBtn", PocketManagerHelper.fullScreenBtn);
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
        dividerView2 = inflater.inflate(R.layout.frg_home_view, container, false);// 绑定布局
        app = App.getInstance();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        IchatFromBean speekTts = org.greenrobot.eventbus.EventBus.getDefault().x(IchatFromBean.class);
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
        context = getContext();
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };

        restoreViewList();

        // homeViewModel must be assigned before initView() and restoreHomeState(), and before
        // observeBanner(), which dereferences it without a null check.
        viewModelProvider = ViewModelProviders.of(this);
        homeViewModel = viewModelProvider.get(HomeViewModel.class);
        initView();
        restoreHomeState(false);
        // Both actions are delivered to the receiver, but onReceive acts only on
        // "com.zentaria.iportal.frg.refresh". The receiver is registered on getContext() and
        // unregistered on the same context in onDestroy.
        refreshReceiver = new RefreshShowHomeReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("com.zentaria.iportal.frg.refresh");
        refreshFilter.addAction("com.zentaria.iportal.frg.refresh.owner");
        getContext().registerReceiver(refreshReceiver,refreshFilter);

        AppLog.debugWithTag("SHOW", "onCreateView ");

        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.f(this, dividerView2);
        // When offline, only a toast is shown; the view is still returned and built as usual.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils2.showToast(context, context.getResources().getString(R.string.please_check_network_settings));
        }
        return dividerView2;
    }

    @Override
    public void onDestroy() {
        AppLog.debugWithTag("homeWorkPlace frghome", "onDestroy");
        // Glide rejects a request bound to a destroyed activity, so the call is made only while
        // the activity is alive.
        if(!CommonUtils.isActivityDestroyed(getActivity())){
            Glide.with(getContext()).x();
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
            moduleManager.setVisible(!hidden);
        }
        if (bannerVisibilityHelper != null) {
            bannerVisibilityHelper.setVisible(!hidden);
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
                                homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.convertFormat(date, "yyyy/MM/dd", "yyyyMM"), "2", item.getFuncName());
                            }

                        }
                    },6000*1);
                      break;


                case "49":
                    // Types "49" and "35" use the selectedDate field, not the date carried by the
                    // event.
                    if (bannerManager != null) bannerManager.refresh(selectedDate);
                    break;
                case "35":
                    if (todaySchedulePanel != null) todaySchedulePanel.refresh(this.selectedDate);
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
                                    homeViewModel.loadCalendarFromServer(false, item.getLinkType(), DateUtils3.convertFormat(date, "yyyy/MM/dd", "yyyyMM"), "2", item.getFuncName());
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
                refreshManager.refresh();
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
    public void onIntent(Intent intent) {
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
                ButterKnife.f(this, _View);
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
                    URLEncoder.encode(CommonUtils.getOsVersion(context)),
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

    /**
     * Resets paging to the first page and re-renders the cached home-page result without a network
     * request. Does nothing if no result has been loaded yet.
     */
    public class RefreshShowHomeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zentaria.iportal.frg.refresh")) {
                pageIndex = 1;
                if (homePageResult!=null) renderHomePage(homePageResult);
            }
        }
    }

}
