/*
 * Fills FrgUnFinished's four view fields from an inflated layout and clears them again. The
 * fragment keeps it as the Unbinder returned by ButterKnife.bind, so unbind runs when the view is
 * destroyed.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.RefreshLayout;
import com.zentaria.iportalandroid.R;

public class FrgUnFinished_ViewBinding implements Unbinder {
  private FrgUnFinished target;

  @UiThread
  public FrgUnFinished_ViewBinding(FrgUnFinished target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails at bind time.
    target.iv_empty_pic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'iv_empty_pic'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgUnFinished target = this.target;
    // A second unbind throws; the fragment avoids this by nulling its unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.iv_empty_pic = null;
    target.progress_bar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
