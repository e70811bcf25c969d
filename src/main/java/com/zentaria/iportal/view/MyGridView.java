/*
 * A GridView that reports the height of all its rows instead of scrolling within the height it is
 * offered.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @description  自定义 GridView ,直接在XML 调用即可
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部内容，便于嵌套在滚动视图中
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size inside a MeasureSpec's size bits, leaving the top
        // two bits for the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
