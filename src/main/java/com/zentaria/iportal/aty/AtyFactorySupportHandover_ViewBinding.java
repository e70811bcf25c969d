/*
 * Wires an AtyFactorySupportHandover to its layout. The constructor finds eight views by id and
 * stores them in the activity's fields. Four of them, back, title, send_code and btn_confirm, get
 * debounced listeners that all forward to onClick, where the view id picks the action. Each of
 * those four views is kept in its own field so unbind can detach its listener. unbind may run
 * once; it nulls every bound field and listener, and a second call throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFactorySupportHandover_ViewBinding implements Unbinder {
  private AtyFactorySupportHandover target;

  private View btnBackView;

  private View titleView;

  private View sendCodeView;

  private View btnConfirmView;

  @UiThread
  public AtyFactorySupportHandover_ViewBinding(AtyFactorySupportHandover target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFactorySupportHandover_ViewBinding(final AtyFactorySupportHandover target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler and only shows up in the
    // exception for a missing id.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound as a click target too; onClick takes no action for its id.
    view = Utils.findRequiredView(source, butterknife.R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, butterknife.R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookup also checks that the view is an EditText, raising an error that names the field
    // when it is not.
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", EditText.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", EditText.class);
    target.user_code = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'user_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'onClick'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // Every click target shares the same debounced forwarding, so repeated taps in quick
    // succession reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFactorySupportHandover target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.user_id = null;
    target.user_name = null;
    target.user_phone = null;
    target.user_code = null;
    target.send_code = null;
    target.btn_confirm = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
