/*
 * Describes one child menu entry, the element type of ParentMenuBean's childList, with four
 * strings for name, icon, type and URL plus a Class reference.
 */
package com.zentaria.iportal.safe.bean;

public class ChildMenuBean {
    /**
     * Holds a Class of any type rather than text, and nothing here checks what it points to. It
     * stays null until set.
     */
    private Class<?> androidClass;
    private String menuIcon;
    private String menuName;
    private String menuType;
    private String menuUrl;

    public Class<?> getAndroidClass() {
        return this.androidClass;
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
