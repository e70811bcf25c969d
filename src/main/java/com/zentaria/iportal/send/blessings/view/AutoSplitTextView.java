/*
 * An EditText that draws ruled horizontal lines behind its text like notebook paper, and rewraps
 * its text by inserting hard line breaks wherever a line would overflow the content width.
 * onMeasure triggers the rewrap through splitTextByWidth and setText. onDraw paints the background
 * colour, then the lines spaced one line height apart, then the text. Line and text colours can be
 * set from hex strings with or without a leading '#'.
 */
package com.zentaria.iportal.send.blessings.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.zentaria.dallas_mo.R;

import skin.support.content.res.SkinCompatResources;

@SuppressLint("AppCompatCustomView")
public class AutoSplitTextView extends EditText {
    private Paint linePaint;

    private boolean autoSplitEnabled = true;

    private int counter = 0;

    /**
     * 通过宽度拆分文本
     */
    private String splitTextByWidth(EditText view) {

        // 要拆分的文本
        String text = view.getText().toString();

        // 画笔
        Paint paint = view.getPaint();

        // 可绘制区域宽度
        float drawableWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();

        // Runs of five tabs are swapped for this placeholder and swapped back at the end, so any
        // occurrence of the placeholder in the real text would come back as tabs.
        String tabReplace = "占位";  // 这里占位符根据实际情况选择，所有文本中没有的字符就可以了
        text = text.replace("\t\t\t\t\t", tabReplace);

        // Carriage returns are dropped and each existing line is wrapped on its own, so line
        // breaks already in the text are kept.
        String[] oldtextList = text.replaceAll("\r", "").split("\n");

        StringBuilder newText = new StringBuilder();
        for (String subText : oldtextList) {
            if (paint.measureText(subText) <= drawableWidth) {
                newText.append(subText);
            } else {
                // Width accumulates one character at a time. For example, with a 100px area and
                // 30px characters, three fit (90px) and the fourth makes 120px. A newline is then
                // added, the total resets, and i-- measures that fourth character again on the new
                // line.
                float textLength = 0;
                for (int i = 0; i < subText.length(); i++) {
                    textLength += paint.measureText(String.valueOf(subText.charAt(i)));
                    if (textLength <= drawableWidth) {
                        newText.append(subText.charAt(i));
                    } else {
                        newText.append("\n");
                        textLength = 0;
                        i--;
                    }
                }
            }
            // A newline is added after every source line, including the last.
            newText.append("\n");
        }

        // 原文本不以换行符结尾时，去掉末尾多加的换行符
        if (!text.endsWith("\n")) {
            newText.deleteCharAt(newText.length() - 1);
        }

        String newtext = newText.toString();
        // Turns the placeholders back into five-tab runs.
        newtext = newtext.replace(tabReplace, "\t\t\t\t\t");

        return newtext;
    }

    public AutoSplitTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // Paint for the ruled lines, starting from the skin's black colour until setLineColor
        // replaces it.
        linePaint = new Paint();
        linePaint.setColor(SkinCompatResources.getInstance().getColor(R.color.black));

        setTypeface(ResourcesCompat.getFont(context, com.zentaria.iportalandroid.R.font.abc));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(SkinCompatResources.getInstance().getColor(com.zentaria.iportalandroid.R.color.transparent1));

        // At least one more line is drawn than fits in the view's height, so the ruling fills a
        // short or empty field. For example, a height of 500 with a line height of 40 gives
        // needCount 12, so 13 lines are drawn unless the text has more than 12 lines, in which
        // case one line per text line is drawn.
        int lineDrawCount = getLineCount();
        int needCount = getHeight() / getLineHeight();
        lineDrawCount = lineDrawCount > needCount ? lineDrawCount : (needCount + 1);

        // 第一条线画在首行底部
        int lineDrawY = (int) (getLineHeight() - getLineSpacingExtra() + 5);

        linePaint.setStrokeWidth(2);
        int i = 0;
        while (i < lineDrawCount) {
            float y = lineDrawY;
            // Each line spans from x 0 to getRight(), one line height below the previous one.
            canvas.drawLine(0, y, getRight(), y, linePaint);
            canvas.save();
            lineDrawY += getLineHeight();
            i++;
        }

        setPadding(10, 0, 0, 0);

        // The text is drawn after the lines so it sits on top of them.
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rewrapping runs only under exact measure specs, once the view already has a nonzero size
        // from an earlier layout, and while auto-split is enabled.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY && getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
            String newText = splitTextByWidth(this);
            // An empty result leaves the current text unchanged.
            if (!TextUtils.isEmpty(newText)) {
                setText(newText);
                invalidate();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置是否开启自动分隔
     *
     * @param enable 是否自动分隔
     */
    public void setAutoSplitEnabled(boolean enable) {
        this.autoSplitEnabled = enable;
    }

    /**
     * A colour string that cannot be parsed is printed and the previous colour is kept, but the
     * view is still invalidated.
     */
    public void setLineColor(String s) {
        try {
            if (s.startsWith("#")) {
                linePaint.setColor(Color.parseColor(s));
            } else {
                linePaint.setColor(Color.parseColor("#" + s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public void setTextColor(String s) {
        try {
            if (s.startsWith("#")) {
                // Delegates to the inherited setTextColor(int) overload.
                this.setTextColor(Color.parseColor(s));
            } else {
                this.setTextColor(Color.parseColor("#" + s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }
}
