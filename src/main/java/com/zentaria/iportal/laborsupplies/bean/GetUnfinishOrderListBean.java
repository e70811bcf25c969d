/*
 * Carries a status pair, isOK and msg, with a list of ListDTO records, each holding eight string
 * fields such as orderId, menuId and extraParam. eventkeystone is also a field of
 * GetViolationDetallsBean.ListDTO, but the classes share no type. Accessors store and return
 * values unchanged with no checks or defaults, so any field can be null.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取未完成的订单列表
 */
public class GetUnfinishOrderListBean implements Serializable {

    private String isOK;
    private String msg;
    /**
     * May be null. The getter hands back this same list, so changes made through it show in the
     * bean.
     */
    private List<ListDTO> list;

    public String getIsOK() {
        return isOK;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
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

    /**
     * Serializable with the outer class. Java serialization of a reply works only if the list
     * object is serializable too, and since no serialVersionUID is declared, adding or removing a
     * field breaks reading older data.
     */
    public static class ListDTO implements Serializable {
        /**
         * dallar and extraParam are free text; the bean neither parses nor checks them.
         */
        private String dallar;
        private String unfinishReason;
        private String orderInfo;
        private String unfinishColor;
        private String menuId;
        private String orderId;
        private String eventkeystone;
        private String extraParam;

        public String getDallar() {
            return dallar;
        }

        public String getEventkeystone() {
            return eventkeystone;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getUnfinishColor() {
            return unfinishColor;
        }

        public String getUnfinishReason() {
            return unfinishReason;
        }

        public void setDallar(String dallar) {
            this.dallar = dallar;
        }

        public void setEventkeystone(String eventkeystone) {
            this.eventkeystone = eventkeystone;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void setUnfinishColor(String unfinishColor) {
            this.unfinishColor = unfinishColor;
        }

        public void setUnfinishReason(String unfinishReason) {
            this.unfinishReason = unfinishReason;
        }
    }
}
