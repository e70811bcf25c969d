/*
 * Holds one static screenshot of a view or activity and a scaled, blurred copy of it for use as a
 * tab background. captureActivity, captureActivityWithOffset and captureView fill tabCapture,
 * recycling the earlier bitmaps first. getTabBackground then rebuilds blurredCapture from
 * tabCapture and sets the captured flag to show whether a capture existed. Both bitmaps are static
 * and shared, so a new capture or a call to recycleBitmaps recycles bitmaps that were handed out
 * earlier.
 */
package com.zentaria.iportal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.zentaria.iportal.app.App;

public class TabBackgroundCapture {
    /**
     * The capture is scaled down before blurring: 1080×1920 becomes 432×768 (Math.round of 432.0
     * and 768.0).
     */
    private static final float SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;
    private static Bitmap tabCapture;
    private static Bitmap blurredCapture;
    /**
     * getTabBackground sets this to whether tabCapture existed; setCaptured can also overwrite it.
     */
    private static boolean captured;

    /**
     * Returns null and clears the flag when nothing has been captured. Otherwise it blurs again on
     * every call, and the previous blurredCapture is recycled.
     */
    public static Bitmap getTabBackground(View decorView) {
        if (tabCapture == null) {
            Log.i("", "tab_bg == null");
            captured = false;
            return null;
        } else {
            captured = true;
        }
        blurBitmap(decorView.getContext(), tabCapture);
        return blurredCapture;
    }

    /**
     * The old result is recycled first, so callers must stop using it before calling. If scaling
     * throws, blurredCapture stays null; if blurring throws, it holds the scaled but unblurred
     * copy.
     */
    public static void blurBitmap(Context context, Bitmap bitmap) {
        if (blurredCapture != null) {
            blurredCapture.recycle();
            blurredCapture = null;
        }
        try {
            blurredCapture = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * SCALE), Math.round(bitmap.getHeight() * SCALE), false);
            blurredCapture = StackBlur.blur(blurredCapture, 7,true); //Render the blurred image
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getCapturedBitmap() {
        return tabCapture;
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha. A zero width or
     * height makes createBitmap throw; the error is printed and tabCapture stays null.
     */
    public static void captureView(View v) {
        if (tabCapture != null) {
            recycleBitmaps();
        }
        try {
            tabCapture = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            v.draw(new Canvas(tabCapture));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isCaptured() {
        return captured;
    }

    /**
     * Recycles and nulls both bitmaps, requesting a garbage collection after each one.
     */
    public static void recycleBitmaps() {
        try {
            if (tabCapture != null) {
                tabCapture.recycle();
                System.gc();
                tabCapture = null;
            }
            if (blurredCapture != null) {
                blurredCapture.recycle();
                System.gc();
                blurredCapture = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 需要捕获背景，就置false
     */
    public static void setCaptured(boolean captured) {
        TabBackgroundCapture.captured = captured;
    }

    /**
     * Crops the decor view's drawing cache below frame.top of the visible display frame, using
     * getSelectedIds() entries 0 and 1 as the full width and height. For example, 1080×1920 with a
     * top of 63 gives a 1080×1857 crop starting at y 63. On any exception, such as a crop larger
     * than the cache, the cache is destroyed and disabled and captureView grabs the whole decor
     * view instead.
     */
    public static void captureActivity(Activity activity) {
        if (tabCapture != null) {
            recycleBitmaps();
        }
        View decorView = activity.getWindow().getDecorView();
        try {
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap cache = decorView.getDrawingCache();
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int stautsHeight = frame.top;
            int srcWidth = App.getInstance().getSelectedIds().get(0);
            int srcHeight = App.getInstance().getSelectedIds().get(1);
            tabCapture = Bitmap.createBitmap(cache, 0, stautsHeight,
                    srcWidth, srcHeight - stautsHeight);
            decorView.destroyDrawingCache();
        }catch (Exception e){
            e.printStackTrace();
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(false);
            captureView(decorView);
        }
    }

    /**
     * Works like captureActivity but cuts height more pixels from the top: with frame.top 63 and
     * height 100, the crop starts at y 163 and is 100 pixels shorter.
     */
    public static void captureActivityWithOffset(Activity activity, int height) {
        if (tabCapture != null) {
            recycleBitmaps();
        }
        View decorView = activity.getWindow().getDecorView();
        try {
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap cache = decorView.getDrawingCache();
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int stautsHeight = frame.top + height;
            int srcWidth = App.getInstance().getSelectedIds().get(0);
            int srcHeight = App.getInstance().getSelectedIds().get(1);
            tabCapture = Bitmap.createBitmap(cache, 0, stautsHeight,
                    srcWidth, srcHeight - stautsHeight);
            decorView.destroyDrawingCache();
        }catch (Exception e){
            e.printStackTrace();
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(false);
            captureView(decorView);
        }
    }
}
