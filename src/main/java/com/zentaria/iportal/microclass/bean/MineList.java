/*
 * Describes one list entry: its image, name and type, plus separate target fields for a web URL,
 * an Android class name and the iOS identity, storyboard and class names. Every value is stored as
 * given. Nothing here checks that the target field matching type is set, and an entry can carry
 * targets for both platforms at once, since the Android and iOS fields are independent strings.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class MineList implements Serializable{
    private String img;
    private String gid;
    private String type; //到达页面的方式
    private String name; //名称
    private String webUrl;
    private String androidClass; //android class name
    private String iosIdentity; //iOS中用的identity
    private String iosStoryBoard; //iOS中用的storyboard name
    private String iosClass; //iOS中用的class name

    public String getAndroidClass() {
        return androidClass;
    }

    public String getGid() {
        return gid;
    }

    public String getImg() {
        return img;
    }

    public String getIosClass() {
        return iosClass;
    }

    public String getIosIdentity() {
        return iosIdentity;
    }

    public String getIosStoryBoard() {
        return iosStoryBoard;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIosClass(String iosClass) {
        this.iosClass = iosClass;
    }

    public void setIosIdentity(String iosIdentity) {
        this.iosIdentity = iosIdentity;
    }

    public void setIosStoryBoard(String iosStoryBoard) {
        this.iosStoryBoard = iosStoryBoard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
