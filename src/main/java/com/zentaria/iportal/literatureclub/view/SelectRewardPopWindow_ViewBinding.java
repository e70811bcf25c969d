/*
 * A ButterKnife binder for SelectRewardPopWindow that fills the popup's view fields from the
 * inflated root and wires the three buttons to their click handlers. The constructor throws if a
 * required view is missing or has the wrong type. Each listener casts the clicked view to TextView
 * before passing it to the matching handler. unbind() reverses all of this once: it clears the
 * popup's fields, detaches the listeners and drops every reference, so a second call throws.
 */
package com.zentaria.iportal.literatureclub.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class SelectRewardPopWindow_ViewBinding implements Unbinder {
  private SelectRewardPopWindow target;

  /**
   * Kept apart from the target's fields so unbind can still reach the views to clear their
   * listeners after the target is released.
   */
  private View viewBtnWhole;

  private View viewBtnMyIn;

  private View viewBtnMyOut;

  @UiThread
  public SelectRewardPopWindow_ViewBinding(final SelectRewardPopWindow target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message raised when pop_layout is
    // absent or is not a LinearLayout.
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_whole, "field 'btnWhole' and method 'onBtnWholeClick'");
    target.btnWhole = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_whole, "field 'btnWhole'", TextView.class);
    viewBtnWhole = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onBtnWholeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnWholeClick(Utils.castParam(clicked, "doClick", 0, "onBtnWholeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_myIn, "field 'btnMyIn' and method 'onBtnMyInClick'");
    target.btnMyIn = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_myIn, "field 'btnMyIn'", TextView.class);
    viewBtnMyIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnMyInClick(Utils.castParam(clicked, "doClick", 0, "onBtnMyInClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_myOut, "field 'btnMyOut' and method 'onBtnMyOutClick'");
    target.btnMyOut = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_myOut, "field 'btnMyOut'", TextView.class);
    viewBtnMyOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnMyOutClick(Utils.castParam(clicked, "doClick", 0, "onBtnMyOutClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRewardPopWindow target = this.target;
    // A null target means unbind already ran; throwing here makes a double unbind fail loudly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.popLayout = null;
    target.btnWhole = null;
    target.btnMyIn = null;
    target.btnMyOut = null;

    // Removing each listener stops the buttons from holding references back to the popup through
    // the anonymous classes.
    viewBtnWhole.setOnClickListener(null);
    viewBtnWhole = null;
    viewBtnMyIn.setOnClickListener(null);
    viewBtnMyIn = null;
    viewBtnMyOut.setOnClickListener(null);
    viewBtnMyOut = null;
  }
}
