/*
 * Shows a tabbed pager of pocket-manager sections passed in through the launching Intent, with one
 * tab for each section whose item list is non-empty and a PocketMangerTwoFragment page behind each
 * tab. inint, and onNewIntent again, reads the extras into the lists and the static positions,
 * builds the adapter through showView, and on each tab click posts a collapse-toggle request
 * through openWebview for the old item and then the new one. The static currentPosition and
 * itemposition, together with PocketMangerTwoFragment's static selections, are the state shared
 * with the pages, the sort dialog and the back-press event. The voice button sends spoken text to
 * the server and passes the returned list to the page fragment. onResume can send the user to a
 * face check, and the outcome arrives through EventBus in getFaceMessage.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.frg.pocketManager.PocketMangerTwoFragment;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.SpeechRecognitionAssistant;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.CountHolder;
import com.zentaria.iportal.event.MessageEvent2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PocketSettingActivity extends AtyBase {
    @BindView(R.id.tab_settin)
            SmartTabLayout tabSettin;
    @BindView(R.id.viewpager_setting)
            NoScrollViewPager viewpagerSetting;
    @BindView(R.id.img_title_paixu)
            ImageView imgTitlePaixu;
    @BindView(R.id.rel_title)
            LinearLayout relTitle;
    @BindView(R.id.iv_ai_speak)
            ImageView iv_ai_speak;
    /**
     * Built anew in each showView call. The adapter uses it as a factory for pages, and
     * pocketVoiceGetCommondList calls callJs on it.
     */
    private PocketMangerTwoFragment pocketSetFragment;
    /**
     * Tab titles, cleared and refilled by showView. The adapter holds this same list, so its page
     * count follows the refill.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the selected tab. Because it is static, every instance of this screen shares it;
     * the sort dialog launch and the back-press event both read it.
     */
    public static int currentPosition;
    /**
     * Taken from the "maxBtnCnt" extra, and 0 when that extra is absent. It is only stored here.
     */
    public  static  int maxBtnCnt;
    /**
     * All sections from the "listAll" extra, including those with empty item lists. Tab clicks,
     * openWebview calls and onResume index it with pager positions.
     */
    private List<PocketManagerMessageBean.ListBeanX> listAll=new ArrayList<>();
    /**
     * Only the sections whose item list is non-empty, in their original order. These sections back
     * the pager pages.
     */
    private List<PocketManagerMessageBean.ListBeanX> mlist = new ArrayList<>();
    private List<PocketManagerMessageBean.ListBean2> list2 = new ArrayList<>();
    public static FragmentAdapter fragmentAdapter;
    private ActivityManager activityManager;
    /**
     * Filled by GetHumanProductionList with the server's full section list. It is static, so it
     * outlives this instance.
     */
    public static List<PocketManagerMessageBean.ListBeanX> listAllContontsNoSHow = new ArrayList<>();
    /**
     * Item index within the current section. It is read from the "itemposition" extra, reset to 0
     * on each tab click and passed into every page.
     */
    public static int itemposition;
    private boolean stop = false;
    private long timecurrentTimeMillis = System.currentTimeMillis();
    private String packageName;
    /**
     * Makes each page from the shared fragment's newInstance, using the page index, the section
     * list, list2 and the static itemposition. It returns POSITION_NONE so that every refresh
     * rebuilds all pages.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private PocketMangerTwoFragment fragment;
        //数据源
        private List<PocketManagerMessageBean.ListBeanX> items;
        //data
        private List<PocketManagerMessageBean.ListBean2> list2;
        public FragmentAdapter(FragmentManager fm,PocketMangerTwoFragment fragment, List<String> titles,List<PocketManagerMessageBean.ListBeanX> items,List<PocketManagerMessageBean.ListBean2> list) {
            super(fm);
            this.fragment = fragment;
            this.titles = titles;
            this.items = items;
            this.list2 = list;
        }
        /**
         * Only swaps the reference. Pages see the new list when they are instantiated again, for
         * example after notifyDataSetChanged.
         */
        public void updateItems(List<PocketManagerMessageBean.ListBeanX> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // newInstance is called on the one fragment passed in, which acts as a factory. The
            // static itemposition is read at the moment each page is made.
            return fragment.newInstance(position,items, list2,itemposition);
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position){
            // The superclass may return a fragment restored from saved state rather than one from
            // getItem, so its arguments are refreshed here with the current lists and positions.
            // The cast assumes every page is a PocketMangerTwoFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            ((PocketMangerTwoFragment)fragment).updateArguments(position,items, list2,itemposition);
            return fragment;
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged. All
            // pages are then re-created with fresh data instead of kept.
            return POSITION_NONE;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which throws otherwise. This
        // enables the content transitions that finishAfterTransition uses.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_pocket_setting);
        // Binding has to follow setContentView so that the views exist. inint then uses them.
        ButterKnife.bind(this);
        inint();

    }

    @OnClick({R.id.img_title_paixu})
    public void onClick(){
        // For every moreBtn value other than "2", the screen finishes first. The "1" and "3"
        // branches below still start their screen afterwards.
        if(!"2".equals(PocketManagerHelper.moreBtn)) finish();
        if("1".equals(PocketManagerHelper.moreBtn)){
            startActivity(new Intent(this, PocketTitlePaixuActivity.class));
        }else if("2".equals(PocketManagerHelper.moreBtn)) {
            // Opens the sort drawer for the selected tab as a dialog on top of this screen, and
            // this screen stays open.
            PaixuDrawlayoutDialogFragment.newInstance(currentPosition).show(getSupportFragmentManager(),PocketSettingActivity.class.getSimpleName());
        }else if("3".equals(PocketManagerHelper.moreBtn)) {
            // Opens the "more" page with its URL and the three button flags kept in
            // PocketManagerHelper.
            Intent intent = new Intent(mContext, PocketManagerTwoWebActivity.class);
            intent.putExtra("url", PocketManagerHelper.moreUrl);
            intent.putExtra("FullsrcBtn", PocketManagerHelper.fullsrcBtn);
            intent.putExtra("ScreenShotBtn", PocketManagerHelper.screenshotBtn);
            intent.putExtra("MailBtn", PocketManagerHelper.mailBtn);
            startActivity(intent);
        }
    }


    private void inint(){
        // Registered once here. onNewIntent repeats the rest of this setup but not this call,
        // because EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        listAll = getIntent().getParcelableArrayListExtra("listAll");
        list2 = getIntent().getParcelableArrayListExtra("list2");
        maxBtnCnt = getIntent().getIntExtra("maxBtnCnt",0);
        Log.d("PocketSettingActivity","hahahhahahah打开");
        // Integer.valueOf throws NumberFormatException if "ListPosition" or "itemposition" is
        // missing or not a number. Callers must pass both as numeric strings, for example "2" and
        // "0".
        currentPosition =Integer.valueOf(getIntent().getStringExtra("ListPosition"));
        itemposition =Integer.valueOf(getIntent().getStringExtra("itemposition"));
        // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still kept.
        viewpagerSetting.setOffscreenPageLimit(0);
        viewpagerSetting.setNoScroll(false);
        // Must run before the tab listener and the openWebview call below, because it sets up the
        // adapter and the tabs they act on.
        showView(listAll);
        //tabpager标签点击事件
        tabSettin.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                //保存当前
               openWebview(listAll.get(PocketMangerTwoFragment.selectedListPosition).getList().get(PocketMangerTwoFragment.selectedItemPosition));
                currentPosition = position;

                // A new tab always starts at its first item, so itemposition resets here.
                itemposition = 0;

                viewpagerSetting.setCurrentItem(currentPosition);

                relTitle.setVisibility(View.VISIBLE);
                //保存当前
                openWebview(listAll.get(currentPosition).getList().get(itemposition));
                // Any exception here, such as an out-of-range index, just leaves the voice icon as
                // it was.
                try {
                    if ("1".equals(listAll.get(currentPosition).getList().get(itemposition).getShowVoiceBtn())){
                        iv_ai_speak.setVisibility(View.VISIBLE);
                    }else {
                        iv_ai_speak.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }
            }
        });
        //滑动监听页面改变
        viewpagerSetting.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
               // Only the tab index follows a swipe, and itemposition keeps its value.
               currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The collapse state of the item shown first is toggled once when the screen opens.
        openWebview(listAll.get(currentPosition).getList().get(itemposition));
        // Refreshes the static full list in the background, and nothing here waits for the result.
        GetHumanProductionList();
    }

    /**
     * Posts a request that flips the item's collapse flag on the server. "Y" is sent as "N" and
     * "N" as "Y", while any other or empty value sends a null IsCollapsed. The local flag is
     * flipped the same way only when the reply's IsOK is "1". Other replies show their Msg, and a
     * null parse, a failure or an error shows the network message.
     */
    public void openWebview(PocketManagerMessageBean.ListBeanX.ListBean item){
        String isCollapsedStatus=null;
        if (!StringUtils2.isEmpty(item.getIsCollapsed())){
            if (item.getIsCollapsed().equals("Y")){
                isCollapsedStatus="N";
            }else if (item.getIsCollapsed().equals("N")){
                isCollapsedStatus="Y";
            }
        }
        WeakHashMap<String,Object> weakHashMap=new WeakHashMap<>();
        final String func = new UrlConstants().collapseFunc;
        weakHashMap.put("AccountId",App.getUserUid());
        //页面Type（Home:首页）
        weakHashMap.put("PageType","Home");
        //模块编号
        weakHashMap.put("SectionId",item.getSectionId());
        //是否折叠（Y:折叠；N:展开）
        weakHashMap.put("IsCollapsed",isCollapsedStatus);
        weakHashMap.put("Func",func);
        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The result text is parsed twice, once for the log and once for Gson, and
                        // both calls use the same response.
                        String text = AppUtils.parseResultText(response);
                        LogUtils2.debugWithTag(func, text);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(AppUtils.parseResultText(response), BaseBean.class);
                        if (baseBean != null) {
                            if ("1".equals(baseBean.getIsOK())) {
                                // The flag is read from the item again at reply time. If it
                                // changed in the meantime, the new value is the one that gets
                                // flipped.
                                if ("Y".equals(item.getIsCollapsed())){
                                    item.setIsCollapsed("N");
                                }else if ("N".equals(item.getIsCollapsed())){
                                    item.setIsCollapsed("Y");
                                }
                                LogUtils2.errorWithTag("折叠展开==",item.getTitle()+item.getIsCollapsed());
                            } else {
                                ToastUtils2.showShortTextToast(mContext, baseBean.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupWindowAnimations() {

        // One 200 ms Slide serves as both the enter and the exit transition. It only takes effect
        // with content transitions requested, as in onCreate.
        Slide slide = new Slide();
        slide.setDuration(200);
        slide.setSlideEdge(Gravity.CENTER);
        getWindow().setEnterTransition(slide);
        getWindow().setExitTransition(slide);

    }

    /**
     * Shows the sort button unless moreBtn is "0", and leaves it as laid out when moreBtn is
     * empty; it then rebuilds the tabs and pages from listBeans. Sections with an empty item list
     * get no tab: sections A, B (empty) and C give tabs A and C at positions 0 and 1. Nothing is
     * rebuilt when listBeans is empty.
     */
    public void showView(List<PocketManagerMessageBean.ListBeanX> listBeans){
        //不为空时判断排序按钮是否展示
        if (!StringUtils2.isEmpty(PocketManagerHelper.moreBtn)) {
            if ("0".equals(PocketManagerHelper.moreBtn)) {
                imgTitlePaixu.setVisibility(View.GONE);
            } else {
                imgTitlePaixu.setVisibility(View.VISIBLE);
            }
        }
        // The creator gets the unfiltered list, so it looks up red dots by tab position in
        // listBeans, while the titles come from the filtered mlist.
        TabTextViewCreator textViewCreator = new TabTextViewCreator(mContext, R.layout.view_tab_text1,listBeans);
        tabSettin.setCustomTabView(textViewCreator);
        if (!ListUtils.isEmpty(listBeans)) {
            mlist.clear();
            titles.clear();
            //遍历解析数据
            for (int i = 0; i < listBeans.size(); i++) {
                //不为空
                if (!ListUtils.isEmpty(listBeans.get(i).getList())){
                    titles.add(listBeans.get(i).getTypeName());
                    mlist.add(listBeans.get(i));
                }
            }
            // Each call makes a new factory fragment and a new adapter, and the adapter is also
            // kept in the static field.
            pocketSetFragment = new PocketMangerTwoFragment( viewpagerSetting,relTitle,tabSettin );
            fragmentAdapter =new FragmentAdapter(getSupportFragmentManager(), pocketSetFragment, titles,mlist,list2);
            viewpagerSetting.setAdapter(fragmentAdapter);
            // Selects the saved tab before linking the tab strip, so the strip starts on the same
            // page.
            viewpagerSetting.setCurrentItem(currentPosition);
            tabSettin.setViewPager(viewpagerSetting);
            try {
                if ("1".equals(listBeans.get(currentPosition).getList().get(itemposition).getShowVoiceBtn())){
                    iv_ai_speak.setVisibility(View.VISIBLE);
                }else {
                    iv_ai_speak.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }
        }

    }

    /**
     * viewpager动态tabpager
     */
    private static class TabTextViewCreator implements SmartTabLayout.TabProvider {
        private final LayoutInflater inflater;
        private final int layoutResId;
        private List<PocketManagerMessageBean.ListBeanX> items;

        /**
         * Inflates the tab layout and sets the title from the adapter. The red dot is shown when
         * the section's HasDot is "Y", hidden for "N", and left at the layout default for any
         * other value.
         */
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tab;
            TextView text = null;
            ImageView img_red = null;
            if (layoutResId != -1) {
                tab = inflater.inflate(layoutResId, container, false);
                text = (TextView) tab.findViewById(R.id.tab_text);
                img_red = (ImageView) tab.findViewById(R.id.img_red);
            } else {
                text = null;
                tab = null;
            }
            //小红点
            if (items.get(position).getHasDot().equals("Y")) {
                img_red.setVisibility(View.VISIBLE);
            } else if (items.get(position).getHasDot().equals("N")) {
                img_red.setVisibility(View.GONE);
            }
            // Fallback for a layout whose root view is itself the TextView.
            if (text == null && TextView.class.isInstance(tab)) {
                text = (TextView) tab;
            }

            if (text != null) {
                text.setText(adapter.getPageTitle(position));
            }

            return tab;
        }

        private TabTextViewCreator(Context context, int layoutResId, List<PocketManagerMessageBean.ListBeanX> items) {
            this.inflater = LayoutInflater.from(context);
            this.layoutResId = layoutResId;
            this.items = items;
        }
    }

    /**
     * Runs on the posting thread, the EventBus default. Closes this screen when a
     * pocketmanagerFace event carries one of the four resume types, unless the check passed
     * (passed).
     */
    @Subscribe
    public void getFaceMessage(MessageEvent2 event2) {
        if (event2==null){
            return;
        }
        if (event2.action.equals("pocketmanagerFace")){
            if ((event2.type.equals("appOnresume") ||event2.type.equals("appOnresume_H5IMgEdit")||event2.type.equals("appOnresume_TwoWeb")||event2.type.equals("appOnresume_three"))  ){
                if (!event2.passed){
                    // finishAndRemoveTask also takes the task out of recents, after the exit
                    // transition has started.
                    finishAfterTransition();
                    finishAndRemoveTask();
                }
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // super already finishes the activity. The event posted next carries the last tab index to
        // its subscribers.
        super.onBackPressed();
        CountHolder mMessageEvent = new CountHolder(currentPosition);
        EventBus.getDefault().post(mMessageEvent);
        finishAfterTransition();
        finishAndRemoveTask();
    }

    /**
     * Fetches the account's full section list. The raw result text is saved to prefs before
     * parsing, whatever IsOK says. The static list is replaced only when IsOK is "1" and the list
     * is non-empty, so an empty reply keeps the previous contents.
     */
    public void GetHumanProductionList() {
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        final String func = new UrlConstants().productionListFunc;
        //账号编号
        weakHashMap.put("AccountId", App.getUserUid());
        weakHashMap.put("Func", func);
        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String text = AppUtils.parseResultText(response);
                        LogUtils2.infoWithTag(func, text);
                        String pocketManagerStr = AppUtils.parseResultText(response);
                        com.zentaria.dallas_core.util.prefs.AppPrefs.setPocketManager(pocketManagerStr);
                        Gson gson = new Gson();
                        PocketManagerMessageBean productionBean = gson.fromJson(pocketManagerStr, PocketManagerMessageBean.class);
                        if (productionBean != null) {
                            if ("1".equals(productionBean.getIsOK())) {
                                List<PocketManagerMessageBean.ListBeanX> list = productionBean.getList();
                                if (ListUtils.isEmpty(list)) return;
                                listAllContontsNoSHow.clear();
                                listAllContontsNoSHow.addAll(list);

                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String msg) {
                        ToastUtils2.showShortTextToast(mContext, AppUtils.appContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    @OnClick(R.id.iv_ai_speak)
    public void aiSpeak() {
        // timecurrentTimeMillis is fixed when the activity is created, so every voice session from
        // this instance passes the same value. The menu is the shown item's, whose ShowVoiceBtn shows
        // this icon (the screen is opened without an itemInfo).
        SpeechRecognitionAssistant.start(
                this,
                "请说出筛选条件",
                listAll.get(currentPosition).getList().get(itemposition).getMenuId(),
                String.valueOf(timecurrentTimeMillis),
                (hotWord, records) -> {
                    // The recognized text, not the hot word, is sent to the server.
                    pocketVoiceGetCommondList(records);
                }
        );
    }

    /**
     * Sends the spoken text and hands the reply's "List" field, as a JSON string, to the current
     * page fragment's callJs. Errors and failures are ignored, so the user sees no message when
     * the request fails.
     */
    private void pocketVoiceGetCommondList(String records) {
        RestCall
                .builder()
                .param("Func", "PocketVoice-GetCommondList")
                .param("TextContent", records)
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String response) {
                        String jsonObject = AppUtils.parseResultText(response);
                        JSONObject object = JSON.parseObject(jsonObject);
                        // getString gives null when the field is absent, and callJs then receives
                        // null.
                        String list = object.getString("List");
                        pocketSetFragment.callJs(list);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, and it removes the task from recents as well.
        finishAndRemoveTask();
        Log.d("PocketSettingActivity","hahahhahahah222222");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The face check runs only when the app's started-activity count is exactly 1.
        if (App.getInstance().getStartedActivityCount() == 1) {
            Log.i("当前appAppStatus","当前App处于前台");
            // Reads the fragment's static selectedItemPosition, not itemposition. A check is
            // started when that item's IsFace is "Y" and the pocket-manager pref is false.
            // "appOnresume" is one of the types getFaceMessage reacts to, and it closes this
            // screen when passed is false.
            if((listAll.get(currentPosition).getList().get(PocketMangerTwoFragment.selectedItemPosition).getIsFace().equals("Y"))&&!AppPrefs.isPocketManager(getApplicationContext())){
                    Intent intent = new Intent(this, AtyCheckFaceLiving.class);
                    intent.putExtra("pocketmanager",true);
                    intent.putExtra("NATIVEONLYFACE",false);
                    intent.putExtra("type","appOnresume");
                    startActivity(intent);
            }
        }

    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("PocketMangerThreeActivityonNewIntent", "onNewIntent被调用");
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent, which the reads below rely on. Without
        // it, they would read the launching Intent again.
        setIntent(intent); // 更新当前的 Intent 对象
        // Repeats inint's setup with the new extras but skips the EventBus registration.
        listAll = getIntent().getParcelableArrayListExtra("listAll");
        list2 = getIntent().getParcelableArrayListExtra("list2");
        maxBtnCnt = getIntent().getIntExtra("maxBtnCnt",0);
        Log.d("PocketSettingActivity","hahahhahahah打开");
        currentPosition =Integer.valueOf(getIntent().getStringExtra("ListPosition"));
        itemposition =Integer.valueOf(getIntent().getStringExtra("itemposition"));
        viewpagerSetting.setOffscreenPageLimit(0);
        viewpagerSetting.setNoScroll(false);
        showView(listAll);
        //tabpager标签点击事件
        tabSettin.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                //保存当前
                openWebview(listAll.get(PocketMangerTwoFragment.selectedListPosition).getList().get(PocketMangerTwoFragment.selectedItemPosition));
                currentPosition = position;

                itemposition = 0;

                viewpagerSetting.setCurrentItem(currentPosition);

                relTitle.setVisibility(View.VISIBLE);
                //保存当前
                openWebview(listAll.get(currentPosition).getList().get(itemposition));
            }
        });
        //滑动监听页面改变
        viewpagerSetting.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The collapse state of the newly shown item is toggled once, as on first open.
        openWebview(listAll.get(currentPosition).getList().get(itemposition));
        GetHumanProductionList();
    }

}
