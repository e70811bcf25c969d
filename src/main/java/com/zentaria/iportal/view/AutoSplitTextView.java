/*
 * Rewraps a TextView's text by inserting hard line breaks wherever a line would exceed the view's
 * inner width, breaking at any character rather than between words. onMeasure runs splitText once
 * the view has exact specs and a size from an earlier layout, writes the result back with setText,
 * and then measures normally; setAutoSplitEnabled can turn this off.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSplitTextView extends AppCompatTextView {

    /**
     * 是否开启自动断句
     */
    private boolean autoSplitEnabled = true;

    /**
     * @param context the Context
     */
    public AutoSplitTextView(Context context) {
        super(context);
    }

    /**
     * @param context the Context
     * @param attrs   the AttributeSet
     */
    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param txtView the TextView
     * @return the TextView text after autosplit with \n characters.
     */
    private String splitText(TextView txtView) {
        String text = txtView.getText().toString();
        Paint txtPaint = txtView.getPaint();
        // Inner width: the view width minus left and right padding.
        float width = txtView.getWidth() - txtView.getPaddingLeft() - txtView.getPaddingRight();
        // Carriage returns are dropped and existing newlines kept as break points; split discards
        // trailing empty strings, so trailing newlines yield no segments.
        String txts[] = text.replaceAll("\r", "").split("\n");
        StringBuilder newText = new StringBuilder();
        for (String txt : txts) {
            if (txtPaint.measureText(txt) <= width) {
                //如果没有超长要加的字符串小于设定宽度则把该字符加上 换行符
                newText.append(txt);
            } else {
                //如果超长则一个一个字加，到长度够了 换行符
                float l = 0;
                // Overlong segments are measured one character at a time against the running line
                // width l.
                for (int i = 0; i != txt.length(); i++) {
                    char chartAt = txt.charAt(i);
                    float chatLength = txtPaint.measureText(String.valueOf(chartAt));
                    l += chatLength;
                    // The l == chatLength case lets a character wider than the whole line stand
                    // alone on its line; without it the i-- retry would never advance.
                    if (l <= width || l == chatLength) {
                        newText.append(chartAt);
                    } else {
                        newText.append("\n");
                        // Steps back so the overflowing character is retried first on the new
                        // line; e.g. width 100 and 30 px per character gives 30, 60, 90, then 120
                        // breaks the line and that character restarts it at 30.
                        i--;
                        l = 0;
                    }
                }
            }
            // Every segment ends with a newline here; the check below removes the last one unless
            // the source text itself ended with one.
            newText.append("\n");
        }
        //删除坐在末尾的回车键
        if (!text.endsWith("\n")) {
            // For empty text the single empty segment leaves just "\n", which this removes, giving
            // an empty result that onMeasure ignores.
            newText.deleteCharAt(newText.length() - 1);
        }
        return newText.toString();
    }

    /* (non-Javadoc)
     * @see android.widget.TextView#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // splitText reads getWidth(), so both specs must be EXACTLY and the view must already be
        // sized; the first measure pass therefore never splits.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && getWidth() > 0 && getHeight() > 0) {
            if (autoSplitEnabled) {
                String newText = splitText(this);
                if (!TextUtils.isEmpty(newText)) {
                    // Empty results are skipped so an empty text is not reset.
                    setText(newText);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param autoSplitEnabled whether set auto split txt or not
     */
    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        this.autoSplitEnabled = autoSplitEnabled;
    }
}
