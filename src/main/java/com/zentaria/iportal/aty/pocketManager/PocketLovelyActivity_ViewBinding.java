/*
 * Connects PocketLovelyActivity to its layout: the constructor finds nine views under the source
 * view and writes them into the activity's fields. These are the title, tab strip, pager, scroll
 * view, tv_quxiao, tv_queding, img_title_paixu and the two linear layouts. tv_quxiao, tv_queding,
 * img_title_paixu and btn_back get debounced click listeners that all call onViewClicked. unbind
 * can run once; it clears every field and listener set here, and a repeated call throws.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PocketLovelyActivity_ViewBinding implements Unbinder {
  private PocketLovelyActivity target;

  private View tvQuxiaoView;

  private View tvQuedingView;

  private View imgTitlePaixuView;

  private View btnBackView;

  @UiThread
  public PocketLovelyActivity_ViewBinding(PocketLovelyActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // the required views are missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketLovelyActivity_ViewBinding(final PocketLovelyActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabLovely = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tab_lovely, "field 'tabLovely'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.yc.video.R.id.scrollView, "field 'scrollView'", MyScrollView03.class);
    View view;
    // A view that is both a field and a click target is found once, then cast with castView, which
    // throws if the view is not of the field's type.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_quxiao, "field 'tvQuxiao' and method 'onViewClicked'");
    target.tvQuxiao = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_quxiao, "field 'tvQuxiao'", TextView.class);
    // Kept only so unbind can detach this listener.
    tvQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_queding, "field 'tvQueding' and method 'onViewClicked'");
    target.tvQueding = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_queding, "field 'tvQueding'", TextView.class);
    tvQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_title_paixu, "field 'imgTitlePaixu' and method 'onViewClicked'");
    target.imgTitlePaixu = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_title_paixu, "field 'imgTitlePaixu'", ImageView.class);
    imgTitlePaixuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linBianji = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lin_bianji, "field 'linBianji'", LinearLayout.class);
    target.lin = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.lin, "field 'lin'", LinearLayout.class);
    // btn_back has no field in the activity; this binding keeps its only reference for unbind.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketLovelyActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field written in the constructor so the activity no longer points at its views.
    target.title = null;
    target.tabLovely = null;
    target.viewpager = null;
    target.scrollView = null;
    target.tvQuxiao = null;
    target.tvQueding = null;
    target.imgTitlePaixu = null;
    target.linBianji = null;
    target.lin = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    tvQuxiaoView.setOnClickListener(null);
    tvQuxiaoView = null;
    tvQuedingView.setOnClickListener(null);
    tvQuedingView = null;
    imgTitlePaixuView.setOnClickListener(null);
    imgTitlePaixuView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
