/*
 * Wires AtyMicroMyPlan's annotated fields and click handler to its views. The constructor looks up
 * my_ptr_frame and tv_date in the source view, writes them straight into the activity's fields,
 * and sends tv_date clicks through a DebouncingOnClickListener to onViewClicked. unbind undoes
 * this once, clearing the fields and listener, and throws if called a second time.
 */
package com.zentaria.iportal.microclass.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportalandroid.R;

public class AtyMicroMyPlan_ViewBinding implements Unbinder {
  private AtyMicroMyPlan target;

  private View tvDateView;

  @UiThread
  public AtyMicroMyPlan_ViewBinding(AtyMicroMyPlan target) {
    // Uses the window's decor view as the lookup root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyMicroMyPlan_ViewBinding(final AtyMicroMyPlan target, View source) {
    this.target = target;

    target.myPtrFrame = Utils.findRequiredViewAsType(source, R.id.my_ptr_frame, "field 'myPtrFrame'", MyPtrClassicFrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMicroMyPlan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPtrFrame = null;
    target.tvDate = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
