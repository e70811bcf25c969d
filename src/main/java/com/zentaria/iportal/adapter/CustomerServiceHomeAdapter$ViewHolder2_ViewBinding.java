/*
 * Fills ViewHolder2's title TextView and FlowLayout from a question row by id, and nulls both on
 * unbind; a binding holds its target only from construction until its single unbind call.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.FlowLayout;
import com.zentaria.iportalandroid.R;

public class CustomerServiceHomeAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private CustomerServiceHomeAdapter.ViewHolder2 target;

  @UiThread
  public CustomerServiceHomeAdapter$ViewHolder2_ViewBinding(CustomerServiceHomeAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    target.tv_common_question = Utils.findRequiredViewAsType(source, R.id.tv_common_question, "field 'tv_common_question'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomerServiceHomeAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call hits the exception above
    // instead of running again.
    this.target = null;

    target.tv_common_question = null;
    target.flowLayout = null;
  }
}
