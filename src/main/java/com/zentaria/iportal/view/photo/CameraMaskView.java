/*
 * Draws a dimmed overlay with a clear, card-shaped window, corner brackets around it and a line of
 * tip text above it. The constructor reads sizes, colours and the tip text from XML attributes
 * first. initLayout then works out the window rectangle from the full display size, builds the
 * three paints and precomputes the text baseline, so onDraw only paints from stored values. The
 * window spans the screen width minus horizontalPadding on each side at an 85.6:54 width-to-height
 * ratio. It sits topOffset pixels from the top in layout mode 1 and is centred vertically
 * otherwise. getCenterMarkRect exposes the live window rectangle so other code can use the same
 * area.
 */
package com.zentaria.iportal.view.photo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zentaria.iportalandroid.R;

public class CameraMaskView extends View {

    /**
     * 默认提示文字
     */
    private final static String DEFAULT_TIP_TEXT = "请将身份证置于此框内";

    /**
     * 默认顶部偏移量
     */
    private static final int DEFAULT_TOP_OFFSET = 100;

    /**
     * 辅助边框宽度
     */
    private static final int DEFAULT_STROKE_WIDTH = 5;

    /**
     * 四角长度
     */
    private static final int DEFAULT_CORNER_LENGTH = 40;
    /**
     * 辅助框和矩形的距离
     */
    private static final int DEFAULT_PADDING = 5;

    /**
     * 中间识别框的水平边距
     */
    private static final int DEFAULT_HORIZONTAL_PADDING = 10;

    /**
     * 中间识别框的水平距离
     */
    private int horizontalPadding;

    /**
     * 蒙层的颜色
     */
    private int maskColor;

    /**
     * 设置屏幕的布局模式，1-上方，其他-中间
     */
    private int layoutMode;
    /**
     * 相对顶部的偏移量
     */
    private int topOffset;

    /**
     * 边框颜色
     */
    private int borderColor;

    /**
     * 四个边角与识别框的距离
     */
    private int cornerOffset;

    /**
     * 四个边角的长度
     */
    private int cornerLength;

    /**
     * 四个边角的宽度
     */
    private int strokeWidth;

    /**
     * 屏幕的宽度
     */
    private int screenWidth;

    /**
     * 屏幕的高度
     */
    private int screenHeight;

    /**
     * 界面蒙层的Paint
     */
    private Paint maskPaint;

    /**
     * Stroke paint for the corner brackets. Its alpha is forced to fully opaque after the colour
     * is set, so any alpha in the border colour attribute is discarded.
     */
    private Paint borderPaint;
    /**
     * 提示字符串
     */
    private String tipText = "";

    /**
     * 提示文字的显示区域
     */
    private Rect textRect;

    /**
     * 提示字符串的Paint，即画笔
     */
    private Paint textPaint;

    /**
     * 提示文字画笔的颜色
     */
    private int textColor;

    /**
     * 提示文字的字体大小
     */
    private int textSize;

    /**
     * 提示文字的基线
     */
    private int textBaseline;

    /***
     * 提示文字和中心扫描区域之间的距离
     */
    private int textMargin;

    /***
     * 中心识别图像的绘制区域
     */
    private Rect centerMarkRect = new Rect();

    /**
     * 中间识别框的宽度，单位像素
     */
    public int frameWidth;

    /**
     * 中间识别框的高度，单位像素
     */
    public int frameHeight;

    /**
     * dp 转为像素
     */
    private int dpToPx(Context context, float dpValue) {
        // Converts with the display density and truncates toward zero: 20 dp at density 3.0 gives
        // 60 px, and 5 dp at 2.75 gives 13 (13.75 truncated).
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }

    private int spToPx(Context context, int spValue) {
        // Like dpToPx, but the sp unit also applies the user's font scale, so the default text
        // size follows the system font size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics()));
    }

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initLayout sizes the frame from horizontalPadding
        // and topOffset and builds its paints from the colours and text size read there.
        readAttributes(context, attrs);
        initLayout(context);
    }

    public Rect getCenterMarkRect() {
        // Returns the same Rect instance that onDraw uses, not a copy. Changing it moves the
        // corner brackets but not the dimmed mask or the tip text, which are computed separately.
        return centerMarkRect;
    }

    /**
     * 初始化布局
     */
    private void initLayout(Context context) {
        // Geometry comes from the display size, not the view's measured size, so every rectangle
        // is in screen pixels.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        /***
         * 中间识别框的长度
         */
        frameWidth = (screenWidth - horizontalPadding * 2);
        // The integer product is divided as a double to keep the 85.6:54 ratio. For example,
        // screenWidth 1080 and horizontalPadding 30 give frameWidth 1020 and frameHeight 55080 /
        // 85.6 = 643.46, truncated to 643.
        frameHeight = (int) (frameWidth * 54 / 85.6);
        /**
         * 识别框
         */
        if (1 == layoutMode) {
            // left always works out to horizontalPadding, because frameWidth is screenWidth minus
            // twice that padding.
            centerMarkRect.left = (screenWidth - frameWidth) / 2;
            centerMarkRect.top = topOffset;
            centerMarkRect.right = centerMarkRect.left + frameWidth;
            centerMarkRect.bottom = centerMarkRect.top + frameHeight;
        } else {
            centerMarkRect.left = (screenWidth - frameWidth) / 2;
            // Any mode other than 1 centres the frame vertically: with screenHeight 2340 and
            // frameHeight 643, top = 1697 / 2 = 848 by integer division.
            centerMarkRect.top = (screenHeight - frameHeight) / 2;
            centerMarkRect.right = centerMarkRect.left + frameWidth;
            centerMarkRect.bottom = centerMarkRect.top + frameHeight;
        }

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAlpha(0xff);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);
        /**
         * 创建文本显示的Paint
         */
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        /***
         * 计算文本显示的大小
         */
        textRect = new Rect(centerMarkRect.left, centerMarkRect.top - textSize - textMargin, centerMarkRect.right, centerMarkRect.top - textMargin);

        // textRect spans the frame's width and ends textMargin above the frame's top, so the tip
        // sits above the window in both modes.
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the glyph box inside textRect. The box height is fm.bottom - fm.top (fm.top is
        // negative), the spare space is split evenly, and subtracting fm.top turns the box's top
        // into the baseline. For example, top 170, height 42, fm.top -44 and fm.bottom 12 give 170
        // + (42 - 56) / 2 + 44 = 207.
        textBaseline = textRect.top + (textRect.bottom - textRect.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // Centre alignment makes drawText treat x as the text's midpoint, which is why onDraw
        // passes textRect.centerX().
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // getDimension returns pixels, and every fallback below is also given in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CameraMaskView);
        //初始化限定相关的属性
        topOffset = (int) typedArray.getDimension(R.styleable.CameraMaskView_top_offset, DEFAULT_TOP_OFFSET);

        // The topOffset fallback of 100 is used as raw pixels, unlike the dp-converted fallbacks
        // below. Any layout mode other than 1, including the default 0, centres the frame.
        layoutMode = typedArray.getInt(R.styleable.CameraMaskView_mask_layout_mode, 0);
        // The default mask colour is black with alpha 0xA0, so whatever is behind the view stays
        // visible but dimmed outside the frame.
        maskColor = typedArray.getColor(R.styleable.CameraMaskView_mask_color, 0xA0000000);
        //初始化提示文字相关属性
        tipText = typedArray.getString(R.styleable.CameraMaskView_tip_text);
        // An absent or empty attribute falls back to the default tip, so tipText is non-null after
        // construction.
        if (tipText == null || tipText.isEmpty()) {
            tipText = DEFAULT_TIP_TEXT;
        }
        textColor = typedArray.getColor(R.styleable.CameraMaskView_text_color, Color.WHITE);
        textSize = (int) typedArray.getDimension(R.styleable.CameraMaskView_text_size, spToPx(context, 14));
        textMargin = (int) typedArray.getDimension(R.styleable.CameraMaskView_text_margin, dpToPx(context, 20));

        borderColor = typedArray.getColor(R.styleable.CameraMaskView_border_color, 0xFF85D28A);
        strokeWidth = (int) typedArray.getDimension(R.styleable.CameraMaskView_stroke_width, dpToPx(context, DEFAULT_STROKE_WIDTH));

        cornerLength = (int) typedArray.getDimension(R.styleable.CameraMaskView_corner_length, dpToPx(context, DEFAULT_CORNER_LENGTH));

        cornerOffset = (int) typedArray.getDimension(R.styleable.CameraMaskView_corner_offset, dpToPx(context, DEFAULT_PADDING));

        horizontalPadding = (int) typedArray.getDimension(R.styleable.CameraMaskView_horizontal_padding, dpToPx(context, DEFAULT_HORIZONTAL_PADDING));

        // Releases the TypedArray; nothing can be read from it after this.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four rectangles tile everything outside the frame: a full-width band above, strips to
        // its left and right, and a full-width band below. The frame itself is never covered.
        if (1 == layoutMode) {
            //上边蒙层
            canvas.drawRect(0, 0, screenWidth, topOffset, maskPaint);
            //左边的蒙层
            canvas.drawRect(0, topOffset, (screenWidth - frameWidth) / 2, topOffset + frameHeight, maskPaint);
            //右边的蒙层
            canvas.drawRect(screenWidth - (screenWidth - frameWidth) / 2, topOffset, screenWidth, topOffset + frameHeight, maskPaint);
            // The bottom band starts where the frame ends and runs to screenHeight.
            canvas.drawRect(0, topOffset + frameHeight, screenWidth, screenHeight, maskPaint);
        } else {
            //上边蒙层
            canvas.drawRect(0, 0, screenWidth, (screenHeight / 2) - (frameHeight / 2), maskPaint);
            //左边的蒙层
            canvas.drawRect(0, (screenHeight / 2) - (frameHeight / 2), (screenWidth - frameWidth) / 2, (screenHeight / 2) + (frameHeight / 2), maskPaint);
            //右边的蒙层
            canvas.drawRect(screenWidth - (screenWidth - frameWidth) / 2, (screenHeight / 2) - (frameHeight / 2), screenWidth, (screenHeight / 2) + (frameHeight / 2), maskPaint);

            //下边的蒙层
            canvas.drawRect(0, (screenHeight / 2) + (frameHeight / 2), screenWidth, screenHeight, maskPaint);
        }

        //画提示文本信息
        canvas.drawText(getmTipText(), textRect.centerX(), textBaseline, textPaint);

        //画四个角
        //TopLeft
        canvas.drawLine(centerMarkRect.left - cornerOffset - strokeWidth / 2.0F, centerMarkRect.top - cornerOffset, centerMarkRect.left + cornerLength, centerMarkRect.top - cornerOffset, borderPaint);
        // Each bracket is two lines placed cornerOffset outside the frame and reaching
        // cornerLength along its edges. The top-left horizontal line starts strokeWidth / 2
        // further left so its butt end fills the outer corner square that the vertical line's flat
        // end leaves empty.
        canvas.drawLine(centerMarkRect.left - cornerOffset, centerMarkRect.top - cornerOffset, centerMarkRect.left - cornerOffset, centerMarkRect.top + cornerLength, borderPaint);

        //topRight
        canvas.drawLine(centerMarkRect.right - cornerLength, centerMarkRect.top - cornerOffset, centerMarkRect.right + cornerOffset + strokeWidth / 2.0F, centerMarkRect.top - cornerOffset, borderPaint);
        // Top-right mirrors this: the horizontal line is extended right by strokeWidth / 2 to
        // close the corner.
        canvas.drawLine(centerMarkRect.right + cornerOffset, centerMarkRect.top - cornerOffset, centerMarkRect.right + cornerOffset, centerMarkRect.top + cornerLength, borderPaint);

        //bottomLeft
        canvas.drawLine(centerMarkRect.left - cornerOffset, (centerMarkRect.bottom - cornerLength), centerMarkRect.left - cornerOffset, centerMarkRect.bottom + cornerOffset + strokeWidth / 2.0F, borderPaint);
        // Bottom-left extends the vertical line downward instead, which fills the same corner
        // square.
        canvas.drawLine(centerMarkRect.left - cornerOffset, centerMarkRect.bottom + cornerOffset, centerMarkRect.left + cornerLength, centerMarkRect.bottom + cornerOffset, borderPaint);

        //bottomRight
        canvas.drawLine(centerMarkRect.right - cornerLength, centerMarkRect.bottom + cornerOffset, centerMarkRect.right + cornerOffset + strokeWidth / 2.0F, centerMarkRect.bottom + cornerOffset, borderPaint);
        // With cornerOffset 15 and strokeWidth 15, the horizontal line above ends at right + 22.5.
        // That covers this vertical stroke, which spans right + 7.5 to right + 22.5.
        canvas.drawLine(centerMarkRect.right + cornerOffset, (centerMarkRect.bottom - cornerLength), centerMarkRect.right + cornerOffset, centerMarkRect.bottom + cornerOffset, borderPaint);
    }

    public String getmTipText() {
        // Never returns null, so drawText always receives a string.
        return tipText == null ? "" : tipText;
    }

    public void setmTipText(String mTipText) {
        // Only stores the text; onDraw reads it the next time the view is drawn.
        this.tipText = mTipText;
    }
}
