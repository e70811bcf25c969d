/*
 * Binds and releases the two views of a Module60_3Adapter.ViewHolder. The constructor stores each
 * required view, found in the source view, on the holder. unbind nulls those fields and throws if
 * it runs after the bindings have already been cleared.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class Module60_3Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Module60_3Adapter.ViewHolder target;

  @UiThread
  public Module60_3Adapter$ViewHolder_ViewBinding(Module60_3Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // rl_root uses this app's resource class and iv_bg uses com.zentaria.dallas_mo, so the layout
    // passed as source must carry both ids.
    target.ivBg = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Module60_3Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the holder fields are cleared, so a repeated unbind reaches the guard
    // above and throws.
    this.target = null;

    target.rlRoot = null;
    target.ivBg = null;
  }
}
