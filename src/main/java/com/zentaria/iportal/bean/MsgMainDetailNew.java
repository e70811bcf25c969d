/*
 * Extends CommonResult with a list of MsgMainDetailItemNew entries and three strings; NotReadNum
 * and TotalNum hold counts as text, so a caller doing arithmetic must parse them and handle a null
 * or non-numeric value.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MsgMainDetailNew extends CommonResult {
    private String BottomTips;
    private String NotReadNum;
    private String TotalNum;
    private List<MsgMainDetailItemNew> list;

    public String getBottomTips() {
        return BottomTips;
    }

    public List<MsgMainDetailItemNew> getList() {
        return list;
    }

    public String getNotReadNum() {
        return NotReadNum;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public void setBottomTips(String bottomTips) {
        BottomTips = bottomTips;
    }

    public void setList(List<MsgMainDetailItemNew> list) {
        this.list = list;
    }

    public void setNotReadNum(String notReadNum) {
        NotReadNum = notReadNum;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }
}
