package com.zentaria.iportal.holder;

import android.content.Context;
import android.view.View;

/**
 * holder 接口
 */
public interface MZViewHolder<T> {

    /**
     * 创建view
     *
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 绑定数据
     *
     * @param context
     * @param position
     * @param data
     */
    void onBind(Context context, int position, T data);
}
