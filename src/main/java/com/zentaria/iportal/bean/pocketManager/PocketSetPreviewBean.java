/*
 * Holds one item's Args, MenuId, icon, parms and title strings, and every getter turns a null
 * field into an empty string, so callers can concatenate or compare results without null checks.
 */
package com.zentaria.iportal.bean.pocketManager;

/**
 * 口袋表单条目实体对象
 */

public class PocketSetPreviewBean {

    private String Args;
    private String MenuId;
    private String icon;
    private String parms;
    private String title;

    /**
     * Setters store null as given and only the getters substitute the empty string, so
     * setArgs(null) followed by getArgs() yields "" rather than null.
     */
    public String getArgs() {
        return Args == null ? "" : Args;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getMenuId() {
        return MenuId == null ? "" : MenuId;
    }

    public String getParms() {
        return parms == null ? "" : parms;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setArgs(String Args) {
        this.Args = Args;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMenuId(String MenuId) {
        this.MenuId = MenuId;
    }

    public void setParms(String parms) {
        this.parms = parms;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
