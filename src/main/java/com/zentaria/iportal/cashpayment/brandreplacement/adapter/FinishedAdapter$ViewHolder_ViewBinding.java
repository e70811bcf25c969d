/*
 * Connects the views of a FinishedAdapter row to its ViewHolder on construction and clears them in
 * unbind, which throws if called a second time.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class FinishedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FinishedAdapter.ViewHolder target;

  @UiThread
  public FinishedAdapter$ViewHolder_ViewBinding(FinishedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_check_the_details = Utils.findRequiredViewAsType(source, R.id.tv_check_the_details, "field 'tv_check_the_details'", TextView.class);
    // The type_color view is bound to the field top_color as a plain View, with no cast.
    target.top_color = Utils.findRequiredView(source, R.id.type_color, "field 'top_color'");
    // The four value views are listed tv_01 to tv_04 in order, so index 0 is tv_01_value and index
    // 3 is tv_04_value, matching FinishedAdapter writing createtime, empname, empno and status in
    // that order.
    target.tv_values = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_01_value, "field 'tv_values'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_02_value, "field 'tv_values'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_03_value, "field 'tv_values'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_04_value, "field 'tv_values'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check_the_details = null;
    target.top_color = null;
    target.tv_values = null;
  }
}
