/*
 * Binds the activity's swipeMenu field to the view with id swipe_menu and clears that field again
 * on unbind.
 */
package com.zentaria.iportal.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AtyPocketButlerCategoryOrderSet_ViewBinding implements Unbinder {
  private AtyPocketButlerCategoryOrderSet target;

  @UiThread
  public AtyPocketButlerCategoryOrderSet_ViewBinding(AtyPocketButlerCategoryOrderSet target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyPocketButlerCategoryOrderSet_ViewBinding(AtyPocketButlerCategoryOrderSet target, View source) {
    this.target = target;

    // Throws if no view of that id and type exists in source.
    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyPocketButlerCategoryOrderSet target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenu = null;
  }
}
