/*
 * Extends CommonResult with the outcome of a test: resDetail, resReport, serverIp, userNo, and a
 * list of HappyTiemStandardList rows, each holding a minScore, maxScore and res.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimeTestGetResult extends CommonResult {

    /**
     * Nothing here sorts the rows or checks that their score ranges do not overlap; to match a
     * score to a row, a caller must parse both bounds, since they are Strings.
     */
    private List<HappyTiemStandardList> happyTiemStandardList;
    private String resDetail;
    private String resReport;
    private String serverIp;
    private String userNo;

    public List<HappyTiemStandardList> getHappyTiemStandardList() {
        return happyTiemStandardList;
    }

    public String getResDetail() {
        return resDetail;
    }

    public String getResReport() {
        return resReport;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setHappyTiemStandardList(List<HappyTiemStandardList> happyTiemStandardList) {
        this.happyTiemStandardList = happyTiemStandardList;
    }

    public void setResDetail(String resDetail) {
        this.resDetail = resDetail;
    }

    public void setResReport(String resReport) {
        this.resReport = resReport;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
