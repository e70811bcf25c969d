/*
 * Wires AtyLiteratureClubAllTheme to its layout. The title and gvTheme fields are filled from
 * views found under the source view, and the one-argument constructor uses the window's decor view
 * as that source. Grid item clicks are passed as a position to onItemClick, and btn_back clicks
 * reach onBtnBack through a debouncing listener. unbind nulls the fields and detaches both
 * listeners, and throws IllegalStateException if called twice.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyLiteratureClubAllTheme_ViewBinding implements Unbinder {
  private AtyLiteratureClubAllTheme target;

  /**
   * Holds the grid view so unbind can remove the item-click listener after gvTheme is nulled.
   */
  private View gvThemeView;

  /**
   * The back button has no field in the activity, so this reference is the only way unbind reaches
   * it.
   */
  private View backButtonView;

  @UiThread
  public AtyLiteratureClubAllTheme_ViewBinding(AtyLiteratureClubAllTheme target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubAllTheme_ViewBinding(final AtyLiteratureClubAllTheme target,
      View source) {
    this.target = target;

    View view;
    // R here is the imported butterknife.R, while the other ids below name the app's R in full.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.gv_theme, "field 'gvTheme' and method 'onItemClick'");
    target.gvTheme = Utils.castView(view, com.zentaria.iportalandroid.R.id.gv_theme, "field 'gvTheme'", GridView.class);
    gvThemeView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the clicked view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    backButtonView = view;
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
    AtyLiteratureClubAllTheme target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.title = null;
    target.gvTheme = null;

    ((AdapterView<?>) gvThemeView).setOnItemClickListener(null);
    gvThemeView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
