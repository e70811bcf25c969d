/*
 * Serializable description of a service entry: a subtitle, an int type, a tip text, a list of top
 * questions and a link, each exposed through a getter and setter.
 */
package com.zentaria.iportal.customservice.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subtitle;
    /**
     * Holds 0 when unset; this class gives the values no meaning.
     */
    private int type;
    private String tip;
    /**
     * Null until set. The setter stores the reference itself, so getTopAsks returns that same list
     * object.
     */
    private List<String> topAsks;
    private String link;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<String> getTopAsks() {
        return topAsks;
    }

    public void setTopAsks(List<String> topAsks) {
        this.topAsks = topAsks;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
