package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/* GENERATED-P2: fields and accessors are the ones the callers and parsers use. */
public class VersionInfoResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<VersionInfo> list;

    public List<VersionInfo> getList() {
        return list;
    }

    public void setList(List<VersionInfo> list) {
        this.list = list;
    }
}
