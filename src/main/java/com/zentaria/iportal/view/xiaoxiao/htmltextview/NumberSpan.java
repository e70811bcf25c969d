/*
 * Indents every line of its span by gapWidth + 40 px and draws the number at the margin's start,
 * on the span's first line only.
 */
package com.zentaria.iportal.view.xiaoxiao.htmltextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/** Leading margin that draws the item number ("3.") of an ordered-list line. */
public class NumberSpan implements LeadingMarginSpan {
    private final int gapWidth;
    private final String number;

    public NumberSpan(int gapWidth, int number) {
        this.gapWidth = gapWidth;
        this.number = number + ".";
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The same width for first and wrapped lines, so continuation lines align; a gap of 10
        // gives 50 px.
        return gapWidth + 40;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout l) {
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            // The text paint is shared and may be set to stroke; FILL gives solid digits, and the
            // old style is restored afterwards.
            p.setStyle(Paint.Style.FILL);
            c.drawText(number, x, baseline, p);
            p.setStyle(style);
        }
    }
}
