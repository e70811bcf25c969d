/*
 * Holds one result with dialogType, isOK, msg and serverIP as strings, plus a list of ListDTO rows
 * made of string fields. The outer bean and ListDTO are Serializable, so the object and its list
 * serialize as one. getList returns the stored reference, which is null until setList is called.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * BEAN类--商标牌补办-订单列表
 *
 */
public class GetBrandPaymentlistBean implements Serializable {

    private String dialogType;
    private String isOK;
    private String msg;
    private String serverIP;
    /**
     * Assigned only through setList; the bean never creates an empty list on its own.
     */
    private List<ListDTO> list;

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
     * Shares brandpayno, empname, empno and the other common fields with
     * GetBrandPaymentDBean.ListDTO but adds statuscolor. The two are separate classes and do not
     * convert into each other.
     */
    public static class ListDTO implements Serializable {
        private String brandpayno;
        private String empname;
        private String empno;
        /**
         * money, createtime and lasteditdt stay strings; nothing here parses them.
         */
        private String money;
        private String createtime;
        private String lasteditdt;
        private String status;
        /**
         * statuscolor, fontcolor and othercolor are three independent strings, and nothing here
         * chooses between them.
         */
        private String statuscolor;
        private String fontcolor;
        private String othercolor;

        public String getBrandpayno() {
            return brandpayno;
        }

        public String getCreatetime() {
            return createtime;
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

        public String getLasteditdt() {
            return lasteditdt;
        }

        public String getMoney() {
            return money;
        }

        public String getOthercolor() {
            return othercolor;
        }

        public String getStatus() {
            return status;
        }

        public String getStatuscolor() {
            return statuscolor;
        }

        /**
         * Setters assign as given, so nulls and empty strings are kept.
         */
        public void setBrandpayno(String brandpayno) {
            this.brandpayno = brandpayno;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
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

        public void setLasteditdt(String lasteditdt) {
            this.lasteditdt = lasteditdt;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOthercolor(String othercolor) {
            this.othercolor = othercolor;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatuscolor(String statuscolor) {
            this.statuscolor = statuscolor;
        }
    }
}
