/*
 * Serializable description of a shared web page: title, description, urlWeb and urlIcon, plus
 * appIcon and appName, alongside a shareAccount field and its accessors.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;

public class ShareWebBean implements Serializable{

    private String title;
    private String description;
    private String urlIcon;
    private String appIcon;
    private String appName;
    private String urlWeb;
    private String shareAccount;//分享到账号

    public String getAppIcon() {
        // appIcon and appName read as "" when unset, while title, description, urlIcon and urlWeb
        // come back null, so callers must null-check those.
        return appIcon == null ? "" : appIcon;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getDescription() {
        return description;
    }

    public String getShareAccount() {
        return shareAccount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShareAccount(String shareAccount) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }
}
