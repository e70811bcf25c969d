/*
 * Wires the roll-call analysis screen's views into its activity's fields, routes their clicks, and
 * later undoes that wiring. The constructor looks up each id under a root view, casts it to the
 * field's declared type and stores it on the target. Four views (the back button and the three
 * call buttons) also get a debouncing listener that forwards to target.onClick. Those four views
 * are kept in private fields too, so unbind can still detach their listeners after it has nulled
 * the target's fields. Construction must come before unbind, and unbind can succeed only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFactorySupportRollCallAnalysis_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here is how a second unbind call is detected.
   */
  private AtyFactorySupportRollCallAnalysis target;

  /**
   * This is the same object as target.btn_back. It is held here because unbind clears the target
   * field before it removes the listener.
   */
  private View btnBackView;

  private View tvCallTypeView;

  private View tvCallBatchView;

  private View tvCallNumView;

  @UiThread
  public AtyFactorySupportRollCallAnalysis_ViewBinding(AtyFactorySupportRollCallAnalysis target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFactorySupportRollCallAnalysis_ViewBinding(final AtyFactorySupportRollCallAnalysis target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent. A layout without btn_back therefore fails at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    // castView throws if the view it found is not a Button.
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has been posted back to the main thread, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from ButterKnife's own R class and tv_name below from another module's R
    // class. Both must still resolve to views in this layout.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_type, "field 'tv_call_type' and method 'onClick'");
    // Although named like text views, the three call controls are cast to Button, so the layout
    // must declare them as Button or a subclass.
    target.tv_call_type = Utils.castView(view, R.id.tv_call_type, "field 'tv_call_type'", Button.class);
    tvCallTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_batch, "field 'tv_call_batch' and method 'onClick'");
    target.tv_call_batch = Utils.castView(view, R.id.tv_call_batch, "field 'tv_call_batch'", Button.class);
    tvCallBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_num, "field 'tv_call_num' and method 'onClick'");
    target.tv_call_num = Utils.castView(view, R.id.tv_call_num, "field 'tv_call_num'", Button.class);
    tvCallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
    target.tv_seat_num = Utils.findRequiredViewAsType(source, R.id.tv_seat_num, "field 'tv_seat_num'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rv_support = Utils.findRequiredViewAsType(source, R.id.rv_support, "field 'rv_support'", RecyclerView.class);
    // btn_confirm is bound here without a listener, so any click handling for it has to be set up
    // by the activity itself.
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.tv_analysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tv_analysis'", TextView.class);
    // The cast type is ConstraintLayout. Changing the layout element to another container type
    // makes binding throw.
    target.ll_bus_column = Utils.findRequiredViewAsType(source, R.id.ll_bus_column, "field 'll_bus_column'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFactorySupportRollCallAnalysis target = this.target;
    // A second unbind finds target already null and throws instead of touching the listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.tv_call_type = null;
    target.tv_call_batch = null;
    target.tv_call_num = null;
    target.tv_id = null;
    target.tv_name = null;
    target.tv_car_num = null;
    target.tv_seat_num = null;
    target.tv_state = null;
    target.rv_support = null;
    target.btn_confirm = null;
    target.viewStub = null;
    target.tv_analysis = null;
    target.ll_bus_column = null;

    // Detaching the listeners leaves the views no longer holding anonymous classes that reference
    // the target activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCallTypeView.setOnClickListener(null);
    tvCallTypeView = null;
    tvCallBatchView.setOnClickListener(null);
    tvCallBatchView = null;
    tvCallNumView.setOnClickListener(null);
    tvCallNumView = null;
  }
}
