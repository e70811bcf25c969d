/*
 * Binds the views of a PocketTitlePaixuActivity layout to that activity's fields, including a web
 * view, its empty-page image and its overlay. The back button and the apply-history text both send
 * clicks to the same onViewClicked method, which receives the clicked view to tell them apart. The
 * constructor throws if any required view is missing or has another type. unbind nulls every bound
 * field, then removes both click listeners, and it can run only once.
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
import com.zentaria.iportal.web.ExtendedWebView;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PocketTitlePaixuActivity_ViewBinding implements Unbinder {

    private PocketTitlePaixuActivity target;
    /**
     * Each view that gets a click listener is kept here so that unbind can detach it. Views that
     * are only assigned need no such field.
     */
    private View btnBackView;
    private View tvApplyHistoryView;

    @UiThread
    public PocketTitlePaixuActivity_ViewBinding(PocketTitlePaixuActivity target) {
        // The decor view serves as the lookup root, so setContentView must have run before this
        // constructor or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PocketTitlePaixuActivity_ViewBinding(final PocketTitlePaixuActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        btnBackView = view;
        // Debouncing drops a click that comes while an earlier one is still pending. A rapid
        // double tap on back is then handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id is resolved from butterknife.R rather than the app's R class, so the layout has
        // to declare a view with that id.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuRecyclerView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
        target.sl_pocket = Utils.findRequiredViewAsType(source, R.id.sl_pocket, "field 'sl_pocket'", StickLayout.class);
        target.imgSelectTpye = Utils.findRequiredViewAsType(source, R.id.img_select_tpye, "field 'imgSelectTpye'", ImageView.class);
        target.rleSelect = Utils.findRequiredViewAsType(source, R.id.rle_select, "field 'rleSelect'", RelativeLayout.class);
        // The text view is fetched as a plain View first because it needs both a typed field
        // assignment and a click listener, unlike the neighbouring lookups.
        view = Utils.findRequiredView(source, R.id.tv_apply_history, "field 'tvApplyHistory' and method 'onViewClicked'");
        target.tvApplyHistory = Utils.castView(view, R.id.tv_apply_history, "field 'tvApplyHistory'", TextView.class);
        tvApplyHistoryView = view;
        // This shares onViewClicked with the back button. The handler must switch on the passed
        // view's id to tell the two apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linMakter = Utils.findRequiredViewAsType(source, R.id.lin_makter, "field 'linMakter'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.imgWebEmpty = Utils.findRequiredViewAsType(source, R.id.img_web_empty, "field 'imgWebEmpty'", ImageView.class);
        // The field is typed as ExtendedWebView, so the layout's view must be that class or a
        // subclass, or the cast fails here.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ExtendedWebView.class);
        target.linMakterWebview = Utils.findRequiredViewAsType(source, R.id.lin_makter_webview, "field 'linMakterWebview'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PocketTitlePaixuActivity target = this.target;
        // The null check makes a repeated unbind throw instead of silently clearing fields a
        // second time.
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
        target.imgWebEmpty = null;
        target.webview = null;
        target.linMakterWebview = null;

        // Listeners are removed after the fields are nulled. These local view references still
        // hold the views, so the order is safe to keep.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvApplyHistoryView.setOnClickListener(null);
        tvApplyHistoryView = null;
    }
}
