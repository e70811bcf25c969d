/*
 * Connects a SalaryIDCardPopWindow to its inflated content: the constructor finds the lv ListView
 * in the source view and stores it in the window's field, and unbind clears it.
 */
package com.zentaria.iportal.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class SalaryIDCardPopWindow_ViewBinding implements Unbinder {
  private SalaryIDCardPopWindow target;

  @UiThread
  public SalaryIDCardPopWindow_ViewBinding(SalaryIDCardPopWindow target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryIDCardPopWindow target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
