/*
 * Result holder that adds a list of AtyCardItem entries to the fields inherited from CommonResult.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class AtyCard extends CommonResult {
    private List<AtyCardItem> list;

    public List<AtyCardItem> getList() {
        return list;
    }

    public void setList(List<AtyCardItem> list) {
        this.list = list;
    }
}
