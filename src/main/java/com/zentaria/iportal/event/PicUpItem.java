/*
 * Mutable holder pairing a PicUpBean list entry with its images and an index; it is created empty
 * and filled through setters.
 */
package com.zentaria.iportal.event;

import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.oneRun.PicUpBean;

import java.util.ArrayList;
import java.util.List;

public class PicUpItem {
    public PicUpBean.ListBean listBean;
    public List<ImageInfo> images;
    public int index;


    public PicUpItem() {
    }

    public PicUpBean.ListBean getListBean() {
        return listBean;
    }

    public List<ImageInfo> getImages() {
        // Null images gives a new empty list on each call, so additions to it are lost until
        // setImages is called.
        return images == null ? new ArrayList<>() : images;
    }

    public int getIndex() {
        return index;
    }

    public void setListBean(PicUpBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
