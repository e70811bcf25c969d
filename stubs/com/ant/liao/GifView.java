// Stand-in for the GifView jar (com.ant.liao), which no registry serves. Shows the GIF's first frame.
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {
    public enum GifImageType {
        WAIT_FINISH(0), SYNC_DECODER(1), COVER(2);

        final int nativeInt;

        GifImageType(int i) {
            nativeInt = i;
        }
    }

    private GifImageType imageType = GifImageType.SYNC_DECODER;
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored but never read: this stub always shows one still frame.
     */
    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    public void setGifImage(int resId) {
        setGifImage(getResources().openRawResource(resId));
    }

    public void setGifImage(byte[] gif) {
        setImageBitmap(gif == null ? null : BitmapFactory.decodeByteArray(gif, 0, gif.length));
    }

    public void setGifImage(InputStream is) {
        Bitmap first = is == null ? null : BitmapFactory.decodeStream(is);
        setImageBitmap(first);
    }

    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    public void setShowDimension(int width, int height, int maxWidth, int maxHeight) {
        setShowDimension(Math.min(width, maxWidth), Math.min(height, maxHeight));
    }

    /**
     * Empty in this stub, while the library switches here between still cover and running
     * animation.
     */
    public void showCover() {
    }

    public void showAnimation() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
