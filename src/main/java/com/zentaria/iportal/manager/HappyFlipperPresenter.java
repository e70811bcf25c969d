/*
 * Drives an auto-flipping banner of HappyMessageBean items with a progress indicator. initView
 * sizes the container from the bean's screen fractions, creates the BannerAdapter and then calls
 * updateItems, which stops flipping, resets the index, swaps the list and restarts the animation;
 * this order matters because updateItems writes into the adapter. Each flip to the next page
 * advances currentIndex, wrapping at pageCount, and reports the page to the indicator as a
 * percentage. A tap resolves the item from the current list and either opens its URL in the web
 * view activity or starts the app menu it links to.
 */
package com.zentaria.iportal.manager;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zentaria.iportal.adapter.BannerAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HappyMessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.MFAdapterViewFlipper;
import com.zentaria.iportal.view.ProgressBarIndicator;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HappyFlipperPresenter {
    private static final int DEFAULT_STEP = 1;
    private Context context;
    private AtyGridView gridView;
    /**
     * Index of the page on show; it is reset to 0 on every update and wraps back to 0 when it
     * reaches pageCount.
     */
    private int currentIndex = 0;
    private BannerAdapter adapter;
    private HappyMessageBean.ListBeanX messageBean;
    private int pageCount;
    private List<HappyMessageBean.ListBeanX.ListBean> items;
    private LinearLayout container;
    private MFAdapterViewFlipper flipper;
    private ProgressBarIndicator indicator;
    public HappyFlipperPresenter(AtyGridView gridActivity, Context context, MFAdapterViewFlipper flipper, HappyMessageBean.ListBeanX listBeanX, LinearLayout container, ProgressBarIndicator progressBarIndicator) {
        this.context = context;
        this.gridView = gridActivity;
        this.flipper = flipper;
        this.messageBean = listBeanX;
        this.container = container;
        this.indicator = progressBarIndicator;
        items = listBeanX.getList();
    }

    /**
     * linkType "0" opens item.getUrl() in AtyWebViewTBS under a GridViewItemInfo with flag 1 and
     * section type "10". "1" looks the menu id up in the offline database and starts it through
     * AtyGridView. Any other non-empty value only marks the view clickable, and an empty value
     * leaves the view untouched.
     */
    private void handleLinkClick(HappyMessageBean.ListBeanX.ListBean item, View view) {
        String linkType = item.getLinkType();
        if (!StringUtils2.isEmpty(linkType)) {
            view.setClickable(true);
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

    /**
     * The in and out animators are installed before startFlipping so that every transition uses
     * them; the listener added to the out animation reacts to nothing.
     */
    private void startFlip(MFAdapterViewFlipper flipper) {
        flipper.setInAnimation(context, R.animator.img_flipper_in);
        flipper.setOutAnimation(context, R.animator.img_flipper_out);
        flipper.getOutAnimation().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // 开始轮播
        flipper.startFlipping();
    }

    /**
     * 更新轮播数据
     */
    public void updateItems(List<HappyMessageBean.ListBeanX.ListBean> list) {

        // 停止轮播
        flipper.stopFlipping();
        // Restarting at 0 keeps the indicator in step with the new list, which begins on its first
        // item.
        currentIndex = 0;

        // 轮播页数
        int count = 0;
        if ((list != null) && (list.size() > 0)) {
            count = list.size();
        }
        // With DEFAULT_STEP at 1 this is the item count itself: 5 items give 5 / 1 + 5 % 1 = 5
        // pages, and a null or empty list gives 0.
        pageCount = (count / DEFAULT_STEP) + (count % DEFAULT_STEP);

        // The adapter must already exist, which is why initView creates it before calling this
        // method.
        adapter.setItems(list);
        // The click handler looks positions up in this field, so it must hold the same list the
        // adapter shows.
        items = list;

        startFlip(flipper);

    }

    public void initView() {
        // The usable width is the screen width minus 20 dp. On a 1080 px screen at density 3 that
        // is 1080 − 60 = 1020 px, and locationW 0.5 with locationH 0.3 gives a 510 × 306 px box,
        // because the height is also scaled from the width.
        int BANNER_WIDTH = new DensityUtils2().dip2px(context,20);
        int itemWidth = CommonUtils.getScreenWidth(context) - BANNER_WIDTH;
        // The fractions must be numeric strings, since Float.valueOf rejects anything else with
        // NumberFormatException.
        float w = Float.valueOf(messageBean.getLocationW());// 占屏幕W
        float h = Float.valueOf(messageBean.getLocationH());// 占屏幕h
        int width = (int) (itemWidth * w);
        int height = (int) (h * itemWidth);
        float z = Float.valueOf(messageBean.getRatioWh()).floatValue();//宽高比ratioWH
        int barHeight = 0;
        if (StringUtils2.isEmpty(messageBean.getSubTitle())) {//无标题的
            barHeight = height * 2 / 3;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = width;
        // animationEntireRegion "1" lets the container fill its parent and "0" uses the computed
        // box; any other value keeps the computed width and the previous height.
        if (messageBean.getAnimationEntireRegion().equals("1")) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (messageBean.getAnimationEntireRegion().equals("0")) {
            layoutParams.width = width;
            layoutParams.height = height;
        }


        container.setLayoutParams(layoutParams);
        Log.e("TAG6",messageBean.getTitle()+layoutParams.width+"@@H"+layoutParams.height);

        // The adapter gets the container's final size, so in the fill case it receives the
        // MATCH_PARENT constant (-1) instead of a pixel size.
        adapter = new BannerAdapter(context, items, layoutParams.width, layoutParams.height);
        updateItems(items);
        flipper.setAdapter(adapter);
        adapter.setOnItemClickListener(new BannerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from items rather than from the adapter, relying on updateItems having
                // stored the same list in both.
                HappyMessageBean.ListBeanX.ListBean item = items.get(position);
                handleLinkClick(item, view);
            }
        });

        flipper.setAdapterViewFlipperChangeListener(new MFAdapterViewFlipper.OnFlipChangeListener() {
            @Override
            public void onPrevious() {


            }

            @Override
            public void onNext() {
                // Each forward flip advances one page: with 4 pages the index runs 1, 2, 3, then 4
                // wraps to 0.
                currentIndex++;
                if (currentIndex == pageCount) {
                    currentIndex = 0;
                }

                if (currentIndex != -1) {
                    // Progress is the 1-based page over the adapter's count, in percent: index 1
                    // of 4 gives 100 × 2 / 4 = 50, and the wrap to 0 gives 25.
                    float xOffset = 100.0f * (currentIndex + 1) / adapter.getCount();
                    indicator.updateProgress(xOffset);
                }
            }

        });

        indicator.setTotalNum(items.size());
        // The indicator recomputes its layout after every global layout pass, so its bar follows
        // size changes; this listener is never removed.
        indicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                indicator.refreshLayout();
            }
        });
    }

    /**
     * Waits five seconds off the main thread, then restarts flipping on the main thread. execute
     * must be given at least one argument, because params[0] is returned.
     */
    private class FlipDelayTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; flipping still restarts in onPostExecute.
                e.printStackTrace();
            }

            return params[0];
        }

        @Override
        protected void onPostExecute(Object result) {
            startFlip(flipper);
        }
    }
}
