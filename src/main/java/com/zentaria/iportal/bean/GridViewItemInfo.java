/*
 * Extends TMenuGuide with the extra state one grid entry carries: section and share data, color,
 * flag, extra name and value, counts, contract and store fields, click and station switches, and
 * an unread count. Identity rests on the menu ID from the parent. When StringUtils2.isEmpty
 * reports this item's ID as not empty, equals compares IDs, and hashCode hashes the same ID, so
 * items with equal IDs match in hash sets and maps. getIntentClass resolves the parent's Android
 * class name through AppUtil. Several string getters return an empty string in place of null.
 */
package com.zentaria.iportal.bean;

import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.StringUtils2;

public class GridViewItemInfo extends TMenuGuide {
    private String sectionId;
    private String sectionType;
    private String share;
    private String shareDes;
    private String shareIcon;
    private String shareTitle;

    private int colorId;
    /**
     * Starts at 1, so an item whose flag is never set reports 1, not 0.
     */
    private int flag = 1;
    private String extraName;
    private String extraValue;
    private String myInfoValue;
    private String myxuefenCount;
    private String color;
    private String shareType;
    private String shareType2;
    private String fddAppId;
    private String bjcaContractFace;
    private String bjcaContractId;
    private boolean isWorkStation = false;
    private boolean ispocketmanagerStation = false;
    /**
     * Public and also reached through isClickable and setClickable; both paths read and write this
     * one field, as do intentExtra and its accessors.
     */
    public boolean isClickable = true;
    public String intentExtra;
    private String isGuessIntent = "0";  //是否为猜你所想  默认不是
    private String storedType;

    /**
     * Starts empty rather than null, so getChMenuName returns "" until a setter stores something
     * else.
     */
    private String chMenuName = "";

    /** Unread news of the entry, shown as a bubble on its icon; 0 shows none. */
    private int msgCount;

    public int getMsgCount() {
        return msgCount;
    }

    /**
     * Takes an Integer but stores an int, so a null argument throws NullPointerException on
     * unboxing; pass 0 to clear the count.
     */
    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

    /** The screen class named by the entry's Android class, or null when there is none. */
    public Class<?> getIntentClass() {
        // Reads the inherited Android class name and resolves it through AppUtil.classNameToClass
        // on every call; nothing is cached here.
        return AppUtil.classNameToClass(getAndroidClass());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // If this item's menu ID is not empty, the result is that ID's equals on the other item's
        // ID, and no other field matters: two items with ID "m1" but different section IDs are
        // equal, and one whose ID is null is not. With an empty ID, or when o is not a
        // GridViewItemInfo, the parent's equals decides.
        if (o instanceof GridViewItemInfo) {
            GridViewItemInfo otherItem = (GridViewItemInfo) o;
            if (!StringUtils2.isEmpty(this.getMenuID())) {
                return this.getMenuID().equals(otherItem.getMenuID());
            }
        }
        return super.equals(o);
    }

    public String getBjcaContractFace() {
        return bjcaContractFace;
    }

    public String getBjcaContractId() {
        return bjcaContractId;
    }

    public String getChMenuName() {
        return chMenuName;
    }

    public String getColor() {
        return color;
    }

    public int getColorId() {
        return colorId;
    }

    public String getExtraName() {
        return extraName;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public String getFddAppId() {
        return fddAppId;
    }

    public int getFlag() {
        return flag;
    }

    public String getIntentExtra() {
        return intentExtra;
    }


    public String getIsGuessIntent() {
        return isGuessIntent;
    }

    public String getMyInfoValue() {
        return myInfoValue;
    }

    public String getMyxuefenCount() {
        return myxuefenCount == null ? "" : myxuefenCount;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getShare() {
        return share;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Returns "" in place of null, as getShareType2, getStoredType and getMyxuefenCount do;
     * getShare, getShareDes and the other plain getters can return null.
     */
    public String getShareType() {
        return shareType == null ? "" : shareType;
    }

    public String getShareType2() {
        return shareType2 == null ? "" : shareType2;
    }

    public String getStoredType() {
        return storedType == null ? "" : storedType;
    }

    @Override
    public int hashCode() {
        // Hashes only the menu ID, in step with equals, so two items with ID "m1" share a hash
        // code; a null ID hashes to 0.
        return this.getMenuID() != null ? this.getMenuID().hashCode() : 0;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public boolean isWorkStation() {
        return isWorkStation;
    }

    public boolean ispocketmanagerStation() {
        return ispocketmanagerStation;
    }

    public void setBjcaContractFace(String bjcaContractFace) {
        this.bjcaContractFace = bjcaContractFace;
    }

    public void setBjcaContractId(String bjcaContractId) {
        this.bjcaContractId = bjcaContractId;
    }

    public void setChMenuName(String chMenuName) {
        this.chMenuName = chMenuName;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setFddAppId(String fddAppId) {
        this.fddAppId = fddAppId;
    }

    public void setFlag(int f) {
        this.flag = f;
    }

    public void setIntentExtra(String intentExtra) {
        this.intentExtra = intentExtra;
    }

    public void setIsGuessIntent(String isGuessIntent) {
        this.isGuessIntent = isGuessIntent;
    }

    public void setIspocketmanagerStation(boolean ispocketmanagerStation) {
        this.ispocketmanagerStation = ispocketmanagerStation;
    }

    public void setMyInfoValue(String myInfoValue) {
        this.myInfoValue = myInfoValue;
    }

    public void setMyxuefenCount(String myxuefenCount) {
        this.myxuefenCount = myxuefenCount;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareType2(String shareType2) {
        this.shareType2 = shareType2;
    }

    public void setStoredType(String storedType) {
        this.storedType = storedType;
    }

    public void setWorkStation(boolean workStation) {
        isWorkStation = workStation;
    }

    @Override
    public String toString() {
        // Appends this class's fields to the parent's text. It covers the section, share, color,
        // flag, extra, info, click and intent fields; share types, stored type, counts and
        // contract IDs are not included.
        return super.toString() +
                "GridViewItemInfo{" +
                "sectionId='" + sectionId + '\'' +
                ", sectionType='" + sectionType + '\'' +
                ", share='" + share + '\'' +
                ", shareDes='" + shareDes + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", colorId=" + colorId +
                ", flag=" + flag +
                ", extraName='" + extraName + '\'' +
                ", extraValue='" + extraValue + '\'' +
                ", myInfoValue='" + myInfoValue + '\'' +
                ", color='" + color + '\'' +
                ", isClickable=" + isClickable +
                ", intentExtra='" + intentExtra + '\'' +
                '}';
    }


}
