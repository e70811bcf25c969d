/*
 * Draws a tiled text watermark into a transparent ARGB bitmap of the given size and returns it, or
 * null if allocation runs out of memory. The text is bold at 36 dp in a nearly transparent colour.
 * It is laid over a square grid whose side is the larger dimension times the square root of two,
 * and anything drawn past the bitmap edges is clipped.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;

import com.zentaria.iportal.utils.CommonUtils;

public class WatermarkBitmap {

    public static Bitmap createWatermark(Context context, String mark, int w, int h) {
        float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
        float marginSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());

        // Larger side times root two; for example 1080 by 1920 gives sqrt(1920 * 1920 * 2), about
        // 2715.
        int degree = w > h ? (int) Math.sqrt(w * w*2) : (int) Math.sqrt(h * h*2);

        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect();

        pt.setTextSize(fontSize);
        pt.getTextBounds(mark, 0, mark.length(), rect);

        // 文字宽
        int textWidth = rect.width();
        // Adds 5 pixels to the measured text height as extra row spacing.
        int textHeight = rect.height() + 5;

        Bitmap bm = null;
        try {
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas cv = new Canvas(bm);
            cv.drawColor(Color.TRANSPARENT);

            // The float form of Color.argb needs API 26; older devices get the integer form with
            // alpha 5 out of 255.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pt.setColor(Color.argb(0.019f, 0.77f, 0.68f, 0.68f));
            } else {
                pt.setColor(Color.argb(5, 196, 173, 173));
            }
            pt.setDither(true);
            pt.setFilterBitmap(true);
            pt.setTypeface(Typeface.DEFAULT_BOLD);

            // Columns step by text width plus the 5 dp margin plus 10 dp, and rows by text height
            // plus the same. Positions are text baselines, so the row at y 0 sits mostly above the
            // top edge.
            for (int x = 0; x <= degree; x += textWidth + marginSize + CommonUtils.dpToPx(context, 10)) {
                for (int y = 0; y <= degree; y += textHeight + marginSize + CommonUtils.dpToPx(context, 10)) {
                    cv.drawText(mark, x, y, pt);
                }
            }

            cv.save();
        } catch (OutOfMemoryError e) {
            // If createBitmap itself fails, bm is still null; a later failure recycles the bitmap,
            // and null is returned either way.
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
                bm = null;
            }
        }
        return bm;
    }
}
