/*
 * Draws a tiled, tilted text watermark over the whole view. The text has two lines: the value
 * App.getUserToken() returns, and the current time as yyyyMMddHHmmss. Each constructor builds that
 * text and refresh rebuilds it. onDraw rotates, shifts and scales the canvas, then measures the
 * wider of the two lines. It then stamps a centered StaticLayout of the text on a grid that
 * reaches the view's diagonal in both directions, in the water_mark_light colour, and paints
 * nothing else.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;

public class WaterMarkRotate extends View {
    private Context context;
    private TextPaint paint;
    /**
     * Holds a newline between the token and the timestamp; onDraw splits on it to size the tiles.
     */
    private String text = "";
    private int textSize = 24;
    /**
     * Extra pixel spacing between tiles, added together with 20dp on both grid axes.
     */
    private int gap = 27;
    /**
     * Set on every onDraw to the longer side times the square root of two; it bounds both grid
     * loops.
     */
    private int diagonal = 0;

    public WaterMarkRotate(Context context) {
        super(context);
        this.text = App.getInstance().getUserToken() + "\n" + DateUtils3.formatNow("yyyyMMddHHmmss");
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public void refresh() {
        // Rebuilds the text with the current time; postInvalidate lets this be called off the UI
        // thread, and the redraw follows on a later frame.
        this.text = App.getInstance().getUserToken() + "\n" + DateUtils3.formatNow("yyyyMMddHHmmss");
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 1080x1920 view uses the height, and sqrt(1920*1920*2) is about 2715, so tiles
        // are laid out over a 2715-pixel square.
        if (getWidth() > getHeight()) {
            diagonal = (int) Math.sqrt(getWidth() * getWidth() * 2);
        } else {
            diagonal = (int) Math.sqrt(getHeight() * getHeight() * 2);
        }
        // Rotating 20 degrees counter-clockwise about the top-left corner tilts the grid. Shifting
        // left by a third of the diagonal and scaling 1.5x about its midpoint spread the tiles
        // over the corners the tilt would otherwise leave bare.
        canvas.rotate(-20);
        canvas.translate(-diagonal / 3f, 0);
        canvas.scale(1.5f, 1.5f, diagonal / 2f, diagonal / 2f);
        Rect bounds = new Rect();

        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Tile width is the wider of the two lines, each measured on its own so the newline does
        // not count; a single-line text uses the bounds of the whole string.
        int textWidth = 0;
        if (text.contains("\n")) {
            String tempStr = text.substring(0, text.indexOf("\n"));
            paint.getTextBounds(tempStr, 0, tempStr.length(), bounds);
            textWidth = bounds.width();
            tempStr = text.substring(text.indexOf("\n") + 1);
            paint.getTextBounds(tempStr, 0, tempStr.length(), bounds);
            textWidth = Math.max(textWidth, bounds.width());
        } else {
            textWidth = bounds.width();
        }

        // Row height comes from the last bounds measured, plus 5 pixels; when the text has a
        // newline, that is the second line.
        int textHeight = bounds.height() + 5;
        canvas.drawColor(Color.TRANSPARENT);
        int color = context.getResources().getColor(R.color.water_mark_light);
        paint.setColor(color);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT);
        // positionY is passed as the x offset. So the outer loop steps across columns by tile
        // width plus gap plus 20dp, and the inner loop, positionX, steps down rows by gap plus row
        // height plus 20dp.
        for (int positionY = 0; positionY <= diagonal; positionY += (textWidth + gap + CommonUtils.dpToPx(context, 20.0F))) {
            for (int positionX = 0; positionX <= diagonal; positionX += (gap + textHeight + CommonUtils.dpToPx(context, 20.0F))) {
                // The layout is as wide as the measured width of the whole string and centers each
                // line inside it; save and restore keep each tile's translation from adding to the
                // next.
                StaticLayout layout = new StaticLayout(text, paint, (int) paint.measureText(text),
                        Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                canvas.save();
                canvas.translate(positionY, positionX);
                layout.draw(canvas);
                canvas.restore();
            }
        }
        canvas.save();
    }

    public WaterMarkRotate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.text = App.getInstance().getUserToken() + "\n" + DateUtils3.formatNow("yyyyMMddHHmmss");
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public WaterMarkRotate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.text = App.getInstance().getUserToken() + "\n" + DateUtils3.formatNow("yyyyMMddHHmmss");
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }
}
