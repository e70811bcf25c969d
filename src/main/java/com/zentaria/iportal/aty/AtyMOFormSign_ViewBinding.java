/*
 * Binds AtyMOFormSign's empty-state layout, form list, title and back button, and routes back taps
 * to the activity's onClick. unbind() reverses this exactly once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Binds the activity's fields and the back button's click (@OnClick 2131362358 is btn_back) to onClick.
 */
public class AtyMOFormSign_ViewBinding implements Unbinder {
  private AtyMOFormSign target;

  private View btnBackView;

  @UiThread
  public AtyMOFormSign_ViewBinding(AtyMOFormSign target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyMOFormSign_ViewBinding(final AtyMOFormSign target, View source) {
    this.target = target;

    View view;
    target.ll_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'll_nothing'", LinearLayout.class);
    target.rv_form = Utils.findRequiredViewAsType(source, R.id.rv_form, "field 'rv_form'", RecyclerView.class);
    // The title id is taken from butterknife.R, unlike the app's R used for the other views.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // Debounced, so a double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMOFormSign target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_nothing = null;
    target.rv_form = null;
    target.title = null;
    target.btn_back = null;

    // The listener captures target, so removing it keeps the view from holding the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
