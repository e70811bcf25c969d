/*
 * Pairs an id with a name and a selection flag. The getters return an empty string for a null id
 * or name, and the flag starts false because the constructor never sets it.
 */
package com.zentaria.iportal.form.bean;

import java.io.Serializable;

public class PiLiangBean implements Serializable {
    private String id;
    private String name;
    private boolean ischeck;//是否选中

    public PiLiangBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
