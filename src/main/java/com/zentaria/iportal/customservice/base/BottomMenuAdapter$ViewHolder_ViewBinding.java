/*
 * Wires a BottomMenuAdapter.ViewHolder to its item view: the constructor looks up the image and
 * the caption by id, casts each to its declared type and stores it in the holder's fields, and
 * unbind() clears both fields so the holder no longer references the views.
 */
package com.zentaria.iportal.customservice.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class BottomMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottomMenuAdapter.ViewHolder target;

  @UiThread
  public BottomMenuAdapter$ViewHolder_ViewBinding(BottomMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.menu_image, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.menu_desc, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind() throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
