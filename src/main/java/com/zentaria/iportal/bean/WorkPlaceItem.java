/*
 * Result type adding a list of TaskList entries to CommonResult; the setter stores the given list
 * itself, not a copy.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WorkPlaceItem extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<TaskList> list;

    public List<TaskList> getList() {
        return list;
    }

    public void setList(List<TaskList> list) {
        this.list = list;
    }
}
