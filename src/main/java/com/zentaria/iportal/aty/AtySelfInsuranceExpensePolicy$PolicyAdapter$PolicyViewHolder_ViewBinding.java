/*
 * Binds the three views of one policy row to a PolicyViewHolder's fields, looking each id up under
 * the row view passed in and throwing if one is missing or has the wrong type. No click listeners
 * are set here, so unbind only nulls the holder fields, and a second call throws
 * IllegalStateException.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtySelfInsuranceExpensePolicy$PolicyAdapter$PolicyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AtySelfInsuranceExpensePolicy.PolicyAdapter.PolicyViewHolder target;

  @UiThread
  public AtySelfInsuranceExpensePolicy$PolicyAdapter$PolicyViewHolder_ViewBinding(
      AtySelfInsuranceExpensePolicy.PolicyAdapter.PolicyViewHolder target, View source) {
    this.target = target;

    target.tv_policy_title = Utils.findRequiredViewAsType(source, R.id.tv_policy_title, "field 'tv_policy_title'", TextView.class);
    target.img_pic_url = Utils.findRequiredViewAsType(source, R.id.img_pic_url, "field 'img_pic_url'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtySelfInsuranceExpensePolicy.PolicyAdapter.PolicyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_policy_title = null;
    target.img_pic_url = null;
    target.linearLayout = null;
  }
}
