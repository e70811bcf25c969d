/*
 * Holds one response that pairs a list of ProjectTemplate entries with a list of FamilySckness
 * records, each record being a set of text fields for one welfare application. Both list getters
 * substitute a fresh empty ArrayList when their field is null, so callers can loop without a null
 * check. That substitute is never stored, so items added to it are lost unless the list is passed
 * through the setter. Every value in the nested record, including income and area, is kept as a
 * String with no parsing.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//双病卡
public class FamilyScknessDetail extends CommonResult{
    private List<ProjectTemplate> list;
    private List<FamilySckness> list2;

    public List<ProjectTemplate> getList() {
        // A null field gives a new empty list on each call, so two calls on an unset bean return
        // different objects and additions to either are dropped; use setList to keep items.
        return list==null ? new ArrayList<>() : list;
    }

    public List<FamilySckness> getList2() {
        return list2==null ? new ArrayList<>() : list2;
    }

    public void setList(List<ProjectTemplate> list) {
        this.list = list;
    }

    public void setList2(List<FamilySckness> list2) {
        this.list2 = list2;
    }

    /**
     * Static nested, so it holds no reference to the outer detail bean and can be serialized and
     * passed around on its own.
     */
    public static class FamilySckness  implements Serializable{
        private String ProjectName;//福利项目
        private String ResultTitel;//申请人
        private String Field;//区域
        /**
         * Stored as text, so any arithmetic on this amount needs the caller to parse it and handle
         * blank or non-numeric values first.
         */
        private String AmountOfLoss;//每月工资口径总收入
        /**
         * Area is also plain text; no unit or number format is checked here.
         */
        private String HouseArea;//住房面积
        private String DescripationDifficulties;//生活困难描述
        private String AppleInfo;//治疗情况
        private String RelativeEmp;
        private String Others;

        public String getProjectName() {
            return ProjectName;
        }

        public String getResultTitel() {
            return ResultTitel;
        }

        public String getField() {
            return Field;
        }

        public String getAmountOfLoss() {
            return AmountOfLoss;
        }

        public String getHouseArea() {
            return HouseArea;
        }

        public String getDescripationDifficulties() {
            return DescripationDifficulties;
        }

        public String getAppleInfo() {
            return AppleInfo;
        }

        public String getRelativeEmp() {
            return RelativeEmp;
        }

        public String getOthers() {
            return Others;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setResultTitel(String resultTitel) {
            ResultTitel = resultTitel;
        }

        public void setField(String field) {
            Field = field;
        }

        public void setAmountOfLoss(String amountOfLoss) {
            AmountOfLoss = amountOfLoss;
        }

        public void setHouseArea(String houseArea) {
            HouseArea = houseArea;
        }

        public void setDescripationDifficulties(String descripationDifficulties) {
            DescripationDifficulties = descripationDifficulties;
        }

        public void setAppleInfo(String appleInfo) {
            AppleInfo = appleInfo;
        }

        public void setRelativeEmp(String relativeEmp) {
            RelativeEmp = relativeEmp;
        }

        public void setOthers(String others) {
            Others = others;
        }
    }
}
