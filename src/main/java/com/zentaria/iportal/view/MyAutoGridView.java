package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that lays out all its cells (no own scrolling), for use inside a scroll view.
 */
public class MyAutoGridView extends GridView {

    public MyAutoGridView(Context context) {
        super(context);
    }

    public MyAutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
