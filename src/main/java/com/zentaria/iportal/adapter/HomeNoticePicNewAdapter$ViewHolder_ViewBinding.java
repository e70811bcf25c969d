/*
 * Binds the three view fields of a HomeNoticePicNewAdapter.ViewHolder from a row view and clears
 * them again. The constructor finds each view by id, and Utils.findRequiredViewAsType checks its
 * type. unbind nulls the fields and drops the target, so it can run only once per binding.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class HomeNoticePicNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeNoticePicNewAdapter.ViewHolder target;

  @UiThread
  public HomeNoticePicNewAdapter$ViewHolder_ViewBinding(HomeNoticePicNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", ConstraintLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    // tvTitle's id comes from the com.zentaria.dallas_mo R class, not this app's R, so the row
    // layout must contain that id.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoticePicNewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.imgBg = null;
    target.tvTitle = null;
  }
}
