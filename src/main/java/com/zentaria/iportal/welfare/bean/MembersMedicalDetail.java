/*
 * Carries a member medical-aid response: ProjectTemplate entries in one list and MembersMedical
 * records in another. The two list getters never return null; an unset field gives a new empty
 * ArrayList each time, and that list is not stored back. MembersMedical holds all the fields of
 * MedicalDetail.Medical except GroupReimbursement, plus RelativeEmp, RelativeName and ApplyType.
 * The two classes share no code, so a field added to one is not present in the other.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司成员医疗补助
 */
public class MembersMedicalDetail extends CommonResult{
    private List<ProjectTemplate> list;
    private List<MembersMedical> list2;

    public List<ProjectTemplate> getList() {
        // The fallback list is created per call; to keep items on an unset bean, build a list and
        // pass it to setList.
        return list==null? new ArrayList<>() : list;
    }

    public List<MembersMedical> getList2() {
        return list2==null? new ArrayList<>() : list2;
    }

    public void setList(List<ProjectTemplate> list) {
        this.list = list;
    }

    public void setList2(List<MembersMedical> list2) {
        this.list2 = list2;
    }

    /**
     * Every field is a String with no default, so an unset field reads back as null from its
     * getter, unlike the outer bean's list getters.
     */
    public static class MembersMedical  implements Serializable{
        private String ResultTitel;//申请人
        private String IllnessDifficulty;//病危困难情况
        private  String RelativeEmp;//与员工关系
        private  String SelfMedicalTreatment;
        /**
         * Free text; this class enforces no set of allowed values.
         */
        private  String ApplyType;
        private  String OtherReimbures;
        private  String RelativeName;//选择人
        private  String SocialSecurity;
        private  String ProjectName;//名称
        /**
         * The total is kept as a string, like the other amounts, so it is not checked against the
         * self-paid, social security or other parts.
         */
        private  String AllMedicalExpenses;//总额

        public String getResultTitel() {
            return ResultTitel;
        }

        public String getIllnessDifficulty() {
            return IllnessDifficulty;
        }

        public String getRelativeEmp() {
            return RelativeEmp;
        }

        public String getSelfMedicalTreatment() {
            return SelfMedicalTreatment;
        }

        public String getApplyType() {
            return ApplyType;
        }

        public String getOtherReimbures() {
            return OtherReimbures;
        }

        public String getRelativeName() {
            return RelativeName;
        }

        public String getSocialSecurity() {
            return SocialSecurity;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public String getAllMedicalExpenses() {
            return AllMedicalExpenses;
        }

        public void setResultTitel(String resultTitel) {
            ResultTitel = resultTitel;
        }

        public void setIllnessDifficulty(String illnessDifficulty) {
            IllnessDifficulty = illnessDifficulty;
        }

        public void setRelativeEmp(String relativeEmp) {
            RelativeEmp = relativeEmp;
        }

        public void setSelfMedicalTreatment(String selfMedicalTreatment) {
            SelfMedicalTreatment = selfMedicalTreatment;
        }

        public void setApplyType(String applyType) {
            ApplyType = applyType;
        }

        public void setOtherReimbures(String otherReimbures) {
            OtherReimbures = otherReimbures;
        }

        public void setRelativeName(String relativeName) {
            RelativeName = relativeName;
        }

        public void setSocialSecurity(String socialSecurity) {
            SocialSecurity = socialSecurity;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setAllMedicalExpenses(String allMedicalExpenses) {
            AllMedicalExpenses = allMedicalExpenses;
        }
    }
}
