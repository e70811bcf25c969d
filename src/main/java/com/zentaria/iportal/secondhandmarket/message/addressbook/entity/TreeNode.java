package com.zentaria.iportal.secondhandmarket.message.addressbook.entity;

import java.util.ArrayList;

/**
 * One node of the enterprise address-book tree: its data (a department, title or person bean),
 * whether it is shown expanded, and its child nodes.
 */
public class TreeNode<T> {

    private T data;
    private boolean expanded;
    private ArrayList<TreeNode> childList = new ArrayList<>();

    public TreeNode(T data, boolean expanded) {
        this.data = data;
        this.expanded = expanded;
    }

    public T getData() {
        return data;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean hasChildren() {
        return !childList.isEmpty();
    }

    public ArrayList<TreeNode> getChildList() {
        return childList;
    }

    /** Replaces the children (null clears them); returns this node for chaining. */
    public TreeNode<T> setChildList(ArrayList<TreeNode> childList) {
        this.childList = childList == null ? new ArrayList<TreeNode>() : childList;
        return this;
    }
}
