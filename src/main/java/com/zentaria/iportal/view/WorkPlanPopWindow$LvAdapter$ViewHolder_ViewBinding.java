package com.zentaria.iportal.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Binds a WorkPlanPopWindow list-row holder to its layout. The constructor finds the tv_content
 * view under source and stores it as the holder's TextView, failing if it is missing or of another
 * type. unbind clears that field and may run only once; a second call throws
 * IllegalStateException.
 */
public class WorkPlanPopWindow$LvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkPlanPopWindow.LvAdapter.ViewHolder target;

  @UiThread
  public WorkPlanPopWindow$LvAdapter$ViewHolder_ViewBinding(
      WorkPlanPopWindow.LvAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkPlanPopWindow.LvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
