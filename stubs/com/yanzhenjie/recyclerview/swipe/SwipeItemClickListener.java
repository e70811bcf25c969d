// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served 1.1.4 is built on the old
// support library and cannot take an androidx RecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
