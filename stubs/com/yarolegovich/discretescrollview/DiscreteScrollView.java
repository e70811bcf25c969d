// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves.
// A RecyclerView that snaps one item to the centre and reports the current item when scrolling settles.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<OnItemChangedListener>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayoutManager layoutManager;
    private DiscreteScrollItemTransformer transformer;
    private int transitionTimeMillis = 300;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (state == SCROLL_STATE_IDLE) {
                    notifyCurrent();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                applyTransform();
            }
        });
    }

    public void setOrientation(com.yarolegovich.discretescrollview.Orientation orientation) {
        layoutManager.setOrientation(orientation == com.yarolegovich.discretescrollview.Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransform();
    }

    public void setItemTransitionTimeMillis(int millis) {
        // Only stored: nothing here reads it, so snapping runs at PagerSnapHelper's own speed. The
        // real view uses this time for its item transition scroll.
        transitionTimeMillis = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfiniteScrollAdapter) {
            scrollToPosition(((InfiniteScrollAdapter) adapter).getCenterPosition());
        }
        post(new Runnable() {
            @Override
            public void run() {
                notifyCurrent();
            }
        });
    }

    private void applyTransform() {
        if (transformer == null) {
            return;
        }
        int center = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? getWidth() / 2 : getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL
                    ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            float size = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? child.getWidth() : child.getHeight();
            transformer.transformItem(child, size == 0 ? 0 : (childCenter - center) / size);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrent() {
        View snap = snapHelper.findSnapView(layoutManager);
        int position = snap == null ? (getAdapter() != null && getAdapter().getItemCount() > 0 ? 0 : NO_POSITION)
                : getChildAdapterPosition(snap);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = snap == null ? findViewHolderForAdapterPosition(position) : getChildViewHolder(snap);
        for (OnItemChangedListener l : new ArrayList<OnItemChangedListener>(itemChangedListeners)) {
            l.onCurrentItemChanged(holder, position);
        }
    }
}
