/*
 * Binds and releases the two views of a Module54Adapter.ViewHolder. The constructor looks up each
 * required view in the source view and stores it on the holder. unbind clears those references and
 * throws if it is called a second time.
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

public class Module54Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Module54Adapter.ViewHolder target;

  @UiThread
  public Module54Adapter$ViewHolder_ViewBinding(Module54Adapter.ViewHolder target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // iv_bg comes from the com.zentaria.dallas_mo resource class and rl_root from this app's, so
    // the layout needs both ids.
    target.ivBg = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Module54Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the holder fields are cleared, so any later unbind call hits the guard above.
    this.target = null;

    target.rlRoot = null;
    target.ivBg = null;
  }
}
