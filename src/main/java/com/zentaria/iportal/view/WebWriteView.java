/*
 * Captures a handwritten signature in blue. Finished strokes are kept in an offscreen bitmap with
 * its own Canvas, while the stroke in progress lives in a Path that onDraw paints on top of that
 * bitmap. On finger-up the path, or a dot for a tap, is drawn into the bitmap and the path is
 * cleared. The bitmap comes from setSize or from a measure pass with a new non-zero size, which
 * carries old strokes over. clear drops all state, and exportBitmap hands out a copy only once
 * something was drawn.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WebWriteView extends View{

    private Paint paint = null;
    private Canvas canvas = null;
    private Bitmap bitmap = null;
    private Path path = null;

    /**
     * A value of -1 means no bitmap exists; onMeasure compares against these to skip rebuilding
     * when the size is unchanged.
     */
    public int canvasWidth = -1;
    public int canvasHeight = -1;

    // 初始画笔宽度
    private float strokeWidth = 8;
    /**
     * Set on touch-down and read by exportBitmap; init resets it to false.
     */
    private boolean hasStrokes = false;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean drawing;

    private Bitmap copyBitmap(Bitmap original){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A PNG round trip yields a new, separate bitmap; PNG is lossless and ignores the quality
        // value.
        original.compress(Bitmap.CompressFormat.PNG, 50, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    // Init function
    private void init(int w, int h){
        // Starting from reset also clears hasStrokes, which onMeasure puts back after copying old
        // strokes.
        reset();
        canvasWidth = w;
        canvasHeight = h;

        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        path = new Path();


        // An ARGB_8888 bitmap starts fully transparent, so unsigned areas show whatever is behind
        // the view.
        bitmap = Bitmap.createBitmap(
                w,
                h,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    private void reset(){
        hasStrokes = false;
        canvasWidth = canvasHeight = -1;
        paint = null;
        path = null;
        bitmap = null;
        canvas = null;
    }

    // public function
    // 清除签名
    public void clear() {
        // After clear every field is null, so touches are ignored and nothing is drawn until
        // setSize or a later measure pass creates a new bitmap.
        reset();
        invalidate();
    }

    public void setSize(int w, int h) {
        // setSize builds a fresh bitmap without copying, so any existing strokes are discarded.
        init(w, h);
        invalidate(); //触发onDraw()
    }

    public Bitmap exportBitmap(){
        // Returns null when there is no bitmap or no touch-down has happened since the last init.
        return (bitmap!= null && hasStrokes) ? copyBitmap(bitmap) : null;
    }


    @Override
    protected void onDraw(Canvas c) {
        // 如果bitmap 不为空
        if(bitmap == null || canvas == null || paint == null || path == null) {
            return;
        }
        // @注意："c" is not "canvas". The c is from onDraw paraments.
        //        也就是系统给我们的具体平台和相关硬件配置所提供的Canvas。
        //        而我们自己的canvas是程序"画"给自己的Bitmap。
        c.drawBitmap(bitmap, 0, 0, null);
        // The live path is drawn after the bitmap, so the stroke in progress shows above the
        // committed strokes.
        c.drawPath(path, paint);
    }


    /**
     * Remeasure the canvas size while measuring it.
     *
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A measure pass with a new non-zero size calls init and carries the existing signature
        // over into the new bitmap.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Skips zero sizes and a repeat of the current size, so ordinary re-measures keep the same
        // bitmap.
        if (w <= 0 || h <= 0 || (bitmap != null && w == canvasWidth && h == canvasHeight)) {
            return;
        }
        Bitmap old = bitmap;
        boolean hadStrokes = hasStrokes;

        init(w, h);
        if (old != null) {
            // The old bitmap is copied unscaled at the origin. Growing keeps every stroke, while
            // shrinking from 800x400 to 600x400 cuts off anything right of x 600.
            canvas.drawBitmap(old, 0, 0, null);
            hasStrokes = hadStrokes;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if(bitmap == null || canvas == null || paint == null || path == null) {
            // Returning true even without a bitmap keeps the gesture with this view.
            return true;
        }

        int action = event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN: // 触笔
                hasStrokes = true;
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                // 设置手指按下的点为Path的起点
                path.moveTo(x, y);
                drawing = true;
                break;
            case MotionEvent.ACTION_MOVE: //滑动
                float preX = lastX;
                float preY = lastY;
                float dx = Math.abs(x - preX);
                float dy = Math.abs(y - preY);

                //使用贝塞尔曲线，让笔锋更加圆滑 (preX,preY为操作点，两点中点为终点)
                path.quadTo(preX, preY, (x + preX) / 2, (y + preY) / 2);
                // Each move curves to the midpoint, with the previous point as control, so the
                // path ends half a step behind the finger until the next event.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP: //移开
                // A touch that lifts at exactly its down position counts as a tap. Because the
                // path then holds only a moveTo, a filled dot of radius strokeWidth/2 (4 pixels)
                // is drawn instead.
                if(x == downX && y == downY) {
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    paint2.setStrokeWidth(5);
                    paint2.setStyle(Paint.Style.FILL);
                    paint2.setColor(Color.BLUE);
                    canvas.drawCircle(downX, downY, strokeWidth/2, paint2);
                } else {
                    // Committing the path into the bitmap before the reset is what keeps the
                    // stroke once the finger lifts.
                    canvas.drawPath(path, paint);
                }
                path.reset();
                drawing = false;
                break;
        }
        // 触发onDraw
        invalidate();
        return true;
    }

    public WebWriteView(Context context) {
        super(context);

    }

    public WebWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
