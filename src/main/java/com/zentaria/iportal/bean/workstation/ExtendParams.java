/*
 * Extends FormCodesApi with plain string fields for item type, activity id, a download URL and
 * message, and isAkdSupport. Every accessor stores or returns its field unchanged, and only
 * isAkdSupport has a starting value.
 */
package com.zentaria.iportal.bean.workstation;

import com.zentaria.iportal.bean.FormCodesApi;

/**
 * 工作站类型实体对象
 */

public class ExtendParams extends FormCodesApi {
    private String itemType;
    private String ActivityId;
    private String downloadUrl;
    private String downloadMsg;
    //判断该系统是否有akdApp 默认是有的
    private String isAkdSupport = "Y";

    public String getActivityId() {
        return ActivityId;
    }

    public String getDownloadMsg() {
        return downloadMsg;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsAkdSupport() {
        return isAkdSupport;
    }

    public String getItemType() {
        return itemType;
    }

    public void setActivityId(String activityId) {
        // Assigns the capitalised field directly; the parameter differs in case, so no this
        // qualifier is needed to reach the field.
        ActivityId = activityId;
    }

    public void setDownloadMsg(String downloadMsg) {
        this.downloadMsg = downloadMsg;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsAkdSupport(String isAkdSupport) {
        this.isAkdSupport = isAkdSupport;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
