/*
 * Drives a pocket-management screen inside a host fragment. It parses the server's section list,
 * shows or hides toolbar buttons from the response flags, and builds a view pager with two linked
 * tab strips over the section types that have visible items. bindPocketData fills sourceList with
 * the raw types and listAll with per-type copies that keep only IsShow "Y" items.
 * setupPagerAdapter then keeps the non-empty types in nonEmptyList, so pager pages and tab
 * positions index nonEmptyList while listPosition indexes listAll, and pageOf converts between the
 * two. A pending section id and type, held in static fields, make navigateToSection open a
 * settings or item activity, sometimes after a face check whose result returns through EventBus to
 * getFace or getFaceMessage. bindViews has to run before data is bound, because the pager, tab
 * strips and most buttons come from it.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.zentaria.iportal.adapter.MyFragmentAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.pocketManager.PaixuDrawlayoutDialogFragment;
import com.zentaria.iportal.aty.pocketManager.PocketLovelyActivity;
import com.zentaria.iportal.aty.pocketManager.PocketManagerTwoWebActivity;
import com.zentaria.iportal.aty.pocketManager.PocketMangerThreeActivity;
import com.zentaria.iportal.aty.pocketManager.PocketSettingActivity;
import com.zentaria.iportal.aty.pocketManager.PocketTitlePaixuActivity;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.frg.pocketManager.PocketMangerViewpageFragment;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AllFillPicDialogFragment;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.MyViewPagerScrollview;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.TaggedText;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 口袋管理
 * */
public class PocketManagerHelper implements View.OnClickListener{
        /**
         * Taken from the host fragment at construction and used for every toast, inflater and
         * activity start here; Fragment.getContext returns null while the fragment is detached,
         * and it is not read again later.
         */
        private Context context;
        private Fragment hostFragment;
        public String autoFullsrc;
        public RelativeLayout  topLayout, bottomLayout,noEditLayout,editLayout;
        public LinearLayout  titleLayout;
        public MyViewPagerScrollview viewPager;
        public MyScrollView03 scrollView;
        public LinearLayout bottomPanel;
        private LinearLayout expandLayout;
        public ImageView moreHintView,closeBtn,confirmBtn,collectBtn,addBtnView,blackMask,titlePaixuBtn;
        /**
         * Static, so every instance shows, hides, animates and listens on the screenshot button
         * passed to the most recently constructed helper.
         */
        public static ImageView screenshotBtnView;
        private ImageView fullsrcView,mailBtnView,toggleBtn,helpBtnView;
        public  SmartTabLayout tabLayout;
        public  SmartTabLayout secondTabLayout;
        public  List<String>tabTitles=new ArrayList<String>();
        /**
         * Server flags copied by bindPocketData; buttons use "Y"/"N" and moreBtn uses "0" to "3".
         * Being static, they are shared by all instances, and sectionId with selectedType form the
         * pending selection that requestSectionData, navigateToSection and openEpidemicPage look
         * up.
         */
        public static String sectionId,isDebug,screenshotBtn,mailBtn,fullsrcBtn,addBtn,isEditable,moreBtn,isCache;
        public static int maxBtnCnt;
        /**
         * Replaced as a whole by bindPocketData with the response's list2, and passed as an extra
         * to each settings or item activity opened here.
         */
        public static List<PocketManagerMessageBean.ListBean2> list2=new ArrayList<>();  //存放二级子节点的list
        /**
         * Per-type copies built by bindPocketData that keep only items whose IsShow is "Y"; a type
         * can end up with no items. listPosition is an index into this list.
         */
        public List<PocketManagerMessageBean.ListBeanX>listAll=new ArrayList<>();
        /**
         * The types exactly as the server returned them, hidden items included. Its item objects
         * are the same instances that listAll holds, so setIsCollapsed on either list shows in
         * both.
         */
        public List<PocketManagerMessageBean.ListBeanX>sourceList=new ArrayList<>();
        /**
         * The listAll types with at least one visible item, refilled by setupPagerAdapter; pager
         * pages, tab positions and tab red dots all index it.
         */
        public List<PocketManagerMessageBean.ListBeanX> nonEmptyList=new ArrayList<>();
        /**
         * Type of the pending selection; it is set to null, together with sectionId, only when a
         * settings activity is opened for that selection.
         */
        public static String selectedType;
        public MyFragmentAdapter pagerAdapter;
        public PocketMangerViewpageFragment pageFragment;
        public static ProgressDialog progressDialog;
        /**
         * Index of the current type in listAll, not a pager page; sendPocketEmail, the settings
         * intents and the sort dialog read it.
         */
        public static int listPosition;
        /**
         * Index of the current item inside listAll.get(listPosition).getList(); it is also handed
         * to the pager adapter.
         */
        public static int itemPosition;
        public static String moreUrl;
        public static boolean pendingFlag;
        /**
         * Passed to MyFragmentAdapter; nothing in this class sets it to true.
         */
        public boolean isTabsReady=false;
        /**
         * Whether the side button panel is open; onClick flips it on each toggle-button click.
         */
        private boolean panelOpen = false;
        /**
         * Type and item indexes into sourceList, recorded by navigateToSection for hidden items
         * and only logged in getFace.
         */
        private int currentPosition;
        private int itemPositionAll;
        /**
         * IsShow and IsFace of the last matched item. As fields, they keep the values from an
         * earlier call when a later lookup finds no match.
         */
        private String isShow,isFace;
        private PocketManagerMessageBean.ListBeanX.ListBean selectedBean;
    /**
     * Keeps the views supplied by the host and takes the context from the fragment, then registers
     * with EventBus so getFace and getFaceMessage start receiving events.
     */
    public PocketManagerHelper(Fragment fragment,
                               ImageView moreHintView, SmartTabLayout tabLayout_second, MyScrollView03 scrollView,
                               LinearLayout bottomPanel,
                               LinearLayout tjRecyclerView,ImageView imgFullscrr, ImageView imgMailBtn,
                               ImageView img_screenshotBtn, ImageView imgOpen,ImageView img_help){
        this.hostFragment=fragment;
        this.moreHintView=moreHintView;
        this.secondTabLayout=tabLayout_second;
        this.scrollView=scrollView;
        this.bottomPanel=bottomPanel;
        this.fullsrcView=imgFullscrr;
        this.mailBtnView=imgMailBtn;
        screenshotBtnView=img_screenshotBtn;
        this.toggleBtn=imgOpen;
        this.expandLayout =tjRecyclerView;
        this.helpBtnView=img_help;//帮助
        context=fragment.getContext();
        // Because getFace is a sticky subscriber, EventBus delivers the last posted sticky
        // TaggedText to it during this call.
        EventBus.getDefault().register(this);
    }
    private View rootView;
    public View getRootView() {
        return rootView;
    }
    /**
     * Finds the remaining controls in the host layout and routes all button clicks, including
     * those on the views passed to the constructor, to onClick. It also starts the pager at
     * position 0 with setScrollble(false).
     */
    public void bindViews(View view) {
        rootView=view;
        blackMask=view.findViewById(R.id.view_black);
        tabLayout=view.findViewById(R.id.tab_id);
        titleLayout=view.findViewById(R.id.rel_title);
        collectBtn=view.findViewById(R.id.img_collect);
        addBtnView=view.findViewById(R.id.img_add);
        noEditLayout=view.findViewById(R.id.rel_nobianji);
        editLayout=view.findViewById(R.id.rel_bianji);
        closeBtn=view.findViewById(R.id.img_chahao);
        confirmBtn=view.findViewById(R.id.img_duihao);
        titlePaixuBtn=view.findViewById(R.id.img_title_paixu);
        closeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        titlePaixuBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        addBtnView.setOnClickListener(this);
        mailBtnView.setOnClickListener(this);
        fullsrcView.setOnClickListener(this);
        screenshotBtnView.setOnClickListener(this);
        toggleBtn.setOnClickListener(this);
        viewPager=(MyViewPagerScrollview)view.findViewById(com.zentaria.iportalandroid.R.id.viewpager_newpocket);
        viewPager.setScrollble(false);
        viewPager.setCurrentPosition(0);
        tabLayout.setSelectedIndicatorColors(com.zentaria.dallas_mo.R.color.theme);
        secondTabLayout.setSelectedIndicatorColors(com.zentaria.dallas_mo.R.color.theme);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                @Override
                public void onTabClicked(int position) {
                    // Tab positions count pages in nonEmptyList, and indexOf maps the tapped type
                    // back to listAll. For example, listAll [A, B, C] with B empty gives tabs [A,
                    // C], so tapping tab 1 sets listPosition to 2.
                    listPosition = listAll.indexOf(nonEmptyList.get(position));
                    viewPager.setCurrentItem(position);
                    viewPager.setCurrentPosition(position);
                }
            });
            // The second strip does the same mapping, then hides bottomPanel, refreshes the
            // adapter and scrolls by the title bar's screen position relative to the scroll view.
            secondTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                @Override
                public void onTabClicked(int position) {
                    listPosition = listAll.indexOf(nonEmptyList.get(position));
                    viewPager.setCurrentPosition(position);
                    bottomPanel.setVisibility(View.GONE);
                    viewPager.setCurrentItem(position);
                    pagerAdapter.notifyDataSetChanged();
//                    上拉
                    int[] location = new int[2];
                    // Screen coordinates are what scrollToPosition expects; it subtracts the
                    // scroll view's own screen top.
                    titleLayout.getLocationOnScreen(location);
                    scrollToPosition(location[1]);
                }
            });
        }

    /**
     * 请求数据后展开并显示
     * */
    public void requestSectionData() {
        // Asks the server to expand sectionId on the home page (IsCollapsed "N"). A reply with
        // IsOK "1" is mirrored in listAll before the pager is rebuilt; any other reply toasts its
        // message, and a null body, a failure or an error toasts the network message.
        WeakHashMap<String, Object> params = new WeakHashMap();
        String func=new  UrlConstants().expandSectionFunc;
        params.put("AccountId", App.getUserUid());
        params.put("PageType", "Home");
        params.put("SectionId", sectionId);
        params.put("IsCollapsed", "N");
        params.put("Func", func);
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String data_str) {
                String resultTxt1 = CommonUtils.parseResultText(data_str);
                AppLog.debugWithTag(func, resultTxt1);
                Gson parser = new Gson();
                String resultTxt = CommonUtils.parseResultText(data_str);
                BaseBean bean = parser.fromJson(resultTxt, BaseBean.class);
                if (bean!=null){
                if ("1".equals(bean.getIsOK())) {
                    //展开设置进入
                    for (int j=0;j<listAll.size();j++){
                        if (listAll.get(j).getType().equals(selectedType)){
                            for (int k=0;k<listAll.get(j).getList().size();k++){
                                if ((""+listAll.get(j).getList().get(k).getSectionId()).equals(sectionId)){
                                    listAll.get(j).getList().get(k).setIsCollapsed("N");
                                    listPosition=j;
                                }
                            }
                        }
                    }
                    // listPosition is a listAll index, so pageOf turns it into a pager page; for
                    // example, 2 becomes 1 when the type at index 1 has no items.
                    viewPager.setCurrentPosition(pageOf(listPosition));
                    // Rebuilds the pages from listAll without a guide picture; this also selects
                    // pageOf(listPosition) as the current item.
                    setupPagerAdapter(listAll,"");
                    int[] location = new int[2];
                    // Scrolls so the pager's current screen top moves to the top of the scroll
                    // view.
                    viewPager.getLocationOnScreen(location);
                    scrollToPosition(location[1]);
                }else{
                    ToastUtils2.showShortTextToast(context, bean.getMsg());
                }
                }else{
                    ToastUtils2.showShortTextToast(context, context.getResources()
                            .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, context.getResources()
                        .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context, context.getResources()
                        .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).build().execute();
    }


    /**
     * scrolling to desired position.
     *
     * @param screenY we want to make it scrolling to this screen location.
     */
    private int scrollOffset;  //坐标Y在  最上面的父布局中的偏移量
    /**
     * Turns a screen Y into a scroll distance by subtracting the scroll view's own screen top,
     * which is measured once and cached in scrollOffset. With the scroll view at screen Y 200 and
     * a target at 900, it scrolls by 700; a target above the view gives a negative, upward scroll.
     * A measured top of 0 is never cached, so in that case it is re-read on every call.
     */
    public void scrollToPosition(int screenY) {
        if (scrollOffset == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            scrollOffset = location[1];
        }
        int scroll = screenY - scrollOffset;
        scrollView.fling(scroll);
        scrollView.smoothScrollBy(0, scroll);
    }
    /** pocket口袋管理发mail
     * */
    public void sendPocketEmail(Context ctx) {
        // Sends the current item's CfgId, H5tomessage and Funcs to the mail function. listPosition
        // and itemPosition must point at an existing item in listAll, or these lookups throw
        // IndexOutOfBoundsException. The server's message is toasted whatever its IsOK, and a null
        // body, a failure or an error toasts the network message.
        WeakHashMap<String, Object> params = new WeakHashMap();
        String func=new  UrlConstants().sendMailFunc;
        params.put("AccountId", App.getUserUid());
        params.put("CfgId", ""+listAll.get(listPosition).getList().get(itemPosition).getCfgId());
        params.put("Parms", listAll.get(listPosition).getList().get(itemPosition).getH5tomessage());
        params.put("Funcs", listAll.get(listPosition).getList().get(itemPosition).getFuncs());
        params.put("Func", func);
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String data_str) {
                String resultTxt1 = CommonUtils.parseResultText(data_str);
                AppLog.debugWithTag(func, resultTxt1);
                Gson parser = new Gson();
                String resultTxt = CommonUtils.parseResultText(data_str);
                BaseBean bean = parser.fromJson(resultTxt, BaseBean.class);
                if (bean!=null){
                    ToastUtils2.showShortTextToast(ctx, bean.getMsg());
                }else{
                    ToastUtils2.showShortTextToast(ctx,ctx.getResources()
                            .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(ctx, ctx.getResources()
                        .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(ctx, ctx.getResources()
                        .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     *eventbus
     * */
    @Subscribe(sticky =  true ,threadMode = ThreadMode.MAIN)
        public void getFace(TaggedText videoEvent){
            // Main-thread handler for TaggedText results of the face check that navigateToSection
            // starts. Because the subscription is sticky, the last posted event also reaches a
            // helper when it registers.
            if (videoEvent==null)
                return;
            // "pocketmanagerBaping" is the type navigateToSection sets for a visible item. On
            // success it opens settings with the current listPosition and itemPosition and clears
            // the pending selection, just as the path without a face check does.
            if (videoEvent.text.equals("pocketmanagerBaping")){
                if (videoEvent.selected){
                    //人脸识别成功后，进入功能选择界面
                    Intent settingIntent = new Intent(context , PocketSettingActivity.class);
                    settingIntent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) listAll);
                    settingIntent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) list2);
                    settingIntent.putExtra("maxBtnCnt",maxBtnCnt);
                    settingIntent.putExtra("itemposition",""+itemPosition);
                    settingIntent.putExtra("ListPosition",""+listPosition);
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(settingIntent);
                    Log.d("PocketSettingActivity","hahahhahahah_消息人脸识别进去");
                    selectedType =null;
                    sectionId=null;
                }
            }else if (videoEvent.text.equals("pocketmanagerThree_xiao")){

                //人脸识别成功后，进入功能选择界面
                if (videoEvent.selected) {
                    // The "pocketmanagerThree_xiao" path reads the item JSON that
                    // navigateToSection stored under "json1", opens the item activity with it, and
                    // then blanks the key, so a repeat of the event finds an empty key and opens
                    // nothing.
                    String itempos = AppPrefs.getStringValue("json1");
                    if (!StringUtils2.isEmpty(itempos)) {
                        Log.d("xiaoxi","currentPosition_all=="+currentPosition+"itemPositon_all=="+itemPositionAll);
                        Intent intent = new Intent(context, PocketMangerThreeActivity.class);
                        intent.putParcelableArrayListExtra("listAll",(ArrayList<PocketManagerMessageBean.ListBeanX>) sourceList);
                        intent.putParcelableArrayListExtra("list2",(ArrayList<PocketManagerMessageBean.ListBean2>) list2);
                        intent.putExtra("item",itempos);
                        intent.putExtra("Url","");
                        intent.putExtra("isFace",isFace);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        AppPrefs.putStringValue("json1", "");
                    }
                }
            }
        }




    /**
     *pocket口袋管理消息_人脸识别eventbus
     * */
    @Subscribe
    public void  getFaceMessage(MessageEvent2 videoEvent){
        // Handles MessageEvent2 on the posting thread (EventBus's default mode) when tag and
        // source match. The item position comes from the "Itemposition" preference rather than the
        // itemPosition field, and the preference is blanked after use. Unlike getFace, this path
        // leaves selectedType and sectionId set.
        if (videoEvent==null)
            return;
        if (videoEvent.tag.equals("pocketmanagerFace")&&videoEvent.source.equals("pocketmanager")){
            if (videoEvent.success) {
                String storedItemPosition= AppPrefs.getStringValue("Itemposition");
                if (!StringUtils2.isEmpty(storedItemPosition)) {
                    Intent settingIntent = new Intent(context , PocketSettingActivity.class);
                    settingIntent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) listAll);
                    settingIntent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) list2);
                    settingIntent.putExtra("itemposition",storedItemPosition);
                    settingIntent.putExtra("ListPosition",""+listPosition);
                    settingIntent.putExtra("maxBtnCnt",maxBtnCnt);
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Log.d("PocketSettingActivity","hahahhahahah_小箭头人脸识别进去");
                    Log.d("PocketSettingActivity","itemposition=="+storedItemPosition+"ListPosition=="+listPosition);
                    context.startActivity(settingIntent);
                    AppPrefs.putString("Itemposition","");
                }
            }
        }
    }
    /**sectionId
     * */
    public void setSectionId(String id) {
        // Stored statically. A non-empty value alone is enough to make the next bindPocketData
        // call go through navigateToSection instead of building the plain pager with the guide
        // picture.
        sectionId=id;
    }
    /**type
     * */
    public void setSectionType(String type) {
        // Pairs with setSectionId: an item is found only when its type equals this value and its
        // section id, as a string, equals sectionId.
        selectedType=type;
    }



    /** byPocketMananger的跳转
     * 先弹出指定栏目，根据跳转链接，看下是功能链接还是其他链接
     *  再根据 是否是人脸识别的  进行下一步
     * */
    @SuppressLint("LongLogTag")
    public void navigateToSection() {
        // Opens the section named by selectedType and sectionId. A visible item (IsShow "Y") opens
        // PocketSettingActivity. Any other IsShow value opens PocketMangerThreeActivity with the
        // full sourceList. IsFace "Y" goes through AtyCheckFaceLiving first, unless
        // AppPrefs.isPocketManager(context) already holds.
        Log.d("Atymain","byPocketMananger2");
        // The first pass searches sourceList so hidden items are found too. break leaves only the
        // inner loop, so every type equal to selectedType is scanned, and a later match overrides
        // isFace and isShow.
        for (int j=0;j<sourceList.size();j++){
            if (sourceList.get(j).getType().equals(selectedType)){
                for (int k=0;k<sourceList.get(j).getList().size();k++){
                    if ((""+sourceList.get(j).getList().get(k).getSectionId()).equals(sectionId)){
                        sourceList.get(j).getList().get(k).setIsCollapsed("N");
                        isFace=sourceList.get(j).getList().get(k).getIsFace();
                        isShow=sourceList.get(j).getList().get(k).getIsShow();
                        break;
                    }
                }
            }
        }

        // An empty isShow (no match on a first call, or an item without the flag) makes this
        // method do nothing more, not even rebuild the pager.
        if (!StringUtils2.isEmpty(isShow)){
            if (isShow.equals("Y")){
                // Visible items also exist in listAll, whose positions the settings activity and
                // the pager expect; this pass fills listPosition and itemPosition from it.
                for (int j=0;j<listAll.size();j++){
                    if (listAll.get(j).getType().equals(selectedType)){
                        for (int k=0;k<listAll.get(j).getList().size();k++){
                            if ((""+listAll.get(j).getList().get(k).getSectionId()).equals(sectionId)){
                                listAll.get(j).getList().get(k).setIsCollapsed("N");
                                listPosition=j;
                                itemPosition=k;
                                break;
                            }
                        }
                    }
                }
                // The pager is rebuilt on the chosen type and scrolled into view before any
                // activity starts.
                setupPagerAdapter(listAll,"");
                int[] location = new int[2];
                viewPager.getLocationOnScreen(location);
                scrollToPosition(location[1]);
                // When isFace is empty, nothing opens after the scroll.
                if (!StringUtils2.isEmpty(isFace)){
                    if (isFace.equals("Y")) {
                        Log.d("Atymain","byPocketMananger4");
                        // When AppPrefs.isPocketManager(context) is true, the face check is
                        // skipped. Otherwise AtyCheckFaceLiving runs with type
                        // "pocketmanagerBaping" and getFace opens settings afterwards, so
                        // selectedType and sectionId stay set until then.
                        if (AppPrefs.isPocketManager(context)) {
                            Intent settingIntent = new Intent(context, PocketSettingActivity.class);
                            settingIntent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) listAll);
                            settingIntent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) list2);
                            settingIntent.putExtra("maxBtnCnt", maxBtnCnt);
                            settingIntent.putExtra("itemposition", "" + itemPosition);
                            settingIntent.putExtra("ListPosition", "" + listPosition);
                            settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(settingIntent);
                            Log.d("PocketSettingActivity","hahahhahahah_消息进去");
                            selectedType=null;
                            sectionId=null;
                        }else{
                            //人脸识别，直接人脸识别，完成后进入功能界面
                            Log.d("isFaceinitFinish", ""+ App.isFaceInitFinish);
                            Intent intent = new Intent();
                            intent.putExtra("pocketmanager",true);
                            intent.putExtra("NATIVEONLYFACE",false);
                            intent.putExtra("type","pocketmanagerBaping");
                            intent.setClass(context,
                                    AtyCheckFaceLiving.class);
                            intent. addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    }else{
                        Log.d("Atymain","byPocketMananger5");
                        Intent settingIntent = new Intent(context , PocketSettingActivity.class);
                        settingIntent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) listAll);
                        settingIntent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) list2);
                        settingIntent.putExtra("maxBtnCnt",maxBtnCnt);
                        settingIntent.putExtra("itemposition",""+itemPosition);
                        settingIntent.putExtra("ListPosition",""+listPosition);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(settingIntent);
                        Log.d("PocketSettingActivity","hahahhahahah_消息进去");
                        selectedType=null;
                        sectionId=null;
                    }
                }
            }else{
                // Hidden items are not in listAll, so listPosition is not updated for them, and
                // the pager opens on the page of whatever type index it already held.
                viewPager.setCurrentPosition(pageOf(listPosition));
                setupPagerAdapter(listAll,"");//需要打开一级列表
                int[] location = new int[2];
                viewPager.getLocationOnScreen(location);
                scrollToPosition(location[1]);
                if (!StringUtils2.isEmpty(isFace)){
                    // A second pass over sourceList records the item's indexes and serialises the
                    // item to JSON for the item activity. Each branch ends with break, which
                    // leaves only the inner loop.
                    for (int j=0;j<sourceList.size();j++){
                        if (sourceList.get(j).getType().equals(selectedType)){
                            for (int k=0;k<sourceList.get(j).getList().size();k++){
                                if ((""+sourceList.get(j).getList().get(k).getSectionId()).equals(sectionId)){
                                    sourceList.get(j).getList().get(k).setIsCollapsed("N");
                                    currentPosition=j;
                                    itemPositionAll=k;
                                    isFace=sourceList.get(j).getList().get(k).getIsFace();
                                    isShow=sourceList.get(j).getList().get(k).getIsShow();

                                    selectedBean=sourceList.get(j).getList().get(k);
                                    //解析点击的筛选列表的item为字符串，里面加上了点击的sectionId
                                    Gson gson = new Gson();
                                    String selectedBeanJson = gson.toJson(selectedBean);
                                    Log.d("PocketMangerThreeActivityBean", "json1==" + selectedBeanJson);
                                    // isFace is re-read from the matched item. "Y" without the
                                    // isPocketManager preference stores the JSON under "json1" and
                                    // starts the face check with type "pocketmanagerThree_xiao",
                                    // which getFace completes.
                                    if (isFace.equals("Y")) {
                                        if (AppPrefs.isPocketManager(context)) {
                                            Intent intent = new Intent(context, PocketMangerThreeActivity.class);
                                            intent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) sourceList);
                                            intent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) list2);
                                            intent.putExtra("item", selectedBeanJson);
                                            intent.putExtra("Url", "");
                                            intent.putExtra("isFace",isFace);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                            break;
                                        }else{
                                            AppPrefs.putStringValue("json1",selectedBeanJson);
                                            Intent intent = new Intent();
                                            intent.putExtra("pocketmanager",true);
                                            intent.putExtra("NATIVEONLYFACE",false);
                                            intent.putExtra("type","pocketmanagerThree_xiao");
                                            intent.setClass(context,
                                                    AtyCheckFaceLiving.class);
                                            intent. addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                            break;
                                        }
                                    }else {
                                        // Without a face check the item activity opens straight
                                        // away. None of the paths for hidden items clears
                                        // selectedType or sectionId.
                                        Intent intent = new Intent(context, PocketMangerThreeActivity.class);
                                        intent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) sourceList);
                                        intent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) list2);
                                        intent.putExtra("item", selectedBeanJson);
                                        intent.putExtra("Url", "");
                                        intent.putExtra("isFace",isFace);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 打开 防疫页面  根据type分类
     */
    public void openEpidemicPage() {
        // Unlike navigateToSection, this ignores IsShow and IsFace. It looks the item up in
        // listAll only, keeps the last match, opens the settings activity unconditionally and then
        // clears the pending selection. With no match, listPosition and itemPosition keep their
        // earlier values.
        for (int j=0;j<listAll.size();j++){
            if (listAll.get(j).getType().equals(selectedType)){
                for (int k=0;k<listAll.get(j).getList().size();k++){
                    if ((""+listAll.get(j).getList().get(k).getSectionId()).equals(sectionId)){
                        listAll.get(j).getList().get(k).setIsCollapsed("N");
                        listPosition=j;
                        itemPosition=k;
                    }
                }
            }
        }
        Intent settingIntent = new Intent(context , PocketSettingActivity.class);
        settingIntent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) listAll);
        settingIntent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) list2);
        settingIntent.putExtra("maxBtnCnt",maxBtnCnt);
        settingIntent.putExtra("itemposition",""+itemPosition);
        settingIntent.putExtra("ListPosition",""+listPosition);
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(settingIntent);
        Log.d("PocketSettingActivity","hahahhahahah_防疫进去");

        selectedType=null;
        sectionId=null;
    }



    /**
     * 绑定口袋管理的列表数据
     * */
    public  void bindPocketData(String val, ImageView imgLine, ImageView imgLine02){
        // Parses the list response and applies it in order: flags into static fields, then button
        // visibility, then the two item lists, then a "pocket_load_finish" event, and finally
        // either the pager or navigateToSection. imgLine and imgLine02 are shown and hidden
        // together with collectBtn and addBtnView.
        Gson parser = new Gson();
        CommonUtils.parseResultText(val);
        String resultTxt = CommonUtils.parseResultText(val);
        PocketManagerMessageBean bean = parser.fromJson(resultTxt, PocketManagerMessageBean.class);
        if(bean!=null){
            if ("1".equals(bean.getIsOK())) {

                fullsrcBtn=bean.getFullsrcBtn();
                autoFullsrc=bean.getAutoFullsrc();
                addBtn=bean.getAddBtn();
                isCache=bean.getIsCache();
                isEditable=bean.getIsEditable();
                isDebug=bean.getIsDebug();
                screenshotBtn=bean.getScreenshotBtn();
                mailBtn=bean.getMailBtn();
                moreBtn=bean.getMoreBtn();
                moreUrl=bean.getMoreUrl();
                list2=bean.getList2();
                maxBtnCnt=bean.getMaxBtnCnt();
//                按钮
                if ("N".equals(mailBtn)&&"N".equals(screenshotBtn)&&"N".equals(fullsrcBtn)){
                    toggleBtn.setVisibility(View.GONE);
                }else{
                    toggleBtn.setVisibility(View.VISIBLE);
                }
                // Each "Y"/"N" flag shows or hides its button; an empty or any other value leaves
                // that button's visibility as it was.
                if (!StringUtils2.isEmpty(bean.getAddBtn())){
                    if (bean.getAddBtn().equals("N")){
                        addBtnView.setVisibility(View.GONE);
                        imgLine02.setVisibility(View.GONE);
                    }else if (bean.getAddBtn().equals("Y")){
                        addBtnView.setVisibility(View.VISIBLE);
                        imgLine02.setVisibility(View.VISIBLE);
                    }
                }
                if (!StringUtils2.isEmpty(bean.getFavBtn())){
                    if (bean.getFavBtn().equals("N")){
                        collectBtn.setVisibility(View.GONE);
                        imgLine.setVisibility(View.GONE);
                    }else if (bean.getFavBtn().equals("Y")){
                        collectBtn.setVisibility(View.VISIBLE);
                        imgLine.setVisibility(View.VISIBLE);
                    }
                }
                // moreBtn "0" hides the sort button and its hint, any other non-empty value shows
                // them, and onClick acts on "1", "2" and "3".
                if (!StringUtils2.isEmpty(bean.getMoreBtn())){
                    if ("0".equals(moreBtn)){
                        titlePaixuBtn.setVisibility(View.GONE);
                        moreHintView.setVisibility(View.GONE);
                    }else {//1 跳新界面；/2 弹框； /3 打开新网页
                        titlePaixuBtn.setVisibility(View.VISIBLE);
                        moreHintView.setVisibility(View.VISIBLE);
                    }
                }

                if (!StringUtils2.isEmpty(fullsrcBtn)){
                    if (fullsrcBtn.equals("N")){
                        fullsrcView.setVisibility(View.GONE);
                    }else if (fullsrcBtn.equals("Y")){
                        fullsrcView.setVisibility(View.VISIBLE);
                    }
                }
                if (!StringUtils2.isEmpty(screenshotBtn)){
                    if (screenshotBtn.equals("N")){
                        screenshotBtnView.setVisibility(View.GONE);
                    }else if (screenshotBtn.equals("Y")){
                        screenshotBtnView.setVisibility(View.VISIBLE);
                    }
                }
                if (!StringUtils2.isEmpty(mailBtn)){
                    if (mailBtn.equals("N")){
                        mailBtnView.setVisibility(View.GONE);
                    }else if (mailBtn.equals("Y")){
                        mailBtnView.setVisibility(View.VISIBLE);
                    }
                }

                // sourceList and listAll are both replaced here on each call.
                sourceList.clear();
                listAll.clear();
                sourceList.addAll(bean.getList());
                String guidePic=bean.getGuidePic();
                // Each server type gets a new ListBeanX with its name, type, NoExpand and HasDot
                // copied and only its IsShow "Y" items; a type whose items are flagged Y, N, Y
                // yields a copy with two items. The items are the same instances as in sourceList.
                for (int i=0;i<sourceList.size();i++){
                    PocketManagerMessageBean.ListBeanX beanX=new PocketManagerMessageBean.ListBeanX();
                    beanX.setTypeName(sourceList.get(i).getTypeName());
                    beanX.setType(sourceList.get(i).getType());
                    beanX.setNoExpand(sourceList.get(i).getNoExpand());
                    beanX.setHasDot(sourceList.get(i).getHasDot());
                    List<PocketManagerMessageBean.ListBeanX.ListBean> sectionItems = sourceList.get(i).getList();
                    List<PocketManagerMessageBean.ListBeanX.ListBean>shownItems=new ArrayList<>();
                    if (!ListUtils.isEmpty(sectionItems)){
                        for (int k=0;k<sectionItems.size();k++){
                            //是否显示 图标 Y
                            if ("Y".equals(sectionItems.get(k).getIsShow())){
                                shownItems.add(sectionItems.get(k));
                            }
                        }
                    }
                    beanX.setList(shownItems);
                    listAll.add(beanX);
                }

                // Posted before the pager is built, so subscribers see the new lists but not the
                // new pages.
                EventBus.getDefault().post(new MessageEvent2("pocket_load_finish"));


                // Both the section id and the type must be empty for the plain pager with the
                // guide picture. If either is set, navigateToSection takes over and passes no
                // guide picture.
                if (StringUtils2.isEmpty(sectionId)&StringUtils2.isEmpty(selectedType)){
                        setupPagerAdapter(listAll,guidePic);
                    }else{
                    navigateToSection();
                }
            }else{
                // A reply whose IsOK is not "1" toasts the server's message; a null parse result
                // toasts the network message.
                ToastUtils2.showShortTextToast(context, bean.getMsg());
            }
        }else{
            ToastUtils2.showShortTextToast(context, context.getResources()
                    .getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
        }
    }

    /**
     * Rebuilds the pager from a type list. It sets the tab factory, shows the optional guide
     * picture, refills nonEmptyList and tabTitles, creates a fresh page fragment and adapter, then
     * sets the current page and attaches the tab strips.
     */
    public void setupPagerAdapter(List<PocketManagerMessageBean.ListBeanX>list,String guidePic) {
            //自定义tablayout
        PocketTabViewFactory viewFactory = new PocketTabViewFactory(context, com.zentaria.iportalandroid.R.layout.view_tab_text1, nonEmptyList);
        // The tab factory always reads the red-dot flag from nonEmptyList by tab position, whatever
        // list is passed in.
        tabLayout.setCustomTabView(viewFactory);
        // The factory holds nonEmptyList itself, and that list is refilled below before
        // setViewPager creates the tabs.
        secondTabLayout.setCustomTabView(viewFactory);

        // Any non-empty guidePic opens a full-screen picture dialog on the host's fragment manager
        // each time this runs.
        if (!StringUtils2.isEmpty(guidePic)){
                    AllFillPicDialogFragment.newInstance(guidePic)
                            .show(hostFragment.getFragmentManager(), PocketManagerHelper.class.getSimpleName());
            }
            // An empty list only hides the mask; nonEmptyList, tabTitles and the current adapter
            // stay as they were.
            if (!ListUtils.isEmpty(list)){
                nonEmptyList.clear();
                tabTitles.clear();
                for (int i = 0; i < list.size(); i++) {
                    //不为空的list显示
                    if (!ListUtils.isEmpty(list.get(i).getList())) {
                        tabTitles.add(list.get(i).getTypeName());
                        nonEmptyList.add(list.get(i));
                    }
                }

                // INVISIBLE keeps the mask's space in the layout, while GONE removes it.
                if (!ListUtils.isEmpty(nonEmptyList)){
                    blackMask.setVisibility(View.INVISIBLE);
                }else{
                    blackMask.setVisibility(View.GONE);
                }
                // Every call makes a new page fragment and adapter, using the host's child
                // fragment manager.
                pageFragment=new PocketMangerViewpageFragment(viewPager,scrollView);
                pagerAdapter =new MyFragmentAdapter(hostFragment.getChildFragmentManager(),pageFragment,tabTitles,itemPosition,nonEmptyList,list2,fullsrcBtn,addBtn,isCache,isEditable,isTabsReady);
                viewPager.setAdapter(pagerAdapter);
                // The current item is set from the page holding the static listPosition before the
                // tab strips attach, so they start on the same page.
                viewPager.setCurrentItem(pageOf(listPosition));
                pagerAdapter.notifyDataSetChanged();

                // Both strips attach to the same pager, so selecting a page in either shows it in
                // both.
                tabLayout.setViewPager(viewPager);
                secondTabLayout.setViewPager(viewPager);
            }else{
                blackMask.setVisibility(View.GONE);
            }
    }

    /**
     * Maps a listAll index to its page in nonEmptyList; with listAll [A, B, C] and B empty, 2 maps
     * to 1. A type missing from nonEmptyList gives -1, and an out-of-range index such as -1 is
     * returned unchanged.
     */
    private int pageOf(int index) {
        return index >= 0 && index < listAll.size() ? nonEmptyList.indexOf(listAll.get(index)) : index;
    }

    /**
     * 自定义tablayout
     * */
    private static class PocketTabViewFactory implements SmartTabLayout.TabProvider {
        /**
         * A layoutRes of -1 skips inflation in createTabView.
         */
        private final LayoutInflater inflater;
        private final int layoutRes;
        /**
         * The same list object as nonEmptyList, so tab i takes its red dot from
         * nonEmptyList.get(i).
         */
        private List<PocketManagerMessageBean.ListBeanX> tabItems;

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // Inflates the tab layout for a position. img_red shows when that type's HasDot is
            // "Y", hides on "N" and keeps the layout default otherwise; the text is the adapter's
            // page title.
            TextView textView = null;
            ImageView imgView = null;
            View view = null;
            if (layoutRes != -1) {// if layoutRes is provided, inflate layout
                view = inflater.inflate(layoutRes, container, false);
                textView = (TextView) view.findViewById(com.zentaria.iportalandroid.R.id.tab_text);
                imgView = (ImageView) view.findViewById(com.zentaria.iportalandroid.R.id.img_red);
            }
            if (tabItems.get(position).getHasDot().equals("Y")){
                imgView.setVisibility(View.VISIBLE);
            }else if (tabItems.get(position).getHasDot().equals("N")){
                imgView.setVisibility(View.GONE);
            }

            // Falls back to the root view when the layout is itself a TextView with no tab_text
            // child.
            if (textView == null && TextView.class.isInstance(view)) {
                textView = (TextView) view;
            }
            if (textView != null) {
                textView.setText(adapter.getPageTitle(position));
            }
            return view;
        }

        private PocketTabViewFactory(Context context, int layoutRes, List<PocketManagerMessageBean.ListBeanX> listAll) {
            inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            this.tabItems =listAll;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id without a case falls through to default and does nothing
        // here.
        switch (v.getId()) {
            case R.id.img_collect:
                context.startActivity(new Intent(context, PocketLovelyActivity.class));
                //收藏拆解
                break;
            // The toggle button opens or closes the side panel, and panelOpen records which state
            // it is in.
            case R.id.img_pocket_open:
                if (!panelOpen) {
                    //展开--左右两边
                    expandLayout.setVisibility(View.VISIBLE);
                    toggleBtn.setBackgroundResource(R.drawable.pocket_icon_close);
                    panelOpen = true;
                    // Opening plays the three transparent_out animations on the full-screen, mail
                    // and screenshot buttons with start offsets of 0, 20 and 40 ms. Closing plays
                    // the transparent_in ones in the reverse button order.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.transparent_out);
                    Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.transparent_out2);
                    Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.transparent_out3);
                    fullsrcView.setAnimation(animation);
                    animation2.setStartOffset(20);
                    mailBtnView.setAnimation(animation2);
                    animation3.setStartOffset(40);
                    screenshotBtnView.setAnimation(animation3);
                    fullsrcView.startAnimation(animation);
                    mailBtnView.startAnimation(animation2);
                    screenshotBtnView.startAnimation(animation3);
                } else {
//                    收起
                    toggleBtn.setBackgroundResource(R.drawable.pocket_icon_open);
                    panelOpen = false;
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.transparent_in);
                    Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.transparent_in2);
                    Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.transparent_in3);
                    screenshotBtnView.setAnimation(animation);
                    animation2.setStartOffset(20);
                    mailBtnView.setAnimation(animation2);
                    animation3.setStartOffset(40);
                    fullsrcView.setAnimation(animation3);
                    screenshotBtnView.startAnimation(animation);
                    mailBtnView.startAnimation(animation2);
                    fullsrcView.startAnimation(animation3);
                    // Each of the three closing animations hides expandLayout when it ends, so the
                    // panel disappears when the first one finishes.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            //第一个动画播放完毕
                            expandLayout.setVisibility(View.GONE);
                        }
                    });
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            //第二个动画播放完毕
                            expandLayout.setVisibility(View.GONE);
                        }
                    });
                    animation3.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            //第三个动画播放完毕
                            expandLayout.setVisibility(View.GONE);
                        }
                    });

                }
                break;
            case R.id.img_pocket_email:
                // Mail is sent only when the pager has at least one type; sendPocketEmail still
                // relies on listPosition and itemPosition being valid.
                if (!ListUtils.isEmpty(nonEmptyList)){
//                    调用接口，刷进电子邮件
                    sendPocketEmail(context);
                }
                break;
            case R.id.img_title_paixu:
                // moreBtn picks the action. "1" opens PocketTitlePaixuActivity, "2" shows
                // PaixuDrawlayoutDialogFragment for listPosition, and "3" opens moreUrl in
                // PocketManagerTwoWebActivity along with the three button flags; any other value
                // does nothing.
                if ("1".equals(moreBtn)){
                    //跳转到新页面
                    Intent intent=new Intent(context, PocketTitlePaixuActivity.class);
                    context.startActivity(intent);
                }
                else   if ("2".equals(moreBtn)){
                    //弹框的形式
                    PaixuDrawlayoutDialogFragment.newInstance(listPosition)
                            .show(hostFragment.getFragmentManager(), PocketManagerHelper.class.getSimpleName());
                }
                else   if ("3".equals(moreBtn)){
                    //打开网页
                    Intent intent=new Intent(context, PocketManagerTwoWebActivity.class);
                    intent.putExtra("url",moreUrl);
                    intent.putExtra("FullsrcBtn",fullsrcBtn);
                    intent.putExtra("ScreenShotBtn",screenshotBtn);
                    intent.putExtra("MailBtn",mailBtn);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
