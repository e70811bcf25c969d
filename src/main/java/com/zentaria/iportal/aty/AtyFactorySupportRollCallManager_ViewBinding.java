/*
 * Binds the roll-call manager screen's views into its activity and forwards clicks to
 * target.onViewClicked, while unbind reverses both. The constructor resolves each id under a root
 * view, casts it to the declared field type and assigns it to the target. Six controls (back, the
 * three call buttons, roll-call start and confirm) also receive a debouncing click listener. Those
 * six views are also kept in private fields, so unbind can remove their listeners after nulling
 * the target's fields. unbind must follow construction and can succeed only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFactorySupportRollCallManager_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Finding it null on entry makes a repeated unbind throw.
   */
  private AtyFactorySupportRollCallManager target;

  /**
   * This field and the five view fields below mirror the clickable target fields, which lets
   * unbind detach the listeners independently of the target.
   */
  private View btnBackView;

  private View tvCallTypeView;

  private View tvCallBatchView;

  private View tvCallNumView;

  private View btnRollCallStartView;

  private View btnConfirmView;

  @UiThread
  public AtyFactorySupportRollCallManager_ViewBinding(AtyFactorySupportRollCallManager target) {
    // Using the decor view as the root requires setContentView to have run first, otherwise every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFactorySupportRollCallManager_ViewBinding(final AtyFactorySupportRollCallManager target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing, naming both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onViewClicked'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // With ButterKnife's debouncing listener, a tap that arrives before the previous click's
    // re-enable is posted back to the main thread is dropped, so onViewClicked runs once for a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_type, "field 'tv_call_type' and method 'onViewClicked'");
    // The call type, batch and number controls are cast to Button. A layout that declares them as
    // plain TextView makes castView throw.
    target.tv_call_type = Utils.castView(view, R.id.tv_call_type, "field 'tv_call_type'", Button.class);
    tvCallTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_batch, "field 'tv_call_batch' and method 'onViewClicked'");
    target.tv_call_batch = Utils.castView(view, R.id.tv_call_batch, "field 'tv_call_batch'", Button.class);
    tvCallBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_num, "field 'tv_call_num' and method 'onViewClicked'");
    target.tv_call_num = Utils.castView(view, R.id.tv_call_num, "field 'tv_call_num'", Button.class);
    tvCallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_roll_call_code = Utils.findRequiredViewAsType(source, R.id.tv_roll_call_code, "field 'tv_roll_call_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_roll_call_start, "field 'btn_roll_call_start' and method 'onViewClicked'");
    target.btn_roll_call_start = Utils.castView(view, R.id.btn_roll_call_start, "field 'btn_roll_call_start'", Button.class);
    btnRollCallStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here ll_bus_column is a LinearLayout, so the matching layout element must be a LinearLayout
    // or a subclass for the cast to pass.
    target.ll_bus_column = Utils.findRequiredViewAsType(source, R.id.ll_bus_column, "field 'll_bus_column'", LinearLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    // tv_name's id comes from another module's R class and title's from ButterKnife's. Both must
    // exist in this screen's layout.
    target.tv_name = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_carrier = Utils.findRequiredViewAsType(source, R.id.tv_carrier, "field 'tv_carrier'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rv_support = Utils.findRequiredViewAsType(source, R.id.rv_support, "field 'rv_support'", RecyclerView.class);
    // btn_confirm is wired to onViewClicked as well. That single handler receives all six
    // controls, so it can tell them apart only through the clicked view passed as p0.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_LastCallTime = Utils.findRequiredViewAsType(source, R.id.tv_LastCallTime, "field 'tv_LastCallTime'", TextView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFactorySupportRollCallManager target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.tv_call_type = null;
    target.tv_call_batch = null;
    target.tv_call_num = null;
    target.tv_roll_call_code = null;
    target.btn_roll_call_start = null;
    target.ll_bus_column = null;
    target.tv_id = null;
    target.tv_name = null;
    target.tv_gender = null;
    target.tv_carrier = null;
    target.tv_seat = null;
    target.tv_state = null;
    target.rv_support = null;
    target.btn_confirm = null;
    target.tv_LastCallTime = null;
    target.viewStub = null;

    // Removing the listeners drops the anonymous classes' references to the activity. The views
    // are taken from these private fields because the target's fields are already null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCallTypeView.setOnClickListener(null);
    tvCallTypeView = null;
    tvCallBatchView.setOnClickListener(null);
    tvCallBatchView = null;
    tvCallNumView.setOnClickListener(null);
    tvCallNumView = null;
    btnRollCallStartView.setOnClickListener(null);
    btnRollCallStartView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
