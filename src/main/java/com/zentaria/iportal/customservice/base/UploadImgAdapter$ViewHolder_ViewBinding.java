/*
 * Connects an UploadImgAdapter.ViewHolder to its cell by finding the image and the remove button
 * by id and storing them in the holder; unbind() drops both references.
 */
package com.zentaria.iportal.customservice.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class UploadImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadImgAdapter.ViewHolder target;

  @UiThread
  public UploadImgAdapter$ViewHolder_ViewBinding(UploadImgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_upload, "field 'imageView'", AppCompatImageView.class);
    target.btn_remove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btn_remove'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImgAdapter.ViewHolder target = this.target;
    // A holder can be unbound only once; the second call finds target already null and throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btn_remove = null;
  }
}
