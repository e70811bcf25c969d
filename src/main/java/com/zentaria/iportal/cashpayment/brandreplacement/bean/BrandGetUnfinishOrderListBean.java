/*
 * Carries one result: an isOK flag and a msg, both held as text, plus a list of entries that each
 * pair an orderId with an orderInfo string. The outer bean and ListDTO are both Serializable, so
 * the whole object, list included, serializes together as long as the list implementation does.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商标牌补办-查询未完结订单List
 *
 */
public class BrandGetUnfinishOrderListBean implements Serializable {


    private String isOK;
    private String msg;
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

    public static class ListDTO implements Serializable {
        private String orderId;
        private String orderInfo;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
