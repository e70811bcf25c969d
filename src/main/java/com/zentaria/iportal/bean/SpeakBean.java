/*
 * Adds a title, error, finish and warning texts, a permission flag kept as a string and a list of
 * prompt items to CommonResult. Each SpeakItem carries one prompt message, and the outer getList
 * returns the list as stored.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class SpeakBean extends CommonResult {
    public String getErrorInfo() {
        return errorInfo;
    }

    public String getFinishInfo() {
        return finishInfo;
    }

    public String getHasPermission() {
        return hasPermission;
    }

    public List<SpeakItem> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFinishInfo(String finishInfo) {
        this.finishInfo = finishInfo;
    }

    public void setHasPermission(String hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setList(List<SpeakItem> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWarningInfo(String warningInfo) {
        this.warningInfo = warningInfo;
    }

    /**
     * Fields follow the methods that use them, which Java allows anywhere in the class body.
     */
    private String errorInfo;
    private String finishInfo;
    /**
     * A string, not a boolean, so callers compare its text.
     */
    private String hasPermission;
    private List<SpeakItem> list;
    private String title;
    private String warningInfo;


    /**
     * Static nested and Serializable, so an item needs no outer object.
     */
    public static class SpeakItem implements Serializable{
        private String promptMessage;

        public String getPromptMessage() {
            return promptMessage;
        }

        public void setPromptMessage(String promptMessage) {
            this.promptMessage = promptMessage;
        }
    }
}
