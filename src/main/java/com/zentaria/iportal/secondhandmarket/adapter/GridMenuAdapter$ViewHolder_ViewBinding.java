/*
 * Binds the fields of a GridMenuAdapter.ViewHolder to views in its row. The constructor assigns
 * iv_img and tv_price from the source view, and unbind clears both fields along with the target.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class GridMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridMenuAdapter.ViewHolder target;

  @UiThread
  public GridMenuAdapter$ViewHolder_ViewBinding(GridMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view class; the string
    // names the field in that error.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridMenuAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_price = null;
  }
}
