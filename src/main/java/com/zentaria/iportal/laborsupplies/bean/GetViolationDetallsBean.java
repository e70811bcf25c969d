/*
 * Carries a reply with eight outer fields, seven of them strings such as isOK, msg, pagetittle,
 * notice and typ, plus a list of ListDTO records with eighteen string fields each. The outer class
 * and ListDTO both implement Serializable and declare no serialVersionUID, so changing the set of
 * fields changes the computed version and breaks reading data serialized before. Every accessor
 * stores or returns one field unchanged; nothing is validated, defaulted or derived.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

public class GetViolationDetallsBean implements Serializable {

    /**
     * isOK and msg form the status pair also found in the other reply beans of this package.
     */
    private String isOK;
    private String serverIP;
    /**
     * pagetittle, notice and typ have no counterpart in the other reply beans of this package;
     * each is a plain string.
     */
    private String pagetittle;
    private String dialogType;
    private String notice;
    private String typ;
    /**
     * May be null. getList returns this same object, so edits through it change the bean.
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

    public String getNotice() {
        return notice;
    }

    public String getPagetittle() {
        return pagetittle;
    }

    public String getServerIP() {
        return serverIP;
    }

    public String getTyp() {
        return typ;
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

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPagetittle(String pagetittle) {
        this.pagetittle = pagetittle;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    /**
     * Each record is flat: eighteen strings and no nested list.
     */
    public static class ListDTO implements Serializable {
        /**
         * othercolor and fontcolor also appear in both social-security ListDTO classes, but there
         * is no shared type, so code handling them must be written for each class.
         */
        private String othercolor;
        private String fontcolor;
        /**
         * paytime, casetime and createdt are text, and string order can differ from time order: as
         * text, "9:00" sorts after "10:00".
         */
        private String paytime;
        private String casetime;
        /**
         * payno, accountno, accountid and caseid are strings, so a value like "007" keeps its
         * leading zeros, which converting it to a number would turn into 7.
         */
        private String payno;
        private String paytype;
        private String name;
        /**
         * eventPlace is the one camel-case field in this record; field-based mappers see it under
         * that exact spelling.
         */
        private String eventPlace;
        private String firmsinvolved;
        private String accountid;
        private String surveyorname;
        private String caseid;
        private String accountno;
        /**
         * imgurl is stored as given; the bean does not check that it forms a valid URL.
         */
        private String imgurl;
        private String eventkeystone;
        private String createdt;
        private String companycode;
        private String noun;

        public String getAccountid() {
            return accountid;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getCaseid() {
            return caseid;
        }

        public String getCasetime() {
            return casetime;
        }

        public String getCompanycode() {
            return companycode;
        }

        public String getCreatedt() {
            return createdt;
        }

        public String getEventPlace() {
            return eventPlace;
        }

        public String getEventkeystone() {
            return eventkeystone;
        }

        public String getFirmsinvolved() {
            return firmsinvolved;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public String getNoun() {
            return noun;
        }

        public String getOthercolor() {
            return othercolor;
        }

        public String getPayno() {
            return payno;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getSurveyorname() {
            return surveyorname;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setAccountno(String accountno) {
            this.accountno = accountno;
        }

        public void setCaseid(String caseid) {
            this.caseid = caseid;
        }

        public void setCasetime(String casetime) {
            this.casetime = casetime;
        }

        public void setCompanycode(String companycode) {
            this.companycode = companycode;
        }

        public void setCreatedt(String createdt) {
            this.createdt = createdt;
        }

        public void setEventPlace(String eventPlace) {
            this.eventPlace = eventPlace;
        }

        public void setEventkeystone(String eventkeystone) {
            this.eventkeystone = eventkeystone;
        }

        public void setFirmsinvolved(String firmsinvolved) {
            this.firmsinvolved = firmsinvolved;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoun(String noun) {
            this.noun = noun;
        }

        public void setOthercolor(String othercolor) {
            this.othercolor = othercolor;
        }

        public void setPayno(String payno) {
            this.payno = payno;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setSurveyorname(String surveyorname) {
            this.surveyorname = surveyorname;
        }
    }
}
