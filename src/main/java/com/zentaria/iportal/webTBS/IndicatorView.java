/*
 * Draws a horizontal progress bar as a gradient-filled rectangle that spans progress percent of
 * the view's width. The drawing size is cached from getWidth and getHeight whenever window focus
 * changes. setProgress stores a new value and requests a redraw, and onDraw both paints and asks
 * for the next frame.
 */
package com.zentaria.iportal.webTBS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.iportalandroid.R;

public class IndicatorView extends View {
    private Paint paint = null;
    /**
     * Stays 0 until the first window focus change, so nothing has any width before then.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Read as a percentage of the width; the default draws half the bar.
     */
    private int progress = 50;  //进度

    private Context context;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public int getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        //保存当前的画布
        canvas.save();

        // A full bar is shown as empty: 100 wraps to 0, and the stored field changes as well.
        if (progress == 100)
            progress = 0;

        // For example, width 400 and progress 50 give x = 200.0; the float cast keeps 50/100 from
        // becoming 0.
        float x = viewWidth * (progress / (float) 100);
        //设置渐变的颜色
        LinearGradient lg = new LinearGradient(0, 0, x, viewHeight, new int[]{
                context.getResources().getColor(R.color.theme_light3),
                context.getResources().getColor(R.color.theme_light)
        }, null, Shader.TileMode.REPEAT);

        paint.setShader(lg); //设置画笔效果
        canvas.drawRect(0, //left
                0, //top
                x, //right
                viewHeight, //bottom
                paint);
        // Requesting another frame from inside onDraw makes drawing repeat while the view is
        // shown.
        invalidate();

        canvas.restore();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        //设置view的宽高
        viewWidth = getWidth();
        viewHeight = getHeight();

    }

    //更新progress
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
