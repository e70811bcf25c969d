/*
 * Connects AtyCreateGroupChat to its content views. The constructor finds the contact list, back
 * button, cancel text, title and confirm text by id and stores them in the activity's fields. It
 * also wires the three clickable views to onBackClick, onCancelClick and onClick through
 * debouncing listeners. Those views are kept in fields so unbind can remove their listeners after
 * nulling the activity's fields; a second unbind throws.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyCreateGroupChat_ViewBinding implements Unbinder {
  private AtyCreateGroupChat target;

  /**
   * Each of these three views is kept only so unbind can detach its listener.
   */
  private View btnBackView;

  private View tvCancelView;

  private View tvNameSuspendView;

  @UiThread
  public AtyCreateGroupChat_ViewBinding(AtyCreateGroupChat target) {
    // The one-argument form searches from the window's decor view, so it must run after
    // setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCreateGroupChat_ViewBinding(final AtyCreateGroupChat target, View source) {
    this.target = target;

    target.lvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContact'", ListView.class);
    View view;
    // The view is looked up once and then cast, because it serves both as the typed field and as
    // the listener host; a wrong type fails with the field's name in the message.
    target.btnBack = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClick'"), R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    // Filters out repeated quick taps before calling onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onBackClick();
      }
    });
    target.tvCancel = Utils.castView(view = Utils.findRequiredView(source, com.zentaria.dallas_core.R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'"), com.zentaria.dallas_core.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onCancelClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // Tapping the confirm text calls onClick, which starts group creation.
    target.tvNameSuspend = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'onClick'"), R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    tvNameSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCreateGroupChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContact = null;
    target.btnBack = null;
    target.tvCancel = null;
    target.title = null;
    target.tvNameSuspend = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvNameSuspendView.setOnClickListener(null);
    tvNameSuspendView = null;
  }
}
