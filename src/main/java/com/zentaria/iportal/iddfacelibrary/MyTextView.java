/*
 * Draws its own text instead of calling super.onDraw, one layout line at a time, at a baseline
 * that starts at the text size and moves down by the layout's line pitch. Every line but the last
 * that does not end in a newline is justified by drawing its characters one by one with equal
 * extra gaps that stretch it to the measured view width; other lines are drawn as they are.
 */
package com.zentaria.iportal.iddfacelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    private int baseline;
    private int viewWidth;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float lineWidth) {
        float offset = 0;
        // A leading pair of ASCII spaces is drawn unstretched and cut off before spacing.
        if (hasIndent(lineStart, line)) {
            canvas.drawText("  ", 0, baseline, getPaint());
            offset += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }
        int gapCount = line.length() - 1;
        float gapJustifyPadding;
        int start = 0;
        // A leading pair of U+3000 ideographic spaces is likewise drawn unstretched and kept out
        // of the gaps by start = 2.
        if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
            start = 2;
            String head = line.substring(0, start);
            float headLength = StaticLayout.getDesiredWidth(head, getPaint());
            canvas.drawText(head, offset, baseline, getPaint());
            offset += headLength;
        }
        gapJustifyPadding = (viewWidth - lineWidth) / (gapCount - start);   //viewWidth为控件宽度
        for (int i = start; i < line.length(); i++) {
            String letter = String.valueOf(line.charAt(i));
            float length = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(letter, offset, baseline, getPaint());
            offset += length + gapJustifyPadding;
        }
    }

    private boolean hasIndent(int lineStart, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * Lines ending in a newline close a paragraph and stay left-aligned.
     */
    private boolean isJustifiable(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = this.getText().toString();
        // The first baseline is the text size in pixels from the top; padding is not added.
        baseline = (int) (0 + this.getTextSize());
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent)
                + 0;
        // Line pitch, e.g. text height 50 px, multiplier 1.2 and add 4 give 64 px.
        int offset = (int) (layout.getSpacingMultiplier() * textHeight + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // The last line is never justified.
            if (i < layout.getLineCount() - 1) {
                if (isJustifiable(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, baseline, paint);
                }
            } else {
                canvas.drawText(line, 0, baseline, paint);
            }
            baseline += offset;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
