/*
 * Connects the common-questions activity to its layout. The constructor finds the list, back
 * button and title under a root view and stores them in the activity's fields, and it routes
 * back-button clicks to the activity's onClick. unbind undoes this one time by clearing the fields
 * and the listener, and a second call throws.
 */
package com.zentaria.iportal.customservice.ui;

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

public class AtyCommonQuestions_ViewBinding implements Unbinder {
  private AtyCommonQuestions target;

  private View viewBtnBack;

  @UiThread
  public AtyCommonQuestions_ViewBinding(AtyCommonQuestions target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCommonQuestions_ViewBinding(final AtyCommonQuestions target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, and names the field in the
    // message.
    target.question_list = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'question_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // The debouncing listener drops further clicks until the main thread's queue runs again, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCommonQuestions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what lets a second unbind see null and throw.
    this.target = null;

    target.question_list = null;
    target.btn_back = null;
    target.title = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
