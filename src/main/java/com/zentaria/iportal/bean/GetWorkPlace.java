/*
 * Extends CommonResult with link, GIF display and picture strings plus two lists, of MarkDays and
 * TaskList entries. Every field is null until its setter runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

// 获取工区引导信息
public class GetWorkPlace extends CommonResult {

    private String linkType;
    private String linkTo;
    /**
     * A String rather than a boolean, so callers compare its text, and a missing value reads as
     * null, not false.
     */
    private String isShowGIF;
    private String gifPicUrl;
    /**
     * Both lists are stored by reference through their setters, with no copy or null check.
     */
    private List<MarkDays> markDays;
    private List<TaskList> taskList;

    public String getGifPicUrl() {
        return gifPicUrl;
    }

    public String getIsShowGIF() {
        return isShowGIF;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getLinkType() {
        return linkType;
    }

    public List<MarkDays> getMarkDays() {
        return markDays;
    }

    public List<TaskList> getTaskList() {
        return taskList;
    }

    public void setGifPicUrl(String gifPicUrl) {
        this.gifPicUrl = gifPicUrl;
    }

    public void setIsShowGIF(String isShowGIF) {
        this.isShowGIF = isShowGIF;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setMarkDays(List<MarkDays> markDays) {
        this.markDays = markDays;
    }

    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

}
