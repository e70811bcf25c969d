/*
 * Serializable result holding a status string, a message and a study log id, each null until its
 * setter runs.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class CommentResultBean implements Serializable {

    private String isOk;
    private String msg;
    private String studyLogId;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStudyLogId() {
        return studyLogId;
    }

    public void setStudyLogId(String studyLogId) {
        this.studyLogId = studyLogId;
    }
}
