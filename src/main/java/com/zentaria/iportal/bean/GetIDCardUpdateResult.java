/*
 * Adds three string fields to CommonResult for an ID-card update reply: valid status, employee
 * name and validity, each with a plain getter and setter.
 */
package com.zentaria.iportal.bean;

public class GetIDCardUpdateResult extends CommonResult{
    /**
     * All three stay raw strings; nothing here parses or checks them.
     */
    private String validStatus;
    private String empName;
    private String validity;

    public String getEmpName() {
        return empName;
    }

    public String getValidStatus() {
        return validStatus;
    }

    public String getValidity() {
        return validity;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setValidStatus(String validStatus) {
        this.validStatus = validStatus;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
