/*
 * Draws a square text avatar bitmap, filled with a background colour and split by divider lines
 * into one cell per character for names of one to four characters. It also reads an image file's
 * pixel size without loading its pixels. createAvatarBitmap sizes the square from 40 dp, colours
 * it, then picks a text size and layout by name length. getImageRatio builds on getImageSize to
 * turn a file's width and height into a rounded ratio string.
 */
package com.zentaria.iportal.circle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.utils.CommonUtils;

import java.math.BigDecimal;

public class AvatarGenerator {
    /**
     * Colours are hex strings without the leading '#'. An empty bgColor falls back to the theme
     * colour and an empty fontColor to white, while a malformed non-empty value makes
     * Color.parseColor throw IllegalArgumentException. A name of any other length than 1 to 4,
     * including an empty one, returns the filled square with no text or lines.
     */
    @SuppressLint("ResourceAsColor")
    public static Bitmap createAvatarBitmap(Context context, String name, @NonNull String fontColor, @NonNull String bgColor) {
        float textTopY;
        float textBottomY;
        new Paint();
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Paint linePaint = new Paint();
        int dp = CommonUtils.dpToPx(context, 40);
        int dp1 = CommonUtils.dpToPx(context, 40);
        int spToPxCount = name.length();
        Bitmap bitmap = Bitmap.createBitmap(dp, dp1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor.isEmpty() ? ContextCompat.getColor(context, R.color.theme): Color.parseColor("#"+bgColor));
        linePaint.setColor(fontColor.isEmpty() ? Color.WHITE: Color.parseColor("#"+fontColor));
        linePaint.setStrokeWidth(2);
        // xWidth is the height of an equilateral triangle with side dp, about 0.866 × dp. For dp =
        // 120 px it is sqrt(14400 − 3600) = 103, and lastLeft = (120 − 103) / 2 = 8 is the inset
        // that centres that span; the three- and four-character layouts use both to place glyphs
        // in their quarter cells.
        int xWidth = (int) Math.sqrt(Math.pow(dp, 2) - Math.pow(dp / 2.0, 2));
        int lastLeft = (dp - xWidth) / 2;
        tp.setColor(fontColor.isEmpty() ? Color.WHITE: Color.parseColor("#"+fontColor));
        tp.setStyle(Paint.Style.FILL);
        tp.setTypeface(Typeface.MONOSPACE);
        float textWidth;
        Paint.FontMetrics fontMetrics;
        // The square is split into cells, one per character (1 to 4 characters)
        switch (spToPxCount) {
            case 1:
                tp.setTextSize(CommonUtils.spToPx(context, 16));
                fontMetrics = tp.getFontMetrics();
                textTopY = fontMetrics.top;
                textBottomY = fontMetrics.bottom;
                tp.setTextAlign(Paint.Align.CENTER);
                // top is negative and bottom positive, so subtracting their mean from the centre
                // line centres the glyph box; with top = −40 and bottom = 10 the baseline lands 15
                // px below the middle.
                canvas.drawText(name, dp / 2, dp1 / 2.0f - textTopY / 2 - textBottomY / 2, tp);
                break;
            case 2:
                tp.setTextSize(CommonUtils.spToPx(context, 14));
                fontMetrics = tp.getFontMetrics();
                textTopY = fontMetrics.top;
                textBottomY = fontMetrics.bottom;
                // One vertical divider halves the square, and each character is centred on its
                // half at x = dp/4 and 3dp/4.
                canvas.drawLine(dp / 2, 0, dp / 2, dp1, linePaint);
                tp.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(name.substring(0, 1), dp / 4, dp1 / 2.0f - textTopY / 2 - textBottomY / 2, tp);
                canvas.drawText(name.substring(1, 2), dp / 4 * 3, dp1 / 2.0f - textTopY / 2 - textBottomY / 2, tp);
                break;
            case 3:
                tp.setTextSize(CommonUtils.spToPx(context, 14));
                textWidth = tp.measureText(name.substring(0, 1), 0, 1);
                fontMetrics = tp.getFontMetrics();
                textTopY = fontMetrics.top;
                textBottomY = fontMetrics.bottom;
                tp.setTextAlign(Paint.Align.CENTER);
                // The left half keeps the first character at 14 sp; the second line splits only
                // the right half, giving two smaller cells for the last two characters.
                canvas.drawLine(dp / 2, 0, dp / 2, dp1, linePaint);
                canvas.drawLine(dp / 2, dp1 / 2, dp, dp1 / 2, linePaint);
                canvas.drawText(name.substring(0, 1), dp / 4, dp1 / 2.0f - textTopY / 2 - textBottomY / 2, tp);
                // The size changes before measuring again, so textWidth and the metrics match the
                // 10 sp glyphs drawn next.
                tp.setTextSize(CommonUtils.spToPx(context, 10));
                textWidth = tp.measureText(name.substring(0, 1), 0, 1);
                fontMetrics = tp.getFontMetrics();
                textTopY = fontMetrics.top;
                textBottomY = fontMetrics.bottom;
                tp.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(name.substring(1, 2), dp / 2.0f + (xWidth - textWidth * 2) / 4, xWidth / 4 - textTopY / 2 - textBottomY / 2 + lastLeft, tp);
                canvas.drawText(name.substring(2, 3), dp / 2.0f + (xWidth - textWidth * 2) / 4, xWidth / 4 + dp1 / 2 - textTopY / 2 - textBottomY / 2, tp);
                break;
            case 4:
                tp.setTextSize(CommonUtils.spToPx(context, 10));
                textWidth = tp.measureText(name.substring(0, 1), 0, 1);
                fontMetrics = tp.getFontMetrics();
                textTopY = fontMetrics.top;
                textBottomY = fontMetrics.bottom;
                canvas.drawLine(dp / 2, 0, dp / 2, dp1, linePaint);
                // Both dividers span the full square, forming four cells filled column by column:
                // characters one and two on the left, top then bottom, three and four on the
                // right.
                canvas.drawLine(0, dp1 / 2, dp, dp1 / 2, linePaint);
                canvas.drawText(name.substring(0, 1), (xWidth - textWidth * 2) / 4 + lastLeft, xWidth / 4.0f - textTopY / 2 - textBottomY / 2 + lastLeft, tp);
                canvas.drawText(name.substring(1, 2), (xWidth - textWidth * 2) / 4 + lastLeft, xWidth / 4.0f + dp1 / 2.0f - textTopY / 2 - textBottomY / 2, tp);
                canvas.drawText(name.substring(2, 3), dp / 2.0f + (xWidth - textWidth * 2) / 4, xWidth / 4.0f - textTopY / 2 - textBottomY / 2 + lastLeft, tp);
                canvas.drawText(name.substring(3, 4), dp / 2.0f + (xWidth - textWidth * 2) / 4, dp1 / 2.0f + xWidth / 4 - textTopY / 2 - textBottomY / 2, tp);
                break;
            default:
                break;
        }


        return bitmap;

    }

    /**
     * Width over height rounded half-up to two decimals, as text: a 1920 × 1080 file gives 1.777…
     * and then "1.78".
     */
    public static String getImageRatio(String path) {
        int[] wh = getImageSize(path);
        return String.valueOf(BigDecimal.valueOf(wh[0]/(double)wh[1]).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so decodeFile allocates no pixel memory but fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

}
