/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-width background in one colour
 * and, over it, a fill whose length is progress times a pixels-per-unit ratio, shaded with a
 * gradient. Colours come from XML attributes at construction. The width and ratio are fixed in
 * onMeasure, and onDraw only reads them. Changing maxProgress after measuring leaves the ratio
 * unchanged until the next measure pass.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportalandroid.R;

public class GradientProgressBar extends View {
    private static final int DEFAULT_BACK_COLOR = -7829368;
    private static final int DEFAULT_END_COLOR = -16711936;
    private static final int DEFAULT_START_COLOR = -16711681;
    /**
     * Gradient stops for the fill. They start as the start and end colours from the attributes,
     * and setColors can replace the whole array.
     */
    private int[] colors;
    private int height;
    private Paint paint;
    private int progress;
    private int screenWidth;
    private int width;
    private int backColor;
    private int startColor;
    private int endColor;
    private int maxProgress;
    private float ratio;

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Runs after the constructor has read startColor and endColor, so the colour array holds the
     * attribute values. It also resets progress to 0 and the maximum to 100, and caches the screen
     * width for the width fallback in onMeasure.
     */
    private void init() {
        this.colors = new int[]{this.startColor, this.endColor};
        Paint paint = new Paint(1);
        this.paint = paint;
        this.progress = 0;
        this.maxProgress = 100;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
    }

    public int[] getColors() {
        return this.colors;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getmBackColor() {
        return this.backColor;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL);
        // Both shapes share one paint, so the gradient left from the previous fill must be removed
        // before the background is painted.
        this.paint.setShader(null);
        this.paint.setColor(this.backColor);
        float dpToPx = ResourceUtils.dpToPx(getContext(), 15);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, this.width, this.height), dpToPx, dpToPx, this.paint);
        // The gradient ends where the fill ends, so the whole colour range shows at any progress.
        // With ratio 3 and progress 40, both the gradient and the fill reach x 120.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, this.progress * this.ratio, 0.0f, this.colors, (float[]) null, Shader.TileMode.CLAMP);
        this.paint.setShader(linearGradient);
        canvas.drawRoundRect(new RectF(1.0f, 1.0f, this.progress * this.ratio, this.height), dpToPx, dpToPx, this.paint);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = getMeasuredHeight();
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width, take 65% of the screen width
        if (mode == Integer.MIN_VALUE || mode == 0) {
            size = (int) (this.screenWidth * 0.65f);
        }
        this.width = size;
        // The ratio uses the final width, after the fallback above, and maxProgress as it is
        // during this pass. For example, width 300 with max 100 gives 3 px per unit.
        this.ratio = this.width * 1.0f / this.maxProgress;
        setMeasuredDimension(size, heightMeasureSpec);
    }

    public void setColors(int[] iArr) {
        this.colors = iArr;
    }

    public void setMaxProgress(int i) {
        this.maxProgress = i;
    }

    public void setProgress(int i) {
        // Clamps at maxProgress. Negative values pass through, and no redraw
        // is requested.
        if (i >= this.maxProgress) {
            i = this.maxProgress;
        }
        this.progress = i;
    }

    public void setmBackColor(int i) {
        this.backColor = i;
    }

    public GradientProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GradientProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Attribute indices are positions within the styleable: 0 is the background colour, 1 the
        // end colour and 2 the start colour, each falling back to a built-in default.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GradientProgressBar);
        this.backColor = obtainStyledAttributes.getColor(0, -7829368);
        this.startColor = obtainStyledAttributes.getColor(2, DEFAULT_START_COLOR);
        this.endColor = obtainStyledAttributes.getColor(1, -16711936);
        obtainStyledAttributes.recycle();
        init();
    }
}
