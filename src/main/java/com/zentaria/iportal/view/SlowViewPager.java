/*
 * A ViewPager whose page-change animation runs for a settable duration and whose height follows
 * its tallest child. At construction it uses reflection to put a ViewPagerScroller into
 * ViewPager's private mScroller field, and it keeps its own reference so setDuration can change
 * the scroll time later. Each measure pass measures all current children, then fixes the pager's
 * height to the tallest of them.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 说明：自定义ViewPager显示自适应控件的高度
 */
public class SlowViewPager extends ViewPager {

    private ViewPagerScroller scroller;

    public SlowViewPager(Context context) {
        this(context, null);
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller();
    }

    private void initScroller() {
        // 关键点，使用getDeclaredField，而不是getField
        Field declaredField = null;
        try {
            // getDeclaredField reaches private fields declared on ViewPager itself. On any failure
            // the exception is printed and scroller stays null.
            declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);

            ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getContext());
            scroller = viewPagerScroller;
            // From here on, scrolls that ViewPager starts through mScroller use
            // ViewPagerScroller.startScroll.
            declaredField.set(SlowViewPager.this, viewPagerScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private int fixedHeight = 0;

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
        if (fixedHeight > 0) {
            // The cast requires the pager's layout params to be LinearLayout params. When none are
            // set yet, new ones are created with MATCH_PARENT width. Values of 0 or less are only
            // stored, with no layout change.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixedHeight);
            } else {
                layoutParams.height = fixedHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    private final String className = SlowViewPager.class.getName();
    // 测量高度
    int measuredHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measuredHeight ends as the tallest child's height; with no children it is 0.
        measuredHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Each child is measured with the pager's width spec and a height spec built from the
            // child's own layout height, so wrap_content children report their natural height.
            childView.measure(widthMeasureSpec, ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, childView.getLayoutParams().height));
            measuredHeight = Math.max(measuredHeight, childView.getMeasuredHeight());
        }

        // EXACTLY forces the pager to that height, e.g. children of 200 and 350 px give an exact
        // 350.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(int duration) {
        // This works only if the reflection in initScroller succeeded, since that is the only
        // place scroller is set.
        scroller.setScrollDuration(duration);
    }

    public static class ViewPagerScroller extends Scroller {

        /**
         * Scroller 延迟时间
         */
        private int scrollDuration = 800;
        /**
         * 是否使用固定延迟时间，如果为ture,则不使用scrollDuration
         */
        private boolean fixedDuration = false;

        public int getScrollDuration() {
            return scrollDuration;
        }

        public boolean isFixedDuration() {
            return fixedDuration;
        }

        /**
         * 设置Scroller延迟时间，只对Scroller时有效
         *
         * @param scrollDuration 延迟时间（毫秒-ms）
         */
        public void setScrollDuration(int scrollDuration) {
            this.scrollDuration = scrollDuration;
        }

        /**
         * 设置是否使用固定时间
         * 该属性决定是否使用scrollDuration
         *
         * @param fixedDuration 是否使用固定延迟时间
         */
        public void setFixedDuration(boolean fixedDuration) {
            this.fixedDuration = fixedDuration;
        }

        /**
         * 代理 Scroller，拦截其中一个构造方法
         *
         * @param context  上下文
         * @param interpolator 插值器
         */
        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * 代理 Scroller，拦截其中一个构造方法
         *
         * @param context     上下文
         * @param interpolator    插值器
         * @param flywheel flywheel
         */
        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public ViewPagerScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument call gets the configured scrollDuration, which is 800 ms unless
            // changed.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // With fixedDuration false, the caller's duration is replaced: a requested 300 ms runs
            // for 800 ms when scrollDuration is 800. With fixedDuration true, the requested 300 ms
            // is kept.
            super.startScroll(startX, startY, dx, dy, !fixedDuration ? scrollDuration : duration);
        }
    }
}
