/*
 * Binds SellerInfoAty's annotated views and routes clicks on the back button and the close icon to
 * its onClick. The constructor looks each view up in the given root and fails if one is missing.
 * unbind nulls the fields, detaches both click listeners, and may run only once.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreRecyclerView;
import com.zentaria.iportalandroid.R;

public class SellerInfoAty_ViewBinding implements Unbinder {
    private SellerInfoAty target;

    /**
     * Kept so that unbind can remove the listeners set in the constructor.
     */
    private View btnBackView;
    private View ivRulesView;

    @UiThread
    public SellerInfoAty_ViewBinding(SellerInfoAty target) {
        // With no root given, the lookup searches the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellerInfoAty_ViewBinding(final SellerInfoAty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        btnBackView = view;
        // The debouncing listener forwards the click to onClick with the tapped view, whose id
        // selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
        target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
        ivRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerInfoAty target = this.target;
        // A second call throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.title = null;
        target.iv_attendance_rules = null;
        target.mRecyclerView = null;

        // Both listeners capture target, so clearing them stops these views from keeping the
        // activity reachable.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        ivRulesView.setOnClickListener(null);
        ivRulesView = null;
    }
}
