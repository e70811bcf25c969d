/*
 * Holds a response made of dialog, status, message and server strings, together with a list of
 * ListBean entries. Each entry carries a menu id, salary, date, image and two show/skip flags, all
 * as strings. No base class is used, and every field is null until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetSalaryWeatherAndMore {

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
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

    /**
     * Each parameter here shares its field's exact name, so the this. prefix is what selects the
     * field. Without it, each setter would assign the parameter to itself and leave the field
     * unchanged.
     */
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
     * Static, so entries can be created without an enclosing GetSalaryWeatherAndMore instance.
     */
    public static class ListBean {

        private String IsShow;
        private String IsSkip;
        private String MenuId;
        /**
         * Salary is kept as a String, so any arithmetic on it needs parsing first.
         */
        private String Salary;
        private String SalaryDate;
        private String SalaryImg;

        public String getIsShow() {
            return IsShow;
        }

        public String getIsSkip() {
            return IsSkip;
        }

        public String getMenuId() {
            return MenuId;
        }

        public String getSalary() {
            return Salary;
        }

        public String getSalaryDate() {
            return SalaryDate;
        }

        public String getSalaryImg() {
            return SalaryImg;
        }

        public void setIsShow(String IsShow) {
            this.IsShow = IsShow;
        }

        public void setIsSkip(String IsSkip) {
            this.IsSkip = IsSkip;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        public void setSalary(String Salary) {
            this.Salary = Salary;
        }

        public void setSalaryDate(String SalaryDate) {
            this.SalaryDate = SalaryDate;
        }

        public void setSalaryImg(String SalaryImg) {
            this.SalaryImg = SalaryImg;
        }
    }
}
