// Stand-in for Durban (com.yanzhenjie.durban), the crop screen; the served 1.0.1 is built on the old support library.
// No crop gestures here: each input image is cropped to the aspect ratio around its centre, scaled down to the
// maximum size and written to the output directory (default the cache dir); the result lists those files.
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DurbanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> inputs = in.getStringArrayListExtra(Durban.KEY_INPUT_IMAGE_LIST);
        String dir = in.getStringExtra(Durban.KEY_OUTPUT_DIRECTORY);
        File outDir = dir != null ? new File(dir) : new File(getCacheDir(), "Durban");
        outDir.mkdirs();
        int maxW = in.getIntExtra(Durban.KEY_MAX_WIDTH, 1000);
        int maxH = in.getIntExtra(Durban.KEY_MAX_HEIGHT, 1000);
        float ax = in.getFloatExtra(Durban.KEY_ASPECT_X, 0f);
        float ay = in.getFloatExtra(Durban.KEY_ASPECT_Y, 0f);
        boolean png = in.getIntExtra(Durban.KEY_COMPRESS_FORMAT, Durban.COMPRESS_JPEG) == Durban.COMPRESS_PNG;
        int quality = in.getIntExtra(Durban.KEY_COMPRESS_QUALITY, 90);
        ArrayList<String> outputs = new ArrayList<String>();
        if (inputs != null) {
            for (String path : inputs) {
                Bitmap src = BitmapFactory.decodeFile(path);
                if (src == null) {
                    continue;
                }
                Bitmap cropped = crop(src, ax, ay);
                float s = Math.min(1f, Math.min((float) maxW / cropped.getWidth(), (float) maxH / cropped.getHeight()));
                Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (cropped.getWidth() * s)),
                        Math.max(1, (int) (cropped.getHeight() * s)), true);
                File out = new File(outDir, System.currentTimeMillis() + "_" + outputs.size() + (png ? ".png" : ".jpg"));
                try {
                    FileOutputStream fos = new FileOutputStream(out);
                    scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, fos);
                    fos.close();
                    outputs.add(out.getAbsolutePath());
                } catch (Exception ignored) {
                }
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(Durban.KEY_OUTPUT_IMAGE_LIST, outputs);
        setResult(outputs.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    private static Bitmap crop(Bitmap src, float ax, float ay) {
        if (ax <= 0 || ay <= 0) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        float ratio = ax / ay;
        int cw = w;
        int ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
