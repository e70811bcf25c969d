package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.l.c.viewholder.ViewHolderHelper;
import com.zentaria.iportal.adapter.ClickableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list for use inside scrolling parents: one row per adapter item, inflated from the
 * adapter's layout and bound through a ViewHolderHelper. Rows are all laid out (no recycling);
 * refreshViews() rebinds after the adapter's items change, reusing rows already inflated.
 */
public class NestFullListView extends LinearLayout {
    private ClickableListAdapter adapter;
    private final List<ViewHolderHelper> holders = new ArrayList<>();

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ClickableListAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        refreshViews();
    }

    public ClickableListAdapter getAdapter() {
        return adapter;
    }

    /** Same as refreshViews. */
    public void refresh() {
        refreshViews();
    }

    public void refreshViews() {
        if (adapter == null) {
            return;
        }
        List items = adapter.getItems();
        int count = items == null ? 0 : items.size();
        for (int i = 0; i < count; i++) {
            ViewHolderHelper helper;
            if (i < holders.size()) {
                helper = holders.get(i);
            } else {
                View itemView = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
                helper = new ViewHolderHelper(getContext(), itemView);
                holders.add(helper);
                addView(itemView);
            }
            adapter.bindAt(i, helper);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            removeViewAt(getChildCount() - 1);
        }
    }
}
