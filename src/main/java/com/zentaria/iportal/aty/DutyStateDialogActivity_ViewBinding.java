/*
 * Connects DutyStateDialogActivity's annotated fields to views in its layout, and routes clicks on
 * the cancel view, the status label and the confirm button to its onClick. The constructor looks
 * up each view, casts it to the field's type and installs a click listener; it fails if any id is
 * absent. unbind reverses all of this and may run only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class DutyStateDialogActivity_ViewBinding implements Unbinder {
  private DutyStateDialogActivity activity;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners.
   */
  private View supportCancelView;
  private View stateView;
  private View confirmView;

  @UiThread
  public DutyStateDialogActivity_ViewBinding(DutyStateDialogActivity activity) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DutyStateDialogActivity_ViewBinding(DutyStateDialogActivity activity, View view) {
    this.activity = activity;

    // findRequiredView throws an IllegalStateException naming the field and the method when the id
    // is missing. support_cancel is declared as a plain View, so no cast is needed.
    View supportCancel = Utils.findRequiredView(view, R.id.support_cancel, "field 'support_cancel' and method 'onClick'");
    activity.support_cancel = supportCancel;
    supportCancelView = supportCancel;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on confirm
    // does not reach onClick twice.
    supportCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View state = Utils.findRequiredView(view, R.id.tv_state, "field 'tv_state' and method 'onClick'");
    activity.tv_state = Utils.castView(state, R.id.tv_state, "field 'tv_state'", TextView.class);
    stateView = state;
    state.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // tv_memo gets no click listener; only its field is set.
    activity.tv_memo = Utils.findRequiredViewAsType(view, R.id.tv_memo, "field 'tv_memo'", EditText.class);
    View confirm = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    activity.tv_confirm = Utils.castView(confirm, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = confirm;
    confirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DutyStateDialogActivity activity = this.activity;
    // A second call throws, because the first call clears activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clearing the fields and then the listeners drops the references between the views and the
    // activity, so neither keeps the other reachable after unbind.
    activity.support_cancel = null;
    activity.tv_state = null;
    activity.tv_memo = null;
    activity.tv_confirm = null;

    supportCancelView.setOnClickListener(null);
    supportCancelView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
