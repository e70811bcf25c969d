/*
 * Binds the six views that FactorySupportAdapter.ViewHolder shows for one support entry and
 * releases them again. The constructor looks each view up by id in the inflated item layout and
 * stores it in the holder, then unbind nulls the same fields. A binding can be unbound only once.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.RoundAngleImageView;
import com.zentaria.iportalandroid.R;

public class FactorySupportAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by unbind, which marks the binding as cleared.
   */
  private FactorySupportAdapter.ViewHolder target;

  @UiThread
  public FactorySupportAdapter$ViewHolder_ViewBinding(FactorySupportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type, so the layout must hold every id used here.
    target.ivSupport = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'ivSupport'", RoundAngleImageView.class);
    // The title id comes from the com.zentaria.dallas_mo resource class, not the app's R, so the
    // item layout must use that id.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvSupportDetail = Utils.findRequiredViewAsType(source, R.id.tv_support_detail, "field 'tvSupportDetail'", TextView.class);
    target.tv_support_num = Utils.findRequiredViewAsType(source, R.id.tv_support_num, "field 'tv_support_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactorySupportAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSupport = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvTarget = null;
    target.tvSupportDetail = null;
    target.tv_support_num = null;
  }
}
