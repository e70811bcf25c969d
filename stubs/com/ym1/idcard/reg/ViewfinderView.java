// Stand-in for the ym1 ID-card scanner SDK (com.ym1.idcard.reg), which no registry serves. The camera is driven
// as the SDK does; the recogniser itself is absent, so nothing is ever read from a frame.
// The scan frame: a centred card-shaped rectangle (ID-1 ratio 85.6 x 54) over the preview.
package com.ym1.idcard.reg;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private int previewWidth;
    private int previewHeight;
    private Handler handler;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPreview(int width, int height, Handler handler) {
        previewWidth = width;
        previewHeight = height;
        this.handler = handler;
    }

    /** The card frame in preview pixels. */
    public Rect getFrameRect(Camera camera) {
        int w = previewWidth;
        int h = previewHeight;
        if ((w == 0 || h == 0) && camera != null) {
            Camera.Size s = camera.getParameters().getPreviewSize();
            w = s.width;
            h = s.height;
        }
        int frameW = w * 8 / 10;
        int frameH = (int) (frameW * 54f / 85.6f);
        if (frameH > h * 9 / 10) {
            frameH = h * 9 / 10;
            frameW = (int) (frameH * 85.6f / 54f);
        }
        int left = (w - frameW) / 2;
        int top = (h - frameH) / 2;
        return new Rect(left, top, left + frameW, top + frameH);
    }
}
