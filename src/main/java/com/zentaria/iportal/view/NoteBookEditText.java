/*
 * An EditText drawn as ruled notebook paper: onDraw first draws a line under each text line, then
 * keeps adding evenly spaced lines at the average line pitch until 50 lines are on screen, and
 * only then lets the text draw on top.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zentaria.iportalandroid.R;

public class NoteBookEditText
        extends EditText
{
    private Rect lineBounds;
    private Paint linePaint;
    private final int lineSpacing = 16;

    public NoteBookEditText(Context paramContext)
    {
        this(paramContext, null);
    }

    public NoteBookEditText(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public NoteBookEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext, paramAttributeSet);
    }

    private void init(Context paramContext, AttributeSet paramAttributeSet)
    {
        this.lineBounds = new Rect();
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(paramContext.getResources().getColor(R.color.notebook_underline_color));
        this.linePaint.setAntiAlias(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    protected void onDraw(Canvas paramCanvas)
    {
        int k = getLineCount();
        Rect bounds = this.lineBounds;
        Paint paint = this.linePaint;
        int i = 0;
        int j = 0;
        // underline every text line
        while (j < k)
        {
            // getLineBounds fills bounds with the line's box and returns its baseline; the
            // underline is drawn 16 px below that baseline.
            i = getLineBounds(j, bounds);
            paramCanvas.drawLine(bounds.left, i + 16, bounds.right, i + 16, paint);
            j += 1;
        }
        // continue with empty ruled lines up to 50 in total
        j = i / k;
        // Starts from the last underline drawn (90 + 16 = 106 in that example), so the extra lines
        // fall at 136, 166 and so on.
        i += 16;
        // When the text already has 50 or more lines, no extra lines are drawn.
        while (k < 50)
        {
            i = i + j;
            paramCanvas.drawLine(bounds.left, i, bounds.right, i, paint);
            k += 1;
        }
        // The text is drawn after the lines so that it sits above them.
        super.onDraw(paramCanvas);
    }
}
