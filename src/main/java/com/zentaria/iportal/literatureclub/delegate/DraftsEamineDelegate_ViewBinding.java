/*
 * Assigns a DraftsEamineDelegate's lvArticle from the lv_article view inside source, throwing if
 * that view is missing or not a MyNoticeListView, and clears it in unbind.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

public class DraftsEamineDelegate_ViewBinding implements Unbinder {
  private DraftsEamineDelegate target;

  @UiThread
  public DraftsEamineDelegate_ViewBinding(DraftsEamineDelegate target, View source) {
    this.target = target;

    target.lvArticle = Utils.findRequiredViewAsType(source, R.id.lv_article, "field 'lvArticle'", MyNoticeListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftsEamineDelegate target = this.target;
    // target is nulled before the field so a repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArticle = null;
  }
}
