/*
 * Describes one top-level menu entry, the element of SafeBean's parentList. It has the same name,
 * icon, type, URL and Class fields as ChildMenuBean. It also holds two separate collections,
 * childList of ChildMenuBean entries and list of ChildListBean entries, with childType as a string
 * beside them. Nothing here ties childType to which list is filled, and either list may be null.
 */
package com.zentaria.iportal.safe.bean;

import java.util.List;

public class ParentMenuBean {
    /**
     * Any Class is accepted, and nothing checks what it refers to.
     */
    private Class<?> androidClass;
    private List<ChildMenuBean> childList;
    private String childType;
    private List<ChildListBean> list;
    private String menuIcon;
    private String menuName;
    private String menuType;
    private String menuUrl;

    public Class<?> getAndroidClass() {
        return this.androidClass;
    }

    public List<ChildMenuBean> getChildList() {
        return this.childList;
    }

    public String getChildType() {
        return this.childType;
    }

    public List<ChildListBean> getList() {
        return this.list;
    }

    public String getMenuIcon() {
        return this.menuIcon;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public String getMenuType() {
        return this.menuType;
    }

    public String getMenuUrl() {
        return this.menuUrl;
    }

    public void setAndroidClass(Class<?> cls) {
        this.androidClass = cls;
    }

    public void setChildList(List<ChildMenuBean> childList) {
        this.childList = childList;
    }

    public void setChildType(String str) {
        this.childType = str;
    }

    public void setList(List<ChildListBean> list) {
        this.list = list;
    }

    public void setMenuIcon(String str) {
        this.menuIcon = str;
    }

    public void setMenuName(String str) {
        this.menuName = str;
    }

    public void setMenuType(String str) {
        this.menuType = str;
    }

    public void setMenuUrl(String str) {
        this.menuUrl = str;
    }
}
