/*
 * Connects the views of an EssentialInformationAdapter row to its ViewHolder and later disconnects
 * them. The constructor looks up iv_arrow and the key and value text views in the row, and each
 * required lookup throws if its id is absent. unbind clears those references and may run only
 * once.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class EssentialInformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EssentialInformationAdapter.ViewHolder target;

  @UiThread
  public EssentialInformationAdapter$ViewHolder_ViewBinding(
      EssentialInformationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // tv_key comes first and tv_value second, the order onBindViewHolder relies on when it uses
    // index 0 for the key and index 1 for the value.
    target.keyValues = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'keyValues'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'keyValues'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EssentialInformationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call hits the check above and throws.
    this.target = null;

    target.iv_arrow = null;
    target.keyValues = null;
  }
}
