/*
 * Binds an IngAdapter.ViewHolder to the views of its row. Single fields are bound by id, and
 * tvDetails is bound as an ordered list of three text views. unbind() clears every field and may
 * be called only once.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class IngAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IngAdapter.ViewHolder target;

  @UiThread
  public IngAdapter$ViewHolder_ViewBinding(IngAdapter.ViewHolder target, View source) {
    this.target = target;

    // All lookups are required, so a missing id or a wrong view type in the row layout throws
    // while the holder is being created.
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_payment_method = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tv_payment_method'", TextView.class);
    target.iv_payment_voucher = Utils.findRequiredViewAsType(source, R.id.iv_payment_voucher, "field 'iv_payment_voucher'", ImageView.class);
    target.tv_click_to_view = Utils.findRequiredViewAsType(source, R.id.tv_click_to_view, "field 'tv_click_to_view'", TextView.class);
    target.rc_handling_details = Utils.findRequiredViewAsType(source, R.id.rc_handling_details, "field 'rc_handling_details'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_handling_details = Utils.findRequiredViewAsType(source, R.id.ll_handling_details, "field 'll_handling_details'", LinearLayout.class);
    // The list order tv_1_value, tv_2_value, tv_3_value fixes indices 0, 1 and 2, which IngAdapter
    // fills with the payment number, creation time and location. Each lookup is required, so none
    // is null and the filtered list always has three entries.
    target.tvDetails = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_1_value, "field 'tvDetails'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_2_value, "field 'tvDetails'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_3_value, "field 'tvDetails'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IngAdapter.ViewHolder target = this.target;
    // Nulling target first turns a repeated unbind() into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_time = null;
    target.tv_payment_method = null;
    target.iv_payment_voucher = null;
    target.tv_click_to_view = null;
    target.rc_handling_details = null;
    target.ll_content = null;
    target.ll_handling_details = null;
    target.tvDetails = null;
  }
}
