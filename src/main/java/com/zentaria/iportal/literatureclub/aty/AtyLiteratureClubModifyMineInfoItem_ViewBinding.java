/*
 * Connects AtyLiteratureClubModifyMineInfoItem to its layout. The constructor fills the title and
 * edit-box fields and routes taps on the confirm, cancel and clear views to the activity's
 * handlers, keeping each clicked view so unbind can detach its listener. unbind may run only once.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class AtyLiteratureClubModifyMineInfoItem_ViewBinding implements Unbinder {
  private AtyLiteratureClubModifyMineInfoItem target;

  private View btnConfirm;

  private View btnCancle;

  private View imgClear;

  @UiThread
  public AtyLiteratureClubModifyMineInfoItem_ViewBinding(AtyLiteratureClubModifyMineInfoItem target) {
    // Looks views up from the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubModifyMineInfoItem_ViewBinding(final AtyLiteratureClubModifyMineInfoItem target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.et_content,
        "field 'etContent'", EditText.class);
    // The kept views are unbind's only handle on the listeners; a missing id fails here rather
    // than later on a tap.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_confirm, "method 'onBtnConfirmClick'");
    btnConfirm = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap on confirm sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_cancle, "method 'onBtnCancleClick'");
    btnCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancleClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_clear, "method 'onClearContent'");
    imgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubModifyMineInfoItem target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etContent = null;

    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
    btnCancle.setOnClickListener(null);
    btnCancle = null;
    imgClear.setOnClickListener(null);
    imgClear = null;
  }
}
