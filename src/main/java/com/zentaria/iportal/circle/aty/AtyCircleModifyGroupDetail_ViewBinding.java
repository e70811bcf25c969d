/*
 * Connects AtyCircleModifyGroupDetail's title and input fields, and its confirm, cancel and clear
 * click handlers, to views found under a root view. unbind() reverses every step.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class AtyCircleModifyGroupDetail_ViewBinding implements Unbinder {
  private AtyCircleModifyGroupDetail target;

  private View viewBtnConfirm;

  private View viewBtnCancle;

  private View viewImgClear;

  @UiThread
  public AtyCircleModifyGroupDetail_ViewBinding(AtyCircleModifyGroupDetail target) {
    // Uses the window's decor view as the root, so this constructor only works after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleModifyGroupDetail_ViewBinding(final AtyCircleModifyGroupDetail target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or the view
    // has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_confirm, "method 'onBtnConfirmClick'");
    viewBtnConfirm = view;
    // The debouncing listener keeps a fast double tap from sending the update request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_cancle, "method 'onBtnCancleClick'");
    viewBtnCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancleClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_clear, "method 'onEditClear'");
    viewImgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleModifyGroupDetail target = this.target;
    // unbind may run only once, because target is cleared on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etContent = null;

    // Detaching the listeners keeps the views from holding on to the activity after it has been
    // unbound.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnCancle.setOnClickListener(null);
    viewBtnCancle = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
  }
}
