/*
 * Describes one section of a home screen response: display settings such as title, subtitle,
 * alignment, colors and font size, a link target made of linkType, webUrl and androidClass, and
 * the nested HomeBeanSecondItem entries shown in that section. The class has no annotations, so
 * keys bind by the field or accessor names as declared. HomeBeanResult holds these in its list.
 * The class is Serializable, so an instance and its nested list can pass through Java
 * serialization as long as the list implementation is serializable.
 */
package com.zentaria.iportal.literatureclub.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBeanItem implements Serializable {
    private String title;
    private String subTitle;
    private String titleAlign;
    private String titleIcon;
    private String sectionId;
    /**
     * sectionOrder is a String like every other value here, so callers that sort sections must
     * parse it first; compared as text, "10" comes before "2". A missing key leaves the field
     * null.
     */
    private String sectionOrder;
    /**
     * Entries of this section; null when the response omits the key, so callers need a null check
     * before iterating.
     */
    private List<HomeBeanSecondItem> list;

    public String getAndroidClass() {
        return androidClass;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }

    /**
     * Fields are declared between accessors and further down the class; declaration order has no
     * effect on binding or serialization.
     */
    private String androidClass;

    public String getAndroidFontSize() {
        return androidFontSize;
    }

    public void setAndroidFontSize(String androidFontSize) {
        this.androidFontSize = androidFontSize;
    }

    private String androidFontSize;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleAlign() {
        return titleAlign;
    }

    public void setTitleAlign(String titleAlign) {
        this.titleAlign = titleAlign;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgColor2() {
        return bgColor2;
    }

    public void setBgColor2(String bgColor2) {
        this.bgColor2 = bgColor2;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * bgColor and bgColor2 are two separate color strings; nothing here combines or validates
     * them.
     */
    private String bgColor;
    private String bgColor2;
    private String textColor;
    private String linkType;
    private String webUrl;
    private String picUrl;
    private String bulletin;
    private String factory;

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionOrder() {
        return sectionOrder;
    }

    public void setSectionOrder(String sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public List<HomeBeanSecondItem> getList() {
        return list;
    }

    public void setList(List<HomeBeanSecondItem> list) {
        this.list = list;
    }

    private String sectionType;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }
}
