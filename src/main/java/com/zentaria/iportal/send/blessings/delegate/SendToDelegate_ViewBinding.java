/*
 * Binds a SendToDelegate to its layout: the constructor looks up the four text fields and the
 * contacts image in the source view, assigns them to the delegate, and routes clicks on the date
 * field, the contacts image and the next button to onSelectTime, onTong and onClickNext. Views
 * that carry listeners are kept so unbind can detach them and null the delegate's fields; unbind
 * works once and throws on a second call.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class SendToDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings were already cleared.
   */
  private SendToDelegate target;

  private View timeView;

  private View contactsView;

  private View nextButton;

  @UiThread
  public SendToDelegate_ViewBinding(final SendToDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has the wrong type.
    target.et_send_to_tel = Utils.findRequiredViewAsType(source, R.id.et_send_to_tel, "field 'et_send_to_tel'", EditText.class);
    target.et_send_to_name = Utils.findRequiredViewAsType(source, R.id.et_send_to_name, "field 'et_send_to_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_send_time, "field 'et_send_time' and method 'onSelectTime'");
    target.et_send_time = Utils.castView(view, R.id.et_send_time, "field 'et_send_time'", EditText.class);
    timeView = view;
    // Debounced, so rapid repeat taps are dropped rather than each one opening a picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTime();
      }
    });
    target.et_send_name = Utils.findRequiredViewAsType(source, R.id.et_send_name, "field 'et_send_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_tong_xun_lu, "field 'img_tong_xun_lu' and method 'onTong'");
    target.img_tong_xun_lu = Utils.castView(view, R.id.img_tong_xun_lu, "field 'img_tong_xun_lu'", ImageView.class);
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendToDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a second unbind stops at the check above.
    this.target = null;

    target.et_send_to_tel = null;
    target.et_send_to_name = null;
    target.et_send_time = null;
    target.et_send_name = null;
    target.img_tong_xun_lu = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the delegate.
    timeView.setOnClickListener(null);
    timeView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
