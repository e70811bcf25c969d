/*
 * Binds the views of AtyWeatherChooseCity, ButterKnife style. The constructor finds each view by
 * id under the source view and stores it in the matching field of the target. It also gives four
 * views a debouncing click listener that forwards to target.onClick. unbind reverses this by
 * nulling the target's fields and detaching the listeners from the views kept in this object. A
 * second unbind throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyWeatherChooseCity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind nulls it and later uses that to detect a
   * second call.
   */
  private AtyWeatherChooseCity target;

  private View viewBtnBack;

  private View viewEtSearchBar;

  private View viewIvCancelButton;

  private View viewTvSearch;

  @UiThread
  public AtyWeatherChooseCity_ViewBinding(AtyWeatherChooseCity target) {
    // The one-argument form uses the window's decor view as the root, so every id must lie
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyWeatherChooseCity_ViewBinding(final AtyWeatherChooseCity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text is used in that error message.
    target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
    target.ll_weather_bg = Utils.findRequiredViewAsType(source, R.id.ll_weather_bg, "field 'll_weather_bg'", LinearLayout.class);
    // The clickable views are found and cast in two steps because the plain View is also kept so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // The search bar's click is forwarded too, but onClick has no case for it.
    view = Utils.findRequiredView(source, R.id.et_search_bar, "field 'et_search_bar' and method 'onClick'");
    target.et_search_bar = Utils.castView(view, R.id.et_search_bar, "field 'et_search_bar'", EditText.class);
    viewEtSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_button, "field 'iv_cancel_button' and method 'onClick'");
    target.iv_cancel_button = Utils.castView(view, R.id.iv_cancel_button, "field 'iv_cancel_button'", ImageView.class);
    viewIvCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id is taken from com.zentaria.dallas_mo.R rather than the app's own R.
    target.listView = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.listView, "field 'listView'", ListView.class);
    target.hotGridView = Utils.findRequiredViewAsType(source, R.id.hotGridView, "field 'hotGridView'", GridView.class);
    target.ll_hotcity = Utils.findRequiredViewAsType(source, R.id.ll_hotcity, "field 'll_hotcity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyWeatherChooseCity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind hits the guard above even if
    // this call later fails.
    this.target = null;

    target.iv_weather = null;
    target.ll_weather_bg = null;
    target.btn_back = null;
    target.title = null;
    target.et_search_bar = null;
    target.iv_cancel_button = null;
    target.tv_search = null;
    target.listView = null;
    target.hotGridView = null;
    target.ll_hotcity = null;

    // Removing the listeners drops their reference to the target, which otherwise outlives unbind
    // through the views.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewEtSearchBar.setOnClickListener(null);
    viewEtSearchBar = null;
    viewIvCancelButton.setOnClickListener(null);
    viewIvCancelButton = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
