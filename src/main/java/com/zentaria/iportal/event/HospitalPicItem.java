/*
 * Mutable holder pairing a HospitalPicUpBean list entry with its images and an index; it is
 * created empty and filled through setters.
 */
package com.zentaria.iportal.event;

import com.zentaria.iportal.bean.HospitalPicUpBean;
import com.zentaria.iportal.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class HospitalPicItem {
    public HospitalPicUpBean.ListBean listBean;
    public List<ImageInfo> images;
    public int index;

    public HospitalPicItem(){}

    public HospitalPicUpBean.ListBean getListBean() {
        return listBean;
    }

    public List<ImageInfo> getImages() {
        // A null list yields a fresh empty ArrayList on each call, so items added to that result
        // are not kept; call setImages to store a list.
        return images == null ? new ArrayList<>() : images;
    }

    public int getIndex() {
        return index;
    }

    public void setListBean(HospitalPicUpBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
