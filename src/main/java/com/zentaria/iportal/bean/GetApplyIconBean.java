/*
 * Carries an IsOK/Msg status pair and a list of button entries, each with a name, a type, an icon
 * image and a menu id. Nothing is computed here: getters return the stored references. The list
 * from getList is the same object passed to setList, and it is null until setList runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetApplyIconBean {
    private String IsOK;
    private String Msg;

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    /**
     * In type positions such as List<ListBean>, the name List still means java.util.List. In
     * expressions such as return List, it means this field.
     */
    private List<ListBean> List;

    public String getMsg() {
        return Msg;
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

    public static class ListBean {
        private String BtnName;
        private String BtnType;
        private String IconImg;

        public String getBtnName() {
            return BtnName;
        }

        public String getBtnType() {
            return BtnType;
        }

        public String getIconImg() {
            return IconImg;
        }

        public String getMenuId() {
            return MenuId;
        }

        public void setBtnName(String BtnName) {
            this.BtnName = BtnName;
        }

        public void setBtnType(String BtnType) {
            this.BtnType = BtnType;
        }

        public void setIconImg(String IconImg) {
            this.IconImg = IconImg;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        private String MenuId;
    }
}
