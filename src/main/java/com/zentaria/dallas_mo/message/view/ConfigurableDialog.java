/*
 * Builds a dialog whose content, window size, position, animation, cancel rules and click handling
 * all come from a Builder and are applied once in the private constructor. Builder.build(context)
 * passes the collected settings in. The constructor sets the content view (a given View, else one
 * inflated from a layout id) and reports it to an optional OnViewCreatedListener. It then sizes
 * and places the window, optionally lowers the host Activity window's alpha, and binds clicks on
 * the listed view ids to one ViewClickListener. dismiss() undoes the alpha change and calls the
 * optional OnDismissListener.
 */
package com.zentaria.dallas_mo.message.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * 高度自定义的Dialog，使用了构建者模式，
 * 你只需要写对应的布局文件，并传入对应的View Id集合，然后设置监听器对对应的View进行监听即可。
 *
 */
public class ConfigurableDialog extends Dialog {
    /**
     * 背景透明度不在有效范围时使用的默认值
     */
    private static final float DEFAULT_DIM_AMOUNT = 0.7f;
    /**
     * 背景(所在Activity窗口)的透明度，取值在0和1之间时生效
     */
    float dimAmount = 0.0f;
    /**
     * 上下文
     */
    Context context;
    /**
     * Dialog的LayoutParams
     * 如果需要自己设置，就要调用setLayoutParams()方法来传递。
     * 
     */
    WindowManager.LayoutParams layoutParams;

    /**
     * 自定义Dialog的宽高
     * 默认wrap_content
     */
    int width;
    int height;
    /**
     * 自定义Dialog的对齐方式
     */
    int gravity;
    /**
     * Dialog的动画效果
     */
    int animationStyle;
    /**
     * Dialog的内容布局Id
     * */
    int layoutResId;
    /**
     * 自定义的对话框布局
     */
    View customView;
    /**
     * 是否可以取消，默认可以
     */
    boolean cancelable;
    /**
     * 点击外部是否可以取消点，默认可以
     */
    boolean canceledOnTouchOutside;
    /**
     * 用X轴、Y轴控制偏移的
     * X轴向右偏移量
     * Y轴向下偏移量
     * 单位px
     */
    int x;
    int y;
    /**
     * The show listener and click bindings are registered in the constructor, so reassigning those
     * fields later changes nothing, while onDismissListener is read again at each dismiss.
     */
    OnShowListener onShowListener;
    OnDismissListener onDismissListener;
    ViewClickListener onViewClickListener;
    ArrayList<Integer> clickViewIds;
    OnViewCreatedListener onViewCreatedListener;
    /**
     * Holds the host Activity's window and is set only when the constructor applies a dim value;
     * otherwise it stays null, and restoreWindow then leaves the Activity's alpha alone.
     */
    private Window window;

    /**
     * Runs after every dismiss(): first the user's OnDismissListener, then the Activity window's
     * alpha goes back to 1.0f to undo the constructor's change.
     */
    private void restoreWindow() {
        //手动回调onDismiss()方法，恢复窗口
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        if( null != window ) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 给clickViewIds中的每个View绑定点击监听
     * 点击后会调用onViewClick()方法，
     * 你可以根据上面设置的clickViewIds集合，使用switch-case对不同的view.getId()进行不同的操作。
     * 
     */
    protected void bindClickListeners() {
        // Needs both a listener and a non-empty id list; if either is missing, no view gets a
        // click handler.
        if (onViewClickListener != null && clickViewIds != null && clickViewIds.size() > 0) {
            for (Integer id : clickViewIds) {
                // Searches the content view set by the constructor; ids that are not in that
                // layout are skipped without error.
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the clicked view and this dialog, so the handler can switch
                            // on v.getId() and call dismiss() itself; a click does not close the
                            // dialog on its own.
                            onViewClickListener.onViewClick(v,ConfigurableDialog.this);
                        }
                    });
                }
            }
        }
    }

    /**
     * 应用自己设置的LayoutParams或者是默认的宽高、对齐方式和偏移量，
     * 方便外部在本类的基础上继续扩展。
     * 
     */
    protected void applyWindowParams() {
        Window window = getWindow();
        if (window != null) {
            //为了方便之后设置window动画
            window.setWindowAnimations(animationStyle);
            // A caller-supplied LayoutParams replaces the window attributes whole, so the
            // Builder's width, height, gravity, x and y are then ignored.
            if (layoutParams != null) {
                //应用自己设置的layoutParams
                window.setAttributes(layoutParams);
            } else {
                //默认设置
                WindowManager.LayoutParams params = window.getAttributes();
                //未设置宽高时默认wrap_content
                params.width = width == 0?ViewGroup.LayoutParams.WRAP_CONTENT:width;
                params.height = height == 0?ViewGroup.LayoutParams.WRAP_CONTENT:height;
                params.gravity = gravity;
                // x and y offset the window from the position that gravity picks.
                params.x = x;
                params.y = y;
                window.setAttributes(params);
            }
        }
    }

    /**
     * 是否需要本类根据clickViewIds集合绑定点击监听，
     * 子类可重写并返回false，然后自己扩展。
     * 
     */
    public boolean enableClickListeners() {
        //默认提供id相关操作
        return true;
    }

    /**
     * 判断是否需要默认为Window设置参数，
     * 在子类override同名方法，并return false就行了。然后重写applyWindowParams()方法，自己实现设置window的参数
     * 
     */
    public boolean enableWindowParams() {
        return true;
    }

    @Override
    public void dismiss() {
        // The dialog is already gone when the dismiss listener runs and the Activity alpha is
        // restored.
        super.dismiss();
        restoreWindow();
    }

    /**
     * Order matters: the content view is set before the onViewCreated callback runs and before
     * bindClickListeners searches it for ids.
     */
    private ConfigurableDialog(Context context, Builder builder) {
        super(context, builder.theme);
        this.context = context;
        this.layoutParams = builder.layoutParams;
        this.width = builder.width;
        this.height = builder.height;
        this.gravity = builder.gravity;
        this.animationStyle = builder.animationStyle;
        this.layoutResId = builder.layoutResId;
        this.customView = builder.customView;
        this.cancelable = builder.cancelable;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.x = builder.x;
        this.y = builder.y;
        this.dimAmount = builder.dimAmount;
        this.onShowListener = builder.onShowListener;
        this.onDismissListener = builder.onDismissListener;
        this.onViewClickListener = builder.onViewClickListener;
        this.clickViewIds = builder.clickViewIds;
        this.onViewCreatedListener = builder.onViewCreatedListener;
        // A given customView wins, and the layout id is inflated only when no view was given; if
        // both are set, the view is kept and the id is ignored.
        if (customView == null && layoutResId != 0) {
            customView = getLayoutInflater().inflate(layoutResId, null);
        }
        if (customView != null) {
            setContentView(customView);
        }
        // Fires once, here in the constructor, before the dialog is shown.
        if (onViewCreatedListener != null && customView != null) {
            onViewCreatedListener.onViewCreated(this, customView);
        }
        if (enableWindowParams()) {
            applyWindowParams();
        }
        // The context is cast to Activity, so build() expects an Activity context.
        Activity activity = (Activity) context;
        if (activity != null) {
            // Only values strictly between 0 and 1 change anything; the default 0.0f, 1.0f or a
            // negative value leaves the Activity window untouched and the window field null.
            if (dimAmount > 0.0f && dimAmount < 1.0f) {
                dimAmount = dimAmount > 0.0f && dimAmount < 1.0f?dimAmount: DEFAULT_DIM_AMOUNT;
                window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The alpha applies to the Activity window, not the dialog: with 0.5f the screen
                // behind becomes half transparent until restoreWindow sets it back to 1.0f.
                lp.alpha = dimAmount;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        }
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so outside
        // touches cancel only a cancelable dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        setOnShowListener(onShowListener);
        if (enableClickListeners()) {
            bindClickListeners();
        }
    }
    /**
     * Dialog的内容布局创建回调，里面的customView已经设置了内容布局
     * 这里不进行viewID的监听，而是给出一个回调让开发者按需处理
     *
     */
    public interface OnViewCreatedListener {
        void onViewCreated(DialogInterface fragment, View customView);
    }

    /**
     * Dialog中对应的View的点击监听器，代替了使用监听器对每一个View进行监听的方法
     * 如果想使用此特性，就需要在clickViewIds中设置对应View的Id集合
     * 
     */
    public static abstract class ViewClickListener implements View.OnClickListener {
        /**
         * Left empty because bindClickListeners installs its own click handler, so this class
         * never calls this onClick.
         */
        @Override
        public void onClick(View view) {
        }
        /**
         * 每次点击clickViewIds中的View后都会调用此方法，你可以根据上面设置的clickViewIds集合，
         * 使用switch-case对不同的view.getId()进行不同的操作。
         * 
         */
        public abstract void onViewClick(View view, DialogInterface fragment);
    }
    /**
     * Dialog消失的回调
     * 
     */
    public interface OnDismissListener {
        /**
         * Called from restoreWindow after the dialog has already been dismissed.
         */
        void onDismiss();
    }
    /**
     * Dialog的构建者模式，需要对什么设置，就在外面链式调用对应方法就好了
     * 
     */
    public static class Builder {
        /**
         * Defaults to 0.0f, which the constructor treats as no dimming.
         */
        float dimAmount = 0.0f;
        /**
         * 自定义Dialog的主题
         */
        int theme;
        /**
         * Dialog的LayoutParams
         * 如果需要自己设置，就要调用setLayoutParams()方法来传递。
         * 
         */
        WindowManager.LayoutParams layoutParams;
        /**
         * 自定义Dialog的宽高
         * 默认wrap_content
         */
        int width;
        int height;
        /**
         * 自定义Dialog的对齐方式
         */
        int gravity;
        /**
         * Dialog的动画效果
         */
        int animationStyle;
        /**
         * Dialog的内容布局Id
         * */
        int layoutResId;
        /**
         * 自定义的对话框布局
         */
        View customView;
        /**
         * 是否可以取消，默认可以
         */
        boolean cancelable = true;
        /**
         * 点击外部是否可以取消点，默认可以
         */
        boolean canceledOnTouchOutside = true;

        /**
         * 用X轴、Y轴控制偏移的
         * X轴向右偏移量
         * Y轴向下偏移量
         * 单位px
         */
        int x;
        int y;
        OnViewCreatedListener onViewCreatedListener;
        OnShowListener onShowListener;
        OnDismissListener onDismissListener;
        ViewClickListener onViewClickListener;
        ArrayList<Integer> clickViewIds;

        /**
         * 设置背景的透明度
         * 
         */
        public Builder setDimAmount(float amount) {
            this.dimAmount = amount;
            return this;
        }

        /**
         * Reads the Builder's fields at this moment; setters called afterwards do not change a
         * dialog that is already built.
         */
        public ConfigurableDialog build(Context context) {
            return new ConfigurableDialog(context, this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置需要绑定点击监听的View Id集合，只在首次设置时生效。
         * 
         */
        public Builder setClickViewIds(int... clickViewIds) {
            // A null or empty call is ignored and does not use up the first setting:
            // setClickViewIds() followed by setClickViewIds(R.id.ok) keeps R.id.ok, while any
            // later call is dropped.
            if (clickViewIds != null && clickViewIds.length > 0 && this.clickViewIds == null) {
                this.clickViewIds = new ArrayList<Integer>();
                for (int clickViewId : clickViewIds) {
                    this.clickViewIds.add(clickViewId);
                }
            }
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置Dialog要加载的布局文件
         * 
         */
        public Builder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * 设置自定义的布局参数
         * 
         */
        public Builder setLayoutParams(WindowManager.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * 设置Dialog中对应的View的点击监听器
         * 如果想使用此特性，就需要在clickViewIds中设置对应View的Id集合
         * 
         */
        public Builder setOnViewClickListener(ViewClickListener onViewClickListener) {
            this.onViewClickListener = onViewClickListener;
            return this;
        }

        /**
         * Dialog消失的回调
         * 
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * 设置Dialog的内容布局创建回调
         * 
         */
        public Builder setOnViewCreatedListener(OnViewCreatedListener viewCreatedListener) {
            this.onViewCreatedListener = viewCreatedListener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }


        /**
         * Passed to the Dialog super constructor; the default of 0 lets Dialog use the context's
         * default dialog theme.
         */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * 设置Dialog的内容View
         * 
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * 自定义Dialog的宽度
         * 
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * 自定义Dialog出现/消失的动画
         * 
         */
        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * The offset is in px and is used only when no LayoutParams were given.
         */
        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }


    }
}
