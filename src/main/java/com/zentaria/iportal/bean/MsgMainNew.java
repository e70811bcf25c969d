/*
 * Extends CommonResult with a list of MsgMainItemNew entries and a notReadTotal string.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MsgMainNew extends CommonResult {
    private List<MsgMainItemNew> list;
    /**
     * notReadTotal is initialised rather than left null, so its getter returns a non-null string
     * until a setter stores something else.
     */
    private String notReadTotal = "";

    public List<MsgMainItemNew> getList() {
        return list;
    }

    public String getNotReadTotal() {
        return notReadTotal;
    }

    public void setList(List<MsgMainItemNew> list) {
        this.list = list;
    }

    public void setNotReadTotal(String notReadTotal) {
        this.notReadTotal = notReadTotal;
    }
}
