/*
 * Connects the ID-card upload screen's views to the fields of AtyTempBrandIDCard. Taps on back,
 * the front image, the back image and submit go to the matching handlers. The clickable views are
 * kept in their own fields because unbind needs them to remove the listeners after the target
 * fields are set to null.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyTempBrandIDCard_ViewBinding implements Unbinder {
  private AtyTempBrandIDCard target;

  private View viewBtnBack;

  private View viewRequestFrontIdcard;

  private View viewRequestBackIdcard;

  private View viewSubmit;

  @UiThread
  public AtyTempBrandIDCard_ViewBinding(AtyTempBrandIDCard target) {
    // Searches the whole window, through its decor view, for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyTempBrandIDCard_ViewBinding(final AtyTempBrandIDCard target, View source) {
    this.target = target;

    View view;
    // Fails with this description if btn_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBack'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The title is found and cast in a single call because it has no click handler.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.request_front_idcard, "field 'request_front_idcard' and method 'onRequestFrontIdcard'");
    target.request_front_idcard = Utils.castView(view, R.id.request_front_idcard, "field 'request_front_idcard'", ImageView.class);
    viewRequestFrontIdcard = view;
    // Each handler sits behind a debouncing listener, so a burst of taps doesn't open several
    // photo popups or start the next screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestFrontIdcard();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_back_idcard, "field 'request_back_idcard' and method 'onRequestBackIdcard'");
    target.request_back_idcard = Utils.castView(view, R.id.request_back_idcard, "field 'request_back_idcard'", ImageView.class);
    viewRequestBackIdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestBackIdcard();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyTempBrandIDCard target = this.target;
    // Unbinding twice fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.request_front_idcard = null;
    target.request_back_idcard = null;
    target.submit = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRequestFrontIdcard.setOnClickListener(null);
    viewRequestFrontIdcard = null;
    viewRequestBackIdcard.setOnClickListener(null);
    viewRequestBackIdcard = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
