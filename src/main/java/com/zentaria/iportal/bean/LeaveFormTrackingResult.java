/*
 * Holds one form's tracking data on top of CommonResult: times, hours, type, reason, status,
 * deputy name and a list of LeaveSignLog entries. The nested TAG class keeps one key string per
 * field plus FLAG, which equals this class's simple name. The accessors store and return values
 * unchanged, and hours and times stay as text.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class LeaveFormTrackingResult extends CommonResult {
    private String deputyName;
    private String endTime;
    private String formCode;
    private String formStatus;
    /**
     * Held as text, so "8" and "8.0" count as different values here; parse the value before
     * summing or comparing.
     */
    private String leaveHours;
    private String leaveReason;
    private List<LeaveSignLog> leaveSignLogList;
    private String leaveType;
    private String startTime;

    /**
     * Its String fields are compile-time constants, so code reaches them as
     * LeaveFormTrackingResult.TAG.DEPUTY_NAME without any instance, even though TAG is an inner
     * class rather than a static one. Creating a TAG object needs an outer instance and adds
     * nothing.
     */
    public class TAG {
        public static final String DEPUTY_NAME = "DeputyName";
        public static final String END_TIME = "EndTime";
        public static final String FLAG = "LeaveFormTrackingResult";
        public static final String FORM_CODE = "FormCode";
        public static final String FORM_STATUS = "FormStatus";
        public static final String LEAVE_HOURS = "LeaveHours";
        public static final String LEAVE_REASON = "LeaveReason";
        /**
         * This key names the list as a whole and matches leaveSignLogList, while LeaveSignLog.TAG
         * holds the keys used inside each entry.
         */
        public static final String LEAVE_SIGN_LOG = "LeaveSignLog";
        public static final String LEAVE_TYPE = "LeaveType";
        public static final String START_TIME = "StartTime";

        public TAG() {
        }
    }

    public String getDeputyName() {
        return this.deputyName;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getFormCode() {
        return this.formCode;
    }

    public String getFormStatus() {
        return this.formStatus;
    }

    public String getLeaveHours() {
        return this.leaveHours;
    }

    public String getLeaveReason() {
        return this.leaveReason;
    }

    public List<LeaveSignLog> getLeaveSignLogList() {
        return this.leaveSignLogList;
    }

    public String getLeaveType() {
        return this.leaveType;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setDeputyName(String deputyName) {
        this.deputyName = deputyName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public void setFormStatus(String formStatus) {
        this.formStatus = formStatus;
    }

    public void setLeaveHours(String leaveHours) {
        this.leaveHours = leaveHours;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public void setLeaveSignLogList(List<LeaveSignLog> leaveSignLogList) {
        this.leaveSignLogList = leaveSignLogList;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
