/*
 * Binds the holder's tv_title and mlv_bean from the item view in the constructor and clears both
 * in unbind. tv_title's id comes from com.zentaria.dallas_mo.R and mlv_bean's from
 * com.zentaria.iportalandroid.R, matching the holder's @BindView annotations.
 */
package com.zentaria.iportal.module.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.view.MyListView;

public class InfoModuleAdapter$InfoModuleViewHolder_ViewBinding implements Unbinder {
  private InfoModuleAdapter.InfoModuleViewHolder target;

  @UiThread
  public InfoModuleAdapter$InfoModuleViewHolder_ViewBinding(InfoModuleAdapter.InfoModuleViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mlv_bean = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mlv_bean, "field 'mlv_bean'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoModuleAdapter.InfoModuleViewHolder target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mlv_bean = null;
  }
}
