// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
package me.minetsh.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class IMGFileDecoder extends IMGDecoder {
    public IMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Uri uri = getUri();
        return uri == null || uri.getPath() == null ? null : BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
