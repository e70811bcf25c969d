// Stand-in for felipecsl's GifImageView (com.felipecsl.gifimageview.library), which no registry serves.
// Shows the GIF's first frame; startAnimation/stopAnimation only keep the running state.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private byte[] bytes;
    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        Bitmap frame = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        setImageBitmap(frame);
    }

    public void startAnimation() {
        animating = bytes != null;
    }

    public void stopAnimation() {
        animating = false;
    }

    public void clear() {
        animating = false;
        bytes = null;
        setImageBitmap(null);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Gives 1 for any non-null bytes, even bytes that are not a GIF, where the library counts the
     * decoded frames.
     */
    public int getFrameCount() {
        return bytes == null ? 0 : 1;
    }
}
