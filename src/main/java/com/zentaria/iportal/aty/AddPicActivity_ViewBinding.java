/*
 * ButterKnife binding for AddPicActivity. It looks up the title, grid, upload button, title bar
 * and count label in the given view tree and stores them on the activity. Clicks on the upload and
 * back buttons go to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners, and calling it again throws IllegalStateException.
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

public class AddPicActivity_ViewBinding implements Unbinder {
  private AddPicActivity target;

  private View btnUpView;

  private View btnBackView;

  @UiThread
  public AddPicActivity_ViewBinding(AddPicActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPicActivity_ViewBinding(final AddPicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, and names the
    // field in the message.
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
    // btn_back has no field on the activity. Its view is kept only so unbind can remove its
    // listener.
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
    AddPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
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
