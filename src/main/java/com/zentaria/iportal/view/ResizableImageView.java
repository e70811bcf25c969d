/*
 * Measures an image view from its drawable's aspect ratio, keeping the offered width.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** ImageView as wide as its parent allows and as tall as the picture's aspect ratio needs. */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored: a 1080 px width with an 800x600 picture gives ceil(1080
            // * 600 / 800) = 810 px.
            int height = (int) Math.ceil(width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // With no drawable, or one without an intrinsic width such as a plain colour, normal
            // measuring is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
