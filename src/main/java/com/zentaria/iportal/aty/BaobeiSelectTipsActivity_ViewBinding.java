/*
 * Connects BaobeiSelectTipsActivity's view fields and its click handler to the inflated layout.
 * The constructor looks up and casts each required view under source, then gives the three
 * clickable views debouncing listeners that all forward to onViewClicked. unbind clears the fields
 * and listeners and can run only once per binding.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaobeiSelectTipsActivity_ViewBinding implements Unbinder {
  private BaobeiSelectTipsActivity target;

  private View relHospitalView;

  private View backView;

  private View nextView;

  @UiThread
  public BaobeiSelectTipsActivity_ViewBinding(BaobeiSelectTipsActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaobeiSelectTipsActivity_ViewBinding(final BaobeiSelectTipsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error names the field given here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tvBaoxiaoName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_baoxiao_name, "field 'tvBaoxiaoName'", TextView.class);
    target.lilnBaoxiao = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.liln_baoxiao, "field 'lilnBaoxiao'", LinearLayout.class);
    // One lookup serves both the relHospital field and its click binding, and the view is kept so
    // unbind can detach the listener.
    View view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rel_hospital, "field 'relHospital' and method 'onViewClicked'");
    target.relHospital = Utils.castView(view, com.zentaria.iportalandroid.R.id.rel_hospital, "field 'relHospital'", RelativeLayout.class);
    relHospitalView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaobeiSelectTipsActivity target = this.target;
    // Calling unbind a second time fails immediately, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvHospitalName = null;
    target.tv_tips = null;
    target.tvBaoxiaoName = null;
    target.lilnBaoxiao = null;
    target.relHospital = null;

    // Clearing the listeners drops their references to the activity, and the view fields are
    // nulled after them.
    relHospitalView.setOnClickListener(null);
    relHospitalView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
