/*
 * Pairs a list of ProjectTemplate entries with a list of Template records, each holding a result
 * title, an application number, a project name and an applicant name. Both list getters return a
 * new empty ArrayList when the field is null, and that list is not stored.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateDetail extends CommonResult {
    private List<ProjectTemplate> list;
    private List<Template> list2;

    public List<ProjectTemplate> getList() {
        // Because the fallback is never assigned back, items added to it on an unset bean are
        // lost; use setList to keep them.
        return list==null? new ArrayList<>() : list;
    }

    public List<Template> getList2() {
        return list2==null? new ArrayList<>() : list2;
    }

    public void setList(List<ProjectTemplate> list) {
        this.list = list;
    }

    public void setList2(List<Template> list2) {
        this.list2 = list2;
    }

    /**
     * Fields have no defaults, so each getter returns null until it is set.
     */
    public static class Template  implements Serializable{
        private String ResultTitel;
        private String ApplyNo;//单号
        private String ProjectName;
        private String ApplyName;//申请人

        public String getResultTitel() {
            return ResultTitel;
        }

        public String getApplyNo() {
            return ApplyNo;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public String getApplyName() {
            return ApplyName;
        }

        public void setResultTitel(String resultTitel) {
            ResultTitel = resultTitel;
        }

        public void setApplyNo(String applyNo) {
            ApplyNo = applyNo;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setApplyName(String applyName) {
            ApplyName = applyName;
        }
    }
}
