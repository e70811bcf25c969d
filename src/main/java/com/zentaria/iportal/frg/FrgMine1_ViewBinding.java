/*
 * Looks up the views of a FrgMine1 layout, stores them in the fragment's fields and routes clicks
 * on the start image and the four RelativeLayout rows to the fragment's one onViewClicked method.
 * The constructor does all the binding; unbind reverses it once, nulling the fragment's fields and
 * removing each click listener so the views stop holding the fragment. Each clickable view is also
 * kept in a private field here, because unbind needs it after the fragment's own reference has
 * been cleared.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class FrgMine1_ViewBinding implements Unbinder {
  private FrgMine1 target;

  private View ivStartView;

  private View relDiaochaView;

  private View relKaoshiView;

  private View relToupiaoView;

  private View relBiaodanView;

  @UiThread
  public FrgMine1_ViewBinding(final FrgMine1 target, View source) {
    this.target = target;

    // Each ivIcon view is looked up and cast as a TextView; the lookup fails if the id is missing
    // or the view has another type.
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", TextView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'ivIcon3'", TextView.class);
    target.ivIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'ivIcon4'", TextView.class);
    View view;
    // The description names both the field and the method, so an error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled; each of the five listeners passes the clicked view, the only thing that tells
    // onViewClicked which target fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_diaocha, "field 'relDiaocha' and method 'onViewClicked'");
    target.relDiaocha = Utils.castView(view, R.id.rel_diaocha, "field 'relDiaocha'", RelativeLayout.class);
    relDiaochaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_kaoshi, "field 'relKaoshi' and method 'onViewClicked'");
    target.relKaoshi = Utils.castView(view, R.id.rel_kaoshi, "field 'relKaoshi'", RelativeLayout.class);
    relKaoshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_toupiao, "field 'relToupiao' and method 'onViewClicked'");
    target.relToupiao = Utils.castView(view, R.id.rel_toupiao, "field 'relToupiao'", RelativeLayout.class);
    relToupiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_biaodan, "field 'relBiaodan' and method 'onViewClicked'");
    target.relBiaodan = Utils.castView(view, R.id.rel_biaodan, "field 'relBiaodan'", RelativeLayout.class);
    relBiaodanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgMine1 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first so it no longer refers to views of a destroyed
    // layout.
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.ivIcon4 = null;
    target.ivStart = null;
    target.relDiaocha = null;
    target.relKaoshi = null;
    target.relToupiao = null;
    target.relBiaodan = null;

    // Listeners are removed through the locally kept views, so the anonymous listeners, which
    // capture target, are released along with it.
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    relDiaochaView.setOnClickListener(null);
    relDiaochaView = null;
    relKaoshiView.setOnClickListener(null);
    relKaoshiView = null;
    relToupiaoView.setOnClickListener(null);
    relToupiaoView = null;
    relBiaodanView.setOnClickListener(null);
    relBiaodanView = null;
  }
}
