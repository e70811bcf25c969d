/*
 * Serializable job entry of three strings: jobName, linkTo and linkType. Each value is stored
 * exactly as passed to its setter, null included, and returned unchanged by its getter.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class JobItem implements Serializable {
    private String jobName;
    private String linkTo;
    private String linkType;

    public String getJobName() {
        return this.jobName;
    }

    public String getLinkTo() {
        return this.linkTo;
    }

    public String getLinkType() {
        return this.linkType;
    }

    public void setJobName(String str) {
        this.jobName = str;
    }

    public void setLinkTo(String str) {
        this.linkTo = str;
    }

    public void setLinkType(String str) {
        this.linkType = str;
    }
}
