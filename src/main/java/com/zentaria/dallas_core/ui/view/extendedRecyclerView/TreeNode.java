/*
 * Mutable tree node holding a data payload, an expanded flag, a parent link and an ordered list of
 * children. Parent links are set whenever children are attached through the varargs constructor or
 * addChildren. depth is filled in by FlatTreeList during flattening, not by the node.
 */
package com.zentaria.dallas_core.ui.view.extendedRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class TreeNode<T> {

    TreeNode parent;
    private ArrayList<TreeNode> children = new ArrayList<>();
    public T data;

    public boolean expanded;
    int depth;

    public TreeNode(T data, boolean expanded, TreeNode... children) {
        this.data = data;
        this.expanded = expanded;
        if (children != null && children.length > 0) {
            Collections.addAll(this.children, children);
            for (TreeNode n : children) {
                n.parent = this;
            }
        }
    }

    /**
     * Null or empty input does nothing. index must lie from 0 to the current child count, or
     * ArrayList.addAll throws.
     */
    public TreeNode addChildren(int index, ArrayList<TreeNode> children) {
        if (children != null && children.size() > 0) {
            this.children.addAll(index, children);
            for (TreeNode n : children) {
                n.parent = this;
            }
        }
        return this;
    }

    public TreeNode appendChildren(ArrayList<TreeNode> children) {
        return addChildren(this.children.size(), children);
    }

    public ArrayList<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    /**
     * Starts collapsed and with no children.
     */
    public TreeNode(T data) {
        this.data = data;
        this.expanded = false;
    }
}
