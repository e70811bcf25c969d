/*
 * Binds AtySubmitModule's views and click handlers in the ButterKnife way and undoes that binding.
 * The constructor looks up the required views in the source view, stores them in the activity's
 * fields and attaches debouncing listeners that call onSubmit and onBtnClick. unbind clears those
 * fields and listeners and may run only once.
 */
package com.zentaria.iportal.module.aty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtySubmitModule_ViewBinding implements Unbinder {
  private AtySubmitModule target;

  private View viewBtnSubmit;

  private View viewBtnBack;

  @UiThread
  public AtySubmitModule_ViewBinding(AtySubmitModule target) {
    // Uses the activity's window decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtySubmitModule_ViewBinding(final AtySubmitModule target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.myList = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'myList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtySubmitModule target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.myList = null;
    target.btnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
