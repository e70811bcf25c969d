/*
 * Wires AtyLiteratureClubArticleList to its layout. The title and lvThemeDetail fields are filled
 * from views found under the source view, which the one-argument constructor takes from the
 * window's decor view. btn_back clicks reach onBtnBack through a debouncing listener. unbind nulls
 * both fields and removes the click listener, and throws IllegalStateException on a second call.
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

public class AtyLiteratureClubArticleList_ViewBinding implements Unbinder {
  private AtyLiteratureClubArticleList target;

  /**
   * The back button has no field in the activity, so this reference is kept for unbind to remove
   * its listener.
   */
  private View backButtonView;

  @UiThread
  public AtyLiteratureClubArticleList_ViewBinding(AtyLiteratureClubArticleList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubArticleList_ViewBinding(final AtyLiteratureClubArticleList target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.title, "field 'title'", TextView.class);
    target.lvThemeDetail = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_magazine_ago, "field 'lvThemeDetail'", ListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    backButtonView = view;
    // The debouncing listener passes on only the first of several rapid clicks, so repeated taps
    // do not call onBtnBack several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubArticleList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.title = null;
    target.lvThemeDetail = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
