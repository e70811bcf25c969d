/*
 * Wires EvaluateDetailInfoActivity's views to its fields and click handler, and later releases
 * them. One constructor uses the activity's window decor view as the search root and delegates to
 * the other. That constructor looks up eight views by id, casts each to its field type, and gives
 * three of them a debounced listener that forwards to onViewClicked. Those three views are also
 * kept here so unbind can detach their listeners, and unbind may run only once per binding.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvaluateDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value is how a second unbind call
   * is detected.
   */
  private EvaluateDetailInfoActivity target;

  private View viewIvAttendanceRules;

  private View viewTvEvaluatedetailCommite;

  /**
   * btn_back has no activity field, so this reference is the only handle unbind has to detach its
   * listener.
   */
  private View viewBtnBack;

  @UiThread
  public EvaluateDetailInfoActivity_ViewBinding(EvaluateDetailInfoActivity target) {
    // Searching from the decor view lets any view in the activity's window be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDetailInfoActivity_ViewBinding(final EvaluateDetailInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView throws if no view with this id exists under source; the description string
    // is what that error message reports.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.iv_attendance_rules, "field 'ivAttendanceRules' and method 'onViewClicked'");
    target.ivAttendanceRules = Utils.castView(view, com.zentaria.iportalandroid.R.id.iv_attendance_rules, "field 'ivAttendanceRules'", ImageView.class);
    viewIvAttendanceRules = view;
    // All three listeners route to the same onViewClicked, which tells the views apart by id;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivEvaluatedetailGoodsImg = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.iv_evaluatedetail_goods_img, "field 'ivEvaluatedetailGoodsImg'", ImageView.class);
    target.tvEvaluatedetailGoodsname = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_evaluatedetail_goodsname, "field 'tvEvaluatedetailGoodsname'", TextView.class);
    target.tvEvaluatedetailTime = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_evaluatedetail_time, "field 'tvEvaluatedetailTime'", TextView.class);
    target.tvEvaluatedetailRemark = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_evaluatedetail_remark, "field 'tvEvaluatedetailRemark'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_evaluatedetail_commite, "field 'tvEvaluatedetailCommite' and method 'onViewClicked'");
    target.tvEvaluatedetailCommite = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_evaluatedetail_commite, "field 'tvEvaluatedetailCommite'", TextView.class);
    viewTvEvaluatedetailCommite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDetailInfoActivity target = this.target;
    // Because this.target is cleared before the fields are nulled, any later call fails this check
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivAttendanceRules = null;
    target.ivEvaluatedetailGoodsImg = null;
    target.tvEvaluatedetailGoodsname = null;
    target.tvEvaluatedetailTime = null;
    target.tvEvaluatedetailRemark = null;
    target.mRecyclerView = null;
    target.tvEvaluatedetailCommite = null;

    viewIvAttendanceRules.setOnClickListener(null);
    viewIvAttendanceRules = null;
    viewTvEvaluatedetailCommite.setOnClickListener(null);
    viewTvEvaluatedetailCommite = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
