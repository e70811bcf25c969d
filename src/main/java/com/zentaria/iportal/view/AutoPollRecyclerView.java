/*
 * Moves a horizontal list forward 2 pixels every 10 ms and jumps back to the first item once the
 * last one is visible, so the list runs in an endless loop. One of two self-reposting loops drives
 * it, and both share the autoScrolling and attached flags. ScrollTask is posted on the view's own
 * queue by startAutoScroll and removed by stopAutoScroll. scrollRunnable runs on delayHandler, is
 * started by startScrollByHandler and is paused by stopDelayedScroll. Both loops cast the layout
 * manager to LinearLayoutManager and read the adapter, so those must be set before starting, and
 * touches are consumed so the user cannot drag the list.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    private static final long scrollIntervalMs = 10; // 滚动间隔时间（毫秒）

    private boolean attached;
    private boolean autoScrolling; // 是否自动滚动
    private AutoPollRecyclerView self;

    private Handler messageHandler;
    private Handler scrollHandler;
    /**
     * A single ScrollTask instance, so stopAutoScroll removes exactly the callback that
     * startAutoScroll and the task itself post.
     */
    ScrollTask scrollTask;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollTask = new ScrollTask(this);
        self = this;
        // Handles message code 1 with the same wrap-and-step as the loops but does not reschedule
        // itself, so each such message moves the list once.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    WeakReference<AutoPollRecyclerView> ref = new WeakReference<>(self);
                    AutoPollRecyclerView recyclerView = ref.get();
                    if (recyclerView != null && recyclerView.autoScrolling && recyclerView.attached) {
                        // 获取 LinearLayoutManager
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Wrap example: with 10 items, once position 9 is visible the list jumps
                        // to position 0, and then the 2-pixel step is applied.
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); // 获取最后可见项的位置
                        layoutManager.findFirstVisibleItemPosition(); // 获取第一个可见项的位置

                        // 判断是否到达最后一个 item
                        if (lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                            // 滚动到第一个 item
                            recyclerView.scrollToPosition(0);
                        }

                        recyclerView.scrollBy(2, 0); // 水平滚动
                    }
                }
            }
        };
    }
    /**
     * Built with the looper of the thread that constructs the view; it carries only
     * scrollRunnable.
     */
    private Handler delayHandler = new Handler();
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            WeakReference<AutoPollRecyclerView> ref = new WeakReference<>(self);
            AutoPollRecyclerView recyclerView = ref.get();
            if (recyclerView != null && recyclerView.autoScrolling && recyclerView.attached) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); // 获取最后可见项的位置
                layoutManager.findFirstVisibleItemPosition(); // 获取第一个可见项的位置

                // 判断是否到达最后一个 item
                if (lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                    // 滚动到第一个 item
                    recyclerView.scrollToPosition(0);
                }

                recyclerView.scrollBy(2, 0); // 水平滚动
            }
            // The repost sits outside the check, so once started this loop keeps ticking every 10
            // ms, and clearing autoScrolling only pauses the scrolling inside it.
            delayHandler.postDelayed(scrollRunnable, scrollIntervalMs);
        }
    };


    // 开始自动滚动
    public void startAutoScroll() {
        // Removing the pending task first keeps a second call from running two chains at once,
        // which would double the speed.
        if (autoScrolling) {
            stopAutoScroll();
        }
        attached = true;
        autoScrolling = true;
        // 2 px every 10 ms is nominally 200 px per second.
        postDelayed(scrollTask, scrollIntervalMs);
    }
    public void startScrollByHandler() {
        attached = true;
        autoScrolling = true;
        // Drops any pending tick before reposting, so repeated calls leave one chain running.
        delayHandler.removeCallbacks(scrollRunnable);
        delayHandler.postDelayed(scrollRunnable, scrollIntervalMs);

    }

    // 停止自动滚动
    public void stopAutoScroll() {
        autoScrolling = false;
        // The task reposts only while autoScrolling is true, so clearing the flag also ends a
        // chain whose run is already under way.
        removeCallbacks(scrollTask);
    }

    /**
     * Pauses the delayHandler loop by clearing the shared autoScrolling flag, which also ends a
     * ScrollTask chain.
     */
    public void stopDelayedScroll() {
        if(delayHandler!=null) {
            autoScrolling = false;
        }
        delayHandler.removeMessages(0);
    }


    // 滚动任务
    static class ScrollTask implements Runnable {
        /**
         * Held weakly, and run() does nothing once the view has been collected.
         */
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public ScrollTask(AutoPollRecyclerView recyclerView) {
            viewRef = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = viewRef.get();
            if (recyclerView != null && recyclerView.autoScrolling && recyclerView.attached) {
                // 获取 LinearLayoutManager
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); // 获取最后可见项的位置
                layoutManager.findFirstVisibleItemPosition(); // 获取第一个可见项的位置

                // 判断是否到达最后一个 item
                if (lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                    // 滚动到第一个 item
                    recyclerView.scrollToPosition(0);
                }

                recyclerView.scrollBy(2, 0); // 水平滚动
                // Rescheduling sits inside the check, so the chain ends on the first tick after
                // autoScrolling or attached becomes false.
                recyclerView.postDelayed(recyclerView.scrollTask, scrollIntervalMs); // 继续滚动任务
            }
        }
    }

    // 不拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves touches to the child item views.
        return false; // 不拦截触摸事件
    }

    // 处理触摸事件
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch without calling super, so RecyclerView's own drag and fling
        // handling never runs and only the timed loops move the list.
        return true; // 表示事件已被处理
    }
}
