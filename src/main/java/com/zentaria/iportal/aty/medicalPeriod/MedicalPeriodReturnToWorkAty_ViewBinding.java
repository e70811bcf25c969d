/*
 * Binds a MedicalPeriodReturnToWorkAty layout to the activity. Each view is found by ID under a
 * root view, checked for type and assigned to an activity field, and clicks on the back and up
 * views go to the activity's onClick. unbind reverses this once: it nulls the activity fields and
 * detaches the two click listeners kept in this object.
 */
package com.zentaria.iportal.aty.medicalPeriod;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportalandroid.R;

public class MedicalPeriodReturnToWorkAty_ViewBinding implements Unbinder {
  private MedicalPeriodReturnToWorkAty target;

  private View viewBtnBack;

  private View viewBtnUp;

  @UiThread
  public MedicalPeriodReturnToWorkAty_ViewBinding(MedicalPeriodReturnToWorkAty target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalPeriodReturnToWorkAty_ViewBinding(final MedicalPeriodReturnToWorkAty target,
      View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and the method if btn_back is missing, so a layout
    // change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    // Bound only as a field, with no click listener, so taps on this view never reach onClick
    // through this binding.
    target.mTvNameSuspend = Utils.findRequiredViewAsType(source, R.id.tv_name_suspend, "field 'mTvNameSuspend'", TextView.class);
    target.mImgSuspend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'mImgSuspend'", ImageView.class);
    target.mIvAttendanceRules = Utils.findRequiredViewAsType(source, R.id.iv_attendance_rules, "field 'mIvAttendanceRules'", ImageView.class);
    target.mIvMyClassTable = Utils.findRequiredViewAsType(source, R.id.iv_my_class_table, "field 'mIvMyClassTable'", ImageView.class);
    target.mIvMySite = Utils.findRequiredViewAsType(source, R.id.iv_my_site, "field 'mIvMySite'", ImageView.class);
    target.mLlMoveCard = Utils.findRequiredViewAsType(source, R.id.ll_move_card, "field 'mLlMoveCard'", LinearLayout.class);
    target.mRlBgTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'mRlBgTitle'", RelativeLayout.class);
    target.mRvBaseInfo = Utils.findRequiredViewAsType(source, R.id.rv_base_info, "field 'mRvBaseInfo'", CompleteRecyclerView.class);
    target.mRvAttachmentInfo = Utils.findRequiredViewAsType(source, R.id.rv_attachment_info, "field 'mRvAttachmentInfo'", CompleteRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'mBtnUp' and method 'onClick'");
    // The type check is against TextView, so a Button, which is a TextView subclass, also passes.
    target.mBtnUp = Utils.castView(view, R.id.btn_up, "field 'mBtnUp'", TextView.class);
    viewBtnUp = view;
    // Debounced like the back button. onClick must tell the two views apart by their IDs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalPeriodReturnToWorkAty target = this.target;
    // Throws on a repeated unbind, before the listener fields nulled below would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitle = null;
    target.mTvNameSuspend = null;
    target.mImgSuspend = null;
    target.mIvAttendanceRules = null;
    target.mIvMyClassTable = null;
    target.mIvMySite = null;
    target.mLlMoveCard = null;
    target.mRlBgTitle = null;
    target.mRvBaseInfo = null;
    target.mRvAttachmentInfo = null;
    target.mBtnUp = null;

    // Clearing the listeners stops the views from holding the anonymous classes that capture the
    // activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnUp.setOnClickListener(null);
    viewBtnUp = null;
  }
}
