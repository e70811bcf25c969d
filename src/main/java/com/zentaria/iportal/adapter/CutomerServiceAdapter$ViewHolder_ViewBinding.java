/*
 * Binds the icon, label and clickable wrapper of a CutomerServiceAdapter.ViewHolder from a grid
 * cell view and releases them on unbind, which may be called only once.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class CutomerServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CutomerServiceAdapter.ViewHolder target;

  @UiThread
  public CutomerServiceAdapter$ViewHolder_ViewBinding(CutomerServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon_menu = Utils.findRequiredViewAsType(source, R.id.icon_menu, "field 'icon_menu'", ImageView.class);
    target.tv_custom_type = Utils.findRequiredViewAsType(source, R.id.tv_custom_type, "field 'tv_custom_type'", TextView.class);
    // wrap_container is the view the adapter recolors and gives its click listener, so it must be
    // a LinearLayout in the cell layout.
    target.wrap_container = Utils.findRequiredViewAsType(source, R.id.wrap_container, "field 'wrap_container'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CutomerServiceAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_menu = null;
    target.tv_custom_type = null;
    target.wrap_container = null;
  }
}
