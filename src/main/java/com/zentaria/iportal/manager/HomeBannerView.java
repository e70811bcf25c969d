/*
 * Shows a home-page banner section whose items arrive through HomeViewModel's yaodai58 LiveData.
 * bindView finds the container, RecyclerView and progress indicator inside the tag view, then
 * observes the LiveData with the hosting context as lifecycle owner. Each non-empty emission
 * copies the items and sizes the container from the screen width. It then picks a grid for one or
 * three items or a horizontal list for any other count, and installs a fresh BannerAdapter. A
 * LinearSnapHelper and a scroll listener turn the snapped position into the indicator's
 * percentage, and tapping a card opens its URL in the web view activity or starts the linked menu.
 */
package com.zentaria.iportal.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.adapter.BannerImageAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.Mode58MessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.MFAdapterViewFlipper;
import com.zentaria.iportal.view.ProgressBarIndicator;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerView {
    private static final int SCROLL_STEP = 1;
    private LinearLayout bannerContainer;
    private Context context;
    private AtyGridView gridView;
    private HomeViewModel viewModel;
    private HomeFirstItem firstItem;
    private ProgressBarIndicator indicator;
    private ViewTreeObserver.OnGlobalLayoutListener indicatorLayoutListener;

    private RecyclerView recyclerView;

    private BannerAdapter bannerAdapter;

    private int currentPosition = 0;

    private float itemWidth;
    private int itemHeight;
    private int pageCount;
    private MFAdapterViewFlipper viewFlipper;
    private BannerImageAdapter adapter;
    /**
     * Reused across emissions: it is cleared and refilled each time and handed to each new
     * BannerAdapter as its data.
     */
    private List<Mode58MessageBean.ListBean> items = new ArrayList<>();


    /**
     * The context must be an Activity that is also a LifecycleOwner, since bindView casts it to
     * observe and the adapter casts it to check isDestroyed.
     */
    public HomeBannerView(Activity context, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem firstItem) {
        this.context = context;
        this.gridView = gridView;
        this.firstItem = firstItem;
        this.viewModel = viewModel;


    }

    public void bindView(View tagView) {
        bannerContainer = tagView.findViewById(R.id.lin_type22);
        recyclerView = tagView.findViewById(R.id.mRecyclerView);
        indicator = tagView.findViewById(R.id.progressbar_indicator);
        // Drops every observer this owner registered earlier, so rebinding the view does not stack
        // callbacks that would rebuild the adapter several times per emission.
        if (viewModel.getYaodai58AltLiveData().hasObservers()) {
            viewModel.getYaodai58AltLiveData().removeObservers((LifecycleOwner) context);

        }
        viewModel.getYaodai58AltLiveData().observe((LifecycleOwner) context, new Observer<Mode58MessageBean>() {

            @Override
            public void onChanged(@Nullable Mode58MessageBean messageBean) {
                // messageBean must be non-null because it is dereferenced directly; an empty list
                // returns early and the previous banner stays.
                List<Mode58MessageBean.ListBean> list = messageBean.getList();
                if (ListUtils.isEmpty(list))
                    return;
                items.clear();
                items.addAll(list);
                // Sizes are in pixels. On a 1080 px screen at density 3, itemWidth = 1080 − 60 =
                // 1020, a modelHeight of 0.4 gives itemHeight 408, and the container width below
                // becomes 1020 − 60 = 960.
                int BANNER_WIDTH = new DensityUtils2().dip2px(context,20);
                itemWidth = CommonUtils.getScreenWidth(context) - BANNER_WIDTH;
                itemHeight = (int) (itemWidth * Float.valueOf(messageBean.getModelHeight()));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
                layoutParams.width = (int) itemWidth - new DensityUtils2().dip2px(context,20);
                layoutParams.height = itemHeight;
                int width = 0;
                int height = 0;

                // One or three items fit the container at once, so a grid with that many columns
                // is used and no indicator is shown; with the example sizes, three cards are 960 /
                // 3 = 320 × 408 px.
                if (items.size() == 3 || items.size() == 1) {
                    GridLayoutManager layoutManager = new GridLayoutManager(context, items.size());
                    recyclerView.setLayoutManager(layoutManager);
                    if (items.size() == 3) {
                        width = layoutParams.width / 3;
                        height = itemHeight;
                    }
                    if (items.size() == 1) {
                        // A single card takes the container width minus 10 dp (960 − 30 = 930 px),
                        // and the container is centred.
                        width = layoutParams.width - new DensityUtils2().dip2px(context,10);
                        height = itemHeight;
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.leftMargin = new DensityUtils2().dip2px(context, 10);
                    layoutParams1.rightMargin = new DensityUtils2().dip2px(context, 10);
                    layoutParams1.gravity = Gravity.CENTER;
                    indicator.setVisibility(View.GONE);
                } else if (items.size() == 2 || items.size() > 3) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    width = layoutParams.width - new DensityUtils2().dip2px(context,60);
                    layoutParams.height = itemHeight * 2 / 3;
                    height = itemHeight * 2 / 3;
                    bannerContainer.setLayoutParams(layoutParams);
                    // Past three items, each card shrinks to a third of the container (320 × 408
                    // px) and the indicator appears.
                    if (items.size() > 3) {
                        indicator.setVisibility(View.VISIBLE);
                        width = layoutParams.width / 3;
                        height = itemHeight;
                    } else
                        indicator.setVisibility(View.GONE);
                    // The container itself ends at the full itemHeight in both horizontal cases,
                    // even though two-item cards stay at 272 px.
                    layoutParams.height = itemHeight;
                    bannerContainer.setLayoutParams(layoutParams);
                }
                // A new adapter per emission carries the sizes just computed, with the shared
                // items list as its data.
                bannerAdapter = new BannerAdapter(R.layout.item_happy_img_type2, items, width, height);
                recyclerView.setAdapter(bannerAdapter);
                indicator.setTotalNum(items.size());
                // Removing the earlier layout listener keeps exactly one refresh callback on the
                // indicator however many emissions arrive.
                if (indicatorLayoutListener != null) {
                    indicator.getViewTreeObserver().removeGlobalOnLayoutListener(indicatorLayoutListener);
                }
                indicatorLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicator.refreshLayout();
                    }
                };
                indicator.getViewTreeObserver().addOnGlobalLayoutListener(indicatorLayoutListener);
            }
        });
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException when an
        // OnFlingListener is already set, so any earlier one is cleared first; this also lets
        // bindView run again.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Progress is taken from the snapped card both once scrolling settles and on every
                // scroll step below: with 5 items, position 2 gives 100 × 3 / 5 = 60.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        int position = recyclerView.getLayoutManager().getPosition(snapView);
                        if (position != RecyclerView.NO_POSITION) {
                            float xOffset = 100.0f * (position + 1) / bannerAdapter.getItemCount();
                            indicator.updateProgress(xOffset);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads bannerAdapter, so it relies on an emission having created the adapter
                // before the list can scroll.
                View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                if (snapView != null) {
                    int position = recyclerView.getLayoutManager().getPosition(snapView);
                    if (position != RecyclerView.NO_POSITION) {
                        float xOffset = 100.0f * (position + 1) / bannerAdapter.getItemCount();
                        indicator.updateProgress(xOffset);
                    }
                }
            }
        });
    }


    /**
     * Binds each Mode58MessageBean.ListBean to a card whose container is forced to the width and
     * height passed in, so every card of one emission has the same size.
     */
    private class BannerAdapter extends QuickAdapter<Mode58MessageBean.ListBean> {
        private RequestOptions imageOptions;
        private int itemWidth;
        private int itemHeight;

        public BannerAdapter(int layoutResId, @Nullable List<Mode58MessageBean.ListBean> data, int itemWidth, int itemHeight) {
            super(layoutResId, data);
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            imageOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
        }

        @Override
        protected void convert(BaseViewHolder helper, final Mode58MessageBean.ListBean item) {
            RelativeLayout img_container = helper.getView(R.id.item);
            RelativeLayout rel_bootom = helper.getView(R.id.rel_bottom);
            ImageView imageView = helper.getView(R.id.img_pic);
            TextView tt_title = helper.getView(R.id.tv_bottom_title);
            if (item != null) {
                String pic = item.getIcon();
                // isDestroyed exists only from API 17, hence the version check. A picture whose
                // activity is destroyed is skipped, leaving the view as it was.
                if (!StringUtils2.isEmpty(pic) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && context != null && !((Activity) context).isDestroyed()) {
                    // Universal Image Loader shows banner_default while loading and banner1 for an
                    // empty URI or a failure, caches to disk and rounds the corners by 10 px.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
                            .showImageForEmptyUri(R.drawable.banner1)
                            .showImageOnFail(R.drawable.banner1)
                            .resetViewBeforeLoading(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .bitmapConfig(Bitmap.Config.ARGB_8888)
                            .considerExifParams(true)
                            .displayer(new RoundedBitmapDisplayer(10))
                            .build();

                    ImageLoader.getInstance().displayImage(pic, imageView, options);
                } else if (StringUtils2.isEmpty(pic)) {
                    // With no picture, any pending load for this recycled view is cancelled before
                    // the fallback is set, so an older request cannot overwrite it.
                    ImageLoader.getInstance().cancelDisplayTask(imageView);
                    imageView.setImageResource(R.drawable.banner1);
                }

                String showTitle = item.getShowTitle();//标题
                // A showTitle of "1" shows the bottom bar with the title, and any other non-empty
                // value hides it. An empty value also hides it.
                if (!StringUtils2.isEmpty(showTitle)) {
                    if (showTitle.equals("1")) {//标题展示
                        rel_bootom.setVisibility(View.VISIBLE);
                        tt_title.setText(item.getTitle());
                    } else {//标题不展示
                        rel_bootom.setVisibility(View.GONE);
                    }
                } else {
                    rel_bootom.setVisibility(View.GONE);
                }
            }
            // The size is applied even when item is null, so every slot keeps the card size.
            ViewGroup.LayoutParams layoutParams = img_container.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            img_container.setLayoutParams(layoutParams);
            img_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same routing as HappyFlipperPresenter.handleLinkClick: "0" opens
                    // the URL in AtyWebViewTBS, "1" starts the menu found in the offline database,
                    // and other values do nothing.
                    String linkType = item.getLinkType();
                    if (!StringUtils2.isEmpty(linkType)) {
                        if (linkType.equals("0")) {//外链
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(1);
                            itemInfo.setMenuName("公告详情");
                            itemInfo.setWebURL(item.getUrl());
                            itemInfo.setSectionType("10");
                            itemInfo.setSectionId(item.getId());
                            intent.putExtra("itemInfo", itemInfo);
                            context.startActivity(intent);
                        } else if (linkType.equals("1")) {//内链
                            String menuid = item.getMenuId();
                            if (!StringUtils2.isEmpty(menuid)) {
                                GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuid);
                                gridView.clickStartAty(info, context, 0);
                            }
                        }
                    }
                }
            });
        }
    }
}
