/*
 * Holds an employee's identity fields plus a title and six paragraphs as plain strings. Unlike
 * NDABaseInfoBean, the getters return stored values as they are, with no decryption, so whatever a
 * setter receives is exactly what callers read back.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

public class RevommendBaseInfoBean implements Serializable{

    /**
     * The serialVersionUID fixed at 1L keeps older serialized copies readable when fields are
     * added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All thirteen fields start null, and no accessor checks or trims them. Title and Para1 to
     * Para6 give seven text slots, one more paragraph than NDABaseInfoBean has.
     */
    private String EMP_NO;
    private String EMP_MBU;
    private String EMP_DEPT;
    private String EMP_NAME;
    private String CARD_ID;
    private String LEGAL_PERSON;
    
    private String Title;
    private String Para1;
    private String Para2;
    private String Para3;
    private String Para4;
    private String Para5;
    private String Para6;

    public String getCARD_ID() {
        return CARD_ID;
    }

    public String getEMP_DEPT() {
        return EMP_DEPT;
    }

    public String getEMP_MBU() {
        return EMP_MBU;
    }

    public String getEMP_NAME() {
        return EMP_NAME;
    }

    public String getEMP_NO() {
        return EMP_NO;
    }

    public String getLEGAL_PERSON() {
        return LEGAL_PERSON;
    }

    public String getPara1() {
        return Para1;
    }

    public String getPara2() {
        return Para2;
    }

    public String getPara3() {
        return Para3;
    }

    public String getPara4() {
        return Para4;
    }

    public String getPara5() {
        return Para5;
    }

    public String getPara6() {
        return Para6;
    }

    public String getTitle() {
        return Title;
    }

    public void setCARD_ID(String CARD_ID) {
        this.CARD_ID = CARD_ID;
    }

    public void setEMP_DEPT(String EMP_DEPT) {
        this.EMP_DEPT = EMP_DEPT;
    }

    public void setEMP_MBU(String EMP_MBU) {
        this.EMP_MBU = EMP_MBU;
    }

    public void setEMP_NAME(String EMP_NAME) {
        this.EMP_NAME = EMP_NAME;
    }

    public void setEMP_NO(String EMP_NO) {
        this.EMP_NO = EMP_NO;
    }

    public void setLEGAL_PERSON(String LEGAL_PERSON) {
        this.LEGAL_PERSON = LEGAL_PERSON;
    }

    public void setPara1(String Para1) {
        this.Para1 = Para1;
    }

    public void setPara2(String Para2) {
        this.Para2 = Para2;
    }

    public void setPara3(String Para3) {
        this.Para3 = Para3;
    }

    public void setPara4(String Para4) {
        this.Para4 = Para4;
    }

    public void setPara5(String Para5) {
        this.Para5 = Para5;
    }

    public void setPara6(String Para6) {
        this.Para6 = Para6;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * Static accessor for the fixed serialVersionUID, which is always 1. The class has no toString
     * override, so printing an instance gives Object's class-name-and-hash form.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
