/*
 * Attaches the published-article screen's title text, pull-to-refresh list and back button to the
 * activity, and detaches them again on unbind. Required views are looked up by id and type under
 * the given root. The back button's click is routed to onBackClick through a debouncing listener.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

public class AtyLiteratureClubMyPubArticle_ViewBinding implements Unbinder {
  private AtyLiteratureClubMyPubArticle target;

  private View backButtonView;

  @UiThread
  public AtyLiteratureClubMyPubArticle_ViewBinding(AtyLiteratureClubMyPubArticle target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubMyPubArticle_ViewBinding(final AtyLiteratureClubMyPubArticle target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lvData = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_data, "field 'lvData'", MyNoticeListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    // Kept so that unbind can remove the click listener, which captures the activity.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubMyPubArticle target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lvData = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

  }
}
