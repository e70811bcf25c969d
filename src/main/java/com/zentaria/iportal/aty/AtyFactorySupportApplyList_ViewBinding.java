/*
 * Connects AtyFactorySupportApplyList's fields to views in its layout and sends back-button clicks
 * to onViewClicked. The constructor finds each required view under the source view and assigns it
 * to the target. unbind clears those fields and the click listener, and may run only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFactorySupportApplyList_ViewBinding implements Unbinder {
  private AtyFactorySupportApplyList target;

  private View btnBackView;

  @UiThread
  public AtyFactorySupportApplyList_ViewBinding(AtyFactorySupportApplyList target) {
    // Uses the window's decor view as the root for looking up the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFactorySupportApplyList_ViewBinding(final AtyFactorySupportApplyList target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    // Kept so that unbind can remove the click listener later.
    btnBackView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rvSupport = Utils.findRequiredViewAsType(source, R.id.rv_support, "field 'rvSupport'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFactorySupportApplyList target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.rvSupport = null;
    target.viewStub = null;

    // Removing the listener drops its reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
