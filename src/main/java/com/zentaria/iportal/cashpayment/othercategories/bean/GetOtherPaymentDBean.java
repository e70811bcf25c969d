/*
 * Carries a reply with one list of payment rows. Each ListDTO row has twenty-four String fields:
 * payment numbers, bank order and trade numbers, category and its remark, employee and department
 * data, amount, several times, status, type, an image value and two colour values. These fields
 * are a superset of the row fields in GetOtherPaymentlistBean. The outer fields isOK, msg,
 * dialogType and serverIP hold the outcome as text. Nothing is parsed, checked or defaulted:
 * setters store and getters return the exact references, and any field never set reads as null.
 */
package com.zentaria.iportal.cashpayment.othercategories.bean;

import java.io.Serializable;
import java.util.List;

public class GetOtherPaymentDBean implements Serializable {
    private String dialogType;
    /**
     * isOK is a String, not a boolean, so callers compare its text. This class gives it no meaning
     * and leaves it null until it is set.
     */
    private String isOK;
    /**
     * Stored and returned without copying, so a caller that edits the returned list edits the
     * bean's own state.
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
     * A separate type from the ListDTO nested in GetOtherPaymentlistBean, even though that type's
     * nine fields appear here under the same names. Rows of one cannot be added to a list of the
     * other, so any conversion has to copy them field by field.
     */
    public static class ListDTO implements Serializable {
        private String bankorderno;
        private String banktradeno;
        private String category;
        private String categoryRemark;
        private String costcode;
        /**
         * createtime, lasteditdt and paydate are all plain Strings. This class enforces no date
         * format on them and no ordering between them.
         */
        private String createtime;
        private String deptname;
        private String empname;
        private String empno;
        /**
         * fontcolor and othercolor are kept as opaque text alongside the data; nothing here reads
         * or checks them.
         */
        private String fontcolor;
        private String lasteditdt;
        private String lpcost;
        private String lpdept;
        private String lpname;
        private String lpno;
        /**
         * The amount is kept as text with no numeric parsing, so setMoney("12.50") followed by
         * getMoney() returns that same String. Any arithmetic or formatting is left to the caller,
         * which must also handle null or non-numeric text.
         */
        private String money;
        private String othercolor;
        private String otherpayno;
        private String payReason;
        private String paydate;
        /**
         * payimg is a String like every other field, so whatever image reference it carries is
         * neither resolved nor validated here.
         */
        private String payimg;
        private String payno;
        private String paystatus;
        private String paytype;

        public String getBankorderno() {
            return bankorderno;
        }

        public String getBanktradeno() {
            return banktradeno;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryRemark() {
            return categoryRemark;
        }

        public String getCostcode() {
            return costcode;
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

        public String getLasteditdt() {
            return lasteditdt;
        }

        public String getLpcost() {
            return lpcost;
        }

        public String getLpdept() {
            return lpdept;
        }

        public String getLpname() {
            return lpname;
        }

        public String getLpno() {
            return lpno;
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

        public String getPayReason() {
            return payReason;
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

        public void setBankorderno(String bankorderno) {
            this.bankorderno = bankorderno;
        }

        public void setBanktradeno(String banktradeno) {
            this.banktradeno = banktradeno;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryRemark(String categoryRemark) {
            this.categoryRemark = categoryRemark;
        }

        public void setCostcode(String costcode) {
            this.costcode = costcode;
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

        public void setLasteditdt(String lasteditdt) {
            this.lasteditdt = lasteditdt;
        }

        public void setLpcost(String lpcost) {
            this.lpcost = lpcost;
        }

        public void setLpdept(String lpdept) {
            this.lpdept = lpdept;
        }

        public void setLpname(String lpname) {
            this.lpname = lpname;
        }

        public void setLpno(String lpno) {
            this.lpno = lpno;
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

        public void setPayReason(String payReason) {
            this.payReason = payReason;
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
    }
}
