/*
 * Connects PicAddActivity's annotated fields and its click handler to views found under a root
 * view, and undoes this on unbind. The one-argument constructor uses the window's decor view as
 * the root, so setContentView must already have run. Each lookup is required and checked by type,
 * so a missing id or a wrong view class fails at bind time instead of later.
 */
package com.zentaria.iportal.aty.onerun;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;

public class PicAddActivity_ViewBinding implements Unbinder {
    private PicAddActivity target;

    private View btnUpView;
    private View btnBackView;

    @UiThread
    public PicAddActivity_ViewBinding(PicAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicAddActivity_ViewBinding(final PicAddActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mGridImg = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mGrid_img, "field 'mGridImg'", MyGridView.class);
        View view;
        // btn_up is stored in a field and also wired to onViewClicked; the view is kept so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_up, "field 'btn_up' and method 'onViewClicked'");
        target.btn_up = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_up, "field 'btn_up'", TextView.class);
        btnUpView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, which guards against a double tap posting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBgTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rlBgTitle'", RelativeLayout.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        // btn_back has no field, only a click listener; its view is kept for unbind.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicAddActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mGridImg = null;
        target.btn_up = null;
        target.rlBgTitle = null;
        target.tvSelectCount = null;

        btnUpView.setOnClickListener(null);
        btnUpView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
