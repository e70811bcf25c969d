// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves (the served
// wechat-sdk-android has only com.tencent.mm.opensdk).
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {
    public interface IMediaObject {
        int TYPE_UNKNOWN = 0;
        int TYPE_TEXT = 1;
        int TYPE_IMAGE = 2;
        int TYPE_URL = 5;

        int type();

        boolean checkArgs();
    }

    public int sdkVer;
    public String title;
    public String description;
    /**
     * Unlike the WeChat SDK, nothing here rejects a thumbnail over 32 KB.
     */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
        this(null);
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public int getType() {
        return mediaObject == null ? IMediaObject.TYPE_UNKNOWN : mediaObject.type();
    }

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
