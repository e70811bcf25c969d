/*
 * Result type that adds the list of top-level ParentMenuBean entries to CommonResult.
 */
package com.zentaria.iportal.safe.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SafeBean extends CommonResult {
    /**
     * Fixed at 1, so the serialized form keeps the same version number unless someone edits it.
     */
    private static final long serialVersionUID = 1;
    /**
     * Fastjson maps the JSON key List onto parentList, because the two names differ.
     */
    @JSONField(name = "List")
    private List<ParentMenuBean> parentList;

    public List<ParentMenuBean> getParentList() {
        return this.parentList;
    }

    public void setParentList(List<ParentMenuBean> list) {
        this.parentList = list;
    }
}
