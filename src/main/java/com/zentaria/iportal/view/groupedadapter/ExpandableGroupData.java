/*
 * Holds a group's header, footer text and child list like ExpandableGroup, but with no expanded
 * flag, so it carries no open or closed state.
 */
package com.zentaria.iportal.view.groupedadapter;

import java.util.ArrayList;

/**
 * description：一组数据
 */
public class ExpandableGroupData {

    /**
     * 组的名称
     */
    private String header;
    /**
     * 组的尾部文字
     */
    private String footer;
    /**
     * 每个组的子项数组
     */
    private ArrayList<ExpandableChild> children;

    /**
     * Stores the given list reference directly, so later changes to that list by the caller show
     * through the getters.
     */
    public ExpandableGroupData(String header, String footer, ArrayList<ExpandableChild> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public ArrayList<ExpandableChild> getChildren() {
        return children;
    }

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public void setChildren(ArrayList<ExpandableChild> children) {
        this.children = children;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
