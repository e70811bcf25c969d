/*
 * Holds four text fields and an id as a Serializable value object. Every getter returns its field
 * unchanged, so null comes back for anything never set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class Policy implements Serializable {

    private String LinkTo;
    /**
     * The field shares the class's name. In expressions inside this class the simple name Policy
     * means this String, while in type positions it still means the class.
     */
    private String Policy;
    private String ContentUrl;
    private String TipPicUrl;

    public String getLinkTo() {
        return LinkTo;
    }

    public void setLinkTo(String LinkTo) {
        this.LinkTo = LinkTo;
    }

    public String getPolicy() {
        return Policy;
    }

    public void setPolicy(String Policy) {
        this.Policy = Policy;
    }

    public String getContentUrl() {
        return ContentUrl;
    }

    public void setContentUrl(String ContentUrl) {
        this.ContentUrl = ContentUrl;
    }

    public String getTipPicUrl() {
        return TipPicUrl;
    }

    public void setTipPicUrl(String TipPicUrl) {
        this.TipPicUrl = TipPicUrl;
    }
    /**
     * Declared after the other accessors but treated like them. It is not transient, so it is
     * serialized along with the rest.
     */
    private String id;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
