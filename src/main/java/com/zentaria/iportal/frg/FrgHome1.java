package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.DragAdapter;
import com.zentaria.iportal.adapter.GridViewAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.app.IMessageReceiveCallback;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyManageApply;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.ApplyInfoResult;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetAPPNewsResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.holder.MZHolderCreator;
import com.zentaria.iportal.holder.MZViewHolder;
import com.zentaria.iportal.service.ServiceManager;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.AwardDialogView;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.MyViewPager;
import com.zentaria.iportal.view.PullDownElasticImp;
import com.zentaria.iportal.view.PullDownLoadMore;
import com.zentaria.iportal.view.PullDownScrollView;
import com.zentaria.iportal.view.RoundAngleImageView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgHome1 extends FrgBase implements View.OnClickListener,
        IMessageReceiveCallback, IntentNavigator, PullDownLoadMore.RefreshListener,
        PullDownScrollView.OnScrollChangedListener,
        View.OnTouchListener, PullDownLoadMore.PullDownListener {
    private View parentView;
    private Context context;

    /**
     * These four local drawables are the fallback banner pages when no remote list is shown.
     */
    public static final int[] RES = {R.drawable.ad_1, R.drawable.ad_2,
            R.drawable.ad_3, R.drawable.ad_4};


    private MyViewPager vp_view;// viewpager对象
    private MyGridView gv_home_view, gv_second_view, gv_third_view;// 菜单网格对象
    private MyListView lv_my_view;
    private TextView tv_bar, tv_manage;
    private MZBannerView mMZBanner;
    private ImageView img_ad;
    private boolean isRefreshing = false;// 是否在刷新。
    private PullDownLoadMore refresh_root;
    private PullDownScrollView scrollView;
    private ImageView rl_search;
    private List<List<GridViewItemInfo>> homeMenu = new ArrayList<List<GridViewItemInfo>>();
    private List<View> views = new ArrayList<View>();
    private AtyGridView atyGridView;

    private MyApplyAdapter myApplyAdapter = null;// 我的应用适配器

    // gv view 的adapter
    private GridViewAdapter homeViewAdapter = null, secondViewAdapter = null, thirdViewAdapter = null;
    private List<GridViewItemInfo> homeList = new ArrayList<GridViewItemInfo>();
    private List<GridViewItemInfo> secondList = new ArrayList<GridViewItemInfo>();
    private List<GridViewItemInfo> thirdList = new ArrayList<GridViewItemInfo>();

    private static DisplayImageOptions options; // 设置图片下载期间显示的图片
    private static final String menuID = "17";
    private static final int scrollHigh = 180, defaultHigh = 110;
    private BannerDetail bannerDetail;
    private int bannerCount = 3;
    private UrlUtil UrlUtil = new UrlUtil();

    // 消息1：显示本地默认广告图
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                try {
                    show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.frg_home_view, container, false);
        // The callback list is static and shared. If it holds more than one entry it is emptied
        // before this fragment adds itself, so recreating the view does not keep adding copies.
        // After this it holds at most two entries.
        if (AtyMain.iMessageReceiveCallbacks.size() > 1) {
            AtyMain.iMessageReceiveCallbacks.clear();
        }
        AtyMain.iMessageReceiveCallbacks.add(this);
        context = getActivity();
        // An anonymous AtyGridView with an empty initData exists only as the outer instance that
        // atyGridView.new MenuItemClickListener(...) needs. An inner class cannot be created without
        // one.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
        initView();
        initMenu();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        new ServiceManager(context).startIportalIntentService("0");
        // Only the menu reference is refreshed. The grids are not rebuilt here; initMenu and
        // initAppNews do that.
        homeMenu = App.getInstance().getHomeMenu();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 初始化视图
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        vp_view = (MyViewPager) parentView.findViewById(R.id.vp_view);
        gv_home_view = (MyGridView) parentView.findViewById(R.id.gv_home_view);
        gv_second_view = (MyGridView) parentView
                .findViewById(R.id.gv_second_view);
        gv_third_view = (MyGridView) parentView
                .findViewById(R.id.gv_third_view);
        tv_bar = (TextView) parentView.findViewById(R.id.tv_bar);
        tv_manage = (TextView) parentView.findViewById(R.id.tv_manage);
        img_ad = (ImageView) parentView.findViewById(R.id.img_ad);
        refresh_root = (PullDownLoadMore) parentView
                .findViewById(R.id.refresh_root);
        refresh_root.setRefreshListener(this);
        refresh_root.setPullDownListener(this);
        refresh_root.setPullDownElastic(new PullDownElasticImp(context));
        scrollView = (PullDownScrollView) parentView
                .findViewById(R.id.scrollView);
        scrollView.setOnScrollChangedListener(this);
        /** 管理 **/
        tv_manage.setOnClickListener(this);
        rl_search.setOnClickListener(this);

        // options is static because the static BannerViewHolder reads it in onBind. It must be
        // built before any remote banner page binds. It is rebuilt each time the view is created.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        context.getResources().getDrawable(
                                R.drawable.banner_default))
                .showImageForEmptyUri(R.drawable.banner1)
                .showImageOnFail(R.drawable.banner1)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        mMZBanner = (MZBannerView) parentView.findViewById(R.id.banner);
        // 将banner canview的引用加入
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < RES.length; i++) {
            list.add(RES[i]);
        }
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mMZBanner.getLayoutParams();
        // The divide runs before the multiply in integer arithmetic. 1920 / 9 = 213, then * 2 =
        // 426, not 426.67. Only the layout params object is changed here.
        int h = App.getInstance().getWindowWH().get(1) / 9 * 2;
        mParams.height = h;
    }

    /**
     * Remote banner pages are bound by BannerViewHolder. Autoplay starts only here, and onPause
     * stops it.
     */
    private void setBanner(List<BannerDetail> bannerDetails) {
        mMZBanner.setPages(bannerDetails, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mMZBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with start in setBanner so the banner does not auto-scroll while the fragment is
        // paused.
        mMZBanner.pause();
    }

    private void show() {
        // 将banner canview的引用加入
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < RES.length; i++) {
            list.add(RES[i]);
        }
        // Local fallback pages are used without starting autoplay.
        mMZBanner.setPages(list, new MZHolderCreator<BannerViewHolderError>() {
            @Override
            public BannerViewHolderError createViewHolder() {
                return new BannerViewHolderError();
            }
        });
    }

    /**
     * 加载中间广告栏（类型1）和下方广告（类型0）
     *
     */
    public void initBanner() {
        String IMEI = AppUtil.getIMEIByAes(context);
        String TOKEN = AppUtil.getStrByAES(App.getInstance().getSysUserID());
        String DeclareType = "1";
        String BannerUrl = "";
        String BANNER_UPDATE_LIST = UrlUtil.BANNER_UPDATE_LIST;
        // The argument order (type, token, IMEI, banner URL) must match the placeholders in
        // BANNER_UPDATE_LIST. Type "1" is the middle banner.
        final String url = String.format(BANNER_UPDATE_LIST, DeclareType,
                URLEncoder.encode(TOKEN), URLEncoder.encode(IMEI), BannerUrl);
        requestAsyncTask = new RequestAsyncTask(getActivity()) {
            @Override
            public void onSuccess(Object rObject) {
                BannerListResult mAdResult = (BannerListResult) rObject;
                // 设置广告点击事件
                mMZBanner
                        .setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                Toast.makeText(getActivity(), "click page:" + i,
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                // 将banner canview的引用加入
                List<Integer> list = new ArrayList<Integer>();
                for (int i = 0; i < RES.length; i++) {
                    list.add(RES[i]);
                }
                setBanner(mAdResult.getBannerDetails());

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // 设置广告点击事件
                mMZBanner
                        .setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                Toast.makeText(getActivity(), "click page:" + i,
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                // 将banner canview的引用加入
                List<Integer> list = new ArrayList<Integer>();
                for (int i = 0; i < RES.length; i++) {
                    list.add(RES[i]);
                }
                // On failure or an empty result, the banner falls back to the four local drawables
                // with the indicator shown.
                mMZBanner.setIndicatorVisible(true);
                mMZBanner.setPages(list,
                        new MZHolderCreator<BannerViewHolderError>() {
                            @Override
                            public BannerViewHolderError createViewHolder() {
                                return new BannerViewHolderError();
                            }
                        });
            }

            @Override
            public void onNoValues(String msg) {
                super.onNoValues(msg);
                // 设置广告点击事件
                mMZBanner
                        .setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                Toast.makeText(getActivity(), "click page:" + i,
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                // 将banner canview的引用加入
                List<Integer> list = new ArrayList<Integer>();
                for (int i = 0; i < RES.length; i++) {
                    list.add(RES[i]);
                }
                mMZBanner.setIndicatorVisible(true);
                mMZBanner.setPages(list,
                        new MZHolderCreator<BannerViewHolderError>() {
                            @Override
                            public BannerViewHolderError createViewHolder() {
                                return new BannerViewHolderError();
                            }
                        });
            }

            @Override
            public Object doLoadUrl(String... params) {
                return new JsonAccount().getBannerList(params[0],
                        "GetBannerInfoResult");
            }

            @Override
            public void initFlag() {
                refresh_root.finishRefresh();
                isRefreshing = false;
                bannerCount = 3;
            }

            @Override
            public void showData() {

            }
        };
        requestAsyncTask.execute(url);

        String DECLAREURL = URLEncoder.encode(AppUtil
                .getStrByAES(App.getInstance().getSysUserID()));
        String IMEI1 = URLEncoder.encode(AppUtil.getIMEIByAes(context));
        String DeclareType1 = "0";
        // Type "0" is the lower ad. Here the order is token, IMEI, type, which differs from the
        // banner URL above.
        String BANNER_AD = String.format(UrlUtil.GET_MODULE_AD, DECLAREURL,
                IMEI1, DeclareType1);
        // The requestAsyncTask field is reassigned, so after initBanner it refers to this second
        // task. The first task has already been started.
        requestAsyncTask = new RequestAsyncTask(context) {

            @Override
            public void onSuccess(Object rObject) {
                BannerListResult mAdResult = (BannerListResult) rObject;
                // The tag holds the URL last sent to the image loader. The image is reloaded only
                // when the first detail's URL differs from it, and only the first entry of the
                // list is used.
                if (!(img_ad.getTag() != null && img_ad.getTag().equals(
                        mAdResult.getBannerDetails().get(0).getPicUrl()))) {
                    ImageLoader.getInstance().displayImage(
                            mAdResult.getBannerDetails().get(0).getPicUrl(),
                            img_ad, options);
                    img_ad.setTag(mAdResult.getBannerDetails().get(0)
                            .getPicUrl());
                }
                img_ad.setVisibility(View.VISIBLE);
                img_ad.setOnClickListener(FrgHome1.this);
                // This is the only place bannerDetail is set, and clickImgAD reads it.
                bannerDetail = mAdResult.getBannerDetails().get(0);
            }

            @Override
            public Object doLoadUrl(String... params) {
                return new JsonAccount().getBannerList(params[0],
                        "GetAdvertistInfoResult");
            }

            @Override
            public void initFlag() {
                refresh_root.finishRefresh();
                isRefreshing = false;
                // img_ad is hidden here and made visible again only in onSuccess.
                img_ad.setVisibility(View.GONE);
            }

        };
        requestAsyncTask.execute(BANNER_AD);

    }

    /**
     * Only groups 0, 1 and 2 are placed into the three grids, and any further groups are ignored.
     * If getHomeMenu returns null, the grids keep their current contents.
     */
    private void initMenu() {
        homeMenu = App.getInstance().getHomeMenu();
        if (homeMenu != null) {
            for (int i = 0; i < homeMenu.size(); i++) {
                switch (i) {
                case 0:
                    setHomeViewAdapter(i);
                    break;
                case 1:
                    setSecondViewAdapter(i);
                    break;
                case 2:
                    setThirdViewAdapter(i);
                    break;
                }
            }
        }
    }

    /**
     * Static holder for remote banner pages. It loads the picture URL through the shared static
     * options.
     */
    public static class BannerViewHolder implements
            MZViewHolder<BannerDetail> {
        private RoundAngleImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(
                    R.layout.banner_item, null);
            mImageView = (RoundAngleImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerDetail data) {
            // 数据绑定
            ImageLoader.getInstance().displayImage(
                    data.getPicUrl(), mImageView, options);

        }
    }

    /**
     * Holder for fallback pages. Each item is a drawable resource ID.
     */
    public static class BannerViewHolderError implements
            MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(
                    R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);

        }
    }

    /**
     * The list is cleared and refilled in place, so an existing adapter still holds the same list
     * object and only needs notifyDataSetChanged. The click listener is replaced each time with
     * the same list.
     */
    private void setHomeViewAdapter(int i) {
        homeList.clear();
        homeList.addAll(homeMenu.get(i));
        addNullItem(4, homeList);
        if (homeViewAdapter == null) {
            homeViewAdapter = new GridViewAdapter(context,
                    R.layout.grid_view_item_frg_home, homeList);
            gv_home_view.setAdapter(homeViewAdapter);
        } else {
            homeViewAdapter.notifyDataSetChanged();
        }
        gv_home_view.setOnItemClickListener(atyGridView.new MenuItemClickListener(
                context, homeList));

    }

    /**
     * Same in-place refill as the first grid, for menu group 1.
     */
    private void setSecondViewAdapter(int i) {
        secondList.clear();
        secondList.addAll(homeMenu.get(i));
        addNullItem(4, secondList);
        if (secondViewAdapter == null) {
            secondViewAdapter = new GridViewAdapter(context,
                    R.layout.grid_view_item_frg_home, secondList);
            gv_second_view.setAdapter(secondViewAdapter);
        } else {
            secondViewAdapter.notifyDataSetChanged();
        }
        gv_second_view.setOnItemClickListener(atyGridView.new MenuItemClickListener(
                context, secondList));
    }

    /**
     * Same in-place refill as the first grid, for menu group 2.
     */
    private void setThirdViewAdapter(int i) {
        thirdList.clear();
        thirdList.addAll(homeMenu.get(i));
        addNullItem(4, thirdList);
        if (thirdViewAdapter == null) {
            thirdViewAdapter = new GridViewAdapter(context,
                    R.layout.grid_view_item_frg_home, thirdList);
            gv_third_view.setAdapter(thirdViewAdapter);
        } else {
            thirdViewAdapter.notifyDataSetChanged();
        }
        gv_third_view.setOnItemClickListener(atyGridView.new MenuItemClickListener(
                context, thirdList));
    }

    private void manage() {
        startActivity(new Intent(context, AtyManageApply.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.img_ad:
            clickImgAD();
            break;
        case R.id.tv_manage:
            manage();
            break;
        case R.id.button1:
            T.showShort(context, "点击button");
            break;
        }
    }

    @Override
    public void onMessageReceived(Intent intent) {
        // News counts are applied only while logged in. A missing extra arrives as null, and
        // initAppNews ignores it.
        if (AppSharedPreference.isLogin(context)) {
            GetAPPNewsResult appNewsResult = (GetAPPNewsResult) intent
                    .getSerializableExtra("APPNEWS_BEAN");
            initAppNews(appNewsResult);
        }
    }

    @Override
    public void onNetworkChangeReceived(Intent intent, boolean networkstate) {

    }

    /**
     * 设置菜单消息
     */
    private void initAppNews(GetAPPNewsResult appNewsResult) {
        // Copies unread counts onto matching menu items by menu ID. The three grids are then
        // rebuilt with groups 0, 1 and 2, so homeMenu must hold at least three groups here.
        if (appNewsResult != null && appNewsResult.getMenuNews() != null
                && appNewsResult.getMenuNews().size() > 0) {
            int length = appNewsResult.getMenuNews().size();
            for (List<GridViewItemInfo> list : homeMenu) {
                for (GridViewItemInfo gridViewItemInfo : list) {
                    for (int i = 0; i < length; i++) {
                        String countStr = appNewsResult.getMenuNews().get(i)
                                .getNewsCount();

                        String idStr = appNewsResult.getMenuNews().get(i)
                                .getNewsModuleID();

                        // If the same module ID appears more than once in the news list, the later
                        // count wins. A count string that is not a number makes Integer.valueOf
                        // throw NumberFormatException.
                        if (gridViewItemInfo.getMenuID().equals(idStr)) {
                            gridViewItemInfo.setMsgCount(Integer
                                    .valueOf(countStr));
                        }
                    }
                }
            }
            setHomeViewAdapter(0);
            setSecondViewAdapter(1);
            setThirdViewAdapter(2);
        }
    }

    private void clickImgAD() {
        // A click is reported only when isCount is "1". The report runs on its own thread because
        // it makes a network call, and its result is not read.
        if (bannerDetail.getIsCount().equals("1")) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    String IMEI = URLEncoder.encode(AppUtil
                            .getIMEIByAes(context));
                    String TOKEN = URLEncoder.encode(AppUtil
                            .getStrByAES(AppSharedPreference
                                    .getSysUserID(context)));
                    String ItdevID = bannerDetail.getId();
                    String BANNER_CLICK_WEBURL = UrlUtil.BANNER_CLICK_WEBURL;
                    String Url = String.format(BANNER_CLICK_WEBURL, TOKEN,
                            ItdevID, IMEI);
                    new JsonAccount().initData(Url);
                }
            });
            thread.start();
        }

        // Ad type "1" only disables clicks, "2" opens the link in AtyWebView, and "3" follows
        // isJumpin. Any other type does nothing beyond the click report.
        if (bannerDetail.getType().equals("1")) {
            img_ad.setClickable(false);
        } else if (bannerDetail.getType().equals("2")) {
            // 调用webview链接（如：公告详情，新闻资讯详情等）
            img_ad.setClickable(true);
            Intent intent = null;
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            gridViewItemInfo.setFlag(1);
            gridViewItemInfo
                    .setMenuName("公告详情");
            gridViewItemInfo.setWebURL(bannerDetail.getLinkUrl());
            intent = new Intent(context, AtyWebView.class);
            intent.putExtra("itemInfo", gridViewItemInfo);
            context.startActivity(intent);
        } else if (bannerDetail.getType().equals("3")) {//3调用BannerDetail中的JumpIn,FunctionName,IDentifier/ClassName字段处理功能
            if (bannerDetail.getIsJumpin().equals("1")) {
                img_ad.setClickable(true);
                // This local menuID shadows the class constant of the same name. It comes from the
                // detail's link URL.
                String menuID = bannerDetail.getLinkUrl();
                String identifier = bannerDetail.getKey();
                OfflineDBHelper oDbHelper = new OfflineDBHelper(context);
                TMenuGuide tGuide = oDbHelper.queryTMenuGuideByMGID(menuID);
                // The database is closed right after the single lookup, before any activity
                // starts.
                oDbHelper.closeDB();
                // Navigation happens only when a guide row exists and names a class. If the class
                // cannot be loaded, the stack trace is printed and nothing opens.
                if(tGuide != null && !TextUtils.isEmpty(tGuide.getClassName())){
                    try {
                        Intent intent = new Intent(context, Class.forName(tGuide.getClassName()));

                        // Some target screens are shared, and the FLAG extra picks the mode. It is
                        // chosen by menu ID, except one branch that matches on the class name.
                        if(menuID.equals("801")){
                            intent.putExtra("FLAG", "SalaryManualSignPersonMain");
                        }else if(menuID .equals("802")){
                            intent.putExtra("FLAG", "SalaryDailyAty");
                        }else if(tGuide.getClassName().equals("com.zentaria.iportal.aty.AtyLimitedSpike")){
                            intent.putExtra("ActivityID", "");
                        }else if(menuID.equals("215")){
                        	intent.putExtra("FLAG","AtyPerformanceQuery");
                        }else if(menuID.equals("806")){
                        	intent.putExtra("FLAG","AtyAnnualInOutDetail02");
                        }
                        //key 不为空
                        if(identifier != null && !TextUtils.isEmpty(identifier)){
                           intent.putExtra("KEY",identifier);
                        }
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }else if(bannerDetail.getIsJumpin().equals("0")){
                // isJumpin "0" calls the remote function named by the detail and shows its message
                // in AwardDialogView. The flag is 1 for success or no values and 0 for failure,
                // and every outcome makes the ad clickable again.
                RequestAsyncTask requestAsyncTask = new RequestAsyncTask(context) {
                    @Override
                    public void onSuccess(Object rObject) {
                        CommonResult data = (CommonResult) rObject;
                        AwardDialogView awardDialogView = new AwardDialogView(
                                context, data.getMsg(),1);
                        awardDialogView.show();
                        img_ad.setClickable(true);
                    }

                    @Override
                    public void onNoValues(String msg) {
                        AwardDialogView awardDialogView = new AwardDialogView(
                                context, msg, 1);
                        awardDialogView.show();
                        img_ad.setClickable(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        AwardDialogView awardDialogView = new AwardDialogView(
                                context, msg, 0);
                        awardDialogView.show();
                        img_ad.setClickable(true);
                    }

                    @Override
                    public Object doLoadUrl(String... params) {
                        return new JsonAccount().getCommonResult(params[0],
                                params[1]);
                    }
                };
                requestAsyncTask.execute(bannerDetail.getFunctionName(),bannerDetail.getFunReturnName());
            }
        }
    }

    /**
     * home 菜单刷新
     */
    @Override
    public void onRefreshMenuReceiverEventHandler(Intent intent) {
        // Order matters: the App's menu is rebuilt first, then the grids read it, then the service
        // is restarted.
        if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction")) {
            App.getInstance().setHomeMenu();
            initMenu();
            new ServiceManager(context).startIportalIntentService("0");
        }
    }

    /**
     * 补齐一行中空白的菜单项
     */
    private void addNullItem(int column, List<GridViewItemInfo> dataList) {
        // Pads the list to a whole number of rows. With column 4 and 6 items, 6 % 4 = 2 and 4 - 2
        // = 2, so two blanks make 8. With 8 items, 8 % 4 = 0 gives 4, which equals column, so
        // nothing is added.
        int nullDataLength = column - dataList.size() % column;
        // nullDataLength equals column only when the size is already a multiple of column. An
        // empty list (0 % 4 = 0) also lands here, so it stays empty instead of gaining a blank
        // row.
        if (nullDataLength != column) {
            for (int i = 0; i < nullDataLength; i++) {
                GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                // Filler cells are not clickable, so the grid's item click listener can tell them
                // apart from real menu entries.
                gridViewItemInfo.isClickable = false;
                dataList.add(gridViewItemInfo);
            }
        }
    }

    /**
     * 我的应用adapter界面
     *
     */
    protected class MyApplyAdapter extends BaseAdapter {
        private List<ApplyInfoResult> applyInfoResults;

        public MyApplyAdapter(List<ApplyInfoResult> applyInfoResults) {
            this.applyInfoResults = applyInfoResults;
        }

        @Override
        public int getCount() {
            return applyInfoResults.size();
        }

        @Override
        public Object getItem(int position) {
            return applyInfoResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv_title = null;
            MyGridView gv_all_apply = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.aty_manage_apply_all_item, null);

                tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                gv_all_apply = (MyGridView) convertView
                        .findViewById(R.id.gv_all_apply);

                convertView.setTag(new DataWrapper(tv_title, gv_all_apply));
            } else {

                DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
                tv_title = dataWrapper.tv_title;
                gv_all_apply = dataWrapper.gv_all_apply;
            }
            tv_title.setText(applyInfoResults.get(position).getGroupTitle());
            gv_all_apply.setAdapter(new DragAdapter(context, applyInfoResults
                    .get(position).getGridViewItemInfos()));

            return convertView;
        }

        class DataWrapper {
            TextView tv_title = null;
            MyGridView gv_all_apply = null;

            public DataWrapper(TextView tv_title, MyGridView gv_all_apply) {
                this.tv_title = tv_title;
                this.gv_all_apply = gv_all_apply;
            }
        }
    }

    /**
     * 自定义PageAdapter
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        L.d(" l = " + l + " t = " + t + " oldl = " + oldl + " oldt = "
                + oldt);
    }

    @Override
    public void onRefresh(PullDownLoadMore view) {
        isRefreshing = true;
        // The Handler belongs to the thread that calls onRefresh. initBanner therefore runs on
        // that thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                initBanner();
            }
        }, 2000);

    }

    @Override
    public void onPullDown(boolean isRefresh) {
        // Keeps isRefreshing in step with the pull-down state reported by the view.
        isRefreshing = isRefresh;
    }


	// AtyMain hands its broadcasts to the tabs as IntentNavigator: the menu/icon refresh as
	// onIntentReturn, the network state as onIntentWithFlag.
	@Override
	public void onIntentReturn(Intent intent) {
		onRefreshMenuReceiverEventHandler(intent);
	}

	@Override
	public void onIntentWithFlag(Intent intent, boolean hasNetwork) {
		onNetworkChangeReceived(intent, hasNetwork);
	}
}
