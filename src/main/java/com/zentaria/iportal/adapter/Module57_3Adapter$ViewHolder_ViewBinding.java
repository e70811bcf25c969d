/*
 * Binds and releases the two views of a Module57_3Adapter.ViewHolder. The constructor looks up
 * each required view in the source view and stores it on the holder. unbind clears the holder's
 * fields and throws if the bindings were already cleared.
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

public class Module57_3Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Module57_3Adapter.ViewHolder target;

  @UiThread
  public Module57_3Adapter$ViewHolder_ViewBinding(Module57_3Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // iv_bg is resolved through the com.zentaria.dallas_mo resource class while rl_root uses this
    // app's, so the source layout must contain both ids.
    target.ivBg = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Module57_3Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind finds null and throws instead of clearing the holder
    // twice.
    this.target = null;

    target.rlRoot = null;
    target.ivBg = null;
  }
}
