/*
 * Extends CommonResult with two totals, thours and tx_thours, and a list of LeaveRecordInfo
 * entries.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetLeaveRecordsResult extends CommonResult {

    /**
     * Both totals are held as strings, so any sum or comparison must parse them first.
     */
    private String thours;
    private String tx_thours;
    /**
     * The field shares its name with its element type; Java keeps types and variables in separate
     * namespaces, so both names resolve.
     */
    private List<LeaveRecordInfo> LeaveRecordInfo;

    public List<LeaveRecordInfo> getLeaveRecordInfo() {
        return LeaveRecordInfo;
    }

    public String getThours() {
        return thours;
    }

    public String getTx_thours() {
        return tx_thours;
    }

    public void setLeaveRecordInfo(List<LeaveRecordInfo> LeaveRecordInfo) {
        this.LeaveRecordInfo = LeaveRecordInfo;
    }

    public void setThours(String thours) {
        this.thours = thours;
    }

    public void setTx_thours(String tx_thours) {
        this.tx_thours = tx_thours;
    }
}
