// Stand-in for ZXingLite 1.x (com.king.zxing), which no registry serves in this API (the served 2.x needs CameraX).
// Decoding a picture uses the served ZXing core.
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class CodeUtils {
    /** The text of the code in the picture file, or null when none is found. */
    public static String parseCode(String bitmapPath) {
        return parseCode(BitmapFactory.decodeFile(bitmapPath));
    }

    /** The text of the QR code in the picture file, or null when none is found. */
    public static String parseQRCode(String bitmapPath) {
        return decode(BitmapFactory.decodeFile(bitmapPath), true);
    }

    /** The text of the code in the bitmap, or null when none is found. */
    public static String parseCode(Bitmap bitmap) {
        return decode(bitmap, false);
    }

    private static String decode(Bitmap bitmap, boolean qrOnly) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (qrOnly) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.Collections.singletonList(com.google.zxing.BarcodeFormat.QR_CODE));
        }
        try {
            Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            return r.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
