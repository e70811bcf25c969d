/*
 * Binds the three view fields of CustomerServiceHomeAdapter.ViewHolder1 from an inflated repair
 * row and clears them again. The constructor looks up each field by id and type, and unbind may
 * run only once for each binding.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class CustomerServiceHomeAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private CustomerServiceHomeAdapter.ViewHolder1 target;

  @UiThread
  public CustomerServiceHomeAdapter$ViewHolder1_ViewBinding(CustomerServiceHomeAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from source or
    // the view is another class, so the row layout must contain all three views.
    target.tv_repair_type = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tv_repair_type'", TextView.class);
    target.img_question = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'img_question'", ImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomerServiceHomeAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_repair_type = null;
    target.img_question = null;
    target.ll_container = null;
  }
}
