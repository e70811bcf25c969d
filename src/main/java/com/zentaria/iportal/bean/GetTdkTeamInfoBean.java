/*
 * Extends CommonResult with a list of GetTdkTeamInfoItemBean entries. Each entry holds the six
 * strings CurrentScores, Declareation, Id, ReportName, ReportOrder and ScoreStatus.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetTdkTeamInfoBean extends CommonResult {


    /**
     * Unlike most neighbouring beans, this field is the lowercase list; it is set through setList
     * and is null until then.
     */
    private List<GetTdkTeamInfoItemBean> list;

    public List<GetTdkTeamInfoItemBean> getList() {
        return list;
    }

    public void setList(List<GetTdkTeamInfoItemBean> list) {
        this.list = list;
    }

    /**
     * Static, so items can be created without an outer GetTdkTeamInfoBean instance.
     */
    public static class GetTdkTeamInfoItemBean {
        private String CurrentScores;
        private String Declareation;
        private String Id;
        private String ReportName;
        /**
         * ReportOrder is a String, so ordering by it as text puts "10" ahead of "2" unless it is
         * parsed first.
         */
        private String ReportOrder;
        private String ScoreStatus;

        /**
         * Returns the stored string unchanged; no parsing or totalling happens here.
         */
        public String getCurrentScores() {
            return CurrentScores;
        }

        public void setCurrentScores(String currentScores) {
            CurrentScores = currentScores;
        }

        public String getDeclareation() {
            return Declareation;
        }

        public void setDeclareation(String declareation) {
            Declareation = declareation;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getReportName() {
            return ReportName;
        }

        public void setReportName(String reportName) {
            ReportName = reportName;
        }

        public String getReportOrder() {
            return ReportOrder;
        }

        public void setReportOrder(String reportOrder) {
            ReportOrder = reportOrder;
        }

        public String getScoreStatus() {
            return ScoreStatus;
        }

        public void setScoreStatus(String scoreStatus) {
            ScoreStatus = scoreStatus;
        }
    }
}
