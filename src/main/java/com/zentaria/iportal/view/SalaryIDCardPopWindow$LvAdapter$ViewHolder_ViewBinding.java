/*
 * Connects a SalaryIDCardPopWindow list row holder to its row layout: the constructor finds the
 * tv_content TextView in the row view and stores it in the holder, and unbind clears that
 * reference again.
 */
package com.zentaria.iportal.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class SalaryIDCardPopWindow$LvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalaryIDCardPopWindow.LvAdapter.ViewHolder target;

  @UiThread
  public SalaryIDCardPopWindow$LvAdapter$ViewHolder_ViewBinding(
      SalaryIDCardPopWindow.LvAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row layout has no tv_content view or that view is not
    // a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryIDCardPopWindow.LvAdapter.ViewHolder target = this.target;
    // Clearing target on the first call means a binding can be undone only once; a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
