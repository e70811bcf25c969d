/*
 * Adds one string, EmpNameNeed, to CommonResult, with a plain getter and setter.
 */
package com.zentaria.iportal.bean;

public class GetEmpName extends CommonResult {
    private String EmpNameNeed;

    public String getEmpNameNeed() {
        return EmpNameNeed;
    }

    public void setEmpNameNeed(String empNameNeed) {
        EmpNameNeed = empNameNeed;
    }
}
