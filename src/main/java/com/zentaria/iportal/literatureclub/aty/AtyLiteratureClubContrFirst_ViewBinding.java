/*
 * Binds an AtyLiteratureClubContrFirst's views with ButterKnife. The constructor finds the title,
 * the two classify layouts and the next-step text view under the given root and stores them in the
 * activity's fields. It then attaches click listeners that forward taps to onNextClick and
 * onBackClick. The two clickable views are kept here so unbind can detach them. unbind may run
 * only once, and afterwards the activity's view fields are null.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyLiteratureClubContrFirst_ViewBinding implements Unbinder {
  private AtyLiteratureClubContrFirst target;

  private View nameSuspendView;

  private View backView;

  @UiThread
  public AtyLiteratureClubContrFirst_ViewBinding(AtyLiteratureClubContrFirst target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubContrFirst_ViewBinding(final AtyLiteratureClubContrFirst target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the same view is also
    // kept in nameSuspendView.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_name_suspend,
        "field 'tvNameSuspend' and method 'onNextClick'");
    target.tvNameSuspend = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_name_suspend,
        "field 'tvNameSuspend'", TextView.class);
    nameSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.lyClassifyFirst = Utils.findRequiredViewAsType(source,
        com.zentaria.iportalandroid.R.id.ly_classify_first, "field 'lyClassifyFirst'", LinearLayout.class);
    target.lyClassifySecond = Utils.findRequiredViewAsType(source,
        com.zentaria.iportalandroid.R.id.ly_classify_second, "field 'lyClassifySecond'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubContrFirst target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvNameSuspend = null;
    target.lyClassifyFirst = null;
    target.lyClassifySecond = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    nameSuspendView.setOnClickListener(null);
    nameSuspendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
