/*
 * Holds a flat record of sixteen string fields: start and end dates and times, hours, a reason,
 * main and sub type codes with their names, work-time data and agent data. There is no nested
 * type, no list and no logic. Each getter returns exactly what its setter stored, and unset fields
 * stay null.
 */
package com.zentaria.iportal.bean.xiaoxiao;

public class HistoryChatFormDataBean {

    /**
     * Every field is a String, numeric ones such as LeaveHours included, so null, an empty string
     * and a numeric text stay distinguishable. Any parsing or range check falls to the caller.
     */
    private String StartTime;
    private String LeaveHours;
    private String Reason;
    private String AgentNo;
    private String StartDate;
    private String AgentContent;
    /**
     * Type data comes as code and name pairs (MainTypeCode with MainTypeName, SubTypeCode with
     * SubTypeName). Nothing keeps a code and its name consistent when only one of them is set.
     */
    private String SubTypeCode;
    private String EndTime;
    private String SubTypeName;
    private String WorkTimeDetail;
    /**
     * HasAgent is text, not a boolean, and is stored independently of AgentNo and AgentContent;
     * nothing here clears those when it changes.
     */
    private String HasAgent;
    private String MainTypeCode;
    private String WorkTimeCode;
    private String MainTypeName;
    private String WorkStart;
    private String EndDate;

    public String getAgentContent() {
        return AgentContent;
    }

    public String getAgentNo() {
        return AgentNo;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getHasAgent() {
        return HasAgent;
    }

    public String getLeaveHours() {
        return LeaveHours;
    }

    public String getMainTypeCode() {
        return MainTypeCode;
    }

    public String getMainTypeName() {
        return MainTypeName;
    }

    public String getReason() {
        return Reason;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getSubTypeCode() {
        return SubTypeCode;
    }

    public String getSubTypeName() {
        return SubTypeName;
    }

    public String getWorkStart() {
        return WorkStart;
    }

    public String getWorkTimeCode() {
        return WorkTimeCode;
    }

    public String getWorkTimeDetail() {
        return WorkTimeDetail;
    }

    public void setAgentContent(String AgentContent) {
        this.AgentContent = AgentContent;
    }

    public void setAgentNo(String AgentNo) {
        this.AgentNo = AgentNo;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setHasAgent(String HasAgent) {
        this.HasAgent = HasAgent;
    }

    public void setLeaveHours(String LeaveHours) {
        this.LeaveHours = LeaveHours;
    }

    public void setMainTypeCode(String MainTypeCode) {
        this.MainTypeCode = MainTypeCode;
    }

    public void setMainTypeName(String MainTypeName) {
        this.MainTypeName = MainTypeName;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setSubTypeCode(String SubTypeCode) {
        this.SubTypeCode = SubTypeCode;
    }

    public void setSubTypeName(String SubTypeName) {
        this.SubTypeName = SubTypeName;
    }

    public void setWorkStart(String WorkStart) {
        this.WorkStart = WorkStart;
    }

    public void setWorkTimeCode(String WorkTimeCode) {
        this.WorkTimeCode = WorkTimeCode;
    }

    public void setWorkTimeDetail(String WorkTimeDetail) {
        this.WorkTimeDetail = WorkTimeDetail;
    }
}
