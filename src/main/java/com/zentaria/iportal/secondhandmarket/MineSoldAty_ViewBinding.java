/*
 * Wires MineSoldAty's annotated fields and its click handler to views found in the activity's
 * layout, and undoes that wiring on unbind. The constructor looks up each required view, casts it
 * to the field's type and stores it on the target. The back, top-right image and go views also get
 * debounced listeners that forward to target.onClick. Their own references let unbind clear those
 * listeners after nulling the target's fields.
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

public class MineSoldAty_ViewBinding implements Unbinder {
  private MineSoldAty target;

  private View viewBtnBack;

  private View viewIvAttendanceRules;

  private View viewBtnGo;

  @UiThread
  public MineSoldAty_ViewBinding(MineSoldAty target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSoldAty_ViewBinding(final MineSoldAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling doClick, so a burst of
    // taps runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
    target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
    viewIvAttendanceRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv_sold = Utils.findRequiredViewAsType(source, R.id.rv_sold, "field 'rv_sold'", RecyclerView.class);
    target.ly_default_msg = Utils.findRequiredViewAsType(source, R.id.ly_default_msg, "field 'ly_default_msg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'onClick'");
    target.btn_go = Utils.castView(view, R.id.btn_go, "field 'btn_go'", Button.class);
    viewBtnGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSoldAty target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.iv_attendance_rules = null;
    target.rv_sold = null;
    target.ly_default_msg = null;
    target.btn_go = null;

    // The listeners hold a reference to the target, so each one is removed before its view
    // reference is dropped.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewIvAttendanceRules.setOnClickListener(null);
    viewIvAttendanceRules = null;
    viewBtnGo.setOnClickListener(null);
    viewBtnGo = null;
  }
}
