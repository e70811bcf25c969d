/*
 * Holds one row of a worker order list. Check result, complete date, location, order number,
 * repair date and repair type are kept as strings, alongside a checked flag. The accessors only
 * read and write fields, and the class implements Serializable so that rows can go through Java
 * serialization.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

public class WorkerOrderList implements Serializable {

    private String checkResult;
    private String completeDate;
    private String location;
    private String orderNo;
    private String repairDate;
    private String repairType;
    /**
     * Starts false on every new instance and is separate from the string values, so setting it
     * changes nothing else in the row.
     */
    private boolean checked = false;

    public String getCheckResult() {
        return checkResult;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public String getLocation() {
        return location;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRepairDate() {
        return repairDate;
    }

    public String getRepairType() {
        return repairType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRepairDate(String repairDate) {
        this.repairDate = repairDate;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }
}
