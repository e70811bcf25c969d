/*
 * Holds one row of a repair order list as plain strings. Seven values (check result, location,
 * order number, order status, repair date, repair finish date and repair type) each sit beside a
 * matching field whose name ends in Title, and a standalone showCheck string is kept as well. The
 * getters and setters only read and write these fields, with no validation, parsing or defaults,
 * so each field stays null until its setter is called. Implementing Serializable lets an instance
 * go through Java serialization, and every field here is a String, which is itself serializable.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

public class RepairOrderListItem implements Serializable {

    /**
     * A value and its Title partner are independent fields. Setting one never fills the other, so
     * a caller that reads both must set both.
     */
    private String checkResult;
    private String checkResultTitle;
    private String location;
    private String locationTitle;
    private String orderNo;
    private String orderNoTitle;
    private String orderStatus;
    private String orderStatusTitle;
    /**
     * Dates are kept in whatever string form the caller supplies. No format is checked or
     * converted, so sorting these strings only gives date order if the caller's format sorts that
     * way.
     */
    private String repairDate;
    private String repairDateTitle;
    private String repairFinishDate;
    private String repairFinishDateTitle;
    private String repairType;
    private String repairTypeTitle;
    /**
     * Kept as a String rather than a boolean, so getShowCheck returns any text the caller stored,
     * unchanged.
     */
    private String showCheck;

    public String getCheckResult() {
        return checkResult;
    }

    public String getCheckResultTitle() {
        return checkResultTitle;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderNoTitle() {
        return orderNoTitle;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusTitle() {
        return orderStatusTitle;
    }

    public String getRepairDate() {
        return repairDate;
    }

    public String getRepairDateTitle() {
        return repairDateTitle;
    }

    public String getRepairFinishDate() {
        return repairFinishDate;
    }

    public String getRepairFinishDateTitle() {
        return repairFinishDateTitle;
    }

    public String getRepairType() {
        return repairType;
    }

    public String getRepairTypeTitle() {
        return repairTypeTitle;
    }

    public String getShowCheck() {
        return showCheck;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setCheckResultTitle(String checkResultTitle) {
        this.checkResultTitle = checkResultTitle;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNoTitle(String orderNoTitle) {
        this.orderNoTitle = orderNoTitle;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusTitle(String orderStatusTitle) {
        this.orderStatusTitle = orderStatusTitle;
    }

    public void setRepairDate(String repairDate) {
        this.repairDate = repairDate;
    }

    public void setRepairDateTitle(String repairDateTitle) {
        this.repairDateTitle = repairDateTitle;
    }

    public void setRepairFinishDate(String repairFinishDate) {
        this.repairFinishDate = repairFinishDate;
    }

    public void setRepairFinishDateTitle(String repairFinishDateTitle) {
        this.repairFinishDateTitle = repairFinishDateTitle;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public void setRepairTypeTitle(String repairTypeTitle) {
        this.repairTypeTitle = repairTypeTitle;
    }

    public void setShowCheck(String showCheck) {
        this.showCheck = showCheck;
    }
}
