/*
 * Binds four views of AtyRegister's layout to that activity's fields and sets them back to null on
 * unbind.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyRegister_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which uses null here to mark that the bindings are
   * cleared.
   */
  private AtyRegister target;

  @UiThread
  public AtyRegister_ViewBinding(AtyRegister target) {
    // The one-argument form binds against the window's decor view, so it must be called after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyRegister_ViewBinding(AtyRegister target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.linMorenPhone = Utils.findRequiredViewAsType(source, R.id.lin_moren_phone, "field 'linMorenPhone'", LinearLayout.class);
    target.frameEtAccount = Utils.findRequiredViewAsType(source, R.id.frame_et_account, "field 'frameEtAccount'", FrameLayout.class);
    target.tvOtherFangshi = Utils.findRequiredViewAsType(source, R.id.tv_other_fangshi, "field 'tvOtherFangshi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyRegister target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.linMorenPhone = null;
    target.frameEtAccount = null;
    target.tvOtherFangshi = null;
  }
}
