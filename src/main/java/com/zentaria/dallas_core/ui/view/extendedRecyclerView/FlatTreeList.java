/*
 * Keeps every node of a tree in a preorder list, flatItems, plus an array mapping each visible
 * position to its index in that list. A node is visible when all its ancestors are expanded; roots
 * always are. Each change edits flatItems, then recomputes visibleIndexes and visibleCount with
 * rebuildVisibleIndex, so getNodeAt stays consistent. The roots list and each node's child list
 * are edited in place, so the caller shares them.
 */
package com.zentaria.dallas_core.ui.view.extendedRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 将节点全部添加至一列表中
 */
class FlatTreeList {

    /**
     * Preorder is relied on throughout: a node's descendants are exactly the entries right after
     * it that have greater depth.
     */
    private List<TreeNode> flatItems;

    private List<TreeNode> roots;

    /**
     * Holds at least flatItems.size() slots, but only the first visibleCount entries are
     * meaningful.
     */
    private int[] visibleIndexes; // visible nodes indexes
    private int visibleCount; // visible count

    /** compute opened range
     *
     * @param visibleIndex open node visible index
     * @return [0]: start index, [1]: count
     */
    private int[] computeRange(int visibleIndex) {

        // Counts the descendants shown when this node is expanded, skipping the subtree of any
        // collapsed descendant. The node's own flag is not read, so one range serves both expand
        // and collapse. Example: a node at visible 3 with children A (collapsed, 2 children) and B
        // (expanded, 1 child) yields {4, 3}; a node with no children yields {-1, 0}.
        int nodeCount = 0;
        int startCount = -1;
        int nodeIndex = visibleIndexes[visibleIndex];
        int nodeDepth = flatItems.get(nodeIndex).depth;

        int[] retVal = new int[] { -1, -1 };

        int i = nodeIndex + 1;
        //是子项开始遍历
        while (i < flatItems.size()) {
            if (flatItems.get(i).depth > nodeDepth) {

                if (startCount == -1) {
                    startCount = visibleIndex + 1;
                }

                nodeCount++;

                // A collapsed descendant counts itself, and the loop then jumps past its subtree.
                if (!flatItems.get(i).expanded) { // skip collapsed node
                    int currentDepth = flatItems.get(i).depth;
                    do {
                        i++;
                    } while (i < flatItems.size() && flatItems.get(i).depth > currentDepth);

                } else {
                    i++;
                }
            } else {
                break;
            }
        }

        retVal[1] = nodeCount;
        retVal[0] = startCount;

        return retVal;
    }

    private int rebuildVisibleIndex(List<TreeNode> flatItems, int[] indexes) {

        // Example: flat [R0 collapsed, c1, c2, R1] fills indexes with [0, 3] and returns 2.
        // indexes needs room for flatItems.size() entries.
        int index = 0, count = 0;

        while (index < flatItems.size()) {
            indexes[count++] = index;

            TreeNode node = flatItems.get(index);

            int currentDepth = node.depth;

            if (!node.expanded) {
                do {
                    index++;
                } while (index < flatItems.size() && flatItems.get(index).depth > currentDepth);

            } else {
                index++;
            }
        }

        return count;
    }

    /**
     * Assigns depth and appends in preorder. Parent links are not set here; TreeNode sets them
     * when children are attached.
     */
    private void flatten(List<TreeNode> children, int depth, List<TreeNode> retVal) {
        if (children == null) {
            return;
        }

        for (TreeNode node : children) {
            node.depth = depth;
            retVal.add(node);
            flatten(node.getChildren(), depth + 1, retVal);
        }
    }

    /**
     * remove sub tree
     * @return count of removed nodes
     */
    int removeSubtree(TreeNode node) {

        // The returned count follows expanded flags, while the loop below removes every flat
        // descendant, hidden ones included.
        int count = countSubtree(node);
        TreeNode parent = node.parent;
        node.parent = null;

        if (parent != null) {
            parent.getChildren().remove(node);
        } else { // root
            roots.remove(node);
        }

        int nodeDepth = node.depth;

        // node must be in flatItems.
        int index = flatItems.indexOf(node);
        flatItems.remove(index);

        // Removing at the same index until an entry of equal or smaller depth appears drops the
        // whole contiguous subtree.
        while (index < flatItems.size() && flatItems.get(index).depth > nodeDepth) {
            flatItems.remove(index);
        }

        // The existing array is reused; it is still large enough because the list only shrank.
        visibleCount = rebuildVisibleIndex(flatItems, visibleIndexes);

        return count;

    }

    /**
     * count node and its visible descendants
     */
    int countSubtree(TreeNode node) {

        if (node == null) {
            return 0;
        }

        int count = 1; // itself

        if (node.expanded && node.getChildren() != null && node.getChildren().size() != 0) {
            for (TreeNode child : (ArrayList<TreeNode>) node.getChildren()) {
                count += countSubtree(child);
            }
        }

        return count;
    }



    /**
     * constructor
     */
    FlatTreeList(List<TreeNode> root) {
        // flatItems must exist before setRoots, which clears and refills it.
        flatItems = new ArrayList<>();
        this.roots = root;
        setRoots(root);
    }


    /* ------------------------------------------------------------------------
     * package private methods
     * ------------------------------------------------------------------------ */

    int getVisibleCount() {
        return visibleCount;
    }

    TreeNode getNodeAt(int visibleIndex) {
        return flatItems.get(visibleIndexes[visibleIndex]);
    }

    int indexOfVisible(TreeNode node) {

        // Linear scan. It returns -1 when the node is hidden under a collapsed ancestor or absent,
        // because stored indexes are never negative.
        int nodeIndex = flatItems.indexOf(node);

        for (int i = 0; i < visibleCount; ++i) {
            if (visibleIndexes[i] == nodeIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     *
     * @param visibleIndex visible index
     * @param depth climb only through ancestors deeper than this depth, -1 for no limit
     * @return topmost node reached through ancestors that have a single child
     */
    TreeNode findAncestor(int visibleIndex, int depth) {
        TreeNode node = flatItems.get(visibleIndexes[visibleIndex]);
        TreeNode parent = node.parent;
        // Example: root (1 child) > a (1 child) > leaf. From leaf, depth -1 returns root; depth 0
        // stops at a, because root's depth 0 is not greater than 0.
        while (parent != null && (parent.getChildren().size() <= 1 && parent.depth > depth)) {
            node = parent;
            parent = parent.parent;
        }
        return node;
    }

    List<TreeNode> getFlatItems() {
        return flatItems;
    }


    /**
     * Places the new nodes before the existing child at index. When appending, they go after the
     * parent's last descendant, found before the new children are attached, or right after the
     * parent if it had none. For this reason addChildren runs last.
     */
    List<TreeNode> insertChildren(TreeNode parentNode, int index, ArrayList<TreeNode> children) {
        //容错处理
        if (index < 0 || children == null || children.size() <= 0) {
            return null;
        }

        //子项列表
        ArrayList<TreeNode> childlist = new ArrayList<>();

        // make sub node reference and depth
        flatten(children, parentNode.depth + 1, childlist);

        List<TreeNode> retVal = new ArrayList<>();

        // insert children to parent

        //子级总条目
        ArrayList<TreeNode> thisChildren = parentNode.getChildren();
        //插入位置下标大于子级总条目
        if (index > thisChildren.size()) {
            // An index past the end becomes an append; for example, index 7 with 3 children
            // becomes 3.
            index = thisChildren.size();
        }

        //插入位置在扁平列表中的序号
        int finalChild;
        //插入位置下标小于子级总条目
        if (index < thisChildren.size()) {
            //获取变更截止node，在其前面插入
            TreeNode nextNode = thisChildren.get(index);

            //变更截止点在列表中的序号
            int nextNodeVisibleIndex = flatItems.indexOf(nextNode);

            // insert flat node
            //将新增节点插入至nextNode之前
            flatItems.addAll(nextNodeVisibleIndex, childlist);

            //插入位置在扁平列表中的序号
            finalChild = nextNodeVisibleIndex;
        } else {
            //获取父节点的最后子级末端节点
            TreeNode lastDescendantNode = lastDescendant(parentNode);

            //插入点在列表中的序号
            int lastDescendantIndex = flatItems.indexOf(lastDescendantNode);

            //将新增节点插入至lastDescendantNode之后
            flatItems.addAll(lastDescendantIndex + 1, childlist);

            //插入位置在扁平列表中的序号
            finalChild = lastDescendantIndex + 1;
        }

        // rebuild visible indexes，重新构建visibleIndexes
        visibleIndexes = new int[flatItems.size()];

        // The array is reallocated because the flat list grew.
        visibleCount = rebuildVisibleIndex(flatItems, visibleIndexes);

        //记录需要展开的父级节点
        TreeNode currentNode = parentNode;

        // collect collapsed ancestors that need to expand
        while (currentNode != null) {

            // Stops at the first expanded node, so only the unbroken run of collapsed nodes
            // directly above the insertion point is collected.
            if (!currentNode.expanded) {
                retVal.add(currentNode);
                currentNode = currentNode.parent;
            } else {
                break;
            }
        }

        // Reversed to outermost first, so the adapter can toggle each node after it has become
        // visible.
        Collections.reverse(retVal);

        // add a marker node holding the insert position
        TreeNode child = new TreeNode<>(finalChild, true);

        // The marker is always the last entry; its data is a flat-list index, not a visible one.
        retVal.add(child);

        // append to parent
        parentNode.addChildren(index, children);

        return retVal;

    }

    private TreeNode lastDescendant(TreeNode node) {
        // Follows the last child at every level whatever its expanded state, matching the flat
        // list, which also holds hidden nodes.
        if (!node.hasChildren()) {
            return node;
        }

        TreeNode last = (TreeNode) node.getChildren().get(node.getChildren().size() - 1);

        return lastDescendant(last);
    }

    int[] toggleExpand(TreeNode node, int visibleIndex) {

        // The flag is flipped first; computeRange ignores it, but the rebuild that follows reads
        // it.
        node.expanded = !node.expanded;

        int[] retVal = computeRange(visibleIndex);

        visibleCount = rebuildVisibleIndex(flatItems, visibleIndexes);

        return retVal;
    }

    final void setRoots(List<TreeNode> roots) {
        this.roots = roots;

        flatItems.clear();

        flatten(roots, 0, flatItems);

        // Sized to the whole list, the most positions that could ever be visible at once.
        visibleIndexes = new int[flatItems.size()];

        visibleCount = rebuildVisibleIndex(flatItems, visibleIndexes);
    }
}
