/*
 * Binds the row ViewHolder's tvContent field to its tv_content view and clears it again on unbind;
 * the constructor fails if that view is missing.
 */
package com.zentaria.iportal.custom.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyCustomServiceAnswer$LvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCustomServiceAnswer.LvAdapter.ViewHolder target;

  @UiThread
  public AtyCustomServiceAnswer$LvAdapter$ViewHolder_ViewBinding(
      AtyCustomServiceAnswer.LvAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCustomServiceAnswer.LvAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
