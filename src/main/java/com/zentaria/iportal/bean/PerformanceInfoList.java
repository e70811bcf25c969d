/*
 * Carries a list of PerformanceInfo entries on top of the result fields CommonResult supplies,
 * read and written through one getter and setter pair.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class PerformanceInfoList extends CommonResult {

    /**
     * Stays null until the setter runs, and the setter stores the caller's list reference itself.
     */
    private List<PerformanceInfo> performanceInfolist;

    public List<PerformanceInfo> getPerformanceInfolist() {
        return performanceInfolist;
    }

    public void setPerformanceInfolist(List<PerformanceInfo> performanceInfolist) {
        this.performanceInfolist = performanceInfolist;
    }

    private static final long serialVersionUID = 1L;

}
