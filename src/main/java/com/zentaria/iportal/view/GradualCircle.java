/*
 * Draws an anti-aliased circle filled with a diagonal two-colour gradient, using theme colours by
 * default or colours set later from hex strings.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zentaria.dallas_mo.R;

public class GradualCircle extends View {
    /**
     * Field initialisers run after the View constructor, so resources are available here.
     */
    private int endColor = getResources().getColor(com.zentaria.iportalandroid.R.color.theme_red_new);
    private int startColor = getResources().getColor(R.color.theme);

    public GradualCircle(Context context) {
        super(context);
    }

    private int parseColor(String hex) {
        return Color.parseColor("#" + hex);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new LinearGradient(0.0f, 0.0f, width, height, this.startColor, this.endColor, Shader.TileMode.REPEAT));
        // The radius and centre both come from the width alone, so the circle fits only when the
        // height is at least the width.
        float radius = (float) (width / 2.0d);
        canvas.drawCircle(radius, radius, radius, paint);
    }

    /**
     * Expects hex digits without a leading '#', so "FF0000" becomes "#FF0000". postInvalidate lets
     * this be called from any thread.
     */
    public void setColor(String startHex, String endHex) {
        this.startColor = parseColor(startHex);
        this.endColor = parseColor(endHex);
        postInvalidate();
    }

    public GradualCircle(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
