/*
 * Carries a reply that lists unfinished orders. isOK and msg hold the outcome as text. Each
 * ListDTO row holds eleven String fields: order id and order info, employee name and number, apply
 * time, the unfinished reason and a colour value, along with menuId, extraParam, dallar and
 * eventkeystone, which are used as they stand. Unlike the other replies in this package it has no
 * dialogType or serverIP. All accessors simply store and return values or references, and unset
 * fields stay null.
 */
package com.zentaria.iportal.cashpayment.othercategories.bean;

import java.io.Serializable;
import java.util.List;

public class GetUnfinishOrderListBean implements Serializable {
    private String isOK;
    /**
     * Stored and returned by reference. It is null until setList is called, so an absent list and
     * an empty one are different states for callers.
     */
    private List<ListDTO> list;
    private String msg;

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

    public static class ListDTO implements Serializable {
        /**
         * The field name starts with a capital letter while its accessors are getEmpNo and
         * setEmpNo, so code that matches on field names directly sees EmpNo rather than empNo.
         */
        private String EmpNo;
        private String applyTime;
        private String dallar;
        private String empName;
        private String eventkeystone;
        private String extraParam;
        private String menuId;
        private String orderId;
        private String orderInfo;
        private String unfinishColor;
        private String unfinishReason;

        public String getApplyTime() {
            return applyTime;
        }

        public String getDallar() {
            return dallar;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpNo() {
            return EmpNo;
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

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setDallar(String dallar) {
            this.dallar = dallar;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        /**
         * The parameter empNo differs from the field EmpNo only in case, so the unqualified
         * assignment writes the field without needing this.
         */
        public void setEmpNo(String empNo) {
            EmpNo = empNo;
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
