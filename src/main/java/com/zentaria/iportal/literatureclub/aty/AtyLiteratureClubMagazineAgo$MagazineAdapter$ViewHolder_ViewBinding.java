/*
 * Binds the list-row holder's four view fields to the views with matching ids inside one inflated
 * row, and clears them again on unbind. The constructor looks up each id inside the given row view
 * and fails if a view is absent or has the wrong type. unbind can succeed only once for each
 * instance.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyLiteratureClubMagazineAgo$MagazineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyLiteratureClubMagazineAgo.MagazineAdapter.ViewHolder target;

  @UiThread
  public AtyLiteratureClubMagazineAgo$MagazineAdapter$ViewHolder_ViewBinding(
      AtyLiteratureClubMagazineAgo.MagazineAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so the row layout must contain all four ids.
    target.tvMagazineNum = Utils.findRequiredViewAsType(source, R.id.tv_magazine_num, "field 'tvMagazineNum'", TextView.class);
    target.tvMagazineTitle = Utils.findRequiredViewAsType(source, R.id.tv_magazine_title, "field 'tvMagazineTitle'", TextView.class);
    target.tvMagazineDate = Utils.findRequiredViewAsType(source, R.id.tv_magazine_date, "field 'tvMagazineDate'", TextView.class);
    target.imgArticle = Utils.findRequiredViewAsType(source, R.id.img_article, "field 'imgArticle'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AtyLiteratureClubMagazineAgo.MagazineAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMagazineNum = null;
    target.tvMagazineTitle = null;
    target.tvMagazineDate = null;
    target.imgArticle = null;
  }
}
