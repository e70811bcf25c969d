/*
 * Wires AtyFormApply's annotated fields and click methods to views in the activity's layout, and
 * undoes that wiring on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the layout must already be set. Each view that gets a listener is kept in a field so
 * that unbind can remove the listener.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFormApply_ViewBinding implements Unbinder {
  private AtyFormApply target;

  private View tvNameSuspendView;

  private View btnBackView;

  @UiThread
  public AtyFormApply_ViewBinding(AtyFormApply target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFormApply_ViewBinding(final AtyFormApply target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'onViewClicked'");
    target.tvNameSuspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    tvNameSuspendView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one already handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // btn_back has no field; only its click is bound, to onBtnBackClick.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFormApply target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameSuspend = null;
    target.title = null;
    target.lv = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    tvNameSuspendView.setOnClickListener(null);
    tvNameSuspendView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
