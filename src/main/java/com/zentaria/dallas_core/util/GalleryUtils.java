package com.zentaria.dallas_core.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Gallery helpers of the chat module.
 */
public class GalleryUtils {

    /** Asks the media scanner to add a saved file, so it shows in the gallery. */
    public static void scanFile(String path, Context context) {
        if (path == null || context == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
