// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
package me.minetsh.imaging;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.view.IMGView;

public abstract class IMGEditBaseActivity extends Activity {
    public static final int OP_HIDE = -1;
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    protected IMGView mImgView;
    private int opDisplay = OP_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            finish();
            return;
        }
        mImgView = new IMGView(this);
        mImgView.setImageBitmap(bitmap);
        setContentView(mImgView);
        onCreated();
    }

    public void onCreated() {
    }

    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    public void setOpDisplay(int op) {
        opDisplay = op;
    }

    public int getOpDisplay() {
        return opDisplay;
    }

    public void updateModeUI() {
    }

    public abstract Bitmap getBitmap();
    public abstract void onModeClick(IMGMode mode);
    public abstract void onUndoClick();
    public abstract void onCancelClick();
    public abstract void onDoneClick();
    public abstract void onCancelClipClick();
    public abstract void onDoneClipClick();
    public abstract void onResetClipClick();
    public abstract void onRotateClipClick();
    public abstract void onColorChanged(int checkedColor);
}
