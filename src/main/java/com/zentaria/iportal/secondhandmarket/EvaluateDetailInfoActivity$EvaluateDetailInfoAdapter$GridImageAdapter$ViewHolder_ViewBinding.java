/*
 * Binds the one image view of a grid thumbnail holder by id and clears it again on unbind.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class EvaluateDetailInfoActivity$EvaluateDetailInfoAdapter$GridImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateDetailInfoActivity.EvaluateDetailInfoAdapter.GridImageAdapter.ViewHolder target;

  @UiThread
  public EvaluateDetailInfoActivity$EvaluateDetailInfoAdapter$GridImageAdapter$ViewHolder_ViewBinding(EvaluateDetailInfoActivity.EvaluateDetailInfoAdapter.GridImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception if the inflated thumbnail layout has no iv_img of type ImageView.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EvaluateDetailInfoActivity.EvaluateDetailInfoAdapter.GridImageAdapter.ViewHolder target = this.target;
    // Calling unbind twice fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
  }
}
