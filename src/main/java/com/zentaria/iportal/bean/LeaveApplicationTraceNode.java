/*
 * Holds one step of a form's route as text: form code and status, an operation time, a route
 * description and a route flag. It is the element type of LeaveApplicationTrace's node list and
 * has no logic beyond its accessors.
 */
package com.zentaria.iportal.bean;

public class LeaveApplicationTraceNode {
    private String FORM_CODE;
    private String FORM_STATUS;
    /**
     * Time is kept as a String, so sorting steps by it follows lexical order, which matches time
     * order only if the source format sorts that way.
     */
    private String OPT_TIME;
    private String ROUTE_DESC;
    private String ROUTE_FLAG;

    public String getFORM_CODE() {
        return this.FORM_CODE;
    }

    public String getFORM_STATUS() {
        return this.FORM_STATUS;
    }

    public String getOPT_TIME() {
        return this.OPT_TIME;
    }

    public String getROUTE_DESC() {
        return this.ROUTE_DESC;
    }

    public String getROUTE_FLAG() {
        return this.ROUTE_FLAG;
    }

    public void setFORM_CODE(String formCode) {
        this.FORM_CODE = formCode;
    }

    public void setFORM_STATUS(String formStatus) {
        this.FORM_STATUS = formStatus;
    }

    public void setOPT_TIME(String optTime) {
        this.OPT_TIME = optTime;
    }

    public void setROUTE_DESC(String routeDesc) {
        this.ROUTE_DESC = routeDesc;
    }

    public void setROUTE_FLAG(String routeFlag) {
        this.ROUTE_FLAG = routeFlag;
    }
}
