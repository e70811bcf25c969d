// Stand-in for LargeImageView (com.shizhefei.view.largeimage), which no registry serves.
// Shows the whole bitmap scaled to fit (no tiled decoding, no zoom gestures).
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends ImageView {
    private float scale = 1f;

    public LargeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void setImage(BitmapDecoderFactory factory) {
        setImageBitmap(factory == null ? null : factory.decode());
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // The value is only stored and nothing is redrawn, while the real view zooms the image to
        // this scale.
        this.scale = scale;
    }
}
