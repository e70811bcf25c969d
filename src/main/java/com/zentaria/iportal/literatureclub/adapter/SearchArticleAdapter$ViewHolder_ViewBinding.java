/*
 * Connects a SearchArticleAdapter.ViewHolder to the views of one search result row. The
 * constructor looks up twelve views by id, and it attaches a debounced click listener to the
 * praise area that calls the holder's onPraise. tv_title comes from one module's R class and all
 * the other ids come from the app's R class. unbind sets the fields back to null, detaches the
 * listener, and may run only once.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class SearchArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchArticleAdapter.ViewHolder target;

  /**
   * The praise area is also stored in target.lyPraise, but that field is nulled first in unbind.
   * This copy lets unbind still reach the view to remove its listener.
   */
  private View lyPraiseView;

  @UiThread
  public SearchArticleAdapter$ViewHolder_ViewBinding(final SearchArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_article, "field 'tvArticle'", TextView.class);
    target.imgWach = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_wach, "field 'imgWach'", ImageView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_watch, "field 'tvWatch'", TextView.class);
    // The praise view is looked up once and then used twice: it is cast to LinearLayout for the
    // field, and it gets the click listener.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_praise, "field 'lyPraise' and method 'onPraise'");
    target.lyPraise = Utils.castView(view, com.zentaria.iportalandroid.R.id.ly_praise, "field 'lyPraise'", LinearLayout.class);
    lyPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to the LinearLayout that onPraise takes, and fails with
        // a message if it is another type.
        target.onPraise(Utils.castParam(v, "doClick", 0, "onPraise", 0, LinearLayout.class));
      }
    });
    target.imgPraise = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_praise, "field 'imgPraise'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.lyComment = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_comment, "field 'lyComment'", LinearLayout.class);
    target.imgComment = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_comment, "field 'imgComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArticleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvTheme = null;
    target.tvArticle = null;
    target.imgWach = null;
    target.tvWatch = null;
    target.lyPraise = null;
    target.imgPraise = null;
    target.tvPraise = null;
    target.lyComment = null;
    target.imgComment = null;
    target.tvComment = null;

    // The listener is removed so that a click after unbinding cannot reach the holder, whose
    // fields are now null.
    lyPraiseView.setOnClickListener(null);
    lyPraiseView = null;
  }
}
