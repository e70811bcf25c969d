/*
 * Connects SelectTipsActivity's annotated fields to views found by id under a root view, and sends
 * clicks on rel_hospital, btn_back and btn_next into the single onViewClicked handler. unbind
 * reverses all of this once: it clears the fields and detaches the listeners.
 */
package com.zentaria.iportal.aty.onerun;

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

public class SelectTipsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SelectTipsActivity target;

  private View relHospitalView;
  private View backView;
  private View nextView;

  @UiThread
  public SelectTipsActivity_ViewBinding(SelectTipsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTipsActivity_ViewBinding(final SelectTipsActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the view is absent or has another type; the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tvBaoxiaoName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_baoxiao_name, "field 'tvBaoxiaoName'", TextView.class);
    target.lilnBaoxiao = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.liln_baoxiao, "field 'lilnBaoxiao'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rel_hospital, "field 'relHospital' and method 'onViewClicked'");
    target.relHospital = Utils.castView(view, com.zentaria.iportalandroid.R.id.rel_hospital, "field 'relHospital'", RelativeLayout.class);
    relHospitalView = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous one has been
    // handled, which guards against double navigation.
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
    SelectTipsActivity target = this.target;
    // A second call fails fast instead of dereferencing listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvHospitalName = null;
    target.tv_tips = null;
    target.tvBaoxiaoName = null;
    target.lilnBaoxiao = null;
    target.relHospital = null;

    // Detaching the listeners drops the views' references back to the activity through the
    // anonymous click classes.
    relHospitalView.setOnClickListener(null);
    relHospitalView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
