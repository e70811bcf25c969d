/*
 * Fills a ViewFlipper with one child per adapter position and cycles them with fade-in and
 * fade-out transitions. Each child gets its own click handler that forwards the adapter position
 * to whichever of the two listener kinds are set, MarqueeItemClickListener first.
 */
package com.zentaria.iportal.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * A vertical notice ticker: shows the adapter's views one after another (ViewFlipper) and
 * reports a tap with the index of the view shown.
 */
public class MarqueeView extends ViewFlipper {

    public interface MarqueeItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Same signature as MarqueeItemClickListener; the two are stored in separate fields, so both
     * can be set and both fire on one tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Milliseconds between flips.
     */
    private static final int DEFAULT_INTERVAL = 3000;

    private MarqueeItemProvider adapter;
    private MarqueeItemClickListener itemClickListener;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /** Replaces the shown views by the adapter's views. */
    public void setAdapter(MarqueeItemProvider adapter) {
        this.adapter = adapter;
        // Children are removed before the null check, so passing null clears the ticker.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // The captured index is the adapter position, not the child index: if position 1
            // yields null, the view added for position 2 still reports 2.
            final int position = i;
            View view = adapter.createView(i, getContext(), this);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, v);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
    }

    public MarqueeItemProvider getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(MarqueeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Overloads the setter above, so a bare setOnItemClickListener(null) does not compile without
     * a cast.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Starts cycling when there is more than one view. */
    public void start() {
        // With zero or one child nothing flips, and this check is not repeated when setAdapter
        // later adds more views, so start must be called after setAdapter.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void startScroll() {
        start();
    }
}
