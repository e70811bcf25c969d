/*
 * Connects a ContactFirAdapter row holder to its inflated row. The constructor looks up the header
 * text view and the nested list by id and stores them in the holder. Later, unbind clears both
 * fields and the stored target, so the holder no longer references the row.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class AtyCreateGroupChat$ContactFirAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCreateGroupChat.ContactFirAdapter.ViewHolder target;

  @UiThread
  public AtyCreateGroupChat$ContactFirAdapter$ViewHolder_ViewBinding(
      AtyCreateGroupChat.ContactFirAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.srv_message, "field 'lvMessage'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCreateGroupChat.ContactFirAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.lvMessage = null;
  }
}
