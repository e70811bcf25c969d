/*
 * Binds a MineFrg instance to the views of an already inflated layout. The constructor finds each
 * required view by id under source, casts it to the widget type of the matching target field and
 * stores it there. For six of these views it also installs a click listener that forwards to
 * target.onClick. unbind reverses this by clearing the target's fields and detaching the six
 * listeners. The constructor must complete before unbind, and unbind may run only once per
 * binding.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.secondhandmarket.view.SwipeListView;
import com.zentaria.iportalandroid.R;

public class MineFrg_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; a null value is how a second unbind call is detected.
   */
  private MineFrg target;

  /**
   * The raw view is kept only so unbind can remove its click listener; the other five *View fields
   * below serve the same purpose.
   */
  private View ivBackView;

  private View lyPublishedView;

  private View lySoldView;

  private View lyBoughtView;

  private View lyCollectView;

  private View tvCheckView;

  @UiThread
  public MineFrg_ViewBinding(final MineFrg target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when source has no view with this id, so a
    // layout without iv_back fails here and never leaves the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then passes the clicked view to target.onClick; one onClick serves all six views,
    // so it must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are display-only: each is looked up and cast in one call and gets no listener,
    // so unbind only nulls their fields.
    target.tv_published = Utils.findRequiredViewAsType(source, R.id.tv_published, "field 'tv_published'", TextView.class);
    target.tv_sold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tv_sold'", TextView.class);
    target.tv_bought = Utils.findRequiredViewAsType(source, R.id.tv_bought, "field 'tv_bought'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_published, "field 'ly_published' and method 'onClick'");
    target.ly_published = Utils.castView(view, R.id.ly_published, "field 'ly_published'", LinearLayout.class);
    lyPublishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sold, "field 'ly_sold' and method 'onClick'");
    target.ly_sold = Utils.castView(view, R.id.ly_sold, "field 'ly_sold'", LinearLayout.class);
    lySoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bought, "field 'ly_bought' and method 'onClick'");
    target.ly_bought = Utils.castView(view, R.id.ly_bought, "field 'ly_bought'", LinearLayout.class);
    lyBoughtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_collect, "field 'ly_collect' and method 'onClick'");
    target.ly_collect = Utils.castView(view, R.id.ly_collect, "field 'ly_collect'", LinearLayout.class);
    lyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", SwipeListView.class);
    target.img_show_result = Utils.findRequiredViewAsType(source, R.id.img_show_result, "field 'img_show_result'", ImageView.class);
    target.tv_show_result = Utils.findRequiredViewAsType(source, R.id.tv_show_result, "field 'tv_show_result'", TextView.class);
    target.tv_end_result = Utils.findRequiredViewAsType(source, R.id.tv_end_result, "field 'tv_end_result'", TextView.class);
    target.tv_show_name = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'tv_show_name'", TextView.class);
    // The field name tvCheck differs from the id tv_check, and the description strings use the
    // field name.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before this.target is cleared, so the lines below can
    // still null the target's fields.
    MineFrg target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_published = null;
    target.tv_sold = null;
    target.tv_bought = null;
    target.tv_collect = null;
    target.ly_published = null;
    target.ly_sold = null;
    target.ly_bought = null;
    target.ly_collect = null;
    target.lv_order = null;
    target.img_show_result = null;
    target.tv_show_result = null;
    target.tv_end_result = null;
    target.tv_show_name = null;
    target.tvCheck = null;

    // Each listener removal dereferences a *View field set in the constructor, so unbind depends
    // on a fully completed constructor.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lyPublishedView.setOnClickListener(null);
    lyPublishedView = null;
    lySoldView.setOnClickListener(null);
    lySoldView = null;
    lyBoughtView.setOnClickListener(null);
    lyBoughtView = null;
    lyCollectView.setOnClickListener(null);
    lyCollectView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
