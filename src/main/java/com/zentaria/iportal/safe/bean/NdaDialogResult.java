/*
 * Carries isOk, msg and isSelectAll strings together with two lists of SimpleKeyValue pairs,
 * controlTypes and projectNames. Unlike NDAMenufacturerResult, it neither implements Serializable
 * nor extends a base result. Both lists are stored by reference and stay null unless set.
 */
package com.zentaria.iportal.safe.bean;

import com.zentaria.iportal.bean.SimpleKeyValue;

import java.util.List;

public class NdaDialogResult {
    private List<SimpleKeyValue> controlTypes;
    private String isOk;
    private String isSelectAll;
    private String msg;
    private List<SimpleKeyValue> projectNames;

    public List<SimpleKeyValue> getControlTypes() {
        return this.controlTypes;
    }

    public String getIsOk() {
        return this.isOk;
    }

    public String getIsSelectAll() {
        return this.isSelectAll;
    }

    public String getMsg() {
        return this.msg;
    }

    public List<SimpleKeyValue> getProjectNames() {
        return this.projectNames;
    }

    public void setControlTypes(List<SimpleKeyValue> list) {
        this.controlTypes = list;
    }

    public void setIsOk(String str) {
        this.isOk = str;
    }

    public void setIsSelectAll(String str) {
        this.isSelectAll = str;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setProjectNames(List<SimpleKeyValue> list) {
        this.projectNames = list;
    }
}
