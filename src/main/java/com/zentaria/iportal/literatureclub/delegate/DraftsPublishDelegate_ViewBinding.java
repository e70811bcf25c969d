/*
 * Binds the delegate's refreshable list view to its lvArticle field from the root view and clears
 * that field on unbind. A second unbind throws IllegalStateException, because the first call nulls
 * the stored target.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

public class DraftsPublishDelegate_ViewBinding implements Unbinder {
  private DraftsPublishDelegate target;

  @UiThread
  public DraftsPublishDelegate_ViewBinding(DraftsPublishDelegate target, View source) {
    this.target = target;

    target.lvArticle = Utils.findRequiredViewAsType(source, R.id.lv_article, "field 'lvArticle'", MyNoticeListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftsPublishDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArticle = null;
  }
}
