/*
 * Binds AtyFeedBackNew's views onto its fields and connects the submit button to the activity's
 * submit method. ButterKnife.bind(activity) finds this class by its name and calls the
 * single-argument constructor. unbind clears the fields and the button's listener and works only
 * once.
 */
package com.zentaria.iportal.customservice.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyFeedBackNew_ViewBinding implements Unbinder {
  private AtyFeedBackNew target;

  private View viewBtnSubmit;

  @UiThread
  public AtyFeedBackNew_ViewBinding(AtyFeedBackNew target) {
    // The decor view holds views only after setContentView, which is why AtyFeedBackNew calls
    // ButterKnife.bind after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFeedBackNew_ViewBinding(AtyFeedBackNew target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class, so a
    // layout change that drops one fails at bind time.
    target.img_satisfied = Utils.findRequiredViewAsType(source, R.id.img_satisfied, "field 'img_satisfied'", AppCompatImageView.class);
    target.img_unsatisfied = Utils.findRequiredViewAsType(source, R.id.img_unsatisfied, "field 'img_unsatisfied'", AppCompatImageView.class);
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", AppCompatEditText.class);
    target.word_count_label = Utils.findRequiredViewAsType(source, R.id.word_count_label, "field 'word_count_label'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", AppCompatButton.class);
    viewBtnSubmit = view;
    // Debounced so that a rapid double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFeedBackNew target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_satisfied = null;
    target.img_unsatisfied = null;
    target.et_feedback = null;
    target.word_count_label = null;
    target.btn_submit = null;

    // Dropping the listener releases the anonymous instance that refers to the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
