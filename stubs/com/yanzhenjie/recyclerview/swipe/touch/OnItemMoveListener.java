// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served 1.1.4 is built on the old
// support library and cannot take an androidx RecyclerView.
package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMoveListener {
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
