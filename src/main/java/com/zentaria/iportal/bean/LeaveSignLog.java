/*
 * Holds one sign-off step as text (operation time, route description and route flag) and is the
 * element type of LeaveFormTrackingResult's log list.
 */
package com.zentaria.iportal.bean;

public class LeaveSignLog {
    private String optTime;
    private String routeDesc;
    private String routeFlag;

    /**
     * These upper-case key strings equal the field names of LeaveApplicationTraceNode, not this
     * class's camelCase fields.
     */
    public class TAG {
        public static final String OPT_TIME = "OPT_TIME";
        public static final String ROUTE_DESC = "ROUTE_DESC";
        public static final String ROUTE_FLAG = "ROUTE_FLAG";

        public TAG() {
        }
    }

    public String getOptTime() {
        return this.optTime;
    }

    public String getRouteDesc() {
        return this.routeDesc;
    }

    public String getRouteFlag() {
        return this.routeFlag;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public void setRouteDesc(String routeDesc) {
        this.routeDesc = routeDesc;
    }

    public void setRouteFlag(String routeFlag) {
        this.routeFlag = routeFlag;
    }
}
