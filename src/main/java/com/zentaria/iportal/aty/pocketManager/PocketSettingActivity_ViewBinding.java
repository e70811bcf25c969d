/*
 * Connects PocketSettingActivity's annotated fields to the views in its layout and routes clicks
 * on the sort button and the voice button to onClick and aiSpeak. The constructor looks up each
 * view by id under the source view. unbind clears those fields and listeners, and it may run only
 * once.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PocketSettingActivity_ViewBinding implements Unbinder {
  private PocketSettingActivity target;

  private View imgTitlePaixuView;

  private View ivAiSpeakView;

  @UiThread
  public PocketSettingActivity_ViewBinding(PocketSettingActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketSettingActivity_ViewBinding(final PocketSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has a different type.
    target.tabSettin = Utils.findRequiredViewAsType(source, R.id.tab_settin, "field 'tabSettin'", SmartTabLayout.class);
    target.viewpagerSetting = Utils.findRequiredViewAsType(source, R.id.viewpager_setting, "field 'viewpagerSetting'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_title_paixu, "field 'imgTitlePaixu' and method 'onClick'");
    target.imgTitlePaixu = Utils.castView(view, R.id.img_title_paixu, "field 'imgTitlePaixu'", ImageView.class);
    imgTitlePaixuView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the next pass of
    // the main loop, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ai_speak, "field 'iv_ai_speak' and method 'aiSpeak'");
    target.iv_ai_speak = Utils.castView(view, R.id.iv_ai_speak, "field 'iv_ai_speak'", ImageView.class);
    ivAiSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aiSpeak();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSettin = null;
    target.viewpagerSetting = null;
    target.imgTitlePaixu = null;
    target.relTitle = null;
    target.iv_ai_speak = null;

    // Listeners are removed so that the views no longer hold this binding and its activity.
    imgTitlePaixuView.setOnClickListener(null);
    imgTitlePaixuView = null;
    ivAiSpeakView.setOnClickListener(null);
    ivAiSpeakView = null;
  }
}
