/*
 * Binds TypeSelectActivity's annotated views and click handlers. The constructor looks up each
 * required view in source, stores it in the activity's field, and routes clicks on rel_hospital,
 * btn_back and btn_next through debouncing listeners into onViewClicked. unbind clears those
 * fields and listeners, and it can run only once per binding.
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

public class TypeSelectActivity_ViewBinding implements Unbinder {
  private TypeSelectActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewRelHospital;

  private View viewBtnBack;

  private View viewBtnNext;

  @UiThread
  public TypeSelectActivity_ViewBinding(TypeSelectActivity target) {
    // With no root view given, the window's decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeSelectActivity_ViewBinding(final TypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // The title id comes from butterknife.R, matching the activity's BindView annotation, while
    // the other ids come from the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tv_tips  = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tvBaoxiaoName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_baoxiao_name, "field 'tvBaoxiaoName'", TextView.class);
    target.lilnBaoxiao = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.liln_baoxiao, "field 'lilnBaoxiao'", LinearLayout.class);
    // rel_hospital is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rel_hospital, "field 'relHospital' and method 'onViewClicked'");
    target.relHospital = Utils.castView(view, com.zentaria.iportalandroid.R.id.rel_hospital, "field 'relHospital'", RelativeLayout.class);
    viewRelHospital = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not open two dialogs or start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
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
    TypeSelectActivity target = this.target;
    // target is nulled on the next line, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvHospitalName = null;
    target.tv_tips = null;
    target.tvBaoxiaoName = null;
    target.lilnBaoxiao = null;
    target.relHospital = null;

    // Removing the listeners drops the references that tie these views to the activity.
    viewRelHospital.setOnClickListener(null);
    viewRelHospital = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
