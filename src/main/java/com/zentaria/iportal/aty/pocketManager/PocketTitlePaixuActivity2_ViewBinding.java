/*
 * Connects the views of a PocketTitlePaixuActivity2 layout to that activity's fields and routes
 * the back button's clicks to its onViewClicked method. The constructor looks up each view by id
 * under a root view and throws if one is absent or of another type. unbind later nulls those
 * fields and detaches the click listener, and it may run only once for each binding.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PocketTitlePaixuActivity2_ViewBinding implements Unbinder {

    private PocketTitlePaixuActivity2 target;
    /**
     * Kept so that unbind can remove the click listener from the back button after the activity's
     * fields are cleared.
     */
    private View btnBackView;

    @UiThread
    public PocketTitlePaixuActivity2_ViewBinding(PocketTitlePaixuActivity2 target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PocketTitlePaixuActivity2_ViewBinding(final PocketTitlePaixuActivity2 target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the handler, so a failed lookup reports
        // which binding needed the view.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        btnBackView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id comes from butterknife.R, not the app's R class, so the layout must contain a
        // view with that library id.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuRecyclerView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
        target.sl_pocket = Utils.findRequiredViewAsType(source, R.id.sl_pocket, "field 'sl_pocket'", StickLayout.class);
        target.imgSelectTpye = Utils.findRequiredViewAsType(source, R.id.img_select_tpye, "field 'imgSelectTpye'", ImageView.class);
        target.rleSelect = Utils.findRequiredViewAsType(source, R.id.rle_select, "field 'rleSelect'", RelativeLayout.class);
        target.tvApplyHistory = Utils.findRequiredViewAsType(source, R.id.tv_apply_history, "field 'tvApplyHistory'", TextView.class);
        target.linMakter = Utils.findRequiredViewAsType(source, R.id.lin_makter, "field 'linMakter'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PocketTitlePaixuActivity2 target = this.target;
        // A second call finds target already null and throws, which makes each binding single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.title = null;
        target.swipeMenu = null;
        target.llTitle = null;
        target.hsvTitle = null;
        target.sl_pocket = null;
        target.imgSelectTpye = null;
        target.rleSelect = null;
        target.tvApplyHistory = null;
        target.linMakter = null;
        target.tvTips = null;

        // Clearing the listener drops the anonymous listener's reference to the activity, so the
        // binding no longer holds it.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
