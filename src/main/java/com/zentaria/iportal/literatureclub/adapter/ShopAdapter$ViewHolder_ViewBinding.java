/*
 * Binds a ShopAdapter.ViewHolder's image, cv_bg and tv_title fields to views found under the
 * item's root view, and sends clicks on the image to the holder's onClick through a debouncing
 * listener. unbind clears those fields and the listener. It may run only once, because a second
 * call throws IllegalStateException.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.zxing.R;

public class ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopAdapter.ViewHolder target;

  /**
   * Holds the image view so unbind can still detach its click listener after the holder's image
   * field has been nulled.
   */
  private View sourceView;

  @UiThread
  public ShopAdapter$ViewHolder_ViewBinding(final ShopAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.cv_bg = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.cv_bg, "field 'cv_bg'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind fail the null
    // check above.
    this.target = null;

    target.image = null;
    target.cv_bg = null;
    target.tv_title = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
