/*
 * A fixed-size horizontal progress bar drawn as two rounded rectangles: a light grey background
 * and a yellow foreground whose width follows a progress value from 0 to 100. init builds both
 * paints and the background rectangle once, from the fixed width and height. onDraw rebuilds the
 * foreground rectangle from the current progress on every pass. The setters only store a value and
 * call invalidate, so the next onDraw picks up the change.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.iportal.utils.ResourceUtils;

public class HorizontalProgressBar extends View{
    /**
     * Drawing uses this fixed width, not the measured one; backRect and pixelsPerPercent both
     * derive from it. If dpToPxFromApp returned 240 here, each percent would span 2.4px.
     */
    private int width = ResourceUtils.dpToPxFromApp(120.0F);     //整个View的宽度
    private int height = ResourceUtils.dpToPxFromApp(15.0F);   //整个View的高度
    private int progress;   //当前进度
    private float radius;   //进度条和背景的圆角半径
    private RectF backRect; //进度条背景矩形
    private RectF progressRect; //进度条的前景矩形
    private int progressColor;
    private int backColor;
    private Paint backPaint;
    private Paint progressPaint;
    private float pixelsPerPercent; //每1%进度对应的像素宽度

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * The other two constructors chain into the three-argument one, so every instance reaches this
     * before its first draw. The attrs argument is not read.
     */
    private void init(Context context, AttributeSet attrs) {
        radius = ResourceUtils.dpToPxFromApp(5.0F);
        backColor = Color.parseColor("#E6E6E6");
        progressColor = Color.YELLOW;

        //构造背景框
        backRect = new RectF(0, 0, width, height);
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStrokeJoin(Paint.Join.ROUND);
        backPaint.setStrokeWidth(1);
        // FILL_AND_STROKE with a 1px stroke makes the background reach half a pixel beyond
        // backRect on each side; the progress paint only fills.
        backPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backPaint.setColor(getBackColor());

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(getProgressColor());
    }

    public int getBackColor() {
        return backColor;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    /**
     * A new foreground RectF is allocated on each draw, hence the lint suppression. It is inset
     * 1px from backRect on the left, top and bottom, and its right edge is pixelsPerPercent times
     * progress.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        //按背景框宽度计算每1%进度的像素数
        pixelsPerPercent = width / 100.0f;

        //前景进度
        progressRect = new RectF(1, 1, pixelsPerPercent * getProgress(), height - 1);

        // The color setters only store an int, so the colors are copied into the paints here on
        // every pass; without this, a new color would never be drawn.
        backPaint.setColor(getBackColor());
        progressPaint.setColor(getProgressColor());

        // The background is drawn first so the progress bar paints over it. Example: background
        // width 300px gives 3px per percent, so progress 40 fills to x=120.
        canvas.drawRoundRect(backRect, radius, radius, backPaint);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
    }

    /**
     * Measurement is left to View's default, so the laid-out size can differ from the fixed width
     * and height used for drawing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBackColor(int color) {
        backColor = color;
        invalidate();
    }

    //0~100
    public void setProgress(int progress) {
        // Clamps into 0..100, so the foreground never extends past width: 150 becomes 100 and -5
        // becomes 0.
        if(progress > 100) {    //如果大于100以100计算
            progress = 100;
        }

        if(progress < 0) {  //小于0按照0计算
            progress = 0;
        }

        this.progress = progress;

        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }
}
