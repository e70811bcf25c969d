package com.l.c.viewholder;

import android.content.Context;
import android.view.View;

/**
 * 数据渲染器
 *
 */

public interface ItemRenderer<T> {

    /**
     * 控件创建方法
     * @param context 上下文
     * @return view
     */
    View createView(Context context);

    /**
     * 绑定将要显示的View，将view和item数据绑定在一起并显示
     * @param context context上下文
     * @param position View的位置
     * @param data 对应的数据
     */
    void render(Context context, int position, T data);

}
