/*
 * Receives a picked or captured bitmap together with any decoded scan text.
 */
package com.zentaria.iportal.utils.cardCamera;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onResult(Bitmap bitmap, String scanResult);
}
