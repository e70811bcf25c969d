/*
 * Looks up the title, date and content TextViews of one EamineAdapter row in the given row view
 * and stores them in the holder's fields, and nulls those fields again in unbind.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class DraftsEamineDelegate$EamineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DraftsEamineDelegate.EamineAdapter.ViewHolder target;

  @UiThread
  public DraftsEamineDelegate$EamineAdapter$ViewHolder_ViewBinding(DraftsEamineDelegate.EamineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not a TextView; the quoted name is
    // used only in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftsEamineDelegate.EamineAdapter.ViewHolder target = this.target;
    // Reading and clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
