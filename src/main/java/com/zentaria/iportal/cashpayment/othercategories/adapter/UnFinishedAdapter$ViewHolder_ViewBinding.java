/*
 * Binds the fields of an UnFinishedAdapter.ViewHolder to views in one item layout and later clears
 * them. The constructor finds the details text, the colour strip and four value texts by id, and
 * unbind nulls them again. A second unbind throws because target is already null.
 */
package com.zentaria.iportal.cashpayment.othercategories.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class UnFinishedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnFinishedAdapter.ViewHolder target;

  @UiThread
  public UnFinishedAdapter$ViewHolder_ViewBinding(UnFinishedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_check_the_details = Utils.findRequiredViewAsType(source, R.id.tv_check_the_details, "field 'tv_check_the_details'", TextView.class);
    target.top_color = Utils.findRequiredView(source, R.id.type_color, "field 'top_color'");
    // The list keeps ids 01 to 04 in order, and each required lookup throws instead of returning
    // null, so four views are always present.
    target.tv_values = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_01_value, "field 'tv_values'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_02_value, "field 'tv_values'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_03_value, "field 'tv_values'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_04_value, "field 'tv_values'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    UnFinishedAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tv_check_the_details = null;
    target.top_color = null;
    target.tv_values = null;
  }
}
