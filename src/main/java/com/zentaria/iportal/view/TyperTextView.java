/*
 * A text view that draws its own text as a typewriter animation, with lines split on "--".
 * initText prepares the paint, the line array, the start x and the baseline. On each onDraw,
 * drawTyping paints the finished lines in full and the current line up to charIndex, then
 * schedules the next frame 100 ms later until the last line is complete. setMyText resets the
 * counters and restarts the animation.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TyperTextView extends AppCompatTextView {
    private float startX = 0;
    private float baselineY = 0;
    private int charIndex;
    private int lineIndex;
    /**
     * A fixed 60 px gap between the baselines of successive lines, whatever the text size.
     */
    private float lineHeight = 60;
    private Paint paint;
    private float textSize;
    private String[] lines;
    private String myText;

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TyperTextView(Context context) {
        super(context);
    }

    public TyperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initText(String text) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getCurrentTextColor());
        paint.setStyle(Paint.Style.FILL);
        lines = text.split("--");
        textSize = getTextSize();
        paint.setTextSize(textSize);
        // Every line starts at this x, which centres only the first line. For example, a 600 px
        // width with no padding and a 200 px first line gives startX = 200.
        startX = (getMeasuredWidth() - getCompoundPaddingLeft() -
                getPaddingLeft() - paint.measureText(lines[0])) / 2;
        baselineY = getBaseline();
    }

    protected void drawTyping(Canvas canvas) {

        for (int j = 0; j <= lineIndex; j++) {
            if (j < lineIndex) {
                canvas.drawText(lines[j], 0, lines[j].length(), startX,
                        baselineY + lineHeight * j, paint);
            } else {
                canvas.drawText(lines[j], 0, charIndex, startX,
                        baselineY + lineHeight * j, paint);
            }
        }

        // Once the last line is complete, no more frames are scheduled, and later redraws show the
        // full text.
        if (charIndex < lines[lineIndex].length()) {
            ++charIndex;
            postInvalidateDelayed(100);
        } else {
            if (lineIndex < lines.length - 1) {
                charIndex=0;
                lineIndex++;
                postInvalidateDelayed(100);
            }
        }
    }

    /**
     * super.onDraw is not called, so the TextView's normal text rendering never appears; only the
     * typed text is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawTyping(canvas); // 调用打字的方法
    }

    /**
     * View大小发生改变时调用这个方法
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initText(myText != null ? myText : getText().toString());
    }

    /**
     * 动态修改文本框内容时调用，传入的内容以“--”分行
     */
    public void setMyText(String text) {
        myText = text;
        charIndex = 0;
        lineIndex = 0;
        initText(text);
        postInvalidateDelayed(100);
    }
}
