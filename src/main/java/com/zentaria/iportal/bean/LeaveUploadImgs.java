/*
 * Pairs an in-memory Bitmap with a flag and an image name for one image entry; the class is
 * Serializable, with the bitmap left out.
 */
package com.zentaria.iportal.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LeaveUploadImgs implements Serializable {
    // Bitmap is not Serializable, so a serialized copy carries no bitmap.
    private transient Bitmap bitmap;
    /**
     * flag and imgName survive serialization, so a deserialized copy keeps them while its
     * getBitmap returns null.
     */
    private String flag;
    private String imgName;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getImgName() {
        return this.imgName;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
