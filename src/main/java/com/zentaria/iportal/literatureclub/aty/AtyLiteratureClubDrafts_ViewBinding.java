/*
 * Binds AtyLiteratureClubDrafts's title, tvNameSuspend and mRecyclerView fields to views found
 * under the decor view or a given root. It forwards taps on tv_name_suspend, btn_back and
 * ly_add_classify to changeOrder, onBackClick and onCreatClassify through debouncing listeners
 * that ignore taps arriving in quick succession. unbind nulls the three fields, detaches each
 * listener and drops the held views; because target is cleared first, a repeated call throws
 * IllegalStateException.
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

public class AtyLiteratureClubDrafts_ViewBinding implements Unbinder {
  private AtyLiteratureClubDrafts target;

  private View viewTvNameSuspend;

  private View viewBtnBack;

  private View viewLyAddClassify;

  @UiThread
  public AtyLiteratureClubDrafts_ViewBinding(AtyLiteratureClubDrafts target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubDrafts_ViewBinding(final AtyLiteratureClubDrafts target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The same view both fills tvNameSuspend, type-checked by castView, and receives the
    // changeOrder listener.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'changeOrder'");
    target.tvNameSuspend = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    viewTvNameSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrder();
      }
    });
    // A missing or wrongly typed srv_classify view throws here instead of leaving mRecyclerView
    // null.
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
    AtyLiteratureClubDrafts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvNameSuspend = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops late taps from calling methods on the activity after its
    // fields are cleared.
    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLyAddClassify.setOnClickListener(null);
    viewLyAddClassify = null;
  }
}
