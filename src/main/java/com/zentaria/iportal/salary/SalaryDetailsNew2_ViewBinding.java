/*
 * Binds the salary activity's views by id and sends clicks from six of them to its onClick, then
 * clears everything again in unbind. The two-argument constructor looks up each view in source,
 * casts it to its field type and stores it on the target. Views with a click handler are also kept
 * here so unbind can remove their listeners. After one unbind, target is null, and a second call
 * throws IllegalStateException.
 */
package com.zentaria.iportal.salary;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;

public class SalaryDetailsNew2_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SalaryDetailsNew2 target;

  /**
   * Each view field below keeps a clickable view so unbind can detach its listener after the
   * target's fields are cleared.
   */
  private View viewBtnBack;

  private View viewBtUpMonth;

  private View viewTvShowMsg;

  private View viewBtNextMonth;

  private View viewTvShowMonth;

  private View viewTvTips;

  @UiThread
  public SalaryDetailsNew2_ViewBinding(SalaryDetailsNew2 target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryDetailsNew2_ViewBinding(final SalaryDetailsNew2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, so each of these views must
    // exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the view to the target's single onClick, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title is only bound as a field and gets no click listener.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_up_month, "field 'bt_up_month' and method 'onClick'");
    target.bt_up_month = Utils.castView(view, R.id.bt_up_month, "field 'bt_up_month'", Button.class);
    viewBtUpMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_month, "field 'tv_show_month' and method 'onClick'");
    target.tv_show_month = Utils.castView(view, R.id.tv_show_month, "field 'tv_show_month'", TextView.class);
    viewTvShowMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next_month, "field 'bt_next_month' and method 'onClick'");
    target.bt_next_month = Utils.castView(view, R.id.bt_next_month, "field 'bt_next_month'", Button.class);
    viewBtNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ly_01, listview and both watermark views are bound without listeners, so they have no view
    // field here.
    target.ly_01 = Utils.findRequiredViewAsType(source, R.id.ly_01, "field 'ly_01'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips' and method 'onClick'");
    target.tv_tips = Utils.castView(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    viewTvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.water_view1 = Utils.findRequiredViewAsType(source, R.id.water_view1, "field 'water_view1'", WatermarkView.class);
    target.water_view2 = Utils.findRequiredViewAsType(source, R.id.water_view2, "field 'water_view2'", WatermarkView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_msg, "field 'tv_show_msg' and method 'onClick'");
    target.tv_show_msg = Utils.castView(view, R.id.tv_show_msg, "field 'tv_show_msg'", TextView.class);
    viewTvShowMsg = view;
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
    // target is read into a local and then nulled first, so a second call throws instead of
    // clearing twice.
    SalaryDetailsNew2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven bound fields on the activity are set to null so it stops holding its views.
    target.btn_back = null;
    target.title = null;
    target.bt_up_month = null;
    target.tv_show_month = null;
    target.bt_next_month = null;
    target.ly_01 = null;
    target.tv_tips = null;
    target.listview = null;
    target.water_view1 = null;
    target.water_view2 = null;
    target.tv_show_msg = null;

    // Each of the six stored views loses its click listener before its reference is dropped, so
    // later clicks no longer reach the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtUpMonth.setOnClickListener(null);
    viewBtUpMonth = null;
    viewTvShowMonth.setOnClickListener(null);
    viewTvShowMonth = null;
    viewBtNextMonth.setOnClickListener(null);
    viewBtNextMonth = null;
    viewTvTips.setOnClickListener(null);
    viewTvTips = null;
    viewTvShowMsg.setOnClickListener(null);
    viewTvShowMsg = null;
  }
}
