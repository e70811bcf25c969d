package com.zentaria.dallas_core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Marks a picture before it is sent: the text (employee number and time) in the lower right
 * corner, on a copy saved as JPEG in the image folder.
 */
public final class WatermarkUtils {

    private WatermarkUtils() {
    }

    /**
     * Draws text on a copy of the bitmap and saves it next to the other outgoing images (named
     * after sourcePath); the saved file, or null when the bitmap is null or saving failed.
     */
    public static File addWatermarkAndSave(Context context, Bitmap bitmap, String text, String sourcePath) {
        if (bitmap == null) {
            return null;
        }
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextSize(Math.max(16f, marked.getWidth() / 30f));
        Rect bounds = new Rect();
        String mark = text == null ? "" : text;
        paint.getTextBounds(mark, 0, mark.length(), bounds);
        float margin = paint.getTextSize() / 2;
        canvas.drawText(mark, marked.getWidth() - bounds.width() - margin, marked.getHeight() - margin, paint);
        String name = sourcePath == null ? "image.jpg" : new File(sourcePath).getName();
        File target = StoragePaths.getTargetFile(new File(name), MessageType.MESSAGE_TYPE_IMAGE.value());
        try (OutputStream out = new FileOutputStream(target)) {
            marked.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
