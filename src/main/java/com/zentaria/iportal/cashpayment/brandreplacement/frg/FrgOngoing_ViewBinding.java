/*
 * Connects a FrgOngoing instance to the seven views of its layout and routes clicks on the tip
 * close view to colseTip. The constructor fills the fragment's fields and installs the click
 * listener. unbind nulls those fields, removes the listener and may run only once per binding.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

import android.view.View;
import android.widget.ImageView;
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

public class FrgOngoing_ViewBinding implements Unbinder {
    private FrgOngoing target;

    /**
     * Kept here so that unbind can still detach the listener after clearing the fragment's own
     * field.
     */
    private View tipCloseView;

    @UiThread
    public FrgOngoing_ViewBinding(final FrgOngoing target, View source) {
        this.target = target;

        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.iv_empty_pic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'iv_empty_pic'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        // The list id is read from the com.zentaria.dallas_mo R class, matching the fragment's
        // annotation; the other ids come from com.zentaria.iportalandroid.R.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // The view is found first and cast separately, so a missing id reports both the field and
        // the click method in its message.
        target.tv_tip_close = Utils.castView(Utils.findRequiredView(source, R.id.tv_tip_close, "field 'tv_tip_close' and method 'colseTip'"), R.id.tv_tip_close, "field 'tv_tip_close'", TextView.class);
        tipCloseView = target.tv_tip_close;
        // The debouncing listener ignores clicks that arrive before the current one has been
        // handled, so rapid taps call colseTip once.
        tipCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.colseTip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgOngoing target = this.target;
        // The target is cleared on the first call, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_bar = null;
        target.iv_empty_pic = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.ll_tip = null;
        target.tv_tip = null;
        target.tv_tip_close = null;

        // Removing the listener drops the listener's reference to the captured fragment.
        tipCloseView.setOnClickListener(null);
        tipCloseView = null;
    }
}
