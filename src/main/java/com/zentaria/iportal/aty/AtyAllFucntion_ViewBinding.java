/*
 * Attaches an AtyAllFucntion screen's views to its fields and wires four click handlers, then
 * undoes all of it in unbind. The constructor looks up each view by resource id under the source
 * view, checks and casts it to the field's type, and assigns it to the target. For the four
 * clickable views it also keeps the view in a private field, so unbind can still remove the
 * listener after the target's fields are nulled. unbind must follow the constructor and can run
 * only once, because the first call nulls target and a second call then throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;

/**
 *   全部功能列表
 */
public class AtyAllFucntion_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings are already cleared.
   */
  private AtyAllFucntion target;

  /**
   * Kept only so unbind can detach the click listener, since the matching target field is nulled
   * before the listeners are removed.
   */
  private View tvMyPocketView;
  private View tvNewModuleView;
  private View btnBackView;
  private View imgSuspendView;

  @UiThread
  public AtyAllFucntion_ViewBinding(AtyAllFucntion target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyAllFucntion_ViewBinding(final AtyAllFucntion target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field and method in that error.
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", StickLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_pocket, "field 'tvMyPocket' and method 'clickMyPocket'");
    target.tvMyPocket = Utils.castView(view, R.id.tv_my_pocket, "field 'tvMyPocket'", TextView.class);
    tvMyPocketView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // processed, so a quick double tap reaches clickMyPocket once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickMyPocket();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_module, "field 'tvNewModule' and method 'clickNewModule'");
    target.tvNewModule = Utils.castView(view, R.id.tv_new_module, "field 'tvNewModule'", TextView.class);
    tvNewModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickNewModule();
      }
    });
    target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rlMy'", RelativeLayout.class);
    // These ids come from other modules' R classes, but they are still looked up under the same
    // source view.
    target.viewpager = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.hsvNew = Utils.findRequiredViewAsType(source, R.id.hsv_new, "field 'hsvNew'", HorizontalScrollView.class);
    target.lyNew = Utils.findRequiredViewAsType(source, R.id.ly_new, "field 'lyNew'", LinearLayout.class);
    target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'clickBtnBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickBtnBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // The image's click is routed to clickImgSearch, not to a method named after the field.
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'imgSuspend' and method 'clickImgSearch'");
    target.imgSuspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'imgSuspend'", ImageView.class);
    imgSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickImgSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyAllFucntion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above instead of touching views again.
    this.target = null;

    target.sl = null;
    target.tvMyPocket = null;
    target.tvNewModule = null;
    target.rlMy = null;
    target.viewpager = null;
    target.llDot = null;
    target.hsvNew = null;
    target.lyNew = null;
    target.hsvTitle = null;
    target.llTitle = null;
    target.btnBack = null;
    target.title = null;
    target.imgSuspend = null;

    // Uses the private copies because the target's fields are already null at this point.
    tvMyPocketView.setOnClickListener(null);
    tvMyPocketView = null;
    tvNewModuleView.setOnClickListener(null);
    tvNewModuleView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    imgSuspendView.setOnClickListener(null);
    imgSuspendView = null;
  }
}
