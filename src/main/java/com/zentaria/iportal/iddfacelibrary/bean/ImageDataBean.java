/*
 * Serializable pair of an image string and its id, built through a two-argument constructor.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/***
 * 头像转换字符串返回实体类
 */
public class ImageDataBean implements Serializable {

    /**
     * The only constructor, so the compiler adds no no-argument one. Both values must be passed at
     * creation, though null is accepted and the setters can replace them later.
     */
    public ImageDataBean(String imgageUrl, String staffImageUuid) {
        this.imgageUrl = imgageUrl;
        this.staffImageUuid = staffImageUuid;
    }

    private String imgageUrl; //base64 字符串
    private String staffImageUuid;  //图像ID


    public String getImgageUrl() {
        return imgageUrl;
    }

    public String getStaffImageUuid() {
        return staffImageUuid;
    }

    public void setImgageUrl(String imgageUrl) {
        this.imgageUrl = imgageUrl;
    }

    public void setStaffImageUuid(String staffImageUuid) {
        this.staffImageUuid = staffImageUuid;
    }
}
