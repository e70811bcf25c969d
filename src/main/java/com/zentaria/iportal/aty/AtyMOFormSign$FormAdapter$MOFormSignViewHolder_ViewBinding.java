/*
 * Wires the three views of a form row holder to its inflated item layout and clears them again:
 * the constructor fills the holder's icon, title and sub-grid fields from source, and unbind nulls
 * them, which may happen only once per binding.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

public class AtyMOFormSign$FormAdapter$MOFormSignViewHolder_ViewBinding implements Unbinder {
  private AtyMOFormSign.FormAdapter.MOFormSignViewHolder target;

  @UiThread
  public AtyMOFormSign$FormAdapter$MOFormSignViewHolder_ViewBinding(
      AtyMOFormSign.FormAdapter.MOFormSignViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class, so renaming or retyping these views in the item layout fails here when the
    // holder is built.
    target.iv_form_label = Utils.findRequiredViewAsType(source, R.id.iv_form_label, "field 'iv_form_label'", ImageView.class);
    target.tv_form_label = Utils.findRequiredViewAsType(source, R.id.tv_form_label, "field 'tv_form_label'", TextView.class);
    target.mgv_subform = Utils.findRequiredViewAsType(source, R.id.mgv_subform, "field 'mgv_subform'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMOFormSign.FormAdapter.MOFormSignViewHolder target = this.target;
    // A second unbind call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_form_label = null;
    target.tv_form_label = null;
    target.mgv_subform = null;
  }
}
