/*
 * Carries a list reply: isOK, msg, serverIP and dialogType as strings plus a list of ListDTO
 * records with eight string fields each. Each of those eight fields has a namesake in
 * GetSocialSecuriteDBean.ListDTO, yet the two are separate classes, so a record from one must be
 * copied field by field to become the other. Accessors store and return values unchanged.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

public class GetSocialSecuritelistBean implements Serializable {

    private String isOK;
    private String serverIP;
    private String dialogType;
    /**
     * May be null. getList returns this exact list, so edits made through it change the bean.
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
     * Serializable, like the outer class. With no declared serialVersionUID, adding or removing a
     * field changes the computed one, and data serialized before the change then fails to load.
     */
    public static class ListDTO implements Serializable {
        private String othercolor;
        private String empno;
        private String fontcolor;
        private String createtime;
        /**
         * money is text. A value such as "100.00" needs parsing before any sum, and the bean
         * accepts any string, null included.
         */
        private String money;
        private String empname;
        private String socialsecurityno;
        private String leavetype;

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

        public String getLeavetype() {
            return leavetype;
        }

        public String getMoney() {
            return money;
        }

        public String getOthercolor() {
            return othercolor;
        }

        public String getSocialsecurityno() {
            return socialsecurityno;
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

        public void setLeavetype(String leavetype) {
            this.leavetype = leavetype;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOthercolor(String othercolor) {
            this.othercolor = othercolor;
        }

        public void setSocialsecurityno(String socialsecurityno) {
            this.socialsecurityno = socialsecurityno;
        }
    }
}
