/*
 * Connects one member row's views to AtyCircleManageMem.MemAdapter.ViewHolder: it fills the select
 * icon, avatar and name fields, and routes clicks on the row container to onItemClick. unbind
 * clears those fields and removes the click listener.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCircleManageMem$MemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCircleManageMem.MemAdapter.ViewHolder target;

  private View viewLyItem;

  @UiThread
  public AtyCircleManageMem$MemAdapter$ViewHolder_ViewBinding(
      final AtyCircleManageMem.MemAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // type; the quoted text names the field in that error.
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_item, "method 'onItemClick'");
    viewLyItem = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not toggle the
    // selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleManageMem.MemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelect = null;
    target.imgIcon = null;
    target.tvName = null;

    viewLyItem.setOnClickListener(null);
    viewLyItem = null;
  }
}
