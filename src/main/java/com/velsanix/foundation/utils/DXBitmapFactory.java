package com.velsanix.foundation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the SDK's images from the assets folder EvvaVio.bundle/images and keeps each decoded image: as it is,
 * scaled to the screen density (the files are drawn for density 2, "@2x"), or scaled to a given size.
 * setContext must run first (EvvaVio does it); without a context nothing can be loaded and null is returned.
 */
public final class DXBitmapFactory {
    private static final String TAG = "DXBitmapFactory";
    private static final String IMAGE_DIR = "EvvaVio.bundle/images/";
    private static final DXBitmapFactory INSTANCE = new DXBitmapFactory();

    private final Map<String, Bitmap> cache = new HashMap<>();
    private Context context;

    private DXBitmapFactory() {
    }

    public static DXBitmapFactory getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The image scaled from density 2 to the screen's density. */
    public synchronized Bitmap loadBitmap(String fileName) {
        Bitmap raw = loadBitmapNoScale(fileName);
        if (raw == null || context == null) {
            return raw;
        }
        float scale = context.getResources().getDisplayMetrics().density / 2f;
        return scaled(fileName + "@density", raw, Math.max(1, Math.round(raw.getWidth() * scale)),
                Math.max(1, Math.round(raw.getHeight() * scale)));
    }

    /** The image scaled to the given size in dip. */
    public synchronized Bitmap loadBitmap(String fileName, int width, int height) {
        Bitmap raw = loadBitmapNoScale(fileName);
        if (raw == null || context == null) {
            return raw;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return scaled(fileName + "@" + width + "x" + height, raw, Math.max(1, Math.round(width * density)),
                Math.max(1, Math.round(height * density)));
    }

    public synchronized Bitmap loadBitmapNoScale(String fileName) {
        Bitmap b = cache.get(fileName);
        if (b != null || context == null) {
            return b;
        }
        try {
            InputStream in = context.getAssets().open(IMAGE_DIR + fileName);
            try {
                b = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "no image " + fileName);
            return null;
        }
        if (b != null) {
            cache.put(fileName, b);
        }
        return b;
    }

    private Bitmap scaled(String key, Bitmap raw, int w, int h) {
        Bitmap b = cache.get(key);
        if (b == null) {
            b = Bitmap.createScaledBitmap(raw, w, h, true);
            cache.put(key, b);
        }
        return b;
    }
}
