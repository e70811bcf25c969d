package demo.com.fsklibrary;

import android.graphics.Bitmap;

/** Picture helpers of the H5 bridge. */
public class FileUtils {
    /** The bitmap's pixel count (width x height); callers multiply by 4 for ARGB bytes. */
    public static long getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : (long) bitmap.getWidth() * bitmap.getHeight();
    }
}
