/*
 * Places children left to right and wraps them onto a new row when the next one would pass the
 * right bound. onMeasure measures every child, then layoutChildren works out each child's
 * rectangle, margins included, and stores it as the child's tag; it also returns the content size
 * used when the size is not exact. onLayout only reads those tags back, so it depends on onMeasure
 * having run first, and any tag a child held before is overwritten.
 */
package com.zentaria.iportal.iddfacelibrary.ialarm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 布局子View
     *
     * @return allChildwidth,allChildheight
     */
    private Map<String, Integer> layoutChildren(int startX) {
        // The cursor starts inside the padding; each child's layout params must be
        // MarginLayoutParams for the cast below to succeed.
        int allChildwidth = getPaddingLeft();
        int allChildheight = getPaddingTop();
        int preViewHeight = 0;
        // Stays true only while every child fits on the first row.
        boolean isHasLine = true;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childViewWidth = childView.getMeasuredWidth();
            int childViewHeight = childView.getMeasuredHeight();

            MarginLayoutParams margin = (MarginLayoutParams) childView.getLayoutParams();
            childViewWidth = childViewWidth + margin.leftMargin + margin.rightMargin;
            childViewHeight = childViewHeight + margin.topMargin + margin.bottomMargin;

            // 判断子view是否需要换行
            if (allChildwidth + childViewWidth > startX) {
                // On a wrap, the cursor returns to the left padding, the row top moves down by the
                // previous row's tallest height, and that height restarts from this child. A first
                // child wider than the bound also wraps, adding 0 height, so it stays on the top
                // row but clears isHasLine.
                allChildwidth = getPaddingLeft();
                allChildheight = allChildheight + preViewHeight;
                preViewHeight = childViewHeight;
                isHasLine = false;
            }
            preViewHeight = Math.max(preViewHeight, childViewHeight);

            allChildwidth = allChildwidth + childViewWidth;
            // 将布局信息存入子view的tag中
            Rect rect = new Rect(allChildwidth - childViewWidth + margin.leftMargin, margin.topMargin + allChildheight, allChildwidth - margin.rightMargin, childViewHeight + allChildheight - margin.bottomMargin);
            childView.setTag(rect);
        }

        Map<String, Integer> mChildRealSize = new HashMap<>();
        // A single row reports the cursor's end, which leaves out the right padding; after a wrap,
        // the full bound startX is reported.
        if (isHasLine) {
            mChildRealSize.put("allChildWidth", allChildwidth);
        } else {
            mChildRealSize.put("allChildWidth", startX);
        }
        // Adds the last row, which the loop never folds into allChildheight, plus the bottom
        // padding; with no children the result is the top plus bottom padding.
        mChildRealSize.put("allChildHeight", allChildheight + preViewHeight + getPaddingBottom());
        return mChildRealSize;
    }

    /**
     * 布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // The rect was set by layoutChildren during measurement and is already relative to
            // this view, so l, t, r and b are not needed.
            Rect rect = (Rect) getChildAt(i).getTag();
            // 摆放子view
            childView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = 0;
        int modeHeight = 0;

        // Children must be measured first, because layoutChildren reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidthSize = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeightSize = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified width sets no bound, so the children stay on one line.
        int startX = modeWidthSize == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : sizeWidth - getPaddingRight();
        Map<String, Integer> mChildRealSize = layoutChildren(startX);
        // An exact spec takes the given size; the other modes take the content size from
        // layoutChildren.
        switch (modeWidthSize) {
            case MeasureSpec.EXACTLY:// match_parent，精确值
                modeWidth = sizeWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:// warp_content
                modeWidth = mChildRealSize.get("allChildWidth");
                break;
        }
        switch (modeHeightSize) {
            case MeasureSpec.EXACTLY:
                modeHeight = sizeHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:// warp_content
                modeHeight = mChildRealSize.get("allChildHeight");
                break;
        }
        // 设置view的宽高
        setMeasuredDimension(modeWidth, modeHeight);
    }
}
