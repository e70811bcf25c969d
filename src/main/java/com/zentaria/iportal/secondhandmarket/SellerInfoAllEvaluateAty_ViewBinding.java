/*
 * Connects SellerInfoAllEvaluateAty to its layout. The constructor finds each bound view by id,
 * fails if any is absent, and routes taps on the back button and the close image to the activity's
 * onClick. unbind reverses this by clearing the activity's fields and both click listeners.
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

import com.zentaria.iportalandroid.R;

public class SellerInfoAllEvaluateAty_ViewBinding implements Unbinder {
  private SellerInfoAllEvaluateAty target;

  private View btnBackView;

  private View attendanceRulesView;

  @UiThread
  public SellerInfoAllEvaluateAty_ViewBinding(SellerInfoAllEvaluateAty target) {
    // This one-argument form searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerInfoAllEvaluateAty_ViewBinding(final SellerInfoAllEvaluateAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    // The view is kept so unbind can remove its listener later.
    btnBackView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
    target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
    attendanceRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_factory = Utils.findRequiredViewAsType(source, com.example.iddfacelibrary.R.id.tv_factory, "field 'tv_factory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerInfoAllEvaluateAty target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.iv_attendance_rules = null;
    target.iv_head_img = null;
    target.tv_name = null;
    target.tv_factory = null;

    // The listeners capture target, so removing them stops these views from keeping a reference
    // back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    attendanceRulesView.setOnClickListener(null);
    attendanceRulesView = null;
  }
}
