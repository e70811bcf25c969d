/*
 * Connects the views in an FrgBrandReplacement layout to that fragment's fields and wires its
 * click handlers, then releases them in unbind. The constructor looks up each required view by id
 * in source, casts it and stores it on target. For each clickable view it also keeps its own
 * reference, so the listener can be removed later. tv_submit calls submit(), while tv_tip_close,
 * tv_tip and tv_tip_close_two all call tipClose with the clicked view. unbind works once; a second
 * call throws.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class FrgBrandReplacement_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FrgBrandReplacement target;

  /**
   * Kept apart from target.tv_submit because unbind nulls the target fields first and still needs
   * this view to remove its listener.
   */
  private View submitView;

  private View tipCloseView;

  private View tipView;

  private View tipCloseTwoView;

  @UiThread
  public FrgBrandReplacement_ViewBinding(final FrgBrandReplacement target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so the layout must contain every id used here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_close, "field 'tv_tip_close' and method 'tipClose'");
    target.tv_tip_close = Utils.castView(view, R.id.tv_tip_close, "field 'tv_tip_close'", TextView.class);
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClose(p0);
      }
    });
    // tv_tip shares the tipClose handler with both close buttons; only the view passed in differs
    // between the three calls.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tv_tip' and method 'tipClose'");
    target.tv_tip = Utils.castView(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClose(p0);
      }
    });
    target.ll_tip_two = Utils.findRequiredViewAsType(source, R.id.ll_tip_two, "field 'll_tip_two'", LinearLayout.class);
    target.tv_tip_two = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'tv_tip_two'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_close_two, "field 'tv_tip_close_two' and method 'tipClose'");
    target.tv_tip_close_two = Utils.castView(view, R.id.tv_tip_close_two, "field 'tv_tip_close_two'", TextView.class);
    tipCloseTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgBrandReplacement target = this.target;
    // Blocks a second unbind, since by then target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tv_pay_price = null;
    target.tv_submit = null;
    target.ll_tip = null;
    target.tv_tip_close = null;
    target.tv_tip = null;
    target.ll_tip_two = null;
    target.tv_tip_two = null;
    target.tv_tip_close_two = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // click classes.
    submitView.setOnClickListener(null);
    submitView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    tipCloseTwoView.setOnClickListener(null);
    tipCloseTwoView = null;
  }
}
