/*
 * Serializable response holding an IsOK flag string and a list of ListBean entries, each with an
 * AppName and an AppPackage string.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class VirtualAppBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String IsOK;
    /**
     * A field named List does not hide java.util.List, because Java keeps field and type names
     * apart, so the declared types still resolve.
     */
    private List<VirtualAppBean.ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public List<VirtualAppBean.ListBean> getList() {
        return List;
    }

    public void setList(List<VirtualAppBean.ListBean> List) {
        this.List = List;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape.
     */
    public static class ListBean implements Serializable {
        private String AppName;
        private String AppPackage;

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String AppName) {
            this.AppName = AppName;
        }

        public String getAppPackage() {
            return AppPackage;
        }

        public void setAppPackage(String AppPackage) {
            this.AppPackage = AppPackage;
        }
    }
}
