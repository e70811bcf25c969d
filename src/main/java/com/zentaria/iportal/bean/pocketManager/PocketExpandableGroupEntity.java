package com.zentaria.iportal.bean.pocketManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/* GENERATED-P2: fields and accessors are the ones the callers and parsers use. */
public class PocketExpandableGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<PocketChildEntity> children;
    private String header;
    private boolean expand;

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
