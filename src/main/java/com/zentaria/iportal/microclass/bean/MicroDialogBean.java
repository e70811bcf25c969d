/*
 * Wraps a CommonResult with a list of MicroDialogItemBean entries; the list stays null until
 * setList is called.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MicroDialogBean extends CommonResult{
    private List<MicroDialogItemBean> list;

    public List<MicroDialogItemBean> getList() {
        return list;
    }

    public void setList(List<MicroDialogItemBean> list) {
        this.list = list;
    }
}
