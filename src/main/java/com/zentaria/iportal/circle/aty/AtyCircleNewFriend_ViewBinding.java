/*
 * Connects AtyCircleNewFriend's title view and its three click handlers, for the member row, the
 * contact row and back, to views found under a root view. unbind() clears each of them again.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyCircleNewFriend_ViewBinding implements Unbinder {
  private AtyCircleNewFriend target;

  private View viewIportalMem;

  private View viewPhoneContact;

  private View viewBtnBack;

  @UiThread
  public AtyCircleNewFriend_ViewBinding(AtyCircleNewFriend target) {
    // The decor view is the root, so binding must happen after setContentView or every lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleNewFriend_ViewBinding(final AtyCircleNewFriend target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming 'title' if the layout lacks this id or it is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_iportal_mem, "method 'onIportalMem'");
    viewIportalMem = view;
    // Clicks are debounced, so a quick double tap starts the member screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIportalMem();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_phone_contact, "method 'onPhoneContact'");
    viewPhoneContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneContact();
      }
    });
    // The back button is looked up last. Its handler only calls onBackPressed.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleNewFriend target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity.
    viewIportalMem.setOnClickListener(null);
    viewIportalMem = null;
    viewPhoneContact.setOnClickListener(null);
    viewPhoneContact = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
