/*
 * Swipeable card view that shows one TriggerableEvent inside a window-hosted container and lets
 * the user tap it to open a menu or swipe it away. The four-argument constructor inflates either
 * the multi-button layout (type "MultipleJump") or the single-tap layout, fills in texts and
 * images, and builds a GestureDetector. Touches go through onTouchEvent into the detector: onDown
 * records the starting bounds, and onScroll locks the drag to one axis, moving the card with
 * layout() while fading it. An up or cancel that the detector does not consume calls
 * autoDisappear. That either snaps the card back or starts a posted per-frame slide which, once
 * the card is off screen, calls the OnDisappearListener so the owner can remove it. Button and tap
 * handlers log the click, open the menu through an AtyGridView and remove the whole parent
 * container from the WindowManager.
 */
package com.zentaria.iportal.quickstart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.quickstart.bean.TriggerableEvent;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

public class SwipeNotification extends LinearLayout {
    private static final String TAG = "SwipeNotification";
    /**
     * Installed by setupView only for non-MultipleJump cards and fired from onSingleTapUp. It
     * stays null for the multi-button layout unless a caller sets it, and then taps do nothing.
     */
    private OnClickNotificationListener clickListener;
    private static final int DELAY_MS = 2000;
    private TriggerableEvent event;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private ImageView identifierView;
    private TextView labelView;
    private ImageView arrowView;
    private Button rightButton; // 按钮
    private Button leftButton; // 按钮
    private LinearLayout parentLayout; // 父容器
    /**
     * Anonymous AtyGridView with an empty initData, used here only as a launcher through
     * setMineType, setEventId and clickStartAty.
     */
    private AtyGridView gridView; // 用于跳转的gridview
    private Context context;
    private WindowManager windowManager;
    /**
     * Static, so every card shares the value and each setupView overwrites it. autoDisappear uses
     * it for the one-fifth thresholds, and disappearHorizontally uses it for the off-screen check.
     */
    private static float screenWidth; // 屏幕宽度
    private static float screenHeight;
    /**
     * Passed to disappearHorizontally: DIRECTION_LEFT yields a speed of +66, which moves the card
     * right, and DIRECTION_RIGHT yields -66, which moves it left.
     */
    private static final int DIRECTION_LEFT = 1;
    private static final int DIRECTION_RIGHT = 2;
    /**
     * Pixels moved per posted run during a horizontal slide-out; disappearUp uses the same 66 as a
     * literal.
     */
    private static final int SLIDE_SPEED = 66; // 滑动速度（像素）
    private GestureDetector gestureDetector;
    /**
     * Bounds captured in onDown at the start of every gesture; autoDisappear restores them when a
     * swipe is too short to dismiss.
     */
    private int initialLeft;
    private int initialRight;
    private OnDisappearListener disappearListener; // 消失监听器
    /**
     * Set when any slide-out starts and never cleared, so later up events skip autoDisappear for
     * this card.
     */
    private boolean isDismissing = false; // 是否正在消失中的标志
    /**
     * Zero until the runnable posted in setupView runs after the first layout. Until then the
     * upward threshold -viewHeight / 2 in autoDisappear is 0.
     */
    private int viewHeight; // 用于保存view的高度
    private int initialTop; // 初始化滑动前的top
    private int initialBottom; // 初始化滑动前的 Bottom
    /**
     * Axis lock for the current drag: both flags are false until the first scroll event decides,
     * and autoDisappear clears both when it snaps back.
     */
    private boolean isScrollTop; // 是否是上下滚动事件
    private boolean isScrollLeftOrRight; // 是否是左右滚动事件

    /**
     * These plain constructors leave the card empty: no layout is inflated, no gesture detector is
     * built and event stays null. Only the four-argument constructor calls setupView.
     */
    public SwipeNotification(@NonNull Context context) {
        this(context, null);
    }

    public SwipeNotification(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeNotification(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        // Reads the default display's width in pixels from the window service; it is static, so no
        // card instance is needed.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getWidth();
    }

    public SwipeNotification(Context context, TriggerableEvent event, WindowManager windowManager, LinearLayout parentLayout) {
        // Chains to the one-argument constructor first, then stores the event, window manager and
        // parent container. setupView and the click handlers read these fields, so setupView must
        // run last.
        this(context);
        this.event = event;
        this.context = context;
        this.windowManager = windowManager;
        this.parentLayout = parentLayout;
        setupView(context);
    }

    private void setupView(Context context) {
          gridView = new AtyGridView() {

            @Override
            protected void initData() {

            }
        };
        // 获取屏幕宽度
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
        // 加载自定义布局文件
        View view;
        // 配置多跳的view
        if ("MultipleJump".equals(event.getType())) {
            // Because the layout is attached to this card, inflate returns the card itself, so
            // view here and the getLeft()/getTop() calls in the gesture code refer to the same
            // bounds.
            view = LayoutInflater.from(context).inflate(R.layout.dialog_mini_card_guess_think_multiplejump,
                    this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_mini_card_guess_think,
                    this);
        }
        titleView = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        iconView = view.findViewById(R.id.iv_icon);
        identifierView = view.findViewById(R.id.iv_identifier);
        labelView = view.findViewById(R.id.tv_label);
        titleView.setText(event.getLowerTitle());
        contentView.setText(event.getLowerSubTitle());
        labelView.setText(event.getOffenUseFont());
        Glide.with(context).load(event.getLowerIcon()).into(iconView);
        Glide.with(context).load(event.getOffenUsePic()).into(identifierView);
        if ("MultipleJump".equals(event.getType())) {
            rightButton = view.findViewById(R.id.btn_right);
            leftButton = view.findViewById(R.id.btn_left);
            // Text and listeners are reset before the number of jump params decides which buttons
            // are shown.
            leftButton.setText("");
            rightButton.setText("");
            rightButton.setOnClickListener(null);
            leftButton.setOnClickListener(null);
            // With no jump params both buttons are hidden. With one param only the right button is
            // used, bound to entry 0. With two or more, entry 0 goes to the left button and entry
            // 1 to the right; entries beyond the second are ignored.
            if (event.getListMultipleJumpParamsList() == null || event.getListMultipleJumpParamsList().isEmpty()) {
                leftButton.setVisibility(GONE);
                rightButton.setVisibility(GONE);
            } else if (event.getListMultipleJumpParamsList().size() == 1) {
                // 只显示右侧按钮
                rightButton.setVisibility(VISIBLE);
                rightButton.setText(event.getListMultipleJumpParamsList().get(0).getBtnName());
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logging is wrapped so that an exception from TriggerLogSender cannot
                        // stop the jump; the log label is the click prefix plus the button name.
                        try {
                            TriggerLogSender.saveEventLog(event.getEventId(), "列表点击-" + event.getListMultipleJumpParamsList().get(0).getBtnName());
                        } catch (Exception e) {
                        }
                        String menuId = event.getListMultipleJumpParamsList().get(0).getMenuId();
                        // An empty menuId skips the menu launch, but the window is still closed
                        // below.
                        if (!TextUtils.isEmpty(menuId)) {
                            OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                            GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                            // Precondition: queryMenuGuideByMenuId must return an item for this
                            // menuId, because the result is dereferenced at once before
                            // clickStartAty.
                            gridViewItemInfo.setIsGuessIntent("1");
                            gridView.setMineType("114231");
                            gridView.setEventId(event.getEventId());
                            gridView.clickStartAty(gridViewItemInfo, context,0, event.getListMultipleJumpParamsList().get(0).getParams());
                        }
                        // Removes the whole parentLayout from the WindowManager, so every card in
                        // the container closes, not only this one.
                        windowManager.removeViewImmediate(parentLayout);
                    }
                });
            } else {
                leftButton.setVisibility(VISIBLE);
                rightButton.setVisibility(VISIBLE);
                // The handlers below read the jump list again on each click rather than capturing
                // entries now.
                rightButton.setText(event.getListMultipleJumpParamsList().get(1).getBtnName());
                leftButton.setText(event.getListMultipleJumpParamsList().get(0).getBtnName());
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            TriggerLogSender.saveEventLog(event.getEventId(), "列表点击-" + event.getListMultipleJumpParamsList().get(1).getBtnName());
                        } catch (Exception e) {
                        }
                        String menuId = event.getListMultipleJumpParamsList().get(1).getMenuId();
                        if (!TextUtils.isEmpty(menuId)) {
                            OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                            GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                            gridViewItemInfo.setIsGuessIntent("1");
                            gridView.setMineType("114231");
                            gridView.setEventId(event.getEventId());
                            gridView.clickStartAty(gridViewItemInfo, context,0, event.getListMultipleJumpParamsList().get(1).getParams());
                        }
                        windowManager.removeViewImmediate(parentLayout);
                    }
                });
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            TriggerLogSender.saveEventLog(event.getEventId(), "列表点击-" + event.getListMultipleJumpParamsList().get(0).getBtnName());
                        } catch (Exception e) {
                        }
                        String menuId = event.getListMultipleJumpParamsList().get(0).getMenuId();
                        if (!TextUtils.isEmpty(menuId)) {
                            OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                            GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                            gridViewItemInfo.setIsGuessIntent("1");
                            gridView.setMineType("114231");
                            gridView.setEventId(event.getEventId());
                            gridView.clickStartAty(gridViewItemInfo, context,0, event.getListMultipleJumpParamsList().get(0).getParams());
                        }
                        windowManager.removeViewImmediate(parentLayout);
                    }
                });
            }

        } else {
            arrowView = view.findViewById(R.id.iv_arrow);
            Glide.with(context).load(event.getLowerArrowPic()).into(arrowView);
            // Single-tap layout: the handler becomes clickListener and fires from onSingleTapUp.
            // It uses the event's own menuId and calls clickStartAty without jump params.
            setOnClickNotificationListener(new OnClickNotificationListener() {
                @Override
                public void onClick2() {
                    try {
                        TriggerLogSender.saveEventLog(event.getEventId(), "列表点击");
                    } catch (Exception e) {
                    }
                    String menuId = event.getMenuId();
                    if (!TextUtils.isEmpty(menuId)) {
                        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                        GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                        gridViewItemInfo.setIsGuessIntent("1");
                        gridView.setMineType("114231");
                        gridView.setEventId(event.getEventId());
                        gridView.clickStartAty(gridViewItemInfo, context,0);

                    }
                    // Like the button handlers, this closes the entire parent container whether or
                    // not a menu was opened.
                    windowManager.removeViewImmediate(parentLayout);

                }
            });
        }
        // Height is read in a posted runnable because getHeight() returns 0 until the view has
        // been laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = view.getHeight(); // 在布局加载完成后获取 view 的高度
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                float x = e.getX();
                float y = e.getY();
                // Captures the touch-down bounds as the snap-back target. Returning false is
                // harmless because onTouchEvent returns true anyway, so the rest of the gesture
                // still arrives.
                initialLeft = view.getLeft();

                initialRight = view.getRight();
                initialTop = view.getTop();
                initialBottom = view.getBottom();
                Log.d(TAG, "initialLeft: " + initialLeft + ", " + "initialRight: " + initialRight);
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent skip onUp for a tap, so no settle or snap-back
                // runs after a click.
                Log.d(TAG, "onSingleTapUp: ");
                if (clickListener != null) {
                    clickListener.onClick2();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float lastX = e1.getX();
                float nowX = e2.getX();
                float lastY = e1.getY();
                float nowY = e2.getY();
                // The offsets are the per-call distanceX/Y since the previous scroll event, not the
                // total since the down event (e1). They are added to the current position on every call.
                int offsetX = (int) -distanceX;
                int offsetY = (int) -distanceY;
                Log.d(TAG, "isScrollTop: " + isScrollTop + ", " + "isScrollLeftOrRight: " + isScrollLeftOrRight);
                Log.d(TAG, "offsetX: " + offsetX + ", " + "offsetY: " + offsetY + ", " + "getTop(): " + getTop());
                // The first scroll event of a drag picks the axis: vertical only when the vertical
                // step dominates and points up, horizontal otherwise. A dominant downward step
                // sets nothing, and the next event decides again. Example: distanceX 3 and
                // distanceY 10 give offsetY -10, so the card moves up 10 px and vertical mode
                // locks. After that, vertical moves apply only while the card's top is still
                // negative.
                if (!isScrollTop && !isScrollLeftOrRight) {
                    if (Math.abs(offsetY) > Math.abs(offsetX)) {
                        //上下滚动 且向上推动
                        if (offsetY < 0) {
                            isScrollTop = true;
                            isScrollLeftOrRight = false;
                            layoutHorizontally(getLeft(), getTop() + offsetY,
                                    getRight(), getBottom() + offsetY);
                        }

                    } else {
                        //左右滚动
                        isScrollLeftOrRight = true;
                        isScrollTop = false;
                        layoutHorizontally(getLeft() + offsetX, getTop(),
                                getRight() + offsetX, getBottom());
                    }
                } else if (isScrollTop && getTop() < 0) {
                    //上下滚动 且向上推动
                    layoutVertically(getLeft(), getTop() + offsetY,
                            getRight(), getBottom() + offsetY);
                } else if (isScrollLeftOrRight) {
                    //左右滚动
                    layoutHorizontally(getLeft() + offsetX, getTop(),
                            getRight() + offsetX, getBottom());
                }
                // Returning false means moves are never consumed, so onTouchEvent falls through
                // and acts only on up or cancel.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Returning false leaves a fling's up event unconsumed, so onTouchEvent still
                // calls onUp and the settle thresholds decide.
                return false;
            }

        });
    }

    /**
     * Moves the card to the given bounds, then fades it by its left edge against a fixed 1080 px
     * span. Example: left 270 gives (1080 - 270) / 1080 = 0.75, and left -540 gives 0.5.
     */
    private void layoutHorizontally(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
        // 根据 X 轴的滑动距离调整透明度
        float alpha = (1080 - Math.abs(getLeft())) / 1080f; // 假设滑动距离为 1080px 时完全透明
        Log.d(TAG, "layoutWithAlpha: alpha = " + alpha);
        setAlpha(alpha);
    }

    /**
     * Same as layoutHorizontally, but the fade follows the top edge: top -216 gives (1080 - 216) /
     * 1080 = 0.8.
     */
    private void layoutVertically(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
        // 根据 Y 轴的滑动距离调整透明度
        float alpha = (1080 - Math.abs(getTop())) / 1080f; // 假设滑动距离为 1080px 时完全透明
        Log.d(TAG, "layoutWithAlpha: alpha = " + alpha);
        setAlpha(alpha);
    }

    // up事件，进行自动滑动
    private void onUp(MotionEvent event) {
        Log.d(TAG, "onUp: ");
        // Once a slide-out has started, further up events are ignored, so a second animation is
        // never posted.
        if (isDismissing) {
            return;
        }
        autoDisappear();
    }

    /**
     * 从缓存中移除某个事件
     */
    private void removeEventFromCache(String eventId) {
        // Parses the multiple-event cache JSON from AppPrefs and removes the first event whose id
        // equals eventId. It writes the list back as JSON, or stores an empty string when the
        // cache parses to null or no events remain.
        Gson gson = new Gson();
        MultipleEventCacheBean multipleEventCacheBean = gson.fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
        if (null != multipleEventCacheBean && null != multipleEventCacheBean.getTriggerableEventList()
                && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
            // temp stays -1 when no id matches; nothing is removed then, but the cache is still
            // rewritten.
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

    private void autoDisappear() {
        Log.d("fgdsfewf", "screenHeight :" + screenHeight + ", " + "getTop():" + getTop());
        Log.d(TAG, "autoDisappear: ");
        // The checks run in order on the card's current bounds. With screenWidth 1080: a left edge
        // above 216 slides the card right; otherwise a right edge below 864 slides it left;
        // otherwise a top below -viewHeight / 2 (for example -60 for a 120 px card) slides it up.
        if (getLeft() > screenWidth / 5f) {
            // 向右消失
            disappearHorizontally(DIRECTION_LEFT);

        } else if (getRight() < screenWidth * 4f / 5f) {
            // 向左消失
            disappearHorizontally(DIRECTION_RIGHT);

        } else if (getTop() < -viewHeight / 2) {
            // 向上消失
            Log.d("fgdsfewf", "viewHeight / 2 :" + (-viewHeight / 2) );
            disappearUp();

        } else {
            // Snap-back restores only the locked axis: top and bottom after a vertical drag, left
            // and right otherwise. It then resets alpha and both axis flags so the next drag
            // chooses afresh.
            Log.d(TAG, "未达到消失的滑动距离 ");
            // 回弹至初始位置
            if (isScrollTop) {
                layout(getLeft(), initialTop, getRight(), initialBottom);
            } else {
                layout(initialLeft, getTop(), initialRight, getBottom());
            }
            setAlpha(1.0f);
            isScrollTop = false;
            isScrollLeftOrRight = false;
        }
    }

    /**
     * Counterpart of getScreenWidth, returning the default display's height in pixels.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP and ACTION_CANCEL trigger the settle step; other actions just feed the detector.
        boolean upOrCancel = event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL;
        // Every event returns true, so the card keeps the whole gesture stream. Only an up or
        // cancel that the detector did not consume (that is, not a tap) triggers onUp.
        if (gestureDetector.onTouchEvent(event)) {
            // 手势事件已经处理
            return true;
        } else {
            // 自动回弹
            if (upOrCancel) {
                onUp(event);
            }
            return true;
        }
    }


    // 水平方向自动滑出消失
    private void disappearHorizontally(int direction) {
        // Marks the card as dismissing, then slides it 66 px per posted run until the bounds read
        // before the move are off screen. Example: starting at left 300 on a 1080 px screen, the
        // 13th run reads left 1092, still moves, and then fires onDisappear.
        isDismissing = true;
        int speed = (direction == DIRECTION_LEFT) ? SLIDE_SPEED : -SLIDE_SPEED;
        Log.d(TAG, "disappear: speed=" + speed);
        final int offset = speed;
        post(new Runnable() {
            @Override
            public void run() {
                // 获取当前坐标
                int left = getLeft();
                int right = getRight();
                // 移动 View
                layoutHorizontally(left + offset, getTop(), right + offset, getBottom());
                Log.d(TAG, "run: layout");
                // 判断是否还未完全滑出屏幕
                if (left < screenWidth && right > 0) {
                    // 继续滑动
                    post(this);
                } else {
                    // 滑动结束

                    // 回调监听器的 onDisappear() 方法
                    if (disappearListener != null) {
                        // Fires once, on the first run whose pre-move bounds are off screen;
                        // without a listener nothing removes the card and it simply stops moving.
                        disappearListener.onDisappear();
                    }
                }
            }
        });
    }

    /**
     * Slides the card up 66 px per run through layoutHorizontally, so alpha follows the unchanged
     * left edge. It continues while the pre-move top is negative and the bottom positive. Example:
     * top -70 and bottom 50 move to -136/-16; the next run reads bottom -16, moves once more and
     * fires the listener.
     */
    private void disappearUp() {
        isDismissing = true;
        Log.d(TAG, "disappear: speed=-66");
        post(new Runnable() {
            @Override
            public void run() {
                // 获取当前坐标
                int top = getTop();
                int bottom = getBottom();
                // 移动 View
                layoutHorizontally(getLeft(), getTop() - 66, getRight(), getBottom() - 66);
                Log.d(TAG, "run: layout");
                // 判断是否还未完全滑出屏幕
                if (top < 0 && bottom > 0) {
                    // 继续滑动
                    post(this);
                } else {
                    // 滑动结束
                    // 回调监听器的 onDisappear() 方法
                    if (disappearListener != null) {
                        disappearListener.onDisappear();
                    }
                }
            }
        });
    }

    // 消失监听器
    public interface OnDisappearListener {
        /**
         * Called once, when a slide-out finishes; SwipeNotificationManager uses it to remove the
         * card from its container.
         */
        void onDisappear();
    }

    /**
     * Replaces the tap handler. For non-MultipleJump cards setupView already installs one, so a
     * later call overrides the menu jump.
     */
    public void setOnClickNotificationListener(OnClickNotificationListener listener) {
        this.clickListener = listener;
    }

    public void setOnDisappearListener(OnDisappearListener listener) {
        this.disappearListener = listener;
    }

    public interface OnClickNotificationListener {
        /**
         * Fired from onSingleTapUp on any tap on the card.
         */
        void onClick2();
    }

    // 向上慢慢消失
    public void slowDisappear() {
        // Public slow slide-up: moves 10 px per run and recomputes alpha from the top, overriding
        // the left-based value that layoutHorizontally has just set. It stops after the first run
        // whose pre-move bottom is not positive. Example: top -540 gives alpha 0.5.
        isDismissing = true;
        Log.d(TAG, "disappear: speed=-10");
        post(new Runnable() {
            @Override
            public void run() {
                // 获取当前坐标
                int top = getTop();
                int bottom = getBottom();
                // 移动 View
                layoutHorizontally(getLeft(), getTop() - 10 ,getRight(), getBottom() - 10 );
                Log.d(TAG, "run: layout" + ",top=" + top + "，bottom="  + getBottom());
                // 根据 Y 轴的滑动距离调整透明度
                float alpha = (1080 - Math.abs(getTop())) / 1080f; // 假设滑动距离为 1080px 时完全透明
                Log.d(TAG, "layoutWithAlpha: alpha = " + alpha);
                setAlpha(alpha);
                // 判断是否还未完全滑出屏幕
                if ( bottom > 0) {
                    // 继续滑动
                    post(this);
                } else {
                    // 滑动结束

                    // 回调监听器的 onDisappear() 方法
                    if (disappearListener != null) {
                        disappearListener.onDisappear();
                    }
                }
            }
        });
    }
}
