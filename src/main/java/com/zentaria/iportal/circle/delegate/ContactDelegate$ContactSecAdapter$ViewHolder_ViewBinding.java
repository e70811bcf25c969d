/*
 * Binds a contact row's holder by looking up its five display views and its delete button in the
 * inflated row. It also wires two click listeners that forward to the holder's onDeleteClick and
 * onItemClick. The button and the row container are kept in fields only so that unbind can detach
 * their listeners. Unbind nulls every bound reference and throws if called a second time.
 */
package com.zentaria.iportal.circle.delegate;

import android.view.View;
import android.widget.Button;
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

public class ContactDelegate$ContactSecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactDelegate.ContactSecAdapter.ViewHolder target;

  private View deleteButtonView;

  private View itemView;

  @UiThread
  public ContactDelegate$ContactSecAdapter$ViewHolder_ViewBinding(
      final ContactDelegate.ContactSecAdapter.ViewHolder target, View source) {
    this.target = target;

    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuLayout.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // The name label's id comes from another module's resource class, so the row layout must
    // contain a view with that module's id.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgClick = Utils.findRequiredViewAsType(source, R.id.img_click, "field 'imgClick'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    deleteButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    // ly_item gets no field, only a click handler, so the whole row is the tap target for
    // selecting a contact or opening it.
    view = Utils.findRequiredView(source, R.id.ly_item, "method 'onItemClick'");
    itemView = view;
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
    ContactDelegate.ContactSecAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenu = null;
    target.imgSelect = null;
    target.imgIcon = null;
    target.tvName = null;
    target.imgClick = null;
    target.btnDelete = null;

    // Each listener is detached before its view reference is dropped, so a late click cannot call
    // into a holder whose fields are already null.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
