/*
 * Extends CommonResult with a list of WorkerOrderList rows, which stays null until setList is
 * called.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class WorkerOrder extends CommonResult {
    private List<WorkerOrderList> list;

    public List<WorkerOrderList> getList() {
        return list;
    }

    public void setList(List<WorkerOrderList> list) {
        this.list = list;
    }
}
