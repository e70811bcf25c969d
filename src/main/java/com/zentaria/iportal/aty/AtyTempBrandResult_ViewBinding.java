/*
 * Binds the views of an AtyTempBrandResult screen to its fields and wires its back button,
 * following the Butter Knife Unbinder contract. The constructor looks up each required view by id
 * inside the source view, casts it to the declared type and stores it in the target's field.
 * unbind later clears those fields and detaches the click listener. Binding must happen before the
 * fields are used, and unbind may run only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.TempBrandView;
import com.zentaria.iportalandroid.R;

public class AtyTempBrandResult_ViewBinding implements Unbinder {
  private AtyTempBrandResult target;

  /**
   * Kept apart from target.btn_back so that unbind can still reach this view to detach its
   * listener after the target's fields are nulled.
   */
  private View backButtonView;

  @UiThread
  public AtyTempBrandResult_ViewBinding(AtyTempBrandResult target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyTempBrandResult_ViewBinding(final AtyTempBrandResult target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBack'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backButtonView = view;
    // The debouncing listener ignores further clicks until the one being handled has been
    // dispatched, so onBack does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The title id comes from the Butter Knife library's R class rather than the app's R.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.ll_checking = Utils.findRequiredViewAsType(source, R.id.ll_checking, "field 'll_checking'", LinearLayout.class);
    target.tv_checking = Utils.findRequiredViewAsType(source, R.id.tv_checking, "field 'tv_checking'", TextView.class);
    target.tv_checking_time = Utils.findRequiredViewAsType(source, R.id.tv_checking_time, "field 'tv_checking_time'", TextView.class);
    target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    target.btn_recheck = Utils.findRequiredViewAsType(source, R.id.btn_recheck, "field 'btn_recheck'", Button.class);
    target.temp_brand_status = Utils.findRequiredViewAsType(source, R.id.temp_brand_status, "field 'temp_brand_status'", LinearLayout.class);
    target.temp_brand_view = Utils.findRequiredViewAsType(source, R.id.temp_brand_view, "field 'temp_brand_view'", TempBrandView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyTempBrandResult target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.ll_checking = null;
    target.tv_checking = null;
    target.tv_checking_time = null;
    target.ll_reject = null;
    target.tv_reject = null;
    target.tv_reject_reason = null;
    target.btn_recheck = null;
    target.temp_brand_status = null;
    target.temp_brand_view = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
