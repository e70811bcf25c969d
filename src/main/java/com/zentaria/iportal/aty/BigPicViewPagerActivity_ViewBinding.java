/*
 * Binds the pager and indicator of BigPicViewPagerActivity from the source view into the
 * activity's fields and nulls them in unbind, which throws if run twice. No click listeners are
 * set.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class BigPicViewPagerActivity_ViewBinding implements Unbinder {
  private BigPicViewPagerActivity target;

  @UiThread
  public BigPicViewPagerActivity_ViewBinding(BigPicViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPicViewPagerActivity_ViewBinding(BigPicViewPagerActivity target, View source) {
    this.target = target;

    // The pager id comes from the imported dallas_mo R class and the indicator id from the fully
    // qualified iportalandroid R, matching the activity's @BindView ids.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.indicator, "field 'indicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPicViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
  }
}
