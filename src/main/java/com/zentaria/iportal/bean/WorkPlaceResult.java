/*
 * Result type adding a list of WorkPlaceTitleItem entries and a cutOff string to CommonResult;
 * cutOff is stored as text and never parsed here.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WorkPlaceResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<WorkPlaceTitleItem> list;
    private String cutOff;

    public List<WorkPlaceTitleItem> getList() {
        return list;
    }

    public void setList(List<WorkPlaceTitleItem> list) {
        this.list = list;
    }

    public String getCutOff() {
        return cutOff;
    }

    public void setCutOff(String cutOff) {
        this.cutOff = cutOff;
    }
}
