// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), which no registry serves.
// A horizontal row whose first child is the content and the rest the menu; swiping is not drawn, the
// enable flags and the open state are kept.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
    private boolean swipeEnable = true;
    private boolean ios = true;
    private boolean leftSwipe = true;
    private boolean expanded;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public boolean isSwipeEnable() { return swipeEnable; }
    public SwipeMenuLayout setSwipeEnable(boolean enable) { swipeEnable = enable; return this; }
    public boolean isIos() { return ios; }
    public SwipeMenuLayout setIos(boolean ios) { this.ios = ios; return this; }
    public boolean isLeftSwipe() { return leftSwipe; }
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) { this.leftSwipe = leftSwipe; return this; }

    public void smoothExpand() {
        if (swipeEnable) {
            expanded = true;
        }
    }

    public void smoothClose() {
        expanded = false;
    }

    public void quickClose() {
        expanded = false;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
