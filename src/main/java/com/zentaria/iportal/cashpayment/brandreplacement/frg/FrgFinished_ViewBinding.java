/*
 * Connects a FrgFinished instance to the views of its inflated layout and later disconnects them.
 * The constructor looks up four views by id in the given root view and stores them in the
 * fragment's fields. unbind clears the same fields and may run only once per binding.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.view.RefreshLayout;

public class FrgFinished_ViewBinding implements Unbinder {
    private FrgFinished target;

    @UiThread
    public FrgFinished_ViewBinding(FrgFinished target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the source
        // view or the view has another type, so the layout must contain all four views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.iv_empty_pic = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.iv_empty_pic, "field 'iv_empty_pic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgFinished target = this.target;
        // A second unbind call throws rather than doing nothing, because the first call cleared
        // the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.progress_bar = null;
        target.iv_empty_pic = null;
    }
}
