/*
 * Draws a tilted text watermark repeated on a grid across the whole view. The label has two lines
 * built from AppPrefs.getEmpNo() and the current time, and at construction a fixed notice line is
 * placed first. onDraw recomputes the grid from the view's current size on every draw. refreshText
 * swaps in a new label of getEmpNo() and time, then requests a redraw.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_mo.R;

public class WaterMarkRotate extends View {

    /**
     * Evaluated once per instance, so the timestamp stays fixed until refreshText is called.
     */
    private String text = "机密文件 禁止外传" + "\n" + AppPrefs.getEmpNo()
            + " "
            + DateUtils2.formatNow("yyyyMMddHHmmss");
    private TextPaint paint;
    private int textSize = 24;
    private int spacing = 27;
    private Context context;

    public WaterMarkRotate(Context context) {
        super(context);
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public void refreshText() {
        this.text = AppPrefs.getEmpNo() + "\n"
                + DateUtils2.formatNow("yyyyMMddHHmmss");
        // postInvalidate lets refreshText be called from a non-UI thread.
        postInvalidate();
    }

    private int rotatedSize = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() > getHeight()) { // 以较长边为边长的正方形对角线长度
            // For a 1080x1920 view the longer side is 1920, so rotatedSize is (int)
            // sqrt(1920*1920*2) = 2715.
            rotatedSize = (int) Math.sqrt(getWidth() * getWidth() * 2);
        } else {
            rotatedSize = (int) Math.sqrt(getHeight() * getHeight() * 2);
        }

        // The canvas is turned 20 degrees counterclockwise, moved left by a third of rotatedSize
        // (905 px for 2715), then scaled 1.5 times about the point (rotatedSize/2, rotatedSize/2),
        // before the grid from 0 to rotatedSize is drawn.
        canvas.rotate(-20);
        canvas.translate((-rotatedSize / 3f), 0);
        canvas.scale(1.5f, 1.5f, rotatedSize / 2f, rotatedSize / 2f);

        Rect rect = new Rect();
        paint.setTextSize(textSize); // 先设置好文字大小
        paint.getTextBounds(text, 0, text.length(), rect); // 再获取的水印区域大小
        int measureTextWidth;
        if (text.contains("\n")) {
            String firstLine = text.substring(0, text.indexOf("\n")); // 第一行文本
            paint.getTextBounds(firstLine, 0, firstLine.length(), rect);
            int firstLineWidth = rect.width();
            String secondLine = text.substring(text.indexOf("\n") + 1); // 第二行文本
            paint.getTextBounds(secondLine, 0, secondLine.length(), rect);
            // With two lines, the wider line sets the tile width; the second getTextBounds leaves
            // rect holding the second line's bounds.
            measureTextWidth = Math.max(firstLineWidth, rect.width());
        } else {
            measureTextWidth = rect.width(); // 文字宽度
        }
        // rect holds the last measured bounds: the second line if there is a newline, otherwise
        // the whole text, plus 5 px.
        int measureTextHeight = rect.height() + 5;

        canvas.drawColor(0);
        // The colour is read from resources on every draw.
        int watermarkColor = context.getResources().getColor(R.color.water_mark_light_core);
        paint.setColor(watermarkColor); // 文字颜色
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT);

        // 添加2次遍历，外层遍历x轴，内层遍历y轴，将水印绘制完全填充整个屏幕
        for (int x = 0; x <= rotatedSize; x += measureTextWidth + spacing + AppUtil.dp2px(context, 20f)) {
            for (int y = 0; y <= rotatedSize; y += measureTextHeight + spacing + AppUtil.dp2px(context, 20f)) {
                // The layout width is the measureText of the whole label, and each line is centred
                // within it; a new StaticLayout is built for every cell.
                StaticLayout staticLayout = new StaticLayout(text, paint, (int) paint.measureText(text),
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
                // save/restore undoes each cell's translate, so every tile is offset from the same
                // rotated origin.
                canvas.save();
                canvas.translate(x, y);
                staticLayout.draw(canvas);
                canvas.restore();
            }
        }
    }

    public WaterMarkRotate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public WaterMarkRotate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }
}
