/*
 * Connects a PocketmakterSelectTypeAdapter.ViewHolder to its item view. The constructor looks up
 * the name TextView and the touch LinearLayout in source, assigns them to the holder's fields and
 * routes touch events on that layout to the holder's onTouch(MotionEvent). unbind reverses all of
 * this by clearing the fields and the listener, and a second call throws IllegalStateException.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_core.R;

public class PocketmakterSelectTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PocketmakterSelectTypeAdapter.ViewHolder target;

  private View linTouchView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PocketmakterSelectTypeAdapter$ViewHolder_ViewBinding(final PocketmakterSelectTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvClassifyName'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.lin_touch, "field 'linTouch' and method 'onTouch'");
    target.linTouch = Utils.castView(view, com.zentaria.iportalandroid.R.id.lin_touch, "field 'linTouch'", LinearLayout.class);
    // The view is kept so that unbind can remove the touch listener after the target's fields have
    // been nulled.
    linTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketmakterSelectTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassifyName = null;
    target.linTouch = null;

    linTouchView.setOnTouchListener(null);
    linTouchView = null;
  }
}
