/*
 * Wires the activity's ButterKnife-annotated fields and its click handler to real views, and
 * undoes that wiring on unbind. The constructor finds each required view under the given root,
 * casts it to the field's type and stores it on the target. The three clickable views also get
 * listeners that forward to clickEvent, and they are kept here so unbind can detach them. Colors
 * are resolved once from the root's context, and unbind clears every field it set and may run only
 * once.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.aty;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyBrandReplacement_ViewBinding implements Unbinder {
  private AtyBrandReplacement target;

  private View backButtonView;
  private View brandReplacementView;
  private View orderListView;

  @UiThread
  public AtyBrandReplacement_ViewBinding(AtyBrandReplacement target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyBrandReplacement_ViewBinding(final AtyBrandReplacement target, View source) {
    this.target = target;

    View view;
    // Lookup throws with a message naming the field and the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'clickEvent'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backButtonView = view;
    // After one tap, debounced listeners ignore further taps until a re-enable posted to the main
    // thread has run, so a quick double tap calls clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tv_brand_replacement = Utils.findRequiredViewAsType(source, R.id.tv_brand_replacement, "field 'tv_brand_replacement'", TextView.class);
    target.tv_order_list = Utils.findRequiredViewAsType(source, R.id.tv_order_list, "field 'tv_order_list'", TextView.class);
    target.iv_brand_replacement = Utils.findRequiredViewAsType(source, R.id.iv_brand_replacement, "field 'iv_brand_replacement'", ImageView.class);
    target.iv_order_list = Utils.findRequiredViewAsType(source, R.id.iv_order_list, "field 'iv_order_list'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_brand_replacement, "field 'll_brand_replacement' and method 'clickEvent'");
    target.ll_brand_replacement = Utils.castView(view, R.id.ll_brand_replacement, "field 'll_brand_replacement'", LinearLayout.class);
    brandReplacementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_list, "field 'll_order_list' and method 'clickEvent'");
    target.ll_order_list = Utils.castView(view, R.id.ll_order_list, "field 'll_order_list'", LinearLayout.class);
    orderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });

    Context context = source.getContext();
    // Read once at bind time; these ints do not follow later resource or theme changes.
    target.txt_color_selected = ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.theme);
    target.txt_color_default = ContextCompat.getColor(context, R.color.txt_gray_1);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyBrandReplacement target = this.target;
    // A second unbind throws, which is why the activity clears its handle after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.tv_brand_replacement = null;
    target.tv_order_list = null;
    target.iv_brand_replacement = null;
    target.iv_order_list = null;
    target.ll_brand_replacement = null;
    target.ll_order_list = null;

    // Detaching the listeners drops their captured references to target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    brandReplacementView.setOnClickListener(null);
    brandReplacementView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;
  }
}
