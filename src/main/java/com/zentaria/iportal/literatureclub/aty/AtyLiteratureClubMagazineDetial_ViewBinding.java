/*
 * Binds the issue-detail screen's ten view fields and its two click handlers to its layout, and
 * undoes this on unbind. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument constructor looks up each id in source and fails on any missing or
 * mistyped view. It then attaches debounced listeners that call onClickMore and onBtnBack. The two
 * clickable views are kept in fields so unbind can detach their listeners after it clears the
 * target's fields.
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

public class AtyLiteratureClubMagazineDetial_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active. unbind sets it to null.
   */
  private AtyLiteratureClubMagazineDetial target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View moreButton;

  private View backButton;

  @UiThread
  public AtyLiteratureClubMagazineDetial_ViewBinding(AtyLiteratureClubMagazineDetial target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubMagazineDetial_ViewBinding(final AtyLiteratureClubMagazineDetial target,
      View source) {
    this.target = target;

    View view;
    // The title id comes from the butterknife R imported here, matching the activity's
    // @BindView(butterknife.R.id.title); every other id uses the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lyTheme = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_theme, "field 'lyTheme'", LinearLayout.class);
    target.lyClubDetail = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_club_detail, "field 'lyClubDetail'", LinearLayout.class);
    target.lyClubTheme = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_club_theme, "field 'lyClubTheme'", LinearLayout.class);
    target.lyClubArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_club_article, "field 'lyClubArticle'", LinearLayout.class);
    target.tvMagazineNum = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_magazine_num, "field 'tvMagazineNum'", TextView.class);
    target.tvMagazineTitle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_magazine_title, "field 'tvMagazineTitle'", TextView.class);
    target.tvMagazineDate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_magazine_date, "field 'tvMagazineDate'", TextView.class);
    target.imgArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_article, "field 'imgArticle'", ImageView.class);
    // The list must be a MyListView, or the lookup throws.
    target.lvNewArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_new_article, "field 'lvNewArticle'", MyListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_more, "method 'onClickMore'");
    moreButton = view;
    // The debouncing listener ignores rapid repeated clicks, so a burst of taps opens the
    // all-themes screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AtyLiteratureClubMagazineDetial target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lyTheme = null;
    target.lyClubDetail = null;
    target.lyClubTheme = null;
    target.lyClubArticle = null;
    target.tvMagazineNum = null;
    target.tvMagazineTitle = null;
    target.tvMagazineDate = null;
    target.imgArticle = null;
    target.lvNewArticle = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    moreButton.setOnClickListener(null);
    moreButton = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
