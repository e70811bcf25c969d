/*
 * Connects an AtyFormsTrackNew activity to its layout views. The constructor looks up each
 * required view by id, stores it in the activity's fields and sends clicks on four of them to the
 * activity's onClick; unbind later clears those fields and listeners. The binding keeps its own
 * references to the clickable views, so unbind can still detach their listeners after it nulls the
 * activity's fields. unbind must be called once, after construction; a second call throws.
 */
package com.zentaria.iportal.form.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.SlowViewPager;
import com.zentaria.iportalandroid.R;

public class AtyFormsTrackNew_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity. unbind sets it to null, which also marks that the
   * bindings were cleared.
   */
  private AtyFormsTrackNew target;

  /**
   * Kept apart from target.btn_back because unbind nulls the activity field first and still needs
   * this view to remove its click listener.
   */
  private View btnBackView;

  private View tvFormConfirmView;

  private View tvFormCancelView;

  private View tvNameSuspendView;

  @UiThread
  public AtyFormsTrackNew_ViewBinding(AtyFormsTrackNew target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFormsTrackNew_ViewBinding(final AtyFormsTrackNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the given description, when the id is
    // absent. A layout missing any of these views therefore fails here rather than later on a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one is handled,
    // so a fast double tap calls onClick once. All four listeners call the same target.onClick,
    // which gets the clicked View to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.title_course = Utils.findRequiredViewAsType(source, R.id.title_course, "field 'title_course'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_form_confirm, "field 'tv_form_confirm' and method 'onClick'");
    target.tv_form_confirm = Utils.castView(view, R.id.tv_form_confirm, "field 'tv_form_confirm'", TextView.class);
    tvFormConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_form_cancel, "field 'tv_form_cancel' and method 'onClick'");
    target.tv_form_cancel = Utils.castView(view, R.id.tv_form_cancel, "field 'tv_form_cancel'", TextView.class);
    tvFormCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_form_sugg = Utils.findRequiredViewAsType(source, R.id.ll_form_sugg, "field 'll_form_sugg'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SlowViewPager.class);
    target.iv_nothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
    target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'onClick'");
    target.tv_name_suspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    tvNameSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view1 is bound as a plain View with no cast, so any view type with this id is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.ly_title = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'ly_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFormsTrackNew target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.title_course = null;
    target.tv_form_confirm = null;
    target.tv_form_cancel = null;
    target.ll_form_sugg = null;
    target.viewPager = null;
    target.iv_nothing = null;
    target.tv_nothing = null;
    target.tv_name_suspend = null;
    target.view1 = null;
    target.ly_title = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from views that
    // may outlive it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvFormConfirmView.setOnClickListener(null);
    tvFormConfirmView = null;
    tvFormCancelView.setOnClickListener(null);
    tvFormCancelView = null;
    tvNameSuspendView.setOnClickListener(null);
    tvNameSuspendView = null;
  }
}
