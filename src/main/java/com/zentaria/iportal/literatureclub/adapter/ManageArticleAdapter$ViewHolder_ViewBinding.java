/*
 * Connects a ManageArticleAdapter.ViewHolder to the views of one row. The constructor looks up the
 * button and the two text views by id and stores them in the holder. It also puts a debounced
 * click listener on the selection area that calls the holder's onSelected. unbind reverses all of
 * this, and it may run only once for each binding.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class ManageArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageArticleAdapter.ViewHolder target;

  /**
   * The holder has no field for this view, so it is kept here to let unbind detach its click
   * listener.
   */
  private View rlSelectedView;

  @UiThread
  public ManageArticleAdapter$ViewHolder_ViewBinding(final ManageArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.btnSelected = Utils.findRequiredViewAsType(source, R.id.btn_selected, "field 'btnSelected'", Button.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvLastEditDate = Utils.findRequiredViewAsType(source, R.id.tv_last_edit_date, "field 'tvLastEditDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_selected, "method 'onSelected'");
    rlSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageArticleAdapter.ViewHolder target = this.target;
    // target is set to null just below, so a second unbind fails loudly here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelected = null;
    target.tvArticleTitle = null;
    target.tvLastEditDate = null;

    rlSelectedView.setOnClickListener(null);
    rlSelectedView = null;
  }
}
