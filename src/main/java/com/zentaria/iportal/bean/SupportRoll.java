/*
 * Serializable pair of strings, a roll number and a support name; the setters assign their
 * lowercase parameters to the capitalized fields.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class SupportRoll implements Serializable {
    private String RollNo;
    private String SupportName;

    public String getRollNo() {
        return RollNo;
    }

    public String getSupportName() {
        return SupportName;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setSupportName(String supportName) {
        SupportName = supportName;
    }
}
