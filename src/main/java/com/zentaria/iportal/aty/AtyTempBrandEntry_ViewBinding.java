/*
 * Puts the entry screen's views into the fields of its AtyTempBrandEntry target and sends taps on
 * the back and login buttons to the target's onBack and onLogin. The two-argument constructor
 * finds each required view under the given root and assigns it to the matching target field. It
 * keeps the two clickable views in its own fields so that unbind can remove their listeners later.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyTempBrandEntry_ViewBinding implements Unbinder {
  private AtyTempBrandEntry target;

  private View viewBtnBack;

  private View viewReportLoginBt;

  @UiThread
  public AtyTempBrandEntry_ViewBinding(AtyTempBrandEntry target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyTempBrandEntry_ViewBinding(final AtyTempBrandEntry target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, naming the field and the
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBack'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // The debouncing listener ignores extra taps that arrive before the click it is already
    // handling has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
    target.report_idcard_et = Utils.findRequiredViewAsType(source, R.id.report_idcard_et, "field 'report_idcard_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.report_login_bt, "field 'report_login_bt' and method 'onLogin'");
    target.report_login_bt = Utils.castView(view, R.id.report_login_bt, "field 'report_login_bt'", Button.class);
    viewReportLoginBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyTempBrandEntry target = this.target;
    // A second call to unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.tv_version_code = null;
    target.report_idcard_et = null;
    target.report_login_bt = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewReportLoginBt.setOnClickListener(null);
    viewReportLoginBt = null;
  }
}
