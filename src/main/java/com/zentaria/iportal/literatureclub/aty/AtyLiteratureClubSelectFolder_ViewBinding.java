/*
 * Connects the folder screen's views to its fields and handlers. The constructor looks up the
 * title, the folder list and the back button inside a root view and stores the first two in the
 * activity. It forwards list item clicks to onItemClick and back-button clicks to onBtnBackClick.
 * unbind reverses this by nulling the fields and removing both listeners; it works once, and a
 * second call throws.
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

public class AtyLiteratureClubSelectFolder_ViewBinding implements Unbinder {
  private AtyLiteratureClubSelectFolder target;

  private View folderListView;

  private View backButtonView;

  @UiThread
  public AtyLiteratureClubSelectFolder_ViewBinding(AtyLiteratureClubSelectFolder target) {
    // Searches from the window's decor view, so setContentView must already have run when this is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubSelectFolder_ViewBinding(final AtyLiteratureClubSelectFolder target,
      View source) {
    this.target = target;

    View view;
    // title uses butterknife's own R, imported above, while the list and the button use the app's
    // R class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.lv_folder, "field 'lvFolder' and method 'onItemClick'");
    target.lvFolder = Utils.castView(view, com.zentaria.iportalandroid.R.id.lv_folder, "field 'lvFolder'", ListView.class);
    folderListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        // Only the position is passed on; the parent, the item view and the row id are dropped.
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBackClick'");
    backButtonView = view;
    // DebouncingOnClickListener filters rapid repeated taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubSelectFolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw, instead of
    // touching released views.
    this.target = null;

    target.title = null;
    target.lvFolder = null;

    ((AdapterView<?>) folderListView).setOnItemClickListener(null);
    folderListView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
