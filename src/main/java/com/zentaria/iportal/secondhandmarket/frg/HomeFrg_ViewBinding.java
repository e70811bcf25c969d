/*
 * Connects HomeFrg to its inflated layout. The constructor finds each view by id, casts it to the
 * field's type and stores it in the fragment. For clickable views it attaches a
 * DebouncingOnClickListener that forwards to the fragment's handler: search and back call onClick,
 * tv_select calls the no-argument onViewClicked, and the new, area and goods views call
 * onViewClicked(View). unbind reverses all of this and is what HomeFrg's unbinder releases in
 * onDestroyView.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class HomeFrg_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws instead of running again.
   */
  private HomeFrg target;

  /**
   * Each clickable view is kept so unbind can detach its listener after the fragment's fields are
   * cleared.
   */
  private View viewIvBack;

  private View viewTvSelect;

  private View viewTvSearch;

  private View viewTvNew;

  private View viewLinChangqu;

  private View viewLinGoods;

  /**
   * Throws when source lacks a required id or a view has the wrong type, so the layout must
   * contain every id listed here.
   */
  @UiThread
  public HomeFrg_ViewBinding(final HomeFrg target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager and the two labels have no click handler, so they are only looked up and cast.
    target.viewpager_commodity = Utils.findRequiredViewAsType(source, R.id.viewpager_commodity, "field 'viewpager_commodity'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewTvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    viewTvNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChangqu = Utils.findRequiredViewAsType(source, R.id.tv_changqu, "field 'tvChangqu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_changqu, "field 'linChangqu' and method 'onViewClicked'");
    target.linChangqu = Utils.castView(view, R.id.lin_changqu, "field 'linChangqu'", LinearLayout.class);
    viewLinChangqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_goods, "field 'linGoods' and method 'onViewClicked'");
    target.linGoods = Utils.castView(view, R.id.lin_goods, "field 'linGoods'", LinearLayout.class);
    viewLinGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind reach the IllegalStateException
    // above.
    this.target = null;

    target.tv_search = null;
    target.iv_back = null;
    target.viewpager_commodity = null;
    target.tvSelect = null;
    target.tvNew = null;
    target.tvChangqu = null;
    target.linChangqu = null;
    target.tvGoods = null;
    target.linGoods = null;

    // Removing the listeners stops these views from calling into the fragment once its fields are
    // gone.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSelect.setOnClickListener(null);
    viewTvSelect = null;
    viewTvNew.setOnClickListener(null);
    viewTvNew = null;
    viewLinChangqu.setOnClickListener(null);
    viewLinChangqu = null;
    viewLinGoods.setOnClickListener(null);
    viewLinGoods = null;
  }
}
