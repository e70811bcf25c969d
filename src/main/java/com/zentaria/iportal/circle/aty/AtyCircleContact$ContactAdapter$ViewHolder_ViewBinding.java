/*
 * Connects one row of the contact list to its view holder: the select marker, round icon, name
 * text and click image, plus a click listener on the whole row. A row tap calls the holder's
 * onItemClick through a debouncing listener. unbind nulls the four fields and removes the row
 * listener, and it may run only once.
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

public class AtyCircleContact$ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCircleContact.ContactAdapter.ViewHolder target;

  private View lyItemView;

  @UiThread
  public AtyCircleContact$ContactAdapter$ViewHolder_ViewBinding(
      final AtyCircleContact.ContactAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // The name id comes from the dallas_core module's R, while the other ids come from the app's
    // R.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgClick = Utils.findRequiredViewAsType(source, R.id.img_click, "field 'imgClick'", ImageView.class);
    // The row container is not kept on the holder, only here, so it exists just to carry the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ly_item, "method 'onItemClick'");
    lyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleContact.ContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelect = null;
    target.imgIcon = null;
    target.tvName = null;
    target.imgClick = null;

    // Removing the listener stops a stale row from calling a holder whose views are already
    // nulled.
    lyItemView.setOnClickListener(null);
    lyItemView = null;
  }
}
