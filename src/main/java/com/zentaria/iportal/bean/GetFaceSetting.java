/*
 * Adds to CommonResult a dialog type, the String flags Enabled and HasImage, a server address and
 * a list of per-menu entries. Each entry holds an IsEnabled flag, a name and a numeric menu id.
 * The getters and setters only store and return values.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetFaceSetting extends CommonResult {

    private String DialogType;

    public String getDialogType() {
        return DialogType;
    }

    public String getEnabled() {
        return Enabled;
    }

    public String getHasImage() {
        return HasImage;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setEnabled(String Enabled) {
        this.Enabled = Enabled;
    }

    public void setHasImage(String HasImage) {
        this.HasImage = HasImage;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    private String Enabled;
    private String HasImage;
    private String ServerIP;

    /**
     * MenuId here is an int, unlike the String MenuId in GetApplyIconBean's entries, so it reads 0
     * rather than null before setMenuId runs. IsEnabled and Name stay String and start null.
     */
    public static class ListBean {
        private String IsEnabled;

        public String getIsEnabled() {
            return IsEnabled;
        }

        public int getMenuId() {
            return MenuId;
        }

        public String getName() {
            return Name;
        }

        public void setIsEnabled(String IsEnabled) {
            this.IsEnabled = IsEnabled;
        }

        public void setMenuId(int MenuId) {
            this.MenuId = MenuId;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        private int MenuId;
        private String Name;
    }

    /**
     * Declared at the end of the class, this field backs getList and setList and is null until
     * set.
     */
    private List<ListBean> List;
}
