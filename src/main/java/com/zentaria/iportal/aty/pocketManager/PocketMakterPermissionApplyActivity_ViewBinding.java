/*
 * Binds PocketMakterPermissionApplyActivity's view fields to the views found by id, under either
 * its window decor view or a given root. Clicks on img_close and parent_image are routed to the
 * activity's onViewClicked. unbind clears every field and both listeners, and a second call
 * throws.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.IWebView;
import com.zentaria.iportalandroid.R;

public class PocketMakterPermissionApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private PocketMakterPermissionApplyActivity target;

  /**
   * Keeps the clickable view so unbind can still remove its listener after the activity's field
   * has been nulled.
   */
  private View imgCloseView;

  private View parentImageView;

  @UiThread
  public PocketMakterPermissionApplyActivity_ViewBinding(
      PocketMakterPermissionApplyActivity target) {
    // Uses the window's decor view as the root, so all ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketMakterPermissionApplyActivity_ViewBinding(
      final PocketMakterPermissionApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id; the description names the field and the method, so the
    // failure points to the layout mismatch.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so onViewClicked does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parent_image, "field 'parentImage' and method 'onViewClicked'");
    target.parentImage = Utils.castView(view, R.id.parent_image, "field 'parentImage'", ImageView.class);
    parentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relName = Utils.findRequiredViewAsType(source, R.id.rel_name, "field 'relName'", RelativeLayout.class);
    // The id must resolve to an IWebView; castView fails if the layout holds another view type.
    target.webview1 = Utils.findRequiredViewAsType(source, R.id.webview1, "field 'webview1'", IWebView.class);
    target.webview2 = Utils.findRequiredViewAsType(source, R.id.webview2, "field 'webview2'", IWebView.class);
    target.imgWebEmpty = Utils.findRequiredViewAsType(source, R.id.img_web_empty, "field 'imgWebEmpty'", ImageView.class);
    target.relWebEmpty = Utils.findRequiredViewAsType(source, R.id.rel_web_empty, "field 'relWebEmpty'", RelativeLayout.class);
    target.webcontain = Utils.findRequiredViewAsType(source, R.id.webcontain, "field 'webcontain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketMakterPermissionApplyActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgTitle = null;
    target.tvGroup = null;
    target.parentImage = null;
    target.relName = null;
    target.webview1 = null;
    target.webview2 = null;
    target.imgWebEmpty = null;
    target.relWebEmpty = null;
    target.webcontain = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    parentImageView.setOnClickListener(null);
    parentImageView = null;
  }
}
