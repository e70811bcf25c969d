/*
 * Single-id record that extends LitePal's DataSupport, so instances can be saved to and loaded
 * from LitePal's local database.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

public class TNoticeInfo extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
