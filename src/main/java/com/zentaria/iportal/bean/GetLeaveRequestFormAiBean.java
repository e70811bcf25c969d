/*
 * Carries a reply with status strings isOk, msg and moduleId, and a DataDTO holding request-form
 * fields: type codes and names, start and end, reason and agent details. Both classes implement
 * Serializable, so the whole object, nested data included, can pass through Java serialization; if
 * DataDTO did not, serializing a bean with non-null data would throw NotSerializableException.
 * Nothing here validates or converts a value.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetLeaveRequestFormAiBean implements Serializable {

    /**
     * getData returns null until setData is called, so a chained read such as
     * getData().getReason() would throw NullPointerException before then.
     */
    private DataDTO data;
    private String isOk;
    private String msg;
    private String moduleId;

    public DataDTO getData() {
        return data;
    }

    public String getIsOk() {
        return isOk;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Every field is a String, including dates, times and the agent flag; the date and time of
     * each end are held apart, e.g. startDate and startTime, and are never combined or checked
     * here.
     */
    public static class DataDTO implements Serializable{

        private String agentContent;
        private String agentNo;
        private String endDate;
        private String endTime;
        /**
         * hasAgent is a string, not a boolean, so any test on it is a string comparison; agentNo
         * and agentContent sit beside it with no check that they agree with it.
         */
        private String hasAgent;
        /**
         * The type is given twice, as code and name, for both the main and the sub type; nothing
         * keeps each code and its name in step.
         */
        private String mainTypeCode;
        private String mainTypeName;
        private String reason;
        private String startDate;
        private String startTime;
        private String subTypeCode;
        private String subTypeName;

        public String getAgentContent() {
            return agentContent;
        }

        public String getAgentNo() {
            return agentNo;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHasAgent() {
            return hasAgent;
        }

        public String getMainTypeCode() {
            return mainTypeCode;
        }

        public String getMainTypeName() {
            return mainTypeName;
        }

        public String getReason() {
            return reason;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getSubTypeCode() {
            return subTypeCode;
        }

        public String getSubTypeName() {
            return subTypeName;
        }

        public void setAgentContent(String agentContent) {
            this.agentContent = agentContent;
        }

        public void setAgentNo(String agentNo) {
            this.agentNo = agentNo;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHasAgent(String hasAgent) {
            this.hasAgent = hasAgent;
        }

        public void setMainTypeCode(String mainTypeCode) {
            this.mainTypeCode = mainTypeCode;
        }

        public void setMainTypeName(String mainTypeName) {
            this.mainTypeName = mainTypeName;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSubTypeCode(String subTypeCode) {
            this.subTypeCode = subTypeCode;
        }

        public void setSubTypeName(String subTypeName) {
            this.subTypeName = subTypeName;
        }
    }
}
