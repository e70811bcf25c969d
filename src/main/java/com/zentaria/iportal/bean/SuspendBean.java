/*
 * Carries the data for a floating button: its icon, visibility and display type, a menu id, an
 * Android class to open, a name, a link type and URL, and a list of SuspendMenuBean entries. It
 * also holds an advertising link and image. It extends CommonResult. getIcon and setIcon read and
 * write the same iconName field as getIconName and setIconName, so both pairs refer to one value.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 工号悬浮球，返回包含list ，单独数据拿出来 备用
 */

public class SuspendBean extends CommonResult{

    private static final long serialVersionUID = 1L;
    //悬浮球要用
    private String  iconName;
    private String isShow;
    private String showType;
    private String menuId;
    /**
     * Typed as Class<?> rather than String, so the setter needs an actual class, for example a
     * class literal, not a class name.
     */
    private Class<?> androidClassName;
    private String name;
    private String linkType;
    private String linkUrl;
    private List<SuspendMenuBean> list;

    //AD广告位
    private String  aDUrl;       //链接
    private String aDImg;        //url图


    public Class<?> getAndroidClassName() {
        return androidClassName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<SuspendMenuBean> getList() {
        return list;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getShowType() {
        return showType;
    }

    /**
     * The accessor names keep the field's lowercase a, giving getaDImg and getaDUrl rather than
     * getADImg.
     */
    public String getaDImg() {
        return aDImg;
    }

    public String getaDUrl() {
        return aDUrl;
    }

    public void setAndroidClassName(Class<?> androidClassName) {
        this.androidClassName = androidClassName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setList(List<SuspendMenuBean> list) {
        this.list = list;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setaDImg(String aDImg) {
        this.aDImg = aDImg;
    }

    public void setaDUrl(String aDUrl) {
        this.aDUrl = aDUrl;
    }

    /** GetMoreList2Result sends the floating button's image as Icon: the same image as iconName. */
    public String getIcon() {
        return iconName;
    }

    /**
     * Writes iconName, so whichever of setIcon and setIconName runs last decides the value that
     * both getters return.
     */
    public void setIcon(String icon) {
        this.iconName = icon;
    }
}
