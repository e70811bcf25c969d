/*
 * Serializable name, url and id of one item, all strings that stay null until set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AgreementItem implements Serializable {
    /**
     * Fixed UID, so adding a field does not break reading older streams.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String url;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
