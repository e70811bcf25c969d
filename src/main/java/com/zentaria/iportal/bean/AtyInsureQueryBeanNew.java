/*
 * Extends CommonResult with an isChange string and four lists, each holding a nested Serializable
 * class. BaseInsuInfo holds the insurance-kind fields and statuses, and CardInfo holds card
 * details. PersonalInfo holds numbers, start values and remarks, while ShenZhenInfo holds numbered
 * info strings and four URL strings. Field names match those of the flat AtyInsureQueryBean,
 * except for PersonalInfo's added medicaType and the whole of ShenZhenInfo, so copying between the
 * two shapes goes field by field by name. Every list is kept and returned by reference and is null
 * until set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * [保险查询] <BR>
 *
 */
public class AtyInsureQueryBeanNew extends CommonResult {
    /**
     * A String, not a boolean; the caller decides how to read it.
     */
    private String isChange;
    /**
     * The four lists are independent. Nothing here ties the nth element of one list to the nth of
     * another or keeps their sizes equal.
     */
    private List<BaseInsuInfo> list;
    private List<CardInfo> list2;
    private List<PersonalInfo> list3;
    private List<ShenZhenInfo> list4;


    public String getIsChange() {
        return isChange;
    }

    /**
     * Returns the stored reference, or null if setList was never called. Changes made through it
     * show up in this bean.
     */
    public List<BaseInsuInfo> getList() {
        return list;
    }

    public List<CardInfo> getList2() {
        return list2;
    }

    public List<PersonalInfo> getList3() {
        return list3;
    }

    /**
     * list4 holds ShenZhenInfo elements and stays null until setList4 is called.
     */
    public List<ShenZhenInfo> getList4() {
        return list4;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    public void setList(List<BaseInsuInfo> list) {
        this.list = list;
    }

    public void setList2(List<CardInfo> list2) {
        this.list2 = list2;
    }

    public void setList3(List<PersonalInfo> list3) {
        this.list3 = list3;
    }

    /**
     * Replaces the whole list reference. References callers took earlier still point at the old
     * list.
     */
    public void setList4(List<ShenZhenInfo> list4) {
        this.list4 = list4;
    }

    /**
     * Static, nested and Serializable, so elements can be made without an outer instance. Its
     * fields are all Strings.
     */
    public static class BaseInsuInfo implements Serializable {
        private String endowment;
        private String eueStatus;
        private String injury;
        private String maternity;
        private String maternityStatus;
        private String medica;
        private String medicaStatus;
        private String policyDesc;
        private String unemploy;

        public String getEndowment() {
            return endowment;
        }

        public String getEueStatus() {
            return eueStatus;
        }

        public String getInjury() {
            return injury;
        }

        public String getMaternity() {
            return maternity;
        }

        public String getMaternityStatus() {
            return maternityStatus;
        }

        public String getMedica() {
            return medica;
        }

        public String getMedicaStatus() {
            return medicaStatus;
        }

        public String getPolicyDesc() {
            return policyDesc;
        }

        public String getUnemploy() {
            return unemploy;
        }

        public void setEndowment(String endowment) {
            this.endowment = endowment;
        }

        public void setEueStatus(String eueStatus) {
            this.eueStatus = eueStatus;
        }

        public void setInjury(String injury) {
            this.injury = injury;
        }

        public void setMaternity(String maternity) {
            this.maternity = maternity;
        }

        public void setMaternityStatus(String maternityStatus) {
            this.maternityStatus = maternityStatus;
        }

        public void setMedica(String medica) {
            this.medica = medica;
        }

        public void setMedicaStatus(String medicaStatus) {
            this.medicaStatus = medicaStatus;
        }

        public void setPolicyDesc(String policyDesc) {
            this.policyDesc = policyDesc;
        }

        public void setUnemploy(String unemploy) {
            this.unemploy = unemploy;
        }
    }

    /**
     * Holds the four card fields that the flat bean keeps beside its insurance fields, in the same
     * String-only layout.
     */
    public static class CardInfo implements Serializable {
        private String cardArea;
        private String cardDesc;
        private String isCard;
        private String iCardRemark;

        public String getCardArea() {
            return cardArea;
        }

        public String getCardDesc() {
            return cardDesc;
        }

        public String getIsCard() {
            return isCard;
        }

        /**
         * Named getiCardRemark with a lower-case i, matching the same accessor in
         * AtyInsureQueryBean.
         */
        public String getiCardRemark() {
            return iCardRemark;
        }

        public void setCardArea(String cardArea) {
            this.cardArea = cardArea;
        }

        public void setCardDesc(String cardDesc) {
            this.cardDesc = cardDesc;
        }

        public void setIsCard(String isCard) {
            this.isCard = isCard;
        }

        public void setiCardRemark(String iCardRemark) {
            this.iCardRemark = iCardRemark;
        }
    }

    /**
     * Adds medicaType, which has no counterpart in AtyInsureQueryBean; its other six fields share
     * names with the flat bean.
     */
    public static class PersonalInfo implements Serializable {
        private String endowmentNo;
        private String endowmentStart;
        private String loseDesc;
        private String medicaNo;
        private String medicaStart;
        private String medicaType;
        private String remark;

        public String getEndowmentNo() {
            return endowmentNo;
        }

        public String getEndowmentStart() {
            return endowmentStart;
        }

        public String getLoseDesc() {
            return loseDesc;
        }

        public String getMedicaNo() {
            return medicaNo;
        }

        public String getMedicaStart() {
            return medicaStart;
        }

        /**
         * Returns null while medicaType is unset, like every other getter in these nested classes.
         */
        public String getMedicaType() {
            return medicaType;
        }

        public String getRemark() {
            return remark;
        }

        public void setEndowmentNo(String endowmentNo) {
            this.endowmentNo = endowmentNo;
        }

        public void setEndowmentStart(String endowmentStart) {
            this.endowmentStart = endowmentStart;
        }

        public void setLoseDesc(String loseDesc) {
            this.loseDesc = loseDesc;
        }

        public void setMedicaNo(String medicaNo) {
            this.medicaNo = medicaNo;
        }

        public void setMedicaStart(String medicaStart) {
            this.medicaStart = medicaStart;
        }

        public void setMedicaType(String medicaType) {
            this.medicaType = medicaType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Holds fourteen numbered info fields (info, then info1 to info13), a strIndex string and four
     * URL strings. They are all separate String fields, with no array or grouping.
     */
    public static class ShenZhenInfo implements Serializable {
        /**
         * The accessors below follow string sort order, so info10 to info13 come before info2.
         * Adding a field means adding its getter and setter by hand.
         */
        private String info, info1, info10, info11, info12, info13, info2, info3, info4, info5, info6, info7, info8, info9;
        /**
         * strIndex is a String, so reading it as a number is left to the caller.
         */
        private String strIndex;
        private String url1;
        private String url2;
        private String url3;
        private String url4;

        public String getInfo() {
            return info;
        }

        public String getInfo1() {
            return info1;
        }

        public String getInfo10() {
            return info10;
        }

        public String getInfo11() {
            return info11;
        }

        public String getInfo12() {
            return info12;
        }

        public String getInfo13() {
            return info13;
        }

        public String getInfo2() {
            return info2;
        }

        public String getInfo3() {
            return info3;
        }

        public String getInfo4() {
            return info4;
        }

        public String getInfo5() {
            return info5;
        }

        public String getInfo6() {
            return info6;
        }

        public String getInfo7() {
            return info7;
        }

        public String getInfo8() {
            return info8;
        }

        public String getInfo9() {
            return info9;
        }

        public String getStrIndex() {
            return strIndex;
        }

        public String getUrl1() {
            return url1;
        }

        public String getUrl2() {
            return url2;
        }

        public String getUrl3() {
            return url3;
        }

        public String getUrl4() {
            return url4;
        }

        /**
         * Like every setter in this class, it stores the value as given, null included.
         */
        public void setInfo(String info) {
            this.info = info;
        }

        public void setInfo1(String info1) {
            this.info1 = info1;
        }

        public void setInfo10(String info10) {
            this.info10 = info10;
        }

        public void setInfo11(String info11) {
            this.info11 = info11;
        }

        public void setInfo12(String info12) {
            this.info12 = info12;
        }

        public void setInfo13(String info13) {
            this.info13 = info13;
        }

        public void setInfo2(String info2) {
            this.info2 = info2;
        }

        public void setInfo3(String info3) {
            this.info3 = info3;
        }

        public void setInfo4(String info4) {
            this.info4 = info4;
        }

        public void setInfo5(String info5) {
            this.info5 = info5;
        }

        public void setInfo6(String info6) {
            this.info6 = info6;
        }

        public void setInfo7(String info7) {
            this.info7 = info7;
        }

        public void setInfo8(String info8) {
            this.info8 = info8;
        }

        public void setInfo9(String info9) {
            this.info9 = info9;
        }

        public void setStrIndex(String strIndex) {
            this.strIndex = strIndex;
        }

        public void setUrl1(String url1) {
            this.url1 = url1;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        public void setUrl3(String url3) {
            this.url3 = url3;
        }

        public void setUrl4(String url4) {
            this.url4 = url4;
        }
    }
}
