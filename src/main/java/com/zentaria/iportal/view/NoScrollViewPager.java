/*
 * A ViewPager whose swiping can be turned off: while scrollEnabled is false, both touch handlers
 * return false so swipes never turn pages and touches go on to child views. The setCurrentItem
 * overloads still move pages from code in either mode. setNoScroll stores its argument directly,
 * so passing true enables swiping.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager
        extends ViewPager
{
    private int lastPosition;
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context paramContext)
    {
        super(paramContext);
    }

    public NoScrollViewPager(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        if (!this.scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        if (!this.scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    public void scrollTo(int paramInt1, int paramInt2)
    {
        super.scrollTo(paramInt1, paramInt2);
    }

    public void setCurrentItem(int paramInt)
    {
        super.setCurrentItem(paramInt);
    }

    /**
     * The second int is not a smooth-scroll flag: the page changes with the default animation, and
     * only the value 0 also calls notifyDataSetChanged, which needs an adapter to be set.
     */
    public void setCurrentItem(int paramInt1, int paramInt2)
    {
        super.setCurrentItem(paramInt1);
        if (paramInt2 == 0) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setCurrentItem(int paramInt, boolean paramBoolean)
    {
        super.setCurrentItem(paramInt, paramBoolean);
    }

    public void setNoScroll(boolean paramBoolean)
    {
        this.scrollEnabled = paramBoolean;
    }
}
