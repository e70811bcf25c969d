/*
 * Binds a work-place list row's views to its ViewHolder. The constructor looks up the title and
 * count text views and the ly container, failing if any is absent, and routes clicks on ly to the
 * holder's onClick through a debouncing listener. unbind undoes this once, nulling the holder's
 * fields and removing the click listener.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class FrgHome$WorkPlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FrgHome.WorkPlaceAdapter.ViewHolder target;

  private View lyView;

  @UiThread
  public FrgHome$WorkPlaceAdapter$ViewHolder_ViewBinding(
      final FrgHome.WorkPlaceAdapter.ViewHolder holder, View source) {
    this.target = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvCount = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_count, "field 'tvCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly, "field 'ly' and method 'onClick'");
    holder.ly = Utils.castView(view, com.zentaria.iportalandroid.R.id.ly, "field 'ly'", LinearLayout.class);
    lyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgHome.WorkPlaceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.ly = null;

    // lyView is kept separately because the holder's ly field is nulled above, yet the listener
    // must still be removed from that same view.
    lyView.setOnClickListener(null);
    lyView = null;
  }
}
