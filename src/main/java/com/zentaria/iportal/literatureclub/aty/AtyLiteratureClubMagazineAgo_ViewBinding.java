/*
 * Connects the issue-list screen's fields and click handlers to its layout, and removes them again
 * on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor finds the title, the list and the back button in source, sends list taps to
 * onItemClick and back presses to onBtnBack. The list and the button are kept in fields so unbind
 * can detach their listeners.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyLiteratureClubMagazineAgo_ViewBinding implements Unbinder {
  private AtyLiteratureClubMagazineAgo target;

  private View listView;

  private View backButton;

  @UiThread
  public AtyLiteratureClubMagazineAgo_ViewBinding(AtyLiteratureClubMagazineAgo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubMagazineAgo_ViewBinding(final AtyLiteratureClubMagazineAgo target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the field and the item-click listener.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.lv_magazine_ago, "field 'lvMagazineAgo' and method 'onItemClick'");
    target.lvMagazineAgo = Utils.castView(view, com.zentaria.iportalandroid.R.id.lv_magazine_ago, "field 'lvMagazineAgo'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the tapped position is passed on. The row view and the row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    backButton = view;
    // The debouncing listener ignores rapid repeated clicks, so one burst of taps runs onBtnBack
    // once.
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
    AtyLiteratureClubMagazineAgo target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lvMagazineAgo = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
