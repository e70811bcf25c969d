/*
 * Connects PicUpActivity's title, recycler view, selection label and upload button to views under
 * a root view, and sends upload and back clicks to its onViewClicked. The one-argument constructor
 * takes the window's decor view as the root, so the layout must already be set. Every lookup is
 * required and checked by type, and it fails at bind time if an id is missing or a view has
 * another class. unbind clears the fields and listeners and may be called only once.
 */
package com.zentaria.iportal.aty.onerun;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PicUpActivity_ViewBinding implements Unbinder {
    private PicUpActivity target;

    private View btnUpView;
    private View btnBackView;

    @UiThread
    public PicUpActivity_ViewBinding(PicUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicUpActivity_ViewBinding(final PicUpActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_select, "field 'tvSelect'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
        // btnUp is cast to Button, so here the btn_up view must be a Button, while PicAddActivity
        // binds the same id as a TextView.
        target.btnUp = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_up, "field 'btnUp'", Button.class);
        btnUpView = view;
        // Debounced, so a rapid second tap is dropped until the first click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back has only a click handler and no field; its view is kept so unbind can remove the
        // listener.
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
        PicUpActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mRecyclerView = null;
        target.tvSelect = null;
        target.btnUp = null;

        btnUpView.setOnClickListener(null);
        btnUpView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
