/*
 * Binds AtySelfInsuranceExpensePolicy's back button, title and policy RecyclerView to the
 * activity's fields and sends back-button clicks to its onClick. Each id must exist under the
 * source view with the declared type, or construction throws. unbind nulls the fields, removes the
 * listener and throws IllegalStateException if called again.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtySelfInsuranceExpensePolicy_ViewBinding implements Unbinder {
  private AtySelfInsuranceExpensePolicy activity;

  private View backView;

  @UiThread
  public AtySelfInsuranceExpensePolicy_ViewBinding(AtySelfInsuranceExpensePolicy target) {
    // With no source given, the ids are searched in the whole window through the decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtySelfInsuranceExpensePolicy_ViewBinding(final AtySelfInsuranceExpensePolicy target,
      View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rv_policy = Utils.findRequiredViewAsType(source, R.id.rv_policy, "field 'rv_policy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final AtySelfInsuranceExpensePolicy target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.btn_back = null;
    target.title = null;
    target.rv_policy = null;

    // The listener is removed through the stored view because the activity's field was just
    // nulled.
    backView.setOnClickListener(null);
    backView = null;
  }
}
