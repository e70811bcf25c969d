/*
 * Wraps a list of the shared ProjectTemplate type; getList hands the field back unchanged, null
 * included.
 */
package com.zentaria.iportal.welfare.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetProjectTemplate extends CommonResult {
    private List<ProjectTemplate> list;

    public List<ProjectTemplate> getList() {
        return list;
    }
    public void setList(List<ProjectTemplate> list) {
        this.list = list;
    }

}
