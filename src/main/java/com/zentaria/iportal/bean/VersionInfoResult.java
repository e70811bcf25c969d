/*
 * Result type that adds a list of VersionInfo entries to CommonResult; the list is stored and
 * returned by reference, never copied.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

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
