/*
 * Extends CommonResult with an employee name and number, both strings that are read and written on
 * their own with no link enforced between them.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ProxyInfo extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String empName;
    private String empNo;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }
}
