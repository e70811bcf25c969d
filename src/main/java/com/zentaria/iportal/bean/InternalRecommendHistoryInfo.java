/*
 * Holds four counts, two for the current year and two for history, as Strings; they are filled
 * through setters and read through getters with no parsing or checks, alongside whatever
 * CommonResult carries.
 */
package com.zentaria.iportal.bean;

public class InternalRecommendHistoryInfo extends CommonResult {
    /**
     * Kept as text, so a caller must parse it before doing arithmetic; every field here stays null
     * until its setter runs.
     */
    private String CurYearSuccess;
    private String CurYearTotal;
    private String hisSuccess;
    private String hisTotal;

    public String getCurYearSuccess() {
        return this.CurYearSuccess;
    }

    public String getCurYearTotal() {
        return this.CurYearTotal;
    }

    public String getHisSuccess() {
        return this.hisSuccess;
    }

    public String getHisTotal() {
        return this.hisTotal;
    }

    public void setCurYearSuccess(String curYearSuccess) {
        this.CurYearSuccess = curYearSuccess;
    }

    public void setCurYearTotal(String curYearTotal) {
        this.CurYearTotal = curYearTotal;
    }

    public void setHisSuccess(String hisSuccess) {
        this.hisSuccess = hisSuccess;
    }

    public void setHisTotal(String hisTotal) {
        this.hisTotal = hisTotal;
    }
}
