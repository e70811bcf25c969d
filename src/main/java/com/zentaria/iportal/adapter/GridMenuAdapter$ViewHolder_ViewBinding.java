/*
 * Binds the icon, label, mark image, add image and container views of GridMenuAdapter.ViewHolder,
 * and later releases them. The constructor looks each required view up by id in the inflated grid
 * cell and stores it in the holder. unbind nulls the same fields after marking the binding as
 * cleared.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class GridMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on it.
   */
  private GridMenuAdapter.ViewHolder target;

  @UiThread
  public GridMenuAdapter$ViewHolder_ViewBinding(GridMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // The short field names iv and tv are filled from the img_icon and tv_icon_content ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_icon_content, "field 'tv'", TextView.class);
    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", ImageView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    // The field aa maps to a layout id of the same name, and that view must be a LinearLayout.
    target.aa = Utils.findRequiredViewAsType(source, R.id.aa, "field 'aa'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridMenuAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.imgPlan = null;
    target.imgAdd = null;
    target.aa = null;
  }
}
