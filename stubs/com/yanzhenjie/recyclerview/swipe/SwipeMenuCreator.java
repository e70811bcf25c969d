// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served 1.1.4 is built on the old
// support library and cannot take an androidx RecyclerView.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
