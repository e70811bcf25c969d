/*
 * Binds FrgType's views by id from the given root; the required lookups throw if an id is missing
 * or has the wrong type. The three base-info labels become an ordered list, and the submit text
 * and the category row get click listeners that call submit() and showSelectPop(). unbind() clears
 * every field and both listeners.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class FrgType_ViewBinding implements Unbinder {
  private FrgType target;

  private View selectItemView;

  private View submitView;

  @UiThread
  public FrgType_ViewBinding(final FrgType target, View source) {
    this.target = target;

    View view;
    target.tv_04_value = Utils.findRequiredViewAsType(source, R.id.tv_04_value, "field 'tv_04_value'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    // One lookup serves both the field and the click handler; the view is kept so that unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the first
    // one, so a double tap calls submit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.et_05_value = Utils.findRequiredViewAsType(source, R.id.et_05_value, "field 'et_05_value'", EditText.class);
    target.et_06_value = Utils.findRequiredViewAsType(source, R.id.et_06_value, "field 'et_06_value'", EditText.class);
    target.et_tv_note_value = Utils.findRequiredViewAsType(source, R.id.et_tv_note_value, "field 'et_tv_note_value'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_04_item, "field 'll_04_item' and method 'showSelectPop'");
    target.ll_04_item = Utils.castView(view, R.id.ll_04_item, "field 'll_04_item'", LinearLayout.class);
    selectItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectPop();
      }
    });
    target.rl_note = Utils.findRequiredViewAsType(source, R.id.rl_note, "field 'rl_note'", RelativeLayout.class);
    // This order fixes the indexes FrgType reads: 0 is the number, 1 the name and 2 the
    // department.
    target.tvBaseInfo = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_01_value, "field 'tvBaseInfo'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_02_value, "field 'tvBaseInfo'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_03_value, "field 'tvBaseInfo'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgType target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_04_value = null;
    target.tv_pay_price = null;
    target.tv_submit = null;
    target.et_05_value = null;
    target.et_06_value = null;
    target.et_tv_note_value = null;
    target.ll_04_item = null;
    target.rl_note = null;
    target.tvBaseInfo = null;

    // Removing the listeners drops their references to the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    selectItemView.setOnClickListener(null);
    selectItemView = null;
  }
}
