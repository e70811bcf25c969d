/*
 * Connects AtyTempBrandPerfect to its layout. Each bound field is filled from the view with the
 * matching id, and the back, photo and submit views get click listeners that call onBack, onPhoto
 * and onSubmit. The clickable views are kept so that unbind can detach their listeners. unbind
 * also nulls every field and can run only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyTempBrandPerfect_ViewBinding implements Unbinder {
  private AtyTempBrandPerfect target;

  /**
   * Held only so that unbind can clear the listener set on each clickable view.
   */
  private View backView;

  private View photoView;

  private View submitView;

  @UiThread
  public AtyTempBrandPerfect_ViewBinding(AtyTempBrandPerfect target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so this
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyTempBrandPerfect_ViewBinding(final AtyTempBrandPerfect target, View source) {
    this.target = target;
    // A missing id stops binding with an error that quotes this description; the found view then
    // serves both the field and the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBack'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    this.backView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a rapid double tap reaches onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onBack();
          }
        });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_self_photo, "field 'iv_self_photo' and method 'onPhoto'");
    target.iv_self_photo = Utils.castView(view, R.id.iv_self_photo, "field 'iv_self_photo'", ImageView.class);
    this.photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onPhoto();
          }
        });
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    this.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onSubmit();
          }
        });
  }

  /**
   * A second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AtyTempBrandPerfect atyTempBrandPerfect = this.target;
    if (atyTempBrandPerfect != null) {
      this.target = null;
      atyTempBrandPerfect.btn_back = null;
      atyTempBrandPerfect.title = null;
      atyTempBrandPerfect.iv_self_photo = null;
      atyTempBrandPerfect.et_phone_number = null;
      atyTempBrandPerfect.submit = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.photoView.setOnClickListener(null);
      this.photoView = null;
      this.submitView.setOnClickListener(null);
      this.submitView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
