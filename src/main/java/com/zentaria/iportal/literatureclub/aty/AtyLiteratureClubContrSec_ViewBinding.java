/*
 * Binds an AtyLiteratureClubContrSec's title, next-step view and article list with ButterKnife.
 * Taps on the next-step view go to onNextClick and taps on the back button go to onBackClick. The
 * two clickable views are remembered so unbind can remove their listeners. unbind clears the
 * activity's bound fields and may be called only once.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyLiteratureClubContrSec_ViewBinding implements Unbinder {
  private AtyLiteratureClubContrSec target;

  private View nameSuspendView;

  private View backView;

  @UiThread
  public AtyLiteratureClubContrSec_ViewBinding(AtyLiteratureClubContrSec target) {
    // Searches from the decor view, so setContentView must already have run; the activity binds
    // right after calling it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubContrSec_ViewBinding(final AtyLiteratureClubContrSec target, View source
      ) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup fails at bind time if the layout lacks this id, instead of leaving the field
    // null.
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
    target.lvArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_article,
        "field 'lvArticle'", ListView.class);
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
    AtyLiteratureClubContrSec target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvNameSuspend = null;
    target.lvArticle = null;

    nameSuspendView.setOnClickListener(null);
    nameSuspendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
