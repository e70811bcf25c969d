/*
 * Connects the activity's view fields to views found in a source view and wires click listeners
 * that forward to the activity's handler methods; unbind reverses both. Views that are both a
 * field and a click target are found once, cast, and kept in a private field so their listener can
 * be cleared later.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyOutForWorkApply_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private AtyOutForWorkApply target;

  private View viewStartDate;

  private View viewStartTime;

  private View viewEndDate;

  private View viewEndTime;

  private View viewOutType;

  private View viewSubmit;

  private View viewBack;

  @UiThread
  public AtyOutForWorkApply_ViewBinding(AtyOutForWorkApply target) {
    // Uses the window's decor view as the search root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyOutForWorkApply_ViewBinding(final AtyOutForWorkApply target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout throws, and the quoted text names the field in that
    // error.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", RelativeLayout.class);
    target.tvOut01 = Utils.findRequiredViewAsType(source, R.id.tv_out_01, "field 'tvOut01'", TextView.class);
    target.tvOut02 = Utils.findRequiredViewAsType(source, R.id.tv_out_02, "field 'tvOut02'", TextView.class);
    target.tvOut03 = Utils.findRequiredViewAsType(source, R.id.tv_out_03, "field 'tvOut03'", TextView.class);
    target.tvOut04 = Utils.findRequiredViewAsType(source, R.id.tv_out_04, "field 'tvOut04'", TextView.class);
    target.tvOut05 = Utils.findRequiredViewAsType(source, R.id.tv_out_05, "field 'tvOut05'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_out_06, "field 'tvOut06' and method 'setStartDate'");
    target.tvOut06 = Utils.castView(view, R.id.tv_out_06, "field 'tvOut06'", TextView.class);
    viewStartDate = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a double tap opens
    // one picker or sends one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_07, "field 'tvOut07' and method 'setStartTime'");
    target.tvOut07 = Utils.castView(view, R.id.tv_out_07, "field 'tvOut07'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_08, "field 'tvOut08' and method 'setEndDate'");
    target.tvOut08 = Utils.castView(view, R.id.tv_out_08, "field 'tvOut08'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_09, "field 'tvOut09' and method 'setEndTime'");
    target.tvOut09 = Utils.castView(view, R.id.tv_out_09, "field 'tvOut09'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndTime();
      }
    });
    target.etOut10 = Utils.findRequiredViewAsType(source, R.id.et_out_10, "field 'etOut10'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_out_type, "field 'rl_out_type' and method 'setOutType'");
    target.rl_out_type = Utils.castView(view, R.id.rl_out_type, "field 'rl_out_type'", RelativeLayout.class);
    viewOutType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOutType();
      }
    });
    target.tv_out_type = Utils.findRequiredViewAsType(source, R.id.tv_out_type, "field 'tv_out_type'", TextView.class);
    // Submit and back have click handlers but no field in the activity, so only the view is kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyOutForWorkApply target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.llShare = null;
    target.tvOut01 = null;
    target.tvOut02 = null;
    target.tvOut03 = null;
    target.tvOut04 = null;
    target.tvOut05 = null;
    target.tvOut06 = null;
    target.tvOut07 = null;
    target.tvOut08 = null;
    target.tvOut09 = null;
    target.etOut10 = null;
    target.rl_out_type = null;
    target.tv_out_type = null;

    // Removing the listeners drops their hold on the activity, so a view that outlives it does not
    // keep it in memory.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewOutType.setOnClickListener(null);
    viewOutType = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
