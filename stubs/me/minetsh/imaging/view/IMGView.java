// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
package me.minetsh.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGText;

import java.util.ArrayList;
import java.util.List;

public class IMGView extends ImageView {
    private IMGMode mode = IMGMode.NONE;
    private int penColor = 0xFFFF0000;
    private Bitmap bitmap;
    private final List<IMGText> texts = new ArrayList<IMGText>();

    public IMGView(Context context) {
        super(context);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public IMGMode getMode() { return mode; }
    public void setMode(IMGMode mode) { this.mode = mode; }
    public void setPenColor(int color) { penColor = color; }
    public int getPenColor() { return penColor; }

    public void addStickerText(IMGText text) {
        if (text != null && !text.isEmpty()) {
            texts.add(text);
        }
    }

    public boolean isDoodleEmpty() { return true; }
    public boolean isMosaicEmpty() { return true; }
    public void undoDoodle() { }
    public void undoMosaic() { }
    public void cancelClip() { mode = IMGMode.NONE; }
    public void doClip() { mode = IMGMode.NONE; }
    public void resetClip() { }
    public void doRotate() { }

    /** The edited picture: the picture as shown (no strokes are drawn here). */
    public Bitmap saveBitmap() {
        return bitmap;
    }
}
