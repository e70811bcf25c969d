/*
 * Plain serializable record of one group member: an employee number, two name forms, a label, an
 * admin flag kept as text and an int click type, each stored and returned unchanged by its
 * accessors.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One group member.
 */
public class GroupChatItemBean implements Serializable {
    private String EmpNo;
    private String EmpName;
    private String EnName;
    private String LabelName;
    /**
     * Kept as a String, not a boolean; nothing here checks or converts the text, so a reader
     * compares the value itself.
     */
    private String IsAdmin;
    /**
     * Defaults to 0 when never set; no range is enforced.
     */
    private int ClickType;

    public String getEmpNo() {
        return EmpNo;
    }

    public void setEmpNo(String empNo) {
        this.EmpNo = empNo;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        this.EmpName = empName;
    }

    public String getEnName() {
        return EnName;
    }

    public void setEnName(String enName) {
        this.EnName = enName;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String labelName) {
        this.LabelName = labelName;
    }

    public String getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.IsAdmin = isAdmin;
    }

    public int getClickType() {
        return ClickType;
    }

    public void setClickType(int clickType) {
        this.ClickType = clickType;
    }
}
