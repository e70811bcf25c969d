/*
 * Binds ShowImgDialog's imgView and makes a tap on it call onDismiss, keeping the view so unbind
 * can detach the listener and clear the field. The one-argument form, which ButterKnife.bind on a
 * Dialog uses, searches the window's decor view.
 */
package com.zentaria.iportal.circle.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class ShowImgDialog_ViewBinding implements Unbinder {
  private ShowImgDialog target;

  private View dismissView;

  @UiThread
  public ShowImgDialog_ViewBinding(final ShowImgDialog target) {
    // The lookup happens here, so setContentView must already have run, or findRequiredView throws
    // for the missing imgView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImgDialog_ViewBinding(final ShowImgDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgView, "field 'imgView' and method 'onDismiss'");
    target.imgView = Utils.castView(view, R.id.imgView, "field 'imgView'", ImageView.class);
    dismissView = view;
    // One view is both the bound field and the click target, so the single stored reference covers
    // both for unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
