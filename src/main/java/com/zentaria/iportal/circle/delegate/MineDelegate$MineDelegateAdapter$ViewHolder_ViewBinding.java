/*
 * Fills the section view holder's title text and nested list fields from an inflated row. unbind
 * nulls both and throws if called a second time. No listeners are attached, so no views are kept
 * apart from target.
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

public class MineDelegate$MineDelegateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineDelegate.MineDelegateAdapter.ViewHolder target;

  @UiThread
  public MineDelegate$MineDelegateAdapter$ViewHolder_ViewBinding(MineDelegate.MineDelegateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // srvMessage must be the project's MyListView type; a plain ListView at that id fails the
    // cast.
    target.srvMessage = Utils.findRequiredViewAsType(source, R.id.srv_message, "field 'srvMessage'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDelegate.MineDelegateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.srvMessage = null;
  }
}
