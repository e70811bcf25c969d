/*
 * Draws one filled circle centred in the view, with a radius that scales with a clamped progress
 * value; each setCurrentProgress call redraws it.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-down header drawing of the notice list: a circle that grows with the pull progress
 * (0..1) given by setCurrentProgress.
 */
public class FirstSetpView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress;

    public FirstSetpView(Context context) {
        this(context, null);
    }

    public FirstSetpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3F87F5"));
    }

    public void setCurrentProgress(float currentProgress) {
        // Values outside 0..1 are clamped, so a pull past the full distance keeps the circle at
        // full size.
        this.currentProgress = Math.max(0f, Math.min(1f, currentProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100×80 view at progress 0.5 gives radius 80 / 2 × 0.5 = 20; at 0 nothing
        // visible is drawn.
        float r = Math.min(getWidth(), getHeight()) / 2f * currentProgress;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
