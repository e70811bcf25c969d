/*
 * Binds FrgCustomServiceHome's five view fields from the source view and sends clicks on both
 * floating suspend views to toClass; unbind reverses this, and it may run only once.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class FrgCustomServiceHome_ViewBinding implements Unbinder {
  private FrgCustomServiceHome target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewTvNameSuspend;

  private View viewImgSuspend;

  @UiThread
  public FrgCustomServiceHome_ViewBinding(final FrgCustomServiceHome target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tv_title'", TextView.class);
    target.menuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'menuList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'toClass'");
    target.tv_name_suspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    viewTvNameSuspend = view;
    // The debouncing listener collapses rapid repeated taps so that toClass runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClass();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend' and method 'toClass'");
    target.img_suspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
    viewImgSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgCustomServiceHome target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.menuList = null;
    target.tv_name_suspend = null;
    target.img_suspend = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    viewImgSuspend.setOnClickListener(null);
    viewImgSuspend = null;
  }
}
