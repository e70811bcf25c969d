/*
 * Builds a home-page section of content modules whose layout comes from the server. After
 * construction, initView must be called: it finds the host FrameLayout, fixes contentWidth from
 * the window width, and posts one request. When the response succeeds, the container is given a
 * height and a view is inflated and absolutely placed for each module. Each module's position and
 * size arrive as fractions that are all scaled by contentWidth, including the vertical ones.
 * createItemView chooses one of six module layouts by type; types 4, 5 and 6 hand their views to
 * separate helper classes.
 */
package com.zentaria.iportal.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.adapter.BannerAdapter3;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HappyMessageBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AutoPollRecyclerView;
import com.zentaria.iportal.view.MFAdapterViewFlipper;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.ProgressBarIndicator;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * State shared between the network callback and createItemView. frameLayout and contentWidth are
 * both set in initView, and the success callback reads both, so they are ready before any response
 * arrives.
 */
public class HappyMessageSection {
    private HomeFirstItem firstItem;
    private AtyGridView gridView;
    private FragmentActivity activity;
    private MyScrollView03 scrollView;
    /**
     * Accumulates every module entry received. The success callback appends to this list and then
     * builds one view for each entry it holds.
     */
    private List<HappyMessageBean.ListBeanX> happyList = new ArrayList<>();
    private int pageIndex = 1;
    private final static int DEFAULT_COUNT = 1;
    /**
     * Host container for all module views, found in initView. Its parent must use RelativeLayout
     * params, because the success callback casts them to that type.
     */
    private FrameLayout frameLayout;
    /**
     * Reference length in pixels for every fractional coordinate: the window width minus 50 dp,
     * computed once in initView.
     */
    private float contentWidth;
    private Handler handler = new Handler();
    /**
     * Container height in pixels, computed as contentWidth times the server's ModelHeight
     * fraction.
     */
    private float modelHeight;

    /**
     * Only stores the collaborators. Nothing is inflated or requested until initView runs.
     */
    public HappyMessageSection(FragmentActivity activity, HomeFirstItem firstItem, AtyGridView gridView,
                               MyScrollView03 scrollView) {
        this.activity = activity;
        this.firstItem = firstItem;
        this.gridView = gridView;
        this.scrollView = scrollView;
    }

    /**
     * Scales dp by densityDpi / 160 in floating point. For example, at 480 dpi, 10 dp gives 30 px;
     * at 420 dpi, 10 dp gives 26.25 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Posts a single request for the section description. Its success, error and failure callbacks
     * each either build the module views or show a toast.
     */
    private void loadData() {

        // The request carries three keys: Func, AccountId and EmpNo. The account and employee
        // values are read from the App singleton when the request is made.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", new UrlConstants().func);
        params.put("AccountId", App.getAccountId());
        params.put("EmpNo", App.getInstance().getEmpNo());

        // The builder collects the params and the three callbacks, and post() sends the request.
        // error receives a code and a message, and failure receives no arguments; both produce the
        // same toast.
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        Log.d("Entertainment_GetDetail", CommonUtils.parseResultText(response));
                        // The raw response is passed through CommonUtils.parseResultText before
                        // Gson maps it onto HappyMessageBean. The same text is also logged under
                        // the Entertainment_GetDetail tag.
                        Gson gson = new Gson();
                        HappyMessageBean bean = gson.fromJson(CommonUtils.parseResultText(response), HappyMessageBean.class);
                        // IsOK "1" means data; "0" means the server's Msg is shown. Any other
                        // value, including null, does nothing.
                        if (TextUtils.equals(bean.getIsOK(), "1")) {
                            List<HappyMessageBean.ListBeanX> list = bean.getList();
                            if (!ListUtils.isEmpty(list)) {
                                // The container's params are changed in place and then reapplied
                                // with setLayoutParams. A list that is null or empty leaves the
                                // container untouched.
                                RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                                tempParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                                // The height is contentWidth times ModelHeight. For example, with
                                // contentWidth 930 and ModelHeight "0.8", the height is 744 px. A
                                // ModelHeight that is not numeric throws NumberFormatException
                                // here.
                                tempParams.height = (int) (contentWidth * Float.valueOf(bean.getModelHeight()));
                                modelHeight = contentWidth * Float.valueOf(bean.getModelHeight());
                                happyList.addAll(list);
                                frameLayout.setLayoutParams(tempParams);
                                Log.e("TAG", "W@@H");
                                // Each module view carries its own FrameLayout params with
                                // margins, set in createItemView, so the order of addView only
                                // decides the drawing order where views overlap.
                                for (int i = 0; i < happyList.size(); i++) {
                                    HappyMessageBean.ListBeanX item = happyList.get(i);
                                    View itemView = createItemView(item);
                                    frameLayout.addView(itemView);
                                }
                            }

                        } else if (TextUtils.equals(bean.getIsOK(), "0")) {
                            // A reply with IsOK "0" shows the server's own message instead of the
                            // generic network text.
                            ToastUtils2.showShortTextToast(activity, bean.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // A server error is shown with the generic network-abnormal string. The code and
                // msg that arrive with it are not displayed.
                ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));


            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // A transport failure gets the same network-abnormal toast as an error reply.
                ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));

            }
        })
                .build().post();
    }

    /**
     * 创建开心快乐模块的单项视图, 按类型 1~6 分别布局
     */
    private View createItemView(final HappyMessageBean.ListBeanX item) {
        // The view is inflated with a null parent, so it has no layout params until the end of
        // this method assigns FrameLayout params for its absolute position.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_happy, null);
        // The layout holds the views for all six module types. The branch on type below makes the
        // group for that type visible and passes its views on.
        LinearLayout linUp = view.findViewById(R.id.item);
        TextView tvTitleName = view.findViewById(R.id.tv_title_name);
        TextView tvAllUrl = view.findViewById(R.id.tv_allurl);
        TextView tvTitleName2 = view.findViewById(R.id.tv_title_name2);
        LinearLayout linBanner = view.findViewById(R.id.lin_banner);
        LinearLayout linBannerOuter = view.findViewById(R.id.lin_banner1);
        ViewFlow viewflow = view.findViewById(R.id.viewflow);
        CircleFlowIndicator viewflowindic = view.findViewById(R.id.viewflowindic);

        LinearLayout linType2 = view.findViewById(R.id.lin_type2);
        LinearLayout linType22 = view.findViewById(R.id.lin_type22);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        ProgressBarIndicator progressbarIndicator = view.findViewById(R.id.progressbar_indicator);

        RelativeLayout linBanner3Outer = view.findViewById(R.id.rel_banner_3);
        RelativeLayout linBanner3 = view.findViewById(R.id.rel_banner_33);
        ViewFlow viewflow3 = view.findViewById(R.id.viewflow_3);
        CircleFlowIndicator viewflowindic3 = view.findViewById(R.id.viewflowindic_3);

        LinearLayout linType4 = view.findViewById(R.id.lin_type4);
        LinearLayout linType44 = view.findViewById(R.id.lin_type44);
        AutoPollRecyclerView mRecyclerView4 = view.findViewById(R.id.mRecyclerView4);

        LinearLayout linType5 = view.findViewById(R.id.lin_type5);
        FrameLayout linType55 = view.findViewById(R.id.lin_type55);
        ProgressBarIndicator progressbarIndicator5 = view.findViewById(R.id.progressbar_indicator5);

        LinearLayout linType6 = view.findViewById(R.id.lin_type6);
        LinearLayout linType66 = view.findViewById(R.id.lin_type66);
        MFAdapterViewFlipper viewflipper6 = view.findViewById(R.id.viewflipper_6);
        ProgressBarIndicator progressbarIndicator6 = view.findViewById(R.id.progressbar_indicator6);
        ProgressBarIndicator progressbarIndicator4 = view.findViewById(R.id.progressbar_indicator4);

        // For a null item, the inflated view is returned as it is: no content, no click handlers
        // and no layout params.
        if (item != null) {
            String LocationW = item.getLocationW();
            String LocationH = item.getLocationH();
            String LocationX = item.getLocationX();
            String LocationY = item.getLocationY();
            // The four location strings are fractions of contentWidth. Any value that is null or
            // not numeric throws here, before any view is filled.
            float contentW = Float.valueOf(LocationW);
            float contentH = Float.valueOf(LocationH);
            float contentX = Float.valueOf(LocationX);
            float contentY = Float.valueOf(LocationY);

            // The module height in pixels is contentWidth times LocationH. For example, 930 × 0.4
            // gives 372. This value sizes both the type 2 images and the final view.
            int xx = (int) (contentWidth * contentH);
            String title = item.getTitle();
            // The header title shows only when it is not empty. For type 1, the switch listener
            // later overwrites it with the title of each slide.
            if (!StringUtils2.isEmpty(title)) {
                tvTitleName.setVisibility(View.VISIBLE);
                tvTitleName.setText(title);
            } else {
                tvTitleName.setVisibility(View.GONE);
            }

            String subTitle = item.getSubTitle();
            if (!StringUtils2.isEmpty(subTitle)) {
                tvTitleName2.setVisibility(View.VISIBLE);
                tvTitleName2.setText(subTitle);
            } else {
                tvTitleName2.setVisibility(View.GONE);
            }

            // The "all" link shows only when AllUrl is present. The click handler captures this
            // URL and opens it in AtyWebViewTBS.
            final String allUrl = item.getAllUrl();
            if (StringUtils2.isEmpty(allUrl)) {
                tvAllUrl.setVisibility(View.GONE);
            } else {
                tvAllUrl.setVisibility(View.VISIBLE);
            }

            tvAllUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page is opened with flag 1, menu name "公告详情" and section type "10", and
                    // the item info is passed under the "itemInfo" extra.
                    Intent intent = new Intent(activity, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName("公告详情");
                    itemInfo.setWebURL(allUrl);
                    itemInfo.setSectionType("10");
                    intent.putExtra("itemInfo", itemInfo);
                    activity.startActivity(intent);
                }
            });

            // list and type are final so the anonymous listeners below can capture them. getType
            // is compared as a string, so a null type throws at the first equals.
            final List<HappyMessageBean.ListBeanX.ListBean> list = item.getList();
            final String type = item.getType();
            // The banner uses its own ViewFlow. Its outer height is either the full region or
            // derived from the width and RatioWh.
            if (item.getType().equals("1")) {
                //轮播图
                linType2.setVisibility(View.GONE);
                linBanner3Outer.setVisibility(View.GONE);
                linBanner.setVisibility(View.VISIBLE);
                String roll = item.getRoll();
                // With an empty list, the banner layout stays visible but gets no adapter, and
                // neither its sizing nor its auto-flow is applied.
                if (!ListUtils.isEmpty(list)) {
                    BannerAdapter3 bannerAdapter = new BannerAdapter3(activity, new ArrayList<Object>(list), new HappyMessageBean.ListBeanX.ListBean()
                            , type, gridView);

                    viewflow.setAdapter(bannerAdapter);
                    // RatioWh is width divided by height; the "0" branch divides the banner width
                    // by it to get the height.
                    float ratioWh = Float.valueOf(item.getRatioWh());
                    LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) linBannerOuter.getLayoutParams();
                    // "1" fills the module; "0" sizes the banner from the module width. Any other
                    // value keeps the params from the XML.
                    if (item.getAnimationEntireRegion().equals("1")) {
                        //轮番动画是否充满整个区域
                        tempParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        tempParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    } else if (item.getAnimationEntireRegion().equals("0")) {
                        // The width is the module width minus 10 dp, and the height is that width
                        // divided by RatioWh. For example, 465 − 30 = 435 px wide and, with
                        // RatioWh 2, 217 px high.
                        int yy = (int) (contentWidth * contentW);
                        DensityUtils2 densityUtils2 = new DensityUtils2();
                        tempParams.width = yy - DensityUtils2.dpToPx(activity, 10);
                        tempParams.height = (int) (tempParams.width / ratioWh);
                    }

                    linBannerOuter.setLayoutParams(tempParams);

                    // The indicator is attached and the side buffer is set to the number of slides
                    // before the selection is reset to the first slide.
                    viewflow.setFlowIndicator(viewflowindic);
                    viewflow.setmSideBuffer(list.size());
                    viewflow.setSelection(0);
                    viewflow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
                        @Override
                        public void onSwitched(View view, int position) {
                            // The modulo keeps the index inside the slide list. For example, a
                            // reported position of 7 with 3 slides gives slide 1.
                            int nowPosition = position % list.size();
                            // 轮播图:1
                            String moduleTitle = list.get(nowPosition).getModuleTitle();
                            String moduleSubTitle = list.get(nowPosition).getModuleSubTitle();
                            if (!StringUtils2.isEmpty(moduleTitle)) {
                                tvTitleName.setVisibility(View.VISIBLE);
                                tvTitleName.setText(moduleTitle);
                            } else {
                                tvTitleName.setVisibility(View.GONE);
                            }
                            if (!StringUtils2.isEmpty(moduleSubTitle)) {
                                tvTitleName2.setVisibility(View.VISIBLE);
                                tvTitleName2.setText(moduleSubTitle);
                            } else {
                                tvTitleName2.setVisibility(View.GONE);
                            }
                        }
                    });
                    // "1" auto-flows only when there is more than one slide. "0" stops the flow.
                    // "2" stops it and hides the dots. Any other value leaves the flow as it is.
                    if (roll.equals("1")) {
                        if (list.size() > 1) {
                            viewflow.startAutoFlow();
                        }
                    } else if (roll.equals("0")) {
                        viewflow.stopAutoFlow();
                    } else if (roll.equals("2")) {
                        viewflow.stopAutoFlow();
                        viewflowindic.setVisibility(View.GONE);
                    }
                }

            } else if (item.getType().equals("2")) {//第二种
                linType2.setVisibility(View.VISIBLE);
                linBanner.setVisibility(View.GONE);
                linBanner3Outer.setVisibility(View.GONE);
                // Both item dimensions stay 0 if the list size matches neither branch, for example
                // an empty list, and the adapter then gets 0 × 0 rows.
                int demoItemCount = 0;
                int imgH = 0;


                // The horizontal space for the image strip is contentWidth times LocationW. The
                // next line subtracts 20 dp from it to get the container width.
                int viewpagerY = (int) (contentWidth * contentW);

                float ratioWh = Float.valueOf(item.getRatioWh());
                //是否可滚动
                LinearLayout.LayoutParams tempParams2 = (LinearLayout.LayoutParams) linType22.getLayoutParams();
                DensityUtils2 densityUtils2 = new DensityUtils2();
                tempParams2.width = viewpagerY - DensityUtils2.dpToPx(activity, 20);
                String rolls = item.getRoll();
                // RollS only toggles the progress bar; "1" shows it and "2" hides it. Scrolling
                // itself is decided by the list size below.
                if (rolls.equals("1")) {
                    progressbarIndicator.setVisibility(View.VISIBLE);
                } else if (rolls.equals("2")) {
                    progressbarIndicator.setVisibility(View.GONE);
                }

                //如果是三个, 及一个显示;多个显示两个半
                if (list.size() == 3 || list.size() == 1) {

                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, list.size()));

                    if (list.size() == 3) {
                        DensityUtils2 densityUtils3 = new DensityUtils2();
                        int dpToPx = tempParams2.width / 3;
                        DensityUtils2.dpToPx(activity, 10);
                        // For three images, the height is two thirds of the module height and the
                        // width follows RatioWh. For example, a module height of 372 gives 248 px
                        // high and, with ratio 1.5, 372 px wide.
                        imgH = xx * 2 / 3;
                        demoItemCount = (int) (imgH * ratioWh);


                    } else if (list.size() == 1) {
                        //仅有一个数据的时候可横向充满全部
                        DensityUtils2 densityUtils3 = new DensityUtils2();
                        // A single image spans the container width minus 10 dp, with the same
                        // two-thirds height, and is centered.
                        demoItemCount = tempParams2.width - DensityUtils2.dpToPx(activity, 10);
                        imgH = xx * 2 / 3;
                        //当仅有一个的时候需要居中显示
                        tempParams2.gravity = Gravity.CENTER;
                    }

                    DensityUtils2 densityUtils3 = new DensityUtils2();
                    LinearLayout.LayoutParams params;
                    // "1" and "0" replace the computed container params, so the width set above
                    // applies only in the else branch. In every case, 10 dp side margins and
                    // centering are applied.
                    if (item.getAnimationEntireRegion().equals("1")) {
                        //轮番动画是否充满整个区域
                        params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    } else if (item.getAnimationEntireRegion().equals("0")) {
                        params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        params = tempParams2;
                    }
                    params.leftMargin = DensityUtils2.dpToPx(activity, 10);
                    params.rightMargin = DensityUtils2.dpToPx(activity, 10);
                    params.gravity = Gravity.CENTER;
                    linType22.setLayoutParams(params);

                } else if (list.size() == 2 || list.size() > 3) {
                    // Two images, or more than three, scroll horizontally. Each item is 60 dp
                    // narrower than the container, so the next image shows at the edge.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
                            LinearLayoutManager.HORIZONTAL, false));
                    //当有两个数据或者大于三个的时候都是依照两个半来显示数据
                    DensityUtils2 densityUtils4 = new DensityUtils2();
                    // For example, a container 435 px wide with 60 dp as 180 px gives items 255 px
                    // wide.
                    demoItemCount = tempParams2.width - DensityUtils2.dpToPx(activity, 60);
                    // One expression sets the container height and the item height to the same
                    // two-thirds of the module height. For example, 372 gives 248.
                    imgH = tempParams2.height = xx * 2 / 3;
                    linType22.setLayoutParams(tempParams2);

                }
                final HappyImageAdapter k2;

                // Every row uses the fixed size computed above, because HappyImageAdapter applies
                // the same width and height to each item.
                k2 = new HappyImageAdapter(R.layout.item_happy_img_type2, list, demoItemCount, imgH);
                mRecyclerView.setAdapter(k2);
                // The snap helper centers one item after each fling. The scroll listener asks it
                // for the snapped view to work out the progress.
                final  LinearSnapHelper helper = new LinearSnapHelper();
                helper.attachToRecyclerView(mRecyclerView);
                k2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // LinkType "0" opens a news page by URL and id. "1" resolves MenuId
                        // through the offline menu table and lets gridView start it. An empty or
                        // other value does nothing.
                        HappyMessageBean.ListBeanX.ListBean listBean = list.get(position);
                        String linkType = listBean.getLinkType();
                        if (!StringUtils2.isEmpty(linkType)) {
                            //用于判断是新闻详情(0)还是指引模块(1)
                            view.setClickable(true);
                            if (linkType.equals("0")) {//0:新闻详情
                                Intent intent = new Intent(activity, AtyWebViewTBS.class);
                                GridViewItemInfo itemInfo = new GridViewItemInfo();
                                itemInfo.setFlag(1);
                                itemInfo.setMenuName("公告详情");
                                itemInfo.setWebURL(listBean.getUrl());
                                itemInfo.setSectionType("10");
                                itemInfo.setSectionId(listBean.getId());
                                intent.putExtra("itemInfo", itemInfo);
                                activity.startActivity(intent);
                            } else if (linkType.equals("1")) {//1:指引模块
                                // Navigation for "1" runs only when MenuId is not empty. The
                                // database lookup result is passed on to clickStartAty as it is.
                                String menuId = listBean.getMenuId();
                                if (!StringUtils2.isEmpty(menuId)) {
                                    OfflineDBHelper offlineDBHelper = new OfflineDBHelper(activity);
                                    GridViewItemInfo mvalue = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                                    gridView.clickStartAty(mvalue, activity, 0);
                                }
                            }
                        }
                    }
                });

                // Progress is recomputed both while scrolling and when scrolling stops, so the bar
                // follows the snapped item during a fling and settles on the final one.
                mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //1.获取选中的view
                        View snapView = helper.findSnapView(recyclerView.getLayoutManager());
                        //2.找出选中的View的positon
                        if(snapView!=null){
                            int position = recyclerView.getLayoutManager().getPosition(snapView);
                            //positon需要+1
                            if(position!=-1){
                                position = position +1;
                                //3.新位置的positon除以总个数，进而得到正确的百分比值。
                                float progress = position * 100.0f/k2.getItemCount();
                                progressbarIndicator.updateProgress(progress);
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The idle pass repeats the calculation after the snap finishes, because
                        // the final onScrolled may report the item that was snapped before.
                        if(newState==RecyclerView.SCROLL_STATE_IDLE){
                            //1.获取选中的view
                            View snapView = helper.findSnapView(recyclerView.getLayoutManager());
                            //2.找出选中的View的positon
                            if(snapView!=null){
                                int position = recyclerView.getLayoutManager().getPosition(snapView);
                                //positon需要+1
                                if(position!=-1){
                                    position = position +1;
                                    //3.新位置的positon除以总个数，进而得到正确的百分比值。
                                    float progress = position * 100.0f/k2.getItemCount();
                                    progressbarIndicator.updateProgress(progress);
                                }
                            }
                        }

                    }
                });
                //通用设置
                progressbarIndicator.setTotalNum(list.size());
                // refreshLayout runs on each global layout pass of the tree, so the bar is redrawn
                // whenever its size is known or changes.
                progressbarIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        progressbarIndicator.refreshLayout();
                    }
                });
            } else if (item.getType().equals("3")) {//第三种
                // Type 3 is a second banner style on a white background. When it fills the module,
                // its size is taken directly from LocationW and LocationH, with no ratio.
                linType2.setVisibility(View.GONE);
                linBanner.setVisibility(View.GONE);
                linBanner3Outer.setVisibility(View.VISIBLE);
                //设置白色
                linUp.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                String roll = item.getRoll();
                if (!ListUtils.isEmpty(list)) {
                    BannerAdapter3 bannerAdapter = new BannerAdapter3(activity, new ArrayList<Object>(list), new HappyMessageBean.ListBeanX.ListBean()
                            , type, gridView);

                    viewflow3.setAdapter(bannerAdapter);
                    float ratioWh = Float.valueOf(item.getRatioWh());
                    RelativeLayout.LayoutParams tempParams3 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Only the params read from the banner container are changed and applied. Like
                    // type 1, a value other than "0" or "1" keeps the XML size.
                    RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) linBanner3.getLayoutParams();
                    if (item.getAnimationEntireRegion().equals("1")) {
                        //轮番动画是否充满整个区域
                        tempParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        tempParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    } else if (item.getAnimationEntireRegion().equals("0")) {
                        // The banner takes the module's full fractional width and height with no
                        // dp inset. For example, 0.5 and 0.4 of 930 give 465 × 372.
                        tempParams.width = (int) (contentWidth * contentW);
                        tempParams.height = (int) (contentWidth * contentH);
                    }

                    linBanner3.setLayoutParams(tempParams);

                    viewflow3.setFlowIndicator(viewflowindic3);
                    viewflow3.setmSideBuffer(list.size());
                    viewflow3.setSelection(0);
                    // Same roll rules as type 1: "1" auto-flows only when there is more than one
                    // slide, and "2" also hides the indicator.
                    if (roll.equals("1")) {
                        if (list.size() > 1) {
                            viewflow3.startAutoFlow();
                        }
                    } else if (roll.equals("0")) {
                        viewflow3.stopAutoFlow();
                    } else if (roll.equals("2")) {
                        viewflow3.stopAutoFlow();
                        viewflowindic3.setVisibility(View.GONE);
                    }
                }
            } else if (item.getType().equals("4")) {//第四种
                // Type 4 passes the item, contentWidth, its container, its recycler view and its
                // progress bar to HappyMessageManager and starts it with startMarquee.
                linType4.setVisibility(View.VISIBLE);
                HappyMessageManager happyMessageManager = new HappyMessageManager(activity, item, progressbarIndicator4, contentWidth, linType44,
                        mRecyclerView4, gridView);
                happyMessageManager.startMarquee();
            } else if (item.getType().equals("5")) {//第五种
                // Type 5 sets up its progress bar here and then lets BookPageHelper fill the
                // container through showBook.
                linType5.setVisibility(View.VISIBLE);
                String roll = item.getRoll();
                if (roll.equals("1")) {
                    progressbarIndicator5.setVisibility(View.VISIBLE);
                } else if (roll.equals("2")) {
                    progressbarIndicator5.setVisibility(View.GONE);
                }
                //通用设置
                progressbarIndicator5.setTotalNum(list.size());
                progressbarIndicator5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        progressbarIndicator5.refreshLayout();
                    }
                });
                BookPageHelper bookpager = new BookPageHelper(activity, gridView, linType55,
                        item, progressbarIndicator5);
                bookpager.showBook();
            } else if (item.getType().equals("6")) {//第六种
                // Type 6 follows the same progress bar setup as type 5 and then lets
                // HappyFlipperPresenter drive the flipper through initView.
                linType6.setVisibility(View.VISIBLE);
                String roll = item.getRoll();
                if (roll.equals("1")) {
                    progressbarIndicator6.setVisibility(View.VISIBLE);
                } else if (roll.equals("2")) {
                    progressbarIndicator6.setVisibility(View.GONE);
                }
                //通用设置
                progressbarIndicator6.setTotalNum(list.size());
                progressbarIndicator6.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        progressbarIndicator6.refreshLayout();
                    }
                });
                HappyFlipperPresenter happyFlipperPresenter = new HappyFlipperPresenter(gridView, activity, viewflipper6,
                        item, linType66, progressbarIndicator6);
                happyFlipperPresenter.initView();
            }
            // Both X and Y are scaled by contentWidth, so positions keep the same proportions on
            // every screen width. For example, X 0.1 and Y 0.2 of 930 give 93 and 186.
            int floatX = (int) (contentWidth * Float.valueOf(contentX));
            int floatY = (int) (contentWidth * Float.valueOf(contentY));
            int floatW = (int) (contentWidth * Float.valueOf(contentW));
            DensityUtils2 densityUtils2 = new DensityUtils2();
            int dpToPx = DensityUtils2.dpToPx(activity, 10);
            // The view is 10 dp smaller than its slot in both directions. For example, 465 × 372
            // with 10 dp as 30 px becomes 435 × 342.
            FrameLayout.LayoutParams tempParams = new FrameLayout.LayoutParams(floatW  - dpToPx, xx - dpToPx);
            DensityUtils2 densityUtils1 = new DensityUtils2();
            DensityUtils2.printSize(activity, floatW);
            DensityUtils2 densityUtils2x = new DensityUtils2();
            DensityUtils2.printSize(activity, xx);
            DensityUtils2 densityUtils1x = new DensityUtils2();
            int dpToPx1 = DensityUtils2.dpToPx(activity, 5);
            // The left and top margins place the view inside the container. The 5 dp bottom margin
            // sits below it, and no right margin is applied.
            tempParams.setMargins(floatX, floatY, 0,dpToPx1);
            view.setLayoutParams(tempParams);
            Log.e("TAG", item.getTitle() + tempParams.width + "@@item" + tempParams.height);
        }
        // The caller adds this view to frameLayout, where its margins act as absolute coordinates.
        return view;
    }

    /**
     * 初始化页面
     */
    public void initView(View view) {
        // Must run before any response arrives, because the success callback reads both
        // frameLayout and contentWidth.
        frameLayout = view.findViewById(R.id.frameLayout);
        DensityUtils2 densityUtils2 = new DensityUtils2();
        int dpToPx = DensityUtils2.dpToPx(activity, 50);
        // For example, a window 1080 px wide with 50 dp as 150 px gives a contentWidth of 930.
        contentWidth = CommonUtils.getWindowWidth(activity) - dpToPx;
        // The request is posted only after contentWidth is set, because every size in the response
        // is scaled by it.
        loadData();
    }

    /**
     * Binds the type 2 images. Every row gets the fixed width and height passed in, so rows are
     * sized by the module and not by their images.
     */
    private class HappyImageAdapter extends QuickAdapter<HappyMessageBean.ListBeanX.ListBean> {
        private int itemWidth;
        private int itemHeight;
        private RequestOptions options;

        public HappyImageAdapter(int layoutResId, List<HappyMessageBean.ListBeanX.ListBean> data, int itemWidth, int itemHeight) {
            super(layoutResId, data);
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
        }

        /**
         * Loads the icon, shows or hides the caption bar, and then forces the row to the fixed
         * size, even when the item is null.
         */
        @Override
        protected void convert(BaseViewHolder helper, HappyMessageBean.ListBeanX.ListBean item) {
            RelativeLayout img = helper.getView(R.id.item);
            ImageView imgPic = helper.getView(R.id.img_pic);
            RelativeLayout rel_bottom = helper.getView(R.id.rel_bottom);
            TextView tv_bottom_title = helper.getView(R.id.tv_bottom_title);

            if (item != null) {
                String img_url = item.getIcon();
                if (!StringUtils2.isEmpty(img_url)) {
                    // Activity.isDestroyed needs API 17, so below that, or once the activity is
                    // destroyed, the image is not requested and the row keeps the image view's
                    // existing content.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity != null && !activity.isDestroyed()) {
                            // A placeholder shows while loading, and the fallback image shows for
                            // an empty or failed URI. The view is reset first so a recycled row
                            // does not flash the previous image.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    //显示图片期间的默认图片
                                    .showImageOnLoading(activity.getResources().getDrawable(R.drawable.banner_default))
                                    //网址为空或无效的图片
                                    .showImageForEmptyUri(R.drawable.banner1)
                                    //加载失败的图片
                                    .showImageOnFail(R.drawable.banner1)
                                    //图片显示前是否重置ImageView状态
                                    .resetViewBeforeLoading(true)
                                    //开启硬盘缓存
                                    .cacheOnDisk(true)
                                    //设置图片的显示方式（可缩放）
                                    .imageScaleType(ImageScaleType.EXACTLY)
                                    //颜色配置
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .considerExifParams(true)
                                    //设置圆角
                                    .displayer(new RoundedBitmapDisplayer(10))
                                    .build();
                            // The request goes through the shared ImageLoader instance. It uses
                            // the options built here, with 10 px rounded corners, disk caching and
                            // exact scaling.
                            ImageLoader.getInstance().displayImage(img_url, imgPic, options);
                        }
                    }
                }
                String showTitle = item.getShowTitle();
                // An empty ShowTitle hides the bottom bar, so a recycled view does not keep the
                // previous row's state. Only "1" shows it.
                if (!StringUtils2.isEmpty(showTitle)) {
                    if (showTitle.equals("1")) {
                        rel_bottom.setVisibility(View.VISIBLE);
                        tv_bottom_title.setText(item.getTitle());
                    } else {
                        rel_bottom.setVisibility(View.GONE);
                    }
                } else {
                    rel_bottom.setVisibility(View.GONE);
                }
            }
            // The size is applied last and to every row. A recycled row therefore always gets the
            // same width and height whatever it showed before.
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            img.setLayoutParams(params);
        }
    }


}
