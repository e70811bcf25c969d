/*
 * Each value comes in through the four-argument constructor or a setter and is handed back
 * unchanged by its getter, with no checks or defaults. The class can be serialized.
 */
package com.zentaria.iportal.bean.pocketManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One group of the pocket form-trace list: header text, footer text, expanded flag and children. */
public class PocketExpandableGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<PocketChildEntity> children;
    private String header;
    private boolean expand;
    private String footer;

    /**
     * Leaves every field unset: header, footer and children are null and expand is false until a
     * setter fills them.
     */
    public PocketExpandableGroupEntity() {
    }

    /**
     * Keeps a reference to the given list rather than a copy, so the caller's later changes to it
     * show up in getChildren.
     */
    public PocketExpandableGroupEntity(String header, String footer, boolean expand, ArrayList<PocketChildEntity> children) {
        this.header = header;
        this.footer = footer;
        this.expand = expand;
        this.children = children;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public ArrayList<PocketChildEntity> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<PocketChildEntity> children) {
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
