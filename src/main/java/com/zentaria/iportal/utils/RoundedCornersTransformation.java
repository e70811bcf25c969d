/*
 * A Glide BitmapTransformation that redraws a bitmap inside a rounded rectangle with its own
 * radius for each corner, leaving the cut-off corners transparent. The output keeps the source
 * size rather than outWidth and outHeight. equals and hashCode compare the radii array, so
 * instances with equal radii count as the same transformation.
 */
package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * 圆角转换
 */

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Four radii in the order top-left, top-right, bottom-right, bottom-left. Each is used for
     * both x and y of its corner, e.g. {20, 20, 0, 0} rounds only the top corners by 20 px. An
     * array with fewer than four elements throws.
     */
    private float[] cornerRadii;

    public RoundedCornersTransformation(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform,
                               int outWidth,
                               int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // Reuses a pooled bitmap of the same size and config when one is available, and falls back
        // to a newly created bitmap otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader paints source pixels at the same coordinates, so filling the path copies the
        // image clipped to the rounded shape.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(
                new RectF(0f, 0f, width, height),
                new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1], cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            return Arrays.equals(cornerRadii, other.cornerRadii);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(cornerRadii);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
