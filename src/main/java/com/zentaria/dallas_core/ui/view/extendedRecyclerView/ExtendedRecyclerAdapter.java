/*
 * Connects a FlatTreeList to RecyclerView. Reads go through the list's visible indexes, and each
 * change first edits the FlatTreeList, then sends the matching notify call. init must run before
 * any other method because it creates the list; ExtendedRecyclerBuilder does this before
 * setAdapter. Holders come from a HolderFactory and call back into toggleExpand. recyclerView is
 * used only to scroll after an expand, and that step needs a LinearLayoutManager.
 */
package com.zentaria.dallas_core.ui.view.extendedRecyclerView;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a FlatTreeList. Positions are visible indexes, and each tree change is reported
 * with targeted notify calls; new roots redraw every row.
 */
public class ExtendedRecyclerAdapter extends RecyclerView.Adapter<ExtendedHolder> implements ExtendedAdapter {

    private FlatTreeList flatList;

    private RecyclerView recyclerView;
    private HolderFactory holderFactory;

    private boolean clickEnabled = false;

    ExtendedRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /* ------------------------------------------------------------------------
     * RecyclerView.Adapter impl methods
     * ------------------------------------------------------------------------ */

    @Override
    public final int getItemViewType(int position) {
        // The view type is the node's depth, so the factory receives 0 for roots, 1 for their
        // children, and so on.
        return flatList.getNodeAt(position).depth;
    }

    @Override
    public final ExtendedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holderFactory.create(this, parent, viewType);
    }

    @Override
    public final void onBindViewHolder(ExtendedHolder holder, int position) {
        TreeNode node = flatList.getNodeAt(position);
        holder.bind(node);
    }

    @Override
    public final int getItemCount() {
        // Reports zero rows until a factory is set, so RecyclerView never asks for holders without
        // one.
        return holderFactory == null ? 0 : flatList.getVisibleCount();
    }

    /* ------------------------------------------------------------------------
     * ExtendedAdapter methods
     * ------------------------------------------------------------------------ */

    @Override
    public final void setData(List<TreeNode> roots) {
        // Keeps the current factory and replaces the roots rather than merging them.
        setDataAndFactory(roots, holderFactory);
    }

    @Override
    public final void setDataAndFactory(List<TreeNode> roots, HolderFactory factory) {

        this.holderFactory = factory;

        flatList.setRoots(roots);
        // Every flat index may shift, so a full refresh is used instead of targeted notifies.
        notifyDataSetChanged();
    }

    @Override
    public int getVisibleCount() {
        return flatList.getVisibleCount();
    }

    @Override
    public <T> TreeNode<T> getNode(int visibleIndex) {
        return flatList.getNodeAt(visibleIndex);
    }

    @Override
    public boolean toggleExpand(int visibleIndex) {

        TreeNode node = flatList.getNodeAt(visibleIndex);
        // Counts are taken before and after the flip. The range from FlatTreeList has the same
        // size either way, so the change in count decides between insert and remove.
        int oldVisibleCount = flatList.getVisibleCount();

        int[] range = flatList.toggleExpand(node, visibleIndex);

        int newVisibleCount = flatList.getVisibleCount();

        // range[0] is -1 when the node has no descendants. Then only the flag flips and no row is
        // notified.
        if (range[0] != -1) {
            // Rebinds the toggled row so it can show its new expanded state.
            notifyItemChanged(visibleIndex);
            if (newVisibleCount > oldVisibleCount) { // expand
                notifyItemRangeInserted(range[0], range[1]);
                // Example: expanding row 5 while row 5 is the last one shown inserts rows from 6,
                // and the list scrolls to row 6. The cast relies on the LinearLayoutManager that
                // the builder installs.
                if (range[0] > ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()) {
                    recyclerView.scrollToPosition(range[0]);
                }
            } else if (newVisibleCount < oldVisibleCount) { // collapse
                notifyItemRangeRemoved(range[0], range[1]);
            } else {
                notifyItemRangeChanged(range[0], range[1]);
            }
        } else {
            // null data
            Log.d("dpf", "无数据");
        }

        // Returns the state after the flip; true means the node is now expanded.
        return node.expanded;
    }

    @Override
    public void removeAt(int visibleIndex) {
        removeAtDepth(visibleIndex, -1);
    }

    @Override
    public void removeAtDepth(int visibleIndex, int depth) {
        // Climbs first through ancestors that have a single child, so removing the only leaf of a
        // chain removes the whole chain.
        TreeNode node = flatList.findAncestor(visibleIndex, depth);
        // The position is taken before removal, because removeSubtree rebuilds the visible
        // indexes.
        int index = flatList.indexOfVisible(node);
        if (index == -1) return; // not visible

        // The parent row is notified before the structural change, while its visible index still
        // matches the current rows.
        TreeNode parent = node.parent;

        if (parent != null) {
            // parent item needs to refresh
            notifyItemChanged(flatList.indexOfVisible(parent));
        }

        int removedCount = flatList.removeSubtree(node);
        // removedCount covers the node plus descendants shown under expanded nodes, which are the
        // rows that were on screen.
        notifyItemRangeRemoved(index, removedCount);
    }

    @Override
    public void removeNode(final int visibleIndex) {

        TreeNode node = flatList.getNodeAt(visibleIndex);
        int index = flatList.indexOfVisible(node);
        if (index == -1) return; // not visible

        TreeNode parent = node.parent;

        if (parent != null) {
            // parent item needs to refresh
            notifyItemChanged(flatList.indexOfVisible(parent));
        }
        int removedCount = flatList.removeSubtree(node);

        notifyItemRangeRemoved(index, removedCount);
    }

    @Override
    public void insertChildren(TreeNode node, int index, ArrayList<TreeNode> children) {
        // The same guard as FlatTreeList.insertChildren, which returns null for this input.
        if (index < 0 || children == null || children.size() <= 0) {
            return;
        }

        final int insertChildCount;
        List<TreeNode> needExpands;
        //插入位置在扁平列表中的序号
        int finalChildIndex;

        // count number of children to insert, if already has chilren
        {
            // Counted before insertion from each new node's own expanded flag, so children of a
            // collapsed new node add nothing.
            int count = 0;
            for (TreeNode tn : children) {
                count += flatList.countSubtree(tn);
            }
            insertChildCount = count;
        }


        // call once per for each add, return which parents need to expand
        needExpands =  flatList.insertChildren(node, index, children);
        //needExpands包含node的未展开父辈节点以及记录插入位置的节点
        for (TreeNode n : needExpands) {
            //判断是否需要展开,如果不开，则展开
            if (!n.expanded) {
                //请求展开
                toggleExpand(flatList.indexOfVisible(n));
            }
        }

        //记录插入位置的节点
        TreeNode finalChild = needExpands.get(needExpands.size() - 1);
        //插入位置在扁平列表中的序号
        finalChildIndex = (int) finalChild.data;

        // The last needExpands entry is a marker whose data holds the flat-list insertion
        // position. It is created expanded, so the loop above skips it. The collapsed ancestors
        // come outermost first, so each one is already visible when it is toggled.
        notifyItemRangeInserted(finalChildIndex, insertChildCount);
        // refresh parent item
        notifyItemChanged(flatList.getFlatItems().indexOf(node));
    }

    @Override
    public int indexOfNode(TreeNode node) {
        // A position in the full flat list; it equals a visible index only when every ancestor of
        // the node is expanded.
        return flatList.getFlatItems().indexOf(node);
    }


    /* ------------------------------------------------------------------------
     * package private methods
     * ------------------------------------------------------------------------ */

    final ExtendedRecyclerAdapter init(List<TreeNode> roots, HolderFactory factory) {
        // Until this runs, flatList is null and every other method fails.
        flatList = new FlatTreeList(roots);
        this.holderFactory = factory;
        return this;
    }

    void setClickEnabled(boolean clickEnabled) {
        // Each ExtendedHolder reads this in its constructor, so it must be set before any holder
        // is created.
        this.clickEnabled = clickEnabled;
    }

    boolean isClickEnabled() {
        return clickEnabled;
    }

    @Override
    public ExtendedRecyclerAdapter asAdapter() {
        return this;
    }
}
