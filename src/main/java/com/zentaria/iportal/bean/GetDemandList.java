/*
 * Wraps a list of DemandList items on top of CommonResult. The annotated accessors make fastjson
 * read and write it under the key List.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetDemandList extends CommonResult {

    List<DemandList> demandList;

    @JSONField(name = "List")
    public List<DemandList> getDemandList() {
        return demandList;
    }

    @JSONField(name = "List")
    public void setDemandList(List<DemandList> demandList) {
        this.demandList = demandList;
    }
}
