// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves (the served
// wechat-sdk-android has only com.tencent.mm.opensdk).
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
    /** PNG-encodes the bitmap, recycling it afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
