/*
 * Connects AtyLiteratureClubMyFans to its layout. It fills the title and lvData fields and sends
 * back-button taps to onBackClick, keeping that button so unbind can remove its listener and clear
 * the fields exactly once.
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

public class AtyLiteratureClubMyFans_ViewBinding implements Unbinder {
  private AtyLiteratureClubMyFans target;

  private View btnBackView;

  @UiThread
  public AtyLiteratureClubMyFans_ViewBinding(AtyLiteratureClubMyFans target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubMyFans_ViewBinding(final AtyLiteratureClubMyFans target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lvData = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_data,
        "field 'lvData'", MyNoticeListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubMyFans target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lvData = null;

    // Detaches the listener before dropping the view so a later tap cannot reach the released
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
