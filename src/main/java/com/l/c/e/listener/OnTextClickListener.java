package com.l.c.e.listener;

import android.view.View;

/**
 * 文本点击的回调监听
 *
 */

public interface OnTextClickListener {
    /**
     * 文本点击事件回调
     * @param view 本身
     * @param text 点击的文字
     */
    void onTextClick(View view, String text);
}
