/*
 * Wires the views and click handlers of AtyLiteratureClubManageArt. The constructor finds each
 * required view in the source view, assigns the target activity's fields, and attaches
 * DebouncingOnClickListener instances that call the matching handler methods. Every clickable view
 * is also kept in a private field so unbind can detach its listener and drop the reference. unbind
 * works once; a second call throws.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyLiteratureClubManageArt_ViewBinding implements Unbinder {
  private AtyLiteratureClubManageArt target;

  private View manageView;
  private View wholeSelectedView;
  private View backView;
  private View selectedLayoutView;
  private View deleteView;
  private View moveView;

  @UiThread
  public AtyLiteratureClubManageArt_ViewBinding(AtyLiteratureClubManageArt target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubManageArt_ViewBinding(final AtyLiteratureClubManageArt target,
      View source) {
    this.target = target;

    // A required lookup fails with an error that uses the description string, naming the field or
    // method that needed the view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'onManage'");
    target.tvNameSuspend = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    manageView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManage();
      }
    });
    target.rlManage = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.rl_manage, "field 'rlManage'", RelativeLayout.class);
    target.lvArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_article, "field 'lvArticle'", ListView.class);
    // btn_selected and ly_selected both route to onWholeSelected, matching the activity's two-id
    // @OnClick.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_selected, "field 'wholeBtnSelected' and method 'onWholeSelected'");
    target.wholeBtnSelected = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_selected, "field 'wholeBtnSelected'", Button.class);
    wholeSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWholeSelected();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_selected, "method 'onWholeSelected'");
    selectedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWholeSelected();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.btn_del, "method 'onBtnDelClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDelClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_move, "method 'onBtnMoveClick'");
    moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubManageArt target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity fields that the constructor assigned.
    target.title = null;
    target.tvNameSuspend = null;
    target.rlManage = null;
    target.lvArticle = null;
    target.wholeBtnSelected = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    manageView.setOnClickListener(null);
    manageView = null;
    wholeSelectedView.setOnClickListener(null);
    wholeSelectedView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectedLayoutView.setOnClickListener(null);
    selectedLayoutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    moveView.setOnClickListener(null);
    moveView = null;
  }
}
