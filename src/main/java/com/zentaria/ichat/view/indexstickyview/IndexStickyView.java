/*
 * Builds its three children in code: a full-size RecyclerView with a vertical LinearLayoutManager,
 * a grey header pinned over its top and a letter column at the right edge. setAdapter connects an
 * IndexStickyViewAdapter, rebuilds the letters from getIndexList and refreshes the header. From
 * then on every scroll refreshes the header from the first visible row, and touching the letter
 * column maps the touch y to a letter and brings that letter's index row to the top. Letters are
 * rebuilt only in setAdapter, so after a reset of the adapter the old letters stay until
 * setAdapter is called again.
 */
package com.zentaria.ichat.view.indexstickyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.ichat.view.indexstickyview.adapter.IndexStickyViewAdapter;

import java.util.List;

/**
 * A-Z indexed list: a RecyclerView of an IndexStickyViewAdapter, a header pinned at the top that
 * shows the index of the first visible group, and a letter bar on the right; touching a letter
 * scrolls to its group.
 */
public class IndexStickyView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final TextView stickyHeader;
    private final LinearLayout indexBar;
    /**
     * Null until setAdapter; the touch handler and updateStickyHeader both check for null.
     */
    private IndexStickyViewAdapter<?> adapter;
    /**
     * Read only inside setAdapter.
     */
    private boolean scrToTop = false;

    public IndexStickyView(Context context) {
        this(context, null);
    }

    public IndexStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here, so every instance builds the same three children.
     */
    public IndexStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        stickyHeader = new TextView(context);
        int padding = dp(12);
        stickyHeader.setPadding(padding, dp(4), padding, dp(4));
        stickyHeader.setBackgroundColor(Color.parseColor("#F5F5F5"));
        stickyHeader.setTextColor(Color.parseColor("#999999"));
        stickyHeader.setVisibility(GONE);
        // Added after the RecyclerView, so it is drawn over the top row instead of pushing the
        // list down.
        addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        // Added last, so it lies above both the list and the header at the right edge and gets
        // touches there first.
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = indexBar.getChildCount();
                // With no letters or no adapter the touch is not consumed.
                if (count == 0 || adapter == null) {
                    return false;
                }
                float top = indexBar.getChildAt(0).getTop();
                // Maps the touch proportionally over the span from the first letter's top to the
                // last letter's bottom. Example: 10 letters spanning y 100..400 and a touch at y
                // 250 give (250-100)/300*10 = 5, the sixth letter.
                int index = (int) ((event.getY() - top) / (indexBar.getChildAt(count - 1).getBottom() - top) * count);
                // Clamps touches past either end. Example: y 50 gives (int)(-1.67) = -1, which
                // becomes 0, the first letter.
                index = Math.max(0, Math.min(count - 1, index));
                String title = ((TextView) indexBar.getChildAt(index)).getText().toString();
                int position = adapter.getPositionForIndex(title);
                // -1 means no index row has that title, and the list stays where it is. Offset 0
                // puts the index row at the very top, under the pinned header.
                if (position >= 0) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
                // Consuming every event, including the first touch down, keeps the rest of the
                // same drag coming here, so the list follows the finger across letters.
                return true;
            }
        });

        // RecyclerView also calls onScrolled with dx and dy of 0 when the visible range changes
        // after a layout, so the header follows data changes too.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                updateStickyHeader();
            }
        });
    }

    public void setAdapter(IndexStickyViewAdapter<?> adapter) {
        // The field is set before buildIndexBar and updateStickyHeader, which both read it. A null
        // adapter clears the letters and hides the header.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        buildIndexBar();
        if (scrToTop) {
            recyclerView.scrollToPosition(0);
        }
        updateStickyHeader();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** When true, the list starts at the top each time an adapter is set. */
    public void setScrToTop(boolean scrToTop) {
        this.scrToTop = scrToTop;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void buildIndexBar() {
        // Old letters are removed first, so repeated setAdapter calls do not stack them.
        indexBar.removeAllViews();
        if (adapter == null) {
            return;
        }
        // One letter per group, in list order, so "#" comes last when it is present.
        List<String> indexes = adapter.getIndexList();
        for (String index : indexes) {
            TextView letter = new TextView(getContext());
            letter.setText(index);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            letter.setTextColor(Color.parseColor("#666666"));
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(dp(6), dp(1), dp(6), dp(1));
            indexBar.addView(letter);
        }
    }

    private void updateStickyHeader() {
        if (adapter == null || adapter.getItemCount() == 0) {
            stickyHeader.setVisibility(GONE);
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 before the first layout, and falling back to 0
        // shows the first group's title.
        if (first < 0) {
            first = 0;
        }
        // Every entry, whether an index row or a content row, carries its group's title, so the
        // header is right whichever row is first.
        stickyHeader.setText(adapter.getItem(first).getIndexTitle());
        stickyHeader.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        // Truncates to whole pixels. Example: 12 dp at density 2.75 is 33 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
