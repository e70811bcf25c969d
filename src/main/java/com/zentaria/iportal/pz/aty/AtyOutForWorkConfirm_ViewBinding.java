/*
 * Binds the views of an activity's layout onto that activity's fields, routes six clickable views
 * to its handler methods, and undoes all of it on unbind. The constructor finds each view by id
 * under a source view, casts it to the field's type and stores it on the target. Each clickable
 * view is also kept in a private field here so unbind can detach its listener later. Clicks go
 * through debouncing listeners that call the matching method on the target. Call unbind only once,
 * after construction; a second call throws.
 */
package com.zentaria.iportal.pz.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyOutForWorkConfirm_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this field the marker that the bindings are already
   * cleared.
   */
  private AtyOutForWorkConfirm target;

  /**
   * Kept only so unbind can remove the click listener; the other View fields below serve the same
   * purpose for their views.
   */
  private View viewWorkDate;

  private View viewSwipingType;

  private View viewSwipingTime;

  private View viewReason;

  private View viewSubmit;

  private View viewBack;

  @UiThread
  public AtyOutForWorkConfirm_ViewBinding(AtyOutForWorkConfirm target) {
    // Searches the window's whole decor view, so the activity's content must already be set, since
    // every lookup below is a required one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyOutForWorkConfirm_ViewBinding(final AtyOutForWorkConfirm target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvEmpNo = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_emp_no, "field 'tvEmpNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    // The view is found and cast in separate steps so the same View object can be stored both on
    // the target and in viewWorkDate; the description names the field and the method for the
    // lookup's error message.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_work_date, "field 'tvWorkDate' and method 'setWorkDate'");
    target.tvWorkDate = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_work_date, "field 'tvWorkDate'", TextView.class);
    viewWorkDate = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls setWorkDate
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWorkDate();
      }
    });
    target.tvHwtCode = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_hwt_code, "field 'tvHwtCode'", TextView.class);
    target.tvHwtDetail = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_hwt_detail, "field 'tvHwtDetail'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_swiping_type, "field 'tvSwipingType' and method 'setSwipingType'");
    target.tvSwipingType = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_swiping_type, "field 'tvSwipingType'", TextView.class);
    viewSwipingType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSwipingType();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_swiping_time, "field 'tvSwipingTime' and method 'setSwipingTime'");
    target.tvSwipingTime = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_swiping_time, "field 'tvSwipingTime'", TextView.class);
    viewSwipingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSwipingTime();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_reason, "field 'tvReason' and method 'setReason'");
    target.tvReason = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_reason, "field 'tvReason'", TextView.class);
    viewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setReason();
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.et_remark, "field 'etRemark'", EditText.class);
    target.llTip = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    // The back button is bound only to a handler and not to any target field, so viewBack is its
    // only reference here.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBackClick'");
    viewBack = view;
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
    AtyOutForWorkConfirm target = this.target;
    // Gives a clear error on a repeated unbind instead of failing later on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call fails the check above.
    this.target = null;

    // Nulling each bound field releases the activity's references to the views.
    target.title = null;
    target.tvEmpNo = null;
    target.tvName = null;
    target.tvWorkDate = null;
    target.tvHwtCode = null;
    target.tvHwtDetail = null;
    target.tvSwipingType = null;
    target.tvSwipingTime = null;
    target.tvReason = null;
    target.etRemark = null;
    target.llTip = null;
    target.tvTip = null;
    target.btnSubmit = null;

    // Each anonymous listener captures target, so a view left with its listener would keep the
    // activity reachable.
    viewWorkDate.setOnClickListener(null);
    viewWorkDate = null;
    viewSwipingType.setOnClickListener(null);
    viewSwipingType = null;
    viewSwipingTime.setOnClickListener(null);
    viewSwipingTime = null;
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    // The back button's listener is removed here as well, even though no target field was ever set
    // for it.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
