/*
 * Binds a work-place list row's views to its ViewHolder fields and routes row clicks to the
 * holder's onClick. The constructor looks up each view by id and fails at once if one is missing.
 * It keeps the clickable row view so unbind can detach its listener, and unbind may run only once.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class FrgHomeWork$WorkPlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FrgHomeWork.WorkPlaceAdapter.ViewHolder target;

  /**
   * Row view that carries the click listener, kept so unbind can detach it without another lookup.
   */
  private View viewLy;

  @UiThread
  public FrgHomeWork$WorkPlaceAdapter$ViewHolder_ViewBinding(final FrgHomeWork.WorkPlaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name in the message if the id is absent or the view has the
    // wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly, "field 'ly' and method 'onClick'");
    target.ly = Utils.castView(view, com.zentaria.iportalandroid.R.id.ly, "field 'ly'", LinearLayout.class);
    viewLy = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgHomeWork.WorkPlaceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.ly = null;

    viewLy.setOnClickListener(null);
    viewLy = null;
  }
}
