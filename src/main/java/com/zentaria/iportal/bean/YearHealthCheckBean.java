/*
 * Result type adding one reportUrl string to CommonResult; the URL is stored as given, with no
 * validation.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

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
