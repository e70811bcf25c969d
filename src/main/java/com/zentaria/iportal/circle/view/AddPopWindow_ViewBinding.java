/*
 * Binds AddPopWindow's popLayout field and routes clicks on the scan and group-chat rows to its
 * handlers, keeping each row so unbind can remove its listener. ButterKnife.bind in AddPopWindow's
 * constructor creates this object with the inflated content view as source.
 */
package com.zentaria.iportal.circle.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class AddPopWindow_ViewBinding implements Unbinder {
  private AddPopWindow target;

  private View scanView;

  private View groupChatView;

  @UiThread
  public AddPopWindow_ViewBinding(final AddPopWindow target, View source) {
    this.target = target;

    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    View view;
    // The rows have no fields in AddPopWindow, so these private references are the only way unbind
    // can reach them.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_scan, "method 'onBtnWholeClick'");
    scanView = view;
    // Debouncing ignores a second tap that comes before the first has been handled, so a double
    // tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnWholeClick();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_chat_group, "method 'onBtnMyInClick'");
    groupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnMyInClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPopWindow target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popLayout = null;

    scanView.setOnClickListener(null);
    scanView = null;
    groupChatView.setOnClickListener(null);
    groupChatView = null;
  }
}
