/*
 * Binds the key and value text views of one detail row into a DetailViewHolder, and unbind sets
 * both fields back to null.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtySelfInsuranceExpenseDetail$DetailAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private AtySelfInsuranceExpenseDetail.DetailAdapter.DetailViewHolder target;

  @UiThread
  public AtySelfInsuranceExpenseDetail$DetailAdapter$DetailViewHolder_ViewBinding(
      AtySelfInsuranceExpenseDetail.DetailAdapter.DetailViewHolder target, View source) {
    this.target = target;

    // Both lookups require these ids to exist in the row layout and to be TextViews.
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtySelfInsuranceExpenseDetail.DetailAdapter.DetailViewHolder target = this.target;
    // Unbinding twice fails here, because the first call cleared target before it nulled the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.value = null;
  }
}
