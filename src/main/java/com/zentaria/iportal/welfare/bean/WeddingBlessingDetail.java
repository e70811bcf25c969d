/*
 * Carries a wedding-blessing response: ProjectTemplate entries in one list and WeddingBlessing
 * records in a second. Each record holds the marriage date, spouse details, certificate number and
 * an approval flag as strings. The list getters return a new empty ArrayList whenever the field is
 * null, and that list is not stored, so items must be added through the setters to persist.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeddingBlessingDetail extends CommonResult {
    private List<ProjectTemplate> list;
    private List<WeddingBlessing> list2;

    public List<ProjectTemplate> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public List<WeddingBlessing> getList2() {
        return list2 == null ? new ArrayList<>() : list2;
    }

    public void setList(List<ProjectTemplate> list) {
        this.list = list;
    }

    public void setList2(List<WeddingBlessing> list2) {
        this.list2 = list2;
    }

    /**
     * Static nested and Serializable, so a record does not depend on an outer bean instance.
     */
    public static class WeddingBlessing implements Serializable {
        private String  ResultTitel;//申请人
        /**
         * The date is a String with no parsing, so an empty or malformed value is passed through
         * unchanged.
         */
        private String  MarryDate;//结婚日期
        private String  SpouseName;//配偶姓名
        /**
         * The flag is text, not a boolean, so compare it against the exact string values the data
         * supplies instead of treating it as true or false.
         */
        private String  ResultFlag;//核准
        private String  MarriageCertificateNo;//结婚证号
        private String  ProjectName;//名称
        private String  SpouseNo;//配偶员工号

        public String getResultTitel() {
            return ResultTitel;
        }

        public String getMarryDate() {
            return MarryDate;
        }

        public String getSpouseName() {
            return SpouseName;
        }

        public String getResultFlag() {
            return ResultFlag;
        }

        public String getMarriageCertificateNo() {
            return MarriageCertificateNo;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public String getSpouseNo() {
            return SpouseNo;
        }

        public void setResultTitel(String resultTitel) {
            ResultTitel = resultTitel;
        }

        public void setMarryDate(String marryDate) {
            MarryDate = marryDate;
        }

        public void setSpouseName(String spouseName) {
            SpouseName = spouseName;
        }

        public void setResultFlag(String resultFlag) {
            ResultFlag = resultFlag;
        }

        public void setMarriageCertificateNo(String marriageCertificateNo) {
            MarriageCertificateNo = marriageCertificateNo;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setSpouseNo(String spouseNo) {
            SpouseNo = spouseNo;
        }
    }
}
