/*
 * Binds SendCardDelegate's views: the constructor fills itemPicker and attaches click handlers for
 * the next and previous buttons, and unbind reverses all of it.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class SendCardDelegate_ViewBinding implements Unbinder {
  private SendCardDelegate target;

  /**
   * Held only so that unbind can remove the listeners.
   */
  private View nextButton;
  private View previousButton;

  @UiThread
  public SendCardDelegate_ViewBinding(final SendCardDelegate target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is absent from the inflated layout, naming the field or
    // method in the message.
    target.itemPicker = Utils.findRequiredViewAsType(source, R.id.item_picker, "field 'itemPicker'", DiscreteScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    this.nextButton = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onPrevious'");
    this.previousButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCardDelegate target = this.target;
    // A second unbind call throws; target is cleared first so that this check catches the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPicker = null;

    nextButton.setOnClickListener(null);
    this.nextButton = null;
    previousButton.setOnClickListener(null);
    this.previousButton = null;
  }
}
