/*
 * Converts camera images and picks a camera preview size. Bitmaps are rotated through a Matrix,
 * and are turned into or out of Base64 text by way of JPEG bytes. getCameraPreviewSize reads the
 * default display size and puts it in landscape order. choosePreviewSize then reads the camera's
 * preview size list string, and findClosestSize picks the listed size nearest the screen. When no
 * entry parses, the screen size rounded down to multiples of 8 is used instead.
 */
package camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Image相关的工具类
 */

public class CameraImageUtils{

    /**
     * Splits a list such as "640x480,1280x720" into one entry per size.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    /**
     *旋转
     * @param bitmap 原图
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Draws the whole source through the rotation matrix, so turning a 640x480 bitmap by 90
        // degrees yields a 480x640 one.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeBase64(String input) {
        byte[] decode = Base64.decode(input, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image it can read.
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    public static Point getCameraPreviewSize(Camera camera , Context context){
        Point resolution = new Point();
        Camera.Parameters parameters = camera.getParameters();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenResolution =  new Point(display.getWidth(), display.getHeight());
        resolution.x = screenResolution.x;
        resolution.y = screenResolution.y;
        int width = screenResolution.x;
        int height = screenResolution.y;
        // 竖屏时交换宽高
        if (width < height) {
            // After the swap, x always holds the longer side: a 1080x1920 screen becomes
            // 1920x1080.
            resolution.x = height;
            resolution.y = screenResolution.x;
        }
        Point bestSize = choosePreviewSize(parameters, resolution);

        return bestSize;
    }

    private static Point choosePreviewSize(Camera.Parameters parameters, Point screenResolution) {
        // Prefers the full list key and falls back to the single-value key when the list is
        // absent.
        String previewSizeString = parameters.get("preview-size-values");
        if (previewSizeString == null) {
            previewSizeString = parameters.get("preview-size-value");
        }
        Point cameraResolution = null;
        if (previewSizeString != null) {
            cameraResolution = findClosestSize(previewSizeString, screenResolution);
        }
        if (cameraResolution == null) {
            // Shifting right and then left by 3 clears the low three bits, which rounds each side
            // down to a multiple of 8: 854x480 becomes 848x480.
            cameraResolution = new Point((screenResolution.x >> 3) << 3, (screenResolution.y >> 3) << 3);
        }
        return cameraResolution;
    }

    private static Point findClosestSize(CharSequence previewSizeValueString, Point screenResolution) {
        int bestX = 0;
        int bestY = 0;
        // Starts at the largest int so that the first parsed entry always becomes the current
        // best.
        int diff = Integer.MAX_VALUE;

        String[] previewSizeStrings = COMMA_PATTERN.split(previewSizeValueString);
        for (String previewSizeString : previewSizeStrings) {
            previewSizeString = previewSizeString.trim();
            // Entries without an 'x' separator are skipped, as are entries whose parts fail to
            // parse as integers.
            int dimPosition = previewSizeString.indexOf('x');
            if (dimPosition < 0) {
                continue;
            }
            try {
                int newX = Integer.parseInt(previewSizeString.substring(0, dimPosition));
                int newY = Integer.parseInt(previewSizeString.substring(dimPosition + 1));
                // Distance is the sum of the absolute width and height differences. Against
                // 1920x1080, the size 1280x720 scores 640+360=1000 and 1920x1088 scores 8.
                int newDiff = Math.abs(newX - screenResolution.x) + Math.abs(newY - screenResolution.y);
                // An exact match ends the scan at once. Otherwise only a strictly smaller distance
                // replaces the best, so among ties the earlier entry wins.
                if (newDiff == 0) {
                    bestX = newX;
                    bestY = newY;
                    break;
                } else if (newDiff < diff) {
                    bestX = newX;
                    bestY = newY;
                    diff = newDiff;
                }
            } catch (NumberFormatException nfe) {
                continue;
            }
        }

        // Returning null makes choosePreviewSize use its rounded fallback. A best size with a side
        // of zero or less is treated the same way.
        if (bestX > 0 && bestY > 0) {
            return new Point(bestX, bestY);
        }
        return null;
    }

    public static String encodeToBase64(Bitmap bitmap) {
        // Stays null when the bitmap is null or when an IOException is caught.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Encodes at JPEG quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the stream again in finally. Closing a ByteArrayOutputStream has no
                // effect, so the repeat does not disturb the bytes already taken.
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
