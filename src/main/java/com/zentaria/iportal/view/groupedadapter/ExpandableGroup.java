/*
 * Holds one group for ExpandableAdapter: a header, footer text, a child list and the expanded flag
 * that decides whether the adapter counts those children.
 */
package com.zentaria.iportal.view.groupedadapter;

import java.util.ArrayList;

/**
 * description：可扩展组 Bean
 */
public class ExpandableGroup {

    /**
     * 是否打开的标记
     */
    private boolean expanded;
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

    public ExpandableGroup(String header, String footer, boolean expanded, ArrayList<ExpandableChild> children) {
        this.header = header;
        this.footer = footer;
        this.expanded = expanded;
        this.children = children;
    }

    /**
     * Returns the stored list reference, so changes made through it affect what the adapter binds.
     */
    public ArrayList<ExpandableChild> getChildren() {
        return children;
    }

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setChildren(ArrayList<ExpandableChild> children) {
        this.children = children;
    }

    /**
     * Only changes the flag; the adapter's expand and collapse methods pair it with a notify so
     * the list updates.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
