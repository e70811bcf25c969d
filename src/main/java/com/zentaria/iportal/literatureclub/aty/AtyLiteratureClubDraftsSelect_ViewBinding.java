/*
 * Binds AtyLiteratureClubDraftsSelect's title, tvNameSuspend and mRecyclerView fields to views
 * under the given root. It routes taps on the save label, the back button and the
 * add-classification row to changeOrder, onBackClick and onCreatClassify through debouncing
 * listeners, which drop rapid repeat taps. The clickable views are kept here only so unbind can
 * detach their listeners; unbind also nulls the activity's fields and may run only once.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AtyLiteratureClubDraftsSelect_ViewBinding implements Unbinder {
  private AtyLiteratureClubDraftsSelect target;

  private View viewTvNameSuspend;

  private View viewBtnBack;

  private View viewLyAddClassify;

  @UiThread
  public AtyLiteratureClubDraftsSelect_ViewBinding(AtyLiteratureClubDraftsSelect target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubDraftsSelect_ViewBinding(final AtyLiteratureClubDraftsSelect target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the tvNameSuspend field and its click handler. castView throws if
    // that view is not a TextView.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'changeOrder'");
    target.tvNameSuspend = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    viewTvNameSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrder();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.srv_classify, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_add_classify, "method 'onCreatClassify'");
    viewLyAddClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatClassify();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AtyLiteratureClubDraftsSelect target = this.target;
    // Reached when unbind is called again after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvNameSuspend = null;
    target.mRecyclerView = null;

    // Listeners are removed, not just forgotten, so the views no longer call into the unbound
    // activity.
    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLyAddClassify.setOnClickListener(null);
    viewLyAddClassify = null;
  }
}
