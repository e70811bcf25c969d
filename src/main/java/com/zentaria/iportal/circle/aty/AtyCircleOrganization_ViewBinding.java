/*
 * Connects AtyCircleOrganization's title, its outer organization list and its back-button handler
 * to views found under a root view. unbind() clears them again.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyCircleOrganization_ViewBinding implements Unbinder {
  private AtyCircleOrganization target;

  private View viewBtnBack;

  @UiThread
  public AtyCircleOrganization_ViewBinding(AtyCircleOrganization target) {
    // The root is the window's decor view, which holds the views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleOrganization_ViewBinding(final AtyCircleOrganization target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The list id comes from a different resource package than the title id.
    target.lvOrganization = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_organization, "field 'lvOrganization'", ListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackPress'");
    viewBtnBack = view;
    // The back click is debounced, so a double tap calls onBackPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleOrganization target = this.target;
    // Calling unbind again after the target has been cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lvOrganization = null;

    // The back button's listener is removed before the reference is dropped.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
