/*
 * Holds a response with status strings and a list of person rows, each with three name fields and
 * a department abbreviation. Getters and setters only read and assign, with no validation. Both
 * classes implement Serializable, so the whole object can be serialized.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class QingjiaDaiLIRenBean implements Serializable {
    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * Stored by reference and null until set, so iterating it without a null check fails when no
     * list was given.
     */
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * EmpName, EnglishName and PassportName are separate fields, and any of them may be null.
     * Nothing here chooses which one to show.
     */
    public static class ListBean implements Serializable {
        private String EmpName;
        private String EnglishName;
        private String PassportName;
        private String DeptAbbr;

        public String getDeptAbbr() {
            return DeptAbbr;
        }

        public String getEmpName() {
            return EmpName;
        }

        public String getEnglishName() {
            return EnglishName;
        }

        public String getPassportName() {
            return PassportName;
        }

        public void setDeptAbbr(String DeptAbbr) {
            this.DeptAbbr = DeptAbbr;
        }

        public void setEmpName(String EmpName) {
            this.EmpName = EmpName;
        }

        public void setEnglishName(String EnglishName) {
            this.EnglishName = EnglishName;
        }

        public void setPassportName(String PassportName) {
            this.PassportName = PassportName;
        }
    }
}
