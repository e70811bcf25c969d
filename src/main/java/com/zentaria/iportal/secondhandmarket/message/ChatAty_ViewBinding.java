/*
 * Binds the views of a ChatAty screen to its fields and wires its clicks. The constructor looks up
 * each required view under a root view, casts it to its field's type and stores it on the target.
 * Five clickable views get a debounced listener that forwards to target.onClick, and they are kept
 * in fields so that unbind() can detach those listeners. unbind() nulls every field it set and may
 * run only once per binding.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Holds the bound ChatAty until unbind() clears it; a null target is how a repeated unbind() is
 * detected.
 */
public class ChatAty_ViewBinding implements Unbinder {
  private ChatAty target;

  /**
   * The five clickable views below are kept here only so that unbind() can remove their listeners.
   */
  private View btnBackView;

  private View ivAttendanceRulesView;

  private View tvStatus01View;

  private View tvStatus02View;

  private View fragmentGoodsView;

  @UiThread
  public ChatAty_ViewBinding(ChatAty target) {
    // Uses the activity window's decor view as the search root, so every id below must be in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatAty_ViewBinding(final ChatAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method in this description if
    // the id is missing, so a layout without this view stops binding at once.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // The debounced listener drops a click that arrives while an earlier one is still being
    // handled, so quick repeat taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is taken from butterknife.R rather than the app R, so the layout must declare its
    // title view with that resource id.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
    target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
    ivAttendanceRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are fields only and get no click listener, so onClick never sees them.
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.img_sub = Utils.findRequiredViewAsType(source, R.id.img_sub, "field 'img_sub'", ImageView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_01, "field 'tv_status_01' and method 'onClick'");
    target.tv_status_01 = Utils.castView(view, R.id.tv_status_01, "field 'tv_status_01'", TextView.class);
    tvStatus01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_02, "field 'tv_status_02' and method 'onClick'");
    target.tv_status_02 = Utils.castView(view, R.id.tv_status_02, "field 'tv_status_02'", TextView.class);
    tvStatus02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_goods, "field 'fragment_goods' and method 'onClick'");
    target.fragment_goods = Utils.castView(view, R.id.fragment_goods, "field 'fragment_goods'", FrameLayout.class);
    fragmentGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAty target = this.target;
    // A second unbind() on the same binding throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.iv_attendance_rules = null;
    target.img_pic = null;
    target.tv_goods_title = null;
    target.tv_price = null;
    target.img_sub = null;
    target.tv_sub = null;
    target.tv_status_01 = null;
    target.tv_status_02 = null;
    target.fragment_goods = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reach the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivAttendanceRulesView.setOnClickListener(null);
    ivAttendanceRulesView = null;
    tvStatus01View.setOnClickListener(null);
    tvStatus01View = null;
    tvStatus02View.setOnClickListener(null);
    tvStatus02View = null;
    fragmentGoodsView.setOnClickListener(null);
    fragmentGoodsView = null;
  }
}
