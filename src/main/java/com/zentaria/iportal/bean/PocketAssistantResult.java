/*
 * Extends CommonResult with one list of PocketAssistantItem entries, stored and returned by
 * reference without copying.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class PocketAssistantResult extends CommonResult {

    private List<PocketAssistantItem> list;

    public List<PocketAssistantItem> getList() {
        return list;
    }

    public void setList(List<PocketAssistantItem> list) {
        this.list = list;
    }
}
