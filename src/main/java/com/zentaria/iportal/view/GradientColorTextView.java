/*
 * Draws the view's text itself, centred in the view and filled with a horizontal two-colour
 * gradient from theme colours that stretches across the view's measured width.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

@SuppressLint({"AppCompatCustomView"})
public class GradientColorTextView extends TextView {
    private Context context;
    private LinearGradient gradient;
    private int measuredWidth = 0;
    private Paint paint;
    private Rect textBounds;

    public GradientColorTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.textBounds = null;
        this.textBounds = new Rect();
        this.context = context;
    }

    private int parseHexColor(String str) {
        return Integer.parseInt(str.substring(2), 16) | (-16777216);
    }

    @Override // android.widget.TextView, android.view.View
    protected void onDraw(Canvas canvas) {
        // The gradient and the centring are rebuilt on every draw from the current width and text,
        // so size or text changes take effect on the next draw.
        this.measuredWidth = getMeasuredWidth();
        this.paint = getPaint();
        String charSequence = getText().toString();
        this.paint.getTextBounds(charSequence, 0, charSequence.length(), this.textBounds);
        Context context = this.context;
        this.gradient = new LinearGradient(0.0f, 0.0f, this.measuredWidth, 0.0f, new int[]{context.getResources().getColor(R.color.theme_light2), context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme)}, (float[]) null, Shader.TileMode.REPEAT);
        this.paint.setShader(this.gradient);
        // The superclass onDraw is not called, so this is the only text drawn. x and y come from
        // integer halves: a 200×100 view with 80×30 text bounds puts the text at x 60 and its
        // baseline at y 65.
        canvas.drawText(charSequence, (getMeasuredWidth() / 2) - (this.textBounds.width() / 2), (getMeasuredHeight() / 2) + (this.textBounds.height() / 2), this.paint);
    }
}
