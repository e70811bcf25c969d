/*
 * Holds a name, a web address and a parameter as text behind getters and setters; being
 * Serializable, it can travel whole in a Bundle.
 */
package com.zentaria.dallas_core.bean;

import java.io.Serializable;

/**
 * A menu entry opened as a web page.
 */
public class MenuBean implements Serializable {
    private String Name;
    private String WebUrl;
    /**
     * Stored apart from WebUrl; nothing here joins the two.
     */
    private String Param;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        this.WebUrl = webUrl;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        this.Param = param;
    }
}
