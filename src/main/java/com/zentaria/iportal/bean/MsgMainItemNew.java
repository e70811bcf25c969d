/*
 * Holds one entry of the list in MsgMainNew: the six strings of MsgMainItem plus a second icon
 * address, an unread count and a selection flag, with accessors that store and return values
 * unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MsgMainItemNew implements Serializable {
    private String bigTypeName;
    private String iconUrl;
    private String pushTime;
    private String readFlag;
    private String title;
    private String typeId;
    /**
     * isChoose starts false, and its accessors are isChoose() and setChoose(boolean); nothing here
     * clears it on other entries, so keeping a single chosen entry is up to the caller.
     */
    private boolean isChoose = false;
    /**
     * IconChooseUrl starts null, and its getter has no fallback to iconUrl.
     */
    private String IconChooseUrl;
    /**
     * notReadNum starts as the text "0" rather than null, so reading it before any set gives a
     * parseable count; setNotReadNum still accepts null.
     */
    private String notReadNum = "0";

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getIconChooseUrl() {
        return IconChooseUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNotReadNum() {
        return notReadNum;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setIconChooseUrl(String iconChooseUrl) {
        IconChooseUrl = iconChooseUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNotReadNum(String notReadNum) {
        this.notReadNum = notReadNum;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }



}
