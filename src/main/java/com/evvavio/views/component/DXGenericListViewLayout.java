package com.evvavio.views.component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical stack of rows that a page fills: row 0 grows to take the space the other rows leave
 * (RouteSelectFragment: map, strategy tabs, route list).
 */
public class DXGenericListViewLayout extends LinearLayout {
    private final List<LinearLayout> rows = new ArrayList<LinearLayout>();

    public DXGenericListViewLayout(Context context, int rowCount) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(VERTICAL);
            LayoutParams lp = i == 0
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(row, lp);
            rows.add(row);
        }
    }

    public LinearLayout getRow(int index) {
        return rows.get(index);
    }

    public int getRowCount() {
        return rows.size();
    }

    /** Adds this layout to the parent, filling it. */
    public void attachTo(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
