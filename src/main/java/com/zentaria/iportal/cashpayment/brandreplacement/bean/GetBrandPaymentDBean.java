/*
 * Holds one result as plain strings (dialogType, isOK, msg, serverIP) plus two independent lists:
 * list of ListDTO rows and list2 of List2DTO rows. Nothing links an entry of one list to an entry
 * of the other, by index or by key. Every nested type is Serializable, so the bean serializes as a
 * whole. Getters hand back the stored list references, so changes a caller makes to a returned
 * list show up in the bean.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商标牌补办-查询记录详情
 *
 */
public class GetBrandPaymentDBean implements Serializable {

    /**
     * Every top-level value, isOK included, is a String; any comparison or conversion is up to
     * whoever reads the bean.
     */
    private String dialogType;
    private String isOK;
    private String msg;
    private String serverIP;
    private List<ListDTO> list;
    private List<List2DTO> list2;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    /**
     * Returns null until setList has been called; no empty list is supplied by default.
     */
    public List<ListDTO> getList() {
        return list;
    }

    /**
     * Works like getList: null until set, and the stored reference itself is returned.
     */
    public List<List2DTO> getList2() {
        return list2;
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

    /**
     * Stores the given reference as is, with no copy and no null check.
     */
    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setList2(List<List2DTO> list2) {
        this.list2 = list2;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * A separate class from GetBrandPaymentlistBean.ListDTO. That class shares brandpayno,
     * empname, empno, money, createtime, lasteditdt, status, fontcolor and othercolor, but has
     * statuscolor in place of statusDes and statusid. Code importing both must qualify the names.
     */
    public static class ListDTO implements Serializable {
        private String bankorderno;
        private String banktradeno;
        /**
         * money, getdate, createtime, lasteditdt and paydate are held as strings. The bean does no
         * parsing, so any arithmetic or ordering on them falls to the caller.
         */
        private String money;
        private String getdate;
        private String empname;
        private String empno;
        private String deptname;
        private String brandpayno;
        private String createtime;
        private String lasteditdt;
        private String status;
        private String statusDes;
        /**
         * status, statusDes and statusid are three separate strings, with no check that they
         * agree.
         */
        private String statusid;
        /**
         * fontcolor and othercolor are plain strings; no conversion happens here.
         */
        private String fontcolor;
        private String othercolor;
        private String location;
        private String paytype;
        private String payimg;
        private String paydate;
        private String paystatus;
        private String payno;

        /**
         * Each getter returns its field unchanged, or null when the setter was never called.
         */
        public String getBankorderno() {
            return bankorderno;
        }

        public String getBanktradeno() {
            return banktradeno;
        }

        public String getBrandpayno() {
            return brandpayno;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getEmpname() {
            return empname;
        }

        public String getEmpno() {
            return empno;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public String getGetdate() {
            return getdate;
        }

        public String getLasteditdt() {
            return lasteditdt;
        }

        public String getLocation() {
            return location;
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

        public String getStatus() {
            return status;
        }

        public String getStatusDes() {
            return statusDes;
        }

        public String getStatusid() {
            return statusid;
        }

        /**
         * Setters assign without trimming or validation, so empty strings and nulls pass through.
         */
        public void setBankorderno(String bankorderno) {
            this.bankorderno = bankorderno;
        }

        public void setBanktradeno(String banktradeno) {
            this.banktradeno = banktradeno;
        }

        public void setBrandpayno(String brandpayno) {
            this.brandpayno = brandpayno;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setEmpname(String empname) {
            this.empname = empname;
        }

        public void setEmpno(String empno) {
            this.empno = empno;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public void setGetdate(String getdate) {
            this.getdate = getdate;
        }

        public void setLasteditdt(String lasteditdt) {
            this.lasteditdt = lasteditdt;
        }

        public void setLocation(String location) {
            this.location = location;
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

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusDes(String statusDes) {
            this.statusDes = statusDes;
        }

        public void setStatusid(String statusid) {
            this.statusid = statusid;
        }
    }

    /**
     * Each entry holds status, statusname, statusInform, btnname, btnlist, color and createtime,
     * all as strings.
     */
    public static class List2DTO implements Serializable {
        private String status;
        private String btnname;
        private String statusname;
        private String statusInform;
        /**
         * btnlist is a single String, not a collection; any splitting into items happens outside
         * this bean.
         */
        private String btnlist;
        private String color;
        private String createtime;

        /**
         * Each accessor returns its field as stored, or null until set.
         */
        public String getBtnlist() {
            return btnlist;
        }

        public String getBtnname() {
            return btnname;
        }

        public String getColor() {
            return color;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusInform() {
            return statusInform;
        }

        public String getStatusname() {
            return statusname;
        }

        /**
         * Setters only assign; nothing ties status to statusname or to color.
         */
        public void setBtnlist(String btnlist) {
            this.btnlist = btnlist;
        }

        public void setBtnname(String btnname) {
            this.btnname = btnname;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusInform(String statusInform) {
            this.statusInform = statusInform;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }
    }
}
