/*
 * Holds one recharge record node, as sampled below, with week, day, payment, icon and description
 * values plus a status.
 */
package com.zentaria.iportal.bean;

/** 
 * @see RechargeRecordListBean
 */
/* <Node addWeeks="21" status="2015-03-02" addDay="1809" payCost="800" imgUrl="imgUrl" desc="2年"/> */
public class RechargeRecordItemBean {
    private String addWeeks;// 周
    /**
     * In the sample, status carries a date-like text rather than a state word; the class stores
     * whatever string it is given.
     */
    private String status;// 状态
    /**
     * AddWeeks and addDay are separate strings (21 and 1809 in the sample), and nothing here
     * derives one from the other.
     */
    private String addDay;// 天
    private String payCost;// 支付金额
    private String imgUrl;// 图标
    private String desc;// 描述
    
    public String getAddDay() {
        return addDay;
    }
    public String getAddWeeks() {
        return addWeeks;
    }
    public String getDesc() {
        return desc;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getPayCost() {
        return payCost;
    }
    
    public String getStatus() {
        return status;
    }
    public void setAddDay(String addDay) {
        this.addDay = addDay;
    }
    public void setAddWeeks(String addWeeks) {
        this.addWeeks = addWeeks;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setPayCost(String payCost) {
        this.payCost = payCost;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
}
