// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
// Only bitmaps: a resource, asset or file is decoded, a view is drawn into a bitmap.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.InputStream;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_YELLOW = 60.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_CYAN = 180.0F;
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;
    public static final float HUE_VIOLET = 270.0F;
    public static final float HUE_MAGENTA = 300.0F;
    public static final float HUE_ROSE = 330.0F;

    private static Context sContext;
    private static int sCount;

    /** The map view sets this so that resources and assets can be read. */
    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap b = sContext == null ? null : BitmapFactory.decodeResource(sContext.getResources(), resId);
        return new BitmapDescriptor(b, "res" + resId);
    }

    public static BitmapDescriptor fromAsset(String asset) {
        Bitmap b = null;
        if (sContext != null) {
            try {
                InputStream in = sContext.getAssets().open(asset);
                try {
                    b = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
        return new BitmapDescriptor(b, "asset" + asset);
    }

    public static BitmapDescriptor fromPath(String path) {
        return new BitmapDescriptor(BitmapFactory.decodeFile(path), "path" + path);
    }

    public static BitmapDescriptor fromFile(String name) {
        String path = sContext == null ? name : sContext.getFileStreamPath(name).getPath();
        return new BitmapDescriptor(BitmapFactory.decodeFile(path), "file" + name);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, "bitmap" + (sCount++));
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return fromBitmap(b);
    }

    /**
     * No image is loaded, so both default markers have a null bitmap and a width and height of 0.
     * In the SDK they give the built-in marker image, tinted by the hue in the second form.
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, "default");
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, "default" + hue);
    }
}
