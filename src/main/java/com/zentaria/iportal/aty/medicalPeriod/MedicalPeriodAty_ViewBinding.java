/*
 * Binds the views of a MedicalPeriodAty layout into the activity's fields and sends clicks on
 * three of them to the activity's onClick. unbind undoes all of this. The constructor finds each
 * view by resource ID under a root view, checks its type and stores it on the target. The three
 * clickable views are also kept in this object so that unbind can detach their listeners. Each
 * instance can be unbound only once, and after that the activity holds no view references from
 * this binding.
 */
package com.zentaria.iportal.aty.medicalPeriod;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

public class MedicalPeriodAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks this binding as already released.
   */
  private MedicalPeriodAty target;

  /**
   * Kept only so that unbind can remove this view's click listener. The activity's own field for
   * the same view is nulled separately.
   */
  private View viewBtnBack;

  private View viewTvNameSuspend;

  private View viewBtnUp;

  @UiThread
  public MedicalPeriodAty_ViewBinding(MedicalPeriodAty target) {
    // The search root is the window's decor view, so every ID below must resolve somewhere in the
    // whole window. setContentView must already have run when this object is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalPeriodAty_ViewBinding(final MedicalPeriodAty target, View source) {
    this.target = target;

    View view;
    // If the ID is missing under source, this throws at once with a message naming the field and
    // the method, instead of leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    // castView checks the found view against Button and throws with the same description if the
    // layout uses a different widget type.
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    viewBtnBack = view;
    // The listener is debounced, so a burst of taps produces fewer onClick calls. All three click
    // bindings forward to the same onClick, which has to branch on the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'mTvNameSuspend' and method 'onClick'");
    target.mTvNameSuspend = Utils.castView(view, R.id.tv_name_suspend, "field 'mTvNameSuspend'", TextView.class);
    viewTvNameSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These IDs come from several R classes, and each must match the ID the layout declares or the
    // lookup throws.
    target.mImgSuspend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'mImgSuspend'", ImageView.class);
    target.mIvAttendanceRules = Utils.findRequiredViewAsType(source, R.id.iv_attendance_rules, "field 'mIvAttendanceRules'", ImageView.class);
    target.mIvMyClassTable = Utils.findRequiredViewAsType(source, R.id.iv_my_class_table, "field 'mIvMyClassTable'", ImageView.class);
    target.mIvMySite = Utils.findRequiredViewAsType(source, R.id.iv_my_site, "field 'mIvMySite'", ImageView.class);
    target.mLlMoveCard = Utils.findRequiredViewAsType(source, R.id.ll_move_card, "field 'mLlMoveCard'", LinearLayout.class);
    target.mRlBgTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'mRlBgTitle'", RelativeLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mEmpno = Utils.findRequiredViewAsType(source, R.id.empno, "field 'mEmpno'", TextView.class);
    target.mCallNo = Utils.findRequiredViewAsType(source, R.id.call_no, "field 'mCallNo'", TextView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCall'", EditText.class);
    target.mEmergencyCallNo = Utils.findRequiredViewAsType(source, R.id.emergency_call_no, "field 'mEmergencyCallNo'", TextView.class);
    target.mEmergencyCall = Utils.findRequiredViewAsType(source, R.id.emergency_call, "field 'mEmergencyCall'", EditText.class);
    target.mMedicalAddressNo = Utils.findRequiredViewAsType(source, R.id.medical_address_no, "field 'mMedicalAddressNo'", TextView.class);
    target.mMedicalAddress = Utils.findRequiredViewAsType(source, R.id.medical_address, "field 'mMedicalAddress'", EditText.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.mMRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mMRecyclerView'", CompleteRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'mBtnUp' and method 'onClick'");
    target.mBtnUp = Utils.castView(view, R.id.btn_up, "field 'mBtnUp'", Button.class);
    viewBtnUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLyParent = Utils.findRequiredViewAsType(source, R.id.ly_parent, "field 'mLyParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalPeriodAty target = this.target;
    // A second unbind call throws here, before it would reach the listener fields that were nulled
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the instance already counts as released if a later
    // line throws.
    this.target = null;

    // Nulling every view field keeps the views from staying reachable through the activity. Any
    // code that reads these fields after unbind gets null.
    target.mBtnBack = null;
    target.mTitle = null;
    target.mTvNameSuspend = null;
    target.mImgSuspend = null;
    target.mIvAttendanceRules = null;
    target.mIvMyClassTable = null;
    target.mIvMySite = null;
    target.mLlMoveCard = null;
    target.mRlBgTitle = null;
    target.mName = null;
    target.mEmpno = null;
    target.mCallNo = null;
    target.mCall = null;
    target.mEmergencyCallNo = null;
    target.mEmergencyCall = null;
    target.mMedicalAddressNo = null;
    target.mMedicalAddress = null;
    target.myGridView = null;
    target.mMRecyclerView = null;
    target.mBtnUp = null;
    target.mLyParent = null;

    // Clearing the listeners removes the views' references to the anonymous listener classes,
    // which capture target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    viewBtnUp.setOnClickListener(null);
    viewBtnUp = null;
  }
}
