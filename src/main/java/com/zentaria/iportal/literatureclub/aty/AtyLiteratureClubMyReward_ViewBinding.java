/*
 * Connects the reward screen's header views, filter row, log list and back button to the
 * activity's fields, and disconnects them on unbind. Views are located by id and type under a root
 * view, and a missing or mistyped view throws at bind time. The filter row is both a field and a
 * click target. Both clicks go through debouncing listeners, to onLytypeSelect and onBtnBack.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyLiteratureClubMyReward_ViewBinding implements Unbinder {
  private AtyLiteratureClubMyReward target;

  /**
   * Kept so that unbind can clear the filter row's listener; backButtonView below serves the same
   * purpose for the back button.
   */
  private View lyTypeView;

  private View backButtonView;

  @UiThread
  public AtyLiteratureClubMyReward_ViewBinding(AtyLiteratureClubMyReward target) {
    // Uses the window's decor view as the root, so setContentView must have run before this
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLiteratureClubMyReward_ViewBinding(final AtyLiteratureClubMyReward target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.tvMyDdm = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_my_ddm, "field 'tvMyDdm'", TextView.class);
    target.tvMyIn = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_myIn, "field 'tvMyIn'", TextView.class);
    target.tvMyOut = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_myOut, "field 'tvMyOut'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_type, "field 'tvType'", TextView.class);
    // Looked up as a plain View so the same lookup serves the click listener, then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.ly_type, "field 'lyType' and method 'onLytypeSelect'");
    target.lyType = Utils.castView(view, com.zentaria.iportalandroid.R.id.ly_type, "field 'lyType'", LinearLayout.class);
    lyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLytypeSelect();
      }
    });
    target.lvMyReward = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_my_reward, "field 'lvMyReward'", ListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubMyReward target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgSelect = null;
    target.tvMyDdm = null;
    target.tvMyIn = null;
    target.tvMyOut = null;
    target.tvType = null;
    target.lyType = null;
    target.lvMyReward = null;

    // Removing the listeners stops the views from calling into the released activity.
    lyTypeView.setOnClickListener(null);
    lyTypeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

  }
}
