/*
 * Binds an OptionsPopAdapter.ViewHolder to its key label and selection icon, and clears both on
 * the single allowed unbind() call.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class OptionsPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionsPopAdapter.ViewHolder target;

  @UiThread
  public OptionsPopAdapter$ViewHolder_ViewBinding(OptionsPopAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so item_options_pop must contain these ids with these view types
    // or binding throws.
    target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsPopAdapter.ViewHolder target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key = null;
    target.iv_select = null;
  }
}
