/*
 * Carries a funeral-condolence response: ProjectTemplate entries in one list and
 * FuneralCondolences records in a second. The getters for both lists fall back to a new empty
 * ArrayList when the field is unset, so readers never get null from them.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *丧葬慰问
 */
public class FuneralCondolencesDetail extends CommonResult{
    private List<ProjectTemplate> list;
    private List<FuneralCondolences> list2;

    public List<ProjectTemplate> getList() {
        // The empty fallback is rebuilt on every call and not assigned back, so items added to it
        // on an unset bean vanish; pass a filled list to setList instead.
        return list==null ? new ArrayList<>() : list;
    }

    public List<FuneralCondolences> getList2() {
        return list2==null ? new ArrayList<>() : list2;
    }

    public void setList(List<ProjectTemplate> list) {
        this.list = list;
    }

    public void setList2(List<FuneralCondolences> list2) {
        this.list2 = list2;
    }

    /**
     * Every field of a record, the date included, is a plain String; nothing here checks its
     * format, so a value comes back exactly as it was set, or null if never set.
     */
    public static class FuneralCondolences  implements Serializable{
        private  String ResultTitel;//申请人
        private  String RelativeName;
        /**
         * The date is kept as received text, so compare or sort it only after the caller parses
         * it.
         */
        private  String DeathDate;
        private  String RelativeEmp;//与员工关系
        private  String ProjectName;//名称
        private  String ApplyType;//类别

        public String getResultTitel() {
            return ResultTitel;
        }

        public String getRelativeName() {
            return RelativeName;
        }

        public String getDeathDate() {
            return DeathDate;
        }

        public String getRelativeEmp() {
            return RelativeEmp;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public String getApplyType() {
            return ApplyType;
        }

        public void setResultTitel(String resultTitel) {
            ResultTitel = resultTitel;
        }

        public void setRelativeName(String relativeName) {
            RelativeName = relativeName;
        }

        public void setDeathDate(String deathDate) {
            DeathDate = deathDate;
        }

        public void setRelativeEmp(String relativeEmp) {
            RelativeEmp = relativeEmp;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setApplyType(String applyType) {
            ApplyType = applyType;
        }
    }
}
