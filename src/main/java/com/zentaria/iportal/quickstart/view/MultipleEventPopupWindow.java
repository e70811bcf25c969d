/*
 * Shows a bottom popup listing TriggerableEvent items in a RecyclerView, and dims the host
 * activity window while it is open. showEvents inflates the layout, wires the close and
 * placeholder taps, and adds one-shot global layout listeners. These cap the content panel at
 * two-thirds of the screen height and record the non-list height in otherHeight. reloadFromCache
 * later rebinds the list from the JSON cache in AppPrefs and reuses otherHeight to resize, or
 * dismisses when the cache holds no events. Closing either shrinks the panel toward iv_big_bell,
 * flies it onto a visible home view and shakes that view, or just dismisses.
 */
package com.zentaria.iportal.quickstart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.frg.FrgHomeWork;
import com.zentaria.iportal.quickstart.bean.ListMultipleJumpParams;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.quickstart.bean.TriggerableEvent;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportal.welfare.bean.GetKind;
import com.google.gson.Gson;

import java.util.List;

/**
 * Registers itself as its own dismiss listener in setupWindow, so outside taps and the animated
 * close both pass through onDismiss and restore the window alpha.
 */
public class MultipleEventPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Root of the inflated bottom_popup_layout; it is replaced on every showEvents call and is the
     * view that flyToTarget moves and scales.
     */
    private View contentView;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * List behind the current adapter; it is null until showEvents or reloadFromCache assigns it.
     */
    private List<TriggerableEvent>events;
    private Activity activity;
    private View placeholderView;
    /**
     * Anonymous subclass with an empty initData, used only as the receiver for setMineType,
     * setEventId and clickStartAty in the row click handlers.
     */
    private AtyGridView gridView;
    /**
     * Holds the height of the last visible row seen by the recycler layout listener in showEvents.
     */
    private int itemHeight = 0;
    /**
     * Content panel height after the two-thirds cap, written by the contentLayout layout listener;
     * it stays 0 until that listener runs.
     */
    private int layoutHeight = 0;
    /**
     * Display height in pixels, read once in the constructor and never updated; every height cap
     * here is screenHeight / 3 * 2.
     */
    private int screenHeight = 0;
    /**
     * Part of the panel not taken by the list: layoutHeight minus the RecyclerView height, e.g.
     * 1200 - 900 = 300. reloadFromCache adds its absolute value back to the new list height.
     */
    private int otherHeight;

    public MultipleEventPopupWindow(Activity context) {
        super(context);
        activity = context;
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        Log.d("fdsfewxc", "screenHeight:" + screenHeight);
    }

    /**
     * Panel rl_content_view, whose height is capped and whose background is set after sizing;
     * shrinkToBell collapses this view.
     */
    private RelativeLayout contentLayout;
    @SuppressLint("InflateParams")
    private void initView(Activity context) {
        // 加载布局文件
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with a null parent, so the root's layout_ attributes are not applied;
        // setupWindow sizes the popup instead.
        contentView = inflater.inflate(com.zentaria.iportalandroid.R.layout.bottom_popup_layout, null);
        // 找到大区块视图
        recyclerView = contentView.findViewById(R.id.recyclerView);
        contentLayout = contentView.findViewById(com.zentaria.iportalandroid.R.id.rl_content_view);
        placeholderView = contentView.findViewById(com.zentaria.iportalandroid.R.id.view_placeholder);
        // Each call replaces the popup's content, so showEvents always works on fresh views and
        // listeners.
        setContentView(contentView);
    }

    /**
     * First stage of the close animation: scales and fades rl_content_view to nothing around the
     * centre of iv_big_bell over 500 ms. Only when the fade ends does it start flyToTarget with
     * the same target view.
     */
    private void shrinkToBell(View targetView) {
        // 获取弹窗内容视图
        View contentView1 = contentView.findViewById(com.zentaria.iportalandroid.R.id.rl_content_view);
        View bellView = contentView.findViewById(com.zentaria.iportalandroid.R.id.iv_big_bell);
        // Centre comes from getLeft/getRight, which are relative to iv_big_bell's parent, and is
        // computed in int before widening to float; e.g. left 100, right 151 gives 100 + 51 / 2 =
        // 125.
        float targetX = bellView.getLeft()+(bellView.getRight() - bellView.getLeft()) / 2; // 目标位置 X 坐标（例如小铃铛位置）
        float targetY = bellView.getTop()+(bellView.getBottom() - bellView.getTop()) / 2;; // 目标位置 Y 坐标
        Log.d("小铃铛", "targetX:" + targetX+",targetY:"+targetY);

        // 创建缩小动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentView1, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentView1, "scaleY", 1f, 0f);
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.setDuration(500); // 设置动画持续时间（毫秒）
        scaleYAnimator.setDuration(500); // 设置动画持续时间（毫秒）

        // 设置缩放中心点
        contentView1.setPivotX(targetX);
        contentView1.setPivotY(targetY);
        scaleXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后将目标View设置为不可见
                contentView1.setVisibility(View.INVISIBLE);
            }
        });

        // 创建渐变动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView1, "alpha", 1f, 0f);
        alphaAnimator.setDuration(500); // 设置动画持续时间（毫秒）
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后将目标View设置为不可见
                contentView1.setVisibility(View.INVISIBLE);
                flyToTarget(targetView);
            }
        });

        // 启动动画
        scaleXAnimator.start();
        scaleYAnimator.start();
        alphaAnimator.start();
    }

    /**
     * Second stage: moves the whole popup root so its on-screen centre lands on the target view's
     * centre while scaling it to zero. It then dismisses and shakes the target.
     */
    private void flyToTarget(View targetView) {
        View layout = MultipleEventPopupWindow.this.contentView; // 弹窗根布局
        // targetX and targetY are used only in the log below; the translation uses the screen
        // coordinates.
        float targetX = targetView.getX() + (targetView.getWidth() / 2);  // 目标View的X位置
        float targetY = targetView.getY() + (targetView.getHeight() / 2); // 目标View的Y位置

        // 获取布局和目标View的位置（在屏幕上的位置）
        int[] layoutLocation = new int[2];
        layout.getLocationOnScreen(layoutLocation);
        int layoutX = layoutLocation[0] + (layout.getWidth() / 2);
        int layoutY = layoutLocation[1] + (layout.getHeight() / 2);

        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);
        int targetXOnScreen = targetLocation[0] + (targetView.getWidth() / 2);
        int targetYOnScreen = targetLocation[1] + (targetView.getHeight() / 2);
        Log.d("小铃铛", "111111targetX:" + targetX+",targetY:"+targetY);
        Log.d("小铃铛", "layout.getWidth():" + layout.getWidth()+",layout.getHeight():"+layout.getHeight());
        // 位移动画
        ObjectAnimator translationX = ObjectAnimator.ofFloat(layout, "translationX", 0f, targetXOnScreen - layoutX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(layout, "translationY", 0f, targetYOnScreen - layoutY);

        // 缩放动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(layout, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(layout, "scaleY", 1f, 0f);
        translationX.setInterpolator(new LinearInterpolator());
        translationY.setInterpolator(new LinearInterpolator());
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleYAnimator.setInterpolator(new LinearInterpolator());
        translationX.setDuration(500); // 设置动画持续时间（毫秒）
        translationY.setDuration(500); // 设置动画持续时间（毫秒）
        scaleXAnimator.setDuration(500); // 设置动画持续时间（毫秒）
        scaleYAnimator.setDuration(500); // 设置动画持续时间（毫秒）

        // 合并动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY, scaleXAnimator, scaleYAnimator);
        // Dismissal waits for the set to finish, so the flight is seen; onDismiss then restores
        // window alpha before the target shakes.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后将目标View设置为不可见
                layout.setVisibility(View.INVISIBLE);
                dismiss();
                MultipleEventPopupWindow.shakeView(targetView);
            }
        });
        animatorSet.start();
    }

    /**
     * Removes the first cached event whose eventId equals currentEventId, then writes the cache
     * back. It stores the bean's JSON when events remain, and an empty string when the list is
     * empty or the bean or list is null. E.g. [a, b] minus a stores [b]; [a] minus a stores "".
     */
    private void removeEventFromCache(String currentEventId) {
        MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(activity), MultipleEventCacheBean.class);
        if(null != multipleEventCacheBean && null != multipleEventCacheBean.getTriggerableEventList() && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
            int index = -1; // 初始索引值，用于判断是否找到对象
            for (int i = 0; i < multipleEventCacheBean.getTriggerableEventList().size(); i++) {
                TriggerableEvent currentEvent = multipleEventCacheBean.getTriggerableEventList().get(i);
                if (currentEvent.getEventId().equals(currentEventId)) {
                    index = i; // 找到对象，保存索引值
                    break; // 结束循环
                }
            }
            if (-1 != index) {
                multipleEventCacheBean.getTriggerableEventList().remove(index);
            }
        }
        // Checked again after removal, because removing the last event leaves an empty list, which
        // is stored as an empty string rather than serialised.
        if(null != multipleEventCacheBean && null != multipleEventCacheBean.getTriggerableEventList() && multipleEventCacheBean.getTriggerableEventList().size() != 0){
            AppPrefs.setMultipleEventCache(activity,new Gson().toJson(multipleEventCacheBean));
        }else{
            AppPrefs.setMultipleEventCache(activity,"");
        }
    }

    /**
     * Rotates the view through -10, 10, -5, 5 and back to 0 degrees over one second; ending at 0
     * leaves the view upright.
     */
    public static void shakeView(View view) {
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, "rotation", -10f, 10f, -5f, 5f, 0f);
        shakeAnimator.setDuration(1000); // 动画持续时间
        shakeAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 使用加速减速插值器

        shakeAnimator.start(); // 开始动画
    }

    /**
     * Must run before showing. Focusable plus outside-touchable with a background set lets outside
     * taps dismiss the popup, and registering this as the listener ties dismissal to restoring
     * alpha.
     */
    private void setupWindow() {
        // 设置窗口的宽度和高度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // 设置窗口的动画效果和背景
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(com.zentaria.iportalandroid.R.style.PopupAnimation);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * True only when the view's visible rect overlaps the window's visible display frame, the view
     * is VISIBLE and its parent is shown. The close handlers use it to choose which home view to
     * animate toward.
     */
    public boolean isViewVisible(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        // Get the dimensions of the screen
        Rect screenRect = new Rect();
        view.getWindowVisibleDisplayFrame(screenRect);

        // Check if the view is visible and intersects with the screen
        return rect.intersect(screenRect) && view.getVisibility() == View.VISIBLE && view.getParent() != null && ((ViewGroup) view.getParent()).isShown();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //设置背景色
        setBackgroundAlpha(0.6f);
        // Dims the activity before super shows the popup; onDismiss undoes this with 1f.
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置背景色
     * @param bgAlpha 色值，1f为完全不透明，0，0f为完全透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the activity window's own alpha and dim flag, not the popup's. Only the exact
        // value 1 clears FLAG_DIM_BEHIND, so only 1f undoes the dim.
        WindowManager.LayoutParams lp =activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing when events is null. Otherwise it rebuilds the views, binds a new adapter,
     * wires both close paths and the window settings, and registers two one-shot layout listeners.
     * The caller still has to show the popup; this method does not.
     */
    public void showEvents(List<TriggerableEvent> events, View anchorView) {
        this.events = events;
        if (this.events != null) {
            // 初始化视图
            initView(activity);
            // 设置 RecyclerView 的适配器等其他操作
            adapter = new RecyclerViewAdapter(this.events);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);

            contentView.findViewById(com.zentaria.iportalandroid.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Targets are tried in order: the home root view, then the work home view.
                    // Only when neither is non-null and visible does the popup dismiss without
                    // animation.
                    if (FrgHome.homeRootView != null && isViewVisible(FrgHome.homeRootView)) {
                        shrinkToBell(FrgHome.homeRootView);
                    } else if (FrgHomeWork.homeView != null && isViewVisible(FrgHomeWork.homeView)) {
                        shrinkToBell(FrgHomeWork.homeView);
                    } else {
                        dismiss();
                    }
                    // After the first close, the close button, the placeholder and the root stop
                    // taking clicks. This keeps a second tap from restarting the animation partway
                    // through.
                    v.setClickable(false);
                    placeholderView.setClickable(false);
                    contentView.setClickable(false);
                }
            });
            // Tapping the placeholder closes the popup the same way as the close button and also
            // disables all three click targets.
            placeholderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FrgHome.homeRootView != null && isViewVisible(FrgHome.homeRootView)) {
                        shrinkToBell(FrgHome.homeRootView);
                    } else if (FrgHomeWork.homeView != null && isViewVisible(FrgHomeWork.homeView)) {
                        shrinkToBell(FrgHomeWork.homeView);
                    } else {
                        dismiss();
                    }
                    contentView.findViewById(com.zentaria.iportalandroid.R.id.iv_close).setClickable(false);
                    contentView.setClickable(false);
                    placeholderView.setClickable(false);
                }
            });
            // 设置弹窗的宽度和高度
            setupWindow();
            // After the first layout, the panel's natural height is known and is capped at
            // two-thirds of the screen. E.g. screen 2400 gives 2400 / 3 * 2 = 1600, so a natural
            // 1900 becomes 1600 and 900 stays 900.
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 在此处获取视图高度
                    // 移除全局布局监听器，以避免重复回调
                    contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int recyclerViewHeight = contentLayout.getHeight();
                    Log.d("fdsfewxc", "Layout height222: " + recyclerViewHeight);
                    layoutHeight = Math.min(recyclerViewHeight, screenHeight / 3 * 2);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    params.height = layoutHeight;
                    contentLayout.setLayoutParams(params);
                    contentLayout.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.bg_multiple_events);

                }
            });
            // Measures the list once it is laid out. otherHeight is layoutHeight at that moment
            // minus the list height; if the panel listener has not yet run, layoutHeight is still
            // 0 and otherHeight is negative.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int recyclerViewHeight = recyclerView.getHeight();

                    otherHeight = layoutHeight - recyclerViewHeight;

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // With no rows both positions are -1, so the loop runs once with i = -1 and
                    // finds no holder. Otherwise itemHeight ends as the last visible row's height.
                    for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                        // 列表为空时位置为 -1，没有对应的 ViewHolder
                        if (viewHolder == null) {
                            continue;
                        }
                        View view = viewHolder.itemView;
                        itemHeight = view.getHeight();
                        Log.d("fdsfewxc", "Item " + i + " height: " + itemHeight);
                    }
                }
            });
        }
    }

    /**
     * Rebinds the list from the cached event JSON. showEvents must have run first, since
     * contentLayout and recyclerView come from initView. A null bean, or a null or empty list,
     * dismisses the popup.
     */
    public void reloadFromCache() {
        MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(activity), MultipleEventCacheBean.class);
        if(null != multipleEventCacheBean && null != multipleEventCacheBean.getTriggerableEventList() && !multipleEventCacheBean.getTriggerableEventList().isEmpty()){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // Opens the panel to the full cap first, so the new list can lay out at up to that
            // height before it is measured below.
            params.height = screenHeight / 3 * 2;
            contentLayout.setLayoutParams(params);
            contentLayout.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.bg_multiple_events);
            events = multipleEventCacheBean.getTriggerableEventList();
            adapter = new RecyclerViewAdapter(events);
            recyclerView.setAdapter(adapter);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 移除全局布局监听器，以避免重复回调
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.d("fdsfewxc","recyclerView.getHeight() + otherHeight:"+(recyclerView.getHeight() + otherHeight));
                    Log.d("fdsfewxc","recyclerView.getHeight():"+recyclerView.getHeight());
                    Log.d("fdsfewxc","otherHeight:"+otherHeight);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    // Final height is the list height plus the absolute non-list part, capped
                    // again; e.g. list 700 and otherHeight -300 give 1000, below a 1600 cap.
                    params.height = Math.min(recyclerView.getHeight() + Math.abs(otherHeight), screenHeight / 3 * 2);
                    contentLayout.setLayoutParams(params);
                    contentLayout.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.bg_multiple_events);
                }
            });
        }else{
            MultipleEventPopupWindow.this.dismiss();
        }
    }

    public interface OnKindSelectListener {
        void onKindSelected(GetKind.Kind kind);
    }

    /*
        RecyclerView 适配器类, 负责渲染列表
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type codes from getItemViewType; only these two are ever returned.
         */
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_MULTIPLE_JUMP = 2;
        /**
         * Same list object that was passed in; no copy is made.
         */
        private List<TriggerableEvent> events;

        public RecyclerViewAdapter(List<TriggerableEvent>events) {
            this.events = events;
        }

        @Override
        public int getItemCount() {
            return events.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The constant is on the left, so a null type falls through to VIEW_TYPE_NORMAL like
            // any unknown type.
            TriggerableEvent event = events.get(position);
            if("Normal".equals(event.getType())){
                return VIEW_TYPE_NORMAL;
            }else if("MultipleJump".equals(event.getType())){
                return VIEW_TYPE_MULTIPLE_JUMP;
            }
            return VIEW_TYPE_NORMAL;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TriggerableEvent event = events.get(position);
            if (holder instanceof ViewHolderNormal) {
                ViewHolderNormal viewHolder1 = (ViewHolderNormal) holder;
                viewHolder1.titleText.setText(event.getLowerTitle());;
                viewHolder1.contentText.setText(event.getLowerSubTitle());
                viewHolder1.labelText.setText(event.getOffenUseFont());
                Glide.with(activity).load(event.getLowerIcon()).into(viewHolder1.iconImage);
                Glide.with(activity).load(event.getLowerArrowPic()).into(viewHolder1.arrowImage);
                Glide.with(activity).load(event.getOffenUsePic()).into(viewHolder1.identifierImage);
                // The listener is set on every bind, replacing the one from a recycled holder. An
                // exception from logging is swallowed so it cannot block navigation; with an empty
                // menuId the tap only logs.
                viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String menuId = event.getMenuId();
                        try {
                            TriggerLogSender.saveEventLog(event.getEventId(),"列表点击");
                        } catch (Exception ignored) {
                        }
                        if(!TextUtils.isEmpty(menuId)){
                            // The looked-up item is marked with setIsGuessIntent("1"), and
                            // setMineType and setEventId are applied to the shared gridView before
                            // clickStartAty runs.
                            GridViewItemInfo gridCItemInfo = new OfflineDBHelper(activity).queryMenuGuideByMenuId(menuId);
                            gridCItemInfo.setIsGuessIntent("1");
                            MultipleEventPopupWindow.this.gridView.setMineType("114231");
                            MultipleEventPopupWindow.this.gridView.setEventId(event.getEventId());
                            MultipleEventPopupWindow.this.gridView.clickStartAty(gridCItemInfo,activity,0);
                        }

                    }
                });
            } else if (holder instanceof ViewHolderMultipleJump) {
                ViewHolderMultipleJump viewHolder2 = (ViewHolderMultipleJump) holder;
                viewHolder2.titleText.setText(event.getLowerTitle());;
                viewHolder2.contentText.setText(event.getLowerSubTitle());
                viewHolder2.labelText.setText(event.getOffenUseFont());
                Glide.with(activity).load(event.getLowerIcon()).into(viewHolder2.iconImage);
                Glide.with(activity).load(event.getOffenUsePic()).into(viewHolder2.identifierImage);
                // Cleared first because holders are recycled; a holder last bound with two buttons
                // would otherwise keep old labels and listeners for an event with fewer.
                viewHolder2.rightButton.setText("");
                viewHolder2.leftButton.setText("");
                viewHolder2.rightButton.setOnClickListener(null);
                viewHolder2.leftButton.setOnClickListener(null);
                if(null != event.getListMultipleJumpParamsList() && !event.getListMultipleJumpParamsList().isEmpty()){
                    // One entry shows only the right button, bound to entry 0. Two or more entries
                    // show left for entry 0 and right for entry 1; entries past the second are not
                    // shown.
                    if(event.getListMultipleJumpParamsList().size() == 1){
                        viewHolder2.leftButton.setVisibility(View.GONE);
                        viewHolder2.rightButton.setVisibility(View.VISIBLE);
                        viewHolder2.rightButton.setText(event.getListMultipleJumpParamsList().get(0).getBtnName());
                        viewHolder2.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The list is read again at click time, not captured at bind time,
                                // so it reflects the event's state when tapped.
                                String menuId = event.getListMultipleJumpParamsList().get(0).getMenuId();
                                try {
                                    TriggerLogSender.saveEventLog(event.getEventId(),"列表点击-"+event.getListMultipleJumpParamsList().get(0).getBtnName());
                                } catch (Exception ignored) {
                                }
                                if(!TextUtils.isEmpty(menuId)){
                                    GridViewItemInfo gridCItemInfo = new OfflineDBHelper(activity).queryMenuGuideByMenuId(menuId);
                                    gridCItemInfo.setIsGuessIntent("1");
                                    MultipleEventPopupWindow.this.gridView.setMineType("114231");
                                    MultipleEventPopupWindow.this.gridView.setEventId(event.getEventId());
                                    MultipleEventPopupWindow.this.gridView.clickStartAty(gridCItemInfo,activity,0,event.getListMultipleJumpParamsList().get(0).getParams());
                                }
                            }
                        });
                    }else{
                        viewHolder2.leftButton.setVisibility(View.VISIBLE);
                        viewHolder2.rightButton.setVisibility(View.VISIBLE);
                        viewHolder2.rightButton.setText(event.getListMultipleJumpParamsList().get(1).getBtnName());
                        viewHolder2.leftButton.setText(event.getListMultipleJumpParamsList().get(0).getBtnName());
                        viewHolder2.rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String menuId = event.getListMultipleJumpParamsList().get(1).getMenuId();
                                try {
                                    TriggerLogSender.saveEventLog(event.getEventId(),"列表点击-"+event.getListMultipleJumpParamsList().get(1).getBtnName());
                                } catch (Exception ignored) {
                                }
                                if(!TextUtils.isEmpty(menuId)){
                                    GridViewItemInfo gridCItemInfo = new OfflineDBHelper(activity).queryMenuGuideByMenuId(menuId);
                                    gridCItemInfo.setIsGuessIntent("1");
                                    MultipleEventPopupWindow.this.gridView.setMineType("114231");
                                    MultipleEventPopupWindow.this.gridView.setEventId(event.getEventId());
                                    MultipleEventPopupWindow.this.gridView.clickStartAty(gridCItemInfo,activity,0,event.getListMultipleJumpParamsList().get(1).getParams());
                                }
                            }
                        });
                        viewHolder2.leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String menuId = event.getListMultipleJumpParamsList().get(0).getMenuId();
                                try {
                                    TriggerLogSender.saveEventLog(event.getEventId(),"列表点击-"+event.getListMultipleJumpParamsList().get(0).getBtnName());
                                } catch (Exception ignored) {
                                }
                                if(!TextUtils.isEmpty(menuId)){
                                    GridViewItemInfo gridCItemInfo = new OfflineDBHelper(activity).queryMenuGuideByMenuId(menuId);
                                    gridCItemInfo.setIsGuessIntent("1");
                                    MultipleEventPopupWindow.this.gridView.setMineType("114231");
                                    MultipleEventPopupWindow.this.gridView.setEventId(event.getEventId());
                                    MultipleEventPopupWindow.this.gridView.clickStartAty(gridCItemInfo,activity,0,event.getListMultipleJumpParamsList().get(0).getParams());
                                }
                            }
                        });
                    }
                }else{
                    // With no jump entries both buttons are hidden, leaving only the text and
                    // images.
                    viewHolder2.leftButton.setVisibility(View.GONE);
                    viewHolder2.rightButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // getItemViewType returns only the two codes, so the default branch returning null is
            // not reached.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    view = inflater.inflate(com.zentaria.iportalandroid.R.layout.item_recycler_view, parent, false);
                    return new ViewHolderNormal(view);
                case VIEW_TYPE_MULTIPLE_JUMP:
                    view = inflater.inflate(com.zentaria.iportalandroid.R.layout.item_recycler_view_multiplejump, parent, false);
                    return new ViewHolderMultipleJump(view);
                default:
                    return null;
            }
        }

        // ViewHolder 类，负责视图的绑定
        public class ViewHolderNormal extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView contentText;
            public ImageView iconImage;
            public ImageView arrowImage;
            public ImageView identifierImage;
            public TextView labelText;

            /**
             * Looks up each child once per inflated row, so onBindViewHolder only sets values.
             */
            public ViewHolderNormal(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_title);
                contentText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_content);
                iconImage = itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_icon);
                arrowImage = itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_arrow);
                identifierImage = itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_identifier);
                labelText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_label);
            }
        }

        // ViewHolder 类，负责视图的绑定
        public class ViewHolderMultipleJump extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView contentText;
            public ImageView iconImage;
            public ImageView identifierImage;
            public TextView labelText;
            public Button leftButton;
            public Button rightButton;

            /**
             * Same lookups as the normal row plus the two jump buttons; this holder has no arrow
             * image.
             */
            public ViewHolderMultipleJump(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_title);
                contentText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_content);
                iconImage = itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_icon);
                identifierImage = itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_identifier);
                labelText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_label);
                leftButton = itemView.findViewById(com.zentaria.iportalandroid.R.id.btn_left);
                rightButton = itemView.findViewById(com.zentaria.iportalandroid.R.id.btn_right);
            }
        }
    }
}
