/*
 * Adds a name and an employee number to the CommonResult status fields; Serializable is already
 * inherited from CommonResult.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class CheckCardLimit2Result extends CommonResult implements Serializable {
    /**
     * 姓名
     */
    private String Name;
    /**
     * 工号
     */
    private String EmpNo;

    public String getEmpNo() {
        return EmpNo;
    }

    public String getName() {
        return Name;
    }

    public void setEmpNo(String EmpNo) {
        this.EmpNo = EmpNo;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * Key strings for the two added fields, spelled exactly like the fields: EmpNo and Name.
     */
    public static class TAG {
        public static final String EMPNO = "EmpNo";
        public static final String NAME = "Name";
    }
}
