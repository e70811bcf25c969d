/*
 * Adds a list of RewardDetail entries to what CommonResult declares; the setter keeps the caller's
 * list reference.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class RewardInfoResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<RewardDetail> list;

    public List<RewardDetail> getList() {
        return list;
    }

    public void setList(List<RewardDetail> list) {
        this.list = list;
    }
}
