/*
 * Binds and releases the four view fields of a channel grid cell holder; the background and title
 * ids come from com.zentaria.dallas_mo.R, while the root and icon ids come from the app's own R.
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

public class ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelAdapter.ViewHolder target;

  @UiThread
  public ChannelAdapter$ViewHolder_ViewBinding(ChannelAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the cell layout lacks the id or holds another view type there.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelAdapter.ViewHolder target = this.target;
    // Unbind may run only once; after the first call the target is null, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivBg = null;
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
