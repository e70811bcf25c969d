/*
 * Carries one detail reply: a status pair isOK and msg, serverIP and dialogType strings, and a
 * list of ListDTO records, each with thirty-one string fields. The outer class and ListDTO both
 * implement Serializable, so a whole reply can be written by Java serialization when its list
 * object is itself serializable. The outer fields match GetSocialSecuritelistBean by name and
 * type, but the two ListDTO classes are distinct types and cannot be assigned to each other.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

public class GetSocialSecuriteDBean implements Serializable {

    /**
     * isOK and msg form the status pair shared with the other reply beans here; the bean leaves it
     * to callers to decide what a given isOK value means.
     */
    private String isOK;
    /**
     * serverIP and dialogType are plain strings kept as received; no format is checked.
     */
    private String serverIP;
    private String dialogType;
    /**
     * May be null until set. getList returns this same object, so changes made through it alter
     * the bean, and serialization works only if its class is serializable.
     */
    private List<ListDTO> list;
    private String msg;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * Serializable, like the outer class, and neither declares a serialVersionUID, so adding,
     * removing or retyping a field changes the computed version and data serialized before can no
     * longer be read.
     */
    public static class ListDTO implements Serializable {
        /**
         * Every field is a string, whether it holds a date, an amount or a status; paydate, money
         * and paystatus keep exactly the text they were given.
         */
        private String paydate;
        private String bankorderno;
        private String othercolor;
        private String leaveenddate;
        private String paytype;
        /**
         * signstatu and signstatus are separate fields with their own accessors; setting one
         * leaves the other unchanged, so a record can hold different values in each.
         */
        private String signstatu;
        /**
         * empno, empidcard and socialsecurityno are strings, so an id such as "007" keeps its
         * leading zeros, which converting it to a number would lose.
         */
        private String empno;
        private String banktradeno;
        private String cuttingstatement;
        private String paystatus;
        private String deptname;
        /**
         * cuttingstatementurl is stored apart from cuttingstatement; the bean derives neither one
         * from the other.
         */
        private String cuttingstatementurl;
        private String fontcolor;
        /**
         * createtime, paydate, leavestartdate and leaveenddate are text, and string order can
         * differ from time order: as text, "9:00" sorts after "10:00".
         */
        private String createtime;
        private String payno;
        private String mobilephone;
        private String payimg;
        /**
         * money is text. "100.50" must be parsed, for example with new BigDecimal, before summing,
         * and that parse throws on null or non-numeric text.
         */
        private String money;
        private String empidcard;
        /**
         * The five insurance and fund fields are independent strings; nothing here totals them or
         * ties them to money.
         */
        private String commercialinsurance;
        private String signstatus;
        private String familyaddress;
        private String medicalinsurance;
        private String accumulationfund;
        private String unemploymentinsurance;
        private String leavetype;
        private String emergencyphone;
        private String leavestartdate;
        private String endowmentinsurance;
        private String empname;
        private String socialsecurityno;

        public String getAccumulationfund() {
            return accumulationfund;
        }

        public String getBankorderno() {
            return bankorderno;
        }

        public String getBanktradeno() {
            return banktradeno;
        }

        public String getCommercialinsurance() {
            return commercialinsurance;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCuttingstatement() {
            return cuttingstatement;
        }

        public String getCuttingstatementurl() {
            return cuttingstatementurl;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getEmergencyphone() {
            return emergencyphone;
        }

        public String getEmpidcard() {
            return empidcard;
        }

        public String getEmpname() {
            return empname;
        }

        public String getEmpno() {
            return empno;
        }

        public String getEndowmentinsurance() {
            return endowmentinsurance;
        }

        public String getFamilyaddress() {
            return familyaddress;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public String getLeaveenddate() {
            return leaveenddate;
        }

        public String getLeavestartdate() {
            return leavestartdate;
        }

        public String getLeavetype() {
            return leavetype;
        }

        public String getMedicalinsurance() {
            return medicalinsurance;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getMoney() {
            return money;
        }

        public String getOthercolor() {
            return othercolor;
        }

        public String getPaydate() {
            return paydate;
        }

        public String getPayimg() {
            return payimg;
        }

        public String getPayno() {
            return payno;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getSignstatu() {
            return signstatu;
        }

        public String getSignstatus() {
            return signstatus;
        }

        public String getSocialsecurityno() {
            return socialsecurityno;
        }

        public String getUnemploymentinsurance() {
            return unemploymentinsurance;
        }

        public void setAccumulationfund(String accumulationfund) {
            this.accumulationfund = accumulationfund;
        }

        public void setBankorderno(String bankorderno) {
            this.bankorderno = bankorderno;
        }

        public void setBanktradeno(String banktradeno) {
            this.banktradeno = banktradeno;
        }

        public void setCommercialinsurance(String commercialinsurance) {
            this.commercialinsurance = commercialinsurance;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCuttingstatement(String cuttingstatement) {
            this.cuttingstatement = cuttingstatement;
        }

        public void setCuttingstatementurl(String cuttingstatementurl) {
            this.cuttingstatementurl = cuttingstatementurl;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setEmergencyphone(String emergencyphone) {
            this.emergencyphone = emergencyphone;
        }

        public void setEmpidcard(String empidcard) {
            this.empidcard = empidcard;
        }

        public void setEmpname(String empname) {
            this.empname = empname;
        }

        public void setEmpno(String empno) {
            this.empno = empno;
        }

        public void setEndowmentinsurance(String endowmentinsurance) {
            this.endowmentinsurance = endowmentinsurance;
        }

        public void setFamilyaddress(String familyaddress) {
            this.familyaddress = familyaddress;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public void setLeaveenddate(String leaveenddate) {
            this.leaveenddate = leaveenddate;
        }

        public void setLeavestartdate(String leavestartdate) {
            this.leavestartdate = leavestartdate;
        }

        public void setLeavetype(String leavetype) {
            this.leavetype = leavetype;
        }

        public void setMedicalinsurance(String medicalinsurance) {
            this.medicalinsurance = medicalinsurance;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOthercolor(String othercolor) {
            this.othercolor = othercolor;
        }

        public void setPaydate(String paydate) {
            this.paydate = paydate;
        }

        public void setPayimg(String payimg) {
            this.payimg = payimg;
        }

        public void setPayno(String payno) {
            this.payno = payno;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setSignstatu(String signstatu) {
            this.signstatu = signstatu;
        }

        public void setSignstatus(String signstatus) {
            this.signstatus = signstatus;
        }

        public void setSocialsecurityno(String socialsecurityno) {
            this.socialsecurityno = socialsecurityno;
        }

        public void setUnemploymentinsurance(String unemploymentinsurance) {
            this.unemploymentinsurance = unemploymentinsurance;
        }
    }
}
