/*
 * Adds a list of detail items and a reminder string to CommonResult. The @JSONField(name = "List")
 * on both the getter and the setter makes fastjson use the key "List" for detailItems when writing
 * and when reading.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SelfInsuranceDetail extends CommonResult {
    private List<DetailItem> detailItems;
    private String reminder;

    @JSONField(name = "List")
    public List<DetailItem> getDetailItems() {
        return detailItems;
    }

    public String getReminder() {
        return reminder;
    }

    @JSONField(name = "List")
    public void setDetailItems(List<DetailItem> detailItems) {
        this.detailItems = detailItems;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }
}
