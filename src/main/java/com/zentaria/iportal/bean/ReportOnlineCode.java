/*
 * Extends CommonResult with an employee number and a name; both are strings, null until set, with
 * no checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ReportOnlineCode extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String empNo;
    private String name;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
