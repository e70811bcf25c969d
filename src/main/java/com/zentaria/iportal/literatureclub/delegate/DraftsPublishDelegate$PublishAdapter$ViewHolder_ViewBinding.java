/*
 * Binds the four text views of a published-draft row into its holder and clears them again on
 * unbind. The constructor fills the holder's fields from the row view. unbind may run only once:
 * it drops the stored target, so a second call finds null and throws IllegalStateException.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class DraftsPublishDelegate$PublishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DraftsPublishDelegate.PublishAdapter.ViewHolder target;

  @UiThread
  public DraftsPublishDelegate$PublishAdapter$ViewHolder_ViewBinding(
      DraftsPublishDelegate.PublishAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a row layout that
    // lacks any of these views fails when the row is bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftsPublishDelegate.PublishAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvCount = null;
  }
}
