/*
 * Carries a medical-aid response: a list of ProjectTemplate entries plus a list of Medical records
 * holding expense and reimbursement figures and descriptions as text. Both list getters return a
 * new empty ArrayList when the field is null, so display code can loop over them directly, but
 * additions to that fallback are not kept. The Medical record stores each amount as a String and
 * does no arithmetic, so any totals or differences must be worked out by the caller after parsing.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicalDetail extends CommonResult{
    private List<ProjectTemplate> list;
    private List<Medical> list2;

    public List<ProjectTemplate> getList() {
        // Same null fallback as getList2: a fresh list is made on each call and never assigned
        // back to the field.
        return list==null? new ArrayList<>():list;
    }

    public List<Medical> getList2() {
        return list2==null ? new ArrayList<>() : list2;
    }

    public void setList(List<ProjectTemplate> list) {
        this.list = list;
    }

    public void setList2(List<Medical> list2) {
        this.list2 = list2;
    }

    /**
     * Static nested and Serializable, so a record can be handed between components without the
     * outer bean.
     */
    public static class Medical  implements Serializable{
        /**
         * The amount fields here are text; a blank or non-numeric value passes through unchanged,
         * so parse it defensively before adding it to other amounts.
         */
        private String AllMedicalExpenses;//医药费总额
        private String ResultTitel;//申请人
        private String GroupReimbursement;
        private String IllnessDifficulty;//病危困难情况
        private String SelfMedicalTreatment;
        private String SocialSecurity;
        private String ProjectName;//名称
        private String OtherReimbures;//其他

        public String getAllMedicalExpenses() {
            return AllMedicalExpenses;
        }

        public String getResultTitel() {
            return ResultTitel;
        }

        public String getGroupReimbursement() {
            return GroupReimbursement;
        }

        public String getIllnessDifficulty() {
            return IllnessDifficulty;
        }

        public String getSelfMedicalTreatment() {
            return SelfMedicalTreatment;
        }

        public String getSocialSecurity() {
            return SocialSecurity;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public String getOtherReimbures() {
            return OtherReimbures;
        }

        public void setAllMedicalExpenses(String allMedicalExpenses) {
            AllMedicalExpenses = allMedicalExpenses;
        }

        public void setResultTitel(String resultTitel) {
            ResultTitel = resultTitel;
        }

        public void setGroupReimbursement(String groupReimbursement) {
            GroupReimbursement = groupReimbursement;
        }

        public void setIllnessDifficulty(String illnessDifficulty) {
            IllnessDifficulty = illnessDifficulty;
        }

        public void setSelfMedicalTreatment(String selfMedicalTreatment) {
            SelfMedicalTreatment = selfMedicalTreatment;
        }

        public void setSocialSecurity(String socialSecurity) {
            SocialSecurity = socialSecurity;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setOtherReimbures(String otherReimbures) {
            OtherReimbures = otherReimbures;
        }
    }
}
