/*
 * Holds three strings, a head picture value, an employee number and an employee name, each
 * readable and writable on its own with no checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class EggAttAchItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored as plain text, and no format is enforced here.
     */
    private String headPic;
    private String empNo;
    private String empName;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
