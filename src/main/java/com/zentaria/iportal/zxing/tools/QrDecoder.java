package com.zentaria.iportal.zxing.tools;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;

/**
 * Reads codes in pictures (ZXing core, through ZXingLite's CodeUtils) and tidies a decoded text
 * for the scan screens.
 */
public final class QrDecoder {

    public interface DecodeCallback {
        /** The code found, or null when the picture holds none. */
        void onDecoded(Result result);
    }

    /**
     * Decodes the bitmap on a worker thread and calls back there (the callers prepare a Looper on
     * that thread to start the result page); the result's format is not known.
     */
    public static void decodeImage(final Bitmap bitmap, final DecodeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = CodeUtils.parseCode(bitmap);
                callback.onDecoded(text == null ? null : new Result(text, null, null, null));
            }
        }).start();
    }

    /** The decoded text without surrounding blanks or line breaks; "" for none. */
    public static String normalizeResult(String text) {
        return text == null ? "" : text.trim();
    }
}
