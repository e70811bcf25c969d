/*
 * Binds the views of FrgAllFunctions' layout to its fields and routes clicks on the search,
 * my-pocket and new-module labels to its click methods, in the Butter Knife binding style. The
 * constructor looks up every view in the given source view and fails if one is missing or of the
 * wrong type. It keeps the three clickable views so that unbind can detach their listeners. unbind
 * clears every bound field and listener and may be called only once.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.HorizontalScrollView;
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

public class FrgAllFunctions_ViewBinding implements Unbinder {
  private FrgAllFunctions target;

  /**
   * The clickable views are kept here rather than read back from the fragment, because unbind
   * nulls the fragment's fields before it detaches the listeners.
   */
  private View viewMyPocket;

  private View viewSearch;

  private View viewNewModule;

  @UiThread
  public FrgAllFunctions_ViewBinding(final FrgAllFunctions target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error raised when the view is
    // missing or cannot be cast.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'clickSearch'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
    // still pending on the main thread, so a fast double tap calls clickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", StickLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_pocket, "field 'tvMyPocket' and method 'clickMyPocket'");
    target.tvMyPocket = Utils.castView(view, R.id.tv_my_pocket, "field 'tvMyPocket'", TextView.class);
    viewMyPocket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMyPocket();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_module, "field 'tvNewModule' and method 'clickNewModule'");
    target.tvNewModule = Utils.castView(view, R.id.tv_new_module, "field 'tvNewModule'", TextView.class);
    viewNewModule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewModule();
      }
    });
    target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rlMy'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.hsvNew = Utils.findRequiredViewAsType(source, R.id.hsv_new, "field 'hsvNew'", HorizontalScrollView.class);
    target.lyNew = Utils.findRequiredViewAsType(source, R.id.ly_new, "field 'lyNew'", LinearLayout.class);
    target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgAllFunctions target = this.target;
    // A second call finds target already null and throws instead of touching the released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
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

    // Detaching the listeners drops the references these views hold, through the anonymous
    // listeners, to the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMyPocket.setOnClickListener(null);
    viewMyPocket = null;
    viewNewModule.setOnClickListener(null);
    viewNewModule = null;
  }

}
