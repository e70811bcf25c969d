/*
 * Makes an activity draw under a transparent status bar, then paints that strip itself, either
 * through the window's status bar color or with an extra view sized to the status bar. A helper is
 * built with create(), configured through chained setters and run with apply(). apply() calls the
 * private steps in a fixed order: transparent bar, color, optional drawable, drawer fitting,
 * optional padding, then light status text. In drawer mode, the content view named by contentId is
 * moved into a new vertical LinearLayout with a status-bar-sized view on top, and that layout
 * becomes the DrawerLayout's first child. The static helpers measure the bars, or make both system
 * bars translucent without needing an instance.
 */
package com.zentaria.iportal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Android 狀態欄輔助工具
 */
public class StatusBarHelper {
    /**
     * The activity whose window and views every non-static method changes. It is fixed at
     * construction.
     */
    private Activity activity;
    private Drawable drawable;
    /**
     * apply() passes this to setStatusColor even when setColor was never called, so -1 is used as
     * the color in that case.
     */
    private int color = -1;
    private boolean paddingStatusBar;
    private boolean drawerMode;
    /**
     * View id of the drawer's main content, used only in drawer mode. It must name a view inside
     * the DrawerLayout.
     */
    private int contentId;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * In drawer mode this assumes the first child of android.R.id.content is a DrawerLayout,
     * otherwise the cast throws. It also assumes contentId finds a view.
     */
    private void setStatusColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (isDrawerMode()) {
                ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
                View childView = contentView.getChildAt(0);

                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                View statusView = new View(activity);
                ViewGroup.LayoutParams statusViewLP = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusView.setBackgroundColor(color);
                linearLayout.addView(statusView, statusViewLP);

                DrawerLayout drawerLayout = (DrawerLayout) childView;
                View realContentView = activity.findViewById(contentId);
                // The content view must be detached before it can be added to the LinearLayout,
                // because a view can have only one parent.
                drawerLayout.removeView(realContentView);
                linearLayout.addView(realContentView, realContentView.getLayoutParams());
                // Index 0 makes the wrapper the DrawerLayout's first child, placed before the
                // drawer panels.
                drawerLayout.addView(linearLayout, 0);


            } else {

                ViewGroup contentView = ((ViewGroup) this.activity.getWindow().getDecorView()).findViewById(android.R.id.content);
                // Top padding equal to the status bar height keeps the content out from under the
                // now transparent bar.
                contentView.setPadding(0, StatusBarHelper.getStatusBarHeight(this.activity), 0, 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above the window colors the bar itself. On API 19 and 20 a
                    // colored view of bar height is added to the decor view instead, at its top.
                    activity.getWindow().setStatusBarColor(color);
                } else {
                    ViewGroup contentView2 = ((ViewGroup) this.activity.getWindow().getDecorView());
                    View statusBarView = new View(activity);
                    ViewGroup.LayoutParams statusViewLP = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                    statusBarView.setBackgroundColor(color);
                    contentView2.addView(statusBarView, statusViewLP);
                }
            }

        }
    }

    /**
     * Adds a status-bar-sized view filled with the drawable. apply() calls this after
     * setStatusColor, so this strip goes over or replaces the one made there.
     */
    private void setStatusDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusView = new View(activity);
            ViewGroup.LayoutParams statusViewLP = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                statusView.setBackground(drawable);
            } else {
                statusView.setBackgroundDrawable(drawable);
            }


            if (isDrawerMode()) {
                ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
                View childView = contentView.getChildAt(0);

                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(statusView, statusViewLP);
                DrawerLayout drawerLayout = (DrawerLayout) childView;
                View realContentView = activity.findViewById(contentId);
                // In drawer mode, setStatusColor has already wrapped the content in a
                // LinearLayout. Example: that first pass leaves DrawerLayout, then
                // LinearLayout(color view, content). Here the content is taken out of that
                // wrapper, the emptied wrapper is removed from the DrawerLayout, and a new wrapper
                // holding the drawable view goes in at index 0. As a result only one strip
                // remains.
                ViewGroup oldParent = (ViewGroup) realContentView.getParent();
                oldParent.removeView(realContentView);
                if (oldParent != drawerLayout) {
                    drawerLayout.removeView(oldParent);
                }
                linearLayout.addView(realContentView, realContentView.getLayoutParams());
                drawerLayout.addView(linearLayout, 0);


            } else {
                ViewGroup contentView = ((ViewGroup) this.activity.getWindow().getDecorView());
                // Adding the view to the decor view places it over the top of the window; the
                // padding set below pushes the content beneath it.
                contentView.addView(statusView, statusViewLP);
                contentView = ((ViewGroup) this.activity.getWindow().getDecorView()).findViewById(android.R.id.content);
                contentView.setPadding(0, StatusBarHelper.getStatusBarHeight(this.activity), 0, 0);
            }
        }
    }

    /**
     * Makes the root layout inset itself for the system bars. For a DrawerLayout, clipToPadding
     * false lets its children draw into the padded top area.
     */
    private void fitSystemWindows(Activity activity) {
        ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
        View parentView = contentView.getChildAt(0);
        if (parentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parentView.setFitsSystemWindows(true);
            if (parentView instanceof DrawerLayout) {
                ((DrawerLayout) parentView).setClipToPadding(false);
            }
        }
    }

    private void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // Translucent status is cleared because LAYOUT_FULLSCREEN plus
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS let the window draw the transparent bar itself
                // while content extends under it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // On API 19 and 20 only the translucent-status window flag is available, so that
                // flag makes the bar see-through.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Resolves the theme's actionBarSize into pixels using the current display metrics; for
     * example, 56dp at density 3.0 gives 168 pixels. It returns 0 below API 14.
     */
    public static int getActionBarSize(Context context) {
        int actionBarSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(
                    android.R.attr.actionBarSize, typedValue, true);
            actionBarSize = TypedValue.complexToDimensionPixelSize(
                    typedValue.data, context.getResources().getDisplayMetrics());
        }
        return actionBarSize;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        // Logged at error level through AppLog, so it only appears when AppLog.enabled is true.
        AppLog.errorWithTag("getStatusBarHeight", statusBarHeight + "");
        return statusBarHeight;
    }

    /**
     * 设置状态栏透明
     */
    public static void setTranslucent(Activity activity) {
        // Static and independent of apply(); it makes both the status and navigation bars
        // translucent. On API 21 and above it lays content out under both bars and sets both
        // colors to transparent. On 19 and 20 it sets the two translucent flags.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentNavigation;

                window.setAttributes(attributes);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
                window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
            }
        }
    }

    public static StatusBarHelper create(Activity activity) {
        StatusBarHelper helper = new StatusBarHelper(activity);
        return helper;
    }

    public StatusBarHelper hideActionBarShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The activity must be an AppCompatActivity, or this cast throws.
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                // Elevation 0 removes the action bar's shadow. On versions below 21 the action bar
                // is left as it is.
                actionBar.setElevation(0);
            }
        }
        return this;
    }

    public int getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Each step adds views, rewraps layouts or sets padding on the same content view, so the order
     * of calls below decides the final result.
     */
    public void apply() {
        setTransparentStatusBar(activity);
        setStatusColor(activity, color);
        if (drawable != null) {
            // Runs after the color step, so the drawable strip lies over any color strip.
            setStatusDrawable(activity, drawable);
        }
        if (isDrawerMode()) {
            fitSystemWindows(activity);
        }
        if (isPaddingStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = ((ViewGroup) this.activity.getWindow().getDecorView()).findViewById(android.R.id.content);
            int size = StatusBarHelper.getActionBarSize(activity);
            int height = StatusBarHelper.getStatusBarHeight(activity);
            // Overrides the padding set by the earlier steps with status bar height plus action
            // bar height, for example 72 + 168 = 240 pixels.
            contentView.setPadding(0, height + size, 0, 0);
        }
        // Runs last because it replaces the whole system UI visibility value.
        setLightStatusBar();
    }

    public boolean isPaddingStatusBar() {
        return paddingStatusBar;
    }

    public boolean isDrawerMode() {
        return drawerMode;
    }

    public StatusBarHelper setColor(int color) {
        this.color = color;
        return this;
    }

    public StatusBarHelper setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * Drawer mode needs both the flag and the id of the content view, so both are set together
     * here.
     */
    public StatusBarHelper setDrawerLayout(boolean mode , int id) {
        this.drawerMode = mode;
        this.contentId = id;
        return this;
    }

    public StatusBarHelper setPaddingStatusBar(boolean paddingStatusBar) {
        this.paddingStatusBar = paddingStatusBar;
        return this;
    }
    //Android 6.0 状态栏字体颜色的处理
    public void setLightStatusBar() {
        // API 23 以下不处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the value rather than adding to it. After this only
            // the light status bar and layout fullscreen flags remain, and the LAYOUT_STABLE flag
            // set in setTransparentStatusBar is dropped. The light flag makes the status bar icons
            // dark.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
