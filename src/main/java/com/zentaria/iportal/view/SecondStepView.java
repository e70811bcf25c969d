/*
 * A view that decodes one bitmap resource when it is constructed. Wherever its parent does not fix
 * the size exactly, it takes that bitmap's pixel dimensions as its size.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.iportalandroid.R;

public class SecondStepView extends View {
    private Bitmap bitmap;

    public SecondStepView(Context context) {
        super(context);
        loadBitmap();
    }

    public SecondStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    public SecondStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
    }

    private void loadBitmap() {
        // Every constructor calls this, so bitmap is set before any measure pass reads its width
        // and height.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_refresh_8);
    }

    private int measureHeight(int measureSpec) {
        int heightSize = MeasureSpec.getSize(measureSpec);
        int heightMode = MeasureSpec.getMode(measureSpec);
        // Modes other than EXACTLY use the bitmap size. For a 48 px tall bitmap, AT_MOST 30 yields
        // 30 and UNSPECIFIED yields 48, while EXACTLY 100 keeps 100.
        if (MeasureSpec.EXACTLY != heightMode) {
            int wrapDes = bitmap.getHeight();
            heightSize = MeasureSpec.AT_MOST == heightMode ? Math.min(heightSize, wrapDes) : wrapDes;
        }
        return heightSize;
    }

    private int measureWidth(int measureSpec) {
        int widthSize = MeasureSpec.getSize(measureSpec);
        int widthMode = MeasureSpec.getMode(measureSpec);
        // Applies the same rule as measureHeight, using the bitmap's width.
        if (MeasureSpec.EXACTLY != widthMode) {
            int wrapDes = bitmap.getWidth();
            widthSize = MeasureSpec.AT_MOST == widthMode ? Math.min(widthSize, wrapDes) : wrapDes;
        }
        return widthSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }
}
