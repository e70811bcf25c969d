/*
 * Connects SalaryIDCardDeclareAty's fields to the views in its layout and routes clicks to its
 * onClick. The constructor finds each view by id in the given root (the window's decor view for
 * the one-argument form), checks its type and assigns it to the activity. The four clickable views
 * also get a DebouncingOnClickListener and are kept here. unbind must run only once; it nulls the
 * activity's view fields and detaches those four listeners.
 */
package com.zentaria.iportal.salary;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.NullMenuEditText;
import com.zentaria.iportalandroid.R;

public class SalaryIDCardDeclareAty_ViewBinding implements Unbinder {
  private SalaryIDCardDeclareAty target;

  private View btnBackView;

  private View tvNameSuspendView;

  private View tvIdcardBankView;

  private View submitBtnView;

  /**
   * Uses the activity's whole window as the root for the lookups.
   */
  @UiThread
  public SalaryIDCardDeclareAty_ViewBinding(SalaryIDCardDeclareAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryIDCardDeclareAty_ViewBinding(final SalaryIDCardDeclareAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from the root, and
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // The debouncing listener forwards to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines lookup and type check in one call, for views that have no
    // click handler.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'onClick'");
    target.tv_name_suspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    tvNameSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_suspend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
    target.rl_bg_title = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rl_bg_title'", RelativeLayout.class);
    target.tv_legalperson = Utils.findRequiredViewAsType(source, R.id.tv_legalperson, "field 'tv_legalperson'", TextView.class);
    target.tv_empno = Utils.findRequiredViewAsType(source, R.id.tv_empno, "field 'tv_empno'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_idcard_bank, "field 'tv_idcard_bank' and method 'onClick'");
    target.tv_idcard_bank = Utils.castView(view, R.id.tv_idcard_bank, "field 'tv_idcard_bank'", TextView.class);
    tvIdcardBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views must be NullMenuEditText in the layout, not just EditText.
    target.et_idcard_number = Utils.findRequiredViewAsType(source, R.id.et_idcard_number, "field 'et_idcard_number'", NullMenuEditText.class);
    target.et_validate_idcard_number = Utils.findRequiredViewAsType(source, R.id.et_validate_idcard_number, "field 'et_validate_idcard_number'", NullMenuEditText.class);
    target.cb_protocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cb_protocol'", CheckBox.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClick'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
    submitBtnView = view;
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
    SalaryIDCardDeclareAty target = this.target;
    // The target is cleared right after this check, so a second unbind reaches it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.tv_name_suspend = null;
    target.img_suspend = null;
    target.rl_bg_title = null;
    target.tv_legalperson = null;
    target.tv_empno = null;
    target.et_name = null;
    target.tv_idcard = null;
    target.tv_idcard_bank = null;
    target.et_idcard_number = null;
    target.et_validate_idcard_number = null;
    target.cb_protocol = null;
    target.tv_info = null;
    target.submit_btn = null;

    // Removing the listeners stops the held views from calling into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvNameSuspendView.setOnClickListener(null);
    tvNameSuspendView = null;
    tvIdcardBankView.setOnClickListener(null);
    tvIdcardBankView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
