/*
 * Binds the contact screen's title bar and list into ContactDelegate. It routes clicks on the back
 * button, the cancel label and the suspended action label to onBackClick, onCancelClick and
 * onClick. Views that carry a listener are also kept here so that unbind can remove their
 * listeners. Unbind then nulls the five bound fields and throws if the bindings were already
 * cleared.
 */
package com.zentaria.iportal.circle.delegate;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class ContactDelegate_ViewBinding implements Unbinder {
  private ContactDelegate target;

  private View backView;

  private View cancelView;

  private View nameSuspendView;

  @UiThread
  public ContactDelegate_ViewBinding(final ContactDelegate target, View source) {
    this.target = target;

    target.lvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContact'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The cancel label and the title use other modules' resource ids, so the screen layout must
    // include views with those ids or binding throws during construction.
    view = Utils.findRequiredView(source, com.zentaria.dallas_core.R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
    target.tvCancel = Utils.castView(view, com.zentaria.dallas_core.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // tvNameSuspend serves as both the start button and the confirm button; its click goes to
    // onClick, which checks editMode to choose between entering selection and creating the chat.
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'onClick'");
    target.tvNameSuspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    nameSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContact = null;
    target.btnBack = null;
    target.tvCancel = null;
    target.title = null;
    target.tvNameSuspend = null;

    // Each listener is removed before its view reference is dropped, so a late click cannot reach
    // the delegate after its fields are null.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    nameSuspendView.setOnClickListener(null);
    nameSuspendView = null;
  }
}
