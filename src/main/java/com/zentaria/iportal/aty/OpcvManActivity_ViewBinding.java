/*
 * Fills OpcvManActivity's annotated view fields from a root view and routes clicks on btn_up and
 * btn_back to onViewClicked through debouncing listeners. The one-argument constructor binds
 * against the window's decor view. unbind nulls the fields, detaches both listeners and works only
 * once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;

public class OpcvManActivity_ViewBinding implements Unbinder {
  private OpcvManActivity target;

  private View btnUpView;
  private View btnBackView;

  @UiThread
  public OpcvManActivity_ViewBinding(OpcvManActivity target) {
    // Using the decor view as the source lets any id in the window's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpcvManActivity_ViewBinding(final OpcvManActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mGridImg = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mGrid_img, "field 'mGridImg'", MyGridView.class);
    View view;
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_up, "field 'btn_up' and method 'onViewClicked'");
    target.btn_up = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_up, "field 'btn_up'", TextView.class);
    btnUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBgTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rlBgTitle'", RelativeLayout.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    // btn_back is bound only for its click; the view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpcvManActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mGridImg = null;
    target.btn_up = null;
    target.rlBgTitle = null;
    target.tvSelectCount = null;

    btnUpView.setOnClickListener(null);
    btnUpView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
