// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
package me.minetsh.imaging.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class IMGAssetFileDecoder extends IMGDecoder {
    private final Context context;

    public IMGAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Uri uri = getUri();
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        String path = uri.getPath().startsWith("/") ? uri.getPath().substring(1) : uri.getPath();
        try {
            InputStream in = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
