/*
 * Binds the views of AtyWeather, ButterKnife style. The constructor finds each view by id under
 * the source view and stores it in the matching field of the target. It gives six views, including
 * the title and the radio group, a debouncing click listener that forwards to target.onClick,
 * which then tells them apart. unbind nulls every field and detaches those six listeners. A second
 * call throws because the target reference is already gone.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class AtyWeather_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private AtyWeather target;

  private View viewBtnBack;

  private View viewTitle;

  private View viewTvNameSuspend;

  private View viewRbPage1;

  private View viewRbPage2;

  private View viewRadioGroup;

  @UiThread
  public AtyWeather_ViewBinding(AtyWeather target) {
    // Uses the window's decor view as the root, so every id below must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyWeather_ViewBinding(final AtyWeather target, View source) {
    this.target = target;

    View view;
    // Unqualified R here is com.zentaria.dallas_mo.R. App ids are written out with the full
    // com.zentaria.iportalandroid.R prefix.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // Found and cast separately so the plain View can be kept for clearing its listener in unbind.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // Debouncing is shared across listeners of this kind, so a second tap on any bound view during
    // a handled click is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title id comes from butterknife.R, and unlike the city chooser the title here is
    // clickable.
    view = Utils.findRequiredView(source, butterknife.R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, butterknife.R.id.title, "field 'title'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'onClick'");
    target.tv_name_suspend = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    viewTvNameSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rb_page1, "field 'rb_page1' and method 'onClick'");
    target.rb_page1 = Utils.castView(view, com.zentaria.iportalandroid.R.id.rb_page1, "field 'rb_page1'", RadioButton.class);
    viewRbPage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rb_page2, "field 'rb_page2' and method 'onClick'");
    target.rb_page2 = Utils.castView(view, com.zentaria.iportalandroid.R.id.rb_page2, "field 'rb_page2'", RadioButton.class);
    viewRbPage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The radio group itself gets a click listener, separate from the two radio buttons above.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.radio_group, "field 'radio_group' and method 'onClick'");
    target.radio_group = Utils.castView(view, com.zentaria.iportalandroid.R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    viewRadioGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found without a listener. Unqualified R here resolves to com.zentaria.dallas_mo.R.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.ll_weather_bg = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ll_weather_bg, "field 'll_weather_bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyWeather target = this.target;
    // A second unbind fails here instead of dereferencing nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call is caught by the guard.
    this.target = null;

    target.iv_bg = null;
    target.btn_back = null;
    target.title = null;
    target.tv_name_suspend = null;
    target.rb_page1 = null;
    target.rb_page2 = null;
    target.radio_group = null;
    target.viewpager = null;
    target.rl_no_data = null;
    target.tv_no_data = null;
    target.ll_weather_bg = null;

    // Detaching the listeners ends the views' hold on the target through the forwarding callbacks.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    viewRbPage1.setOnClickListener(null);
    viewRbPage1 = null;
    viewRbPage2.setOnClickListener(null);
    viewRbPage2 = null;
    viewRadioGroup.setOnClickListener(null);
    viewRadioGroup = null;
  }
}
