/*
 * Extends CommonResult with the fields of a single worker order. These are the employee's name,
 * number and phone, the order status, error description, location, picture URL, time and type, all
 * as strings, and a list of RepairEmpInfo entries. Every accessor only reads or writes its field,
 * so nothing is parsed or checked and unset fields stay null.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class WorkerOrderDetail extends CommonResult {

    private String empName;
    private String empNo;
    private String empPhone;
    /**
     * getList and setList pass the list reference straight through, so callers share one list
     * object with this instance.
     */
    private List<RepairEmpInfo> list;
    private String orderStatus;
    private String repairErrordec;
    private String repairLocation;
    /**
     * Held as a plain string; nothing here checks that it forms a valid URL.
     */
    private String repairPicurl;
    /**
     * Stored as given, with no date format enforced or converted.
     */
    private String repairTime;
    private String repairType;

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEmpPhone() {
        return empPhone;
    }

    public List<RepairEmpInfo> getList() {
        return list;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getRepairErrordec() {
        return repairErrordec;
    }

    public String getRepairLocation() {
        return repairLocation;
    }

    public String getRepairPicurl() {
        return repairPicurl;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setEmpPhone(String empPhone) {
        this.empPhone = empPhone;
    }

    public void setList(List<RepairEmpInfo> list) {
        this.list = list;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRepairErrordec(String repairErrordec) {
        this.repairErrordec = repairErrordec;
    }

    public void setRepairLocation(String repairLocation) {
        this.repairLocation = repairLocation;
    }

    public void setRepairPicurl(String repairPicurl) {
        this.repairPicurl = repairPicurl;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }
}
