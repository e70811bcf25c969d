/*
 * Wires UncheckListActivity's annotated views and its click handler. The constructors find each id
 * from the window's decor view or a given root, assign the fields, and attach debouncing listeners
 * to the back and close views, which forward clicks to onViewClicked. unbind clears the fields and
 * the listeners, and throws if it is called twice.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class UncheckListActivity_ViewBinding implements Unbinder {
  private UncheckListActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View backButtonView;

  private View attendanceRulesView;

  @UiThread
  public UncheckListActivity_ViewBinding(UncheckListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UncheckListActivity_ViewBinding(final UncheckListActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id, with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    backButtonView = view;
    // Drops a second click arriving before the first is released, so back is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'ivAttendanceRules' and method 'onViewClicked'");
    target.ivAttendanceRules = Utils.castView(view, R.id.iv_attendance_rules, "field 'ivAttendanceRules'", ImageView.class);
    attendanceRulesView = view;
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
    UncheckListActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.mRecyclerView = null;
    target.ivAttendanceRules = null;

    // Removing the listeners drops their reference to the activity before the views are released.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    attendanceRulesView.setOnClickListener(null);
    attendanceRulesView = null;
  }
}
