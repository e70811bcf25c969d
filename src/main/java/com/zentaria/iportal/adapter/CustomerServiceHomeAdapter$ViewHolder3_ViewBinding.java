/*
 * Looks up ViewHolder3's title TextView and MyGridView in a helpdesk row, assigns them to the
 * holder, and nulls them on unbind.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

public class CustomerServiceHomeAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private CustomerServiceHomeAdapter.ViewHolder3 target;

  @UiThread
  public CustomerServiceHomeAdapter$ViewHolder3_ViewBinding(CustomerServiceHomeAdapter.ViewHolder3 target,
      View source) {
    this.target = target;

    target.tv_help_desk = Utils.findRequiredViewAsType(source, R.id.tv_help_desk, "field 'tv_help_desk'", TextView.class);
    // The grid must be a MyGridView in the layout; a view of another class with this id makes the
    // lookup fail instead of assigning it.
    target.bottom_menu_container = Utils.findRequiredViewAsType(source, R.id.bottom_menu_container, "field 'bottom_menu_container'", MyGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomerServiceHomeAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding no longer refers to the holder.
    this.target = null;

    target.tv_help_desk = null;
    target.bottom_menu_container = null;
  }
}
