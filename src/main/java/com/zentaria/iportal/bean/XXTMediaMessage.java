/*
 * Holds a media message as a mutable bean: message text, OK flag, server address, dialog type and
 * a list of key/value media items, all read and written through plain getters and setters.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This class and the nested MediaItem entries in List are Serializable.
 */
public class XXTMediaMessage implements Serializable {
    private String Msg;
    private String IsOK;
    private String PackageInfo;
    private String ServerIP;
    private String DialogType;
    /**
     * The field can share the name of java.util.List because Java keeps type and variable names
     * apart, so List<MediaItem> here still names the interface.
     */
    private List<MediaItem> List;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    // Always the fixed package, whatever was set
    public String getPackageInfo() {
        return "com.zentaria.ichat";
    }

    public void setPackageInfo(String packageInfo) {
        this.PackageInfo = packageInfo;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        this.ServerIP = serverIP;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String dialogType) {
        this.DialogType = dialogType;
    }

    /**
     * Returns the stored reference itself, null until setList runs, so callers share and can
     * change it.
     */
    public List<MediaItem> getList() {
        return List;
    }

    public void setList(List<MediaItem> list) {
        this.List = list;
    }

    /**
     * Being static, items exist without an enclosing message.
     */
    public static class MediaItem implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
