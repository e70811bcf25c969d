/*
 * A horizontal banner that shows notice items in a ViewPager, with a row of indicator images and
 * optional timed auto-advance. setPages drives setup: it stores the list, builds the indicators
 * and attaches an MZPagerAdapter, which repeats the pages 500 times when looping and starts in the
 * middle. autoScrollTask reposts itself on the handler every delayedTime ms, and the autoPlay flag
 * decides whether it moves; touches and setmCurrent02 flip that flag. ViewPagerScroller is put
 * into the pager by reflection to set slide duration. The indicator highlight moves only through
 * setmCurrent01, which this class never calls itself.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HomeNotice55ItemResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.CustomTransformer;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MZVideoBannerView<T> extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;

    private MZPagerAdapter adapter;
    private ViewPagerScroller scroller;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnBannerPageClickListener bannerPageClickListener;

    private ImageView bottomImage;
    private static final String TAG = "MZBannerView";
    private boolean autoPlay = true;
    /**
     * Pager position, not a data index; when looping it ranges over pages.size() × 500 and is
     * reduced modulo the page count wherever an indicator is chosen.
     */
    private int currentItem = 0;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view, and autoScrollTask runs there.
     */
    private Handler handler = new Handler();
    private int delayedTime = 3000;   //banner 自动播放时延时播放时间
    private List<HomeNotice55ItemResult> pages;
    private boolean useEffect = true;   // 是否开启缩放特效
    private boolean canLoop = true;   //播放 设置是否能循环播放
    private ArrayList<ImageView> indicators = new ArrayList<>();   //所有indicator数组
    private int[] indicatorRes = {R.drawable.indicator_normal, R.drawable.indicator_selected};   //indicator状态选择器的资源
    private int indicatorPaddingLeft = 0;   // 如果indicator为向左对齐 ，左边距
    private int indicatorPaddingRight = 0;  // 如果indicator为向右对齐 ，右边距
    private int indicatorMargin = 0;   //indicator中指示器的左右边距
    private int indicatorAlign = 1;   //指示器 位于哪个方向 0 1 2 分别为左 中 右
    private int horizontalMargin = 0, verticalMargin = 0;    //为广告位留的 边距，单位px
    private float pageScale; // 布局中 page的scale
    private boolean radianEnabled = false;

    /**
     * Uses the system display metrics rather than this view's context and truncates, so 10 dp at
     * density 2.75 gives 27 px.
     */
    public static int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    private Context context;

    public MZVideoBannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Attributes are read before initView so useEffect picks the layout and indicatorAlign the
     * alignment; the one-argument constructor skips this and keeps the field defaults.
     */
    public MZVideoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initView();
    }

    public MZVideoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        initView();
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private void initView() {
        View view;
        if (useEffect) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.mz_video_banner_effect_layout, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.mz_video_banner_normal_layout, this, true);
        }
        indicatorContainer = (LinearLayout) view.findViewById(R.id.banner_indicator_container);
        viewPager = (ViewPager) view.findViewById(R.id.mzbanner_vp);
        bottomImage = (ImageView) view.findViewById(R.id.iv_banner_bottom);
        ConstraintLayout.LayoutParams vp_params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // Page width is the first element of App's getSelectedIds list, cast to Integer, minus 52
        // dp; an empty list or a non-Integer element throws during construction.
        vp_params.width = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - CommonUtils.dpToPx(context, 52.0F);
        vp_params.rightMargin = vp_params.leftMargin = horizontalMargin;
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(CommonUtils.dpToPx(context, 15.0F));
        // Fixed at 10 dp; it only adds to the edge padding of the first or last indicator, and
        // only while useEffect is on.
        indicatorMargin = dipToPx(10);

        replaceScroller();

        if (indicatorAlign == 0) {
            setIndicatorAlign(IndicatorAlign.LEFT);
        } else if (indicatorAlign == 1) {
            setIndicatorAlign(IndicatorAlign.CENTER);
        } else {
            setIndicatorAlign(IndicatorAlign.RIGHT);
        }

    }

    /**
     * Rebuilds one 30 × 14 px ImageView per page from scratch, so repeat calls never duplicate
     * indicators. Only the first (left alignment) or last (right alignment) indicator gets edge
     * padding, and the one at currentItem % size starts selected. An empty list adds nothing and
     * never reaches the modulo.
     */
    private void initIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < pages.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            if (indicatorAlign == IndicatorAlign.LEFT.ordinal()) {
                if (i == 0) {
                    imageView.setPadding(0 + (useEffect ? indicatorPaddingLeft + indicatorMargin : indicatorPaddingLeft), 0, 0, 0);
                } else {
                    imageView.setPadding(0, 0, 0, 0);
                }
            } else if (indicatorAlign == IndicatorAlign.RIGHT.ordinal()) {
                if (i == pages.size() - 1) {
                    imageView.setPadding(0, 0, 0 + (useEffect ? indicatorMargin + indicatorPaddingRight : indicatorPaddingRight), 0);
                } else {
                    imageView.setPadding(0, 0, 0, 0);
                }
            } else {
                imageView.setPadding(0, 0, 0, 0);
            }

            if (i == currentItem % pages.size()) {
                imageView.setImageResource(indicatorRes[1]);
            } else {
                imageView.setImageResource(indicatorRes[0]);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 14);
            indicators.add(imageView);
            indicatorContainer.addView(imageView, layoutParams);
        }
    }

    /**
     * Swaps ViewPager's private mScroller for a ViewPagerScroller so slide duration can be set;
     * reflection failures are only printed.
     */
    private void replaceScroller() {
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new ViewPagerScroller(viewPager.getContext());
            mField.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexes are hard-coded positions in the MZBannerView styleable array. Defaults: loop and
     * effect on, alignment 1 (centre), no paddings or margins, page scale 0.9.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView);
        useEffect = a.getBoolean(5, true);
        canLoop = a.getBoolean(0, true);
        indicatorAlign = a.getInt(1, 1);
        indicatorPaddingLeft = a.getDimensionPixelSize(2, 0);
        indicatorPaddingRight = a.getDimensionPixelSize(3, 0);
        horizontalMargin = a.getDimensionPixelSize(6, 0);
        verticalMargin = a.getDimensionPixelSize(7, 0);
        pageScale = a.getFloat(4, 0.9f);
        a.recycle();
    }

    /**
     * When setPages has turned the effect off for a short list, no transformer is installed.
     */
    private void applyPageTransformer() {
        if (useEffect)
            viewPager.setPageTransformer(false, new CustomTransformer(pageScale));
    }

    /**
     * Only stored and handed to the pager by setPages, so a listener added after setPages has no
     * effect until the next setPages call.
     */
    public void addPageChangeLisnter(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Reposts itself every delayedTime ms until removed, even while autoPlay is false, so pausing
     * only skips moves. It dereferences adapter, so it must only be posted after setPages, which
     * startAutoPlay checks.
     */
    private final Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (autoPlay) {
                currentItem = viewPager.getCurrentItem();
                currentItem++;
                // With 3 looping pages getCount is 1500, so a step that would land on 1499 goes to
                // 0 without animation instead.
                if (currentItem == adapter.getCount() - 1) {
                    currentItem = 0;
                    viewPager.setCurrentItem(currentItem, false);
                    handler.postDelayed(autoScrollTask, delayedTime);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(autoScrollTask, delayedTime);
                }
            } else {
                handler.postDelayed(autoScrollTask, delayedTime);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canLoop) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // Lifting the finger resumes auto-advance; a press, move, cancel or outside event
            // whose raw x lies between the pager's left edge and the mirrored right edge pauses
            // it. With left 40 px on a 1080 px screen, x from 40 to 1039 pauses.
            case MotionEvent.ACTION_UP:
                autoPlay = true;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                int left = viewPager.getLeft();
                float x = ev.getRawX();
                if (x >= left && x < getScreenWidth(getContext()) - left) {
                    autoPlay = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both startScroll overloads use mScrollDuration (800 ms unless changed) in place of the
     * caller's duration, except that the five-argument form keeps the given duration when
     * useDefaultDuration is true.
     */
    public static class ViewPagerScroller extends Scroller {
        private int mScrollDuration = 800;             // 滑动时间
        private boolean useDefaultDuration = false;             // 是否使用默认滑动时间

        /**
         * 设置滑动时间
         *
         * @param duration
         */
        public void setScrollDuration(int duration) {
            this.mScrollDuration = duration;
        }

        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public int getScrollDuration() {
            return mScrollDuration;
        }

        public boolean isUseDefaultDuration() {
            return useDefaultDuration;
        }

        public void setUseDefaultDuration2(boolean useDefaultDuration) {
            this.useDefaultDuration = useDefaultDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, useDefaultDuration ? duration : mScrollDuration);
        }
    }

    /**
     * Keeps its own copy of the data and, when looping, reports 500 times the real count, mapping
     * each position back with position % realCount.
     */
    public static class MZPagerAdapter<T> extends PagerAdapter {
        private List<T> pages;
        private ViewHolderFactory holderFactory;
        private ViewPager viewPager;
        private boolean canLoop;
        private OnBannerPageClickListener pageClickListener;
        private final int loopCount = 500;

        public MZPagerAdapter(List<T> datas, ViewHolderFactory holderFactory, boolean canLoop) {
            // pages is always null here, so a new list is filled from datas; a null datas throws
            // in the loop.
            if (pages == null) {
                pages = new ArrayList<>();
            }
            for (T data : datas) {
                pages.add(data);
            }
            this.holderFactory = holderFactory;
            this.canLoop = canLoop;
        }

        private int getRealCount() {
            return pages == null ? 0 : pages.size();
        }

        public void setPages2(List<T> datas) {
            pages = datas;
        }

        public void setPageClickListener(OnBannerPageClickListener pageClickListener) {
            this.pageClickListener = pageClickListener;
        }

        // 从中间位置开始，且对齐到第一条数据
        private int getStartPosition() {
            // Half the looped range, raised to a multiple of the real count: 3 pages give 3 × 500
            // / 2 = 750, divisible by 3, so position 750 shows the first item. No data gives 0.
            int startValue = getRealCount() * loopCount / 2;
            if (getRealCount() == 0)
                return startValue;
            while (startValue % getRealCount() != 0) {
                startValue++;
            }
            return startValue;
        }

        @Override
        public int getCount() {
            // For example, 4 pages give 2000 positions when looping and 4 otherwise.
            return canLoop ? getRealCount() * loopCount : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = createItemView(position, container);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Reaching the last looped position after an update snaps the pager back to 0 without
            // animation.
            if (canLoop && viewPager.getCurrentItem() == getCount() - 1) {
                setCurrentItemSilently(0);
            }
        }

        public void setCurrentItemSilently(int position) {
            try {
                viewPager.setCurrentItem(position, false);
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

        }

        /**
         * The pager reference is stored before setAdapter because finishUpdate reads it; the start
         * is getStartPosition when looping (750 for 3 pages), else 0.
         */
        public void attachToViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            viewPager.setAdapter(this);
            viewPager.getAdapter().notifyDataSetChanged();
            int firstIndex = canLoop ? getStartPosition() : 0;
            viewPager.setCurrentItem(firstIndex);
        }

        /**
         * Builds a fresh view per position from the holder factory. The real index is position %
         * realCount, e.g. 752 with 3 pages is 2; a null holder throws, an empty list leaves the
         * view unrendered, and clicks report the real index.
         */
        private View createItemView(final int position, ViewGroup container) {
            //mapping to real position
            final int realPosition = getRealCount() == 0? 0 : position % getRealCount();

            ItemRenderer viewHolder = holderFactory.createViewHolder();
            if (viewHolder == null) {
                throw new RuntimeException("can not return a null holder");
            }

            View view = viewHolder.createView(container.getContext());
            if (pages != null && pages.size() > 0) {
                viewHolder.render(container.getContext(), realPosition, pages.get(realPosition));
            }
            final int a_position = realPosition;
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pageClickListener != null)
                        pageClickListener.onItemClick(v, a_position);
                }
            });

            return view;
        }
    }


    /******************************** 对外的一些API ************************************/


    public void stopAutoPlay() {
        // Removes every pending post of autoScrollTask, which ends the self-reposting loop.
        autoPlay = false;
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * Does nothing before setPages has built an adapter or when looping is off; each call posts
     * one more autoScrollTask without removing earlier posts.
     */
    public void startAutoPlay() {
        if (adapter == null) {
            return;
        }
        if (canLoop) {
            autoPlay = true;
            handler.postDelayed(autoScrollTask, delayedTime);
        }
    }

    /**
     * Read only in setPages, so it must be set before that call to reach the adapter.
     */
    public void setBannerPageClickListener(OnBannerPageClickListener bannerPageClickListener) {
        this.bannerPageClickListener = bannerPageClickListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }


    public enum IndicatorAlign {
        LEFT,
        CENTER,
        RIGHT
    }


    public int getDuration() {
        return scroller.getScrollDuration();
    }

    // 当前page在真实数据中的位置
    private int mCurrentItemPosition = 0;

    public int getmCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    public ArrayList<ImageView> getmIndicators() {
        return indicators;
    }

    /**
     * Each repost of autoScrollTask reads this field, so a change applies from the next tick.
     */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /**
     * 设置page之间的切换时间
     */
    public void setDuration(int duration) {
        scroller.setScrollDuration(duration);
    }

    /**
     * 设置Indicator 的对齐方式
     */
    public void setIndicatorAlign(IndicatorAlign align) {
        // Whatever the value, the container gets ALIGN_PARENT_RIGHT with 20 px bottom and right
        // margins; the stored ordinal only decides which indicator initIndicators pads.
        indicatorAlign = align.ordinal();
        RelativeLayout.LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        params.addRule(ALIGN_PARENT_RIGHT);
        ((LayoutParams) indicatorContainer.getLayoutParams()).bottomMargin = 20;
        ((LayoutParams) indicatorContainer.getLayoutParams()).rightMargin = 20;
        indicatorContainer.setLayoutParams(params);
    }

    /**
     * 是否允许改变滑动速率
     */
    public void setUseDefaultDuration(boolean useDefaultDuration) {
        scroller.setUseDefaultDuration2(useDefaultDuration);
    }

    /**
     * Read in setPages to show or hide bottomImage, so set it before that call.
     */
    public void setRadianConfigure(boolean radianEnabled) {
        this.radianEnabled = radianEnabled;
    }

    /**
     * 手指触摸滑动事件
     * SCROLL_STATE_IDLE = 0;
     * SCROLL_STATE_DRAGGING = 1;
     * SCROLL_STATE_SETTLING = 2;
     */

    public void setmCurrent02(int i) {
        // Dragging pauses auto-advance, settling resumes it, and idle or other values leave the
        // flag alone.
        switch (i) {
            case 1:
                autoPlay = false;
                break;
            case 2:
                autoPlay = true;
                break;
        }
    }

    /**
     * 页面切换事件
     */
    public void setmCurrent01(int PageState) {
        // Highlights indicator PageState % count, e.g. position 752 with 3 indicators selects
        // index 2. Needs setPages with a non-empty list first, since no indicators means division
        // by zero, and the loop assumes pages still has as many entries as indicators.
        currentItem = PageState;
        mCurrentItemPosition = PageState % indicators.size() ;
        System.out.println("mCurrentItemPosition-------" + mCurrentItemPosition);
        for (int i = 0; i < pages.size(); i++) {
            if (i == mCurrentItemPosition) {
                indicators.get(i).setImageResource(indicatorRes[1]);
            } else {
                indicators.get(i).setImageResource(indicatorRes[0]);
            }
        }
    }

    /**
     * 设置viewpager的显示Item
     */
    public void setmCurrentItem(int currentItem1) {
        currentItem = currentItem1;
        viewPager.setCurrentItem(currentItem1);
    }

    /**
     * 设置indicator是否可见
     */
    public void setIndicatorVisible(boolean visible) {
        if (visible) {
            indicatorContainer.setVisibility(View.VISIBLE);
        } else {
            indicatorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置indicator 选中和未选资源图片
     */

    public void setIndicatorRes(int normalItem, int selectedItem) {
        // Existing indicators keep their images until initIndicators or setmCurrent01 runs again.
        indicatorRes[0] = normalItem;
        indicatorRes[1] = selectedItem;
    }

    /**
     * 设置是否能循环播放
     */

    public void setIsCanLoop(boolean loop) {
        canLoop = loop;
    }

    /**
     * 设置数据是初始化数据
     */

    public void setPages(List<HomeNotice55ItemResult> list, ViewHolderFactory holderFactory,
                         TextView title_simplify, TextView txtConnNumber, TextView txtAgreeNumber, TextView txtBrowseNumber, ImageView collection) {
        // A null list or factory leaves the banner untouched; the caller's list is kept by
        // reference, while the adapter copies it.
        if (list == null || holderFactory == null) {
            return;
        }
        this.pages = list;
        // Auto-advance is stopped before rebuilding; the caller restarts it with startAutoPlay.
        stopAutoPlay();
        // With fewer than 3 pages the scale effect is turned off, pager margins are cleared and
        // children are clipped again.
        if (pages.size() < 3) {
            useEffect = false;
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) viewPager.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            viewPager.setLayoutParams(params);
            setClipChildren(true);
            viewPager.setClipChildren(true);
        }
        applyPageTransformer();
        initIndicators();
        if (radianEnabled) {
            bottomImage.setVisibility(View.VISIBLE);
        } else {
            bottomImage.setVisibility(View.GONE);
        }
        // Every call replaces the adapter; pages read pageClickListener at click time, so setting
        // it after attaching still works.
        adapter = new MZPagerAdapter<>(list, holderFactory, canLoop);
        adapter.attachToViewPager(viewPager);
        adapter.setPageClickListener(bannerPageClickListener);
        if (pageChangeListener != null) {
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    public interface OnBannerPageClickListener {
        void onItemClick(View v, int position);
    }
}
