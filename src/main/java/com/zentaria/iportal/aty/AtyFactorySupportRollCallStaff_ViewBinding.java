/*
 * Attaches the roll-call staff screen's views to its activity's fields and sends taps on the back
 * and confirm buttons to target.onClick, while unbind undoes both. The constructor finds each id
 * under a root view and casts it to the field's type, throwing if an id is missing or the type
 * differs. The two clickable views are also kept here, so unbind can remove their listeners after
 * clearing the target's fields.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.PasswordView;
import com.zentaria.iportalandroid.R;

public class AtyFactorySupportRollCallStaff_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind. A null here makes a second unbind throw.
   */
  private AtyFactorySupportRollCallStaff target;

  private View btnBackView;

  private View btnConfirmView;

  @UiThread
  public AtyFactorySupportRollCallStaff_ViewBinding(AtyFactorySupportRollCallStaff target) {
    // Searches the window's decor view, which holds the screen's content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFactorySupportRollCallStaff_ViewBinding(final AtyFactorySupportRollCallStaff target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // The debouncing listener ignores a tap that comes before the previous click's re-enable is
    // posted back to the main thread. A quick double tap on back or confirm therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tv_name_suspend = Utils.findRequiredViewAsType(source, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    // img_suspend's id is taken from another module's R class, and title's from ButterKnife's.
    target.img_suspend = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // pwv_pwd must be a PasswordView, the app's own view class, for the cast to succeed.
    target.pwv_pwd = Utils.findRequiredViewAsType(source, R.id.pwv_pwd, "field 'pwv_pwd'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.delegate = Utils.findRequiredViewAsType(source, R.id.delegate, "field 'delegate'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFactorySupportRollCallStaff target = this.target;
    // A repeated unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.tv_name_suspend = null;
    target.img_suspend = null;
    target.tv_tip = null;
    target.pwv_pwd = null;
    target.btn_confirm = null;
    target.delegate = null;

    // Removing the listeners releases the anonymous classes' hold on the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
