package com.zentaria.iportal.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Connects a WorkPlanPopWindow to its content view. The constructor finds the lv view, fails if it
 * is missing or not a ListView, stores it in the window's lv field and installs an item click
 * listener. That listener forwards the clicked position to onItemClick. The view is kept in
 * sourceView so unbind can remove the listener; unbind also clears lv and throws
 * IllegalStateException on a second call.
 */
public class WorkPlanPopWindow_ViewBinding implements Unbinder {
  private WorkPlanPopWindow target;

  private View sourceView;

  @UiThread
  public WorkPlanPopWindow_ViewBinding(final WorkPlanPopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    sourceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkPlanPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;

    ((AdapterView<?>) sourceView).setOnItemClickListener(null);
    sourceView = null;
  }
}
