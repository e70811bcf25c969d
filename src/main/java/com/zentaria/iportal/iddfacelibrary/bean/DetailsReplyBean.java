/*
 * Serializable record of one follow-up entry, made of ten independent strings with one getter and
 * setter each and no validation. Nothing ties the fields together, so any field may stay null
 * while the others are set, and toString prints every field for logging.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe: 综合管理问题详情跟进
 */
public class DetailsReplyBean implements Serializable {
    /**
     * First group: the talk entry itself, which is its type, status, content, user and creation
     * date. Each is stored as a raw string with no parsing, so the creation date keeps whatever
     * format the source sent.
     */
    private String TALK_TYPE;
    private String STATUS;
    private String TALK_CONTENT;
    private String TALK_USER;
    private String CREATE_DATE;

    /**
     * Second group: two grade values, each with a cause, plus a reply status. The EMP_GARDE and
     * GRADE_CUASE spellings are repeated exactly in their getters, setters and toString labels.
     */
    private String EMP_GARDE;
    private String GRADE_CUASE;
    private String DUTY_GRADE;
    private String DUTY_GRADE_CAUSE;
    private String REPLY_STATUS;


    /**
     * Getters and setters only read and assign their field. None of them trims, checks for null or
     * converts the value.
     */
    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public String getDUTY_GRADE() {
        return DUTY_GRADE;
    }

    public String getDUTY_GRADE_CAUSE() {
        return DUTY_GRADE_CAUSE;
    }

    public String getEMP_GARDE() {
        return EMP_GARDE;
    }

    public String getGRADE_CUASE() {
        return GRADE_CUASE;
    }

    public String getREPLY_STATUS() {
        return REPLY_STATUS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getTALK_CONTENT() {
        return TALK_CONTENT;
    }

    public String getTALK_TYPE() {
        return TALK_TYPE;
    }

    public String getTALK_USER() {
        return TALK_USER;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public void setDUTY_GRADE(String DUTY_GRADE) {
        this.DUTY_GRADE = DUTY_GRADE;
    }

    public void setDUTY_GRADE_CAUSE(String DUTY_GRADE_CAUSE) {
        this.DUTY_GRADE_CAUSE = DUTY_GRADE_CAUSE;
    }

    public void setEMP_GARDE(String EMP_GARDE) {
        this.EMP_GARDE = EMP_GARDE;
    }

    public void setGRADE_CUASE(String GRADE_CUASE) {
        this.GRADE_CUASE = GRADE_CUASE;
    }

    public void setREPLY_STATUS(String REPLY_STATUS) {
        this.REPLY_STATUS = REPLY_STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setTALK_CONTENT(String TALK_CONTENT) {
        this.TALK_CONTENT = TALK_CONTENT;
    }

    public void setTALK_TYPE(String TALK_TYPE) {
        this.TALK_TYPE = TALK_TYPE;
    }

    public void setTALK_USER(String TALK_USER) {
        this.TALK_USER = TALK_USER;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, each as NAME='value', so a field never set
        // shows as 'null'.
        return "DetailsReplyBean{" +
                "TALK_TYPE='" + TALK_TYPE + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", TALK_CONTENT='" + TALK_CONTENT + '\'' +
                ", TALK_USER='" + TALK_USER + '\'' +
                ", CREATE_DATE='" + CREATE_DATE + '\'' +
                ", EMP_GARDE='" + EMP_GARDE + '\'' +
                ", GRADE_CUASE='" + GRADE_CUASE + '\'' +
                ", DUTY_GRADE='" + DUTY_GRADE + '\'' +
                ", DUTY_GRADE_CAUSE='" + DUTY_GRADE_CAUSE + '\'' +
                ", REPLY_STATUS='" + REPLY_STATUS + '\'' +
                '}';
    }
}
