/*
 * Binds PocketMangerThreeActivity's view fields to views in its layout and later clears them. The
 * one-argument constructor uses the window's decor view as the search root, so it must run after
 * the activity has set its content view. Each field is looked up by id and cast to its declared
 * type; a missing or wrongly typed view makes ButterKnife throw, with the quoted field description
 * in the message. unbind nulls every bound field and the target, and a second call throws.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.AutoFitTextView;
import com.zentaria.iportal.view.NestedScrollWebView;
import com.zentaria.iportalandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PocketMangerThreeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private PocketMangerThreeActivity target;

  @UiThread
  public PocketMangerThreeActivity_ViewBinding(PocketMangerThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketMangerThreeActivity_ViewBinding(PocketMangerThreeActivity target, View source) {
    this.target = target;

    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", AutoFitTextView.class);
    target.imgWenhao = Utils.findRequiredViewAsType(source, R.id.img_wenhao, "field 'imgWenhao'", ImageView.class);
    target.imgNew = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'imgNew'", ImageView.class);
    target.imgCopyWeburl = Utils.findRequiredViewAsType(source, R.id.img_copyWeburl, "field 'imgCopyWeburl'", ImageView.class);
    target.parentImage = Utils.findRequiredViewAsType(source, R.id.parent_image, "field 'parentImage'", ImageView.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", LinearLayout.class);
    target.imgWebEmpty = Utils.findRequiredViewAsType(source, R.id.img_web_empty, "field 'imgWebEmpty'", ImageView.class);
    // The view with id webview must be a NestedScrollWebView and srl_page a SmartRefreshLayout, or
    // the cast check fails.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", NestedScrollWebView.class);
    target.srlPage = Utils.findRequiredViewAsType(source, R.id.srl_page, "field 'srlPage'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.mRecyclerViewMore = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_more, "field 'mRecyclerViewMore'", RecyclerView.class);
    target.relMoreimg = Utils.findRequiredViewAsType(source, R.id.rel_moreimg, "field 'relMoreimg'", RelativeLayout.class);
    target.linMoreimg = Utils.findRequiredViewAsType(source, R.id.lin_moreimg, "field 'linMoreimg'", LinearLayout.class);
    target.relName = Utils.findRequiredViewAsType(source, R.id.rel_name, "field 'relName'", RelativeLayout.class);
    target.relGroup = Utils.findRequiredViewAsType(source, R.id.rel_group, "field 'relGroup'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    PocketMangerThreeActivity target = this.target;
    // Guards against unbinding twice; the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to these views once unbinding is
    // done.
    target.imgTitle = null;
    target.tvGroup = null;
    target.imgWenhao = null;
    target.imgNew = null;
    target.imgCopyWeburl = null;
    target.parentImage = null;
    target.relTitle = null;
    target.imgWebEmpty = null;
    target.webview = null;
    target.srlPage = null;
    target.mRecyclerView = null;
    target.imgMore = null;
    target.linTitle = null;
    target.mRecyclerViewMore = null;
    target.relMoreimg = null;
    target.linMoreimg = null;
    target.relName = null;
    target.relGroup = null;
  }
}
