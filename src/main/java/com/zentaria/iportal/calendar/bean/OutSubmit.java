/*
 * Result type built on CommonResult that adds three string values, deptId, factor and
 * processValue. Each one starts null and holds whatever its setter last received, with no parsing
 * or validation.
 */
package com.zentaria.iportal.calendar.bean;

import com.zentaria.iportal.bean.CommonResult;

public class OutSubmit extends CommonResult {
    private String deptId;
    private String factor;
    private String processValue;

    public String getDeptId() {
        return this.deptId;
    }

    public String getFactor() {
        return this.factor;
    }

    public String getProcessValue() {
        return this.processValue;
    }

    public void setDeptId(String str) {
        this.deptId = str;
    }

    public void setFactor(String str) {
        this.factor = str;
    }

    public void setProcessValue(String str) {
        this.processValue = str;
    }
}
