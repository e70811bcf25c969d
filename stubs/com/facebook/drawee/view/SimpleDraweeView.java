// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view). Fresco is served but needs native code and
// Fresco.initialize(); this is a plain ImageView: setImageURI shows local (file/content/resource) images.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (uri == null || "http".equals(scheme) || "https".equals(scheme)) {
            super.setImageURI(null);
        } else {
            super.setImageURI(uri);
        }
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }
}
