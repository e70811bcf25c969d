/*
 * Builds a ViewPager and a row of indicator dots in code and keeps them in step through
 * onPageSelected. setPages turns each element into a page through a PageBinder and resets the
 * adapter, position and dots. With looping on, BannerAdapter maps each pager position back to a
 * real page with position % pages.size(). The loopTask Runnable advances one page per delayedTime
 * while isPlaying holds, reposting itself until pause removes it, and touches hold and restart it.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.zentaria.iportal.holder.MZHolderCreator;
import com.zentaria.iportal.holder.MZViewHolder;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner over a ViewPager with one indicator dot per page. Pages are built by an MZHolderCreator
 * or a ViewHolderFactory; with looping on, the adapter reports many times the page count and
 * start() scrolls to the next page every delayedTime ms until pause().
 */
public class MZBannerView<T> extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Index 0 is the unselected dot and index 1 the selected one; setIndicatorRes replaces both.
     */
    private int[] indicatorRes = {R.drawable.indicator_normal, R.drawable.indicator_selected};
    private List<T> pages = new ArrayList<>();
    private BannerAdapter adapter;
    private BannerPageClickListener pageClickListener;
    /**
     * Created on the thread that builds the view; it carries only loopTask.
     */
    private final Handler handler = new Handler();
    private int delayedTime = 3000;
    private boolean canLoop = true;
    /**
     * Set only by start and cleared by pause; loopTask stops reposting once it is false.
     */
    private boolean isPlaying = false;
    private boolean radianEnabled = false;

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // A view id lets the pager save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // 8 dp above the bottom, converted to pixels.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when paused or when there is at most one page.
            if (!isPlaying || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // At the end of the looped range it jumps back, without animation, to the start
            // position, which shows real page 0.
            if (next >= adapter.getCount()) {
                viewPager.setCurrentItem(adapter.startPosition(), false);
            } else {
                viewPager.setCurrentItem(next);
            }
            // Reposts itself, so one start call keeps flipping until pause removes it.
            handler.postDelayed(this, delayedTime);
        }
    };

    /** Pages built by an MZHolderCreator (MZViewHolder.createView/onBind). */
    public void setPages(List<T> datas, final MZHolderCreator creator) {
        setPagesInternal(datas, new PageBinder() {
            @Override
            public View bind(ViewGroup container, int position, Object data) {
                // A new holder per page: instantiateItem calls the binder every time the pager
                // creates a page.
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, data);
                return view;
            }
        });
    }

    /** Pages built by a ViewHolderFactory (ItemRenderer.createView/render). */
    public void setPages(List<T> datas, final ViewHolderFactory factory) {
        setPagesInternal(datas, new PageBinder() {
            @Override
            public View bind(ViewGroup container, int position, Object data) {
                ItemRenderer renderer = factory.createViewHolder();
                View view = renderer.createView(container.getContext());
                renderer.render(container.getContext(), position, data);
                return view;
            }
        });
    }

    private void setPagesInternal(List<T> datas, PageBinder binder) {
        // Auto-play stops before the data changes; start must be called again afterwards.
        pause();
        // The given list is kept, not copied; null becomes an empty banner.
        pages = datas == null ? new ArrayList<T>() : datas;
        adapter = new BannerAdapter(binder);
        viewPager.setAdapter(adapter);
        // With looping this is the middle of the long range, so the user can swipe back as well as
        // forward.
        viewPager.setCurrentItem(adapter.startPosition(), false);
        initIndicators();
    }

    private void initIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = margin;
            indicators.add(dot);
            indicatorContainer.addView(dot, lp);
        }
        // Highlights the dot for the position just set.
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int position) {
        if (pages.isEmpty()) {
            return;
        }
        // Example: with 3 pages, pager position 751 highlights dot 1.
        int real = position % pages.size();
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(indicatorRes[i == real ? 1 : 0]);
        }
    }

    public void start() {
        // Does nothing before pages are set, with looping off, or with one page or fewer.
        if (adapter == null || !canLoop || pages.size() <= 1) {
            return;
        }
        // Removes any pending task so repeated start calls never run two chains at once.
        pause();
        isPlaying = true;
        handler.postDelayed(loopTask, delayedTime);
    }

    public void startAutoPlay() {
        start();
    }

    public void pause() {
        isPlaying = false;
        // Also cancels a flip already waiting in the handler.
        handler.removeCallbacks(loopTask);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorRes[0] = unSelectRes;
        indicatorRes[1] = selectRes;
        updateIndicators(viewPager.getCurrentItem());
    }

    public void setIsCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            pause();
        }
        if (adapter != null) {
            // getCount depends on canLoop, so the pager is told the count changed and is put back
            // on the start position.
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(adapter.startPosition(), false);
        }
    }

    /** Rounded-corner page style on or off; kept for the next pages built. */
    public void setRadianConfigure(boolean radianEnabled) {
        this.radianEnabled = radianEnabled;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setBannerPageClickListener(final BannerClickListener listener) {
        // Wraps the other listener type; null clears the click listener.
        this.pageClickListener = listener == null ? null : new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                listener.onItemClick(view, position);
            }
        };
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canLoop) {
            int action = ev.getAction();
            // Holds the auto-flip while a finger is down; on up or cancel the full delay restarts
            // only if auto-play is on.
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(loopTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isPlaying) {
                handler.removeCallbacks(loopTask);
                handler.postDelayed(loopTask, delayedTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private interface PageBinder {
        View bind(ViewGroup container, int position, Object data);
    }

    private class BannerAdapter extends PagerAdapter {
        private static final int LOOP_COUNT = 500;
        private final PageBinder binder;

        BannerAdapter(PageBinder binder) {
            this.binder = binder;
        }

        int startPosition() {
            if (!canLoop || pages.size() <= 1) {
                return 0;
            }
            // Middle of the range, rounded down to a multiple of the page count. Example: 3 pages
            // give 1500 positions, half is 750 and 750 % 3 = 0, so the start is 750, which shows
            // page 0.
            int half = getCount() / 2;
            return half - half % pages.size();
        }

        @Override
        public int getCount() {
            // 500 copies of the pages when looping with two or more; otherwise the real count, so
            // a single page cannot be swiped.
            return canLoop && pages.size() > 1 ? pages.size() * LOOP_COUNT : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the pager position to a real page; clicks report this real index, not the pager
            // position.
            final int real = position % pages.size();
            View view = binder.bind(container, real, pages.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public interface BannerClickListener {
        void onItemClick(View view, int position);
    }
}
