/*
 * Binds a MinePublishAty screen to its layout with ButterKnife's Utils helpers. The constructor
 * finds each required view by id under a source view, assigns it to the target's field, and sends
 * clicks on btn_back and iv_attendance_rules to the target's one onClick through debouncing
 * listeners. The two clickable views are kept in this binding so that unbind can still remove
 * their listeners after it nulls the target's fields.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class MinePublishAty_ViewBinding implements Unbinder {
  private MinePublishAty target;

  private View btnBackView;

  private View ivAttendanceRulesView;

  @UiThread
  public MinePublishAty_ViewBinding(MinePublishAty target) {
    // Uses the decor view as the root for lookups, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePublishAty_ViewBinding(final MinePublishAty target, View source) {
    this.target = target;

    View view;
    // Throws at bind time with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    // Kept because target.btn_back is nulled in unbind before the listener is detached.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title id comes from butterknife's R class rather than the app's R.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
    target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
    ivAttendanceRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_publish = Utils.findRequiredViewAsType(source, R.id.rv_publish, "field 'rv_publish'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePublishAty target = this.target;
    // Calling unbind twice throws here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.iv_attendance_rules = null;
    target.rv_publish = null;

    // Detaches the click listeners through the kept references, then drops them.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivAttendanceRulesView.setOnClickListener(null);
    ivAttendanceRulesView = null;
  }
}
