/*
 * Fills an entry row holder's icon, name and divider from the row view, taking each id from a
 * different R class, and clears all three on unbind.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFormApply$FormApplyContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyFormApply.FormApplyContentAdapter.ViewHolder target;

  @UiThread
  public AtyFormApply$FormApplyContentAdapter$ViewHolder_ViewBinding(
      AtyFormApply.FormApplyContentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    // The divider is looked up without a type cast, so any View with this id will do.
    target.line = Utils.findRequiredView(source, com.king.zxing.R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFormApply.FormApplyContentAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.line = null;
  }
}
