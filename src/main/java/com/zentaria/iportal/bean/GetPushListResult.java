/*
 * Extends CommonResult with a list of PushData items; the getter returns the same reference the
 * setter received.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetPushListResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<PushData> list;

    public List<PushData> getList() {
        return list;
    }

    public void setList(List<PushData> list) {
        this.list = list;
    }
}
