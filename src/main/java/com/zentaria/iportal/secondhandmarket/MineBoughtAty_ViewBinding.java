/*
 * Connects MineBoughtAty's annotated fields to views found under a root view, and sends clicks on
 * the back button, close icon and go button to the activity's onClick. It also keeps those three
 * views so that unbind can detach their listeners and null the fields.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class MineBoughtAty_ViewBinding implements Unbinder {
  private MineBoughtAty target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View backButtonView;

  private View attendanceButtonView;

  private View goButtonView;

  @UiThread
  public MineBoughtAty_ViewBinding(MineBoughtAty target) {
    // With no root given, the activity window's decor view is searched, so the content view has to
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBoughtAty_ViewBinding(final MineBoughtAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a quick
    // double tap calls onClick once. All three buttons share this path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
    target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
    attendanceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_bought = Utils.findRequiredViewAsType(source, R.id.rv_bought, "field 'rv_bought'", RecyclerView.class);
    target.ly_default_msg = Utils.findRequiredViewAsType(source, R.id.ly_default_msg, "field 'ly_default_msg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'onClick'");
    target.btn_go = Utils.castView(view, R.id.btn_go, "field 'btn_go'", Button.class);
    goButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBoughtAty target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.iv_attendance_rules = null;
    target.rv_bought = null;
    target.ly_default_msg = null;
    target.btn_go = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    attendanceButtonView.setOnClickListener(null);
    attendanceButtonView = null;
    goButtonView.setOnClickListener(null);
    goButtonView = null;
  }
}
