/*
 * Connects AtyLiteratureClubDraftsOrder to its layout by storing the swipe-menu list in its
 * swipeMenu field and sending cancel and confirm taps to onBtnCancelClick and onBtnConfirmClick.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any root passed in. unbind clears the target field, drops both click listeners and forgets the
 * button views, so it may run only once.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AtyLiteratureClubDraftsOrder_ViewBinding implements Unbinder {
  private AtyLiteratureClubDraftsOrder target;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  @UiThread
  public AtyLiteratureClubDraftsOrder_ViewBinding(AtyLiteratureClubDraftsOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubDraftsOrder_ViewBinding(final AtyLiteratureClubDraftsOrder target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the searched hierarchy, so layout
    // mismatches fail here rather than later as null fields.
    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field \'swipeMenu\'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.btn_cancel, "method \'onBtnCancelClick\'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method \'onBtnConfirmClick\'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AtyLiteratureClubDraftsOrder target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenu = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
