/*
 * Wires UncheckGoodsDetailActivity's annotated views and click handler. The one-argument
 * constructor uses the window's decor view as the root, and the two-argument one looks up each id,
 * assigns the fields and installs a debouncing listener on the four clickable views. Those views
 * are kept so that unbind can detach the listeners, and unbind may run only once.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;

public class UncheckGoodsDetailActivity_ViewBinding implements Unbinder {
  private UncheckGoodsDetailActivity target;

  /**
   * The four view fields are kept only so unbind can remove the click listeners installed on them.
   */
  private View backButtonView;

  private View attendanceRulesView;

  private View checkCancelView;

  private View passView;

  @UiThread
  public UncheckGoodsDetailActivity_ViewBinding(UncheckGoodsDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UncheckGoodsDetailActivity_ViewBinding(final UncheckGoodsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message,
    // so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onViewClicked'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backButtonView = view;
    // A debouncing listener drops a click that arrives before the previous one is released, which
    // limits double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onViewClicked'");
    target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
    attendanceRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgYulan = Utils.findRequiredViewAsType(source, R.id.img_yulan, "field 'imgYulan'", ImageView.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", StickLayout.class);
    // tv_check_cancel and tv_pass have no field in the activity, only a click method, so just the
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_check_cancel, "method 'onViewClicked'");
    checkCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onViewClicked'");
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UncheckGoodsDetailActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even if clearing the fields
    // fails partway.
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.iv_attendance_rules = null;
    target.imgYulan = null;
    target.sl = null;

    // Detaching the listeners drops their references to the activity, then the views are released.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    attendanceRulesView.setOnClickListener(null);
    attendanceRulesView = null;
    checkCancelView.setOnClickListener(null);
    checkCancelView = null;
    passView.setOnClickListener(null);
    passView = null;
  }
}
