/*
 * Base holder for tree rows. Subclasses bind a TreeNode and may name one view that toggles
 * expansion. When the adapter has clicks enabled, the constructor attaches a listener that calls
 * toggleExpand at the holder's current adapter position.
 */
package com.zentaria.dallas_core.ui.view.extendedRecyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ExtendedHolder<T> extends RecyclerView.ViewHolder {
    protected ExtendedAdapter adapter;

    public ExtendedHolder(ExtendedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // The adapter must be an ExtendedRecyclerAdapter. getClickTarget runs inside this
        // constructor, before the subclass's own field initializers, so it cannot rely on them.
        if (((ExtendedRecyclerAdapter) adapter).isClickEnabled()) {
            final View target = getClickTarget() != null ? getClickTarget() : view;

            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the item is being removed or before it has been
                    // laid out, so clicks at those moments are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        adapter.toggleExpand(position);
                    }
                }
            });
        }
    }

    public abstract void bind(TreeNode<T> node);
    protected abstract View getClickTarget();
}
