/*
 * Wires a follow-list row holder to its row view: each required child view is looked up by id and
 * cast into the holder's fields. Taps on the follow button and on the row container are passed
 * through debounced click listeners to the holder's handlers. unbind reverses this once, nulling
 * the fields and detaching both listeners.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowListAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the follow button's listener; the holder's own btnFollow field
   * is nulled separately.
   */
  private View btnFollowView;

  /**
   * The row container has no field on the holder, so this is the only handle for removing its
   * listener.
   */
  private View lyConvertView;

  @UiThread
  public FollowListAdapter$ViewHolder_ViewBinding(final FollowListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // tv_title and line use ids from other modules' R classes; they must match the ids in the
    // holder's annotations, or the required lookup throws with the description text.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onBtnFollow'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view, cast to Button, so the handler can read the row position stored
        // in its tag.
        target.onBtnFollow(Utils.castParam(clickedView, "doClick", 0, "onBtnFollow", 0, Button.class));
      }
    });
    target.line = Utils.findRequiredView(source, com.king.zxing.R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.ly_convert, "method 'onItemClick'");
    lyConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnFollow = null;
    target.line = null;

    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    lyConvertView.setOnClickListener(null);
    lyConvertView = null;
  }
}
