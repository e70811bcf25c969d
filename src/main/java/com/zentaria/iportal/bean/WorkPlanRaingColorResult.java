/*
 * Result type adding a list of WorkPlanRaingColorItem entries to CommonResult; the list is kept by
 * reference, not copied.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WorkPlanRaingColorResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<WorkPlanRaingColorItem> list;

    public List<WorkPlanRaingColorItem> getList() {
        return list;
    }

    public void setList(List<WorkPlanRaingColorItem> list) {
        this.list = list;
    }
}
