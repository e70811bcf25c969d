/*
 * Serializable share payload of ten strings, among them type, shareType, title, content, url, an
 * image string and a file path. Every getter returns the stored value except getAppPocketName,
 * which turns null into an empty string; setters store values as given.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;

public class ShareIportalBean implements Serializable {
    private String type;
    private String shareType;
    private String imgStr;
    private String title;
    private String content;
    private String icon;
    private String url;
    private String thumbImage;
    private String filePath;
    private String appPocketName;//应用口袋

    public String getAppPocketName() {
        // Null maps to "" so callers can use the value without a null check; the other getters can
        // still return null.
        return appPocketName == null ? "" : appPocketName;
    }

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgStr() {
        return imgStr;
    }

    public String getShareType() {
        return shareType;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAppPocketName(String appPocketName) {
        this.appPocketName = appPocketName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints seven fields and omits thumbImage, filePath and appPocketName; imgStr is written
        // without quotes, unlike the other values, and nulls print as the word null.
        return "ShareIportalBean{" +
                "type='" + type + '\'' +
                ", shareType='" + shareType + '\'' +
                ", imgStr=" + imgStr +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
