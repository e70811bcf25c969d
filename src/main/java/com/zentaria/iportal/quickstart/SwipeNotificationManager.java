/*
 * Shared holder, reached through getInstance, of one vertical LinearLayout container placed in a
 * top-anchored, full-width, non-focusable application panel window, into which SwipeNotification
 * cards are stacked. addNotification builds an event card, re-adds the container when it is
 * detached, evicts the oldest card once five are shown, and wires each card's disappear callback
 * to remove it and detach an emptied container. addClickNotification does the same for a bare card
 * carrying a caller's tap listener and also fires the DismissListener. isAttached tracks whether
 * the container is currently in the WindowManager.
 */
package com.zentaria.iportal.quickstart;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.quickstart.bean.TriggerableEvent;
import com.google.gson.Gson;

public class SwipeNotificationManager {
    private static final String TAG = "FloatingWindowManager";
    public interface DismissListener {
        void onDismiss();
    }
    private WindowManager.LayoutParams layoutParams;
    private static SwipeNotificationManager instance;
    private Context context;
    private WindowManager windowManager;
    private LinearLayout container;
    private int maxNotifications = 5;
    /**
     * True from the constructor onward until a disappear callback empties the container or
     * removeAllNotifications runs; both add methods check it before calling addView.
     */
    private boolean isAttached;
    private  AtyGridView gridView;
    private DismissListener dismissListener;

    /**
     * Attaches the empty container at once, so the window exists before any card is added. The
     * layout params are filled once and reused for every re-attach.
     */
    public SwipeNotificationManager(Context context) {
        this.context = context;
        gridView = new AtyGridView() {

            @Override
            protected void initData() {

            }
        };

        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        setupLayoutParams(windowManager, layoutParams);
        windowManager.addView(container, layoutParams);
        isAttached = true;

    }

    /**
     * Synchronized lazy creation: the first caller's context is kept, and contexts passed in later
     * calls are ignored.
     */
    public static synchronized SwipeNotificationManager getInstance(Context context) {
        if (instance == null) {
            if (instance == null) {
                instance = new SwipeNotificationManager(context);
            }
        }
        return instance;
    }

    private void setupLayoutParams(WindowManager windowManager, WindowManager.LayoutParams params) {
        // Panel window pinned to the top edge, full width and as tall as its cards;
        // FLAG_NOT_FOCUSABLE keeps key input with the window underneath.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 从缓存中移除某个事件
     */
    private void removeEventFromCache(String eventId) {
        // Same cache pruning as in SwipeNotification: drops the first event with this id and
        // stores the JSON again, or an empty string when no events remain.
        Gson gson = new Gson();
        MultipleEventCacheBean multipleEventCacheBean = gson.fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
        if (null != multipleEventCacheBean && null != multipleEventCacheBean.getTriggerableEventList()
                && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
            int temp = -1;
            for (int i = 0; i < multipleEventCacheBean.getTriggerableEventList().size(); i++) {
                if (multipleEventCacheBean.getTriggerableEventList().get(i).getEventId().equals(eventId)) {
                    temp = i;
                    break;
                }
            }
            if (-1 != temp) {
                multipleEventCacheBean.getTriggerableEventList().remove(temp);
            }
        }

        // 如果当前数据为空了直接清空缓存
        if (null == multipleEventCacheBean || null == multipleEventCacheBean.getTriggerableEventList()
                || multipleEventCacheBean.getTriggerableEventList().size() == 0) {
            AppPrefs.setMultipleEventCache(context, "");
        } else {
            AppPrefs.setMultipleEventCache(context, gson.toJson(multipleEventCacheBean));
        }

    }

    private void setMaxNotifications(int maxNotifications) {
        this.maxNotifications = maxNotifications;
    }

    // 添加通知
    public SwipeNotification addNotification(TriggerableEvent event) {
        // The card receives the container so that its button handlers can remove the whole window
        // directly.
        SwipeNotification notification = new SwipeNotification(context, event, windowManager, container);
        if (!isAttached) {
            windowManager.addView(container, layoutParams);
            Log.d(TAG, "addNotification: addView");
            isAttached = true;
        }
        // Eviction happens only when the count equals the cap: with 5 cards shown, index 0 (the
        // oldest, topmost) is removed before the new card is appended at the bottom.
        if (container.getChildCount() == maxNotifications) {
            container.removeViewAt(0);

        }
        container.addView(notification);
        notification.setOnDisappearListener(new SwipeNotification.OnDisappearListener() {
            @Override
            public void onDisappear() {
                // Detaches the window when the last card leaves, so an empty panel is not kept on
                // screen.
                container.removeView(notification);
                if(container.getChildCount() == 0) {
                    windowManager.removeViewImmediate(container);
                    isAttached = false;
                }
            }
        });
        return notification;
    }
    // 移除所有通知
    public void removeAllNotifications() {
        container.removeAllViews();
        // The isAttached guard means a second call does not try to remove a view that is no longer
        // added.
        if (isAttached) {
            windowManager.removeViewImmediate(container);
        }
        isAttached = false;
    }

    // 添加通知
    public SwipeNotification addClickNotification(SwipeNotification.OnClickNotificationListener listener) {
        // More than one child clears the container, but a single child is kept, so this path shows
        // at most two cards. Example: with 3 cards, all are removed and the new card appears
        // alone.
        if (container.getChildCount() > 1) {
            container.removeAllViews();
        }
        // Built with the one-argument constructor, so this card has no event, inflated layout or
        // gesture detector of its own.
        SwipeNotification notification = new SwipeNotification(context);
        notification.setOnClickNotificationListener(listener);
        if (!isAttached) {
            windowManager.addView(container, layoutParams);
            Log.d(TAG, "addNotification: addView");
            isAttached = true;
        }
        if (container.getChildCount() == maxNotifications) {
            container.removeViewAt(0);

        }
        container.addView(notification);
        notification.setOnDisappearListener(new SwipeNotification.OnDisappearListener() {
            @Override
            public void onDisappear() {
                container.removeView(notification);
                if(container.getChildCount() == 0) {
                    windowManager.removeViewImmediate(container);
                    isAttached = false;
                }
                // Only cards from this method notify dismissListener; cards from addNotification
                // do not.
                if (dismissListener != null) {
                    Log.d("快捷启动", "小卡片滑动关闭");
                    dismissListener.onDismiss();
                }
            }
        });
        return notification;
    }

    /**
     * Takes a DismissListener; one listener serves all click cards, and each call replaces the
     * previous one.
     */
    public void setOnDisappearListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
