/*
 * Connects MinePublishWaitAty's annotated view fields to views in its layout, and routes clicks on
 * the back button and top-right icon to the activity's onClick. The two-argument constructor finds
 * each required view under the given root, casts it to the field's type and stores it. The
 * one-argument form searches the window's decor view, so setContentView must already have run.
 * unbind reverses this by clearing the fields and click listeners, and may run only once.
 */
package com.zentaria.iportal.secondhandmarket.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class MinePublishWaitAty_ViewBinding implements Unbinder {
    private MinePublishWaitAty target;

    /**
     * These are kept so unbind can remove the click listeners attached below.
     */
    private View btnBackView;
    private View attendanceRulesView;

    @UiThread
    public MinePublishWaitAty_ViewBinding(MinePublishWaitAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePublishWaitAty_ViewBinding(final MinePublishWaitAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is absent, and castView
        // checks the view type, so a layout mismatch shows up at bind time rather than as a null
        // field.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        btnBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
        target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
        attendanceRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rv_publish_wait = Utils.findRequiredViewAsType(source, R.id.rv_publish_wait, "field 'rv_publish_wait'", RecyclerView.class);
        target.ly_default_msg = Utils.findRequiredViewAsType(source, R.id.ly_default_msg, "field 'ly_default_msg'", LinearLayout.class);
        target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePublishWaitAty target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.title = null;
        target.iv_attendance_rules = null;
        target.rv_publish_wait = null;
        target.ly_default_msg = null;
        target.btn_go = null;

        // Listeners are detached so the views no longer hold a reference back to the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        attendanceRulesView.setOnClickListener(null);
        attendanceRulesView = null;
    }
}
