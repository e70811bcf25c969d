/*
 * Attaches views, click listeners and colours to an AtyOtherCategories instance, and unbind clears
 * them. The one-argument constructor searches the activity window's decor view. btn_back, ll_type
 * and ll_order_form each send clicks through a DebouncingOnClickListener to target.clickEvent.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.zentaria.iportal.cashpayment.othercategories.aty;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyOtherCategories_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private AtyOtherCategories target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View btnBackView;

  private View llTypeView;

  private View llOrderFormView;

  @UiThread
  public AtyOtherCategories_ViewBinding(AtyOtherCategories target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyOtherCategories_ViewBinding(final AtyOtherCategories target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the view is missing or has the wrong type, and the description
    // string goes into that message. Here R is the imported butterknife.R, while the other ids use
    // the app's fully qualified R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_order_form = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_order_form, "field 'tv_order_form'", TextView.class);
    // One lookup serves both the btn_back field and the clickEvent listener, so its description
    // names both uses.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "field 'btn_back' and method 'clickEvent'");
    target.btn_back = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.iv_type = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.iv_order_form = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.iv_order_form, "field 'iv_order_form'", ImageView.class);
    // ll_type is only made clickable; it is not stored on the target.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ll_type, "method 'clickEvent'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ll_order_form, "method 'clickEvent'");
    llOrderFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });

    Context context = source.getContext();
    // Colours are resolved once, at bind time, from the source view's context.
    target.txt_color_selected = ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.theme);
    target.txt_color_default = ContextCompat.getColor(context, com.zentaria.iportalandroid.R.color.txt_gray_1);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyOtherCategories target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeated call hits the guard above.
    this.target = null;

    target.title = null;
    target.tv_type = null;
    target.tv_order_form = null;
    target.btn_back = null;
    target.iv_type = null;
    target.iv_order_form = null;

    // Removing the listeners stops the views from keeping a reference to the target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    llOrderFormView.setOnClickListener(null);
    llOrderFormView = null;
  }
}
