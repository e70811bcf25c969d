/*
 * Gives a TextView a fixed size computed once in the constructor: a fraction of the screen width,
 * and a height of that width scaled by 184/388.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.king.zxing.R;

public class AutoWidthTextView extends TextView {

    private float widthRatio;
    private int measuredHeight;
    private int measuredWidth;
    private int screenHeight;
    private int screenWidth;

    public AutoWidthTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSize(context, attrs);
    }

    private void initSize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        // Reads the float at index 6 of the ViewfinderView styleable, defaulting to 0.5 when the
        // attribute is absent.
        widthRatio = array.getFloat(6, 0.5f);
        array.recycle();
        screenWidth = getDisplayMetrics().widthPixels;
        screenHeight = getDisplayMetrics().heightPixels;
        measuredWidth = (int) (screenWidth * widthRatio);
        // Example: a 1080 px screen and ratio 0.5 give width 540 and height 540 / 388 * 184 ≈
        // 256.08, truncated to 256.
        measuredHeight = (int) (measuredWidth / 388.0 * 184);
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs and skips super, so parent constraints and text length never
        // change the size.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
