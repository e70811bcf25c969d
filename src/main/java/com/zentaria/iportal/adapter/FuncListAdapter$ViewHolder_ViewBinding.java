/*
 * Binds the frame, icon and title views of FuncListAdapter.ViewHolder from an inflated item and
 * later clears them. The constructor looks each view up by id and assigns it to the holder field.
 * unbind copies the holder, marks the binding empty, and then nulls the same three fields.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Fills and clears the bound views of FuncListAdapter.ViewHolder. Two of the ids come from the
 * com.zentaria.dallas_mo resource class rather than the app's own R.
 */
public class FuncListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value means the bindings are already gone.
   */
  private FuncListAdapter.ViewHolder target;

  @UiThread
  public FuncListAdapter$ViewHolder_ViewBinding(FuncListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    // The ivIcon field is filled from the iv_bg id, so the field name and the layout id differ.
    target.ivIcon = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.iv_bg, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuncListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
