/*
 * Connects a ContactSecAdapter row holder to its contact row. The constructor finds five required
 * views and stores them in the holder, then wires the row container's click to the holder's
 * onItemClick through a debouncing listener. The container is kept in a field so unbind can detach
 * that listener after nulling the holder's fields; unbind must run at most once per binding.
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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCreateGroupChat$ContactSecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCreateGroupChat.ContactSecAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener it installed on the row container.
   */
  private View lyItemView;

  @UiThread
  public AtyCreateGroupChat$ContactSecAdapter$ViewHolder_ViewBinding(
      final AtyCreateGroupChat.ContactSecAdapter.ViewHolder target, View source) {
    this.target = target;

    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuLayout.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // The name view's id comes from another module's resource class, and the lookup is required,
    // so the row layout must contain that id.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgClick = Utils.findRequiredViewAsType(source, R.id.img_click, "field 'imgClick'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_item, "method 'onItemClick'");
    lyItemView = view;
    // The debouncing wrapper filters out repeated clicks in quick succession before calling
    // onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCreateGroupChat.ContactSecAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenu = null;
    target.imgSelect = null;
    target.imgIcon = null;
    target.tvName = null;
    target.imgClick = null;

    lyItemView.setOnClickListener(null);
    lyItemView = null;
  }
}
