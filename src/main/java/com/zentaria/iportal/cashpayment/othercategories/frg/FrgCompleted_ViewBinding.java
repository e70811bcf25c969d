/*
 * Assigns FrgCompleted's view fields from the inflated layout by id, and routes clicks on the tip
 * close view to clickEvent. The constructor looks up each view as required and casts it to the
 * field's type. unbind nulls every field, removes the click listener and may run only once.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.RefreshLayout;
import com.zentaria.iportalandroid.R;

public class FrgCompleted_ViewBinding implements Unbinder {
    private FrgCompleted target;
    /**
     * Kept so unbind can remove the listener it installed.
     */
    private View tipCloseView;

    @UiThread
    public FrgCompleted_ViewBinding(final FrgCompleted target, View source) {
        this.target = target;

        View view;
        target.iv_empty_pic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'iv_empty_pic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tip_close, "field 'tv_tip_close' and method 'clickEvent'");
        target.tv_tip_close = Utils.castView(view, R.id.tv_tip_close, "field 'tv_tip_close'", TextView.class);
        tipCloseView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgCompleted target = this.target;
        // A second unbind fails here, which is why FrgCompleted sets its unbinder to null after
        // unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call to unbind hits the check above.
        this.target = null;

        target.iv_empty_pic = null;
        target.tv_tip_close = null;
        target.progress_bar = null;
        target.mRecyclerView = null;
        target.ll_tip = null;
        target.mRefreshLayout = null;

        tipCloseView.setOnClickListener(null);
        tipCloseView = null;
    }
}
