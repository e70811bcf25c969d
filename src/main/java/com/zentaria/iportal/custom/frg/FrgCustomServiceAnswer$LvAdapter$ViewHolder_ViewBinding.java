/*
 * Binds a list row's holder to its text view and releases it again. The constructor looks up the
 * required tv_content view inside the row and stores it on the holder, and unbind clears that
 * field. unbind may run only once, because it nulls target first and a second call throws.
 */
package com.zentaria.iportal.custom.frg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class FrgCustomServiceAnswer$LvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FrgCustomServiceAnswer.LvAdapter.ViewHolder target;

  @UiThread
  public FrgCustomServiceAnswer$LvAdapter$ViewHolder_ViewBinding(
      FrgCustomServiceAnswer.LvAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgCustomServiceAnswer.LvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
