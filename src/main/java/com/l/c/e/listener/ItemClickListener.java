package com.l.c.e.listener;

import android.view.View;

/**
 * 列表项的点击事件
 *
 */

public interface ItemClickListener {
    /**
     * 点击事件回调
     * @param view
     * @param position
     */
    void onItemClick(View view, int position);
}
