/*
 * Builds a vertical header of a back arrow, a start line, a destination line and a row of
 * equal-width tabs made once from the items. Tab taps go through setSelectedIndex, which recolours
 * the tabs and calls the listener; the back arrow and the start line call the listener directly.
 * No tab is selected until setSelectedIndex runs.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A back arrow, the start and destination names above a row of tabs, one per trip mode; tapping a
 * tab selects it, tapping the start asks for another start, and each tells the listener.
 */
public class RouteStrategyTabView extends LinearLayout {

    public static class RouteStrategyItem {
        public int strategyId;
        public String name;

        public RouteStrategyItem(int strategyId, String name) {
            this.strategyId = strategyId;
            this.name = name;
        }
    }

    public interface OnRouteStrategyListener {
        void onStrategySelected(RouteStrategyItem strategy);

        /** The back arrow was tapped. */
        void onBackClick();

        /** The start name was tapped: the user wants another start. */
        void onStartLocationClick();
    }

    private final List<RouteStrategyItem> items;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private final TextView startView;
    private final TextView targetView;
    private OnRouteStrategyListener listener;
    /**
     * -1 means no tab is selected yet; the constructor leaves it so, and every tab keeps its
     * default colour.
     */
    private int selectedIndex = -1;

    public RouteStrategyTabView(Context context, List<RouteStrategyItem> items) {
        super(context);
        // A null list becomes an empty one, which gives no tabs and makes every setSelectedIndex
        // call return early; a given list is kept as passed, not copied.
        this.items = items == null ? new ArrayList<RouteStrategyItem>() : items;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = UiUtils.dipToPxInt(8);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(20);
        back.setPadding(pad, pad, pad, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        addView(back);
        startView = new TextView(context);
        startView.setPadding(pad, pad, pad, 0);
        startView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartLocationClick();
                }
            }
        });
        addView(startView);
        targetView = new TextView(context);
        targetView.setPadding(pad, pad / 2, pad, pad);
        addView(targetView);
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dipToPxInt(40)));
        // Tabs are created once here, so entries added to the list later get no tab.
        for (int i = 0; i < this.items.size(); i++) {
            // The final copy of i is captured by the click handler, so each tab selects its own
            // position.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(this.items.get(i).name);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
    }

    public void setStartName(String name) {
        // A null name shows the label alone instead of the text "null".
        startView.setText("起点：" + (name == null ? "" : name));
    }

    public void setTargetName(String name) {
        targetView.setText("终点：" + (name == null ? "" : name));
    }

    public void setOnRouteStrategyListener(OnRouteStrategyListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Marks the tab and tells the listener, also when the same tab is selected again. */
    public void setSelectedIndex(int index) {
        // Out-of-range indices, such as -1 or items.size(), are ignored without touching the state
        // or calling the listener.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            // With three tabs and index 1, tab 1 turns blue and tabs 0 and 2 dark grey.
            tabs.get(i).setTextColor(i == index ? UiUtils.blueColor : Color.DKGRAY);
        }
        // The listener runs after selectedIndex and the colours are updated, so getSelectedIndex
        // inside the callback already returns the new index.
        if (listener != null) {
            listener.onStrategySelected(items.get(index));
        }
    }
}
