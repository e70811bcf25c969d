/*
 * Carries a reply with a summary list of payment rows. Each ListDTO holds nine String fields:
 * payment number, employee name and number, amount, two times, status and two colour values. The
 * outer fields isOK, msg, dialogType and serverIP hold the outcome as text. The accessors only
 * store and return references; nothing is copied, parsed or defaulted, so unset fields read as
 * null.
 */
package com.zentaria.iportal.cashpayment.othercategories.bean;

import java.io.Serializable;
import java.util.List;

public class GetOtherPaymentlistBean implements Serializable {
    private String dialogType;
    private String isOK;
    /**
     * Returned by reference from getList, so sorting or filtering the returned list changes the
     * bean itself. An unset list is null rather than empty, so callers that iterate it need a null
     * check.
     */
    private List<ListDTO> list;
    private String msg;
    private String serverIP;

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
     * Its nine fields also appear under the same names in GetOtherPaymentDBean.ListDTO, but the
     * two are distinct types. It implements Serializable so the outer bean can be serialized
     * together with its rows.
     */
    public static class ListDTO implements Serializable {
        private String createtime;
        private String empname;
        private String empno;
        private String fontcolor;
        private String lasteditdt;
        /**
         * money is text, not a number, so totalling the list requires the caller to parse each
         * value and handle null or malformed entries.
         */
        private String money;
        private String othercolor;
        private String otherpayno;
        private String paystatus;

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

        public String getOtherpayno() {
            return otherpayno;
        }

        public String getPaystatus() {
            return paystatus;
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

        public void setOtherpayno(String otherpayno) {
            this.otherpayno = otherpayno;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }
    }
}
