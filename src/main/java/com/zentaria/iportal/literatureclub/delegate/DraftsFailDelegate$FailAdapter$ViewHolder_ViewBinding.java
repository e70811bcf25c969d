/*
 * Fills the four TextViews of one FailAdapter row holder from the given row view, including the
 * reason text the Eamine row lacks, and nulls them all in unbind.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class DraftsFailDelegate$FailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DraftsFailDelegate.FailAdapter.ViewHolder target;

  @UiThread
  public DraftsFailDelegate$FailAdapter$ViewHolder_ViewBinding(DraftsFailDelegate.FailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when source has no such id or the view is not a TextView; only
    // tv_title is taken from the dallas_mo package.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_reason, "field 'tvReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftsFailDelegate.FailAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvReason = null;
  }
}
