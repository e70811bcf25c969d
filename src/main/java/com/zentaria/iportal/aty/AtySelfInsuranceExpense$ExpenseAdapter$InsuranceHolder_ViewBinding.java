/*
 * Binds the four views of one expense-list row into an InsuranceHolder. The constructor looks each
 * one up by id in the row view and stores it in the holder's fields, and unbind sets those fields
 * back to null.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtySelfInsuranceExpense$ExpenseAdapter$InsuranceHolder_ViewBinding implements Unbinder {
  private AtySelfInsuranceExpense.ExpenseAdapter.InsuranceHolder target;

  @UiThread
  public AtySelfInsuranceExpense$ExpenseAdapter$InsuranceHolder_ViewBinding(
      AtySelfInsuranceExpense.ExpenseAdapter.InsuranceHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is of another
    // class. The quoted string names the field in that message.
    target.tv_process = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tv_process'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtySelfInsuranceExpense.ExpenseAdapter.InsuranceHolder target = this.target;
    // A second unbind call stops here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_process = null;
    target.tv_date = null;
    target.tv_type = null;
    target.constraint = null;
  }
}
