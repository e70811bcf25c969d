/*
 * Connects FrgFutureWeather's annotated fields to views inside an inflated layout and disconnects
 * them again. The constructor looks up each id under source through ButterKnife's Utils; the
 * "field" text names the field in the error raised when a view is missing or has the wrong type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.HorizontalListView;
import com.zentaria.iportalandroid.R;

public class FrgFutureWeather_ViewBinding implements Unbinder {
  private FrgFutureWeather target;

  @UiThread
  public FrgFutureWeather_ViewBinding(FrgFutureWeather target, View source) {
    this.target = target;

    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontalListView, "field 'horizontalListView'", HorizontalListView.class);
    target.iv_weather_state = Utils.findRequiredViewAsType(source, R.id.iv_weather_state, "field 'iv_weather_state'", ImageView.class);
    target.lv_future_weather = Utils.findRequiredViewAsType(source, R.id.lv_future_weather, "field 'lv_future_weather'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgFutureWeather target = this.target;
    // Clearing target first makes a second unbind fail instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.tv_temperature = null;
    target.tv_date = null;
    target.view = null;
    target.horizontalListView = null;
    target.iv_weather_state = null;
    target.lv_future_weather = null;
  }
}
