/*
 * A view that paints a corner label: a filled diagonal band with text drawn along its slant. The
 * paints and the band's path are built once in the constructor. onDraw copies the current
 * background and text colors into the paints before drawing. Each of the three setters stores its
 * value and asks for a redraw, directly on the main thread or by posting from any other thread.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SlopingLabelView extends View {

    public SlopingLabelView(Context context) {
        this(context, null);
    }

    public SlopingLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlopingLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The paints and path must exist before the first onDraw, which uses them without checks.
        initPaints();
    }

    private Paint bgPaint;
    private Paint textPaint;
    private Path cornerPath;
    private static final int DEFAULT_BG_COLOR = 0xffff0000;
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;
    private int bgColor = DEFAULT_BG_COLOR;
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * Label text shown until setFestival replaces it.
     */
    private String festival = "情人节";

    private void initPaints() {
        // 角标的背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(DEFAULT_BG_COLOR);

        // 文本画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke style outlines the glyphs with round joins instead of filling them.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setColor(DEFAULT_TEXT_COLOR);
        textPaint.setTextSize(spToPx(12));

        // 角标区域
        cornerPath = new Path();
        cornerPath.moveTo(0, 0);
        // The relative moves trace (0,0), (45,0), (90,45) and (90,90), then close back to the
        // origin. This gives a 45-degree band inside a 90 px square at the view's origin, in raw
        // pixels rather than scaled units.
        cornerPath.rLineTo(45, 0);
        cornerPath.rLineTo(45, 45);
        cornerPath.rLineTo(0, 45);
        cornerPath.close();
    }

    /**
     * sp转px
     */
    private float spToPx(int sp) {
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // The int cast drops the fraction after rounding, e.g. 12 sp at scaledDensity 2.5 gives
        // 30.5 and then 30.
        return (int) ((sp * scale) + 0.5f);
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getFestival() {
        return festival;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bgPaint.setColor(bgColor);
        textPaint.setColor(textColor);
        // 绘制区域
        canvas.drawPath(cornerPath, bgPaint);
        // 绘制文字
        canvas.save();
        // Rotating 45 degrees around (45,0), the band's second corner, makes the text drawn at
        // (45,25) run along the band's slope.
        canvas.rotate(45, 45, 0);
        canvas.drawText(festival, 45, 25, textPaint);
        // restore undoes the rotation so that later drawing on this canvas is not rotated.
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultSize = 100;
        int measureWidth, measureHeight;
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

        // 未指定大小时使用默认值，否则直接传入测量规格
        if (widthMeasureMode == MeasureSpec.UNSPECIFIED) {
            measureWidth = defaultSize;
        } else {
            measureWidth = widthMeasureSpec;
        }

        if (heightMeasureMode == MeasureSpec.UNSPECIFIED) {
            measureHeight = defaultSize;
        } else {
            measureHeight = heightMeasureSpec;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // Comparing loopers tells whether the caller is on the main thread. invalidate is meant
        // for that thread, while postInvalidate works from any thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setFestival(String festival) {
        this.festival = festival;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
