/*
 * Lays out adapter-supplied tag views left to right, wrapping to a new row when the next one, with
 * its margins, would pass the width. Children are built only by populateTags, which runs when the
 * adapter's registered observer sees a data change; setAdapter itself just clears the views and
 * swaps the observer. Each tag's click is handled by mode: MODE_CLICK forwards to the click
 * listener, MODE_SINGLE_CHECK selects only the tapped tag, and MODE_MULTI_CHECK toggles it.
 * Selection state is held in checkedItems and shown through setSelected, and changes are reported
 * as lists of adapter positions.
 */
package com.zentaria.iportal.view.xiaoxiao;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.zentaria.iportal.listener.event.CheckedStateProvider;
import com.zentaria.iportal.listener.event.OnTagClickListener;
import com.zentaria.iportal.listener.event.OnTagSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowTagLayout extends ViewGroup {
    public static final int MODE_CLICK = 0;
    public static final int MODE_SINGLE_CHECK = 1;
    public static final int MODE_MULTI_CHECK = 2;

    ListAdapter adapter;
    OnTagSelectListener tagSelectListener;
    AdapterDataObserver dataObserver;
    private int checkedMode = MODE_CLICK;
    /**
     * Selection per adapter position, reset to false for every position on each rebuild.
     */
    private final SparseBooleanArray checkedItems = new SparseBooleanArray();
    OnTagClickListener tagClickListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, which onMeasure and onLayout cast to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children in rows using their measured sizes; gone children take no space.
        int width = getWidth();
        int left = 0;
        int top = 0;
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != GONE) {
                int childWidth = childAt.getMeasuredWidth();
                int childHeight = childAt.getMeasuredHeight();
                MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                // Wraps when the child plus both margins would pass the width. E.g. width 300 with
                // three 120-wide children puts two on the first row and the third at left 0 on the
                // next row, lowered by the first row's tallest child plus its vertical margins. A
                // first child wider than the view stays at top 0 because lineHeight is still 0.
                if (layoutParams.leftMargin + left + childWidth + layoutParams.rightMargin > width) {
                    left = 0;
                    top += lineHeight;
                    lineHeight = 0;
                }
                childAt.layout(left + layoutParams.leftMargin, top + layoutParams.topMargin, left + layoutParams.leftMargin + childWidth,
                        top + layoutParams.topMargin + childHeight);
                left += layoutParams.leftMargin + childWidth + layoutParams.rightMargin;
                lineHeight = Math.max(lineHeight, layoutParams.topMargin + childHeight + layoutParams.bottomMargin);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a size first, which stays when there are no children, since
        // setMeasuredDimension below runs only inside the loop.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();

        int maxLineWidth = 0;
        int maxLineHeight = 0;

        int currentLineWidth = 0;
        int currentLineHeight = 0;
        // Row widths and heights include margins, and rows break at the spec width, matching
        // onLayout.
        int mWith = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            int realWidth = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            int realHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
            if (currentLineWidth + realWidth > mWith) {
                maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
                currentLineWidth = realWidth;
                // Closing a row adds its height to the total and starts the next row with this
                // child; the last child also closes its row so the final row is counted.
                maxLineHeight += currentLineHeight;
                currentLineHeight = realHeight;
            } else {
                currentLineWidth += realWidth;
                currentLineHeight = Math.max(currentLineHeight, realHeight);
            }
            if (i == childCount - 1) {
                maxLineWidth = Math.max(currentLineWidth, maxLineWidth);
                maxLineHeight += currentLineHeight;
            }
            // EXACTLY uses the given size; otherwise the widest row and the summed row heights are
            // used, e.g. rows 40 and 50 high give 90. Only the call for the last child decides the
            // result.
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? mWith : maxLineWidth, heightMode == MeasureSpec.EXACTLY ? mHeight : maxLineHeight);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        FlowTagLayout.this.removeAllViews();
        // Unregisters from the old adapter so its changes no longer rebuild this layout.
        if (FlowTagLayout.this.adapter != null && dataObserver != null) {
            FlowTagLayout.this.adapter.unregisterDataSetObserver(dataObserver);
        }
        FlowTagLayout.this.adapter = adapter;
        // No tags appear until this adapter notifies a data change, which triggers populateTags; a
        // null adapter leaves the layout empty.
        if (FlowTagLayout.this.adapter != null) {
            dataObserver = new AdapterDataObserver();
            FlowTagLayout.this.adapter.registerDataSetObserver(dataObserver);
        }
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        tagSelectListener = listener;
    }

    /**
     * Read on each click, but the initial selection from CheckedStateProvider is applied with the
     * mode in force at the last rebuild.
     */
    public void setTagCheckedMode(int mode) {
        checkedMode = mode;
    }

    private void populateTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            checkedItems.put(i, false);
            // Copied per iteration so the click lambda captures this item's position.
            int position = i;
            View layout = adapter.getView(i, null, this);

            addView(layout, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Adapters implementing CheckedStateProvider set the starting selection in the two
            // check modes; MODE_CLICK ignores it.
            if (adapter instanceof CheckedStateProvider) {
                boolean isChecked = ((CheckedStateProvider) adapter).isChecked(i);
                if (checkedMode == MODE_SINGLE_CHECK) {
                    if (isChecked) {
                        checkedItems.put(i, true);
                        layout.setSelected(true);
                    }
                } else if (checkedMode == MODE_MULTI_CHECK) {
                    if (isChecked) {
                        checkedItems.put(i, true);
                        layout.setSelected(true);
                    }
                }
            }
            layout.setOnClickListener((View.OnClickListener) v -> {
                if (checkedMode == MODE_CLICK) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(FlowTagLayout.this, layout, position);
                    }
                } else if (checkedMode == MODE_SINGLE_CHECK) {
                    // Clears every tag by child index, which matches adapter position because
                    // populateTags adds one child per item in order, then selects the tapped one.
                    // Tapping the already-selected tag keeps it selected and reports it again.
                    for (int j = 0; j < adapter.getCount(); j++) {
                        checkedItems.put(j, false);
                        getChildAt(j).setSelected(false);
                    }
                    checkedItems.put(position, true);
                    layout.setSelected(true);
                    if (tagSelectListener != null) {
                        tagSelectListener.onTagSelect(FlowTagLayout.this, Collections.singletonList(position));
                    }
                } else if (checkedMode == MODE_MULTI_CHECK) {
                    // Toggles the tapped tag, then reports all checked positions in ascending
                    // order; e.g. with {0, 2} checked, a tap on 2 reports [0].
                    if (checkedItems.get(position)) {
                        checkedItems.put(position, false);
                        layout.setSelected(false);
                    } else {
                        checkedItems.put(position, true);
                        layout.setSelected(true);
                    }
                    if (tagSelectListener != null) {
                        List<Integer> selected = new ArrayList<>();
                        for (int j = 0; j < adapter.getCount(); j++) {
                            if (checkedItems.get(j)) {
                                selected.add(j);
                            }
                        }
                        tagSelectListener.onTagSelect(FlowTagLayout.this, selected);
                    }
                }
            });
        }
    }

    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            populateTags();
        }

        @Override
        public void onInvalidated() {
            // Invalidation keeps the current tags; only onChanged rebuilds them.
            super.onInvalidated();
        }
    }

}
