/*
 * Result type extending CommonResult that carries two project collections and several text
 * settings. list groups ProjectItem entries by year through NoSignProject, while list2 holds
 * ProjectItem entries directly in one flat list. Every other field is a string, so CacheMin must
 * be parsed before it is used as a number.
 */
package com.zentaria.iportal.safe.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetSignProjectList extends CommonResult {
    /**
     * The capitalized fields are private, and under bean naming their getter and setter pairs
     * expose them as properties such as cacheMin and isSelectAll.
     */
    private String CacheMin;
    private String IsSelectAll;
    private String VideoTips;
    private String VideoUrl;
    private String WarnTips;
    private String WatchStatus;
    /**
     * Each element wraps its own ProjectItem list under a signYear string.
     */
    private List<NoSignProject> list;
    private List<ProjectItem> list2;

    public String getCacheMin() {
        return this.CacheMin;
    }

    public String getIsSelectAll() {
        return this.IsSelectAll;
    }

    public List<NoSignProject> getList() {
        return this.list;
    }

    public List<ProjectItem> getList2() {
        return this.list2;
    }

    public String getVideoTips() {
        return this.VideoTips;
    }

    public String getVideoUrl() {
        return this.VideoUrl;
    }

    public String getWarnTips() {
        return this.WarnTips;
    }

    public String getWatchStatus() {
        return this.WatchStatus;
    }

    public void setCacheMin(String str) {
        this.CacheMin = str;
    }

    public void setIsSelectAll(String str) {
        this.IsSelectAll = str;
    }

    public void setList(List<NoSignProject> list) {
        this.list = list;
    }

    public void setList2(List<ProjectItem> list2) {
        this.list2 = list2;
    }

    public void setVideoTips(String str) {
        this.VideoTips = str;
    }

    public void setVideoUrl(String str) {
        this.VideoUrl = str;
    }

    public void setWarnTips(String str) {
        this.WarnTips = str;
    }

    public void setWatchStatus(String str) {
        this.WatchStatus = str;
    }
}
