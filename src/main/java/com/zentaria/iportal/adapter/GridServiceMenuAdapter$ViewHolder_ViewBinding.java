/*
 * Binds the flag image, icon and title views of GridServiceMenuAdapter.ViewHolder from an inflated
 * cell and releases them in unbind. Each view is looked up by its id and must exist with the given
 * type. Otherwise the lookup throws with the field name in its message.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Fills and clears the three bound views of GridServiceMenuAdapter.ViewHolder. tv_title comes from
 * the com.zentaria.dallas_mo resource class.
 */
public class GridServiceMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null once unbind runs.
   */
  private GridServiceMenuAdapter.ViewHolder target;

  @UiThread
  public GridServiceMenuAdapter$ViewHolder_ViewBinding(GridServiceMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // img_flag and img_icon come from the app's own R. All three of the layouts that
    // GridServiceMenuAdapter inflates must therefore contain these ids.
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imgFlag'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridServiceMenuAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFlag = null;
    target.imgIcon = null;
    target.tvTitle = null;
  }
}
