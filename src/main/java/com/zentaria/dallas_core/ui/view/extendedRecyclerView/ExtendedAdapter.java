/*
 * Operations a tree-list adapter offers: replacing data, reading nodes by visible position,
 * expanding or collapsing them, and removing or inserting subtrees. ExtendedRecyclerAdapter
 * implements it, and holders call back through it.
 */
package com.zentaria.dallas_core.ui.view.extendedRecyclerView;

import java.util.ArrayList;
import java.util.List;

public interface ExtendedAdapter {
    /**
     * 设置数据
     */
    void setData(List<TreeNode> items);

    /**
     * 设置数据和填充器
     */
    void setDataAndFactory(List<TreeNode> items, HolderFactory factory);

    /**
     * 获取可见节点数量
     */
    int getVisibleCount();

    /**
     * 获取树形节点
     */
    <T> TreeNode<T> getNode(int visibleIndex);

    /**
     * 展开或关闭节点
     *
     * @return 展开为 true, 关闭为 false
     */
    boolean toggleExpand(int visibleIndex);

    /**
     * 移除节点及其子节点
     */
    void removeAt(int visibleIndex);

    /**
     * 移除节点，并向上移除只有它一个子节点的父节点，直到指定深度（-1 表示不限）
     */
    void removeAtDepth(int visibleIndex, int depth);

    /**
     * Exposes the concrete RecyclerView adapter behind this interface.
     */
    ExtendedRecyclerAdapter asAdapter();

    /**
     * In ExtendedRecyclerAdapter, removes just this node and its subtree, with no climb through
     * single-child ancestors.
     */
    void removeNode(int visibleIndex);

    void insertChildren(TreeNode node, int index, ArrayList<TreeNode> children);

    /**
     * In ExtendedRecyclerAdapter, this is the position in the full flat list, hidden nodes
     * included.
     */
    int indexOfNode(TreeNode node);
}
