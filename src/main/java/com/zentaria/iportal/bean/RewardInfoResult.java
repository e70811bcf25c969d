package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/* GENERATED-P2: fields and accessors are the ones the callers and parsers use. */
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
