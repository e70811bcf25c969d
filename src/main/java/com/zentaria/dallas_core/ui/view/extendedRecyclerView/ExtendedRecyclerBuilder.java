/*
 * Fluent setup for the tree list. attach installs a SafeLinearLayoutManager on the RecyclerView at
 * once, and setSource supplies the roots and the holder factory. build then creates the
 * ExtendedRecyclerAdapter, applies the click flag and sets it as the RecyclerView's adapter.
 * setSource must come before build.
 */
package com.zentaria.dallas_core.ui.view.extendedRecyclerView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ExtendedRecyclerBuilder {
    private List<TreeNode> items;

    private RecyclerView recyclerView;
    private HolderFactory holderFactory;

    private boolean clickEnabled = false;
    private boolean initialized;

    private ExtendedRecyclerBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Replaces any existing layout manager at attach time.
        // ExtendedRecyclerAdapter.toggleExpand casts the layout manager to LinearLayoutManager.
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(recyclerView.getContext()));
        initialized = false;
    }

    public static ExtendedRecyclerBuilder attach(RecyclerView recyclerView) {
        return new ExtendedRecyclerBuilder(recyclerView);
    }

    public ExtendedAdapter build() {
        if (!initialized) {
            // Thrown when setSource has not been called, since items and the factory would be
            // unset.
            throw new IllegalArgumentException("must call the method init()");
        }
        ExtendedRecyclerAdapter adapter = new ExtendedRecyclerAdapter(recyclerView).init(items, holderFactory);
        // The flag is applied before setAdapter, so every holder created afterwards reads its
        // final value.
        adapter.setClickEnabled(clickEnabled);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public ExtendedRecyclerBuilder setSource(List<TreeNode> items, HolderFactory factory) {
        this.items = items;
        this.holderFactory = factory;
        initialized = true;

        return this;
    }

    public ExtendedRecyclerBuilder setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        return this;
    }

    private class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException raised during layout is swallowed, so that layout pass
            // ends without an error.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }
}
