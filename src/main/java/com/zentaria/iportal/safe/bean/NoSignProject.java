/*
 * Serializable group of ProjectItem entries under a signYear string, used as the element of
 * GetSignProjectList's list. Java serialization of a non-empty list also requires ProjectItem and
 * the list class itself to be serializable.
 */
package com.zentaria.iportal.safe.bean;

import java.io.Serializable;
import java.util.List;

public class NoSignProject implements Serializable {
    private List<ProjectItem> list;
    private String signYear;

    public List<ProjectItem> getList() {
        return this.list;
    }

    public String getSignYear() {
        return this.signYear;
    }

    public void setList(List<ProjectItem> list) {
        this.list = list;
    }

    public void setSignYear(String str) {
        this.signYear = str;
    }
}
