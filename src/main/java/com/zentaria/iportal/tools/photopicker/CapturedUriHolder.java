/*
 * A single shared instance holds one Uri, which PhotoSourceDialog sets when it launches the
 * camera; it is null until then.
 */
package com.zentaria.iportal.tools.photopicker;

import android.net.Uri;

public final class CapturedUriHolder {
    private static final CapturedUriHolder instance = new CapturedUriHolder();
    private Uri uri = null;

    public static CapturedUriHolder getInstance() {
        return instance;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
