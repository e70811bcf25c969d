/*
 * Binds AtySelfInsuranceExpense's header, month controls, user label, divider view and expense
 * RecyclerView to its fields, and sends clicks from five of them to the activity's single onClick.
 * Those five are btn_back, the name and image suspend views and the previous and next month
 * buttons, and each is kept in its own field so unbind can remove its listener later. Construction
 * throws if any id is missing or has the wrong type. unbind works once: it nulls all ten activity
 * fields, then removes the five listeners, and a repeat call throws IllegalStateException.
 */
package com.zentaria.iportal.aty;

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

public class AtySelfInsuranceExpense_ViewBinding implements Unbinder {
  private AtySelfInsuranceExpense activity;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners.
   */
  private View backView;

  private View nameSuspendView;

  private View imgSuspendView;

  private View upMonthView;

  private View nextMonthView;

  @UiThread
  public AtySelfInsuranceExpense_ViewBinding(AtySelfInsuranceExpense target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtySelfInsuranceExpense_ViewBinding(final AtySelfInsuranceExpense target, View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // The same view both fills the field and gets the listener, so the name label itself takes the
    // tap.
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'onClick'");
    target.tv_name_suspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    nameSuspendView = view;
    // All five listeners pass the clicked view to one onClick, so the activity must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from com.zentaria.dallas_mo.R, not the app's own R; if the layout lacks it,
    // findRequiredView throws.
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend' and method 'onClick'");
    target.img_suspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
    imgSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_up_month and bt_next_month each get a listener, while tv_show_month, bound between them,
    // gets none.
    view = Utils.findRequiredView(source, R.id.bt_up_month, "field 'bt_up_month' and method 'onClick'");
    target.bt_up_month = Utils.castView(view, R.id.bt_up_month, "field 'bt_up_month'", Button.class);
    upMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_show_month = Utils.findRequiredViewAsType(source, R.id.tv_show_month, "field 'tv_show_month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next_month, "field 'bt_next_month' and method 'onClick'");
    target.bt_next_month = Utils.castView(view, R.id.bt_next_month, "field 'bt_next_month'", Button.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rv_expense = Utils.findRequiredViewAsType(source, R.id.rv_expense, "field 'rv_expense'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final AtySelfInsuranceExpense target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.btn_back = null;
    target.title = null;
    target.tv_name_suspend = null;
    target.img_suspend = null;
    target.bt_up_month = null;
    target.tv_show_month = null;
    target.bt_next_month = null;
    target.user = null;
    target.view = null;
    target.rv_expense = null;

    // Listeners are removed after the fields are nulled; the stored views make this step
    // independent of the activity.
    backView.setOnClickListener(null);
    backView = null;
    nameSuspendView.setOnClickListener(null);
    nameSuspendView = null;
    imgSuspendView.setOnClickListener(null);
    imgSuspendView = null;
    upMonthView.setOnClickListener(null);
    upMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
  }
}
