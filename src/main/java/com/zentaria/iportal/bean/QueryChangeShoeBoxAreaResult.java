/*
 * Carries a shoe-box area query result on top of the fields inherited from CommonResult. It holds
 * the employee number, work area and gate passed as parameters, a prompt text, the list of all
 * areas and the caller's own old boxes.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class QueryChangeShoeBoxAreaResult extends CommonResult {
    private String strEmpNo;//员工ID               参数strEmpNo
    private String strWorkArea;//所在工作区         参数strWorkArea
    private String strInOutGate;//进出闸口          参数strInOutGate
    private String strWarmPrompt;//语音输出（温馨提示）
    
    /**
     * Both lists stay null until their setters run, so a caller must check for null before
     * iterating either one. The getters hand back the stored list objects themselves.
     */
    private List<ShoeBoxArea> ShoeBoxAreaList;//返回区域所有的列表
    private List<SimpleKeyValue> OldShoeBoxList;//返回自己旧的工鞋箱列表
    
    public String getStrEmpNo() {
        return strEmpNo;
    }
    public String getStrInOutGate() {
        return strInOutGate;
    }
    public List<SimpleKeyValue> getOldShoeBoxList() {
        return OldShoeBoxList;
    }
    public List<ShoeBoxArea> getShoeBoxAreaList() {
        return ShoeBoxAreaList;
    }
    public String getStrWarmPrompt() {
        return strWarmPrompt;
    }
    public String getStrWorkArea() {
        return strWorkArea;
    }
    public void setOldShoeBoxList(List<SimpleKeyValue> oldShoeBoxList) {
        OldShoeBoxList = oldShoeBoxList;
    }
    public void setShoeBoxAreaList(List<ShoeBoxArea> shoeBoxAreaList) {
        ShoeBoxAreaList = shoeBoxAreaList;
    }
    public void setStrEmpNo(String strEmpNo) {
        this.strEmpNo = strEmpNo;
    }
    public void setStrInOutGate(String strInOutGate) {
        this.strInOutGate = strInOutGate;
    }
    public void setStrWarmPrompt(String strWarmPrompt) {
        this.strWarmPrompt = strWarmPrompt;
    }
    public void setStrWorkArea(String strWorkArea) {
        this.strWorkArea = strWorkArea;
    }
}
