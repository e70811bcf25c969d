/*
 * Connects one contact row's views to its ViewHolder and sends taps on the status button to the
 * holder's onBtnStatusClick; unbind undoes both. The constructor must run on the inflated row
 * before the holder's fields are read, and unbind may run only once.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCirclePhoneContact$PhoneContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCirclePhoneContact.PhoneContactAdapter.ViewHolder target;

  private View viewBtnPhoneStatus;

  @UiThread
  public AtyCirclePhoneContact$PhoneContactAdapter$ViewHolder_ViewBinding(
      final AtyCirclePhoneContact.PhoneContactAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // This one view is both a field and a click source, so the lookup message names both; if the
    // row layout lacks the id, the lookup fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_phone_status, "field 'btnPhoneStatus' and method 'onBtnStatusClick'");
    target.btnPhoneStatus = Utils.castView(view, R.id.btn_phone_status, "field 'btnPhoneStatus'", Button.class);
    viewBtnPhoneStatus = view;
    // The debouncing listener keeps rapid repeat taps from each reaching onBtnStatusClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnStatusClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCirclePhoneContact.PhoneContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with the exception above instead of
    // touching the views again.
    this.target = null;

    target.imgIcon = null;
    target.tvPhoneName = null;
    target.tvNick = null;
    target.btnPhoneStatus = null;

    viewBtnPhoneStatus.setOnClickListener(null);
    viewBtnPhoneStatus = null;
  }
}
