// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
package me.minetsh.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public abstract class IMGDecoder {
    private final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap decode() {
        return decode(null);
    }

    public abstract Bitmap decode(BitmapFactory.Options options);
}
