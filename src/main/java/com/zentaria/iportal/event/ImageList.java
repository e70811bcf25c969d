/*
 * Wraps an ArrayList of ImageInfo in one object, storing the list reference as given.
 */
package com.zentaria.iportal.event;

import com.zentaria.iportal.bean.ImageInfo;

import java.util.ArrayList;

public class ImageList {
    public ArrayList<ImageInfo> images;

    public ImageList(ArrayList<ImageInfo> images) {
        this.images = images;
    }
}
