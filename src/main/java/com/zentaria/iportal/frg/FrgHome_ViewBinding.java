/*
 * Binds the tvToDoThing TextView of a FrgHome layout into the fragment and clears it again on
 * unbind, which may run only once.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class FrgHome_ViewBinding implements Unbinder {
  private FrgHome target;

  @UiThread
  public FrgHome_ViewBinding(FrgHome target, View source) {
    this.target = target;

    // The lookup fails if the layout has no R.id.tv_to_do_thing or that view is not a TextView.
    target.tvToDoThing = Utils.findRequiredViewAsType(source, R.id.tv_to_do_thing, "field 'tvToDoThing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgHome target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToDoThing = null;
  }
}
