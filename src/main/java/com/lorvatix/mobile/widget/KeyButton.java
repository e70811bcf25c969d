/*
 * An ImageView that draws one text label over its image, centred horizontally, with its size and
 * baseline derived from the view's height. When the size changes, onSizeChanged sets the text size
 * to two-thirds of the height and textX to the horizontal centre, then recomputes textY through
 * updateTextPosition. updateText, setText and setUpperCase replace the label, recompute textY and
 * invalidate, so onDraw paints at the stored position. The constructor seeds the label with a
 * reference letter before any size is known, so textY is first computed with keyHeight 0 and is
 * only meaningful after onSizeChanged.
 */
package com.lorvatix.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * key button
 */
public final class KeyButton extends ImageView {
    
    /**
     * Reference glyphs: the label's drawn height is capped by the height of one of these, chosen
     * by case or by a leading digit.
     */
    private static final String UPPER_CHAR = "W";
    
    private static final String LOWER_CHAR = "w";

    private static final String DIGIT_CHAR = "8";

    /**
     * label
     */
    public String text;

    /**
     * key width
     */
    public int keyWidth;

    /**
     * key height
     */
    public int keyHeight;

    /**
     * is upper case
     */
    public boolean upperCase;

    /**
     * Height-to-width factor for onMeasure; static, so it applies to every KeyButton.
     */
    private static float heightRatio = 1.5f;

    /**
     * paint
     */
    public Paint paint;

    /**
     * text x
     */
    private float textX;

    /**
     * text y
     */
    private float textY;

    /**
     * initPaint needs the label field set by updateText, so after construction text is never null.
     */
    public KeyButton(Context context) {
        super(context);
        initPaint();
    }

    private boolean isUpperCase() {
        return upperCase;
    }

    /**
     * init paint
     */
    private void initPaint() {
        // Centre alignment makes textX the label's horizontal midpoint rather than its left edge.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        updateText(isUpperCase() ? UPPER_CHAR : LOWER_CHAR);
    }

    public final void disableFakeBold(boolean update) {
        if (paint != null) {
            paint.setFakeBoldText(false);
        }
    }
    
    /**
     * base line
     * 
     * @param keyText key text
     * @return baseline
     */
    private float computeBaseline(String keyText) {
        Rect bounds = new Rect();
        paint.getTextBounds(keyText, 0, keyText.length(), bounds);
        int targetWidth = Math.abs(bounds.height());

        String textChar = isUpperCase() ? UPPER_CHAR : LOWER_CHAR;
        if (Character.isDigit(text.charAt(0))) {
            textChar = DIGIT_CHAR;
        }

        paint.getTextBounds(textChar, 0, textChar.length(), bounds);

        int baseLine = bounds.height();
        int stickedWidth = Math.abs(baseLine);
        stickedWidth = stickedWidth > targetWidth ? targetWidth : stickedWidth;
        return keyHeight - (keyHeight - stickedWidth) / 2;
    }

    /**
     * update label position
     */
    private void updateTextPosition() {
        // Requires a non-empty label, since charAt(0) below throws on an empty string.
        String glyphText = text;
        Rect bounds = new Rect();
        paint.getTextBounds(glyphText, 0, glyphText.length(), bounds);
        int targetWidth = bounds.height();
        int stickedWidth = Math.abs(targetWidth);
        String textChar = isUpperCase() ? UPPER_CHAR : LOWER_CHAR;
        if (Character.isDigit(text.charAt(0))) {
            textChar = DIGIT_CHAR;
        }

        paint.getTextBounds(textChar, 0, textChar.length(), bounds);

        // The label's own height, kept in stickedWidth, is compared with the reference glyph's
        // height and the smaller one wins.
        targetWidth = bounds.height();
        targetWidth = Math.abs(targetWidth);
        targetWidth = stickedWidth > targetWidth ? targetWidth : stickedWidth;
        // Centres a box of the chosen height vertically, with the baseline at its bottom. Example:
        // keyHeight 90 and chosen height 36 give 90 - 54/2 = 63.
        textY = keyHeight - (keyHeight - targetWidth) / 2;
    }

    /**
     * change label
     * 
     * @param keyText label
     */
    public void updateText(String keyText) {
        // Position must be recomputed before invalidate, because the reference glyph depends on
        // whether the new text starts with a digit.
        text = keyText;
        updateTextPosition();
        invalidate();
    }

    /**
     * 设置键盘为upperCase.
     * @param uppercase uppercase
     */
    public final void setUpperCase(boolean uppercase) {
        // The case flag is set first so updateTextPosition picks the matching reference glyph.
        // toUpperCase and toLowerCase use the default locale.
        upperCase = uppercase;
        updateText(uppercase ? text.toUpperCase() : text
                .toLowerCase());
    }

    /**
     * 获取keyWidth.
     * @return keyWidth
     */
    public final int getKeyWidth() {
        return keyWidth;
    }

    /**
     * 设置keyWidth.
     * @param width keyWidth
     */
    public final void setKeyWidth(int width) {
        // Also read by SecureKeyboard as the popup window's width. onSizeChanged overwrites it
        // with the laid-out width.
        this.keyWidth = width;
    }

    /**
     * 获取keyHeight.
     * @return keyHeight
     */
    public final int getKeyHeight() {
        return keyHeight;
    }

    /**
     * 设置keyHeight.
     * @param height keyHeight
     */
    public final void setKeyHeight(int height) {
        this.keyHeight = height;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the label sits on top of the image.
        canvas.drawText(text, textX, textY, paint);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Height is 1.5 times the offered width, then capped at the offered height. Example: width
        // 100 and offered height 120 give 150, capped to 120.
        int height = (int) (measuredWidth * heightRatio);

        if (measuredWidth < measuredHeight) {
            height = height < measuredHeight ? height : measuredHeight;
        } else {
            height = height < measuredHeight ? height : measuredHeight;
        }

        setMeasuredDimension(measuredWidth, height);
    }

    @Override
    protected final void onSizeChanged(int newWidth, int newHeight,
            int oldWidth, int oldHeight) {
        keyWidth = newWidth;
        keyHeight = newHeight;

        // Integer arithmetic: a height of 100 gives text size 66.
        paint.setTextSize(newHeight * 2 / 3);
        // Integer division: a width of 101 gives 50.
        textX = keyWidth / 2;

        // Must follow setTextSize, because the glyph bounds measured there depend on the new text
        // size.
        updateTextPosition();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String newText) {
        updateText(newText);
    }
    
}
