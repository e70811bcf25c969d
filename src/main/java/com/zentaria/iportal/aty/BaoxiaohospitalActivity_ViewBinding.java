/*
 * Binds BaoxiaohospitalActivity's views for ButterKnife. It writes the title, hospital name, tips,
 * reimbursement name, reimbursement row and hospital row into the activity's fields. It sends
 * clicks on the hospital row, back button and next button to onViewClicked, which picks its action
 * by view id. unbind clears those fields, detaches the three listeners and throws if called a
 * second time.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class BaoxiaohospitalActivity_ViewBinding implements Unbinder {
  private BaoxiaohospitalActivity target;

  /**
   * The three click targets are kept here so unbind can detach their listeners; only relHospital
   * also has a field on the activity.
   */
  private View relHospitalView;

  private View btnBackView;

  private View btnNextView;

  @UiThread
  public BaoxiaohospitalActivity_ViewBinding(BaoxiaohospitalActivity target) {
    // The search starts from the window's decor view, so setContentView must run before binding,
    // as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoxiaohospitalActivity_ViewBinding(final BaoxiaohospitalActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tvBaoxiaoName = Utils.findRequiredViewAsType(source, R.id.tv_baoxiao_name, "field 'tvBaoxiaoName'", TextView.class);
    target.lilnBaoxiao = Utils.findRequiredViewAsType(source, R.id.liln_baoxiao, "field 'lilnBaoxiao'", LinearLayout.class);
    View view;
    // If the view is missing, the lookup throws, and the message carries this description naming
    // both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.rel_hospital, "field 'relHospital' and method 'onViewClicked'");
    target.relHospital = Utils.castView(view, R.id.rel_hospital, "field 'relHospital'", RelativeLayout.class);
    relHospitalView = view;
    // Debouncing listeners filter out taps that arrive in quick succession before the handler
    // forwards them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoxiaohospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.title = null;
    target.tvHospitalName = null;
    target.tv_tips = null;
    target.tvBaoxiaoName = null;
    target.lilnBaoxiao = null;
    target.relHospital = null;

    relHospitalView.setOnClickListener(null);
    relHospitalView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
