/*
 * Wires the four view fields of PocketAssisantAdapterNew.ViewHolder from an inflated item view and
 * clears them again. The background and title ids come from com.zentaria.dallas_mo.R, and the root
 * and icon ids come from the app's R.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class PocketAssisantAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private PocketAssisantAdapterNew.ViewHolder target;

  @UiThread
  public PocketAssisantAdapterNew$ViewHolder_ViewBinding(PocketAssisantAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also checks the view's type, and the quoted field name appears in the exception
    // raised when the view is missing or has another type.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketAssisantAdapterNew.ViewHolder target = this.target;
    // unbind works only once: the target is dropped before its fields are nulled, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivBg = null;
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
