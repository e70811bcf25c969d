/*
 * Binds the views of an AtyCustomServiceList screen to its fields and connects their click
 * handlers, then undoes both in unbind. The constructor looks each view up by id in a source view
 * and fails at once if a required view is missing or has the wrong type. It keeps the clickable
 * views so unbind can later detach their listeners. Construct it once per screen and call unbind
 * at most once after that.
 */
package com.zentaria.iportal.custom.aty;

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

public class AtyCustomServiceList_ViewBinding implements Unbinder {
  private AtyCustomServiceList target;

  private View viewBtnBack;

  private View viewTvNameSuspend;

  private View viewImgSuspend;

  @UiThread
  public AtyCustomServiceList_ViewBinding(AtyCustomServiceList target) {
    // With no explicit source, the window's decor view is searched, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCustomServiceList_ViewBinding(final AtyCustomServiceList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBackClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    // Kept only so unbind can remove the listener below, which holds a reference to target.
    viewBtnBack = view;
    // DebouncingOnClickListener ignores a tap that arrives before an earlier tap has been handled,
    // so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tv_title'", TextView.class);
    target.menuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'menuList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'toClass'");
    target.tv_name_suspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    viewTvNameSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClass();
      }
    });
    // The text and the image both call toClass, so either one works as the same tap target.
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
    AtyCustomServiceList target = this.target;
    // target also serves as the bound flag: it is cleared right away, so a second call to unbind
    // throws here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.menuList = null;
    target.tv_name_suspend = null;
    target.img_suspend = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    viewImgSuspend.setOnClickListener(null);
    viewImgSuspend = null;
  }
}
