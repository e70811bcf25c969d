/*
 * Holds a response with four string status fields and a list of entries, each a pair of strings,
 * PromotionTypeName and PromotionTypeItem. Values are only stored and returned, with no
 * validation.
 */
package com.zentaria.iportal.bean.jieneng;

import java.util.List;

/**
 * 作用: 选择节能方案类型Bean
 */

public class SelectTypeBean {
    private String ServerIP;
    private String IsOK;
    private String DialogType;
    private String Msg;
    private List<ListBean> List;

    public String getServerIP() {
        return ServerIP;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * Returns the stored list reference, or null if setList was never called.
     */
    public List<ListBean> getList() {
        return List;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * This class is distinct from SafeBean's nested ListBean despite the shared simple name, so
     * refer to it as SelectTypeBean.ListBean when both are in scope. Both fields stay null until
     * set.
     */
    public static class ListBean {
        private String PromotionTypeName;
        private String PromotionTypeItem;

        public String getPromotionTypeName() {
            return PromotionTypeName;
        }

        public String getPromotionTypeItem() {
            return PromotionTypeItem;
        }

        public void setPromotionTypeName(String PromotionTypeName) {
            this.PromotionTypeName = PromotionTypeName;
        }

        public void setPromotionTypeItem(String PromotionTypeItem) {
            this.PromotionTypeItem = PromotionTypeItem;
        }
    }
}
