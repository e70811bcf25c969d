/*
 * Binds the two views of a group row's holder from its inflated row, failing at bind time if
 * either id is missing from the layout, and clears them again on unbind. Binding happens once per
 * holder, in its constructor. Unbind may run only once, because a second call finds the target
 * already null and throws.
 */
package com.zentaria.iportal.circle.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class ContactDelegate$ContactFirAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactDelegate.ContactFirAdapter.ViewHolder target;

  @UiThread
  public ContactDelegate$ContactFirAdapter$ViewHolder_ViewBinding(
      ContactDelegate.ContactFirAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.srv_message, "field 'lvMessage'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDelegate.ContactFirAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.lvMessage = null;
  }
}
