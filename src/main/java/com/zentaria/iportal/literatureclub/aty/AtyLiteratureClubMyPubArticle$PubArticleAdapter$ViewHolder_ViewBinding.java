/*
 * Wires the four text views of one published-article list row into the adapter's ViewHolder, and
 * clears them again on unbind. The constructor looks up each view under source by id and type. It
 * throws if a view is missing or has another class, and each binding may be unbound only once.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class AtyLiteratureClubMyPubArticle$PubArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound ViewHolder until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AtyLiteratureClubMyPubArticle.PubArticleAdapter.ViewHolder target;

  @UiThread
  public AtyLiteratureClubMyPubArticle$PubArticleAdapter$ViewHolder_ViewBinding(
      AtyLiteratureClubMyPubArticle.PubArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_counts, "field 'tvCounts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubMyPubArticle.PubArticleAdapter.ViewHolder target = this.target;
    // A second unbind finds null here and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvCounts = null;
  }
}
