/*
 * Connects BigPicActivity's annotated fields to views in its window and sends clicks on the back
 * and remove views to onViewClicked, then undoes all of it in unbind. The constructor looks each
 * view up by id and casts it to the field's type. It keeps the two clickable views so unbind can
 * detach their listeners. unbind may be called only once.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class BigPicActivity_ViewBinding implements Unbinder {
    private BigPicActivity target;

    private View tvBackClickView;
    private View tvRemoveClickView;

    @UiThread
    public BigPicActivity_ViewBinding(BigPicActivity target) {
        // Without an explicit source view the activity's decor view is searched, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigPicActivity_ViewBinding(final BigPicActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, naming the field and method from this
        // description text.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        this.tvBackClickView = view;
        // A debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onViewClicked'");
        target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
        this.tvRemoveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pager id comes from a different R class than the other three views, matching the id
        // BigPicActivity declares.
        target.pager = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.pager, "field 'pager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BigPicActivity target = this.target;
        // A second call fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.indicator = null;
        target.tvRemove = null;
        target.pager = null;

        // The listeners hold target, so they are removed to stop the views from keeping the
        // activity reachable.
        this.tvBackClickView.setOnClickListener(null);
        this.tvBackClickView = null;
        this.tvRemoveClickView.setOnClickListener(null);
        this.tvRemoveClickView = null;
    }
}
