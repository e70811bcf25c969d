/*
 * Holds one reply made of status strings (Msg, IsOK, DialogType, ServerIP), home-page text and
 * count, and a list of ListBean sections. Each section carries an id, title and info, plus rows
 * whose type is borrowed from GetHumanProductionListBean.ListBeanX.ListBean, so both beans share
 * one row shape. No method does more than read or write a single field.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetHumanProductionShowBean {

    private String Msg;
    private String IsOK;
    private String DialogType;
    private String ServerIP;
    private String HomePageInfo;
    private String HomePageNum;
    /**
     * Null until setList is called; the getter returns the stored list itself, not a copy, so
     * changes made through it change this bean.
     */
    private List<ListBean> List;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public String getHomePageInfo() {
        return HomePageInfo;
    }

    public void setHomePageInfo(String HomePageInfo) {
        this.HomePageInfo = HomePageInfo;
    }

    public String getHomePageNum() {
        return HomePageNum;
    }

    public void setHomePageNum(String HomePageNum) {
        this.HomePageNum = HomePageNum;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * One section: the empty constructor suits filling by setters, while the four-argument one
     * sets every field in a single call.
     */
    public static class ListBean {

        private String Id;
        private String Title;
        private String Info;
        /**
         * Because the element type is the other bean's row class, a row list taken from that bean
         * can be stored here directly, without conversion.
         */
        private java.util.List<GetHumanProductionListBean.ListBeanX.ListBean> List;

        public ListBean() {
        }

        /**
         * Stores the given list reference as is, so later changes to that list show through this
         * section.
         */
        public ListBean(String id, String title, String info, java.util.List<GetHumanProductionListBean.ListBeanX.ListBean> list) {
            Id = id;
            Title = title;
            Info = info;
            List = list;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public java.util.List<GetHumanProductionListBean.ListBeanX.ListBean> getList() {
            return List;
        }

        public void setList(java.util.List<GetHumanProductionListBean.ListBeanX.ListBean> List) {
            this.List = List;
        }
    }
}
