/*
 * A ListView that is as wide as its widest item: onMeasure measures every adapter view at its
 * natural size, then forces that width plus horizontal padding as an exact width and leaves the
 * height to the parent's spec.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PopupListView extends ListView {
    public PopupListView(Context context) {
        super(context);
    }

    public PopupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the previous view back as the convertView; measure(0, 0) is UNSPECIFIED in both
     * directions, so each item reports its natural width.
     */
    private int getMaxItemWidthOfChildren() {
        int maxItemWidth = 0;
        int count = this.getAdapter().getCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            view = this.getAdapter().getView(i, view, this);
            view.measure(0, 0);
            if (view.getMeasuredWidth() > maxItemWidth) {
                maxItemWidth = view.getMeasuredWidth();
            }
        }
        return maxItemWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getMaxItemWidthOfChildren() + getPaddingLeft() + getPaddingRight();
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                heightMeasureSpec);
    }
}
