/*
 * Draws a stamp-style watermark: an oval border with two horizontal chords around a central
 * content line, a top label and a bottom label. Labels come from XML attributes, falling back to
 * built-in text and today's date. The sizes are scaled once by the screen width relative to a 721
 * px design in setInfo. clearCanvas blanks the view until setContent, setDate or setStyle supplies
 * new content.
 */
package com.zentaria.dallas_core.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.lib.base.util.AppUtil;

import java.util.Date;

@SuppressLint("DrawAllocation")
public class WatermarkView extends View {
    private Context context;

    private Paint textPaint, linePaint;

    /**
     * Drawing area recomputed on each draw, from the overrides or the view size.
     */
    private float width, height;

    private float centerX, centerY;

    private String topText, bottomText, contentText;

    /**
     * Not read from XML, so it stays at the default size times the screen scale.
     */
    private float contentTextSize;
    private float topTextSize;
    private float bottomTextSize;

    private RectF borderRect;


    private float borderWidth = 1;

    private static float DEFAULT_TEXT_SIZE = 25;

    private Display display;

    private float scale;

    // Explicit drawing size; 0 means the view's own size is used
    private int widthOverride = 0, heightOverride = 0;

    private float designWidth = 720F;

    public static int STYLE_PLAIN = 1, STYLE_WITH_PREFIX = 2;

    private int style = STYLE_PLAIN;

    /**
     * When true, onDraw returns before drawing anything.
     */
    private boolean cleared;

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        topTextSize = DEFAULT_TEXT_SIZE;
        contentTextSize = DEFAULT_TEXT_SIZE;
        bottomTextSize = DEFAULT_TEXT_SIZE;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaterMark);
        // An empty or missing attribute falls back to fixed default text. The content line
        // defaults to the current date formatted as year.month.day.
        topText = TextUtils.isEmpty(typedArray.getString(R.styleable.WaterMark_top_text)) ? "\u673a\u5bc6\u8d44\u6599" : typedArray.getString(R.styleable.WaterMark_top_text);
        bottomText = TextUtils.isEmpty(typedArray.getString(R.styleable.WaterMark_bottom_text)) ? "\u8bf7\u52ff\u5916\u4f20" : typedArray.getString(R.styleable.WaterMark_bottom_text);
        contentText = TextUtils.isEmpty(typedArray.getString(R.styleable.WaterMark_content_text)) ? DateUtils2.formatDate(new Date(), "yyyy.MM.dd") : typedArray.getString(R.styleable.WaterMark_content_text);
        topTextSize = typedArray.getFloat(R.styleable.WaterMark_top_text_size, DEFAULT_TEXT_SIZE);
        bottomTextSize = typedArray.getFloat(R.styleable.WaterMark_bottom_text_size, DEFAULT_TEXT_SIZE);
        typedArray.recycle();

        setInfo();
    }

    /**
     * Builds the quotient from an integer part plus two truncated decimal digits. For example,
     * 7/4: a=1, b=30, 30/4=7 and 2*10/4=5 give 1.75. For 2/3 the result is 0.66, not 0.67.
     */
    private double toDecimal(int num, int den) {
        int a = num / den;
        int b = num % den * 10;
        // Quotient with two decimal places
        return Float.parseFloat(a + "." + (b / den) + (b % den * 10 / den));
    }

    // Half the length of a horizontal chord of the ellipse just above/below the content text
    private float getXPoint() {
        // Ellipse x = a*sqrt(1 - y^2/b^2) with a=centerX, b=centerY and y=contentTextSize/2+4. For
        // centerX 100, centerY 50 and size 25: y=16.5, 1-272.25/2500=0.8911, giving a half-chord
        // of about 94.4.
        float xpoint = (float) Math.sqrt(centerX * centerX * (1 - (contentTextSize / 2 + 4) * (contentTextSize / 2 + 4) / (centerY * centerY)));
        return xpoint;
    }

    public void clearCanvas() {
        // The next onDraw clears the view instead of drawing the stamp, until new content is set.
        cleared = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cleared) {
            return;
        }
        width = widthOverride == 0 ? getWidth() : widthOverride;
        height = heightOverride == 0 ? getHeight() : heightOverride;
        // Subtracting the border keeps the centre consistent with the oval, which is inset by the
        // border width.
        centerX = (width - borderWidth) / 2;
        centerY = (height - borderWidth) / 2;

        canvas.drawColor(Color.TRANSPARENT);

        // Stroke style draws outlined text. The size set here is replaced before each drawText
        // call.
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#c4c2c2"));
        textPaint.setTextSize(DEFAULT_TEXT_SIZE);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#c4c2c2"));
        linePaint.setStrokeWidth(borderWidth);

        textPaint.setTextAlign(Paint.Align.CENTER);

        borderRect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
        canvas.drawOval(borderRect, linePaint);

        // Lines above and below the content text
        canvas.drawLine(centerX - getXPoint(), centerY - contentTextSize / 2 - 4, centerX + getXPoint(), centerY - contentTextSize / 2 - 4, linePaint);
        canvas.drawLine(centerX - getXPoint(), centerY + contentTextSize / 2 + 4, centerX + getXPoint(), centerY + contentTextSize / 2 + 4, linePaint);

        textPaint.setTextSize(topTextSize);
        // The baseline sits halfway between the oval top and the upper chord, shifted down by the
        // text size. With centerY 50 and both sizes 25: (50-16.5+25)/2 = 29.25.
        canvas.drawText(topText, centerX, (centerY - contentTextSize / 2 - 4 + topTextSize) / 2, textPaint);

        textPaint.setTextSize(contentTextSize);
        if (style == STYLE_PLAIN) {
            // The baseline is centred on the band between the chords: 50+12.5-4 = 58.5 for centerY
            // 50 and size 25.
            canvas.drawText(contentText, centerX, centerY + contentTextSize / 2 - 4, textPaint);
        } else if (style == STYLE_WITH_PREFIX) {
            canvas.drawText("H1234567 " + contentText, centerX, centerY + contentTextSize / 2 - 4, textPaint);
        }

        textPaint.setTextSize(bottomTextSize);
        // Example with centerY 50 and sizes 25: 50 + 66.5/2 + 12.5 - 10 = 85.75, below the lower
        // chord at 66.5.
        canvas.drawText(bottomText, centerX, centerY + (centerY + contentTextSize / 2 + 4) / 2 + bottomTextSize / 2 - 10, textPaint);
    }

    public void setContent(String content) {
        this.contentText = content;
        cleared = false;
        postInvalidate();
    }

    public void setDate(String date) {
        // Slashes become dots, so "a/b/c" is shown as "a.b.c". A null date throws a
        // NullPointerException.
        this.contentText = date.replace("/", ".");
        cleared = false;
        postInvalidate();
    }

    /**
     * Scale is the first screen size divided by 721. A width of 1080 gives about 1.498, turning 25
     * into about 37.4. Each call multiplies the current sizes again. If getScreenSizes throws, the
     * previous designWidth, initially 720, is used.
     */
    public void setInfo() {
        try {
            if (AppUtil.getScreenSizes() != null) {
                designWidth = AppUtil.getScreenSizes().get(0);
            } else {
                designWidth = 720F;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        scale = scaleRatio(designWidth, 721F);
        topTextSize *= scale;
        bottomTextSize *= scale;
        contentTextSize *= scale;
    }

    public void setStyle(int style) {
        this.style = style;
        cleared = false;
        postInvalidate();
    }

    /**
     * Passing 0 for either value falls back to the view's own size. No redraw is requested, so the
     * change shows on the next draw.
     */
    public void setWidthHeight(int width, int height) {
        this.widthOverride = width;
        this.heightOverride = height;
    }

    private float scaleRatio(float num, float den) {
        return num / den;
    }
}
