/*
 * Holds a content string and a type string; the type is free text, so callers match it by string
 * comparison.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class NotifyItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
