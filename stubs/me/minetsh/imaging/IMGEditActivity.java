// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
// Opens IMAGE_URI; done writes the picture to IMAGE_SAVE_PATH (JPEG) and returns RESULT_OK, cancel returns RESULT_CANCELED.
package me.minetsh.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import me.minetsh.imaging.core.IMGMode;

import java.io.FileOutputStream;

public class IMGEditActivity extends IMGEditBaseActivity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    @Override
    public Bitmap getBitmap() {
        Uri uri = getIntent() == null ? null : (Uri) getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        return uri == null || uri.getPath() == null ? null : BitmapFactory.decodeFile(uri.getPath());
    }

    @Override
    public void onModeClick(IMGMode mode) {
        mImgView.setMode(mImgView.getMode() == mode ? IMGMode.NONE : mode);
    }

    @Override
    public void onUndoClick() {
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onDoneClick() {
        String path = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        Bitmap bitmap = mImgView.saveBitmap();
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                setResult(RESULT_OK);
                finish();
                return;
            } catch (Exception ignored) {
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }
}
