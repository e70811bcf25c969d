/*
 * Binds the message screen's layout to its activity. The constructor finds the two text fields,
 * the picture grid and the counter by id and assigns them, then routes clicks on the image
 * selector and back button to onViewClick. unbind clears those fields and both listeners one time,
 * and calling it again throws.
 */
package com.zentaria.iportal.customservice.ui;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyCustomServiceMessage_ViewBinding implements Unbinder {
  private AtyCustomServiceMessage target;

  private View viewImageSelector;

  private View viewBtnBack;

  @UiThread
  public AtyCustomServiceMessage_ViewBinding(AtyCustomServiceMessage target) {
    // With no root view, the search starts at the window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCustomServiceMessage_ViewBinding(final AtyCustomServiceMessage target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.et_advice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'et_advice'", AppCompatEditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", AppCompatEditText.class);
    target.gv_picks = Utils.findRequiredViewAsType(source, R.id.gv_picks, "field 'gv_picks'", GridView.class);
    target.word_count_tip = Utils.findRequiredViewAsType(source, R.id.word_count_tip, "field 'word_count_tip'", AppCompatTextView.class);
    // The selector and back views are kept only so their listeners can be removed later; they are
    // not assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.image_selector, "method 'onViewClick'");
    viewImageSelector = view;
    // Debouncing drops further clicks until the main thread's queue runs again, so a double tap
    // reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCustomServiceMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeat call see null above and throw.
    this.target = null;

    target.et_advice = null;
    target.et_contact = null;
    target.gv_picks = null;
    target.word_count_tip = null;

    // The listeners are removed so these views no longer call into the activity.
    viewImageSelector.setOnClickListener(null);
    viewImageSelector = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
