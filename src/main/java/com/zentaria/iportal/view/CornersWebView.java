/*
 * Clips the web content to a rounded rectangle on every draw, using the per-corner radii that
 * setRadius stores; until then all radii are 0, giving square corners. settting replaces the
 * stored context with the activity and installs a long-press handler that, for image hits only,
 * downloads the picture on a background thread, then back on the UI thread asks for storage write
 * permission with a SaveBitmapCallback holding this view and the bitmap.
 */
package com.zentaria.iportal.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gun0912.tedpermission.TedPermission;

import java.io.InputStream;
import java.net.URL;

/**
 * WebView with rounded corners (each corner its own radius, px). settting() turns on the page
 * settings and lets a long press on a picture save it to the gallery once storage permission is
 * granted (SaveBitmapCallback).
 */
public class CornersWebView extends WebView {
    Context context;
    /**
     * Eight values, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left that Path.addRoundRect expects.
     */
    private float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public CornersWebView(Context context) {
        super(context);
        this.context = context;
    }

    public CornersWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CornersWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void settting(final Activity activity) {
        this.context = activity;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (result == null || (result.getType() != HitTestResult.IMAGE_TYPE
                        && result.getType() != HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    // Returning false for any other hit leaves the long press to the WebView's
                    // normal handling.
                    return false;
                }
                final String imageUrl = result.getExtra();
                // The download runs off the main thread because Android forbids network calls
                // there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = new URL(imageUrl).openStream();
                            final Bitmap bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // A stream that is not a picture decodes to null and is dropped
                            // without notice; any download error is only printed.
                            if (bitmap == null) {
                                return;
                            }
                            // The permission request is started from the UI thread, so it is
                            // posted there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new TedPermission(activity)
                                            .setPermissionListener(new SaveBitmapCallback(CornersWebView.this, bitmap))
                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .check();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // true consumes the press at once, before the download has finished.
                return true;
            }
        });
    }

    public void setRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect follows the scroll offset because the canvas handed to onDraw is scrolled with
        // the page; without it the rounded clip would slide away from the visible area.
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // The save count lets restoreToCount drop the clip once super has drawn.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
