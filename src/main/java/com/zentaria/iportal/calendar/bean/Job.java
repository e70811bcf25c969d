/*
 * Adds a list of JobItem entries to CommonResult; the list is stored as given, without a copy, and
 * is null until setList runs.
 */
package com.zentaria.iportal.calendar.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

public class Job extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<JobItem> list;

    public List<JobItem> getList() {
        return list;
    }

    public void setList(List<JobItem> list) {
        this.list = list;
    }
}
