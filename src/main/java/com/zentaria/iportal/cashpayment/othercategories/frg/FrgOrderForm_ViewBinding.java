/*
 * Looks up the tab strip and the non-swiping pager in the given root view and stores them in the
 * FrgOrderForm's fields. It fails if either id is missing or has the wrong type, and unbind()
 * clears both fields.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.laborsupplies.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;

public class FrgOrderForm_ViewBinding implements Unbinder {
  private FrgOrderForm target;

  @UiThread
  public FrgOrderForm_ViewBinding(FrgOrderForm target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgOrderForm target = this.target;
    // A second unbind() throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
