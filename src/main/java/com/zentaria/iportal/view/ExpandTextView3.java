/*
 * Draws text line by line, folding it to three lines with a trailing "..." unless it is expanded,
 * and tints highlight matches unless plain mode is on. onMeasure chooses the text to show and
 * reports truncated, expanded or fits through the callback. It then sets the height from the
 * layout of the full text. onDraw paints each line of the current layout by hand instead of
 * calling the superclass drawing. setup and the three-argument setText must run before the first
 * measure, because that pass reads fullText, listener and, for tinted text, context.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class ExpandTextView3 extends TextView {
    final int maxLines = 3;
    final String ellipsis = "...";
    Context context;
    boolean expanded;
    String fullText;
    String highlightText;
    boolean showPlain = false;
    ExpandTextView3.ExpandCallback listener;
    /**
     * Baseline of the line being drawn. onDraw resets it and shares it with drawJustifiedLine,
     * which draws at this height.
     */
    private int lineY;
    private int measuredWidth;

    /**
     * Draws the line one character at a time, each at its own measured width, after first drawing
     * any leading two-space or two-ideographic-space indent as a single run. extraSpace stays 0,
     * so each character starts exactly where the previous one ended.
     */
    private void drawJustifiedLine(Canvas canvas, int start, String line, float lineWidth) {
        float startX = 0;
        if (hasIndent(start, line)) {
            String indentStr = line.substring(0, 2);
            canvas.drawText(indentStr, startX, lineY, getPaint());
            startX += StaticLayout.getDesiredWidth(indentStr, getPaint());
            // hasIndent requires more than three characters, so substring(2) stays in range.
            line = line.substring(2);
        }

        int i = 0;
        if (line.length() > 2 && line.charAt(0) == '　'&& line.charAt(1) == '　') {
            String indentStr = line.substring(0,2);
            float widths = StaticLayout.getDesiredWidth(indentStr, getPaint());
            canvas.drawText(indentStr, startX, lineY, getPaint());
            startX += widths;
            i+=2;
        }
        float extraSpace = 0;
        for(; i < line.length(); i++) {
            String ch = String.valueOf(line.charAt(i));
            float widths = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, startX, lineY, getPaint());
            startX += widths + extraSpace;
        }
    }

    private boolean hasIndent(int start, String line) {
        // Counts as an indent only when the line is longer than three characters and begins with
        // two ASCII spaces.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean endsWithoutNewline(String line) {
        // Null, empty, or ending in a newline all return false.
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }
    public ExpandTextView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public void setup(Context context, boolean showPlain, String highlightText){
        this.context = context;
        this.showPlain = showPlain;
        this.highlightText = highlightText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreDraw();
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();

        // Draws from the plain string of the text, so layout offsets index straight into it.
        String text = getText().toString();
        int paddingTop = 0;
        lineY = paddingTop;
        // The first baseline sits one text size below the top. Top padding is not added.
        lineY += getTextSize();

        Layout mLayout = getLayout();
        if (mLayout == null) {
            return;
        }
        // We use the height of the text as it would be measured in this text view
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int originTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Line step is the font height scaled by the layout's spacing. For example, ascent -30 and
        // descent 8 give 38, and with multiplier 1 and add 0 the step stays 38.
        int textHeight = (int) (originTextHeight * mLayout.getSpacingMultiplier() + mLayout.getSpacingAdd());

        for (int i = 0; i < mLayout.getLineCount(); i++) {
            int lineStart = mLayout.getLineStart(i);
            int lineEnd = mLayout.getLineEnd(i);
            float lineWidth = StaticLayout.getDesiredWidth(text,
                    lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);

            // A line that ends in a newline, and the last line, are drawn as one run. Other lines
            // go through the per-character path.
            if (i < mLayout.getLineCount() - 1) {
                if (!endsWithoutNewline(line)) {
                    canvas.drawText(line, 0, lineY, textPaint);
                } else {
                    drawJustifiedLine(canvas, lineStart, line, lineWidth);
                }
            } else {
                canvas.drawText(line, 0, lineY, textPaint);
            }
            lineY += textHeight;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        StaticLayout layout = new StaticLayout(fullText, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1f, 0, true);
        int lines = layout.getLineCount();
        if(lines > maxLines) { // 最大行数为3
            // The cut is made on the third line, index 2, which matches maxLines of 3.
            if(!expanded) { // 未展开时截断文本
                float ellipsisWidth = getPaint().measureText(ellipsis); // 省略号的宽度
                String text;
                int lastLineStart = layout.getLineStart(2); // 最后一行的起始位置
                int lastLineEnd = layout.getLineEnd(2); // 最后一行的结束位置
                String lastLine = fullText.substring(lastLineStart, lastLineEnd); // 获取最后一行的完整文本

                int endIndex = 0; // 截断点初始化
                // 从最后一行的末尾开始向前检查，直到找到合适的截断点
                for (int i = lastLine.length() - 1; i >= 0; i--) {
                    String tempLine = lastLine.substring(i, lastLine.length());
                    float tempWidth = getPaint().measureText(tempLine);
                    if (tempWidth >= ellipsisWidth) {
                        endIndex = i;
                        break;
                    }
                }

                String truncatedLastLine = lastLine.substring(0, endIndex); // 截断最后一行文本
                text = truncatedLastLine +  ellipsis;
                // Keeps the first two lines of the full text unchanged and appends the shortened
                // third line.
                String truncatedText = fullText.substring(0, lastLineStart) + text;
                if(showPlain)
                     setText(truncatedText);
                else
                     setSpecifiedTextsColor(truncatedText,highlightText,context.getResources().getColor(R.color.theme));
                listener.onTruncated();
                // Caps the height loop below at three lines, so the folded view is three lines
                // tall.
                lines = 3;
            }
            else{
                if(showPlain)
                    setText(fullText);
                else
                    setSpecifiedTextsColor(fullText,highlightText,context.getResources().getColor(R.color.theme));
                listener.onExpanded();
            }
        } else {
            if(showPlain)
                setText(fullText);
            else
                setSpecifiedTextsColor(fullText,highlightText,context.getResources().getColor(R.color.theme));
            listener.onFits();
        }
        // Height is the sum of the line bounds of the full-text layout plus vertical padding, and
        // it replaces the height chosen by the superclass.
        int height = 0;
        for(int i = 0; i < lines; i++) { // 遍历每一行，获取其高度
            Rect lineBounds = new Rect();
            layout.getLineBounds(i, lineBounds);
            height += lineBounds.height();
        }
        height += (getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getMeasuredWidth(), height); // 使用StaticLayout实际计算的高度作为TextView的测量高度
    }


    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }
    /**
     * Tints each non-overlapping match of subString by resuming the search after the previous
     * match. For "aaa" and "aa", only offset 0 is tinted. An empty subString produces no spans.
     */
    public void setSpecifiedTextsColor(String sourceString, String subString, int color) {
        List<Integer> pos = new ArrayList<>();
        int length = subString.length(); //获取长度
        String tempString = sourceString;//定义变量，截取一部分字符串，然后在此字符串中搜索，然后再截取再搜索。
        int distance = 0;   //因为是截取的。所以每次都是从0开始。为了获取真实位置，需要返回上次的位置。累计距离
        int startPosition;      //开始距离
        while (true) {
            startPosition = tempString.indexOf(subString); //相对开始位置。
            if (startPosition == -1 || length == 0) {  //没有找到了（或子串为空），则跳出循环
                break;
            }
            startPosition += distance;      //获取子串的开始位置。
            pos.add(startPosition);     //添加到队列
            distance = startPosition + length;      //累加距离
            tempString = sourceString.substring(distance);  //剩余文本。
        }

        SpannableStringBuilder style = new SpannableStringBuilder(sourceString);       //利用SpannableStringBuilder改变字符串颜色
        for (Integer integer : pos) {       //遍历搜索到的子串。
            style.setSpan(new ForegroundColorSpan(color), integer, integer + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);      //设置字体颜色
        }
        setText(style);  //填充好的Textview
    }
    /**
     * Stores what onMeasure needs, then shows the whole text at once. The next measure pass may
     * replace it with the truncated form.
     */
    public void setText(String expandableText, boolean expanded, ExpandTextView3.ExpandCallback listener) {
        this.fullText = expandableText;
        this.expanded = expanded;
        this.listener = listener;
        if(showPlain)
            setText(expandableText);
        else
            setSpecifiedTextsColor(expandableText,highlightText,context.getResources().getColor(R.color.theme));
    }


    public interface ExpandCallback {
        void onTruncated();
        void onFits();
        void onExpanded();
    }
}
