/*
 * Connects AtySelfInsuranceExpenseDetail's view fields to the views in its layout and sends
 * back-button clicks to the activity's onClick. Each id is looked up under the source view, and
 * construction throws if one is missing or has the wrong type. unbind undoes this once: it nulls
 * the activity's fields and removes the click listener, and a second call throws
 * IllegalStateException.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtySelfInsuranceExpenseDetail_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; the null left afterwards is how a repeated unbind is detected.
   */
  private AtySelfInsuranceExpenseDetail activity;

  /**
   * Kept so unbind can remove the listener set below, because the activity's btn_back field is
   * nulled before that step.
   */
  private View backView;

  @UiThread
  public AtySelfInsuranceExpenseDetail_ViewBinding(AtySelfInsuranceExpenseDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtySelfInsuranceExpenseDetail_ViewBinding(final AtySelfInsuranceExpenseDetail target,
      View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view on, so
    // the activity's onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tv_name_suspend = Utils.findRequiredViewAsType(source, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    // img_suspend and tips take their ids from com.zentaria.dallas_mo.R rather than the app's own
    // R.
    target.img_suspend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tips, "field 'tips'", TextView.class);
    target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final AtySelfInsuranceExpenseDetail target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.btn_back = null;
    target.title = null;
    target.tv_name_suspend = null;
    target.img_suspend = null;
    target.tips = null;
    target.rv_detail = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
