/*
 * Connects an article row holder to its row view: eleven child views are looked up by id and cast
 * into the holder's fields. The praise area becomes both a field and a debounced click target that
 * calls onPraise with itself. The comment area only gets a debounced click that calls onComment.
 * unbind runs once, nulling each field, removing both listeners and dropping the holder; a second
 * call throws.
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

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeArticleAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the praise area's click listener.
   */
  private View lyPraiseView;

  /**
   * The comment area has no holder field, so this is its only reference for detaching the
   * listener.
   */
  private View lyCommentView;

  @UiThread
  public HomeArticleAdapter$ViewHolder_ViewBinding(final HomeArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.img_flag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'img_flag'", CircleImageView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_article_title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tv_article_title'", TextView.class);
    target.img_article = Utils.findRequiredViewAsType(source, R.id.img_article, "field 'img_article'", ImageView.class);
    target.tv_article_content = Utils.findRequiredViewAsType(source, R.id.tv_article_content, "field 'tv_article_content'", TextView.class);
    target.tv_watch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tv_watch'", TextView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.img_praise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'img_praise'", ImageView.class);
    // The description names both the field and the method, so a missing ly_praise id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.ly_praise, "field 'ly_praise' and method 'onPraise'");
    target.ly_praise = Utils.castView(view, R.id.ly_praise, "field 'ly_praise'", LinearLayout.class);
    lyPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked praise area is passed in so the handler can read the article id stored in
        // its tag.
        target.onPraise(Utils.castParam(clickedView, "doClick", 0, "onPraise", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_comment, "method 'onComment'");
    lyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeArticleAdapter.ViewHolder target = this.target;
    // Guards against a second unbind; once this.target is cleared, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_flag = null;
    target.tv_author = null;
    target.tv_theme = null;
    target.tv_end_date = null;
    target.tv_article_title = null;
    target.img_article = null;
    target.tv_article_content = null;
    target.tv_watch = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.img_praise = null;
    target.ly_praise = null;

    lyPraiseView.setOnClickListener(null);
    lyPraiseView = null;
    lyCommentView.setOnClickListener(null);
    lyCommentView = null;
  }
}
