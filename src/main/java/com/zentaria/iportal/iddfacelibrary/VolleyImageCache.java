package com.zentaria.iportal.iddfacelibrary;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the Volley ImageLoader in VolleyUtils: the most recently used bitmaps, up to an
 * eighth of the app's memory class.
 */
public class VolleyImageCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> cache;

    public VolleyImageCache(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClassMb = am != null ? am.getMemoryClass() : 32;
        int maxBytes = memoryClassMb * 1024 * 1024 / 8;
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    /** Drops every cached bitmap. */
    public void clear() {
        cache.evictAll();
    }
}
