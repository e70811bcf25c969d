/*
 * Binds the views of a certificate details screen to fields of CertificateDetailsActivity and
 * routes their clicks to that activity, then undoes all of it on request. The constructor looks
 * each view up by resource id in a root view, casts it to the type the field expects, and stores
 * it on the activity. Fourteen clickable views are also kept in this class's own fields so that
 * unbind can later detach their listeners. Every listener forwards to the single
 * target.onViewClicked(v) method, so that method must tell the views apart from the View it
 * receives. Binding must happen once the layout is in place, and unbind may be called only once
 * afterwards.
 */
package com.zentaria.iportal.aty.certificate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.WaterMarkRotate;
import com.zentaria.iportalandroid.R;

/**
 * Implements Unbinder so the activity can hold this object and call unbind when its views should
 * no longer be referenced.
 */
public class CertificateDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released, which unbind uses to reject a second call.
   */
  private CertificateDetailsActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove that
   * listener even though the activity's own field for the view has already been set to null.
   */
  private View viewTvNameSuspend;

  private View viewImgAddpicEdit;

  private View viewImgShowPicOne;

  private View viewImgShowPicTwoPront;

  private View viewImgShowPicTwoReverse;

  private View viewImgAddpicShow;

  private View viewTvTips;

  private View viewBtnUp;

  private View viewImgTwoDeletePront;

  private View viewImgTwoDeleteReverse;

  private View viewImgOneDelete;

  private View viewTvTimeStart;

  private View viewTvTimeEnd;

  /**
   * The back button is kept only here because the activity has no field for it; only its click is
   * bound.
   */
  private View viewBtnBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs or the required lookups will fail.
   */
  @UiThread
  public CertificateDetailsActivity_ViewBinding(CertificateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, which allows binding against a view other than the decor view; all
   * lookups below search under source.
   */
  @UiThread
  public CertificateDetailsActivity_ViewBinding(final CertificateDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each such view is looked up
    // once and then cast, rather than searched for twice.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has the wrong type; the quoted text is what that message names, so a missing title view
    // reports "field 'title'".
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // Looked up untyped first so the same View can be cast into the field, remembered for unbind,
    // and given a listener; for a missing tv_name_suspend the error names both the field and the
    // method 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'onViewClicked'");
    target.tvNameSuspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    viewTvNameSuspend = view;
    // DebouncingOnClickListener passes clicks to doClick only while ButterKnife's shared debounce
    // flag allows it, which filters rapid repeated taps before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id and rl_bg_title below are taken from another package's R class, so those views must
    // exist in the inflated layout under that package's ids.
    target.imgSuspend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'imgSuspend'", ImageView.class);
    target.ivAttendanceRules = Utils.findRequiredViewAsType(source, R.id.iv_attendance_rules, "field 'ivAttendanceRules'", ImageView.class);
    target.ivMyClassTable = Utils.findRequiredViewAsType(source, R.id.iv_my_class_table, "field 'ivMyClassTable'", ImageView.class);
    target.ivMySite = Utils.findRequiredViewAsType(source, R.id.iv_my_site, "field 'ivMySite'", ImageView.class);
    target.llMoveCard = Utils.findRequiredViewAsType(source, R.id.ll_move_card, "field 'llMoveCard'", LinearLayout.class);
    target.rlBgTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rlBgTitle'", RelativeLayout.class);
    target.tvShowFailemessage = Utils.findRequiredViewAsType(source, R.id.tv_show_failemessage, "field 'tvShowFailemessage'", TextView.class);
    target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_show, "field 'mRecyclerViewShow'", RecyclerView.class);
    // Same pattern as above: the cast view fills imgAddpic_edit and the raw view is kept for
    // unbind, with clicks going to the shared handler.
    view = Utils.findRequiredView(source, R.id.img_addpic_edit, "field 'imgAddpic_edit' and method 'onViewClicked'");
    target.imgAddpic_edit = Utils.castView(view, R.id.img_addpic_edit, "field 'imgAddpic_edit'", ImageView.class);
    viewImgAddpicEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linShow = Utils.findRequiredViewAsType(source, R.id.lin_show, "field 'linShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_showPic_one, "field 'imgShowPicOne' and method 'onViewClicked'");
    target.imgShowPicOne = Utils.castView(view, R.id.img_showPic_one, "field 'imgShowPicOne'", ImageView.class);
    viewImgShowPicOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relOne = Utils.findRequiredViewAsType(source, R.id.rel_one, "field 'relOne'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_showPic_two_pront, "field 'imgShowPicTwoPront' and method 'onViewClicked'");
    target.imgShowPicTwoPront = Utils.castView(view, R.id.img_showPic_two_pront, "field 'imgShowPicTwoPront'", ImageView.class);
    viewImgShowPicTwoPront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The front and reverse image views of the two-picture section are bound separately, each with
    // its own listener, so onViewClicked receives a distinct View for each side.
    view = Utils.findRequiredView(source, R.id.img_showPic_two_reverse, "field 'imgShowPicTwoReverse' and method 'onViewClicked'");
    target.imgShowPicTwoReverse = Utils.castView(view, R.id.img_showPic_two_reverse, "field 'imgShowPicTwoReverse'", ImageView.class);
    viewImgShowPicTwoReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
    target.mGridImg = Utils.findRequiredViewAsType(source, R.id.mGrid_img, "field 'mGridImg'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.img_addpic_show, "field 'imgAddpic_show' and method 'onViewClicked'");
    target.imgAddpic_show = Utils.castView(view, R.id.img_addpic_show, "field 'imgAddpic_show'", ImageView.class);
    viewImgAddpicShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linMorepic = Utils.findRequiredViewAsType(source, R.id.lin_morepic, "field 'linMorepic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    viewTvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", Button.class);
    viewBtnUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    // Plain EditText binding with no listener; text entered here is read from the field by the
    // activity.
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_two_delete_pront, "field 'imgTwoDeletePront' and method 'onViewClicked'");
    target.imgTwoDeletePront = Utils.castView(view, R.id.img_two_delete_pront, "field 'imgTwoDeletePront'", ImageView.class);
    viewImgTwoDeletePront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_two_delete_reverse, "field 'imgTwoDeleteReverse' and method 'onViewClicked'");
    target.imgTwoDeleteReverse = Utils.castView(view, R.id.img_two_delete_reverse, "field 'imgTwoDeleteReverse'", ImageView.class);
    viewImgTwoDeleteReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_one_delete, "field 'imgOneDelete' and method 'onViewClicked'");
    target.imgOneDelete = Utils.castView(view, R.id.img_one_delete, "field 'imgOneDelete'", ImageView.class);
    viewImgOneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    viewTvTimeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    viewTvTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to lin_address are bound as fields only; clicks on them are not routed
    // anywhere by this class.
    target.tvTipsZ = Utils.findRequiredViewAsType(source, R.id.tv_tips_z, "field 'tvTipsZ'", TextView.class);
    target.tvTipsF = Utils.findRequiredViewAsType(source, R.id.tv_tips_f, "field 'tvTipsF'", TextView.class);
    target.linCardnum = Utils.findRequiredViewAsType(source, R.id.lin_cardnum, "field 'linCardnum'", LinearLayout.class);
    target.imgCardnum = Utils.findRequiredViewAsType(source, R.id.img_cardnum, "field 'imgCardnum'", ImageView.class);
    target.linTime = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'linTime'", LinearLayout.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
    // The field is cast to the app's WaterMarkRotate type, so the layout must use that view class
    // for water_mark_rotate or the cast fails.
    target.waterMarkRotate = Utils.findRequiredViewAsType(source, R.id.water_mark_rotate, "field 'waterMarkRotate'", WaterMarkRotate.class);
    target.etInputAddress = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'etInputAddress'", EditText.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    // The description mentions only the method because no activity field receives this view; the
    // listener is its sole binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // Like every other listener here, this one forwards to onViewClicked, so the back action is
    // decided inside that shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first because this.target is nulled next, and the activity's
    // fields still have to be cleared through the local.
    CertificateDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing;
    // callers must make sure unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that any later call, even one that follows a failure
    // partway through, is rejected by the check above.
    this.target = null;

    // Setting each view field to null drops the activity's references to the views; after this,
    // the activity must not touch these fields without binding again.
    target.title = null;
    target.tvNameSuspend = null;
    target.imgSuspend = null;
    target.ivAttendanceRules = null;
    target.ivMyClassTable = null;
    target.ivMySite = null;
    target.llMoveCard = null;
    target.rlBgTitle = null;
    target.tvShowFailemessage = null;
    target.mRecyclerViewShow = null;
    target.imgAddpic_edit = null;
    target.linShow = null;
    target.imgShowPicOne = null;
    target.relOne = null;
    target.imgShowPicTwoPront = null;
    target.imgShowPicTwoReverse = null;
    target.linTwo = null;
    target.mGridImg = null;
    target.imgAddpic_show = null;
    target.linMorepic = null;
    target.tvTips = null;
    target.btnUp = null;
    target.tvCardName = null;
    target.etInputNum = null;
    target.imgTwoDeletePront = null;
    target.imgTwoDeleteReverse = null;
    target.imgOneDelete = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvTipsZ = null;
    target.tvTipsF = null;
    target.linCardnum = null;
    target.imgCardnum = null;
    target.linTime = null;
    target.imgTime = null;
    target.waterMarkRotate = null;
    target.etInputAddress = null;
    target.linAddress = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listeners hold through target, and then the stored view reference is dropped.
    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    viewImgAddpicEdit.setOnClickListener(null);
    viewImgAddpicEdit = null;
    viewImgShowPicOne.setOnClickListener(null);
    viewImgShowPicOne = null;
    viewImgShowPicTwoPront.setOnClickListener(null);
    viewImgShowPicTwoPront = null;
    viewImgShowPicTwoReverse.setOnClickListener(null);
    viewImgShowPicTwoReverse = null;
    viewImgAddpicShow.setOnClickListener(null);
    viewImgAddpicShow = null;
    viewTvTips.setOnClickListener(null);
    viewTvTips = null;
    viewBtnUp.setOnClickListener(null);
    viewBtnUp = null;
    viewImgTwoDeletePront.setOnClickListener(null);
    viewImgTwoDeletePront = null;
    viewImgTwoDeleteReverse.setOnClickListener(null);
    viewImgTwoDeleteReverse = null;
    viewImgOneDelete.setOnClickListener(null);
    viewImgOneDelete = null;
    viewTvTimeStart.setOnClickListener(null);
    viewTvTimeStart = null;
    viewTvTimeEnd.setOnClickListener(null);
    viewTvTimeEnd = null;
    // The back button is released last, which completes the fourteen listeners set in the
    // constructor; any clickable view added there needs a matching pair of lines here.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
