/*
 * Serializable holder for a show-list response: status isOK and msg, a dialogType, and a list of
 * ListDTO sections, each with sectionId, title and typeId. It also holds text fields: warningInfo,
 * four numbered prompt messages, two delay times and finishInfo. All fields are Strings with plain
 * getters and setters; nothing is checked, defaulted or derived, so unset fields, the list
 * included, stay null.
 */
package com.zentaria.iportal.voiceassistant.bean;

import java.io.Serializable;
import java.util.List;

public class GetVoiceShow2Bean implements Serializable {
    private String isOK;
    private String msg;
    /**
     * getList returns the stored list reference itself, so changes made through it alter this
     * bean.
     */
    private List<ListDTO> list;
    private String warningInfo;
    /**
     * The four prompts are separate fields rather than a list, so a fifth prompt would need its
     * own field, getter and setter.
     */
    private String promptMessage1;
    private String promptMessage2;
    private String promptMessage3;
    private String promptMessage4;
    /**
     * Delay times are text; a caller that needs a number must parse them and handle null or
     * non-numeric values.
     */
    private String delayTime1;
    private String delayTime2;
    private String finishInfo;
    private String dialogType;

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public String getPromptMessage1() {
        return promptMessage1;
    }

    public String getPromptMessage2() {
        return promptMessage2;
    }

    public String getPromptMessage3() {
        return promptMessage3;
    }

    public String getPromptMessage4() {
        return promptMessage4;
    }

    public String getDelayTime1() {
        return delayTime1;
    }

    public String getDelayTime2() {
        return delayTime2;
    }

    public String getFinishInfo() {
        return finishInfo;
    }

    public void setWarningInfo(String warningInfo) {
        this.warningInfo = warningInfo;
    }

    public void setPromptMessage1(String promptMessage1) {
        this.promptMessage1 = promptMessage1;
    }

    public void setPromptMessage2(String promptMessage2) {
        this.promptMessage2 = promptMessage2;
    }

    public void setPromptMessage3(String promptMessage3) {
        this.promptMessage3 = promptMessage3;
    }

    public void setPromptMessage4(String promptMessage4) {
        this.promptMessage4 = promptMessage4;
    }

    public void setDelayTime1(String delayTime1) {
        this.delayTime1 = delayTime1;
    }

    public void setDelayTime2(String delayTime2) {
        this.delayTime2 = delayTime2;
    }

    public void setFinishInfo(String finishInfo) {
        this.finishInfo = finishInfo;
    }

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * One section entry; sectionId and typeId are Strings as well.
     */
    public static class ListDTO implements Serializable {
        private String sectionId;
        private String title;
        private String typeId;

        public String getSectionId() {
            return sectionId;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}
