/*
 * Carries the parsed answer to the unfinished-order request: a status flag, a message, and one
 * ListDTO per unfinished payment. Every value, times and amounts included, is held as a String, so
 * any number or date handling is left to whoever reads the bean. Both classes are Serializable, so
 * a whole answer or a single row can be put into an Intent or Bundle.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of Social-GetUnfinishOrderList: the unfinished social-security payments (FrgSociaSAndProvidentFPaymentItemUndone).
 */
public class SocialGetUnfinishOrderListBean implements Serializable {

    /**
     * Status flag kept as text; nothing here compares it, so what counts as success is decided by
     * the caller.
     */
    private String isOK;
    private String msg;
    /**
     * Null until setList runs, so check it before iterating.
     */
    private List<ListDTO> list;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One unfinished payment row; its eight fields are plain strings with no checks or defaults,
     * and each stays null unless its setter runs.
     */
    public static class ListDTO implements Serializable {

        private String orderId;
        private String applyTime;
        private String eventkeystone;
        private String empName;
        private String extraParam;
        /**
         * Kept as text under the name dallar; any numeric use must parse it first.
         */
        private String dallar;
        private String unfinishReason;
        /**
         * Held as text next to unfinishReason; this bean does not parse or validate it.
         */
        private String unfinishColor;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getEventkeystone() {
            return eventkeystone;
        }

        public void setEventkeystone(String eventkeystone) {
            this.eventkeystone = eventkeystone;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }

        public String getDallar() {
            return dallar;
        }

        public void setDallar(String dallar) {
            this.dallar = dallar;
        }

        public String getUnfinishReason() {
            return unfinishReason;
        }

        public void setUnfinishReason(String unfinishReason) {
            this.unfinishReason = unfinishReason;
        }

        public String getUnfinishColor() {
            return unfinishColor;
        }

        public void setUnfinishColor(String unfinishColor) {
            this.unfinishColor = unfinishColor;
        }
    }
}

