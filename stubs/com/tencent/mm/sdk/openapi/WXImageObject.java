// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves (the served
// wechat-sdk-android has only com.tencent.mm.opensdk).
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;
    public String imageUrl;

    public WXImageObject() {
    }

    public WXImageObject(byte[] data) {
        imageData = data;
    }

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }

    public WXImageObject(String path) {
        imagePath = path;
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public int type() {
        return TYPE_IMAGE;
    }

    /**
     * Only emptiness is checked here; the WeChat SDK also rejects image data or a path over its
     * size limits.
     */
    @Override
    public boolean checkArgs() {
        return (imageData != null && imageData.length > 0) || (imagePath != null && imagePath.length() > 0)
                || (imageUrl != null && imageUrl.length() > 0);
    }
}
