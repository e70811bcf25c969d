package com.zentaria.iportal.bean;

import java.io.Serializable;

/* GENERATED-P2: fields and accessors are the ones the callers and parsers use. */
public class YearHealthCheckBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String reportUrl;

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
