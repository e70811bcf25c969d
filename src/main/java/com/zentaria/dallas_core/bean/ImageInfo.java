package com.zentaria.dallas_core.bean;

import java.io.Serializable;

/**
 * An image shown by BigPicViewPagerFragment: its file.
 */
public class ImageInfo implements Serializable {
    private String FilePath;

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }
}
