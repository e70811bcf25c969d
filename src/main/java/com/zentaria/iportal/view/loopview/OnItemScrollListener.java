package com.zentaria.iportal.view.loopview;

/** Follows a LoopView while it scrolls and when its scroll state changes. */
public interface OnItemScrollListener {
    void onItemScrollStateChanged(LoopView loopView, int screenPos, int topItemPos, int touchPos, int topItemOffset);

    void onItemScrolling(LoopView loopView, int screenPos, int topItemPos, int touchPos);
}
