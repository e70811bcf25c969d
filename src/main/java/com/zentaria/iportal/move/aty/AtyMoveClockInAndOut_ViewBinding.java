/*
 * Binds four view fields of AtyMoveClockInAndOut by id with Butter Knife and clears them again on
 * unbind. The one-argument constructor uses the activity's decor view as the root to search.
 * unbind may be called only once per binding.
 */
package com.zentaria.iportal.move.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyMoveClockInAndOut_ViewBinding implements Unbinder {
  private AtyMoveClockInAndOut target;

  @UiThread
  public AtyMoveClockInAndOut_ViewBinding(AtyMoveClockInAndOut target) {
    // The window's decor view is the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyMoveClockInAndOut_ViewBinding(AtyMoveClockInAndOut target, View source) {
    this.target = target;

    // Each lookup is a required one, so the binding fails if a view is missing or has another
    // type; the field name text is used in that error.
    target.lin_view = Utils.findRequiredViewAsType(source, R.id.lin_view, "field 'lin_view'", LinearLayout.class);
    target.relMap = Utils.findRequiredViewAsType(source, R.id.rel_map, "field 'relMap'", RelativeLayout.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.llLastLocation = Utils.findRequiredViewAsType(source, R.id.ll_last_location, "field 'llLastLocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMoveClockInAndOut target = this.target;
    // target is nulled just below, so a second unbind call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_view = null;
    target.relMap = null;
    target.tvLastTime = null;
    target.llLastLocation = null;
  }
}
