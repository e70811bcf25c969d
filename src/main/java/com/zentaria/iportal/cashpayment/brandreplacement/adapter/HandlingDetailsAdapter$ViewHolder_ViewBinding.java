/*
 * Connects a HandlingDetailsAdapter.ViewHolder to the views of its inflated row and later releases
 * them. The constructor looks up each id in the source view and stores it in the holder's matching
 * field. unbind() nulls those fields and can run only once per binding.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class HandlingDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HandlingDetailsAdapter.ViewHolder target;

  @UiThread
  public HandlingDetailsAdapter$ViewHolder_ViewBinding(HandlingDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id or holds a view of a different type,
    // ButterKnife throws here. Layout ids and holder field types therefore have to change
    // together.
    target.tv_step_name = Utils.findRequiredViewAsType(source, R.id.tv_step_name, "field 'tv_step_name'", TextView.class);
    target.tv_opt_time = Utils.findRequiredViewAsType(source, R.id.tv_opt_time, "field 'tv_opt_time'", TextView.class);
    target.tv_opt_explain = Utils.findRequiredViewAsType(source, R.id.tv_opt_explain, "field 'tv_opt_explain'", TextView.class);
    target.viewDown = Utils.findRequiredView(source, R.id.viewDown, "field 'viewDown'");
    target.viewUp = Utils.findRequiredView(source, R.id.viewUp, "field 'viewUp'");
    target.viewMiddle = Utils.findRequiredView(source, R.id.viewMiddle, "field 'viewMiddle'");
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    target.tv_click = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'tv_click'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandlingDetailsAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind() fail fast with this
    // exception instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_step_name = null;
    target.tv_opt_time = null;
    target.tv_opt_explain = null;
    target.viewDown = null;
    target.viewUp = null;
    target.viewMiddle = null;
    target.bottom = null;
    target.ll_button = null;
    target.tv_click = null;
  }
}
