// Stand-in for LargeImageView (com.shizhefei.view.largeimage), which no registry serves.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {
    Bitmap decode();
}
