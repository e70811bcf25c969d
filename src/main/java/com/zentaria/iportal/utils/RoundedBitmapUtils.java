/*
 * Rounds the corners of a bitmap, each with its own radius, using Glide's BitmapPool for both the
 * output and any temporary copy. roundCorners first brings the input to a safe config: RGBA_F16 is
 * kept on API 26+, and everything else becomes ARGB_8888. It then fills a rounded path on a
 * cleared pooled bitmap with a shader of the source, which leaves the corners transparent. Drawing
 * runs under BITMAP_LOCK, a real lock on the listed device models and a lock that does nothing
 * elsewhere.
 */
package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A class for re-using image {@link Bitmap}s using {@link Canvas} transformations.
 */
public final class RoundedBitmapUtils {
    /**
     * Build.MODEL values on which drawing is serialised across threads.
     */
    private static final Set<String> LOCK_REQUIRED_MODELS = new HashSet<>(Arrays.asList(
            "XT1085",
            "XT1092",
            "XT1093",
            "XT1094",
            "XT1095",
            "XT1096",
            "XT1097",
            "XT1098",
            "XT1031",
            "XT1028",
            "XT937C",
            "XT1032",
            "XT1008",
            "XT1033",
            "XT1035",
            "XT1034",
            "XT939G",
            "XT1039",
            "XT1040",
            "XT1042",
            "XT1045",
            "XT1063",
            "XT1064",
            "XT1068",
            "XT1069",
            "XT1072",
            "XT1077",
            "XT1078",
            "XT1079"));

    /**
     * Chosen once, at class load, from Build.MODEL; every thread that draws through roundCorners
     * shares it.
     */
    private static final Lock BITMAP_LOCK =
            LOCK_REQUIRED_MODELS.contains(Build.MODEL) ? new ReentrantLock() : new NoOpLock();

    private RoundedBitmapUtils() {
        // Prevents this class from being instantiated
    }

    private static void recycleCanvas(Canvas canvas) {
        // Detaches the result bitmap so the canvas holds no reference to it.
        canvas.setBitmap(null);
    }

    /**
     * Returns the input unchanged when its config is already safe. Otherwise the content is drawn
     * at the origin onto the bitmap pool.get returns for the same size and safe config, and callers
     * tell the cases apart by comparing with the input.
     */
    private static Bitmap convertBitmapConfig(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                              @NonNull Bitmap bitmap) {
        Bitmap.Config currentConfig = getSafeConfig(bitmap);
        if (currentConfig.equals(bitmap.getConfig())) {
            return bitmap;
        }
        // A different config means a copy. The pooled bitmap has the same size, so the input is
        // drawn at the origin with no scaling.
        Bitmap newBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), currentConfig);

        new Canvas(newBitmap).drawBitmap(bitmap, 0f /* left */, 0f /* top */, null /* paint */);
        return newBitmap;
    }

    @NonNull
    private static Bitmap.Config getSafeConfig(@NonNull Bitmap bitmap) {
        // An RGB_565 input, for example, maps to ARGB_8888, so convertBitmapConfig copies it;
        // RGBA_F16 on API 26+ stays as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    public static Bitmap roundCorners(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                         @NonNull Bitmap inBitmap,
                                            int leftTopRadius, int rightTopRadius,
                                            int leftBottomRadius, int rightBottomRadius) {
        // Zero radii are allowed and give square corners; a negative radius throws
        // IllegalArgumentException.
        com.bumptech.glide.util.Preconditions.checkArgument(leftTopRadius >= 0, "leftTopRadius must be greater than 0.");
        com.bumptech.glide.util.Preconditions.checkArgument(rightTopRadius >= 0, "rightTopRadius must be greater than 0.");
        com.bumptech.glide.util.Preconditions.checkArgument(leftBottomRadius >= 0, "leftBottomRadius must be greater than 0.");
        com.bumptech.glide.util.Preconditions.checkArgument(rightBottomRadius >= 0, "rightBottomRadius must be greater than 0.");

        Bitmap.Config config = getSafeConfig(inBitmap);
        Bitmap toTransform = convertBitmapConfig(pool, inBitmap);
        Bitmap result =
                pool.get(
                        toTransform.getWidth(), toTransform.getHeight(), config);
        // Marked as having alpha so the transparent corners are kept.
        result.setHasAlpha(true);

        // Source and result have the same size, so the shader maps pixels one to one inside the
        // rect.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rect = new RectF(0f, 0f, result.getWidth(), result.getHeight());

        Lock lock = BITMAP_LOCK;
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Clears the pooled bitmap, which may hold leftover pixels, so everything outside the
            // path ends up transparent.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Path path = new Path();
            float[] radius = new float[8];
            // addRoundRect reads x and y radius pairs clockwise from the top-left: top-left,
            // top-right, bottom-right, bottom-left. For example, leftTopRadius 20 with the rest 0
            // rounds only the top-left corner, by 20px.
            radius[0] = radius[1] = leftTopRadius;
            radius[2] = radius[3] = rightTopRadius;
            radius[4] = radius[5] = rightBottomRadius;
            radius[6] = radius[7] = leftBottomRadius;
            path.addRoundRect(rect, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            recycleCanvas(canvas);
        } finally {
            // Unlocking in finally means an exception while drawing does not leave the real lock
            // held on the listed models.
            lock.unlock();
        }

        // Only a copy made by convertBitmapConfig goes to pool.put; the caller's bitmap is never
        // passed.
        if (!toTransform.equals(inBitmap)) {
            pool.put(toTransform);
        }

        // The result comes from the pool and now belongs to the caller.
        return result;
    }

    /**
     * Used on all other models: each acquire succeeds at once and unlock does nothing, so
     * roundCorners runs without synchronisation.
     */
    private static final class NoOpLock implements Lock {

        NoOpLock() {
        }

        @Override
        public void lock() {
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
        }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() {
        }

        @NonNull
        @Override
        public Condition newCondition() {
            // This lock cannot provide a condition, so asking for one throws.
            throw new UnsupportedOperationException("Should not be called");
        }
    }
}
