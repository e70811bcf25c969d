/*
 * Dims everything outside a centred rectangle and outlines that rectangle, with its edges green
 * while the shared highlighted flag is set and gray otherwise. onMeasure derives the rectangle and
 * the four cover areas from the measured size. onDraw paints from those rectangles, so it relies
 * on a measure pass having run first. scaleToPreview maps the rectangle onto a target size with
 * the axes swapped, and it also needs the measured size.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.dallas_mo.R;

public class FinderView extends View
{
    private static final long frameDelay = 30L;
    private int width;
    private int height;
    private int frameTop;
    private int frameHeight;
    private int sideMargin;
    private Paint cornerPaint;
    private Paint lineStrokePaint;
    private Paint coverPaint;
    private Paint frameStrokePaint;
    private Context context;
    /**
     * Static, so it is shared by every instance. A change shows only on the next draw.
     */
    public static boolean highlighted;


    private Rect topRect;//上阴影区域
    private Rect bottomRect;//下阴影区域
    private Rect rightRect;//右阴影区域
    private Rect leftRect;//左阴影区域
    private Rect frameRect;//identify区域

    public FinderView(final Context context) {
        super(context);
        topRect = new Rect();
        bottomRect = new Rect();
        rightRect = new Rect();
        leftRect = new Rect();
        frameRect = new Rect();
        this.initPaints(context);
    }

    private void initPaints(final Context context) {
        this.context = context;
        final int Cover_Color = context.getResources().getColor(R.color.cover_color);//识别区周边颜色
        (this.coverPaint = new Paint(1)).setColor(Cover_Color);
        this.coverPaint.setARGB(128, 30, 30, 30);
        (this.frameStrokePaint = new Paint()).setAntiAlias(true);
        this.frameStrokePaint.setDither(true);
        this.frameStrokePaint.setColor(-1);//边框白色
        this.frameStrokePaint.setStrokeWidth(0.8f);
        this.frameStrokePaint.setStyle(Paint.Style.STROKE);
        (this.cornerPaint = new Paint()).setAntiAlias(true);
        this.cornerPaint.setDither(true);
        // -16711936 is opaque green, the same value onDraw uses for the highlighted state.
        this.cornerPaint.setColor(-16711936);//边框线绿色
        this.cornerPaint.setStrokeWidth(8f);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        (this.lineStrokePaint = new Paint()).setAntiAlias(true);
        this.lineStrokePaint.setDither(true);
        this.lineStrokePaint.setColor(-16711936);
        this.lineStrokePaint.setStrokeWidth(0.8f);
        this.lineStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public FinderView(final Context context, final AttributeSet set) {
        super(context, set);
        this.topRect = new Rect();
        this.bottomRect = new Rect();
        this.rightRect = new Rect();
        this.leftRect = new Rect();
        this.frameRect = new Rect();
        this.initPaints(context);
    }

    /**
     * Transposes the frame while scaling: horizontal edges become top and bottom, and vertical
     * edges become left and right. For a 1080x600 view and a 2160x1200 target, both scales are 2,
     * so the frame 180..900 by 60..540 becomes top 360, bottom 1800, left 120 and right 1080.
     */
    public Rect scaleToPreview(final int targetWidth, final int targetHeight) {
        final Rect rect = new Rect();
        final double heightScale = targetHeight / (double)this.height;
        final double widthScale = targetWidth / (double)this.width;
        rect.top = (int)(this.frameRect.left * widthScale);
        rect.bottom = (int)(this.frameRect.right * widthScale);
        rect.left = (int)(this.frameRect.top * heightScale);
        rect.right = (int)(this.frameRect.bottom * heightScale);
        return rect;
    }
    public int getRecWidth(){
        // Equals the frame width, which is 720 for a 1080x600 view.
        return this.width-2*this.sideMargin;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(leftRect,coverPaint);
        canvas.drawRect(topRect, coverPaint);
        canvas.drawRect(rightRect, coverPaint);
        canvas.drawRect(bottomRect, coverPaint);
        canvas.drawRect(frameRect, frameStrokePaint);
        // The colour is set on every draw so that it tracks the static flag. -7829368 is opaque
        // gray.
        if (highlighted)
            cornerPaint.setColor(-16711936);
        else
            cornerPaint.setColor(-7829368);
        // Draws the four frame edges with the 8-pixel corner paint over the thin white outline.
        canvas.drawLine((float)sideMargin, (float)frameTop, (float)sideMargin, (float)(frameTop + frameHeight), cornerPaint);
        canvas.drawLine((float)sideMargin, (float)(frameTop + frameHeight), (float)(width - sideMargin), (float)(frameTop + frameHeight), cornerPaint);
        canvas.drawLine((float)sideMargin, (float)frameTop, (float)(width - sideMargin), (float)frameTop, cornerPaint);
        canvas.drawLine((float)(width - sideMargin), (float)frameTop, (float)(width - sideMargin), (float)(frameTop + frameHeight), cornerPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The frame is four fifths of the height and vertically centred, and its width is 1.5
        // times its height. For 1080x600 this gives frameHeight 480, frameTop 60 and sideMargin
        // (1080-720)/2 = 180.
        frameHeight = 4*height/5;
        frameTop = (height - frameHeight) / 2;
        sideMargin = (width - 3*frameHeight/2) / 2;
        frameRect.set(sideMargin, frameTop, width - sideMargin, frameTop + frameHeight);
        // The four cover rectangles tile the space around the frame. Top and bottom span the full
        // width, and left and right cover only the frame's height.
        topRect.set(0, 0, width, frameTop);
        leftRect.set(0, frameTop, sideMargin, frameTop+frameHeight);
        rightRect.set(width-sideMargin,frameTop, width, frameTop+frameHeight);
        bottomRect.set(0, frameTop+frameHeight, width, height);
    }
}
