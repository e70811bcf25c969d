/*
 * Describes one menu entry with a name, an icon, a type, an id, an Android class, a login flag, a
 * web URL and an order. All of these are strings except the Class reference. Each getter returns
 * exactly what its setter stored, with no defaults, so unset values are null.
 */
package com.zentaria.iportal.bean;

public class SuspendMenuBean {
    private String menuName;
    private String iconName;
    private String menuType;
    private String menuId;
    private Class<?> androidClassName;
    private String needLogin;
    private String webURL;
    private String menuOrder;


    public Class<?> getAndroidClassName() {
        return androidClassName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    /**
     * The order is text, so sorting entries by it compares strings unless a caller parses it; for
     * example, "10" sorts before "9".
     */
    public String getMenuOrder() {
        return menuOrder;
    }

    public String getMenuType() {
        return menuType;
    }

    /**
     * needLogin is a string, not a boolean, so a check must compare its text.
     */
    public String getNeedLogin() {
        return needLogin;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setAndroidClassName(Class<?> androidClassName) {
        this.androidClassName = androidClassName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuOrder(String menuOrder) {
        this.menuOrder = menuOrder;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }
}
