/*
 * Extends CommonResult with a single list of GetModule54Item, which is null until setList is
 * called.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetModule54Data extends CommonResult {

    private List<GetModule54Item> list;

    public List<GetModule54Item> getList() {
        return list;
    }

    public void setList(List<GetModule54Item> list) {
        this.list = list;
    }
}
