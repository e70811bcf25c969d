/*
 * Holds the fields of one charge order result on top of CommonResult, as in the Message element
 * sampled below. The fields are phone number, order time and id, volume, amount, return URL,
 * package id, order type, charge status and a remark. All values are Strings with no checks.
 */
package com.zentaria.iportal.bean;

public class RechargeBean02 extends CommonResult {
    /*<RESULT>
    <RETURN IsOK="Y" Msg="" SERVER_IP="10.82.43.81">
     <Message mobile="10000000000" ordertime="" orderid="" 
           vol="1000" amount="1000" returnurl="" 
           packageid="166" ordertype="1" chargestatus="0" remark="" />
    </RETURN>
    </RESULT>*/
    
    private String cellphone;
    private String ordertime;
    private String orderid;
    private String vol;
    /**
     * Vol and amount are both kept as text (each 1000 in the sample), so any numeric comparison or
     * sum needs parsing first.
     */
    private String amount;
    private String returnurl;
    private String packageid;
    private String ordertype;
    /**
     * Chargestatus is stored as received, for example "0" in the sample; this class attaches no
     * meaning to its values.
     */
    private String chargestatus;
    private String remark;
    
    public String getAmount() {
        return amount;
    }
    public String getCellphone() {
        return cellphone;
    }
    public String getChargestatus() {
        return chargestatus;
    }
    public String getOrderid() {
        return orderid;
    }
    public String getOrdertime() {
        return ordertime;
    }
    public String getOrdertype() {
        return ordertype;
    }
    public String getPackageid() {
        return packageid;
    }
    public String getRemark() {
        return remark;
    }
    public String getReturnurl() {
        return returnurl;
    }
    public String getVol() {
        return vol;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
    public void setChargestatus(String chargestatus) {
        this.chargestatus = chargestatus;
    }
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }
    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }
    public void setVol(String vol) {
        this.vol = vol;
    }
}
