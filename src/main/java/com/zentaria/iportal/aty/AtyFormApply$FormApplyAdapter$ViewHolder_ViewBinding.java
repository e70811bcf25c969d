/*
 * Connects a group row's title and nested list to the holder's fields when the holder is built,
 * and clears them again on unbind.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.view.MyListView;

/**
 * Binds the group row holder. tv_title comes from com.zentaria.dallas_mo.R and lv_content from the
 * app R, and both must exist in the inflated row layout.
 */
public class AtyFormApply$FormApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyFormApply.FormApplyAdapter.ViewHolder target;

  @UiThread
  public AtyFormApply$FormApplyAdapter$ViewHolder_ViewBinding(
      AtyFormApply.FormApplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_content, "field 'lvContent'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFormApply.FormApplyAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvContent = null;
  }
}
