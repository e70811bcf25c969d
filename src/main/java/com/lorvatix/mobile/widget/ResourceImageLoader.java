/*
 * Loads images from classpath resources by name, decodes them to Bitmaps and applies them to
 * views, either as a background or as a scaled-down image. Both public entry points first check a
 * static name-keyed cache; on a miss they decode the resource through readBitmap and store the
 * result with cacheBitmap. If reading or decoding fails, the error is logged and the view is left
 * unchanged. The cache is a WeakHashMap, so the garbage collector may drop entries once nothing
 * else strongly references their key.
 */
package com.lorvatix.mobile.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lorvatix.mobile.log.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

/**
 * 加载图片的类
 */
public class ResourceImageLoader {
    
    private static WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();

    /**
     * 加载背景
     * @param resourceName 资源名称
     * @param targetView 要加载到的view
     */
    public static void loadBackground(String resourceName, View targetView) {
        // A cache miss returns null, which triggers a fresh read from the resource stream.
        Bitmap bitmap = getCachedBitmap(resourceName);
        if (bitmap == null) {
            try {
                bitmap = readBitmap(resourceName);
                cacheBitmap(resourceName, bitmap);
            } catch (IOException e) {
                // On a missing or undecodable resource the view keeps its previous background.
                MLog.traceError("IOException: " + e.getLocalizedMessage());
                return;
            }
        }

        // The cached Bitmap is wrapped in a new BitmapDrawable each call, so views loaded from the
        // same name share one Bitmap.
        @SuppressWarnings("deprecation")
        Drawable drawable = new BitmapDrawable(bitmap);
        targetView.setBackgroundDrawable(drawable);
    }

    /**
     * 读取bitmap
     * @param resourceName 资源名称
     * @return Bitmap
     * @throws IOException
     */
    private static Bitmap readBitmap(String resourceName) throws IOException {
        InputStream is;
        is = ResourceImageLoader.class.getResourceAsStream(resourceName);
        if (is == null) {
            throw new IOException("Resource not found: " + resourceName);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        // decodeStream returns null for data it cannot decode. Turning that into IOException means
        // the cache is never given a null Bitmap by this path.
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + resourceName);
        }
        return bitmap;
    }

    /**
     * 从缓存获取
     * @param resourceName 资源名称
     * @return Bitmap
     */
    private static Bitmap getCachedBitmap(String resourceName) {
        return bitmapCache.get(resourceName);
    }

    /**
     * 加载图片
     * @param resourceName 资源名称
     * @param targetView target
     * @param imageContainerWidth 图片容器width
     * @param imageContainerHeight 图片容器height
     */
    public static void loadScaled(String resourceName, ImageView targetView,
            int imageContainerWidth, int imageContainerHeight) {
        Bitmap bitmap = getCachedBitmap(resourceName);
        if (bitmap == null) {
            try {
                bitmap = readBitmap(resourceName);
                cacheBitmap(resourceName, bitmap);
            } catch (IOException e) {
                MLog.traceError("IOException: " + e.getLocalizedMessage());
                return;
            }
        }

        // CENTER_INSIDE centres the already-shrunk bitmap without enlarging it.
        targetView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();
        float scaleWidth = imageContainerWidth / imageWidth;
        float scaleHeight = imageContainerHeight / imageHeight;
        // Takes the tighter of the two fit factors and shrinks it to 60%. Example: a 200x100 image
        // in a 300x300 container gives factors 1.5 and 3, so scale 0.9 and a 180x90 result.
        float scale = (scaleWidth > scaleHeight ? scaleHeight : scaleWidth) * 0.6f;
        // Both scaled sides must be at least 1 pixel after truncation, since createScaledBitmap
        // rejects zero sizes. The scaled copy is not cached; the cache keeps the original.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (imageWidth * scale),
                (int) (imageHeight * scale), true);
        targetView.setImageBitmap(bitmap);
    }

    /**
     * 缩放
     * @param targetView target view
     * @param image image
     * @param containerWidth container width
     * @param containerHeight container height
     * @param screenDensity not used
     */
    private static void scaleBitmapInto(ImageView targetView, Bitmap image,
            float containerWidth, float containerHeight, float screenDensity) {
        float imageWidth = image.getWidth();
        float imageHeight = image.getHeight();

        float scaleWidth = containerWidth / imageWidth;
        // 容器高度/图片高度 放大缩小为容器高度
        float scaleHeight = containerHeight / imageHeight;

        float scale = (scaleWidth > scaleHeight ? scaleHeight : scaleWidth) * 0.6f;
        // 最终图片的实际大小= scale倍截取的源图片大小
        image = Bitmap.createScaledBitmap(image, (int) (imageWidth * scale),
                (int) (imageHeight * scale), true);
        targetView.setImageBitmap(image);
    }

    /**
     * 插入bitmap
     * @param resourceName resourceName
     * @param bitmap bitmap
     */
    private static void cacheBitmap(String resourceName, Bitmap bitmap) {
        // The first Bitmap stored under a name is kept, and later puts for that name are ignored
        // while the entry exists.
        if (getCachedBitmap(resourceName) == null) {
            bitmapCache.put(resourceName, bitmap);
        }
    }
}
