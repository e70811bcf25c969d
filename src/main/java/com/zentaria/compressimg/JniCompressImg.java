package com.zentaria.compressimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compressor of the chat module: re-encodes the image at {@code srcPath} as JPEG with the given
 * quality (0-100) into {@code destPath} (which may be the source itself). Callers compress a picked
 * photo before upload, e.g. quality 60 for files up to 2 MB.
 */
public class JniCompressImg {

    public static int nativeImageCompress(String srcPath, String destPath, int quality) {
        if (srcPath == null || destPath == null) {
            return -1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return -1;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? 0 : -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }
}
