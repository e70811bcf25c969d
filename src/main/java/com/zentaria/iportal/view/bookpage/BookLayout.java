/*
 * showPage swaps the single child for the adapter's view of a page and moves the indicator to it.
 * Playing is a self-reposting runnable on the main looper: startPlay posts it, each run shows the
 * next page and posts again, and stopPlay or detaching from the window clears the flag and removes
 * the queued run.
 */
package com.zentaria.iportal.view.bookpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zentaria.iportal.view.ProgressBarIndicator;

import java.util.List;

/**
 * Book of picture pages from a PageAdapter: shows one page at a time and, while playing, turns
 * to the next page every few seconds (wrapping at the end). The indicator follows the page.
 */
public class BookLayout extends FrameLayout {
    /**
     * Delay between page turns, in milliseconds.
     */
    private static final int PAGE_INTERVAL = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageAdapter pageAdapter;
    private ProgressBarIndicator indicator;
    private List<?> mlist;
    private int currentPage;
    private boolean playing;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when play has stopped or there are no pages, since it is not
            // reposted.
            if (!playing || pageAdapter == null || pageAdapter.getCount() == 0) {
                return;
            }
            // Wraps to the first page: with 5 pages, page 4 is followed by page 0.
            showPage((currentPage + 1) % pageAdapter.getCount());
            handler.postDelayed(this, PAGE_INTERVAL);
        }
    };

    public BookLayout(Context context) {
        super(context);
    }

    public BookLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page data, in the same order as the adapter's pages. */
    public void setMlist(List<?> mlist) {
        this.mlist = mlist;
    }

    public void setPageAdapter(PageAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
        if (indicator != null) {
            indicator.setTotalNum(pageAdapter.getCount());
        }
        showPage(0);
    }

    public void setIndicators(ProgressBarIndicator indicator) {
        this.indicator = indicator;
        if (pageAdapter != null) {
            indicator.setTotalNum(pageAdapter.getCount());
            updateIndicator();
        }
    }

    private void showPage(int page) {
        // Cleared before the checks, so an empty adapter leaves the layout blank.
        removeAllViews();
        if (pageAdapter == null || pageAdapter.getCount() == 0) {
            return;
        }
        currentPage = page;
        View view = pageAdapter.getView2(page);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicator != null && pageAdapter != null && pageAdapter.getCount() > 0) {
            // Percent of pages shown so far; the third of four pages gives 75.
            indicator.setProgress(100f * (currentPage + 1) / pageAdapter.getCount());
        }
    }

    public void startPlay() {
        // Removing any queued run first keeps two chains from turning pages twice per interval.
        stopPlay();
        playing = true;
        handler.postDelayed(flipTask, PAGE_INTERVAL);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(flipTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }
}
