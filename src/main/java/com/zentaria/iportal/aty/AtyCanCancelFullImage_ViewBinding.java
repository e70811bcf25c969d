/*
 * Connects five views of an AtyCanCancelFullImage to its fields and sends all their clicks to its
 * single onClick method. The constructor finds each view by id, casts it to its field's type,
 * keeps its own reference to it and attaches a debounced click listener. unbind reverses this
 * once: it clears the fields and listeners, and a second call throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.TouchImageView;
import com.zentaria.iportalandroid.R;

public class AtyCanCancelFullImage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null here means the bindings are already cleared.
   */
  private AtyCanCancelFullImage target;

  /**
   * The views are kept here as well as in the target's fields, so unbind can still remove their
   * listeners after clearing those fields.
   */
  private View viewBtnBack;

  private View viewTitle;

  private View viewImgSuspend;

  private View viewHeadLarge;

  private View viewLlLargeHead;

  @UiThread
  public AtyCanCancelFullImage_ViewBinding(AtyCanCancelFullImage target) {
    // The decor view is the search root, so the activity's layout must be set before this runs, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCanCancelFullImage_ViewBinding(final AtyCanCancelFullImage target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    // castView fails if the found view is not a Button.
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    viewBtnBack = view;
    // Each anonymous listener captures the target. All five call the same onClick, so that method
    // must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, butterknife.R.id.title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'mImgSuspend' and method 'onClick'");
    target.mImgSuspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'mImgSuspend'", ImageView.class);
    viewImgSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_large, "field 'mHeadLarge' and method 'onClick'");
    target.mHeadLarge = Utils.castView(view, R.id.head_large, "field 'mHeadLarge'", TouchImageView.class);
    viewHeadLarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_large_head, "field 'mLlLargeHead' and method 'onClick'");
    target.mLlLargeHead = Utils.castView(view, R.id.ll_large_head, "field 'mLlLargeHead'", LinearLayout.class);
    viewLlLargeHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before any other work makes a repeated unbind reach the exception instead
    // of touching null views.
    AtyCanCancelFullImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitle = null;
    target.mImgSuspend = null;
    target.mHeadLarge = null;
    target.mLlLargeHead = null;

    // Removing each listener drops the captured reference to the activity held by its view.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewImgSuspend.setOnClickListener(null);
    viewImgSuspend = null;
    viewHeadLarge.setOnClickListener(null);
    viewHeadLarge = null;
    viewLlLargeHead.setOnClickListener(null);
    viewLlLargeHead = null;
  }
}
