/*
 * Connects a picture-grid cell holder to its image view: the constructor finds the required view
 * by id in the cell layout and stores it in iv_img, and unbind clears both the holder reference
 * and that field.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class SellerInfoAllEvaluateAty$GridImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SellerInfoAllEvaluateAty.GridImageAdapter.ViewHolder target;

  @UiThread
  public SellerInfoAllEvaluateAty$GridImageAdapter$ViewHolder_ViewBinding(
      SellerInfoAllEvaluateAty.GridImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerInfoAllEvaluateAty.GridImageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
  }
}
