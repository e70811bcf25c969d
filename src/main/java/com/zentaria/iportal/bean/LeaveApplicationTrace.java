/*
 * Combines a trace id and status with two lists, detail rows and route nodes, on top of
 * CommonResult. The accessors pass values through unchanged, and getlDetail and setlDetail keep
 * the lower-case l of the field name.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class LeaveApplicationTrace extends CommonResult {
    /**
     * Null until setlDetail is called; the setter stores the caller's own list rather than a copy.
     */
    private List<LeaveApplicationTraceDetail> lDetail;
    private List<LeaveApplicationTraceNode> node;
    private String traceID;
    private String traceStatus;

    public List<LeaveApplicationTraceNode> getNode() {
        return this.node;
    }

    public String getTraceID() {
        return this.traceID;
    }

    public String getTraceStatus() {
        return this.traceStatus;
    }

    public List<LeaveApplicationTraceDetail> getlDetail() {
        return this.lDetail;
    }

    public void setNode(List<LeaveApplicationTraceNode> node) {
        this.node = node;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public void setTraceStatus(String traceStatus) {
        this.traceStatus = traceStatus;
    }

    public void setlDetail(List<LeaveApplicationTraceDetail> lDetail) {
        this.lDetail = lDetail;
    }
}
