/*
 * Holds a response with IsOK, Msg and a list of entries, each made of the strings MenuId, TitleTxt
 * and ValueNum.
 */
package com.zentaria.iportal.bean.mine;

import java.util.List;

public class MineType4Bean {
    private String IsOK;
    private String Msg;
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {
        private String MenuId;
        private String TitleTxt;
        private String ValueNum;

        /**
         * This is the only getter in the class that substitutes a value. A null or never-set
         * MenuId reads as an empty string, while a set value such as "12" comes back as "12", so
         * callers can test isEmpty() without a null check.
         */
        public String getMenuId() {
            return MenuId == null ? "" : MenuId;
        }

        public String getTitleTxt() {
            return TitleTxt;
        }

        public String getValueNum() {
            return ValueNum;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        public void setTitleTxt(String TitleTxt) {
            this.TitleTxt = TitleTxt;
        }

        public void setValueNum(String ValueNum) {
            this.ValueNum = ValueNum;
        }
    }
}
