package com.zentaria.dallas_core.ui.camera;

import android.net.Uri;

/**
 * Holds the Uri the camera writes the photo to (request code 4): ImageStorageHelper sets it before
 * it starts the camera, PermissionCheckFragment reads it back in onActivityResult.
 */
public final class CaptureUriHolder {

    private static final CaptureUriHolder INSTANCE = new CaptureUriHolder();

    private Uri uri;

    private CaptureUriHolder() {
    }

    public static CaptureUriHolder getInstance() {
        return INSTANCE;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
