/*
 * Server reply for module lists: the IsOk and Msg fields inherited from CommonResult plus a list
 * of ModuleBean entries, null until set.
 */
package com.zentaria.iportal.module.bean;

import com.zentaria.iportal.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

public class ModuleResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<ModuleBean> list;

    public List<ModuleBean> getList() {
        return list;
    }

    public void setList(List<ModuleBean> list) {
        this.list = list;
    }
}
