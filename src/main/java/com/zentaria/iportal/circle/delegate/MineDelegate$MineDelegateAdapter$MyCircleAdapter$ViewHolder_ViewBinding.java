/*
 * Fills a circle-item view holder's fields from an inflated row and sends clicks on the ly_content
 * view to its onContentClick. unbind clears the five fields and the click listener. lyContentView
 * is kept because the listener has to be removed from the view itself.
 */
package com.zentaria.iportal.circle.delegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineDelegate$MineDelegateAdapter$MyCircleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineDelegate.MineDelegateAdapter.MyCircleAdapter.ViewHolder target;

  private View lyContentView;

  @UiThread
  public MineDelegate$MineDelegateAdapter$MyCircleAdapter$ViewHolder_ViewBinding(final MineDelegate.MineDelegateAdapter.MyCircleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // tvName's id comes from a different R class than the others, so the row layout must contain
    // that exact id or the required lookup fails.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_content, "field 'lyContent' and method 'onContentClick'");
    target.lyContent = Utils.castView(view, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    lyContentView = view;
    // The debouncing listener filters rapid repeat taps before calling target, whose handler opens
    // a chat screen for the row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDelegate.MineDelegateAdapter.MyCircleAdapter.ViewHolder target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvDate = null;
    target.lyContent = null;

    lyContentView.setOnClickListener(null);
    lyContentView = null;
  }
}
