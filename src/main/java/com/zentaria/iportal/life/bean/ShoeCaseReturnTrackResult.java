/*
 * Carries the result of a return-status lookup: a success flag and a message, both kept as
 * strings, plus a list of ShoeCaseReturnInfo records, with no checks on any field.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

/**
 * 责任鞋盒状态信息返回实体类
 */
public class ShoeCaseReturnTrackResult {
    private String isOk;
    private String msg;
    /**
     * Null until set, so callers that iterate it must check first.
     */
    private List<ShoeCaseReturnInfo> returnList;

    public String getIsOk() {
        return isOk;
    }

    public String getMsg() {
        return msg;
    }

    public List<ShoeCaseReturnInfo> getReturnList() {
        return returnList;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReturnList(List<ShoeCaseReturnInfo> returnList) {
        this.returnList = returnList;
    }
}
