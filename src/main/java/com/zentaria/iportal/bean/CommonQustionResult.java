/*
 * Reply for a common-question list: isOk and msg status Strings, one Remark and a list of
 * CommonQuestion entries. It does not extend CommonResult, so its status fields are its own and
 * are not shared with the other result beans. Remark holds a recruit flag and four Strings for
 * content, title, level and message type.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class CommonQustionResult {

    private String isOk;
    private String msg;
    /**
     * A single Remark per reply, separate from the list; it stays null until setRemark is called.
     */
    private Remark remark;
    private List<CommonQuestion> commonQuestionList;

    public List<CommonQuestion> getCommonQuestionList() {
        return commonQuestionList;
    }

    public String getIsOk() {
        return isOk;
    }

    public String getMsg() {
        return msg;
    }

    public Remark getRemark() {
        return remark;
    }

    public void setCommonQuestionList(List<CommonQuestion> commonQuestionList) {
        this.commonQuestionList = commonQuestionList;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRemark(Remark remark) {
        this.remark = remark;
    }

    public static class Remark {

        /**
         * These fields have no access modifier, so any class in com.zentaria.iportal.bean can read
         * or write them directly, bypassing the accessors.
         */
        boolean isRecruit;
        String content;
        String qustionTitle;
        String level;
        String messageType;

        public String getContent() {
            return content;
        }

        public String getLevel() {
            return level;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getQustionTitle() {
            return qustionTitle;
        }

        /**
         * Bean naming makes this a boolean property called recruit (isRecruit and setRecruit);
         * when it is never set it reads false.
         */
        public boolean isRecruit() {
            return isRecruit;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setQustionTitle(String qustionTitle) {
            this.qustionTitle = qustionTitle;
        }

        public void setRecruit(boolean recruit) {
            isRecruit = recruit;
        }
    }
}
