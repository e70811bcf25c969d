/*
 * Lays out and starts a horizontal auto-scrolling card strip for one module described by a
 * HappyMessageBean.ListBeanX, sized from the module's location fields scaled by ratio. The
 * constructor only stores the views and the bean's item list, and startMarquee does all the work.
 * startMarquee rewrites the container's existing LinearLayout.LayoutParams, so the container must
 * already have them. It then builds a PaomaRecyAdapter with the computed card size, starts the
 * strip's polling scroll and snaps cards with a LinearSnapHelper. It also feeds a
 * ProgressBarIndicator a percentage derived from the snapped card's position.
 */
package com.zentaria.iportal.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.adapter.PaomaRecyAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HappyMessageBean;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.AutoPollRecyclerView;
import com.zentaria.iportal.view.ProgressBarIndicator;

import java.util.List;

public class HappyMessageManager {
    private Context context;
    /**
     * Scale factor applied to the module's raw width and height; a width of "400" with ratio 0.9
     * gives 360 px.
     */
    private float ratio;
    //模块的具体信息
    private ProgressBarIndicator indicator;
    private HappyMessageBean.ListBeanX bean;
    /**
     * Item list reference captured once at construction; its size drives the indicator total and
     * the progress maths below.
     */
    private List<HappyMessageBean.ListBeanX.ListBean> list;
    //跑马灯信息
    private LinearLayout container;
    private AutoPollRecyclerView recyclerView;
    private AtyGridView gridView;

    public HappyMessageManager(
            Context context,
            HappyMessageBean.ListBeanX bean,
            ProgressBarIndicator indicator,
            float ratio,
            LinearLayout container,
            AutoPollRecyclerView recyclerView,
            AtyGridView gridView
    ) {
        this.context = context;
        this.bean = bean;
        this.list = bean.getList();
        this.indicator = indicator;
        this.ratio = ratio;
        this.container = container;
        this.recyclerView = recyclerView;
        this.gridView = gridView;
    }

    /**
     * 开始跑马灯
     */
    public void startMarquee() {
        //模块的整体的大小
        float localLocationW = Float.valueOf(bean.getLocationW());
        // The location and size strings must parse as floats, or Float.valueOf throws
        // NumberFormatException before any view is touched.
        float localLocationH = Float.valueOf(bean.getLocationH());
        //模块相对于被匹配图片的位置
        float localLocationX = Float.valueOf(bean.getLocationX());
        float localLocationY = Float.valueOf(bean.getLocationY());
        // The int casts truncate, so 333.7 with ratio 1.0 becomes 333.
        int localLW = (int) (localLocationW * ratio);
        int localLH = (int) (localLocationH * ratio);

        String subTitle = bean.getSubTitle();

        // With an empty list nothing is sized or started, so the container keeps its layout params
        // and the indicator its visibility.
        if (!ListUtils.isEmpty(list)) {
            float items_newsHID = Float.valueOf(bean.getRatioWh());
            //跑马灯具体的大小设定
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            containerParams.width = localLW;
            new DensityUtils2();
            // The strip is 20dp narrower than the scaled module width; 360 px minus 20dp (60 px at
            // density 3) leaves 300 px.
            containerParams.width -= DensityUtils2.dp2px(context, 20.0F);

            String roll = bean.getRoll();
            // Only "1" shows the indicator and "2" hides it; "0" or any other value leaves its
            // current visibility untouched. roll must be non-null here.
            if (roll.equals("1")) { //滚动,显示
                indicator.setVisibility(View.VISIBLE);
            } else if (roll.equals("0")) { //不动,显示
            } else if (roll.equals("2")) { //不动,不显示
                indicator.setVisibility(View.GONE);
            }
            int newH;
            // Cards take two thirds of the module height without a subtitle and half of it with
            // one, so a 300 px module gives 200 px or 150 px. Width then follows the bean's
            // width-to-height ratio, so 200 px at 1.5 gives 300 px.
            if (StringUtils2.isEmpty(subTitle))
                newH = localLH * 2 / 3;
            else
                newH = (int) (localLH * 1.5 / 3);
            int newW = (int) (newH * items_newsHID);
            containerParams.height = newH;
            container.setLayoutParams(containerParams);

            //设置recyclerview的列表
            PaomaRecyAdapter adapter = new PaomaRecyAdapter(context, gridView, list, newW, newH);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.startScrollByHandler();

            // The snap helper decides which card counts as current; both scroll callbacks ask it
            // for the snapped view.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView);

            //设置滚动条的数量
            indicator.setTotalNum(list.size());
            // The total count lets setProgress percentages map onto the indicator. updateLayout
            // re-runs on every global layout pass, because the listener stays registered.
            indicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    indicator.updateLayout();
                }
            });

            //滚动的时候,监听实时的滚动变化
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Both callbacks compute the same progress: the snapped card's position modulo the
                // item count, plus one, as a percentage of the count. With 4 items and position 5
                // that is (1 + 1) * 100 / 4 = 50.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    //获取正在显示的下标
                    if (newState == 0) {
                        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this refresh happens once
                        // the snap has settled.
                        View centerView = linearSnapHelper.findSnapView(recyclerView.getLayoutManager());
                        if (centerView != null) {
                            int position = recyclerView.getLayoutManager().getPosition(centerView);
                            LinearLayoutManager l1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // With exactly two items, progress follows whichever card is snapped.
                            // Otherwise it updates only when that card's left edge lies past the
                            // strip's left side (getLeft below zero).
                            if (list.size() == 2) {
                                if (position != RecyclerView.NO_POSITION) {
                                    float progress = (((position % list.size()) + 1) * 100f) / list.size();
                                    indicator.setProgress(progress);
                                }
                            } else {
                                if (l1.findViewByPosition(position).getLeft() < 0) {
                                    if (position != RecyclerView.NO_POSITION) {
                                        float progress = (((position % list.size()) + 1) * 100f) / list.size();
                                        indicator.setProgress(progress);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This runs on every scroll step, so the indicator tracks the drag live rather
                    // than only after settling.
                    View centerView = linearSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (centerView != null) {
                        //获取正在显示的下标
                        int position = recyclerView.getLayoutManager().getPosition(centerView);
                        LinearLayoutManager l1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (list.size() == 2) {
                            if (position != RecyclerView.NO_POSITION) {
                                float progress = (((position % list.size()) + 1) * 100f) / list.size();
                                indicator.setProgress(progress);
                            }
                        } else {
                            if (l1.findViewByPosition(position).getLeft() < 0) {
                                if (position != RecyclerView.NO_POSITION) {
                                    float progress = (((position % list.size()) + 1) * 100f) / list.size();
                                    indicator.setProgress(progress);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
