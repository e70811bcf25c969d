/*
 * Connects the views of the AtyLiteratureClubDetail layout to that activity's fields and sends
 * taps on five of those views to its handler methods, then undoes all of it in unbind. The
 * constructor looks up each required view by id under a root view (the window's decor view by
 * default), checks its type and stores it in a target field. Views that take clicks are also kept
 * in this object so unbind can remove their listeners. Call unbind no more than once, because a
 * second call throws IllegalStateException. Every click goes through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeated taps.
 */
package com.zentaria.iportal.literatureclub.aty;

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

import com.zentaria.iportal.view.MyListView;

public class AtyLiteratureClubDetail_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value means the bindings are already
   * cleared.
   */
  private AtyLiteratureClubDetail target;

  /**
   * This view and the four click views below are kept only so unbind can detach their listeners
   * later.
   */
  private View wholeView;

  private View magazineView;

  private View moreView;

  private View agoView;

  private View backView;

  @UiThread
  public AtyLiteratureClubDetail_ViewBinding(AtyLiteratureClubDetail target) {
    // Uses the activity's window decor view as the root, so every id is looked up across the whole
    // window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubDetail_ViewBinding(final AtyLiteratureClubDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is the wrong type, and the
    // quoted text names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPublicCount = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_public_count, "field 'tvPublicCount'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_content, "field 'tvContent'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and then given its listener.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_whole, "field 'tvWhole' and method 'onClickWhole'");
    target.tvWhole = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_whole, "field 'tvWhole'", TextView.class);
    wholeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click handler reads the final constructor parameter, so it keeps calling the
        // activity that was bound here.
        target.onClickWhole();
      }
    });
    target.lyTheme = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_theme, "field 'lyTheme'", LinearLayout.class);
    target.tvMagazineNum = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_magazine_num, "field 'tvMagazineNum'", TextView.class);
    target.tvMagazineTitle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_magazine_title, "field 'tvMagazineTitle'", TextView.class);
    target.tvMagazineDate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_magazine_date, "field 'tvMagazineDate'", TextView.class);
    target.imgArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_article, "field 'imgArticle'", ImageView.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.lvNewArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_new_article, "field 'lvNewArticle'", MyListView.class);
    target.lyClubDetail = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_club_detail, "field 'lyClubDetail'", LinearLayout.class);
    target.lyClubTheme = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_club_theme, "field 'lyClubTheme'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_magazine, "field 'lyMagazine' and method 'onShowMagazineDetail'");
    target.lyMagazine = Utils.castView(view, com.zentaria.iportalandroid.R.id.ly_magazine, "field 'lyMagazine'", LinearLayout.class);
    magazineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMagazineDetail();
      }
    });
    target.lyClubArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_club_article, "field 'lyClubArticle'", LinearLayout.class);
    // The views for tv_more, tv_ago and btn_back are bound only for clicks and have no field on
    // the activity.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_ago, "method 'onClickAgo'");
    agoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgo();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubDetail target = this.target;
    // Fails loudly on a repeated unbind instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later unbind reaches the guard above even though the
    // remaining steps still use the local copy.
    this.target = null;

    // Nulls every view field on the activity so it no longer points at views from the old layout.
    target.title = null;
    target.imgIcon = null;
    target.tvTitle = null;
    target.tvPublicCount = null;
    target.tvContent = null;
    target.tvWhole = null;
    target.lyTheme = null;
    target.tvMagazineNum = null;
    target.tvMagazineTitle = null;
    target.tvMagazineDate = null;
    target.imgArticle = null;
    target.imgBanner = null;
    target.lvNewArticle = null;
    target.lyClubDetail = null;
    target.lyClubTheme = null;
    target.lyMagazine = null;
    target.lyClubArticle = null;

    // Each listener holds the activity through its handler call, so removing it stops the view
    // from keeping the activity reachable.
    wholeView.setOnClickListener(null);
    wholeView = null;
    magazineView.setOnClickListener(null);
    magazineView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    agoView.setOnClickListener(null);
    agoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
